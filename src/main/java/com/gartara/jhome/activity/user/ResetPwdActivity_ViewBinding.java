/*
 * Connects ResetPwdActivity's annotated fields to the views found by id under a root view. The
 * four clickable views (code request, confirm, back, mode toggle) each get a
 * DebouncingOnClickListener that forwards to the activity's single onViewClicked handler. Those
 * four views are also kept in their own fields so that unbind can detach the listeners later.
 * unbind clears every field in the activity and in this object and may run only once.
 */
package com.gartara.jhome.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bound; unbind sets it to null and uses that as its already-cleared
   * marker.
   */
  private ResetPwdActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity's own field has
   * been cleared.
   */
  private View imgPostVerifyCodeView;

  private View btnSureView;

  private View backView;

  private View rightTextView;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is absent from the layout or the view is not a LinearLayout,
    // rather than leaving a null field.
    target.llSign = Utils.findRequiredViewAsType(source, R.id.llSign, "field 'llSign'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", AppCompatEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", AppCompatEditText.class);
    // Clickable views are looked up once, then cast into the activity field and wired to a
    // listener, so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.imgPostVerifyCode, "field 'imgPostVerifyCode' and method 'onViewClicked'");
    target.imgPostVerifyCode = Utils.castView(view, R.id.imgPostVerifyCode, "field 'imgPostVerifyCode'", ImageView.class);
    imgPostVerifyCodeView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before doClick forwards the
    // view, and onViewClicked then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPostVerifyCode = Utils.findRequiredViewAsType(source, R.id.tvPostVerifyCode, "field 'tvPostVerifyCode'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAccount = Utils.findRequiredViewAsType(source, R.id.ivAccount, "field 'ivAccount'", ImageView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", ImageView.class);
    target.ivPassword = Utils.findRequiredViewAsType(source, R.id.ivPassword, "field 'ivPassword'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onViewClicked'");
    target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind throws instead of silently nulling already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSign = null;
    target.etAccount = null;
    target.etCode = null;
    target.imgPostVerifyCode = null;
    target.tvPostVerifyCode = null;
    target.etPassword = null;
    target.btnSure = null;
    target.ivAccount = null;
    target.ivCode = null;
    target.ivPassword = null;
    target.back = null;
    target.right_text = null;
    target.title = null;

    // The listeners capture the activity, so they are detached before the view references are
    // dropped.
    imgPostVerifyCodeView.setOnClickListener(null);
    imgPostVerifyCodeView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}

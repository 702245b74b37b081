/*
 * Connects AddAutoActivity's view fields to its layout and sends clicks on four views to
 * target.onViewClicked. The constructor looks each view up by id and fails at once if a required
 * one is missing or has the wrong type. The views that carry listeners are kept in fields so that
 * unbind can detach them. unbind nulls the target's fields and listeners and may run only once.
 */
package com.gartara.jhome.activity.auto;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;

public class AddAutoActivity_ViewBinding implements Unbinder {
  private AddAutoActivity target;

  /**
   * There is one field per clickable view, kept only so that unbind can clear its listener.
   */
  private View view7f0a0161;

  private View view7f0a0067;

  private View view7f0a011b;

  private View view7f0a01df;

  @UiThread
  public AddAutoActivity_ViewBinding(AddAutoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAutoActivity_ViewBinding(final AddAutoActivity target, View source) {
    this.target = target;

    View view;
    // The cast to ImageView fails here if right_icon is some other view type.
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    // findRequiredView throws when the id is absent. The quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.llSceneName, "field 'llSceneName' and method 'onViewClicked'");
    target.llSceneName = Utils.castView(view, R.id.llSceneName, "field 'llSceneName'", LinearLayout.class);
    view7f0a0161 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners share onViewClicked, which has to tell the views apart by p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelScene, "field 'btnDelScene' and method 'onViewClicked'");
    target.btnDelScene = Utils.castView(view, R.id.btnDelScene, "field 'btnDelScene'", Button.class);
    view7f0a0067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lists and their header rows are bound as fields only, with no click handling.
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tvSceneName, "field 'tvSceneName'", TextView.class);
    target.rvAnyList = Utils.findRequiredViewAsType(source, R.id.rvAnyList, "field 'rvAnyList'", RecyclerView.class);
    target.rlAnyLine = Utils.findRequiredViewAsType(source, R.id.rlAnyLine, "field 'rlAnyLine'", RelativeLayout.class);
    target.rvAllList = Utils.findRequiredViewAsType(source, R.id.rvAllList, "field 'rvAllList'", RecyclerView.class);
    target.rlAllLine = Utils.findRequiredViewAsType(source, R.id.rlAllLine, "field 'rlAllLine'", RelativeLayout.class);
    target.rvPerformList = Utils.findRequiredViewAsType(source, R.id.rvPerformList, "field 'rvPerformList'", RecyclerView.class);
    target.rlPerformLine = Utils.findRequiredViewAsType(source, R.id.rlPerformLine, "field 'rlPerformLine'", RelativeLayout.class);
    // ivAny and right_text get click handlers but no field on the target.
    view = Utils.findRequiredView(source, R.id.ivAny, "method 'onViewClicked'");
    view7f0a011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
    view7f0a01df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAutoActivity target = this.target;
    // A second unbind call lands here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps makes any repeat call fail fast.
    this.target = null;

    target.rightIcon = null;
    target.llSceneName = null;
    target.btnDelScene = null;
    target.tvSceneName = null;
    target.rvAnyList = null;
    target.rlAnyLine = null;
    target.rvAllList = null;
    target.rlAllLine = null;
    target.rvPerformList = null;
    target.rlPerformLine = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the
    // activity is no longer held through its views.
    view7f0a0161.setOnClickListener(null);
    view7f0a0161 = null;
    view7f0a0067.setOnClickListener(null);
    view7f0a0067 = null;
    view7f0a011b.setOnClickListener(null);
    view7f0a011b = null;
    view7f0a01df.setOnClickListener(null);
    view7f0a01df = null;
  }
}

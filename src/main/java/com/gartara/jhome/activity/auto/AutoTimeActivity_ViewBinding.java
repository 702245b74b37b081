/*
 * Binds the views of an AutoTimeActivity layout to the activity's fields and wires up its click
 * handling. The constructor looks up two WheelViews, two TextViews, a RelativeLayout and four
 * Buttons. It attaches a debouncing click listener to six views, and all six forward to the
 * activity's single onViewClicked(View). Each clicked view is also kept in its own field so that
 * unbind can detach its listener later. unbind may run only once, and afterwards the activity's
 * bound fields are null.
 */
package com.gartara.jhome.activity.auto;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.gartara.jhome.R;

public class AutoTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private AutoTimeActivity target;

  /**
   * Kept only so unbind can remove the click listener from the repeat-time row; the other view
   * fields below do the same for their own views.
   */
  private View view7f0a01ed;

  private View view7f0a006c;

  private View view7f0a0069;

  private View view7f0a0070;

  private View view7f0a0071;

  private View view7f0a01df;

  public AutoTimeActivity_ViewBinding(AutoTimeActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AutoTimeActivity_ViewBinding(final AutoTimeActivity target, View source) {
    this.target = target;

    View view;
    target.wv1 = Utils.findRequiredViewAsType(source, R.id.wv1, "field 'wv1'", WheelView.class);
    target.wv2 = Utils.findRequiredViewAsType(source, R.id.wv2, "field 'wv2'", WheelView.class);
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.rlRepeatTime, "field 'rlRepeatTime' and method 'onViewClicked'");
    target.rlRepeatTime = Utils.castView(view, R.id.rlRepeatTime, "field 'rlRepeatTime'", RelativeLayout.class);
    view7f0a01ed = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOnlyOnce, "field 'btnOnlyOnce' and method 'onViewClicked'");
    target.btnOnlyOnce = Utils.castView(view, R.id.btnOnlyOnce, "field 'btnOnlyOnce'", Button.class);
    view7f0a006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEveryDay, "field 'btnEveryDay' and method 'onViewClicked'");
    target.btnEveryDay = Utils.castView(view, R.id.btnEveryDay, "field 'btnEveryDay'", Button.class);
    view7f0a0069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWeekend, "field 'btnWeekend' and method 'onViewClicked'");
    target.btnWeekend = Utils.castView(view, R.id.btnWeekend, "field 'btnWeekend'", Button.class);
    view7f0a0070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWorkDay, "field 'btnWorkDay' and method 'onViewClicked'");
    target.btnWorkDay = Utils.castView(view, R.id.btnWorkDay, "field 'btnWorkDay'", Button.class);
    view7f0a0071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tvContext, "field 'tvContext'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // right_text gets a listener but no field, so the activity can only tell it apart by the View
    // passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onViewClicked'");
    view7f0a01df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AutoTimeActivity target = this.target;
    // A second unbind fails fast here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.wv1 = null;
    target.wv2 = null;
    target.rlRepeatTime = null;
    target.btnOnlyOnce = null;
    target.btnEveryDay = null;
    target.btnWeekend = null;
    target.btnWorkDay = null;
    target.tvContext = null;
    target.tvTime = null;

    // Removing the listeners stops these views from holding the anonymous classes, which reference
    // the activity through target.
    view7f0a01ed.setOnClickListener(null);
    view7f0a01ed = null;
    view7f0a006c.setOnClickListener(null);
    view7f0a006c = null;
    view7f0a0069.setOnClickListener(null);
    view7f0a0069 = null;
    view7f0a0070.setOnClickListener(null);
    view7f0a0070 = null;
    view7f0a0071.setOnClickListener(null);
    view7f0a0071 = null;
    view7f0a01df.setOnClickListener(null);
    view7f0a01df = null;
  }
}

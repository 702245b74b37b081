/*
 * Looks up four text views by id in a NoBleDeviceActivity layout and assigns them to the
 * activity's fields; unbind clears those fields again. No click handling is bound, so unbind has
 * only fields to reset. Each lookup throws if its id is absent or the view is not a TextView.
 */
package com.gartara.jhome.activity.ble;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartara.jhome.R;

public class NoBleDeviceActivity_ViewBinding implements Unbinder {
  private NoBleDeviceActivity target;

  @UiThread
  public NoBleDeviceActivity_ViewBinding(NoBleDeviceActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoBleDeviceActivity_ViewBinding(NoBleDeviceActivity target, View source) {
    this.target = target;

    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.tvMake1 = Utils.findRequiredViewAsType(source, R.id.tvMake1, "field 'tvMake1'", TextView.class);
    target.tvMake2 = Utils.findRequiredViewAsType(source, R.id.tvMake2, "field 'tvMake2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoBleDeviceActivity target = this.target;
    // This guard makes a repeated unbind fail loudly rather than silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvMake1 = null;
    target.tvMake2 = null;
  }
}

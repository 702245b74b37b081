/*
 * Binds three views of a BleSettingActivity layout to the activity's fields and sends clicks on
 * all three to the activity's one onViewClicked method. The constructor finds each view by id in
 * the source view and casts it to the field's type. It also keeps the view in a private field and
 * installs a debouncing click listener. unbind reverses this exactly once, clearing the activity's
 * fields before detaching the listeners from the kept views.
 */
package com.gartara.jhome.activity.ble;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;
import com.gartara.jhome.widget.ItemView;

public class BleSettingActivity_ViewBinding implements Unbinder {
  private BleSettingActivity target;

  private View itemDeviceNameClickView;

  private View itemDeviceDetailClickView;

  private View btnUnBindClickView;

  @UiThread
  public BleSettingActivity_ViewBinding(BleSettingActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set;
    // otherwise the required lookups below throw for the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleSettingActivity_ViewBinding(final BleSettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.item_device_name, "field 'itemDeviceName' and method 'onViewClicked'");
    target.itemDeviceName = Utils.castView(view, R.id.item_device_name, "field 'itemDeviceName'", ItemView.class);
    // The view is kept here because unbind nulls the activity's field and still needs a reference
    // to detach this listener.
    itemDeviceNameClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while a previous one is still
    // pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_device_detail, "field 'itemDeviceDetail' and method 'onViewClicked'");
    target.itemDeviceDetail = Utils.castView(view, R.id.item_device_detail, "field 'itemDeviceDetail'", ItemView.class);
    itemDeviceDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btnUnBind' and method 'onViewClicked'");
    target.btnUnBind = Utils.castView(view, R.id.btn_unbind, "field 'btnUnBind'", TextView.class);
    btnUnBindClickView = view;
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
    BleSettingActivity target = this.target;
    // A second unbind call fails here instead of reaching the already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDeviceName = null;
    target.itemDeviceDetail = null;
    target.btnUnBind = null;

    itemDeviceNameClickView.setOnClickListener(null);
    itemDeviceNameClickView = null;
    itemDeviceDetailClickView.setOnClickListener(null);
    itemDeviceDetailClickView = null;
    btnUnBindClickView.setOnClickListener(null);
    btnUnBindClickView = null;
  }
}

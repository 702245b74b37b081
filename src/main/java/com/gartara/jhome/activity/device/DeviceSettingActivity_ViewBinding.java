/*
 * Binds DeviceSettingActivity's name row, detail row and unbind button to its fields. Clicks on
 * all three go to the one onViewClicked method, which must tell them apart by the view it
 * receives. The raw views are also kept in this object so unbind can detach their listeners before
 * it clears the activity's fields.
 */
package com.gartara.jhome.activity.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;
import com.gartara.jhome.widget.ItemView;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  private DeviceSettingActivity target;

  private View itemDeviceNameView;
  private View itemDeviceDetailView;
  private View btnUnBindView;

  @UiThread
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error. castView then checks that the view has the expected
    // type.
    view = Utils.findRequiredView(source, R.id.item_device_name, "field 'itemDeviceName' and method 'onViewClicked'");
    target.itemDeviceName = Utils.castView(view, R.id.item_device_name, "field 'itemDeviceName'", ItemView.class);
    itemDeviceNameView = view;
    // A debouncing listener ignores a second click that comes before the first one is reset, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_device_detail, "field 'itemDeviceDetail' and method 'onViewClicked'");
    target.itemDeviceDetail = Utils.castView(view, R.id.item_device_detail, "field 'itemDeviceDetail'", ItemView.class);
    itemDeviceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btnUnBind' and method 'onViewClicked'");
    target.btnUnBind = Utils.castView(view, R.id.btn_unbind, "field 'btnUnBind'", TextView.class);
    btnUnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDeviceName = null;
    target.itemDeviceDetail = null;
    target.btnUnBind = null;

    // Removing the listeners drops the anonymous classes that still refer to the activity through
    // target. The stored views are then set to null.
    itemDeviceNameView.setOnClickListener(null);
    itemDeviceNameView = null;
    itemDeviceDetailView.setOnClickListener(null);
    itemDeviceDetailView = null;
    btnUnBindView.setOnClickListener(null);
    btnUnBindView = null;
  }
}

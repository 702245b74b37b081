/*
 * Finds four required ItemView rows (bind time, device id, address and serial number) and stores
 * them in DeviceDetailActivity's fields. unbind later sets those fields to null. The one-argument
 * constructor searches the window's decor view, so the rows must already be in the activity's
 * content.
 */
package com.gartara.jhome.activity.device;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartara.jhome.R;
import com.gartara.jhome.widget.ItemView;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  private DeviceDetailActivity target;

  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target, View source) {
    this.target = target;

    target.itemBindTime = Utils.findRequiredViewAsType(source, R.id.item_bind_time, "field 'itemBindTime'", ItemView.class);
    target.itemDeviceId = Utils.findRequiredViewAsType(source, R.id.item_device_id, "field 'itemDeviceId'", ItemView.class);
    target.itemDeviceAddress = Utils.findRequiredViewAsType(source, R.id.item_device_address, "field 'itemDeviceAddress'", ItemView.class);
    target.itemDeviceSn = Utils.findRequiredViewAsType(source, R.id.item_device_sn, "field 'itemDeviceSn'", ItemView.class);
  }

  @Override
  public void unbind() {
    DeviceDetailActivity target = this.target;
    // unbind works only once. The first call sets target to null, so a second call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBindTime = null;
    target.itemDeviceId = null;
    target.itemDeviceAddress = null;
    target.itemDeviceSn = null;
  }
}

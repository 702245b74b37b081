/*
 * Binds the device fragment to its layout. It finds the device list, the refresh layout, the
 * background image, a text view, the add button and the empty-state layout, and assigns each one
 * to the target. Clicks on the add button go to target.onViewClicked. unbind nulls those fields
 * and detaches the listener, and it works only once.
 */
package com.gartara.jhome.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartara.jhome.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after target.btnAddDevice has
   * been nulled.
   */
  private View btnAddDeviceView;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    target.deviceRecycler = Utils.findRequiredViewAsType(source, R.id.device_recycler, "field 'deviceRecycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.deviceBg = Utils.findRequiredViewAsType(source, R.id.device_bg, "field 'deviceBg'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The button is found as a plain View first because the same lookup serves both the field and
    // the click handler. castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btnAddDevice, "field 'btnAddDevice' and method 'onViewClicked'");
    target.btnAddDevice = Utils.castView(view, R.id.btnAddDevice, "field 'btnAddDevice'", Button.class);
    btnAddDeviceView = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread has handled
    // the first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataLinear = Utils.findRequiredViewAsType(source, R.id.no_data_linear, "field 'noDataLinear'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceRecycler = null;
    target.smartRefreshLayout = null;
    target.deviceBg = null;
    target.text = null;
    target.btnAddDevice = null;
    target.noDataLinear = null;

    // Clearing the listener drops the anonymous class's reference to the fragment, so the button
    // no longer keeps it reachable.
    btnAddDeviceView.setOnClickListener(null);
    btnAddDeviceView = null;
  }
}

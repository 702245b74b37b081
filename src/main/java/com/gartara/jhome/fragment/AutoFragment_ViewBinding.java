/*
 * Binds the auto list fragment's views. The constructor finds a RecyclerView, an empty-state
 * RelativeLayout and a SmartRefreshLayout in the source view and stores each one on the target.
 * unbind nulls those fields so the fragment no longer holds its views, and it may run only once
 * per binding.
 */
package com.gartara.jhome.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartara.jhome.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AutoFragment_ViewBinding implements Unbinder {
  private AutoFragment target;

  @UiThread
  public AutoFragment_ViewBinding(AutoFragment target, View source) {
    this.target = target;

    target.rvAutoList = Utils.findRequiredViewAsType(source, R.id.rvAutoList, "field 'rvAutoList'", RecyclerView.class);
    target.noDataLinear = Utils.findRequiredViewAsType(source, R.id.no_data_linear, "field 'noDataLinear'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoFragment target = this.target;
    // A second unbind finds target already null and throws, because this.target is cleared on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAutoList = null;
    target.noDataLinear = null;
    target.smartRefreshLayout = null;
  }
}

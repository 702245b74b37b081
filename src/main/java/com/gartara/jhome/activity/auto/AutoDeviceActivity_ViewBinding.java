/*
 * Looks up AutoDeviceActivity's empty-state layout, device RecyclerView and SmartRefreshLayout in
 * the activity's window and assigns them to its fields. There are no click bindings, so unbind
 * only resets the three fields to null and refuses a second call.
 */
package com.gartara.jhome.activity.auto;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartara.jhome.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AutoDeviceActivity_ViewBinding implements Unbinder {
    private AutoDeviceActivity target;

    public AutoDeviceActivity_ViewBinding(AutoDeviceActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public AutoDeviceActivity_ViewBinding(AutoDeviceActivity target, View source) {
        this.target = target;

        // no_data_linear must be a RelativeLayout; any missing or mistyped id throws
        // IllegalStateException here, before later fields are set.
        target.noDataLinear = Utils.findRequiredViewAsType(source, R.id.no_data_linear, "field 'noDataLinear'", RelativeLayout.class);
        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rvDeviceList, "field 'rvDeviceList'", RecyclerView.class);
        // The id refreshLayout feeds the field smartRefreshLayout.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AutoDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDataLinear = null;
        target.rvDeviceList = null;
        target.smartRefreshLayout = null;
    }
}

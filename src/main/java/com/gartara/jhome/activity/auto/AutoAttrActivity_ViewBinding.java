/*
 * Looks up AutoAttrActivity's empty-state layout, attribute RecyclerView and SmartRefreshLayout in
 * its window and stores them in the activity's fields. No click listeners are set, so unbind only
 * nulls those three fields, and it throws if called twice.
 */
package com.gartara.jhome.activity.auto;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartara.jhome.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AutoAttrActivity_ViewBinding implements Unbinder {
    private AutoAttrActivity target;

    public AutoAttrActivity_ViewBinding(AutoAttrActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public AutoAttrActivity_ViewBinding(AutoAttrActivity target, View source) {
        this.target = target;

        target.noDataLinear = Utils.findRequiredViewAsType(source, R.id.no_data_linear, "field 'noDataLinear'", RelativeLayout.class);
        target.rvAttrList = Utils.findRequiredViewAsType(source, R.id.rvAttrList, "field 'rvAttrList'", RecyclerView.class);
        // The field smartRefreshLayout is bound to the id refreshLayout. The lookup throws if that
        // id is absent or is not a SmartRefreshLayout.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AutoAttrActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDataLinear = null;
        target.rvAttrList = null;
        target.smartRefreshLayout = null;
    }
}

/*
 * Wraps the device-attr layout so callers reach its SmartRefreshLayout, its rvAttrList
 * RecyclerView and its noDataLinear LinearLayout through final fields. bind resolves them by id on
 * the LinearLayout root once, the private constructor assigns them, and both inflate overloads
 * delegate to bind.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

// View binding for R.layout.activity_device_attr (written by hand: no data-binding compiler runs here).
public final class ActivityDeviceAttrBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvAttrList;
    public final LinearLayout noDataLinear;

    private ActivityDeviceAttrBinding(LinearLayout rootView, SmartRefreshLayout refreshLayout, RecyclerView rvAttrList, LinearLayout noDataLinear) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rvAttrList = rvAttrList;
        this.noDataLinear = noDataLinear;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDeviceAttrBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater drops the root's XML layout params and the returned view is
        // unattached.
        return inflate(inflater, null, false);
    }

    public static ActivityDeviceAttrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_device_attr, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDeviceAttrBinding bind(View root) {
        // Argument types drive the inferred return type of findViewById, so an id bound to a
        // different widget class fails with ClassCastException here, and a missing id leaves null.
        return new ActivityDeviceAttrBinding(
                (LinearLayout) root,
                root.findViewById(R.id.refreshLayout),
                root.findViewById(R.id.rv_attr_list),
                root.findViewById(R.id.no_data_linear));
    }
}

/*
 * Exposes the auto-device layout as typed fields: bind takes the inflated view, casts it to
 * LinearLayout, and looks up a SmartRefreshLayout, the rvDeviceList RecyclerView and a
 * LinearLayout by id before the private constructor stores them. Either inflate overload inflates
 * detached and then calls bind.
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

// View binding for R.layout.activity_auto_device (written by hand: no data-binding compiler runs here).
public final class ActivityAutoDeviceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvDeviceList;
    public final LinearLayout noDataLinear;

    private ActivityAutoDeviceBinding(LinearLayout rootView, SmartRefreshLayout refreshLayout, RecyclerView rvDeviceList, LinearLayout noDataLinear) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rvDeviceList = rvDeviceList;
        this.noDataLinear = noDataLinear;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAutoDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAutoDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false keeps the return value as the layout's own root;
        // passing true would return parent and break the cast in bind.
        View root = inflater.inflate(R.layout.activity_auto_device, parent, false);
        if (attach) {
            // Reached only when attach is true, so a null parent here throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAutoDeviceBinding bind(View root) {
        return new ActivityAutoDeviceBinding(
                (LinearLayout) root,
                root.findViewById(R.id.refreshLayout),
                root.findViewById(R.id.rv_device_list),
                root.findViewById(R.id.no_data_linear));
    }
}

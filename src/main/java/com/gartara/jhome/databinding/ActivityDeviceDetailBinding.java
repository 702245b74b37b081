/*
 * Binds the device-detail layout by resolving four ItemView children by id inside the private
 * constructor, once bind has cast the root to LinearLayout. Both inflate overloads inflate without
 * attaching and then go through bind.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_device_detail (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;
import com.gartara.jhome.widget.ItemView;

public final class ActivityDeviceDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ItemView itemBindTime;
    public final ItemView itemDeviceId;
    public final ItemView itemDeviceAddress;
    public final ItemView itemDeviceSn;

    /**
     * Each field's type is inferred as ItemView, so an id that points at a view that is not an
     * ItemView throws ClassCastException here; an absent id leaves that field null.
     */
    private ActivityDeviceDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        itemBindTime = rootView.findViewById(R.id.item_bind_time);
        itemDeviceId = rootView.findViewById(R.id.item_device_id);
        itemDeviceAddress = rootView.findViewById(R.id.item_device_address);
        itemDeviceSn = rootView.findViewById(R.id.item_device_sn);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDeviceDetailBinding inflate(LayoutInflater inflater) {
        // No parent means the root's XML layout params are discarded.
        return inflate(inflater, null, false);
    }

    public static ActivityDeviceDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_device_detail, parent, false);
        // Setting attach true while parent is null throws NullPointerException at addView.
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityDeviceDetailBinding bind(View root) {
        return new ActivityDeviceDetailBinding((LinearLayout) root);
    }
}

/*
 * Gives typed access to the add-time-range layout: bind casts the root to LinearLayout and finds
 * llDeviceAction and llTime by id, and the private constructor stores them. The inflate overloads
 * differ only in whether a parent supplies layout params and receives the root.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

// View binding for R.layout.activity_add_time_range (written by hand: no data-binding compiler runs here).
public final class ActivityAddTimeRangeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout llDeviceAction;
    public final LinearLayout llTime;

    private ActivityAddTimeRangeBinding(LinearLayout rootView, LinearLayout llDeviceAction, LinearLayout llTime) {
        this.rootView = rootView;
        this.llDeviceAction = llDeviceAction;
        this.llTime = llTime;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAddTimeRangeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAddTimeRangeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is always false, so the inflater returns the layout's own root rather than
        // parent, which is what bind needs to cast.
        View root = inflater.inflate(R.layout.activity_add_time_range, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAddTimeRangeBinding bind(View root) {
        // A missing id yields a null field rather than an error.
        return new ActivityAddTimeRangeBinding(
                (LinearLayout) root,
                root.findViewById(R.id.ll_device_action),
                root.findViewById(R.id.ll_time));
    }
}

/*
 * Wraps the add-time-point layout, whose LinearLayout root holds two LinearLayout children that
 * bind finds by id and the private constructor stores. Every inflate call ends in bind, so the
 * lookups run once and the fields stay fixed afterwards.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

// View binding for R.layout.activity_add_time_point (written by hand: no data-binding compiler runs here).
public final class ActivityAddTimePointBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout llDeviceAction;
    public final LinearLayout llTime;

    /**
     * Both children share a type, so swapping the two lookups in bind would compile and silently
     * swap the fields.
     */
    private ActivityAddTimePointBinding(LinearLayout rootView, LinearLayout llDeviceAction, LinearLayout llTime) {
        this.rootView = rootView;
        this.llDeviceAction = llDeviceAction;
        this.llTime = llTime;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAddTimePointBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAddTimePointBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_add_time_point, parent, false);
        // attach true requires a non-null parent; otherwise addView throws NullPointerException.
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAddTimePointBinding bind(View root) {
        return new ActivityAddTimePointBinding(
                (LinearLayout) root,
                root.findViewById(R.id.ll_device_action),
                root.findViewById(R.id.ll_time));
    }
}

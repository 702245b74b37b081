/*
 * Wraps a LinearLayout root holding two tv_make and two tv_title text views. Each is resolved once
 * in the constructor, so callers read plain final fields.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_no_ble_device (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

public final class ActivityNoBleDeviceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvMake1;
    public final TextView tvMake2;
    public final TextView tvTitle1;
    public final TextView tvTitle2;

    private ActivityNoBleDeviceBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvMake1 = rootView.findViewById(R.id.tv_make1);
        tvMake2 = rootView.findViewById(R.id.tv_make2);
        tvTitle1 = rootView.findViewById(R.id.tv_title1);
        tvTitle2 = rootView.findViewById(R.id.tv_title2);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNoBleDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only lends LayoutParams during inflation. The returned root is added
     * to it afterwards only if attach is true, and that case needs a non-null parent.
     */
    public static ActivityNoBleDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_no_ble_device, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    /**
     * Any root that is not a LinearLayout fails this cast with ClassCastException before any
     * lookup runs.
     */
    public static ActivityNoBleDeviceBinding bind(View root) {
        return new ActivityNoBleDeviceBinding((LinearLayout) root);
    }
}

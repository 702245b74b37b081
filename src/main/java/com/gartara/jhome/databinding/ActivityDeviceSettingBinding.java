/*
 * Inflates or wraps the device-setting layout and exposes its two ItemView rows and unbind button
 * as final fields. Both inflate overloads lead into bind, which casts the root to LinearLayout and
 * hands it to the private constructor, where every child lookup happens once.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_device_setting (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;
import com.gartara.jhome.widget.ItemView;

public final class ActivityDeviceSettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ItemView itemDeviceName;
    public final ItemView itemDeviceDetail;
    public final Button btnUnbind;

    /**
     * Each findViewById searches the root's subtree by id. A missing id leaves the field null, and
     * a view of another class fails the implicit cast with ClassCastException.
     */
    private ActivityDeviceSettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        itemDeviceName = rootView.findViewById(R.id.item_device_name);
        itemDeviceDetail = rootView.findViewById(R.id.item_device_detail);
        btnUnbind = rootView.findViewById(R.id.btn_unbind);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDeviceSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDeviceSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_device_setting, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityDeviceSettingBinding bind(View root) {
        return new ActivityDeviceSettingBinding((LinearLayout) root);
    }
}

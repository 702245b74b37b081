/*
 * Binds the add-fail layout: the private constructor takes the LinearLayout root and looks up one
 * Button and two TextViews by id, and each inflate overload reaches it through bind.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_add_fail (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

public final class ActivityAddFailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnAddDevice;
    public final TextView tvMake;
    public final TextView tvTittle;

    private ActivityAddFailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnAddDevice = rootView.findViewById(R.id.btn_add_device);
        // These two ids are camel-case in the layout, unlike btn_add_device, so renaming them
        // there must be matched here or the fields come back null.
        tvMake = rootView.findViewById(R.id.tvMake);
        tvTittle = rootView.findViewById(R.id.tvTittle);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAddFailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAddFailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_add_fail, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityAddFailBinding bind(View root) {
        // A root that is not a LinearLayout throws ClassCastException before the constructor runs.
        return new ActivityAddFailBinding((LinearLayout) root);
    }
}

/*
 * Binds the customize-time layout, which pairs a LinearLayout root with a single RecyclerView that
 * bind finds by id. The private constructor just stores both, and either inflate overload inflates
 * detached before calling bind.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

// View binding for R.layout.activity_customize_time (written by hand: no data-binding compiler runs here).
public final class ActivityCustomizeTimeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;

    private ActivityCustomizeTimeBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomizeTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCustomizeTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_customize_time, parent, false);
        // A null parent is valid only when attach is false.
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCustomizeTimeBinding bind(View root) {
        // An absent recycler_view id yields a null field, and a view of another class under that
        // id throws ClassCastException here.
        return new ActivityCustomizeTimeBinding(
                (LinearLayout) root,
                root.findViewById(R.id.recycler_view));
    }
}

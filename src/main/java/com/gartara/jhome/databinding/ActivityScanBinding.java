/*
 * Wraps the scan layout's AVLoadingIndicatorView, search row, RecyclerView, two text views and a
 * plain View, each found once in the constructor and kept as a final field. inflate and bind both
 * end in the private constructor with the root cast to LinearLayout.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_scan (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityScanBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AVLoadingIndicatorView aviView;
    public final LinearLayout llSearch;
    public final RecyclerView recycler;
    public final TextView tvDeviceTip;
    public final TextView tvSearchDevice;
    /**
     * This field is typed as View, so whatever class the layout uses for this id is accepted
     * without a cast failure.
     */
    public final View view;

    private ActivityScanBinding(LinearLayout rootView) {
        this.rootView = rootView;
        aviView = rootView.findViewById(R.id.avi_view);
        llSearch = rootView.findViewById(R.id.ll_search);
        recycler = rootView.findViewById(R.id.recycler);
        tvDeviceTip = rootView.findViewById(R.id.tv_device_tip);
        tvSearchDevice = rootView.findViewById(R.id.tv_search_device);
        view = rootView.findViewById(R.id.view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies LayoutParams during inflation. The root is added to it afterwards only
     * when attach is true, and that case requires a non-null parent.
     */
    public static ActivityScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_scan, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityScanBinding bind(View root) {
        return new ActivityScanBinding((LinearLayout) root);
    }
}

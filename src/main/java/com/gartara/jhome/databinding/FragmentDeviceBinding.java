/*
 * Gives typed access to the fragment_device layout: a Button, a RecyclerView, a SmartRefreshLayout
 * and a LinearLayout under a LinearLayout root. inflate builds the root without attaching it, adds
 * it to parent only when attach is true, and passes it to bind. The private constructor looks up
 * each child by id once and stores it in a public final field.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.fragment_device (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDeviceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnAddDevice;
    public final RecyclerView deviceRecycler;
    public final SmartRefreshLayout refreshLayout;
    public final LinearLayout noDataLinear;

    private FragmentDeviceBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnAddDevice = rootView.findViewById(R.id.btn_add_device);
        deviceRecycler = rootView.findViewById(R.id.device_recycler);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        noDataLinear = rootView.findViewById(R.id.no_data_linear);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_device, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, otherwise the cast throws ClassCastException before any
     * lookup runs.
     */
    public static FragmentDeviceBinding bind(View root) {
        return new FragmentDeviceBinding((LinearLayout) root);
    }
}

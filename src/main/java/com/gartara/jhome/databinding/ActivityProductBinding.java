/*
 * Wraps the product layout's loading indicator, GridView, two RecyclerViews, a
 * SmoothNestedScrollLayout and several container and text views as final fields. Every lookup
 * happens once in the private constructor, which inflate and bind both reach with the root cast to
 * LinearLayout, so repeated field reads cost no tree searches.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_product (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.SmoothNestedScrollLayout;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityProductBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AVLoadingIndicatorView aviView;
    public final GridView bleList;
    public final RecyclerView categoryRecycler;
    public final LinearLayout llBleOn;
    public final LinearLayout llRv;
    public final RecyclerView productRecycler;
    public final SmoothNestedScrollLayout recyclerListContainerLayout;
    public final RelativeLayout rlBle2;
    public final RelativeLayout rlBleOff;
    public final TextView tvBleSet;
    public final TextView tvSearchTip;

    /**
     * Ids here mix camelCase (aviView, llBleOn) and snake_case (category_recycler), and each field
     * must use the layout's exact id. An id that exists in R but is absent from this layout
     * compiles and leaves the field null.
     */
    private ActivityProductBinding(LinearLayout rootView) {
        this.rootView = rootView;
        aviView = rootView.findViewById(R.id.aviView);
        bleList = rootView.findViewById(R.id.bleList);
        categoryRecycler = rootView.findViewById(R.id.category_recycler);
        llBleOn = rootView.findViewById(R.id.llBleOn);
        llRv = rootView.findViewById(R.id.llRv);
        productRecycler = rootView.findViewById(R.id.product_recycler);
        recyclerListContainerLayout = rootView.findViewById(R.id.recycler_list_container_layout);
        rlBle2 = rootView.findViewById(R.id.rlBle2);
        rlBleOff = rootView.findViewById(R.id.rlBleOff);
        tvBleSet = rootView.findViewById(R.id.tv_ble_set);
        tvSearchTip = rootView.findViewById(R.id.tvSearchTip);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityProductBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent gives the root its LayoutParams without attaching it. With attach true the root is
     * added afterwards, so parent must then be non-null.
     */
    public static ActivityProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_product, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    /**
     * Throws ClassCastException if root is not a LinearLayout.
     */
    public static ActivityProductBinding bind(View root) {
        return new ActivityProductBinding((LinearLayout) root);
    }
}

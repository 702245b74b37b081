/*
 * Gives typed access to the fragment_scene layout: a SmartRefreshLayout, a RecyclerView and a
 * LinearLayout under a FrameLayout root. inflate builds the root without attaching it, adds it to
 * parent only when attach is true, and passes it to bind. bind finds the three children by id and
 * hands them with the root to the private constructor, and getRoot returns that same root.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

// View binding for R.layout.fragment_scene (written by hand: no data-binding compiler runs here).
public final class FragmentSceneBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvSceneList;
    public final LinearLayout noDataLinear;

    private FragmentSceneBinding(FrameLayout rootView, SmartRefreshLayout refreshLayout, RecyclerView rvSceneList, LinearLayout noDataLinear) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.rvSceneList = rvSceneList;
        this.noDataLinear = noDataLinear;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSceneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches here, yet parent still supplies the root's layout parameters.
     * Passing attach as true needs a non-null parent for the addView call.
     */
    public static FragmentSceneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_scene, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSceneBinding bind(View root) {
        return new FragmentSceneBinding(
                (FrameLayout) root,
                root.findViewById(R.id.refreshLayout),
                root.findViewById(R.id.rv_scene_list),
                root.findViewById(R.id.no_data_linear));
    }
}

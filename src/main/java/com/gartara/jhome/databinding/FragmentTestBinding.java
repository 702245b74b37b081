/*
 * Gives typed access to the fragment_test layout: an ImageView, a SlidingTabLayout and a ViewPager
 * under a LinearLayout root. inflate builds the root without attaching it, adds it to parent only
 * when attach is true, and passes it to bind. bind looks up the three children by id and hands
 * them with the root to the private constructor.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.gartara.jhome.R;

// View binding for R.layout.fragment_test (written by hand: no data-binding compiler runs here).
public final class FragmentTestBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivAdd;
    public final SlidingTabLayout tab;
    public final ViewPager vp;

    private FragmentTestBinding(LinearLayout rootView, ImageView ivAdd, SlidingTabLayout tab, ViewPager vp) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.tab = tab;
        this.vp = vp;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_test, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a LinearLayout makes the cast throw ClassCastException. An id absent from
     * the layout gives a null field.
     */
    public static FragmentTestBinding bind(View root) {
        return new FragmentTestBinding(
                (LinearLayout) root,
                root.findViewById(R.id.iv_add),
                root.findViewById(R.id.tab),
                root.findViewById(R.id.vp));
    }
}

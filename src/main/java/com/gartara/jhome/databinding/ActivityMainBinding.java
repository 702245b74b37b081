/*
 * Binds the main layout's test text view, NoScrollViewPager and BottomNavigationView to a
 * LinearLayout root. bind performs the three findViewById calls and passes the results in, so the
 * private constructor only stores references.
 */
package com.gartara.jhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.gartara.jhome.R;
import com.gartara.jhome.widget.NoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

// View binding for R.layout.activity_main (written by hand: no data-binding compiler runs here).
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTest;
    public final NoScrollViewPager mainViewpage;
    public final BottomNavigationView bottomNav;

    private ActivityMainBinding(LinearLayout rootView, TextView tvTest, NoScrollViewPager mainViewpage,
                                BottomNavigationView bottomNav) {
        this.rootView = rootView;
        this.tvTest = tvTest;
        this.mainViewpage = mainViewpage;
        this.bottomNav = bottomNav;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent when attach is true. Otherwise the parent only provides
     * LayoutParams for the inflated root.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast to LinearLayout happens before any lookup, so a root of another class throws
     * ClassCastException. Ids not found in the tree produce null fields.
     */
    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding((LinearLayout) root, root.findViewById(R.id.tv_test),
                root.findViewById(R.id.main_viewpage), root.findViewById(R.id.bottom_nav));
    }
}

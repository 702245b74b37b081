/*
 * Wraps an inflated about-us layout whose root must be a LinearLayout and exposes its four
 * TextView children as final fields. Both inflate overloads funnel into bind, which hands the root
 * to the private constructor for the id lookups.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_about_us (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

public final class ActivityAboutUsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvAppName;
    public final TextView tvVersion;
    public final TextView tvUserAgreement;
    public final TextView tvPrivacyPolicy;

    /**
     * Each lookup runs once here; an id missing from the layout leaves its field null, and a view
     * of another type throws ClassCastException.
     */
    private ActivityAboutUsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvAppName = rootView.findViewById(R.id.tv_app_name);
        tvVersion = rootView.findViewById(R.id.tv_version);
        tvUserAgreement = rootView.findViewById(R.id.tv_user_agreement);
        tvPrivacyPolicy = rootView.findViewById(R.id.tv_privacy_policy);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAboutUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        // Passing attach true with a null parent throws NullPointerException here; the
        // one-argument overload avoids this by always passing false.
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityAboutUsBinding bind(View root) {
        return new ActivityAboutUsBinding((LinearLayout) root);
    }
}

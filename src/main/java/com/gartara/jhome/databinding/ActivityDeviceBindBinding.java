/*
 * Exposes eighteen views of the device-bind layout, twelve ImageViews and six TextViews, on a
 * LinearLayout root. The inflate overloads inflate detached, optionally attach to a parent and
 * call bind, which casts the root and hands it to the private constructor; that constructor
 * performs every findViewById lookup itself, once per binding.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_device_bind (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

public final class ActivityDeviceBindBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivConnectCircle;
    public final ImageView ivIndicator1;
    public final ImageView ivIndicator2;
    public final ImageView ivIndicator3;
    public final ImageView ivIndicator4;
    public final ImageView ivIndicator5;
    public final ImageView ivIndicator6;
    public final ImageView ivWork1;
    public final ImageView ivWork2;
    public final ImageView ivWork3;
    public final ImageView ivWork4;
    public final ImageView ivWork5;
    public final TextView tvStartProvision;
    public final TextView tvProvisioning;
    public final TextView tvProvisionSuccess;
    public final TextView tvStartBind;
    public final TextView tvBinding;
    public final TextView tvBindSuccess;

    /**
     * The lookups run in field order but are independent of one another; a missing id leaves only
     * that field null, while a view of the wrong class throws ClassCastException and aborts
     * construction.
     */
    private ActivityDeviceBindBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivConnectCircle = rootView.findViewById(R.id.ivConnectCircle);
        ivIndicator1 = rootView.findViewById(R.id.ivIndicator1);
        ivIndicator2 = rootView.findViewById(R.id.ivIndicator2);
        ivIndicator3 = rootView.findViewById(R.id.ivIndicator3);
        ivIndicator4 = rootView.findViewById(R.id.ivIndicator4);
        ivIndicator5 = rootView.findViewById(R.id.ivIndicator5);
        ivIndicator6 = rootView.findViewById(R.id.ivIndicator6);
        ivWork1 = rootView.findViewById(R.id.ivWork1);
        ivWork2 = rootView.findViewById(R.id.ivWork2);
        ivWork3 = rootView.findViewById(R.id.ivWork3);
        ivWork4 = rootView.findViewById(R.id.ivWork4);
        ivWork5 = rootView.findViewById(R.id.ivWork5);
        // These six ids use camel-case names that match the fields exactly, so a rename in the
        // layout needs the same rename here.
        tvStartProvision = rootView.findViewById(R.id.tvStartProvision);
        tvProvisioning = rootView.findViewById(R.id.tvProvisioning);
        tvProvisionSuccess = rootView.findViewById(R.id.tvProvisionSuccess);
        tvStartBind = rootView.findViewById(R.id.tvStartBind);
        tvBinding = rootView.findViewById(R.id.tvBinding);
        tvBindSuccess = rootView.findViewById(R.id.tvBindSuccess);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDeviceBindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDeviceBindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false, so the result is the inflated root rather than parent, and the
        // cast in bind holds.
        View root = inflater.inflate(R.layout.activity_device_bind, parent, false);
        // With attach true, a null parent throws NullPointerException.
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityDeviceBindBinding bind(View root) {
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ActivityDeviceBindBinding((LinearLayout) root);
    }
}

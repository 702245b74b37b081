/*
 * Wraps the register layout: the area row, account input, welcome text, tvName, agreement and
 * privacy links, get-code button, login link, checkbox and grouping layouts, all resolved once in
 * the constructor. Callers build the tree with inflate or wrap one with bind. Both end in the
 * private constructor, so the fields always come from the tree returned by getRoot.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_register (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

public final class ActivityRegisterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvArea;
    public final EditText etAccount;
    public final LinearLayout llAreaSetting;
    public final LinearLayout llS1;
    public final TextView tvWelcome;
    public final LinearLayout viewRegister;
    public final RelativeLayout rlHaveAccount;
    public final TextView tvUserAgreement;
    public final TextView tvPrivacyPolicy;
    public final Button btnGetCode;
    public final TextView tvLogin;
    public final LinearLayout llUserTip;
    public final TextView tvName;
    public final CheckBox checkbox;

    /**
     * Several ids here, such as tv_area, et_account, tv_name and checkbox, also appear in the
     * login binding. Each lookup only searches this root's subtree, so the shared ids do not
     * collide across layouts.
     */
    private ActivityRegisterBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvArea = rootView.findViewById(R.id.tv_area);
        etAccount = rootView.findViewById(R.id.et_account);
        llAreaSetting = rootView.findViewById(R.id.ll_area_setting);
        llS1 = rootView.findViewById(R.id.ll_s1);
        tvWelcome = rootView.findViewById(R.id.tv_welcome);
        viewRegister = rootView.findViewById(R.id.view_register);
        rlHaveAccount = rootView.findViewById(R.id.rl_have_account);
        tvUserAgreement = rootView.findViewById(R.id.tv_user_agreement);
        tvPrivacyPolicy = rootView.findViewById(R.id.tv_privacy_policy);
        btnGetCode = rootView.findViewById(R.id.btn_get_code);
        tvLogin = rootView.findViewById(R.id.tv_login);
        llUserTip = rootView.findViewById(R.id.ll_user_tip);
        tvName = rootView.findViewById(R.id.tv_name);
        checkbox = rootView.findViewById(R.id.checkbox);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the layout's own root for bind to cast. Attaching
     * is done explicitly when attach is true, which requires a non-null parent.
     */
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    /**
     * A root of any other class fails the cast with ClassCastException.
     */
    public static ActivityRegisterBinding bind(View root) {
        return new ActivityRegisterBinding((LinearLayout) root);
    }
}

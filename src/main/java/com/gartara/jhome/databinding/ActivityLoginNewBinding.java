/*
 * Wraps the login layout and resolves its account and password inputs, area row, grouping layouts,
 * login button, text links, password icon and checkbox once, in the constructor. inflate turns the
 * layout resource into a tree and bind wraps an existing tree. Both end in the private
 * constructor, so the fields always belong to the tree returned by getRoot.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.activity_login_new (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;

public final class ActivityLoginNewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvArea;
    public final EditText etAccount;
    public final EditText etPassword;
    public final LinearLayout llAreaSetting;
    public final LinearLayout llS1;
    public final LinearLayout llS2;
    public final LinearLayout llS3;
    public final RelativeLayout rlS2;
    public final TextView tvWelcome;
    public final LinearLayout viewLogin;
    public final Button btnLogin;
    public final TextView tvRegister;
    public final TextView tvResetPwd;
    public final TextView tvUserAgreement;
    public final TextView tvPrivacyPolicy;
    public final TextView tvName;
    public final ImageView ivPassword;
    public final CheckBox checkbox;

    /**
     * Lookups run in field order against the root's subtree. Each is a single search, so holders
     * of this binding can read the fields repeatedly without further tree walks. An id absent from
     * the layout yields null, and a mismatched view class throws ClassCastException at the
     * assignment.
     */
    private ActivityLoginNewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvArea = rootView.findViewById(R.id.tv_area);
        etAccount = rootView.findViewById(R.id.et_account);
        etPassword = rootView.findViewById(R.id.et_password);
        llAreaSetting = rootView.findViewById(R.id.ll_area_setting);
        llS1 = rootView.findViewById(R.id.ll_s1);
        llS2 = rootView.findViewById(R.id.ll_s2);
        llS3 = rootView.findViewById(R.id.ll_s3);
        rlS2 = rootView.findViewById(R.id.rl_s2);
        tvWelcome = rootView.findViewById(R.id.tv_welcome);
        viewLogin = rootView.findViewById(R.id.view_login);
        btnLogin = rootView.findViewById(R.id.btn_login);
        tvRegister = rootView.findViewById(R.id.tv_register);
        tvResetPwd = rootView.findViewById(R.id.tv_reset_pwd);
        tvUserAgreement = rootView.findViewById(R.id.tv_user_agreement);
        tvPrivacyPolicy = rootView.findViewById(R.id.tv_privacy_policy);
        tvName = rootView.findViewById(R.id.tv_name);
        ivPassword = rootView.findViewById(R.id.iv_password);
        checkbox = rootView.findViewById(R.id.checkbox);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLoginNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false here, so the inflater returns the layout's own root rather than
     * the parent, which is what bind needs to cast. When attach is true the root is added to the
     * parent explicitly, so the parent must then be non-null.
     */
    public static ActivityLoginNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_login_new, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static ActivityLoginNewBinding bind(View root) {
        return new ActivityLoginNewBinding((LinearLayout) root);
    }
}

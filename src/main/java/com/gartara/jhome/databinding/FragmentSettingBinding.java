/*
 * Gives typed access to the fragment_setting layout, whose LinearLayout root holds a
 * ConstraintLayout, a SmartRefreshLayout, a CardView, a SwitchCompat, a circular avatar image,
 * text views, a button and several LinearLayout rows. inflate builds the root without attaching
 * it, adds it to parent only when attach is true, and passes it to bind. bind casts the root and
 * calls the private constructor. The constructor looks up every child view once by id and keeps it
 * in a public final field, so callers never search the tree again.
 */
package com.gartara.jhome.databinding;

// View binding for R.layout.fragment_setting (written by hand: no data-binding compiler runs here).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.gartara.jhome.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentSettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ConstraintLayout clRoot;
    public final Button btnGoLogin;
    public final LinearLayout llAboutUs;
    public final LinearLayout llCommonProblem;
    public final LinearLayout llMoreService;
    public final LinearLayout llLanguageSetting;
    public final LinearLayout testLinear;
    public final SmartRefreshLayout refreshLayout;
    public final CardView testH5;
    public final TextView testIp;
    public final SwitchCompat switchTest;
    public final CircleImageView civAvatar;
    public final TextView tvNickName;

    /**
     * Each lookup searches the whole tree under the root, so views nested inside clRoot or
     * refreshLayout are found too. An id missing from the layout leaves its field null rather than
     * failing here.
     */
    private FragmentSettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        clRoot = rootView.findViewById(R.id.cl_root);
        btnGoLogin = rootView.findViewById(R.id.btn_go_login);
        llAboutUs = rootView.findViewById(R.id.ll_about_us);
        llCommonProblem = rootView.findViewById(R.id.ll_common_problem);
        llMoreService = rootView.findViewById(R.id.ll_more_service);
        llLanguageSetting = rootView.findViewById(R.id.ll_language_setting);
        testLinear = rootView.findViewById(R.id.test_linear);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        testH5 = rootView.findViewById(R.id.test_h5);
        testIp = rootView.findViewById(R.id.test_ip);
        switchTest = rootView.findViewById(R.id.switch_test);
        civAvatar = rootView.findViewById(R.id.civ_avatar);
        tvNickName = rootView.findViewById(R.id.tv_nick_name);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    /**
     * A root of any type other than LinearLayout makes this cast throw ClassCastException.
     */
    public static FragmentSettingBinding bind(View root) {
        return new FragmentSettingBinding((LinearLayout) root);
    }
}

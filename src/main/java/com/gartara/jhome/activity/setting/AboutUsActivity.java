/*
 * Sets up the screen from a view binding with a back-navigation title, fills in the build's
 * version name, and opens either document in the in-app web screen.
 */
package com.gartara.jhome.activity.setting;

import android.os.Bundle;

import com.gartara.jhome.BuildConfig;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.activity.web.UrlToWebActivity;
import com.gartara.jhome.databinding.ActivityAboutUsBinding;
import com.gartara.jhome.utils.app.LocaleUtil;

/**
 * @Description 关于我们: the app's name and version, and the privacy policy and user agreement
 */
public class AboutUsActivity extends BaseActivity {
    private ActivityAboutUsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setTitle(getString(R.string.about_us));
        enableBackNav(true);
        // The version string resource takes BuildConfig's version name as its format argument.
        mBinding.tvVersion.setText(getString(R.string.version_name, BuildConfig.VERSION_NAME));
        // The language is checked at tap time, so a Chinese locale gets the _ZH link and every
        // other locale the _EN one.
        mBinding.tvPrivacyPolicy.setOnClickListener(v -> UrlToWebActivity.startAction(this, R.string.privacy_policy,
                LocaleUtil.isZh(this) ? BuildConfig.PRIVACY_POLICY_ZH : BuildConfig.PRIVACY_POLICY_EN));
        mBinding.tvUserAgreement.setOnClickListener(v -> UrlToWebActivity.startAction(this, R.string.user_agreement,
                LocaleUtil.isZh(this) ? BuildConfig.USER_AGREEMENT_ZH : BuildConfig.USER_AGREEMENT_EN));
    }
}

/*
 * Profile and settings screen: it shows the stored avatar and name, refreshes them from the
 * server, and links to login, profile, about and language screens. initData first paints a
 * logged-out look, overrides it from stored preferences when logged in, then queries user info.
 * setUser applies each result from the static user LiveData and passes the account's develop level
 * to H5Test. For levels above 1, H5Test shows a test panel whose switch and URL set the static
 * Constant.is_develop and Constant.H5_test_url that DeviceFragment reads when downloading page
 * bundles.
 */
package com.gartara.jhome.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.bumptech.glide.Glide;
import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.setting.AboutUsActivity;
import com.gartara.jhome.activity.setting.LanguageSettingActivity;
import com.gartara.jhome.activity.user.LoginActivity;
import com.gartara.jhome.activity.user.UserDataActivity;
import com.gartara.jhome.common.Constant;
import com.gartara.jhome.data.develop.UserViewModel;
import com.gartara.jhome.databinding.FragmentSettingBinding;
import com.gartara.jhome.model.Http.develop.UserEntity;
import com.gartara.jhome.utils.ImageLoader;
import com.gartara.jhome.utils.LoginInterceptor;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.app.ErrorMessageUtil;
import com.lormerel.dialog.MessageDialog;

public class MyFragment extends BaseNewFragment implements View.OnClickListener {
    UserViewModel mViewModel;
    private FragmentSettingBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment-scoped model used for errors and queryUserInfo; user data itself comes from the
        // static UserViewModel.getUserLiveData().
        mViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        mBinding = FragmentSettingBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView(View view) {
        mBinding.clRoot.setOnClickListener(this);
        mBinding.btnGoLogin.setOnClickListener(this);
        mBinding.llAboutUs.setOnClickListener(this);
        mBinding.llCommonProblem.setOnClickListener(this);
        mBinding.llMoreService.setOnClickListener(this);
        mBinding.llLanguageSetting.setOnClickListener(this);
        mBinding.testLinear.setOnClickListener(this);
    }

    /**
     * When logged in, the query's result reaches setUser, which ends the refresh; when logged out
     * the indicator just closes after 2000 ms.
     */
    private void initRefresh() {
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (isLogin()) {
                mViewModel.queryUserInfo();
            } else {
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected Boolean isShowTitleBar() {
        return false;
    }

    /**
     * Example: develop 2 shows the panel, loads any URL saved under "h5testurl" into
     * Constant.H5_test_url, displays it and unchecks the switch; develop 1 or 0 hides the panel.
     */
    private void H5Test(int develop) {
        if (develop > 1) {
            if (!TextUtils.isEmpty(SharedPrefUtils.getString("h5testurl"))) {
                Constant.H5_test_url = SharedPrefUtils.getString("h5testurl");
            }
            mBinding.testH5.setVisibility(View.VISIBLE);
            mBinding.testIp.setText(Constant.H5_test_url);
            mBinding.switchTest.setChecked(false);
        } else {
            mBinding.testH5.setVisibility(View.GONE);
        }

        // is_develop copies the switch state, so after the visible-panel branch it is always
        // false; when hidden, the switch's current state is kept.
        if (mBinding.switchTest.isChecked()) {
            Constant.is_develop = true;
        } else {
            Constant.is_develop = false;
        }
        // Replaces any earlier listener, so is_develop follows later toggles.
        mBinding.switchTest.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Constant.is_develop = true;
            } else {
                Constant.is_develop = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_go_login:
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.cl_root:
                LoginInterceptor.interceptor(getActivity(), UserDataActivity.class, null);
                break;
            case R.id.ll_about_us:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_language_setting:
                startActivity(new Intent(getActivity(), LanguageSettingActivity.class));
                break;
            case R.id.test_linear:
                // Opens a dialog prefilled with the current test URL; confirming stores the typed
                // text in the label, in Constant.H5_test_url and under "h5testurl", where H5Test
                // reloads it later.
                new MessageDialog.Builder(getActivity())
                        .setTitle(getString(R.string.update_device_name_text))
                        .setInput(Constant.H5_test_url)
                        .setConfirm(getString(R.string.confirm))
                        .setCancel(getString(R.string.cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void confirm(Dialog dialog) {
                                EditText editText = dialog.findViewById(R.id.et_dialog_message_input);
                                mBinding.testIp.setText(editText.getText().toString());
                                Constant.H5_test_url = mBinding.testIp.getText().toString();
                                SharedPrefUtils.putString("h5testurl", mBinding.testIp.getText().toString());
                            }

                            @Override
                            public void cancel(Dialog dialog) {
                                // Cancel only hides the keyboard, using the application context.
                                EditText editText = dialog.findViewById(R.id.et_dialog_message_input);
                                SoftInputUtil.hideSoftInput(MyApplication.getContext(), editText);
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // The user LiveData is static, so setUser also runs for values posted from other screens.
        UserViewModel.getUserLiveData().observe(this, this::setUser);
        mViewModel.getErrorMsgLiveData().observe(this, errorBean -> {
            if (mBinding.refreshLayout.isRefreshing()) {
                mBinding.refreshLayout.finishRefresh();
            }
            // Code -1 shows the server's message as is; other codes are mapped to text by
            // ErrorMessageUtil.
            if (errorBean.getCode() == -1) {
                ToastUtils.showShort(errorBean.getMessage());
            } else {
                ErrorMessageUtil.showError(getActivity(), errorBean.getCode());
            }
        });
        // The logged-out look is set first so the screen has content before any query returns; the
        // logged-in branch then overrides it.
        mBinding.civAvatar.setImageResource(R.drawable.mine_icon_avatar);
        mBinding.btnGoLogin.setText(getString(R.string.go_login));
        mBinding.tvNickName.setText(getString(R.string.not_log_in));
        mBinding.btnGoLogin.setVisibility(View.VISIBLE);
        if (isLogin()) {
            mBinding.btnGoLogin.setVisibility(View.GONE);
            mBinding.tvNickName.setText(SharedPrefUtils.getString("username"));
            // No stored avatar URL falls back to the bundled default image.
            if (!"".equals(SharedPrefUtils.getString("avatar"))) {
                ImageLoader.loadImage(getContext(), SharedPrefUtils.getString("avatar"), mBinding.civAvatar);
            } else {
                Glide.with(this).load(R.drawable.mine_icon_avatar).into(mBinding.civAvatar);
            }
            mViewModel.queryUserInfo();
        }
        initRefresh();
    }

    /**
     * Ends any refresh, then fills the profile from the content; with no content and the user
     * still logged in, the screen is left as it is.
     */
    private void setUser(UserEntity user) {
        if (mBinding.refreshLayout.isRefreshing()) {
            mBinding.refreshLayout.finishRefresh();
        }
        if (user.getContent() != null) {
            if (TextUtils.isEmpty(user.getContent().getAvatar())) {
                Glide.with(this).load(R.drawable.mine_icon_avatar).into(mBinding.civAvatar);
            } else {
                ImageLoader.loadImage(getContext(), user.getContent().getAvatar(), mBinding.civAvatar);
            }
            // Example: nick "" shows the username instead; any other nick is shown.
            mBinding.tvNickName.setText(!"".equals (user.getContent().getNick()) ? user.getContent().getNick() : user.getContent().getUsername());
            mBinding.btnGoLogin.setVisibility(View.GONE);
            H5Test(user.getContent().getDevelop());
        } else {
            if (!isLogin()) {
                Glide.with(this).load(R.drawable.mine_icon_avatar).into(mBinding.civAvatar);
                mBinding.btnGoLogin.setText(getString(R.string.go_login));
                mBinding.tvNickName.setText(getString(R.string.not_log_in));
                mBinding.btnGoLogin.setVisibility(View.VISIBLE);
                // Level 1 hides the test panel and syncs is_develop from the switch.
                H5Test(1);
            }
        }
    }

}

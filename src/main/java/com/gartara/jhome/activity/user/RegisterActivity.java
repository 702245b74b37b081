/*
 * Collects a phone number or email address and requests a verification code, serving both sign-up
 * and password reset depending on the "type" extra passed by actionStart. initView reads that
 * extra, scales paddings from the screen height, wires the click listeners, and attaches the
 * watchers that gate the get-code button through validateInput. initData subscribes to
 * LoginViewModel's success and error results; it must run after initView, which creates
 * mViewModel. A get-code tap either jumps straight to PasswordActivity or calls checkParams, and a
 * successful code request records a timestamp and then opens PasswordActivity with the same
 * account and type.
 */
package com.gartara.jhome.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.activity.web.UrlToWebActivity;
import com.gartara.jhome.data.develop.LoginViewModel;
import com.gartara.jhome.databinding.ActivityRegisterBinding;
import com.gartara.jhome.utils.SIMCardUtil;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ViewUtil;
import com.gartara.jhome.utils.app.AppUtils;
import com.gartara.jhome.utils.app.ErrorMessageUtil;
import com.gartara.jhome.utils.app.LocaleUtil;

import java.util.ArrayList;

/**
 * @Description 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Area picker labels, area_cn at index 0 and area_us at index 1; the picker uses the same
     * index into MyApplication.httpHost and emqHost, so this order must match those arrays.
     */
    private ArrayList<String> mAreaNameList = new ArrayList<>();
    private OptionsPickerView mFromPickerView;
    private ActivityRegisterBinding mBinding;

    /**
     * Copied from the "type" extra and forwarded to the view model and PasswordActivity; "REG"
     * selects registration, and any other value, including null, selects password reset.
     */
    private String type = "";
    private LoginViewModel mViewModel;

    /**
     * Mirrors the mode chosen from type; validateInput requires the agreement checkbox only when
     * this is true.
     */
    private boolean isRegister = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        enableBackNav(true);
        // initView must come first because it creates mViewModel, which initData dereferences.
        initView();
        initData();
    }

    private void initData() {
        // Any emission triggers this, whatever its boolean value: toast, record the send time,
        // then open PasswordActivity.
        mViewModel.getCodeState().observe(this, aBoolean -> {
            ToastUtils.showShort(getString(R.string.code_success));
            SharedPrefUtils.putString(mBinding.etAccount.getEditableText().toString() + "time",
                    String.valueOf(System.currentTimeMillis() / 1000));
            PasswordActivity.actionStart(this, mBinding.etAccount.getEditableText().toString(), type);
        });
        // Code -1 carries a ready-to-show message; every other code is turned into text by
        // ErrorMessageUtil.
        mViewModel.getErrorMsgLiveData().observe(this, errorBean -> {
            dismissWaitingDialog();
            if (errorBean.getCode() == -1) {
                ToastUtils.showShort(errorBean.getMessage());
            } else {
                ErrorMessageUtil.showError(this, errorBean.getCode());
            }
        });
    }

    private void initView() {
        // 获取高度
        int height = (int) (MyApplication.getContext().getResources().getDisplayMetrics().heightPixels * 0.65);
        int p1 = (int) (height * 0.02);
        int p2 = (int) (height * 0.04);
        mBinding.tvArea.setPadding(0, p1, 0, p1);
        mBinding.etAccount.setPadding(0, p1, 0, p1);
        mBinding.llAreaSetting.setPadding(0, p2, 0, 0);
        mBinding.llS1.setPadding(0, p2, 0, 0);
        mBinding.tvWelcome.setPadding(0, p1, 0, 0);
        mBinding.viewRegister.setPadding(0, p2, 0, p2);
        mBinding.rlHaveAccount.setPadding(0, p1, 0, 0);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        if (XJApiManager.getCompany().contains("XJ")) {// area selection only for the matching company
            mBinding.llAreaSetting.setVisibility(View.VISIBLE);
        } else {
            mBinding.llAreaSetting.setVisibility(View.GONE);
        }
        mBinding.tvUserAgreement.setOnClickListener(this);
        mBinding.llAreaSetting.setOnClickListener(this);
        mBinding.tvPrivacyPolicy.setOnClickListener(this);
        mBinding.btnGetCode.setOnClickListener(this);
        mBinding.tvLogin.setOnClickListener(this);
        // getStringExtra returns null when the extra is absent; the "REG".equals form below treats
        // that as reset mode without throwing.
        type = getIntent().getStringExtra("type");
        mBinding.tvArea.setText(LocaleUtil.getArea(this));
        if ("REG".equals(type)) {
            isRegister = true;
            mBinding.llUserTip.setVisibility(View.VISIBLE);
            mBinding.tvName.setText(getString(R.string.register));
            mBinding.tvWelcome.setVisibility(View.VISIBLE);
            mBinding.tvWelcome.setText(getString(R.string.user_tip, getString(R.string.app_name)));
        } else {
            isRegister = false;
            mBinding.llUserTip.setVisibility(View.GONE);
            mBinding.tvName.setText(getString(R.string.forgot_password));
            mBinding.tvWelcome.setVisibility(View.GONE);
        }

        mBinding.etAccount.setHint(getString(R.string.account_input_tip));

        mAreaNameList.add(getString(R.string.area_cn));
        mAreaNameList.add(getString(R.string.area_us));
        enableBackNav(true);
        mBinding.tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mBinding.tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Only afterTextChanged is used, so every edit of the account re-evaluates the button
        // state.
        mBinding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateInput();
            }
        });
        // Ticking or unticking the agreement also re-evaluates the button, which matters only in
        // register mode.
        mBinding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            validateInput();
        });
    }

    /**
     * 初始化地区选择项
     */
    private void initAreaPicker() {
        // Preselects index 1 when the stored HTTP_HOST contains "us", otherwise index 0.
        int position = SharedPrefUtils.getString("HTTP_HOST").contains("us") ? 1 : 0;
        // A new picker is built on every tap; only options1 matters because a single list is
        // supplied, and it indexes the labels and both host arrays.
        mFromPickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = mAreaNameList.get(options1);
            mBinding.tvArea.setText(tx);
            // Both hosts are saved from the same index, so HTTP_HOST and EMQ_HOST always refer to
            // the same area.
            SharedPrefUtils.putString("HTTP_HOST", MyApplication.httpHost[options1]);
            SharedPrefUtils.putString("EMQ_HOST", MyApplication.emqHost[options1]);
        }).setTitleText(getString(R.string.area_select))//标题
                .setSubmitText(getString(R.string.ensure))//确认按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setSelectOptions(position)
                .build();
        mFromPickerView.setPicker(mAreaNameList);
        mFromPickerView.show();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Enables the button only when the account and area texts are both non-empty and, in register
     * mode, the checkbox is ticked; for example, an entered account with the box unticked leaves
     * it disabled when registering but enabled when resetting.
     */
    private void validateInput() {
        if (isRegister) {
            if (ViewUtil.getText(mBinding.etAccount).equals("") || ViewUtil.getText(mBinding.tvArea).equals("") ||
                    !mBinding.checkbox.isChecked()) {
                mBinding.btnGetCode.setEnabled(false);
            } else {
                mBinding.btnGetCode.setEnabled(true);
            }
        } else {
            if (ViewUtil.getText(mBinding.etAccount).equals("") || ViewUtil.getText(mBinding.tvArea).equals("")) {
                mBinding.btnGetCode.setEnabled(false);
            } else {
                mBinding.btnGetCode.setEnabled(true);
            }
        }
    }

    /**
     * code becomes the "type" extra read in initView: pass "REG" for sign-up and anything else for
     * password reset.
     */
    public static void actionStart(Context context, String code) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", code);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two legal pages each have a Chinese-locale and a non-Chinese variant, chosen by
            // LocaleUtil.isZh.
            case R.id.tv_privacy_policy://隐私政策
                if (LocaleUtil.isZh(this)) {
                    UrlToWebActivity.startAction(this, R.string.privacy_policy,
                            "http://admin.example/file/cloud/privacy/5a203c274cd64de1b781f5f2f43ff2a7.html");
                } else {
                    UrlToWebActivity.startAction(this, R.string.privacy_policy,
                            "http://admin.example/file/cloud/privacy/30992be3ce6d40feb69c89745ff36067.html");
                }
                break;
            case R.id.tv_user_agreement://用户协议
                if (LocaleUtil.isZh(this)) {
                    UrlToWebActivity.startAction(this, R.string.user_agreement,
                            "http://admin.example/file/cloud/privacy/6161d6e544c14665835980f247913954.html");
                } else {
                    UrlToWebActivity.startAction(this, R.string.user_agreement,
                            "http://admin.example/file/cloud/privacy/ba89426ecb664ef199fae07f04ec0c7a.html");
                }
                break;
            // Closes this screen and returns to the one beneath it.
            case R.id.tv_login:
                finish();
                break;
            case R.id.btn_get_code:
                // The keyboard is hidden before the throttle check, so even rejected taps dismiss
                // it.
                SoftInputUtil.hideSoftInput(MyApplication.getContext(), v);
                // Taps that ViewUtil.isClickable(3000) rejects do nothing further.
                if (!ViewUtil.isClickable(3000)) return;
                // When the value AppUtils returns for this account is below 60, no new code is
                // requested and the user goes straight to password entry; otherwise checkParams
                // sends a request.
                long time = AppUtils.getMillisUntilFinished(mBinding.etAccount.getEditableText().toString());
                if (time < 60) {
                    PasswordActivity.actionStart(this, mBinding.etAccount.getEditableText().toString(), type);
                    return;
                }
                checkParams(mBinding.etAccount.getEditableText().toString(), type);
                break;
            case R.id.ll_area_setting:
                initAreaPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Tries phone first with a fixed "86" country code, then email, and shows the email_err toast
     * for anything else; code is the screen type, forwarded unchanged.
     */
    private void checkParams(String msg, String code) {
        if (SIMCardUtil.isPhone(msg)) {
            mViewModel.getPhoneCode(msg, "86", code);

        } else if (SIMCardUtil.isMail(msg)) {
            mViewModel.getEmailCode(msg, code);
        } else {
            ToastUtils.showShort(getString(R.string.email_err));
        }
    }
}

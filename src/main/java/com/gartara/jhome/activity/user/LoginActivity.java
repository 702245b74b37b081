/*
 * Builds the login screen and enables the login button only while both the account and password
 * fields are non-empty; on tap it validates the input and passes the account and password to
 * LoginViewModel.login. The view model's login-state LiveData opens MainActivity and finishes this
 * screen, and its error LiveData shows either the server message or a mapped error. An area picker
 * writes the chosen HTTP and EMQ hosts into SharedPrefUtils, indexed by the picker position. Five
 * quick taps on the name text toggle a hidden third "Test" area entry, tracked by isTest; a
 * delayed runnable clears it again after five seconds.
 */
package com.gartara.jhome.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.activity.web.UrlToWebActivity;
import com.gartara.jhome.data.develop.LoginViewModel;
import com.gartara.jhome.databinding.ActivityLoginNewBinding;
import com.gartara.jhome.utils.SIMCardUtil;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ViewUtil;
import com.gartara.jhome.utils.app.ErrorMessageUtil;
import com.gartara.jhome.utils.app.LocaleUtil;
import com.gartara.jhome.utils.view.ViewUtils;

import java.util.ArrayList;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLoginNewBinding mBinding;
    private OptionsPickerView mFromPickerView;
    LoginViewModel mViewModel;
    /**
     * Sliding window of the last five tap times for onDisplaySettingButton; it is null until the
     * first tap and reset to null after a burst is detected.
     */
    long[] mHits = null;
    /**
     * Positions in this list are used directly as indexes into MyApplication.httpHost and emqHost,
     * so its order must match those arrays.
     */
    private ArrayList<String> mAreaNameList = new ArrayList<>();
    /**
     * True while the password is masked; both the text watcher and the eye toggle read it to pick
     * the icon.
     */
    private boolean isHide = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= ActivityLoginNewBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        enableBackNav(true);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        initView();
        initData();
    }


    private void initView() {
        Context context = MyApplication.getContext();
        //屏幕高度的65%
        int screenHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.65);

        mBinding.tvArea.setPadding(0, (int) (screenHeight * 0.02), 0, (int) (screenHeight * 0.02));
        mBinding.etAccount.setPadding(0, (int) (screenHeight * 0.02), 0, (int) (screenHeight * 0.02));
        mBinding.etPassword.setPadding(0, (int) (screenHeight * 0.02), 0, (int) (screenHeight * 0.02));

        mBinding.llAreaSetting.setPadding(0, (int) (screenHeight * 0.04), 0, 0);
        mBinding.llS1.setPadding(0, (int) (screenHeight * 0.04), 0, 0);
        mBinding.llS2.setPadding(0, (int) (screenHeight * 0.04), 0, 0);
        mBinding.llS3.setPadding(0, (int) (screenHeight * 0.03), 0, (int) (screenHeight * 0.03));

        mBinding.rlS2.setPadding(0, (int) (screenHeight * 0.02), 0, 0);
        mBinding.tvWelcome.setPadding(0, (int) (screenHeight * 0.02), 0, 0);

        mBinding.viewLogin.setPadding(0, (int) (screenHeight * 0.04), 0, (int) (screenHeight * 0.04));

        ViewUtils.setMargins(mBinding.btnLogin, 0, (int) (screenHeight * 0.05), 0, 0);

        // When the company string contains "XJ", the area row is shown and the welcome text is
        // disabled so it takes no clicks. Otherwise the area row is hidden and the welcome text
        // becomes the tap target that opens the picker in test mode.
        if (XJApiManager.getCompany().contains("XJ")) {
            mBinding.llAreaSetting.setVisibility(View.VISIBLE);
            mBinding.tvWelcome.setEnabled(false);
        } else {
            mBinding.tvWelcome.setEnabled(true);
            mBinding.llAreaSetting.setVisibility(View.GONE);
        }
        mBinding.llAreaSetting.setOnClickListener(this);
        mBinding.btnLogin.setOnClickListener(this);
        mBinding.tvRegister.setOnClickListener(this);
        mBinding.tvResetPwd.setOnClickListener(this);
        mBinding.tvUserAgreement.setOnClickListener(this);
        mBinding.tvPrivacyPolicy.setOnClickListener(this);
        mBinding.tvName.setOnClickListener(this);
        mBinding.ivPassword.setOnClickListener(this);
        mBinding.tvWelcome.setOnClickListener(this);


        mBinding.tvWelcome.setText(getString(R.string.user_tip, getString(R.string.app_name)));
        mBinding.tvArea.setText(LocaleUtil.getArea(this));
        mBinding.etAccount.setHint(getString(R.string.mail_or_phone));

        mBinding.tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mBinding.tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        mBinding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateInput();
            }
        });
        mBinding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye icon appears once the password changes, and its image follows the
                // current mask state rather than resetting it.
                mBinding.ivPassword.setVisibility(View.VISIBLE);
                if (isHide) {
                    mBinding.ivPassword.setImageResource(R.drawable.icon_hide);
                } else {
                    mBinding.ivPassword.setImageResource(R.drawable.icon_show);
                }
                validateInput();
            }
        });

    }

    /**
     * Both watchers call this, so an edit to either field re-evaluates the button from the text
     * ViewUtil.getText returns for each field.
     */
    private void validateInput() {
        if (!ViewUtil.getText(mBinding.etAccount).equals("") && !ViewUtil.getText(mBinding.etPassword).equals(""))
            mBinding.btnLogin.setEnabled(true);
        else
            mBinding.btnLogin.setEnabled(false);
    }

    /**
     * 弹出地区选择框
     */
    private void initAreaPicker() {
        // Preselects index 1 when the stored HTTP host contains "us", otherwise index 0; the match
        // is a plain substring test.
        int i = 0;
        String baseUrl = SharedPrefUtils.getString("HTTP_HOST");
        if (baseUrl.contains("us")) {
            i = 1;
        }
        // options1 indexes the display list and both host arrays, so choosing "Test" at index 2
        // stores the third host entries.
        mFromPickerView = new OptionsPickerBuilder(LoginActivity.this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String fromAddress = mAreaNameList.get(options1);
            mBinding.tvArea.setText(fromAddress);

            SharedPrefUtils.putString("HTTP_HOST", MyApplication.httpHost[options1]);
            SharedPrefUtils.putString("EMQ_HOST", MyApplication.emqHost[options1]);
        })
                .setTitleText(getString(R.string.area_select))
                .setSubmitText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setSelectOptions(i)
                .build();
        mFromPickerView.setPicker(mAreaNameList);
        // Opening the picker while the Test entry is listed clears isTest; the entry itself stays
        // until the next area-row tap removes it.
        if (mAreaNameList.size() > 2) {
            isTest = false;
        }
        mFromPickerView.show();
    }

    private void initData() {
        // The list starts with two entries, index 0 and index 1, which the "us" check above relies
        // on when preselecting.
        mAreaNameList.add(getString(R.string.area_cn));
        mAreaNameList.add(getString(R.string.area_us));


        mViewModel.getLoginState().observe(this, state -> {
            // On success, MainActivity is brought up with CLEAR_TOP, a toast is shown, and 1500 ms
            // is passed to successFinish.
            dismissWaitingDialog();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ToastUtils.showShort(getString(R.string.login_sucess));
            successFinish(1500L);
        });
        mViewModel.getErrorMsgLiveData().observe(this, errorBean -> {
            dismissWaitingDialog();
            // Code -1 carries its text in the bean's message; any other code is mapped to a
            // message by ErrorMessageUtil.
            if (errorBean.getCode() == -1) {
                ToastUtils.showShort(errorBean.getMessage());
            } else {
                ErrorMessageUtil.showError(this, errorBean.getCode());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                SoftInputUtil.hideSoftInput(MyApplication.getContext(), view);
                // The waiting dialog is shown before validation, so the failing branch must
                // dismiss it; on success it stays up until one of the observers in initData
                // dismisses it.
                showWaitingDialog(getString(R.string.loading));
                if (checkParams(mBinding.etAccount.getEditableText().toString(), mBinding.etPassword.getEditableText().toString(), mBinding.checkbox.isChecked())) {
                    // The third argument is always the fixed value "86" here.
                    mViewModel.login(mBinding.etAccount.getEditableText().toString(), mBinding.etPassword.getEditableText().toString(), "86");
                } else {
                    dismissWaitingDialog();
                }
                break;
            case R.id.iv_password: {
                if (isHide) {
                    isHide = false;
                    mBinding.ivPassword.setImageResource(R.drawable.icon_show);
                    mBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isHide = true;
                    mBinding.ivPassword.setImageResource(R.drawable.icon_hide);
                    mBinding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
            break;
            case R.id.ll_area_setting:
                SoftInputUtil.hideSoftInput(MyApplication.getContext(), view);
                // Test mode is left lazily: if isTest has been cleared, the leftover Test entry is
                // dropped before the picker is rebuilt.
                if (!isTest && mAreaNameList.size() > 2) {
                    mAreaNameList.remove(2);
                }
                initAreaPicker();
                break;
            case R.id.tv_name:
                onDisplaySettingButton();
                break;
            case R.id.tv_privacy_policy:
                if (LocaleUtil.isZh(this)) {
                    UrlToWebActivity.startAction(this, R.string.privacy_policy, "http://admin.vendor.example/file/cloud/privacy/5a203c274cd64de1b781f5f2f43ff2a7.html");
                } else {
                    UrlToWebActivity.startAction(this, R.string.privacy_policy, "http://admin.vendor.example/file/cloud/privacy/30992be3ce6d40feb69c89745ff36067.html");
                }
                break;
            case R.id.tv_register:
                RegisterActivity.actionStart(this, "REG");
                break;
            case R.id.tv_reset_pwd:
                RegisterActivity.actionStart(this, "UPD");
                break;
            case R.id.tv_user_agreement:
                if (LocaleUtil.isZh(this)) {
                    UrlToWebActivity.startAction(this, R.string.user_agreement, "http://admin.vendor.example/file/cloud/privacy/6161d6e544c14665835980f247913954.html");
                } else {
                    UrlToWebActivity.startAction(this, R.string.user_agreement, "http://admin.vendor.example/file/cloud/privacy/ba89426ecb664ef199fae07f04ec0c7a.html");
                }
                break;
            case R.id.tv_welcome:
                SoftInputUtil.hideSoftInput(MyApplication.getContext(), view);
                // In test mode the welcome text opens the picker; otherwise it only drops a
                // leftover Test entry.
                if (isTest) {
                    initAreaPicker();
                } else {
                    if (mAreaNameList.size() > 2) {
                        mAreaNameList.remove(2);
                    }
                }
            default:
                break;
        }

    }

    private boolean isTest = false;

    /**
     * Each call shifts the window left and stores the current time last. The burst fires when the
     * oldest of the five times is within 2000 ms of now; for example, taps at 0, 400, 800, 1200
     * and 1600 give 1600 − 0 = 1600, which fires. Until five taps have been recorded, the oldest
     * slot is still 0, so the difference is normally far above 2000.
     */
    public void onDisplaySettingButton() {
        if (mHits == null) {
            mHits = new long[5];
        }
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mHits[0] <= 2000) {
            mHits = null;
            // A second burst while in test mode leaves it and removes the Test entry. If the
            // stored host contains "test", both stored host keys are removed as well.
            if (isTest) {
                isTest = false;
                if (mAreaNameList.size() > 2) {
                    mAreaNameList.remove(2);
                    String baseUrl = SharedPrefUtils.getString("HTTP_HOST");
                    if (baseUrl.contains("test")) {
                        SharedPrefUtils.remove("HTTP_HOST");
                        SharedPrefUtils.remove("EMQ_HOST");
                    }
                }
            } else {
                // The Test entry is added only when the list has fewer than three items, and
                // delayRun is scheduled for 5000 ms later whether or not it was added.
                if (mAreaNameList.size() < 3) {
                    isTest = true;
                    mAreaNameList.add("Test");
                }
                handler.postDelayed(delayRun, 5 * 1000);
            }
        }
    }

    /**
     * Runs on the main looper five seconds after entering test mode. It does nothing once the
     * activity is destroyed; otherwise it leaves test mode and drops the Test entry.
     */
    public Runnable delayRun = () -> {
        if (this.isDestroy) {
            return;
        }
        isTest = false;
        if (mAreaNameList.size() > 2) {
            mAreaNameList.remove(2);
        }
    };
    /**
     * A single static handler bound to the main looper, so delayRun always runs on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    private boolean isDestroy = false;

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy so that a still-pending delayRun sees it and
        // returns.
        isDestroy = true;
        super.onDestroy();
    }

    /**
     * 登录参数检验
     */
    private boolean checkParams(String account, String password, boolean isCheck) {
        // Checks run in this order, and each failure shows a toast and returns false: password at
        // least 6 characters, the agreement box checked, then, only when the stored host contains
        // "us", the account must pass isMail. For example, "12345" fails here whatever the
        // checkbox state.
        if (password.length() < 6) {
            ToastUtils.showLong(getString(R.string.login_fail_tip4));
            return false;
        }

        if (!isCheck) {
            ToastUtils.showLong(getString(R.string.agreement_tip));
            return false;
        }


        String baseUrl = SharedPrefUtils.getString("HTTP_HOST");
        if (baseUrl.contains("us")) {
            String error = "";
            if (!SIMCardUtil.isMail(account)) {
                error = getString(R.string.email_err);
            }
            if (!error.equals("")) {
                ToastUtils.showShort(error);
                return false;
            }
        }
        return true;
    }
}

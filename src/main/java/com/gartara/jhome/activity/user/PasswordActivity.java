/*
 * Sets a password for registration or reset after a verification code has been sent to the
 * account; actionStart supplies the account and a type, where "REG" means register. On open it
 * starts the shared LoginViewModel countdown from the account's remaining time and shows each tick
 * on the resend text. A successful code request stores the send time and restarts the countdown.
 * Submit is enabled only with a six-character code and a non-empty password, and routes to an
 * email or phone register call or to resetPwd; on finish it returns to LoginActivity.
 */
package com.gartara.jhome.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.data.develop.LoginViewModel;
import com.gartara.jhome.databinding.ActivityPasswordBinding;
import com.gartara.jhome.utils.CountDownStatus;
import com.gartara.jhome.utils.SIMCardUtil;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ViewUtil;
import com.gartara.jhome.utils.app.AppUtils;
import com.gartara.jhome.utils.app.ErrorMessageUtil;
import com.gartara.jhome.utils.view.ViewUtils;
import com.wynsbin.vciv.VerificationCodeInputView;

/**
 * 设置密码界面
 */
public class PasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static holder for the latest countdown status; onDestroy reads it to decide whether to
     * cancel the shared timer.
     */
    public static CountDownStatus countStatus;
    private LoginViewModel mViewModel;

    private ActivityPasswordBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= ActivityPasswordBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initView();
        initData();
    }

    /**
     * While running, the text shows the whole seconds left (42750 ms → 42) and cannot be clicked;
     * once finished, it becomes clickable again in the primary color.
     */
    private void setCountDownView(CountDownStatus countDownStatus) {
        countStatus = countDownStatus;
        //未走完时设置不可点击
        if (!countDownStatus.isFinish()) {
            long mss = countDownStatus.getMillisUntilFinished();
            String codeTip = String.format(getResources().getString(R.string.post_code_retry), mss / 1000);
            mBinding.tvPostCode.setText(codeTip);
            mBinding.tvPostCode.setClickable(false);
            mBinding.tvPostCode.setTextColor(getResources().getColor(R.color.post_code_gray));
        } else {
            mBinding.tvPostCode.setText(getString(R.string.retry_post_code));
            mBinding.tvPostCode.setClickable(true);
            mBinding.tvPostCode.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void initData() {
        mViewModel.getCodeState().observe(this, state -> {
            // Stores the send time in seconds under the key account + "time", then rebuilds the
            // static timer from AppUtils.getMillisUntilFinished(account). initCountDownTimer must
            // run before start, because start is called on the static field.
            SharedPrefUtils.putString(account + "time", String.valueOf(System.currentTimeMillis() / 1000));
            ToastUtils.showShort(getString(R.string.code_success));
            mViewModel.initCountDownTimer(AppUtils.getMillisUntilFinished(account));
            LoginViewModel.mCountDownTimer.start();
        });
        // This observer and the static mCountDownLiveData observer in initView both drive the same
        // resend view.
        mViewModel.getCountDownData().observe(this, countDownStatus -> setCountDownView(countDownStatus));
        mViewModel.getFinishState().observe(this, state -> {
            dismissWaitingDialog();
            // The toast depends on type; LoginActivity is then brought up with CLEAR_TOP, and this
            // screen finishes 1500 ms later through a fresh main-looper handler.
            if ("REG".equals(type))
                ToastUtils.showShort(getString(R.string.register_success));
            else
                ToastUtils.showShort(getString(R.string.forget_success));
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed((Runnable) () -> {
                this.finish();
            }, 1500);
        });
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
        enableBackNav(true);
        // The view model is created here, and initData runs after initView, so its observers can
        // use it.
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        Context context = MyApplication.getContext();
        //屏幕高度的65%
        int screenHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.65);

        mBinding.verifyCode.setPadding(0, (int) (screenHeight * 0.02), 0, 0);
        mBinding.viewPassword.setPadding(0, (int) (screenHeight * 0.04), 0, (int) (screenHeight * 0.04));
        ViewUtils.setMargins(mBinding.btnRegister, 0, (int) (screenHeight * 0.05), 0, 0);

        mBinding.btnRegister.setOnClickListener(this);
        mBinding.tvPostCode.setOnClickListener(this);
        mBinding.ivPassword.setOnClickListener(this);


        // actionStart is expected to supply an account, because the countdown and span code below
        // call methods on it directly.
        account = getIntent().getStringExtra("account");
        type = getIntent().getStringExtra("type");
        if ("REG".equals(type)) {
            mBinding.tvName.setText(getString(R.string.set_pwd));
        } else {
            mBinding.tvName.setText(getString(R.string.reset_pwd));
        }
        LoginViewModel.mCountDownLiveData.observe(this, countDownStatus -> setCountDownView(countDownStatus));
        // The countdown restarts on every open, so the resend text reflects the time left since
        // the last send.
        mViewModel.initCountDownTimer(AppUtils.getMillisUntilFinished(account));
        LoginViewModel.mCountDownTimer.start();


        String codeTip2 = getString(R.string.code_sent) + " " + account;
        int codeStart2 = codeTip2.indexOf(account);
        int codeEnd2 = codeTip2.indexOf(account) + account.length();
        SpannableString spannableCodeTip = new SpannableString(codeTip2);
        setSpan(spannableCodeTip, codeStart2, codeEnd2);

        mBinding.tvCodeTip.setText(spannableCodeTip);

        mBinding.verifyCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() { //监听输入
            /**输入完成回调*/
            @Override
            public void onComplete(String content) {
                // authCode changes only when every cell is filled; onInput leaves the previous
                // value in place.
                authCode = content;
                validateInput();
            }

            /**输入回调*/
            @Override
            public void onInput() {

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

    private String account = "";
    private String authCode = "";
    private String type = "";
    private boolean isHide = true;

    private void validateInput() {
        // Requires exactly six code characters and a non-empty password; both code completion and
        // password edits call this.
        if (authCode.length() == 6 && !ViewUtil.getText(mBinding.etPassword).equals("")) {
            mBinding.btnRegister.setEnabled(true);
        } else {
            mBinding.btnRegister.setEnabled(false);
        }
    }

    private void setSpan(SpannableString spannableString, int start, int end) {
        //高亮账号
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span start takes the color, but text
        // inserted at its end does not.
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * type "REG" selects the set-password title; any other value shows the reset title.
     */
    public static void actionStart(Context context, String account, String type) {
        Intent intent = new Intent(context, PasswordActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_register:
                SoftInputUtil.hideSoftInput(MyApplication.getContext(), view);
                // The dialog is shown before validation; a failed check dismisses it, otherwise
                // the finish or error observer does.
                showWaitingDialog(getString(R.string.loading));
                if (checkRegisterParams(authCode, mBinding.etPassword.getEditableText().toString())) {
                    // An email account goes to registerByEmail or resetPwd; any other account goes
                    // to registerByPhone or resetPwd. Routing uses type.contains("REG") while the
                    // title uses equals, and every phone call and reset call passes the fixed
                    // value "86".
                    if (SIMCardUtil.isMail(account)) {
                        if (type.contains("REG")) {
                            mViewModel.registerByEmail(account, mBinding.etPassword.getEditableText().toString(), authCode);
                        } else {
                            mViewModel.resetPwd(account, mBinding.etPassword.getEditableText().toString(), authCode, "86");
                        }
                    } else {
                        if (type.contains("REG")) {
                            mViewModel.registerByPhone(account, mBinding.etPassword.getEditableText().toString(), authCode, "86");
                        } else {
                            mViewModel.resetPwd(account, mBinding.etPassword.getEditableText().toString(), authCode, "86");
                        }
                    }
                } else {
                    dismissWaitingDialog();
                }
                break;
            case R.id.tv_post_code:
                SoftInputUtil.hideSoftInput(MyApplication.getContext(), view);
                // ViewUtil.isClickable(3000) gates repeated taps before another code request is
                // sent.
                if (ViewUtil.isClickable(3000)) {
                    checkCodeParams(account, "86", type);
                }
                break;
            case R.id.iv_password:
                if (isHide) {
                    isHide = false;
                    mBinding.ivPassword.setImageResource(R.drawable.icon_show);
                    mBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isHide = true;
                    mBinding.ivPassword.setImageResource(R.drawable.icon_hide);
                    mBinding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            default:
                break;
        }

    }

    private void checkCodeParams(String account, String areaServer, String type) {
        //手机号或邮箱
        String error = "";
        // The phone format is tested first, then email; an account matching neither shows the
        // email error. areaServer is used only for phone codes.
        if (SIMCardUtil.isPhone(account)) {
            mViewModel.getPhoneCode(account, areaServer, type);
        } else if (SIMCardUtil.isMail(account)) {
            mViewModel.getEmailCode(account, type);
        } else {
            error = getString(R.string.email_err);
            ToastUtils.showShort(error);
        }
    }


    private boolean checkRegisterParams(String authCode, String password) {
        try {
            // 验证码必须为数字
            Integer.valueOf(authCode);
            if (authCode.length() != 6) {
                String error = getString(R.string.code_err);
                ToastUtils.showShort(error);
                return false;
            }
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.code_err));
            return false;
        }


        // Same 6-character minimum that the login screen enforces.
        if (password.length() < 6) {
            ToastUtils.showShort(getString(R.string.login_fail_tip4));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancels the shared timer only if a status has arrived and is still running, so the ticks
        // stop when this screen goes away.
        if (countStatus != null && !countStatus.isFinish()) {
            LoginViewModel.mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

}

/*
 * Runs the reset-password screen, where the user enters an account (email or phone), a
 * verification code and a new password. Each field's TextWatcher recolours that field's icon. Each
 * watcher also calls validateInput, so the confirm button is enabled only while all three fields
 * are non-empty. Clicks go to the ForgetPassViewModel: one call requests a code, another submits
 * the reset. The screen reacts through three LiveData observers for code sent, countdown ticks and
 * reset result. The isMail flag is the shared state that picks the account mode for both
 * view-model calls. The right_text toggle flips it and resets the fields.
 */
package com.gartara.jhome.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.BaseActivity;
import com.gartara.jhome.data.BaseViewModel;
import com.gartara.jhome.data.ForgetPassViewModel;
import com.gartara.jhome.utils.CountDownStatus;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ViewUtil;

public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.llSign)
    LinearLayout llSign;
    @BindView(R.id.etAccount)
    AppCompatEditText etAccount;
    @BindView(R.id.etCode)
    AppCompatEditText etCode;
    @BindView(R.id.imgPostVerifyCode)
    ImageView imgPostVerifyCode;
    @BindView(R.id.tvPostVerifyCode)
    TextView tvPostVerifyCode;
    @BindView(R.id.etPassword)
    AppCompatEditText etPassword;
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.ivAccount)
    ImageView ivAccount;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.ivPassword)
    ImageView ivPassword;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.right_text)
    TextView right_text;
    @BindView(R.id.title)
    TextView title;

    /**
     * Selects the account mode sent to checkCode and forgetpassword; the right_text click flips it
     * and reconfigures etAccount to match.
     */
    boolean isMail = true;// 邮箱注册显示true
    private ForgetPassViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences the bound views right away, so they must already be bound once
        // super.onCreate returns; initData then attaches the view-model observers that drive the
        // same views.
        initView();
        initData();
    }

    private void initView() {
        title.setText(getString(R.string.reset_password));
        right_text.setText(getString(R.string.phone_reset));

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs the shared button check first, then updates only the account icon, since
                // this watcher belongs to etAccount alone.
                validateInput();
                validateAccount();
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateInput();
                String etCodeString = ViewUtil.getText(etCode);
                if (!etCodeString.equals("")) {
                    ivCode.setImageResource(R.drawable.icon_code);
                } else {
                    ivCode.setImageResource(R.drawable.icon_code_dis);
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                validateInput();
                String etPassWordString = ViewUtil.getText(etPassword);
                if (!etPassWordString.equals("")) {
                    ivPassword.setImageResource(R.drawable.icon_password);
                } else {
                    ivPassword.setImageResource(R.drawable.icon_password_dis);
                }
            }
        });
    }

    private void initData() {
        // viewModel is still null at this point; whatever ObserverCreate returns is cast to
        // ForgetPassViewModel and kept for every later click.
        viewModel = (ForgetPassViewModel) BaseViewModel.ObserverCreate(viewModel, ForgetPassViewModel.class);
        viewModel.initCountDownTimer();
        viewModel.getCodeStatusLiveData().observe(this, aBoolean -> {
            // Only a true value changes the UI, hiding the request image and showing the countdown
            // text; false leaves the image visible so another request can be tapped.
            if (aBoolean) {
                ToastUtils.showShort(R.string.code_success);
                tvPostVerifyCode.setVisibility(View.VISIBLE);
                imgPostVerifyCode.setVisibility(View.GONE);
            }
        });
        viewModel.getCountDownData().observe(this, this::setCountDownView);
        viewModel.getStatusLiveData().observe(this, aBoolean -> {
            // The waiting dialog shown by the btnSure click is dismissed on both outcomes; only
            // success shows the toast and hands 1500L to successFinish.
            dismissWaitingDialog();
            if (aBoolean) {
                ToastUtils.showShort(R.string.forget_success);
                successFinish(1500L);
            }
        });
    }

    /**
     * While the countdown runs, the text is disabled and shows whole seconds left by integer
     * division, e.g. 59999 ms gives 59. Once it finishes, the image returns so a new code can be
     * requested.
     */
    private void setCountDownView(CountDownStatus countDownStatus) {
        if (!countDownStatus.isFinish()) {
            String Msg;
            tvPostVerifyCode.setEnabled(false);
            String strRetry = getResources().getString(R.string.forgot_password_second_retry);
            Msg = String.format(strRetry, countDownStatus.getMillisUntilFinished() / 1000);
            tvPostVerifyCode.setText(Msg);
        } else {
            tvPostVerifyCode.setVisibility(View.GONE);
            imgPostVerifyCode.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.imgPostVerifyCode, R.id.btnSure, R.id.back, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnSure:
                SoftInputUtil.hideSoftInput(MyApplication.getContext(), view);
                showWaitingDialog(R.string.loading);
                // Sends the raw field texts with the current mode; the button is reachable only
                // after validateInput has seen all three fields non-empty.
                viewModel.forgetpassword(etAccount.getText().toString(), etPassword.getText().toString(), etCode.getText().toString(), isMail);
                break;
            case R.id.imgPostVerifyCode:
                SoftInputUtil.hideSoftInput(MyApplication.getContext(), view);
                // A code is requested only when ViewUtil.isClickable(3000) returns true; the fixed
                // "86" is passed together with the current mode.
                if (ViewUtil.isClickable(3000)) {
                    String username = etAccount.getText().toString();
                    viewModel.checkCode(username, "86", isMail);
                }
                break;
            case R.id.right_text:
                SoftInputUtil.hideSoftInput(MyApplication.getContext(), view);
                // Both branches slide the form out, flip isMail and clear the fields before
                // changing the hint, the maximum length (11 digits for phone, 32 characters of
                // text for mail) and the toggle's label.
                if (isMail) {
                    llSign.startAnimation(AnimationUtils.loadAnimation(ResetPwdActivity.this, android.R.anim.slide_out_right));
                    isMail = false;
                    // Clearing the fields fires every watcher, which greys the icons and disables
                    // btnSure, so no text typed in the old mode survives the switch.
                    init();
                    etAccount.setHint(getString(R.string.phone));
                    etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//限制输入长度
                    etAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
                    right_text.setText(getString(R.string.mail_reset));
                } else {
                    llSign.startAnimation(AnimationUtils.loadAnimation(ResetPwdActivity.this, android.R.anim.slide_out_right));
                    isMail = true;
                    init();
                    etAccount.setHint(getString(R.string.mail));
                    etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});//限制输入长度
                    etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                    right_text.setText(getString(R.string.phone_reset));
                }
                break;
        }
    }

    /**
     * Recomputes the button state from all three fields on every edit, so it always reflects the
     * latest text and not just the field that changed.
     */
    private void validateInput() {
        String etAccountString = ViewUtil.getText(etAccount);
        String etPassWordString = ViewUtil.getText(etPassword);
        String etCodeString = ViewUtil.getText(etCode);
        if (etAccountString.equals("") || etPassWordString.equals("") || etCodeString.equals("")) {
            btnSure.setEnabled(false);
        } else {
            btnSure.setEnabled(true);
        }
    }

    private void validateAccount() {
        String etAccountString = ViewUtil.getText(etAccount);
        if (!etAccountString.equals("")) {
            ivAccount.setImageResource(R.drawable.icon_account);
        } else {
            ivAccount.setImageResource(R.drawable.icon_account_dis);
        }
    }

    /**
     * Setting empty text triggers the afterTextChanged watchers; the code and password hints are
     * reset, while the caller sets the account hint for the new mode.
     */
    private void init() {
        etAccount.setText("");
        etCode.setText("");
        etPassword.setText("");
        etCode.setHint(getString(R.string.verify_code));
        etPassword.setHint(getString(R.string.password_hint));
    }
}

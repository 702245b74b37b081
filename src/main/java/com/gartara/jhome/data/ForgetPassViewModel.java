/*
 * Drives the password-reset screen: it checks the account, requests an email or SMS verification
 * code, runs a 60-second resend countdown, and submits the new password. A code request that
 * succeeds starts the timer. That timer only exists after initCountDownTimer has been called, so
 * that call must come first. Code-request results go to codeStatusLiveData, and account and reset
 * outcomes go to the status LiveData.
 */
package com.gartara.jhome.data;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.gartara.jhome.R;
import com.gartara.jhome.common.Constant;
import com.gartara.jhome.utils.CountDownStatus;
import com.gartara.jhome.utils.SIMCardUtil;
import com.gartara.jhome.utils.SignUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.lormerel.rxcommhttp.bean.ErrorModel;
import com.lormerel.rxcommhttp.bean.ForgetPassReq;
import com.lormerel.rxcommhttp.http.CommonObserver;
import com.lormerel.rxcommhttp.http.RxUtil;
import com.lormerel.rxcommhttp.http.XJRetrofitComHelp;

public class ForgetPassViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> mStatusLiveData = new MutableLiveData<>();
    /**
     * This stays null until initCountDownTimer runs. A successful code request calls start() on
     * it.
     */
    private CountDownTimer mCountDownTimer;
    private final MutableLiveData<CountDownStatus> mCountDownLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> codeStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getStatusLiveData() {
        return mStatusLiveData;
    }

    public MutableLiveData<Boolean> getCodeStatusLiveData() {
        return codeStatusLiveData;
    }

    /**
     * The timer covers 60000 ms with a 1000 ms interval, so it ticks about once a second for 60
     * seconds. One CountDownStatus object is reused, so every emission is the same instance with
     * changed fields, and observers should read it right away.
     */
    public void initCountDownTimer() {
        CountDownStatus countDownStatus = new CountDownStatus();
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownStatus.setFinish(false);
                countDownStatus.setMillisUntilFinished(millisUntilFinished);
                mCountDownLiveData.setValue(countDownStatus);
            }

            @Override
            public void onFinish() {
                // When the timer finishes, it publishes the same status object with finish set to
                // true. The UI can use this to re-enable sending a code.
                countDownStatus.setFinish(true);
                mCountDownLiveData.setValue(countDownStatus);
            }
        };

    }

    public MutableLiveData<CountDownStatus> getCountDownData() {
        return mCountDownLiveData;
    }

    /**
     * An empty account publishes false and shows a toast for the mode in use. A non-empty but
     * invalid account only shows a toast. An email only needs to contain "@", so "a@b" passes,
     * while phone numbers go through SIMCardUtil.isPhone.
     */
    public void checkCode(String account, String areaCode, boolean isEmail) {

        if (!TextUtils.isEmpty(account)) {
            if (isEmail) {//邮件验证码
                if (account.contains("@")) {
                    getEmailCode(account);
                } else {
                    ToastUtils.showShort(R.string.email_err);
                }

            } else {//手机验证码
                if (SIMCardUtil.isPhone(account)) {
                    getPhoneCode(account, areaCode);
                } else {
                    ToastUtils.showShort(R.string.phone_error);
                }
            }
        } else {
            mStatusLiveData.setValue(false);
            if (isEmail) {//邮件验证码
                ToastUtils.showShort(R.string.email_empty_tip);
            } else {//手机验证码
                ToastUtils.showShort(R.string.phone_empty_tip);
            }

        }
    }

    public void getEmailCode(String email) {

        // Constant.mail_suffix is appended to the address, and the fixed "UPD" and
        // Constant.code_suffix arguments are sent with it.
        addSubscribe(XJRetrofitComHelp.getInstance("https://iot-cloud.example/authserver/").service().getEmailCode(email + Constant.mail_suffix, "UPD", Constant.code_suffix)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        // On failure, this publishes false and does not start the countdown, so
                        // the user can ask again right away.
                        codeStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean data) {
                        // The server's Boolean is published before the countdown starts. This runs
                        // even when that Boolean is false.
                        codeStatusLiveData.setValue(data);
                        mCountDownTimer.start();
                    }
                }));
    }

    public void getPhoneCode(String phone, String areaCode) {

        // The phone number also gets Constant.mail_suffix appended, which matches how the username
        // is built in forgetpassword.
        addSubscribe(XJRetrofitComHelp.getInstance("https://iot-cloud.example/authserver/").service().sendCode(phone + Constant.mail_suffix, areaCode, "UPD", Constant.code_suffix)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        codeStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean data) {
                        codeStatusLiveData.setValue(data);
                        mCountDownTimer.start();
                    }
                }));
    }

    /**
     * The username is the account plus Constant.mail_suffix, and the new password is RSA-encrypted
     * with Constant.publicKey before it is sent. The area code is set only when isEmail is false.
     * A null isEmail throws a NullPointerException when it is unboxed.
     */
    public void forgetpassword(String account, String passWord, String checkCode, Boolean isEmail) {
        ForgetPassReq forgetPassReq = new ForgetPassReq();
        forgetPassReq.setUsername(account + Constant.mail_suffix);
        forgetPassReq.setNewPass(SignUtil.RSAEncrypt(passWord, Constant.publicKey));
        forgetPassReq.setCode(checkCode);
        if (!isEmail)
            forgetPassReq.setAreaCode("86");

        addSubscribe(XJRetrofitComHelp.getInstance("https://iot-cloud.example/authserver/").service().forgetPass(forgetPassReq)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean data) {
                        // This publishes true whatever the payload is. Any value that reaches
                        // onNext is treated as a successful reset.
                        mStatusLiveData.setValue(true);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancelling the timer stops tick callbacks from reaching this LiveData after the view
        // model is cleared.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}

/*
 * Drives a sign-up screen that registers by email or phone with a six-digit code. checkCode
 * validates the account and requests a code. The server's answer goes to codeStatusLiveData, and a
 * 60-second countdown starts and publishes each tick through getCountDownData. checkContent
 * validates the code, password and agreement flag, then calls registerByEmail or registerByPhone,
 * whose outcome lands on mStatusLiveData. initCountDownTimer must run before any code request
 * answers, because both code callbacks call start on the timer field; onCleared cancels the timer.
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
import com.lormerel.rxcommhttp.bean.RegisterReq;
import com.lormerel.rxcommhttp.http.CommonObserver;
import com.lormerel.rxcommhttp.http.RxUtil;
import com.lormerel.rxcommhttp.http.XJRetrofitComHelp;

public class RegisterNewModel extends BaseViewModel{
    /**
     * Sign-up result: false on a failed local check, an empty account or a request error, and true
     * once a register request answers.
     */
    private MutableLiveData<Boolean> mStatusLiveData = new MutableLiveData<>();
    private CountDownTimer mCountDownTimer;
    private final MutableLiveData<CountDownStatus> mCountDownLiveData = new MutableLiveData<>();
    /**
     * Outcome of a code request: the server's Boolean on a response, false on error.
     */
    private final MutableLiveData<Boolean> codeStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getStatusLiveData() {
        return mStatusLiveData;
    }

    public MutableLiveData<Boolean> getCodeStatusLiveData() {
        return codeStatusLiveData;
    }

    /**
     * Builds a 60 s timer that ticks every 1000 ms. Every tick and the finish reuse one
     * CountDownStatus object, so observers get the same instance with new values. CountDownTimer
     * calls back on the looper of the thread that builds it, and setValue needs the main thread,
     * so call this there.
     */
    public void initCountDownTimer(){
        CountDownStatus redCountDownStatus = new CountDownStatus();
        mCountDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Clearing the flag on every tick matters after a restart: otherwise the shared
                // status object would still say finished from the previous run.
                redCountDownStatus.setFinish(false);
                redCountDownStatus.setMillisUntilFinished(millisUntilFinished);
                mCountDownLiveData.setValue(redCountDownStatus);
            }

            @Override
            public void onFinish() {
                redCountDownStatus.setFinish(true);
                mCountDownLiveData.setValue(redCountDownStatus);
            }
        };
    }

    public MutableLiveData<CountDownStatus> getCountDownData() {
        return mCountDownLiveData;
    }

    /**
     * check has already shown the toast for a failed field, so only false is posted here. The
     * email flag picks the endpoint, and phonePrefix is used only on the phone path.
     */
    public void checkContent(String account, String psw, String captcha, String phonePrefix, boolean email, boolean check) {
        if(check(captcha,psw,check)){
            if(email){
                registerByEmail(account, psw, captcha);
            }else{
                registerByPhone(account, psw, captcha, phonePrefix);
            }
        }else{
            mStatusLiveData.setValue(false);
        }
    }

    /**
     * An empty account posts false to the status stream and shows a toast. A badly formed one only
     * shows a toast and posts nothing. The email test is just contains("@"), so "a@b" passes.
     */
    public void checkCode(String account, String phonePrefix, boolean email) {
        if(!TextUtils.isEmpty(account)){
            if(email){
                if(account.contains("@") ){
                    getEmailCode(account);
                }else{
                    ToastUtils.showShort(R.string.email_err);
                }
            }else{
                if(SIMCardUtil.isPhone(account)){
                    getPhoneCode(account,phonePrefix);
                }else{
                    ToastUtils.showShort(R.string.phone_error);
                }
            }
        }else{
            mStatusLiveData.setValue(false);
            if(email){
                ToastUtils.showShort(R.string.email_empty_tip);
            }else{
                ToastUtils.showShort(R.string.phone_empty_tip);
            }

        }
    }


    /**
     * Checks run in order: code, then password, then agreement, stopping at the first failure with
     * its own toast. For example "012345" parses and has six characters, so it passes, while
     * "12a456" (not numeric) or "12345" (five characters) fails with code_err.
     */
    private boolean check(String captcha, String psw, Boolean check){
        try{
            // throws if the code is not numeric
            Integer.valueOf(captcha);
            if(captcha.length()!=6){
                ToastUtils.showShort(R.string.code_err);
                return false;
            }
        }catch (Exception e){
            ToastUtils.showShort(R.string.code_err);
            return false;
        }
        // Only a minimum of six characters is enforced, with no upper bound or content rule.
        if(psw.length()<6){
            ToastUtils.showShort(R.string.login_fail_tip4);
            return false;
        }
        if(!check){
            ToastUtils.showShort(R.string.agreement_tip);
            return false;
        }
        return true;
    }

    /**
     * Requests a "REG" code for the account with the suffix appended. The countdown starts on any
     * response, whichever Boolean it carries.
     */
    public void getEmailCode(String email){
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor.example/authserver/").service().getEmailCode(email+ Constant.mail_suffix,"REG", Constant.code_suffix)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        codeStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean model) {
                        codeStatusLiveData.setValue(model);
                        mCountDownTimer.start(); //开始倒计时
                    }
                })
        );
    }

    /**
     * Works like getEmailCode but goes through sendCode, with the area code sent separately from
     * the number.
     */
    public void getPhoneCode(String phone, String phonePrefix){
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor.example/authserver/").service().sendCode(phone+ Constant.mail_suffix, phonePrefix, "REG", Constant.code_suffix)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        codeStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean model) {
                        codeStatusLiveData.setValue(model);
                        mCountDownTimer.start();
                    }
                })
        );
    }


    /**
     * Sends the username with its suffix, the password RSA-encrypted with the app's public key,
     * the code and the area code. Any response posts true, whatever Boolean it carries.
     */
    public void registerByPhone(String username, String psw, String captcha, String phonePrefix){
        RegisterReq data = new RegisterReq();
        data.setUsername(username+ Constant.mail_suffix);
        data.setPassword(SignUtil.RSAEncrypt(psw, Constant.publicKey));
        data.setRandomCode(captcha);
        data.setAreaCode(phonePrefix);
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor.example/authserver/").service().registerByPhone(data)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel error) {
                        mStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean status) {
                        mStatusLiveData.setValue(true);
                    }
                }));
    }

    /**
     * Works like registerByPhone, but through the register endpoint and without an area code.
     */
    public void registerByEmail(String username, String psw, String captcha){
        RegisterReq data = new RegisterReq();
        data.setUsername(username+ Constant.mail_suffix);
        data.setPassword(SignUtil.RSAEncrypt(psw, Constant.publicKey));
        data.setRandomCode(captcha);
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor.example/authserver/").service().register(data)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel error) {
                        mStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean status) {
                        mStatusLiveData.setValue(true);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The timer exists only after initCountDownTimer has run, so it may still be null here.
        if(mCountDownTimer!=null) {
            mCountDownTimer.cancel();
        }
    }

}

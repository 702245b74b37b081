/*
 * View model for login. It passes login, verification-code, registration and password-reset
 * requests to a user repository and exposes that repository's result streams. A verification-code
 * countdown posts its progress to a static single-event stream, and repository errors reach the
 * screen through this model's error stream.
 */
package com.gartara.jhome.data.develop;

import android.os.CountDownTimer;

import com.gartara.jhome.data.BaseNewViewModel;
import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.respository.UserRepository;
import com.gartara.jhome.utils.CountDownStatus;

public class LoginViewModel extends BaseNewViewModel {

    /**
     * The timer is static, so one built by an instance outlives it. This class never starts or
     * cancels it; callers must call start() and cancel().
     */
    public static CountDownTimer mCountDownTimer;

    /**
     * Static and final, so every LoginViewModel instance and every observer shares one countdown
     * stream.
     */
    public final static SingleLiveEvent<CountDownStatus> mCountDownLiveData = new SingleLiveEvent<>();

    private UserRepository mUserRepository;

    public LoginViewModel() {
        mUserRepository = new UserRepository(getErrorMsgLiveData());
    }

    public SingleLiveEvent<CountDownStatus> getCountDownData() {
        return mCountDownLiveData;

    }

    public SingleLiveEvent<Boolean> getLoginState() {
        return mUserRepository.mLoginResultLiveData;
    }

    public SingleLiveEvent<Boolean> getCodeState() {
        return mUserRepository.mVerifyCodeResultLiveData;
    }

    public SingleLiveEvent<Boolean> getFinishState() {
        return mUserRepository.mFinishResultLiveData;
    }


    public void login(String userName, String Password, String areaCode) {
        mUserRepository.login(userName, Password, areaCode);

    }

    public void getPhoneCode(String phoneNum, String areaCode, String type) {
        mUserRepository.getPhoneCode(phoneNum, areaCode, type);
    }

    public void getEmailCode(String email, String type) {
        mUserRepository.getEmailCode(email, type);
    }

    public void registerByPhone(String phone, String pwd, String vCode, String areaCode) {
        mUserRepository.registerByPhone(phone, pwd, vCode, areaCode);

    }

    public void registerByEmail(String email, String pwd, String vCode) {
        mUserRepository.registerByEmail(email, pwd, vCode);

    }


    public void resetPwd(String account, String vCode, String pwd, String areaCode) {

        mUserRepository.resetPwd(account, vCode, pwd, areaCode);

    }


    /**
     * countDown is given in seconds: 60 gives a 60000 ms timer that ticks every 1000 ms. The timer
     * is only built here, not started. A null argument throws on unboxing, and each call replaces
     * the static timer without cancelling the previous one.
     */
    public void initCountDownTimer(Long countDown) {

        // One status object is reused for every tick and for finish. Observers must read its
        // fields when notified rather than keep the object.
        final CountDownStatus countDownStatus = new CountDownStatus();
        mCountDownTimer = new CountDownTimer(countDown * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countDownStatus.setFinish(false);
                countDownStatus.setMillisUntilFinished(millisUntilFinished);
                mCountDownLiveData.setValue(countDownStatus);
            }

            @Override
            public void onFinish() {
                // Finish sets the flag but leaves millisUntilFinished at the value from the last
                // tick.
                countDownStatus.setFinish(true);
                mCountDownLiveData.setValue(countDownStatus);

            }
        };

    }
}

/*
 * Checks account input for registration and password reset. checkRegister and checkCode decide
 * whether an account is a phone number or an email and store it with a code type. checkContent
 * checks the code and password before storing the registration or reset details. Each path ends by
 * firing a private single-event stream or by reporting an error. A 60-second countdown publishes
 * to a static stream shared by all instances, and the timer is cancelled when the model is
 * cleared.
 */
package com.gartara.jhome.data.develop;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.gartara.jhome.R;
import com.gartara.jhome.data.BaseNewViewModel;
import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.model.Http.ErrorBean;
import com.gartara.jhome.respository.UserRepository;
import com.gartara.jhome.utils.CountDownStatus;
import com.gartara.jhome.utils.SIMCardUtil;
import com.gartara.jhome.utils.ToastUtils;

public class RegisterModel extends BaseNewViewModel {
    private final SingleLiveEvent<Boolean> mCodeLiveData = new SingleLiveEvent<>();
    /**
     * These hold the last submitted values. Each request method overwrites only its own fields,
     * and nothing is reset between calls.
     */
    private String mUserName, mPassword, mRandomCode, mPhoneNum, mAreaCode,mType,mEmail;
    public static CountDownTimer mCountDownTimer;
    private boolean isEmail;
    private SingleLiveEvent<Boolean> mRegisterLiveData = new SingleLiveEvent<>();


    private SingleLiveEvent<Boolean> mResetPwdLiveData = new SingleLiveEvent<>();

    private UserRepository mUserRepository;

    /**
     * Static and final, so every RegisterModel instance and every observer shares this countdown
     * stream.
     */
    public final static SingleLiveEvent<CountDownStatus> mCountDownLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<CountDownStatus> getCountDownData() {
        return mCountDownLiveData;

    }

    public SingleLiveEvent<Boolean> getRegisterLiveData() {
        return mRegisterLiveData;
    }

    public RegisterModel() {
        mUserRepository = new UserRepository(getErrorMsgLiveData());
    }

    /**
     * Unlike getPhoneCode and getEmailCode, this sends the email-code request straight to the
     * repository instead of only storing the input.
     */
    public void getVerifyCode(String userName, String type) {
        mUserRepository.getEmailCode(userName, type);
    }

    /**
     * Only stores the phone number, area code and type, then signals the code stream. No request
     * is sent from here.
     */
    public void getPhoneCode(String userName, String areaCode, String type) {
        mPhoneNum = userName;
        mAreaCode = areaCode;
        mType =type;
        mCodeLiveData.setValue(true);
    }
    public void getEmailCode(String email,String type){
        mEmail = email;
        mType =type;
        mCodeLiveData.setValue(true);
    }

    /**
     * Stores the details and fires the register stream; resetPwd does the same for its own stream.
     * Neither sends a request itself.
     */
    public void register(String userName, String Password, String randomCode, String areaCode) {
        mUserName = userName;
        mPassword = Password;
        mRandomCode = randomCode;
        mAreaCode =areaCode;
        mRegisterLiveData.setValue(true);
    }

    public void resetPwd(String userName, String Password, String randomCode, String areaCode) {
        mUserName = userName;
        mPassword = Password;
        mRandomCode = randomCode;
        mAreaCode =areaCode;
        mResetPwdLiveData.setValue(true);
    }

    public void initCountDownTimer() {
        final CountDownStatus countDownStatus = new CountDownStatus();
        // A fixed 60000 ms countdown that ticks once per second and then finishes. It is built
        // here, but the caller starts it.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countDownStatus.setFinish(false);
                countDownStatus.setMillisUntilFinished(millisUntilFinished);
                mCountDownLiveData.setValue(countDownStatus);
            }

            @Override
            public void onFinish() {
                countDownStatus.setFinish(true);
                mCountDownLiveData.setValue(countDownStatus);

            }
        };
    }

    public void checkContent(String account, String password, String vCode,String areaCode,String type){
        if (check(vCode,password)) {
            if (SIMCardUtil.isMail(account)) {
                isEmail = true;
                if (type.contains("REG")) {
                    register(account, password, vCode,areaCode);
                }else {
                    resetPwd(account, password, vCode,areaCode);
                }
            }else if (SIMCardUtil.isPhone(account)){
                isEmail = false;
                if (type.contains("REG")) {
                    register(account, password, vCode,areaCode);
                }else {
                    resetPwd(account, password, vCode,areaCode);
                }
            }else {
                getErrorMsgLiveData().setValue(new ErrorBean(getContext().getString(R.string.email_err)));
            }
        }
    }

    /**
     * Phone is tested before email here, the reverse order of checkContent. An invalid account
     * shows a toast through the given context instead of posting to the error stream.
     */
    public void checkRegister(Context context, String account, String areaCode, String type){
        if (SIMCardUtil.isPhone(account)){
            //手机号注册
            getPhoneCode(account,areaCode,type);

        }else if (SIMCardUtil.isMail(account)){
            //邮箱注册
            getEmailCode(account,type);
        }else {
            ToastUtils.showShort(context.getString(R.string.email_err));
        }
    }



    private boolean check(String vCode,String password){

        try {
            // Parsing rejects non-numeric or null codes by throwing into the catch, which reports
            // them the same way as a wrong length. For example, "12a456" throws, and "12345"
            // parses but fails the length check.
            Integer.valueOf(vCode).intValue();
            if (vCode.length()!=6){
                getErrorMsgLiveData().setValue(new ErrorBean(getContext().getString(R.string.code_err)));
                return false;
            }
        }catch (Exception e){
            getErrorMsgLiveData().setValue(new ErrorBean(getContext().getString(R.string.code_err)));
            return false;
        }

        // The password must not be null. A password shorter than 6 characters posts the password
        // error.
        if (password.length()<6){
            getErrorMsgLiveData().setValue(new ErrorBean(getContext().getString(R.string.login_fail_tip4)));
            return false;
        }
        return true;
    }

    /**
     * The caller chooses email or phone; it is not detected. An email only needs to contain "@",
     * while a phone number must pass SIMCardUtil.isPhone, and both send type "REG". An empty or
     * null account posts the matching empty-field message.
     */
    public void checkCode(String account,String areaCode, boolean isEmail){
        // 第三个字段 True 邮箱验证 FALSE 手机验证
        this.isEmail = isEmail;
        if (!TextUtils.isEmpty(account)) {
            if (isEmail) {
                if (account.contains("@")) {

                    getEmailCode(account,"REG");

                } else {
                    getErrorMsgLiveData().setValue(new ErrorBean(getContext().getString(R.string.email_err)));
                }
            } else {
                if (SIMCardUtil.isPhone(account)){
                    getPhoneCode(account,areaCode,"REG");
                }else  {
                    getErrorMsgLiveData().setValue(new ErrorBean(getContext().getString(R.string.phone_error)));
                }

            }
        } else {
            if (isEmail) {

                getErrorMsgLiveData().setValue(new ErrorBean(getContext().getString(R.string.email_empty_tip)));;

            } else {

                getErrorMsgLiveData().setValue(new ErrorBean(getContext().getString(R.string.phone_empty_tip)));
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels the static timer so it stops posting to the shared stream once this model is
        // gone. The timer may have been built by a different instance.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}

/*
 * Checks login input, sends the RSA-encrypted credentials, saves the returned token and user keys
 * to preferences, and publishes the user. The user LiveData is static, so every instance and any
 * caller of setEmptyValue share it. Success or failure of a login attempt is reported through a
 * per-instance Boolean LiveData. isLogin reads only the stored token.
 */
package com.gartara.jhome.data;

import androidx.lifecycle.MutableLiveData;

import com.gartara.jhome.R;
import com.gartara.jhome.common.Constant;
import com.gartara.jhome.utils.SIMCardUtil;
import com.gartara.jhome.utils.SignUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.lormerel.rxcommhttp.bean.ErrorModel;
import com.lormerel.rxcommhttp.bean.LoginReq;
import com.lormerel.rxcommhttp.bean.LoginResultBean;
import com.lormerel.rxcommhttp.http.CommonObserver;
import com.lormerel.rxcommhttp.http.RxUtil;
import com.lormerel.rxcommhttp.http.XJRetrofitComHelp;
import com.lormerel.rxcommhttp.util.AppPreferencesHelper;

public class LoginViewModel extends BaseViewModel {

    /**
     * This LiveData is static and shared by every LoginViewModel. A login from any instance
     * updates the same observers.
     */
    public static MutableLiveData<LoginResultBean.UserDataBean> loginLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mLoginStatusLiveData = new MutableLiveData<>();

    public LoginViewModel() {
    }


    /**
     * A failed local check publishes false without sending any request. A passing check leaves the
     * status to be set by the login response.
     */
    public void checkLogin(String account, String password, Boolean agree) {
        if (check(account, password, agree)) {
            login(account, password);
        } else {
            mLoginStatusLiveData.setValue(false);
        }
    }

    /**
     * Only the password length and the agreement flag are checked here. For example, "12345" fails
     * with 5 characters and "123456" passes. A null agree throws a NullPointerException when it is
     * unboxed.
     */
    private boolean check(String account, String password, Boolean agree) {
        if (password.length() < 6) {
            ToastUtils.showShort(R.string.login_fail_tip4);
            return false;
        }
        if (!agree) {
            ToastUtils.showShort(R.string.agreement_tip);
            return false;
        }
        return true;
    }


    /**
     * The user counts as logged in when the stored token is not the empty string.
     */
    public static boolean isLogin() {

        boolean isToken = !AppPreferencesHelper.getInstance().getToken().equals("");
        return isToken;
    }

    /**
     * postValue lets this be called from any thread. Observers receive a blank user object, not
     * null.
     */
    public static void setEmptyValue() {
        loginLiveData.postValue(new LoginResultBean.UserDataBean());
    }

    public MutableLiveData<Boolean> getLoginStatusLiveData() {
        return mLoginStatusLiveData;
    }

    public void login(String account, String password) {
        LoginReq loginReq = new LoginReq();
        // The area code is only set when the account looks like a phone number. Email accounts are
        // sent without one.
        if (SIMCardUtil.isPhone(account))
            loginReq.setAreaCode("86");

        loginReq.setUsername(account + Constant.mail_suffix);
        loginReq.setPassword(SignUtil.RSAEncrypt(password, Constant.publicKey));
        addSubscribe(XJRetrofitComHelp.getInstance("https://iot-cloud.example/authserver/").service().login(loginReq)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<LoginResultBean>() {

                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mLoginStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(LoginResultBean loginResult) {

                        // The token and user keys are stored before the user and the true status
                        // are published. Observers that react to the status can then read them
                        // from preferences.
                        AppPreferencesHelper.getInstance().putToken(loginResult.getToken());
                        AppPreferencesHelper.getInstance().putUserId(loginResult.getUser().getUserUuid());
                        AppPreferencesHelper.getInstance().putUserSecret(loginResult.getUser().getUserSecret());
                        AppPreferencesHelper.getInstance().putUserKey(loginResult.getUser().getUserKey());
                        loginLiveData.setValue(loginResult.getUser());
                        Logger.d("userId"+loginResult.getUser().getId());
                        mLoginStatusLiveData.setValue(true);
                    }
                }));
    }
}

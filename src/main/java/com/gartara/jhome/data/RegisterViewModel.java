/*
 * Registers a user with only a username and password. checkRegister rejects an empty field with a
 * toast and posts false. Otherwise register sends the request, and mregisterStatusLiveData
 * receives the server's Boolean, or false on error.
 */
package com.gartara.jhome.data;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.gartara.jhome.R;
import com.gartara.jhome.common.Constant;
import com.gartara.jhome.utils.SignUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.lormerel.rxcommhttp.bean.ErrorModel;
import com.lormerel.rxcommhttp.bean.RegisterReq;
import com.lormerel.rxcommhttp.http.CommonObserver;
import com.lormerel.rxcommhttp.http.RxUtil;
import com.lormerel.rxcommhttp.http.XJRetrofitComHelp;

/**
 * 注册ViewModel
 */
public class RegisterViewModel extends BaseViewModel {

    /**
     * Receives false when the local check fails or the request errors, and the server's Boolean
     * on a response.
     */
    private MutableLiveData<Boolean> mregisterStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getRegisterData() {
        return mregisterStatusLiveData;
    }

    public void checkRegister(String username, String psw){
        if(check(username,psw)){
            register(username, psw);
        }else{
            mregisterStatusLiveData.setValue(false);
        }
    }

    /**
     * Only emptiness is checked. TextUtils.isEmpty treats null and "" alike, so neither reaches
     * the request.
     */
    private boolean check(String username, String psw){
        if(TextUtils.isEmpty(username)|| TextUtils.isEmpty(psw)){
            ToastUtils.showShort(R.string.login_fail_tip2);
            return false;
        }else {
            return true;
        }
    }

    /**
     * The username gets the configured suffix and the password is RSA-encrypted with the app's
     * public key before sending; no code is attached.
     */
    public void register(String username, String psw){
        final RegisterReq data = new RegisterReq();
        data.setUsername(username+ Constant.mail_suffix);
        data.setPassword(SignUtil.RSAEncrypt(psw, Constant.publicKey));
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor.example/authserver/").service().register(data)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mregisterStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean model) {
                        // Posts the server's value as is, so observers see a false answer the same
                        // way as a failed request.
                        mregisterStatusLiveData.setValue(model);
                    }
                })
        );
    }
}

/*
 * Supplies the MQTT library's account settings from the app context and from values stored in
 * AppPreferencesHelper. Each getter reads the preferences singleton on every call, so the results
 * follow whatever login data was last saved.
 */
package com.gartara.jhome.impl;

import android.content.Context;
import android.text.TextUtils;

import cc.lormerel.mqtt.account.MqttAccountConfig;

import com.gartara.jhome.MyApplication;
import com.orhanobut.logger.Logger;
import com.lormerel.rxcommhttp.util.AppPreferencesHelper;

/**
 * description ：mqtt msg接收的配置内容
 */

public class MqttAccountImpl implements MqttAccountConfig {
    @Override
    public Context getApplicationContext() {
        return MyApplication.getContext();
    }

    @Override
    public boolean isLogin() {
        // Login is judged only by a stored token: a null or empty token counts as logged out.
        boolean isLogin = !TextUtils.isEmpty(AppPreferencesHelper.getInstance().getToken());
        Logger.d("get isLogin: " + isLogin);
        return isLogin;
    }

    @Override
    public String getXJUserId() {
        return AppPreferencesHelper.getInstance().getUserId();
    }

    @Override
    public String getUserKey() {
        return AppPreferencesHelper.getInstance().getUserKey();
    }

    @Override
    public String getUserSecret() {
        return AppPreferencesHelper.getInstance().getUserSecret();
    }

    @Override
    public String getAppSource() {
        // Returns null, so no app source is given to the MQTT configuration.
        return null;
    }
}

/*
 * Configures the shared HTTP layer: it provides the application context, hands logout cleanup and
 * return-to-main navigation to AppUtils, and gives fixed API and auth server base URLs.
 */
package com.gartara.jhome.impl;

import android.content.Context;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.utils.AppUtils;
import com.lormerel.rxcommhttp.Impl.RxHttpConfig;

public class RxImpl implements RxHttpConfig {
    @Override
    public Context getApplicationContext() {
        return MyApplication.getContext();
    }

    @Override
    public void logoutClear() {
        AppUtils.logout();
    }

    @Override
    public void go2MainActivity(Context mContext) {
        // Uses AppUtils' top-activity helper with the caller's context.
        AppUtils.go2TopActivity(mContext, MainActivity.class);
    }

    @Override
    public String getApiServerUrl() {
        return "https://iot-cloud.example/appapi/";
    }

    @Override
    public String getAuthServerUrl() {
        return "https://iot-cloud.example/authserver/";
    }
}

/*
 * Process-wide singleton that forwards every call to the RxHttpConfig given to init, giving shared
 * code the host app's context, main-activity launch, logout cleanup and URLs.
 */
package com.lormerel.rxcommhttp.Impl;

import android.content.Context;

public class RxHttpImpl {

    private RxHttpConfig config;
    private static final RxHttpImpl instance = new RxHttpImpl();
    public static RxHttpImpl getInstance() {
        return instance;
    }

    /**
     * Call this before anything else: config starts null, so each delegating method throws
     * NullPointerException until then.
     */
    public void init(RxHttpConfig config){
        this.config = config;
    }

    public Context getAppContext() {
        return config.getApplicationContext();
    }

    public void logoutClear(){
        config.logoutClear();
    }

    public void go2MainActivity(Context context){
        config.go2MainActivity(context);
    }

    public String getAuthServerUrl(){
        return config.getAuthServerUrl();
    }

    public String getApiServerUrl(){
        return config.getApiServerUrl();
    }
}

/*
 * Process-wide holder for a WifiContext. The eagerly created singleton returns the stored
 * provider's application context, so init must run first; otherwise getAppContext throws
 * NullPointerException.
 */
package com.gartara.wificonfiglibrary.wifi;

import android.content.Context;

/**
 * WifiContext持有类，使用前需调用init
 */
public class WifiContextIml {

    private static final WifiContextIml instance = new WifiContextIml();
    private WifiContext wifiContext;

    public static  WifiContextIml getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(WifiContext wifiContext) {
        this.wifiContext = wifiContext;
    }

    public Context getAppContext() {
        return this.wifiContext.getApplicationContext();
    }
}

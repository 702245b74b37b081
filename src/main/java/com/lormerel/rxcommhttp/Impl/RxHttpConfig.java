/*
 * Callbacks the host app implements: application context, opening the main activity, logout
 * cleanup, and the two server URLs.
 */
package com.lormerel.rxcommhttp.Impl;

import android.content.Context;

public interface RxHttpConfig {
    Context getApplicationContext();
    void go2MainActivity(Context context);
    void logoutClear();
    String getAuthServerUrl();
    String getApiServerUrl();
}

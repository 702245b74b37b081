/*
 * Gives the Wi-Fi configuration library the application context held by MyApplication.
 */
package com.gartara.jhome.impl;

import android.content.Context;

import com.gartara.jhome.MyApplication;
import com.gartara.wificonfiglibrary.wifi.WifiContext;

public class WifiImpl implements WifiContext {
    @Override
    public Context getApplicationContext() {
        return MyApplication.getContext();
    }
}

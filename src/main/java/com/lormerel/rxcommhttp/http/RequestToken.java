/*
 * Passes the token to and from the shared AppPreferencesHelper instance; neither method keeps any
 * state of its own.
 */
package com.lormerel.rxcommhttp.http;

import com.lormerel.rxcommhttp.util.AppPreferencesHelper;

public class RequestToken {

    public static void saveToken(String token) {
        AppPreferencesHelper.getInstance().putToken(token);
    }

    public static String getToken() {
        return AppPreferencesHelper.getInstance().getToken();
    }

}

/*
 * Declares a completion callback that receives a raw HashMap, with or without an exception, and an
 * EMPTY instance whose two methods do nothing.
 */
package com.lormerel.rxcommhttp.control;

import java.util.HashMap;

public interface XJJSCallbackInterface {

    XJJSCallbackInterface EMPTY = new XJJSCallbackInterface() {
        @Override
        public void onFinished(HashMap data) {
        }

        @Override
        public void onFinishedWithError(HashMap data, Exception e) {
        }
    };

    void onFinished(HashMap data);

    void onFinishedWithError(HashMap data, Exception e);
}

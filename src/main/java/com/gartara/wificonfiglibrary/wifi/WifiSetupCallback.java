/*
 * Reports a join outcome with a uuid or an error string, and reports connection success.
 */
package com.gartara.wificonfiglibrary.wifi;

public interface WifiSetupCallback {
    void joinSucceed(String uuid);
    void joinFailed(String error);
    void connectSucceed();
}

/*
 * WifiConfig calls one of these when an Esptouch or EasyLink run ends.
 */
package com.gartara.wificonfiglibrary.wifi;

public interface WifiConfigCallback {
    void connectFailed();
    void connectSucceed();
}

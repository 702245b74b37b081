package cc.lormerel.lib.ble.callback;

/**
 * Told when the location setting is switched on or off (BLE scans need it).
 */
public interface GpsStatusCallback {

    void onGpsStatusChanged(boolean isGpsOpen);
}

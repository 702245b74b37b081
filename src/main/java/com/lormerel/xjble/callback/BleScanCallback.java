package com.lormerel.xjble.callback;

import java.util.List;

import cc.lormerel.lib.ble.BleDevice;

/**
 * @Description: 扫描监听 (XJBle.scan), on the main thread. onScanning comes once per device
 * found; onScanFinished when the scan rule's time is up, or at once with no devices when the scan
 * fails.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}

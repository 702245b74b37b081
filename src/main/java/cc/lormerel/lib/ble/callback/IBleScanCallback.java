package cc.lormerel.lib.ble.callback;

import java.util.List;

import cc.lormerel.lib.ble.BleDevice;

/**
 * Scan events, all on the main thread. onScanFinished comes only when the scan runs out its time,
 * not after stopLeScan.
 */
public abstract class IBleScanCallback {

    public abstract void onScanStarted(boolean success);

    /**
     * Every advertisement seen, so one device may be reported more than once.
     */
    public abstract void onLeDeviceScanned(BleDevice device);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    public abstract void onScanFailed(int errorCode);
}

package cc.lormerel.lib.ble.callback;

import cc.lormerel.lib.ble.exception.BleException;

/**
 * Result of a write, on the main thread. A message goes out as frames; onWriteSuccess comes per
 * frame written, and current == total marks the last one.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}

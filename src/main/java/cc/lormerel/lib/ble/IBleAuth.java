package cc.lormerel.lib.ble;

/**
 * Supplies the cloud's part of the BLE authentication. The library calls it on a worker thread,
 * so the calls may block; an empty result fails the authentication.
 */
public interface IBleAuth {

    /**
     * The random the device must sign.
     */
    String getRandom(BleDevice bleDevice);

    /**
     * The BLE key the cloud gives for the cipher the device answered; empty when the cloud refuses
     * the cipher.
     */
    String getBleKey(BleDevice bleDevice, String cipher);

    /**
     * The bind token, for bindings and the Wi-Fi details.
     */
    String getToken(BleDevice bleDevice);
}

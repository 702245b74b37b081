package cc.lormerel.lib.ble.exception;

/**
 * The device could not be authenticated: no random or BLE key from the cloud, or no answer.
 */
public class AuthException extends BleException {

    public AuthException(int code, String description) {
        super(code, description);
    }
}

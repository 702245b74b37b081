package cc.lormerel.lib.ble.exception;

/**
 * A BLE failure handed to the callbacks: a code (com.lormerel.xjble.message.ConnectErrType for
 * connections, ErrorCodeType for device replies) and a description.
 */
public class BleException extends Exception {

    private final int code;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", description='" + getMessage() + "'}";
    }
}

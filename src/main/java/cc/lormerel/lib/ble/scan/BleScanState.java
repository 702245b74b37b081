/*
 * Scan states, each carrying an int code: -1 for idle and 1 for scanning.
 */
package cc.lormerel.lib.ble.scan;

/**
 * @Description: 扫描状态码
 */
public enum BleScanState {

    STATE_IDLE(-1),
    STATE_SCANNING(1);

    private int code;

    BleScanState(int scanCode) {
        this.code = scanCode;
    }

    public int getCode() {
        return code;
    }
}

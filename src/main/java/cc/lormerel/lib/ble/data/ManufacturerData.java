package cc.lormerel.lib.ble.data;

import java.nio.charset.StandardCharsets;

/**
 * The product's manufacturer-specific advertising data: 2 ASCII bytes for the platform ("xj",
 * "tm"), a flags byte (bit 0: the device wants authentication), the product id as 4 bytes
 * big-endian, then the device id in ASCII. Data too short for this gives platform "", pid 0 and
 * did null.
 */
public class ManufacturerData {

    private String platform = "";
    private boolean needAuth;
    private int pid;
    private String did;

    public ManufacturerData(String platform, boolean needAuth, int pid, String did) {
        this.platform = platform;
        this.needAuth = needAuth;
        this.pid = pid;
        this.did = did;
    }

    public static ManufacturerData parse(byte[] data) {
        if (data == null || data.length < 8) {
            return new ManufacturerData("", false, 0, null);
        }
        int pid = ((data[3] & 0xff) << 24) | ((data[4] & 0xff) << 16) | ((data[5] & 0xff) << 8) | (data[6] & 0xff);
        return new ManufacturerData(new String(data, 0, 2, StandardCharsets.US_ASCII), (data[2] & 0x01) != 0, pid,
                new String(data, 7, data.length - 7, StandardCharsets.US_ASCII));
    }

    public String getPlatform() {
        return platform;
    }

    public boolean isNeedAuth() {
        return needAuth;
    }

    public int getPid() {
        return pid;
    }

    public String getDid() {
        return did;
    }
}

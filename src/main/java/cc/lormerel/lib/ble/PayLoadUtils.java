package cc.lormerel.lib.ble;

import com.lormerel.xjble.message.BleMessage;
import com.lormerel.xjble.message.PayLoadBean;

import java.util.ArrayList;
import java.util.List;

import cc.lormerel.lib.ble.utils.ByteUtils;

/**
 * Builds the command frames the app sends, through BleMessage's frame format.
 */
public class PayLoadUtils {

    /**
     * A set command (0x81) for one attribute with a one-byte value.
     */
    public static byte[] setData(byte typeId, byte attrId, byte value) {
        List<PayLoadBean> beans = new ArrayList<>();
        beans.add(PayLoadBean.setData(typeId & 0xff, Integer.toHexString(attrId & 0xff), value & 0xff));
        return BleMessage.setData(hex(PayLoadBean.CMD_DOWN_SET), beans);
    }

    /**
     * The Wi-Fi details (0x85): SSID, password, BSSID, bind token and the cloud domain, as strings.
     */
    public static byte[] wifiConfig(String bssid, String ssid, String password, String token, String domain) {
        List<PayLoadBean> beans = new ArrayList<>();
        beans.add(string(PayLoadBean.ATTR_ID_SSID, ssid));
        beans.add(string(PayLoadBean.ATTR_ID_PASSWORD, password));
        beans.add(string(PayLoadBean.ATTR_ID_BSSID, bssid));
        beans.add(string(PayLoadBean.ATTR_ID_TOKEN, token));
        beans.add(string(PayLoadBean.ATTR_ID_AREA, domain));
        return BleMessage.setData(hex(PayLoadBean.CMD_DOWN_WIFICONFIG), beans);
    }

    /**
     * The cloud's random for the device to sign (0x86).
     */
    public static byte[] random(String random) {
        return BleMessage.setRandom(hex(PayLoadBean.CMD_DOWN_RANDOM), ByteUtils.toHexString(random.getBytes()));
    }

    private static PayLoadBean string(byte attrId, String value) {
        return PayLoadBean.setBean(PayLoadBean.PROTOCOL_PROP_TYPE_STRING, hex(attrId), value == null ? "" : value);
    }

    static String hex(byte b) {
        return ByteUtils.toHexString(new byte[]{b});
    }
}

/*
 * Serializable holder that pairs an untyped Map of values with a DeviceData description of one
 * device. Both are plain get/set properties with no validation. DeviceData has no no-argument
 * constructor, so it is built in one step through its nine-argument constructor and can then be
 * changed field by field.
 */
package cc.lormerel.lib.http.control;

import java.io.Serializable;
import java.util.Map;

public class DeviceWebData implements Serializable {

    /**
     * Raw Map with no type parameters, so keys and values are unchecked; Java serialization of
     * this object only succeeds if the map's contents are serializable too.
     */
    private Map data;
    /**
     * Stays null until setInfo is called; nothing in this class creates it.
     */
    private DeviceData info;

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }

    public DeviceData getInfo() {
        return info;
    }

    public void setInfo(DeviceData info) {
        this.info = info;
    }


    /**
     * Static nested class, so it can be created and serialized without an enclosing DeviceWebData.
     */
    public static class DeviceData implements Serializable{
        private String deviceId;
        private String productKey;
        private String productName;
        private String deviceName;
        private String displayName;
        private String productIcon;
        private String addressSn;
        /**
         * Stored as raw ints with no range checks; any value passed in is kept as is.
         */
        private int onlineStatus;
        private int netType;

        /**
         * 设备对象
         *
         * @param deviceId     设备 Id
         * @param productKey   产品 Key
         * @param productName  产品名字
         * @param deviceName   设备名字
         * @param displayName  设备显示名字
         * @param productIcon  产品图标
         * @param onlineStatus 在线状态
         */
        public DeviceData(String deviceId, String productKey, String productName, String deviceName, String displayName, String productIcon, String addressSn, int onlineStatus, int netType) {
            // Arguments are stored in signature order: addressSn sits between productIcon and
            // onlineStatus, and netType comes last. Several neighbouring parameters share the type
            // String or int, so positional calls must follow this order exactly, because the
            // compiler will not catch a swap.
            this.deviceId = deviceId;
            this.productKey = productKey;
            this.productName = productName;
            this.deviceName = deviceName;
            this.displayName = displayName;
            this.productIcon = productIcon;
            this.addressSn = addressSn;
            this.onlineStatus = onlineStatus;
            this.netType = netType;
        }

        public String getAddressSn() {
            return addressSn;
        }

        public void setAddressSn(String addressSn) {
            this.addressSn = addressSn;
        }

        public int getNetType() {
            return netType;
        }

        public void setNetType(int netType) {
            this.netType = netType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getProductIcon() {
            return productIcon;
        }

        public void setProductIcon(String productIcon) {
            this.productIcon = productIcon;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }
    }





}

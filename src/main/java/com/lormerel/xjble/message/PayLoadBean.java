/*
 * One attribute entry of a payload: a type code from BleDataType, an attribute id and a value of
 * any type. BleMessage.parseData creates these when decoding. BleMessage.setData and getData read
 * them when encoding a request. Byte constants list the downlink command codes, property type
 * codes and attribute ids used in those frames.
 */
package com.lormerel.xjble.message;

/**
 * @Description: 蓝牙消息
 */
public class PayLoadBean<T> {

    private int typeId;
    /**
     * Decoded beans hold the id byte as signed decimal text, so 0xf5 gives "-11". The encoders in
     * BleMessage read this field as hex text.
     */
    private String attrId;
    /**
     * The runtime class must match typeId. BleMessage.setData unboxes it as Integer for integer
     * types and as Float for FLOAT32 and FLOAT64, and calls toString for STRING and ARRAY.
     */
    private T value;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public PayLoadBean(int type, String attrId, T value) {
        this.typeId = type;
        this.attrId = attrId;
        this.value = value;
    }

    public PayLoadBean(String attrId) {
        this.attrId = attrId;
    }

    public PayLoadBean() {

    }

    /**
     * Raw-typed factory; the int is boxed to Integer, which matches the int casts in
     * BleMessage.setData.
     */
    public static PayLoadBean setData(int type, String attrId, int value) {
        return new PayLoadBean(type, attrId, value);
    }

    public static PayLoadBean setBean(int type, String attrId, String value) {
        return new PayLoadBean(type, attrId, value);
    }

    /**
     * Leaves typeId at 0 and value null, which is enough for BleMessage.getData because it reads
     * attrId alone.
     */
    public static PayLoadBean getData(String attrId) {
        return new PayLoadBean(attrId);
    }


    /*
     * ************下发命令************
     */
    //验证
    public static final byte CMD_DOWN_VERIFY = 0x01;
    //设置数据
    public static final byte CMD_DOWN_SET = (byte) 0x81;
    //获取数据
    public static final byte CMD_DOWN_GET = (byte) 0x82;
    //向设备上传WiFi配置
    public static final byte CMD_DOWN_WIFICONFIG = (byte) 0x85;
    //向设备上传认证密文和服务端随机数
    public static final byte CMD_DOWN_RANDOM = (byte) 0x86;
    /*
     * ************属性类型************
     */

    //Bool型
    public static final byte PROTOCOL_PROP_TYPE_BOOL = 0x00;
    //Int8型
    public static final byte PROTOCOL_PROP_TYPE_INT8 = 0x01;
    //UInt8型
    public static final byte PROTOCOL_PROP_TYPE_UINT8 = 0x02;
    //Int16型
    public static final byte PROTOCOL_PROP_TYPE_INT16 = 0x03;
    //UInt16型
    public static final byte PROTOCOL_PROP_TYPE_UINT16 = 0x04;
    //Int32型
    public static final byte PROTOCOL_PROP_TYPE_INT32 = 0x05;
    //UInt32型
    public static final byte PROTOCOL_PROP_TYPE_UINT32 = 0x06;
    //string型
    public static final byte PROTOCOL_PROP_TYPE_STRING = 0x0b;
    //数组型
    public static final byte PROTOCOL_PROP_TYPE_ARRAY = 0x0e;

    /*
     * ************属性ID************
     */

    //WiFi名称
    public static final byte ATTR_ID_SSID = (byte) 0xf5;
    //WiFi密码
    public static final byte ATTR_ID_PASSWORD = (byte) 0xf4;
    //BSSID
    public static final byte ATTR_ID_BSSID = (byte) 0xf3;
    //绑定Token
    public static final byte ATTR_ID_TOKEN = (byte) 0xf2;
    //设备地区
    public static final byte ATTR_ID_AREA = (byte) 0xef;

    /*
     * ************属性类型************
     */

    public static final byte ATTR_TYPE_AREA = (byte) 0xed;

}

/*
 * Carries network-provisioning parameters between Android components as a Parcelable. These cover
 * device identity (productKey, did, pid, mac), the netSet and netType ints, the platform, and the
 * Wi-Fi ssid, bssid, password and security flag. Lombok's @Data generates the accessors, so
 * callers fill it through setters after the no-arg constructor. The parcel constructor,
 * writeToParcel and readFromParcel must list the fields in the same order, or values land in the
 * wrong fields.
 */
package com.gartara.jhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class NetConfigParams implements Parcelable {

    /**
     * 配网模式-热点模式
     */
    public static final int NET_SET_AP = 1;

    /**
     * 配网模式-组合模式
     */
    public static final int NET_SET_COMBO = 2;

    /**
     * 配网模式-易联模式
     */
    public static final int NET_SET_FYLINK = 3;

    /**
     * 配网模式-乐鑫模式
     */
    public static final int NET_SET_ESPTOUCH = 4;

    /**
     * 配网模式-标准模式
     */
    public static final int NET_SET_STANDARD = 5;


    private String productKey;
    private String did;
    private String pid;
    private String mac;
    private int netSet;
    private int netType;
    private String platform;
    private String ssid;
    private String bssid;
    private String password;
    /**
     * A boxed Boolean, so it may be null; that is why it goes through writeValue and readValue
     * rather than a primitive write.
     */
    private Boolean security;


    public NetConfigParams() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; inserting or reordering one
     * field misaligns every field after it.
     */
    protected NetConfigParams(Parcel parcel) {
        productKey = parcel.readString();
        did = parcel.readString();
        pid = parcel.readString();
        mac = parcel.readString();
        netSet = parcel.readInt();
        netType = parcel.readInt();
        platform = parcel.readString();
        ssid = parcel.readString();
        bssid = parcel.readString();
        password = parcel.readString();
        // readValue needs a class loader and returns Object, hence the cast; a null written by
        // writeValue reads back as null.
        security = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<NetConfigParams> CREATOR = new Creator<NetConfigParams>() {
        @Override
        public NetConfigParams createFromParcel(Parcel in) {
            return new NetConfigParams(in);
        }

        @Override
        public NetConfigParams[] newArray(int size) {
            return new NetConfigParams[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productKey);
        dest.writeString(did);
        dest.writeString(pid);
        dest.writeString(mac);
        dest.writeInt(netSet);
        dest.writeInt(netType);
        dest.writeString(platform);
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(password);
        dest.writeValue(security);
    }

    /**
     * Overwrites this object's fields in place, using the same order as the parcel constructor and
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        productKey = in.readString();
        did = in.readString();
        pid = in.readString();
        mac = in.readString();
        netSet = in.readInt();
        netType = in.readInt();
        platform = in.readString();
        ssid = in.readString();
        bssid = in.readString();
        password = in.readString();
        security = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}

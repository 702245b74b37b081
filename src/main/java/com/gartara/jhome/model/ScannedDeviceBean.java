/*
 * Describes one device found in a scan and lets Android pass it between components inside a
 * Parcel. @AllArgsConstructor generates a public constructor that takes all nine fields in
 * declaration order. The only other constructor is the protected Parcel one. writeToParcel, the
 * Parcel constructor and readFromParcel must keep the same field order. The nested
 * ProductInfoEntity and BleDevice objects are written with writeParcelable and read back through
 * their own class loaders.
 */
package com.gartara.jhome.model;

import android.os.Parcel;
import android.os.Parcelable;

import cc.lormerel.lib.ble.BleDevice;

import com.gartara.jhome.model.Http.ProductInfoEntity;

import lombok.AllArgsConstructor;
import lombok.Data;


@Data
@AllArgsConstructor
public class ScannedDeviceBean implements Parcelable {

    /**
     * The network-type constants are never read by this class's own methods.
     */
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_BLE = 2;
    public static final int NET_TYPE_MESH = 3;


    private String did;

    private String pid;

    private String mac;

    private String name;

    private String iconUrl;

    private String platform;

    /**
     * Boxed Boolean, so the value may be null; it is written with writeValue.
     */
    private Boolean auth;

    private ProductInfoEntity productInfoEntity;

    private BleDevice bleDevice;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.did);
        dest.writeString(this.pid);
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeString(this.iconUrl);
        dest.writeString(this.platform);
        dest.writeValue(this.auth);
        // writeParcelable records the object's class name before its contents, so a null object is
        // written as null and read back as null.
        dest.writeParcelable(this.productInfoEntity, flags);
        dest.writeParcelable(this.bleDevice, flags);
    }

    /**
     * Refills this existing instance in place, using the same field order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.did = source.readString();
        this.pid = source.readString();
        this.mac = source.readString();
        this.name = source.readString();
        this.iconUrl = source.readString();
        this.platform = source.readString();
        this.auth = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.productInfoEntity = source.readParcelable(ProductInfoEntity.class.getClassLoader());
        this.bleDevice = source.readParcelable(BleDevice.class.getClassLoader());
    }

    protected ScannedDeviceBean(Parcel in) {
        this.did = in.readString();
        this.pid = in.readString();
        this.mac = in.readString();
        this.name = in.readString();
        this.iconUrl = in.readString();
        this.platform = in.readString();
        this.auth = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.productInfoEntity = in.readParcelable(ProductInfoEntity.class.getClassLoader());
        this.bleDevice = in.readParcelable(BleDevice.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild one bean and newArray to size typed arrays.
     */
    public static final Creator<ScannedDeviceBean> CREATOR = new Creator<ScannedDeviceBean>() {
        @Override
        public ScannedDeviceBean createFromParcel(Parcel source) {
            return new ScannedDeviceBean(source);
        }

        @Override
        public ScannedDeviceBean[] newArray(int size) {
            return new ScannedDeviceBean[size];
        }
    };
}

package cc.lormerel.lib.ble;

import android.os.Parcel;
import android.os.Parcelable;

import cc.lormerel.lib.ble.data.ManufacturerData;
import cc.lormerel.lib.ble.utils.ByteUtils;

/**
 * A device seen by a scan: its address, name, raw manufacturer data (see ManufacturerData) and the
 * random of its last authentication.
 */
public class BleDevice implements Parcelable {

    private String name;
    private String mac;
    private byte[] manufacturerBytes;
    private ManufacturerData manufacturerData;
    private String random;

    public BleDevice(String name, String mac, byte[] manufacturerBytes) {
        this.name = name;
        this.mac = mac;
        this.manufacturerBytes = manufacturerBytes;
        this.manufacturerData = ManufacturerData.parse(manufacturerBytes);
    }

    protected BleDevice(Parcel in) {
        this(in.readString(), in.readString(), in.createByteArray());
        random = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public ManufacturerData getManufacturerData() {
        return manufacturerData;
    }

    public String getPlatform() {
        return manufacturerData.getPlatform();
    }

    /**
     * The product id as text, as com.lormerel.xjble.message.BleMessage reads it.
     */
    public String getpID() {
        return String.valueOf(manufacturerData.getPid());
    }

    /**
     * The device id from the advertising data (null when the data is too short).
     */
    public String getdID() {
        return manufacturerData.getDid();
    }

    /**
     * Whether the device asks for authentication.
     */
    public boolean getSecurity() {
        return manufacturerData.isNeedAuth();
    }

    /**
     * The raw manufacturer data, the part of the scan record the scan keeps.
     */
    public byte[] getScanRecord() {
        return manufacturerBytes;
    }

    public String bleToString() {
        return toString();
    }

    /**
     * Text as the hex of its bytes ("ab" gives "6162"), as the random goes to the device in
     * command 0x86.
     */
    public static String strTo16(String text) {
        return ByteUtils.toHexString(text.getBytes());
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + name + ", mac=" + mac + ", platform=" + getPlatform() + ", pid="
                + manufacturerData.getPid() + ", did=" + manufacturerData.getDid() + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeByteArray(manufacturerBytes);
        dest.writeString(random);
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel source) {
            return new BleDevice(source);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}

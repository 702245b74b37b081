/*
 * Holds the network credentials and provisioning method for one setup run, and carries them across
 * Android parcels. writeToParcel writes the fields in a fixed order: product key, ssid, bssid,
 * password, netSet, version. Both the Parcel constructor and readFromParcel read them back in that
 * same order, so adding or reordering a field means changing all three together. CREATOR lets
 * Android rebuild instances through the Parcel constructor.
 */
package cc.lormerel.lib.netconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <b>File description:</b>
 *
 * WiFi配置信息
 */
public class WifiConfigInfo implements Parcelable {

    /**
     * Provisioning method codes stored in netSet; WifiConfig acts only on NET_SET_FYLINK (3) and
     * NET_SET_ESPTOUCH (4).
     */
    public final static int NET_SET_AP = 1, NET_SET_ESPTOUCH = 4, NET_SET_FYLINK = 3, NET_SET_COMBO = 2, NET_SET_STANDARD = 5;

    private int version;
    private String productKey;
    private String ssid;
    private String bssid;
    private String password;
    private int netSet;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getNetSet() {
        return netSet;
    }

    public void setNetSet(int netSet) {
        this.netSet = netSet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productKey);
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(password);
        dest.writeInt(netSet);
        dest.writeInt(version);
    }

    /**
     * Overwrites every field of this existing instance, whereas the Parcel constructor builds a
     * new one.
     */
    public void readFromParcel(Parcel parcel){
        productKey = parcel.readString();
        ssid = parcel.readString();
        bssid = parcel.readString();
        password = parcel.readString();
        netSet = parcel.readInt();
        version = parcel.readInt();
    }

    /**
     * Leaves every field null or zero, so netSet defaults to 0, which matches no method code until
     * setNetSet is called.
     */
    public WifiConfigInfo(){};

    protected WifiConfigInfo(Parcel parcel) {
        productKey = parcel.readString();
        ssid = parcel.readString();
        bssid = parcel.readString();
        password = parcel.readString();
        netSet = parcel.readInt();
        version = parcel.readInt();
    }

    public static final Creator<WifiConfigInfo> CREATOR = new Creator<WifiConfigInfo>() {
        @Override
        public WifiConfigInfo createFromParcel(Parcel in) {
            return new WifiConfigInfo(in);
        }

        @Override
        public WifiConfigInfo[] newArray(int size) {
            return new WifiConfigInfo[size];
        }
    };
}

/*
 * Turns an SSID, password and device count into bytes, reads the BSSID of the currently connected
 * Wi-Fi, and starts a fresh EsptouchAsyncTask. Only one task is tracked: each execute interrupts
 * the previous one before replacing it, and cancel interrupts the current one. Set the listener
 * before execute, because it is copied into the task at start.
 */
package cc.lormerel.lib.netconfig.esptouch;

import android.content.Context;

import com.espressif.iot.esptouch.util.ByteUtil;

/**
 * Esptouch配网操作
 */
public class SmartConfig {

    private Context mContext;
    private EsptouchAsyncTask mEsptouchAsyncTask;
    private SmartConfigCallback mCallback;

    public SmartConfig(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
    }

    /**
     * configure the device to network
     *
     * @param deviceCount expected number of devices, passed on to the esptouch task
     */
    public void execute(String ssid, String pwd, int deviceCount) {
        EspWifiHelper wifiHelper = new EspWifiHelper(mContext);
        byte[] apSsid = ByteUtil.getBytesByString(ssid);
        // The BSSID comes from the network the phone is joined to now, whatever ssid is passed.
        byte[] apBssid = wifiHelper.parseBssid2bytes(wifiHelper.getWifiConnectedBssid());
        byte[] apPassword = ByteUtil.getBytesByString(pwd);
        // The count travels as decimal text, e.g. 0 becomes "0", which the task parses back.
        byte[] deviceCountData = ByteUtil.getBytesByString(String.valueOf(deviceCount));

        if (mEsptouchAsyncTask != null) {
            mEsptouchAsyncTask.cancel();
        }
        mEsptouchAsyncTask = new EsptouchAsyncTask(mContext);
        // The listener is copied here, so a later setSmartConfigListener call does not reach a
        // task already running.
        mEsptouchAsyncTask.setOnConfigListener(mCallback);
        mEsptouchAsyncTask.execute(apSsid, apBssid, apPassword, deviceCountData);
    }

    public void setSmartConfigListener(SmartConfigCallback callback) {
        this.mCallback = callback;
    }

    public void cancel() {
        if(mEsptouchAsyncTask != null) {
            mEsptouchAsyncTask.cancel();
        }
    }

    /**
     * get connected wifi ssid
     */
    public static String getApSsid(Context context) {
        EspWifiHelper wifiHelper = new EspWifiHelper(context);
        return wifiHelper.getWifiConnectedSsid();
    }

}

/*
 * Runs one of two WiFi provisioning methods, chosen by the info's netSet value, and stops them on
 * request. The esptouch path builds a SmartConfig, attaches the shared listener and executes it.
 * Its results reach the stored WifiConfigCallback as connectSucceed or onFailed(0). FyLink is
 * driven through its shared instance rather than an object owned here.
 */
package cc.lormerel.lib.netconfig;

import android.content.Context;

import cc.lormerel.lib.netconfig.esptouch.SmartConfig;
import cc.lormerel.lib.netconfig.esptouch.SmartConfigCallback;
import cc.lormerel.lib.netconfig.fylink.FyLink;
import cc.lormerel.lib.netconfig.utils.LogUtils;

import com.espressif.iot.esptouch.IEsptouchResult;

import java.util.List;

/**
 * <b>File description:</b>
 * WiFi配置
 */
class WifiConfig {

    private SmartConfig mSmartConfig;
    private WifiConfigCallback mCallback;
    /**
     * Forwards SmartConfig results while ignoring the result lists; each call is skipped while no
     * callback is stored.
     */
    private SmartConfigCallback smartConfigCallback = new SmartConfigCallback() {
        @Override
        public void onSucceed(List<IEsptouchResult> result) {
            if (mCallback != null) {
                mCallback.connectSucceed();
            }
        }

        @Override
        public void onFailed(List<IEsptouchResult> result) {
            if (mCallback != null) {
                mCallback.onFailed(0);
            }
        }
    };

    public void stopWifiConfig() {
        if (mSmartConfig != null) {
            mSmartConfig.cancel();
            LogUtils.d("stop smartconfig");
        }

        // FyLink is stopped unconditionally, even when only esptouch was started.
        FyLink.getInstance().stop();

        LogUtils.d("stop wificonfig");
    }

    public void startWifiConfig(Context context, WifiConfigInfo info, String AESKey) {
        int netSet = info.getNetSet();
        switch (netSet) {
            case WifiConfigInfo.NET_SET_FYLINK:
                FyLink.getInstance().start(info.getSsid(), info.getPassword(), AESKey);
                LogUtils.d("start fylink");
                break;
            case WifiConfigInfo.NET_SET_ESPTOUCH:
                startSmartConfig(context, info.getSsid(), info.getPassword());
                LogUtils.d("start esptouch");
                break;
            // NET_SET_AP, NET_SET_COMBO, NET_SET_STANDARD and any unknown value start nothing and
            // only log an error.
            default:
                LogUtils.e("不支持的配网方式！");
                break;
        }
    }

    private void startSmartConfig(Context context, String ssid, String password) {
        // A new SmartConfig replaces any earlier one, so stopWifiConfig cancels only the latest.
        mSmartConfig = new SmartConfig(context);
        mSmartConfig.setSmartConfigListener(smartConfigCallback);
        mSmartConfig.execute(ssid, password, 0);
    }
}

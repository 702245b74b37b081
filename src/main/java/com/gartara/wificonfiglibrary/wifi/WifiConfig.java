/*
 * Chooses a provisioning method by a numeric type and reports the outcome through
 * WifiConfigCallback. startWifiConfig stores the callback, stops every method that may still be
 * running, then starts one: 4 runs Esptouch, 5 runs SmartLink, and 3 or any other value runs
 * FyLink. The two inner callbacks turn Esptouch and EasyLink outcomes into connectSucceed or
 * connectFailed. The SmartLink and FyLink starts shown here pass no callback.
 */
package com.gartara.wificonfiglibrary.wifi;

import android.content.Context;

import com.espressif.iot.esptouch.IEsptouchResult;
import cc.lormerel.lib.netconfig.esptouch.SmartConfig;
import cc.lormerel.lib.netconfig.esptouch.SmartConfigCallback;
import com.orhanobut.logger.Logger;
import com.lormerel.smartlink.SmartLinkUtil;
import cc.lormerel.lib.netconfig.fylink.FyLink;

import io.fogcloud.sdk.easylink.api.EasylinkP2P;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.util.List;

public class WifiConfig {
    private EasylinkP2P mEasyLink;
    private SmartConfig mSmartConfig;
    private WifiConfigCallback mCallback;

    /**
     * Maps the Esptouch outcome to the caller's callback; the null check covers a caller that
     * passed no callback.
     */
    private SmartConfigCallback smartConfigCallback = new SmartConfigCallback() {
        @Override
        public void onSucceed(List<IEsptouchResult> result) {
            Logger.i("smartconfig onSuccess");
            if(mCallback != null) {
                mCallback.connectSucceed();
            }
        }

        @Override
        public void onFailed(List<IEsptouchResult> result) {
            Logger.e("smartconfig onFailure");
            if(mCallback != null) {
                mCallback.connectFailed();
            }
        }
    };

    /**
     * Same mapping for EasyLink; the code and message are only logged, on success.
     */
    private EasyLinkCallBack easyLinkCallBack = new EasyLinkCallBack() {
        @Override
        public void onSuccess(int code, String message) {
            Logger.i("easylink onSuccess,code:" + code + ",message:" + message);
            if(mCallback != null) {
                mCallback.connectSucceed();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Logger.e("easylink onFailure");
            if(mCallback != null) {
                mCallback.connectFailed();
            }
        }
    };

    public void startWifiConfig(Context context, int configType, String wifiName, String wifiPwd, WifiConfigCallback callback) {
        this.mCallback = callback;
        // Stops anything left from an earlier call before a new method starts.
        stopWifiConfig();
        switch (configType) {
            case 4:
                startEsptouch(context, wifiName, wifiPwd);
                break;
            case 5:
                startSmartLink(wifiName, wifiPwd);
                break;
            case 3:
                startFyLink(wifiName, wifiPwd);
                break;
            // Any unlisted type, e.g. 0 or 7, falls back to FyLink, the same as 3.
            default:
                startFyLink(wifiName, wifiPwd);
                break;
        }
    }

    private void startFyLink(String wifiName, String wifiPwd) {
        FyLink.getInstance().start(wifiName, wifiPwd, "YOUR_FYLINK_APP_KEY");
    }

    private void startSmartLink(String wifiName, String wifiPwd) {
        SmartLinkUtil.start(wifiName, wifiPwd);
    }

    private void startEasyLink(Context context, String wifiName, String wifiPwd) {
        EasyLinkParams params = new EasyLinkParams();
        params.ssid = wifiName;
        params.password = wifiPwd;
        // A new EasylinkP2P is created on each call and kept in mEasyLink, so stopWifiConfig can
        // stop it.
        mEasyLink = new EasylinkP2P(context);
        mEasyLink.startEasyLink(params, easyLinkCallBack);
    }

    private void startEsptouch(Context context, String wifiName, String wifiPwd) {
        mSmartConfig = new SmartConfig(context);
        mSmartConfig.setSmartConfigListener(smartConfigCallback);
        // A device count of 0 reaches the task as the text "0", which it parses back to 0.
        mSmartConfig.execute(wifiName, wifiPwd, 0);
        Logger.d("start esptouch");
    }

    /**
     * SmartLink and FyLink are stopped on every call; EasyLink and Esptouch only once they have
     * been created.
     */
    public void stopWifiConfig() {
        SmartLinkUtil.stop();
        FyLink.getInstance().stop();
        if(mEasyLink != null) {
            mEasyLink.stopEasyLink(easyLinkCallBack);
            Logger.d("stop easylink");
        }
        if(mSmartConfig != null) {
            mSmartConfig.cancel();
            Logger.d("stop smartconfig");
        }
    }

}

/*
 * Answers the BLE library's requests for a communication key, a handshake random and a connection
 * token. Each method reads did, pid and mac from the device and makes a blocking request through
 * XJApiManager. It then pulls one named field out of the JSON reply. A null device, an empty reply
 * or a reply that fails to parse gives an empty string. getRandom also stores the random in shared
 * preferences, while getToken sends the random the device object already holds.
 */
package com.gartara.jhome.iotkit;

import android.text.TextUtils;

import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.IBleAuth;
import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BleAuth implements IBleAuth {

    /**
     * 获取蓝牙通信key
     */
    @Override
    public String getBleKey(BleDevice bleDevice, String productKey) {
        if (bleDevice==null){
            return "";
        }
        String did = bleDevice.getManufacturerData().getDid();
        // The numeric pid is turned into a string by appending an empty string.
        String pid = bleDevice.getManufacturerData().getPid() + "";
        String mac = bleDevice.getMac();
        // Argument order differs among the three requests: productKey, did, pid, mac here; pid,
        // did, mac for the random; did, pid, mac, random for the token.
        String result = XJApiManager.getInstance().getBleKeySync(productKey,did,pid, mac);
        try {
            // Unlike the other two methods, there is no empty check first; any parse failure or
            // missing BleKey field is caught by the broad catch and falls through to return an
            // empty string.
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.getString("BleKey");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取蓝牙握手随机数
     *
     * @param bleDevice 蓝牙设备信息
     */
    @Override
    public String getRandom(BleDevice bleDevice) {
        if (bleDevice==null){
            return "";
        }
        String did = bleDevice.getManufacturerData().getDid();
        String pid = bleDevice.getManufacturerData().getPid()+"";
        String mac = bleDevice.getMac();
        String result = XJApiManager.getInstance().getRandomSync(pid,did, mac);
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(result);
            // Stored under the key "random" before returning; if the field is missing, getString
            // throws before anything is stored.
            SharedPrefUtils.putString("random", object.getString("random"));
            return  object.getString("random");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取蓝牙连接验证Token
     */
    @Override
    public String getToken(BleDevice bleDevice) {
        if (bleDevice==null){
            return "";
        }
        String did = bleDevice.getManufacturerData().getDid();
        String pid = bleDevice.getManufacturerData().getPid()+"";
        String mac = bleDevice.getMac();
        // The random comes from the device object, not from the value saved in preferences.
        String random = bleDevice.getRandom();

        String result = XJApiManager.getInstance().getTokenSync(did, pid, mac, random);
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}

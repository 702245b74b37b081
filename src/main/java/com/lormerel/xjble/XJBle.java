package com.lormerel.xjble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.lormerel.xjble.callback.BleGattCallback;
import com.lormerel.xjble.callback.BleNotifyCallback;
import com.lormerel.xjble.callback.BleScanCallback;
import com.lormerel.xjble.data.BleStatusCallback;
import com.lormerel.xjble.message.BleDecodeCallback;
import com.lormerel.xjble.message.BleMessage;
import com.lormerel.xjble.message.CmdType;
import com.lormerel.xjble.message.ErrorCodeType;
import com.lormerel.xjble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cc.lormerel.lib.ble.BleConnect;
import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.IBleAuth;
import cc.lormerel.lib.ble.XJBleManager;
import cc.lormerel.lib.ble.callback.BleConnectCallback;
import cc.lormerel.lib.ble.callback.BleWriteCallback;
import cc.lormerel.lib.ble.callback.IBleConnectionCallback;
import cc.lormerel.lib.ble.callback.IBleScanCallback;
import cc.lormerel.lib.ble.exception.AuthException;
import cc.lormerel.lib.ble.exception.BleException;
import cc.lormerel.lib.ble.scan.BleScanState;

/**
 * The older BLE entry point, for the screens written against it. It runs on the program's BLE
 * library: scans through XJBleManager, one link through BleConnect, the same frames (BleMessage).
 * Unlike XJBleManager.connect with an IBleAuth, these screens authenticate a device themselves:
 * they write the cloud's random (0x86), get the device's cipher through
 * BleDecodeCallback.onAuthChange and write the acknowledgement once the cloud gave the BLE key.
 * The old library's BleDevice, BleException, BleWriteCallback, BleScanState, BleLog and ByteUtils
 * are the cc.lormerel.lib.ble ones.
 */
public class XJBle {

    private static final int REQUEST_BLE_PERMISSION = 0x10;
    private static final XJBle INSTANCE = new XJBle();

    /**
     * Gives the library's own authentication nothing, so it stands aside for the screens' own.
     */
    private static final IBleAuth SCREEN_AUTH = new IBleAuth() {
        @Override
        public String getRandom(BleDevice bleDevice) {
            return "";
        }

        @Override
        public String getBleKey(BleDevice bleDevice, String cipher) {
            return "";
        }

        @Override
        public String getToken(BleDevice bleDevice) {
            return "";
        }
    };

    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private BleDevice connectedDevice;
    private BluetoothGatt gatt;
    /**
     * The connection listener of the newest connect; listeners of earlier connects stay registered
     * until XJBleManager.destroy clears them, but no longer report.
     */
    private IBleConnectionCallback stateListener;
    /**
     * The notify callbacks given since the newest connect; the next connect removes them.
     */
    private final List<BleNotifyCallback> notifyCallbacks = new ArrayList<>();

    public static XJBle getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportBle() {
        return XJBleManager.getInstance().isSupportBle();
    }

    public static boolean isBlueEnable() {
        return XJBleManager.getInstance().isBleEnable();
    }

    public static void setBleStatusCallback(BleStatusCallback callback) {
        XJBleManager.setBleStatusCallback(callback);
    }

    public Context getContext() {
        return XJBleManager.getInstance().getContext();
    }

    public void requestBlePermission(Activity activity) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_BLE_PERMISSION);
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    public BleScanState getScanSate() {
        return XJBleManager.getInstance().getScanSate();
    }

    public void scan(BleScanCallback callback) {
        Set<String> found = new HashSet<>();
        XJBleManager.getInstance().startLeScan(new IBleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                callback.onScanStarted(success);
            }

            @Override
            public void onLeDeviceScanned(BleDevice device) {
                if (found.add(device.getMac())) {
                    callback.onScanning(device);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                callback.onScanFinished(scanResultList);
            }

            @Override
            public void onScanFailed(int errorCode) {
                callback.onScanFinished(new ArrayList<>());
            }
        }, scanRuleConfig.getScanTimeOut());
    }

    public void cancelScan() {
        XJBleManager.getInstance().stopLeScan();
    }

    /**
     * Connects to a device of an earlier scan, or scans for it first.
     */
    public void connect(String mac, BleGattCallback callback) {
        callback.onStartConnect();
        XJBleManager.getInstance().connect(mac, SCREEN_AUTH, link(callback));
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        callback.onStartConnect();
        XJBleManager.getInstance().connect(bleDevice, SCREEN_AUTH, link(callback));
    }

    private BleConnectCallback link(BleGattCallback callback) {
        for (BleNotifyCallback old : notifyCallbacks) {
            XJBleManager.getInstance().removeNotifyCallback(old);
        }
        notifyCallbacks.clear();
        stateListener = new IBleConnectionCallback() {
            @Override
            public void onConnected(BleDevice device, BluetoothGatt g, int status) {
                gatt = g;
            }

            @Override
            public void onDisConnected(boolean isActiveDisconnect, BleDevice device, BluetoothGatt g, int status) {
                if (stateListener != this) {
                    return;
                }
                connectedDevice = null;
                callback.onDisConnected(isActiveDisconnect, device, g, status);
            }
        };
        XJBleManager.getInstance().addConnectionStateChangeListener(stateListener);
        return new BleConnectCallback() {
            @Override
            public void onDeviceScanned(BleDevice device) {
            }

            @Override
            public void onConnectSuccess(BleDevice device) {
                connectedDevice = device;
                callback.onConnectSuccess(device, gatt, BluetoothGatt.GATT_SUCCESS);
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                callback.onConnectFail(device, exception);
            }

            @Override
            public void onAuthSuccess(BleDevice device) {
            }

            @Override
            public void onAuthFail(BleDevice device, AuthException exception) {
            }
        };
    }

    /**
     * The connected device with this MAC, or null.
     */
    public BleDevice getConnectedDevice(String mac) {
        return XJBleManager.getInstance().isConnected(mac) ? connectedDevice : null;
    }

    /**
     * Hands every frame the device sends to the callback, raw, until the next connect. The link
     * has notifications on from its start, so this only fails when the device is not connected.
     */
    public void notifyDecode(BleDevice bleDevice, BleNotifyCallback callback) {
        if (bleDevice == null || !XJBleManager.getInstance().isConnected(bleDevice.getMac())) {
            callback.onNotifyFailure(new BleException(ErrorCodeType.ERR_NOT_READY, "not connected"));
            return;
        }
        XJBleManager.getInstance().addNotifyCallback(callback);
        notifyCallbacks.add(callback);
        callback.onNotifySuccess();
    }

    /**
     * Hands every frame the device sends to the callback, decoded: the auth answer (0x01) with the
     * device's cipher, which the cloud turns into the BLE key; the init frame (0x02); anything
     * else with its attribute values (BleMessage.decodeData).
     */
    public void indicateDecode(BleDevice bleDevice, BleDecodeCallback callback) {
        notifyDecode(bleDevice, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                callback.onIndicateSuccess();
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                callback.onIndicateFailure(exception);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                BleMessage message = BleConnect.parseFrame(data);
                callback.onCharacteristicChanged(message.getMsgId(), bleDevice.getMac(), message.getCmd(),
                        String.valueOf(message.getData().length), message.getData(), new byte[0]);
                if (CmdType.CMD_AUTH.equals(message.getCmd())) {
                    message.setRandom_cipher(message.getData());
                    callback.onAuthChange(bleDevice.getMac(), new String(message.getData()), message);
                } else if (CmdType.CMD_INIT.equals(message.getCmd())) {
                    callback.onInitChange(message);
                } else {
                    List<BleMessage> frames = Collections.singletonList(message);
                    callback.onDecodeChange(frames, BleMessage.decodeData(frames));
                }
            }
        });
    }

    /**
     * Writes a frame built by BleMessage to the connected device. The frames go in clear, as all
     * of BleConnect's do and as the devices take them, so encrypt changes nothing.
     */
    public void write(BleDevice bleDevice, Boolean encrypt, byte[] data, BleWriteCallback callback) {
        XJBleManager.getInstance().setData(data, callback);
    }

    public void disconnectAllDevice() {
        XJBleManager.getInstance().disconnect();
    }

    /**
     * Closes the link and forgets every listener.
     */
    public void destroy() {
        XJBleManager.getInstance().destroy();
        connectedDevice = null;
    }
}

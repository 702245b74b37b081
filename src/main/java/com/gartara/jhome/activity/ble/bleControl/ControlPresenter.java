/*
 * Connects a web control page to one device, over Bluetooth LE or over MQTT depending on the
 * device's net type. Page requests arrive as a HashMap plus a callback, and answers return as
 * result maps delivered on the UI thread through MainThreadCallback. On the BLE path,
 * deviceBleConnect starts a scan, connect authenticates the matched device, and bindDevice
 * registers it with the server; indicateData then turns attribute reports into DeviceModel live
 * data, and a one-byte 0x84 write from getSnapshot asks for a full snapshot. On the MQTT path,
 * deviceDataSet sends a command and polls a timer for its ack, while messageArrived pushes
 * incoming params into DeviceModel. The static dataMap, isReady and handler are shared by every
 * presenter instance, and get, set, merge and delete keep page values in a per-product preference
 * store.
 */
package com.gartara.jhome.activity.ble.bleControl;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import cc.lormerel.lib.ble.BleConnect;
import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.PayLoadUtils;
import cc.lormerel.lib.ble.XJBleManager;
import cc.lormerel.lib.ble.callback.BleConnectCallback;
import cc.lormerel.lib.ble.callback.BleDataChangeCallback;
import cc.lormerel.lib.ble.callback.BleWriteCallback;
import cc.lormerel.lib.ble.callback.IBleConnectionCallback;
import cc.lormerel.lib.ble.callback.IBleScanCallback;
import cc.lormerel.lib.ble.data.AttrModel;
import cc.lormerel.lib.ble.exception.AuthException;
import cc.lormerel.lib.ble.exception.BleException;
import cc.lormerel.lib.ble.scan.BleScanState;
import cc.lormerel.lib.ble.utils.BleLog;
import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.control.DeviceWebData;
import cc.lormerel.lib.http.control.JsonBuilder;
import com.lormerel.rxcommhttp.control.XJCallback;
import com.lormerel.rxcommhttp.control.XJJSCallbackInterface;
import cc.lormerel.lib.http.core.HttpException;
import cc.lormerel.lib.http.core.HttpModelCallback;
import cc.lormerel.lib.http.model.Device;
import cc.lormerel.lib.http.model.DeviceBindBean;
import cc.lormerel.lib.http.utils.SharedPrefUtils;
import cc.lormerel.lib.mqtt.XJMqttManager;
import cc.lormerel.lib.mqtt.callback.MsgArrivedCallback;
import cc.lormerel.lib.mqtt.callback.SendCallback;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.ble.preference.IPreferenceClient;
import com.gartara.jhome.activity.ble.preference.PreferenceManager;
import com.gartara.jhome.activity.device.control.BaseDialog;
import com.gartara.jhome.activity.device.control.ToastDialog;
import com.gartara.jhome.common.Constant;
import com.gartara.jhome.data.develop.DeviceModel;
import com.gartara.jhome.iotkit.BleAuth;
import com.gartara.jhome.utils.DataUtils;
import com.gartara.jhome.utils.LocationUtil;
import com.gartara.jhome.utils.LogUtil;
import com.gartara.jhome.utils.ViewUtil;
import com.gartara.jhome.utils.download.DownloadFileTask;
import com.gartara.jhome.utils.download.DownloadListener;
import com.lormerel.dialog.MessageDialog;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements MsgArrivedCallback so that queryStatus can register this instance with XJMqttManager
 * for device messages.
 */
public class ControlPresenter implements MsgArrivedCallback {
    /**
     * Result maps from the BLE, preference and connect paths report success under this key; the
     * MQTT set path uses isSucceed instead.
     */
    private static final String RES_STATUS_KEY = "ok";
    /**
     * Latest attribute values keyed by attribute id text: attribute reports merge into it, a full
     * snapshot replaces it, and both post it to deviceDataChange.
     */
    public static Map dataMap = new HashMap();
    public static Map<String, String> map = new HashMap<>();
    /**
     * Set to true only when a full snapshot arrives; delayRun reports a timeout only while this is
     * false, and getSnapshot and the bind error path reset it.
     */
    public static boolean isReady = false;
    /**
     * Schedules delayRun for the 30 s connect timeout and the 5 s snapshot timeout; a successful
     * bind removes it.
     */
    public static Handler handler = new Handler();
    XJJSCallbackInterface setCallback;
    /**
     * Dialogs and UI-thread delivery read the activity through this reference; once it is cleared,
     * the wrapped callbacks drop their results.
     */
    private Reference<FragmentActivity> activityRef;
    private String deviceId;
    private String productKey;
    /**
     * Attribute key last copied into dataMap by an attribute report.
     */
    private String key = "";
    private String attrId = "";
    /**
     * Start and end are in whole seconds; start is taken when a connect begins and end when each
     * scan finishes, and their difference decides whether to rescan.
     */
    private int start = 0;
    private int end = 0;
    /**
     * Replaced on every successful BLE write so that deviceDataChange receives only the attribute
     * just written.
     */
    HashMap<String, Object> getJson = new HashMap<String, Object>();
    /**
     * True while the device is still being looked for; a matching scan result clears it so that
     * onScanFinished stops restarting the scan.
     */
    private boolean isRescan = true;
    /**
     * Loading dialog that showToast builds once and reuses until hideToast dismisses it and clears
     * the field.
     */
    private AlertDialog mWaitingDialog;
    /**
     * Last non-loading toast; showing a loading dialog dismisses it first.
     */
    private BaseDialog mDialog;
    private TextView waitingTip;
    /**
     * Page callback of the latest deviceBleConnect; setReply, delayRun, the scan timeout and the
     * disconnect listener all report to it.
     */
    private XJJSCallbackInterface connectCallback;
    /**
     * Filled in on auth success from BleAuth and sent to the server by bindDevice.
     */
    private String token;
    /**
     * Its mac is set when the scan matches, and its platform and security flag are set when the
     * connection succeeds; bindDevice reads all three.
     */
    private Device deviceInfo;
    private BleAuth mBleAuth = new BleAuth();
    /**
     * The connection listener of the newest connect; earlier ones no longer report.
     */
    private IBleConnectionCallback connectionListener;
    /**
     * Cleared only for net type 1, which sends deviceDataSet down the MQTT branch; every other net
     * type keeps the BLE branch.
     */
    public boolean isBle = true;

    /**
     * Timeout shared by the connect and snapshot requests: if no snapshot has set isReady by the
     * time it runs, it hides the loading dialog and reports error code 32 with both states set to
     * "0".
     */
    public Runnable delayRun = () -> {
        if (!isReady) {
            hideToast();
            setReply(32, "0", "0");
        }
    };
    private XJJSCallbackInterface getCallback;
    /**
     * Callback of the latest getSnapshot, answered by the snapshot case in indicateData.
     */
    private XJJSCallbackInterface snapCallback;
    /**
     * Last value copied into dataMap by an attribute report, held as a JsonElement.
     */
    private Object value;
    /**
     * Set by the MQTT ack and cleared again by the polling timer.
     */
    Boolean isArrived = false;
    int count = 0;

    /**
     * The data argument is not kept. Net type 1 selects MQTT and registers for messages, net type
     * 2 sets up the BLE status live data, and any other type leaves isBle true and registers
     * nothing.
     */
    private ControlPresenter(FragmentActivity activity, DeviceWebData.DeviceData data, Device
            deviceInfo, XJCallback<String> xjCallback) {
        this.activityRef = new SoftReference<>(activity);
        this.deviceInfo = deviceInfo;
        this.deviceId = deviceInfo.getDeviceId();
        this.productKey = deviceInfo.getProductKey();
        this.xjCallback = xjCallback;
        Picker.init(activity);
        if (this.deviceInfo.getNetType() == 1) {
            isBle = false;
            queryStatus();
        } else if (this.deviceInfo.getNetType() == 2) {
            initBleStatus();
        }
    }

    /**
     * Cached pool that runs preference work and BLE payload building off the UI thread; results go
     * back through decorateOnUIThread.
     */
    final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Receives the success report when an MQTT command is acked; the page callback passed to
     * deviceDataSet is answered only on timeout.
     */
    XJCallback<String> xjCallback;
    /**
     * Only way to build a presenter; requireNonNull makes a null data argument throw a
     * NullPointerException before construction.
     */
    public static ControlPresenter from(FragmentActivity activity, DeviceWebData.DeviceData data, Device
    deviceInfo, XJCallback<String> xjCallback) {
        return new ControlPresenter(activity, Objects.requireNonNull(data), deviceInfo,xjCallback);
    }

    /**
     * Builds a MessageDialog from title, message, input, placeholder and confirmType. Confirm
     * answers {confirm:true} plus the typed text when input was given, and cancel answers
     * {confirm:false}. The callback is invoked directly, not through decorateOnUIThread.
     */
    public void showAlert(HashMap dataJson, final XJJSCallbackInterface callback) {
        final HashMap result = new HashMap<>();
        MessageDialog.Builder builder = new MessageDialog.Builder(activityRef.get());
        builder.setTitle(DataUtils.getString(dataJson.get("title"), ""))
                .setMessage(DataUtils.getString(dataJson.get("message"), ""))
                .setInput(DataUtils.getString(dataJson.get("input"), null))
                .setHint(DataUtils.getString(dataJson.get("placeholder"), ""))
                .setConfirmType(DataUtils.getString(dataJson.get("confirmType"), ""))
                .setConfirm(activityRef.get().getString(R.string.dialog_confirm))
                .setCancel(activityRef.get().getString(R.string.dialog_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        result.put("confirm", true);
                        // The EditText is read only when the page asked for an input field, so a
                        // plain confirm result has no input entry.
                        if (DataUtils.getString(dataJson.get("input"), null) != null) {
                            EditText editText = (EditText) dialog.findViewById(R.id.et_dialog_message_input);
                            result.put("input", editText.getText().toString());
                        }
                        callback.onFinished(result);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        result.put("confirm", false);
                        callback.onFinished(result);
                    }
                }).show();
    }

    /**
     * Checks BLE support, then whether BLE is enabled, then posts ble state "4" and connect state
     * "1". A scan and the 30 s timeout start only when no scan is already running; otherwise only
     * the callback and start time are updated.
     */
    public void deviceBleConnect(HashMap map, XJJSCallbackInterface callback) {
        connectCallback = callback;
        // Example: if start is 1000 and the scan ends at 1006, the 6 s gap is below 10 and the
        // scan restarts; if it ends at 1012, the timeout code 7 is reported.
        start = (int) (System.currentTimeMillis() / 1000);
        LocationUtil.requestBlePermission(activityRef.get());
        if (XJBleManager.getInstance().isSupportBle()) {
            if (XJBleManager.getInstance().isBleEnable()) {
                DeviceModel.getInstance().mBleState.postValue("4");
                DeviceModel.getInstance().mBleConnectState.postValue("1");
                if (XJBleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                    isRescan = true;
                    scanBleDevice();
                    handler.postDelayed(delayRun, 30000L);
                }
            } else {
                // BLE is switched off: error 4 with ble state "3", the same value initBleStatus
                // posts for a disabled adapter.
                setReply(CONNECT_ERROR_CODE, "3", "0");
            }
        } else {
            // No BLE hardware: error 2 with ble state "1".
            setReply(REQUEST_NO_SUPPORT_ERROR, "1", "0");
        }
    }

    /**
     * Success is reported only for error code 0. For example, setReply(0, "4", "4") answers
     * {ok:true, errorCode:0} and posts "4" to both live data values.
     */
    private void setReply(int errorCode, String ble, String connect) {
        connectCallback(errorCode == 0, errorCode);
        DeviceModel.getInstance().mBleState.postValue(ble);
        DeviceModel.getInstance().mBleConnectState.postValue(connect);
    }

    /**
     * errorCode values sent to the page through connectCallback; setReply treats only RESULT_OK as
     * success.
     */
    public static final int RESULT_OK = 0;
    public static final int REQUEST_NO_SUPPORT_ERROR = 2;
    public static final int CONNECT_ERROR_CODE = 4;
    public static final int CONNECTTIMEOUT_ERROR_CODE = 7;
    public static final int CONNECT_AUTHBLE = 8;
    public static final int CONNECT_STATE_ERROR_CODE = 10;

    public void deviceDataGet(HashMap map, XJJSCallbackInterface callback) {

    }

    /**
     * Runs only when a mac is known and that device is connected, and only when
     * ViewUtil.isClickable(1000) allows it. It writes the single byte 0x84; the reply comes back
     * through indicateData, and delayRun reports a timeout after 5 s. When not connected, it only
     * hides the loading dialog and does not answer the callback.
     */
    public void getSnapshot(HashMap map, XJJSCallbackInterface callback) {
        snapCallback = callback;
        if (deviceInfo.getMac() != null && XJBleManager.getInstance().isConnected(deviceInfo.getMac())) {
            if (ViewUtil.isClickable(1000)) {
                // Cleared so that delayRun can report if no snapshot answers this write.
                isReady = false;
                handler.postDelayed(delayRun, 5000);
                BleConnect.getInstance().write(new byte[]{(byte) 0x84}, (byte) 0, new BleWriteCallback() {
                    // A failed write answers with errorCode 2, the same code the BLE set path uses
                    // for write failure.
                    public void onWriteFailure(BleException exception) {
                        HashMap result = new HashMap();
                        result.put("msgId", System.currentTimeMillis());
                        result.put(RES_STATUS_KEY, false);
                        result.put("errorCode", 2);
                        decorateOnUIThread(snapCallback).onFinished(result);
                    }

                    @Override
                    public void onWriteSuccess(int requestId, int resultCode, byte[] data) {
                        if (requestId == resultCode) {
                            new Thread(() -> {

                            }).start();
                        }
                    }
                });
            }
        } else {
            hideToast();
        }
    }

    /**
     * After registration, each MQTT message for this device reaches messageArrived.
     */
    public void queryStatus() {
        XJMqttManager.getInstance().addMsgArrivedCallback(this);
    }

    /**
     * The BLE branch parses typeId, attrId and value on the executor and answers errorCode 4 when
     * one is missing or not numeric, 2 when the write fails and 0 when it succeeds. The MQTT
     * branch sends key and value as one command and waits up to 15 s for the ack.
     */
    public void deviceDataSet(HashMap map, XJJSCallbackInterface callback) {
        if (isBle) {
            executor.submit(() -> {
                HashMap result = new HashMap();
                this.setCallback = callback;
                String typeId = DataUtils.getString(map.get("typeId"), null);
                String attrId = DataUtils.getString(map.get("attrId"), null);
                String value = DataUtils.getString(map.get("value"), null);
                if (typeId != null && attrId != null && value != null) {
                    byte[] bytes;
                    try {
                        // Each number is cast to a byte, so only its low 8 bits are sent; for
                        // example, "300" becomes 44.
                        bytes = PayLoadUtils.setData((byte) Integer.parseInt(typeId), (byte) Integer.parseInt(attrId), (byte) Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        result.put("msgId", 0);
                        result.put(RES_STATUS_KEY, false);
                        result.put("errorCode", 4);
                        decorateOnUIThread(setCallback).onFinished(result);
                        return;
                    }
                    XJBleManager.getInstance().setData(bytes, new BleWriteCallback() {

                        @Override
                        public void onWriteSuccess(int requestId, int resultCode, byte[] data) {
                            // A write counts as done only when requestId equals resultCode; any
                            // other notification is ignored and leaves the page unanswered.
                            if (requestId != resultCode) {
                                return;
                            }
                            // For example, writing value "1" to attribute "5" posts {"5":1} to
                            // deviceDataChange.
                            getJson = new HashMap<String, Object>();
                            new Thread(() -> {
                                getJson.put(attrId, Integer.parseInt(value));
                                DeviceModel.getInstance().deviceDataChange.postValue(getJson);
                            }).start();
                            try {
                                result.put("msgId", 0);
                                result.put(RES_STATUS_KEY, true);
                                result.put("errorCode", 0);
                                decorateOnUIThread(setCallback).onFinished(result);
                            } catch (Exception e) {
                                decorateOnUIThread(setCallback).onFinishedWithError(result, e);
                            }
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            try {
                                result.put("msgId", 0);
                                result.put(RES_STATUS_KEY, false);
                                result.put("errorCode", 2);
                                decorateOnUIThread(setCallback).onFinished(result);
                            } catch (Exception e) {
                                decorateOnUIThread(setCallback).onFinishedWithError(result, e);
                            }
                        }
                    });
                } else {
                    try {
                        result.put("msgId", 0);
                        result.put(RES_STATUS_KEY, false);
                        result.put("errorCode", 4);
                        decorateOnUIThread(setCallback).onFinished(result);
                    } catch (Exception e) {
                        decorateOnUIThread(setCallback).onFinishedWithError(result, e);
                    }
                }
            });
        } else {
            // The topic is "/" + productKey + "/" + deviceId + "/" + the stored topic; for
            // example, p1, d1 and set give "/p1/d1/set".
            final HashMap result = new HashMap();
            this.setCallback = callback;
            String key = DataUtils.getString(map.get("key"), null);
            String value = DataUtils.getString(map.get("value"), null);
            HashMap<String, String> params = new HashMap<>(1);
            params.put(key, String.valueOf(value));
            String topic = SharedPrefUtils.getString("topic");
            String substring = "/" + deviceInfo.getProductKey() + "/" + deviceInfo.getDeviceId() + "/" + topic;
            // A one-element array lets the anonymous SendCallback set a flag that the timer task
            // reads, since captured locals must be effectively final.
            final boolean[] arrived = {false};
            XJMqttManager.getInstance().sendCmd(substring, params, new SendCallback() {
                @Override
                public void onSendSucceed() {

                }

                @Override
                public void onSendFailed(int errorCode, String message) {

                }

                @Override
                public void onAckReceived() {
                    // setReplyLiveData is posted on every ack, even when there is no xjCallback to
                    // notify.
                    DeviceModel deviceModel = DeviceModel.getInstance();
                    if (null != xjCallback) {
                        isArrived = true;
                        arrived[0] = true;
                        decorateOnUIThreadNew(xjCallback).onSuccess(JsonBuilder.forObject()
                                .with("msgId", System.currentTimeMillis())
                                .with("isSucceed", true)
                                .with("error", "")
                                .build());
                    }
                    deviceModel.setReplyLiveData.postValue(true);
                }
            });


            // The timer is kept in an array so that the task can cancel it and clear its own
            // reference.
            Timer[] t = new Timer[]{new Timer()};
            // Runs every 1000 ms starting at once: an ack seen on a run stops polling and hides
            // the loading dialog, and when ticks reaches 15 (about 15 s later) the page callback
            // gets isSucceed false.
            t[0].schedule(new TimerTask() {
                private int ticks = 0;

                @Override
                public void run() {
                    // Runs 0 to 14 only check for the ack; the run at 15 s reports the failure.
                    if (ticks == 15) {
                        result.put("msgId", System.currentTimeMillis());
                        result.put("isSucceed", false);
                        result.put("error", "");
                        decorateOnUIThread(callback).onFinished(result);
                        t[0].cancel();
                        t[0] = null;
                        ticks = 0;
                        isArrived = false;
                        // 消失loading
                        hideToast();
                    } else {
                        if (arrived[0]) {
                            // 取消定时轮训
                            t[0].cancel();
                            t[0] = null;
                            ticks = 0;
                            isArrived = false;
                            // 消失loading
                            hideToast();
                        }
                    }
                    ticks++;
                }
            }, 0, 1000);
        }
    }

    @Override
    public void messageArrived(String cmdType, String topic, String message) {
        try {
            HashMap<String, String> pp = new HashMap<String, String>();
            Gson gson = new Gson();
            JSONObject json = JSONObject.parseObject(message);
            JSONObject deviceJson = json.getJSONObject("params");
            DeviceModel deviceModel = DeviceModel.getInstance();
            if (cmdType.equals("iot_status")) {
                int onlineStatus = deviceJson.getInteger("status");
                    DeviceModel.getInstance().deviceWebData.getValue().getInfo().setOnlineStatus(onlineStatus);
            }
            if(cmdType.equals("delete")){
                deviceModel.deviceDel.postValue(true);
            }
            DeviceModel.getInstance().mDeviceControl.postValue(deviceJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a ToastDialog with a string resource message; it is not stored in mDialog, so neither
     * hideToast nor a later loading dialog dismisses it.
     */
    public void toast(String msgType, int msg, int dismiss) {
        new ToastDialog.Builder(activityRef.get())
                .setType(msgType)
                .setMessage(msg)
                .setDuration(dismiss)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                }).show();
    }

    /**
     * The type defaults to "normal". "loading" dismisses any toast, creates the non-cancelable
     * waiting dialog if needed, sets its title and shows it; any other type hides the loading
     * dialog and shows a ToastDialog whose duration defaults to 2000 ms.
     */
    public void showToast(HashMap map) {
        String type = DataUtils.getString(map.get("type"), "normal");
        if ("loading".equals(type)) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            // The dialog and its tip view are built only when none exists, so repeated loading
            // calls just change the title text.
            if (mWaitingDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
                View view = LayoutInflater.from(activityRef.get()).inflate(R.layout.view_dialog_waiting, null);
                waitingTip = view.findViewById(R.id.waiting_tips);
                builder.setView(view);
                builder.setCancelable(false);
                mWaitingDialog = builder.create();
            }
            if (waitingTip != null) {
                waitingTip.setText(DataUtils.getString(map.get("title"), ""));
            }
            mWaitingDialog.show();
        } else {
            hideToast();
            mDialog = new ToastDialog.Builder(activityRef.get())
                    .setType(type)
                    .setMessage(DataUtils.getString(map.get("title"), ""))
                    .setDuration(DataUtils.getInt(map.get("duration"), 2000))
                    .show();
        }
    }

    /**
     * Dismisses only the loading dialog; a toast in mDialog stays until its own duration ends.
     */
    public void hideToast() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    /**
     * get, set, merge and delete all pass productKey, so devices of the same product share these
     * stored values.
     */
    public static IPreferenceClient preference(String id) {
        return PreferenceManager.getInstance().getClient(id);
    }

    /**
     * "keys" must be an ArrayList. Each entry is turned into text with String.valueOf, so the
     * number 1 reads key "1". The answer is {config:{key:value...}, ok:true}.
     */
    public void get(HashMap map, XJJSCallbackInterface callback) {
        executor.execute(() -> {
            final HashMap result = new HashMap();
            ArrayList<Object> objects = (ArrayList<Object>) map.get("keys");
            IPreferenceClient preference = preference(productKey);
            HashMap<String, Object> config = new HashMap<>();
            for (int i = 0; i < objects.size(); i++) {
                String key = String.valueOf(objects.get(i));
                config.put(key, preference.getObject(key, Object.class));
            }
            result.put("config", config);
            result.put(RES_STATUS_KEY, true);
            decorateOnUIThread(callback).onFinished(result);
        });
    }

    /**
     * "key" must be present and is stored with its value as given. A failure ends the task inside
     * the discarded Future returned by submit, so the page gets no answer.
     */
    public void set(HashMap map, XJJSCallbackInterface callback) {
        executor.submit(() -> {
            final HashMap result = new HashMap();
            Object value = map.get("value");
            preference(productKey).set(Objects.requireNonNull(map.get("key")).toString(), value);
            result.put(RES_STATUS_KEY, true);
            decorateOnUIThread(callback).onFinished(result);
        });
    }

    /**
     * Each entry of "data" is written with its key turned into text, so merging {a:1} keeps every
     * other stored key.
     */
    public void merge(HashMap map, XJJSCallbackInterface callback) {
        executor.submit(() -> {
            final HashMap result = new HashMap();
            HashMap data = (HashMap) map.get("data");
            IPreferenceClient preference = preference(productKey);
            Set<Map.Entry<String, Object>> entries = Objects.requireNonNull(data).entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                preference.set(String.valueOf(entry.getKey()), entry.getValue());
            }
            result.put(RES_STATUS_KEY, true);
            decorateOnUIThread(callback).onFinished(result);
        });
    }

    /**
     * Unlike get, this reads the key list from "key"; each listed key is removed from the
     * product's store.
     */
    public void delete(HashMap map, XJJSCallbackInterface callback) {
        executor.submit(() -> {
            final HashMap result = new HashMap();
            ArrayList<Object> objects = (ArrayList<Object>) map.get("key");
            IPreferenceClient preference = preference(productKey);
            for (int i = 0; i < objects.size(); i++) {
                preference.remove(String.valueOf(objects.get(i)));
            }
            result.put(RES_STATUS_KEY, true);
            decorateOnUIThread(callback).onFinished(result);
        });
    }

    /**
     * A missing mode becomes the text "null" through String.valueOf before it reaches
     * Picker.about.
     */
    public void showPicker(HashMap map, XJJSCallbackInterface callback) {
        String mode = String.valueOf(map.get("mode"));
        Picker.about(activityRef.get(), mode).pick(map, callback);
    }

    public void showPrivacyPage(HashMap map, XJJSCallbackInterface callback) {

    }

    /**
     * Wraps the callback so that results computed on executor or BLE threads are delivered on the
     * UI thread; a null callback throws here.
     */
    final XJJSCallbackInterface decorateOnUIThread(XJJSCallbackInterface callback) {
        return new MainThreadCallback(callback);
    }

    /**
     * Same UI-thread wrapping for XJCallback; it is used for the MQTT ack report.
     */
    private <T> XJCallback<T> decorateOnUIThreadNew(XJCallback<T> callback) {
        return new ThreadCallback<>(callback);
    }

    /**
     * Forwards success and failure with runOnUiThread, and drops them once the activity reference
     * has been cleared.
     */
    private class ThreadCallback<T> implements XJCallback<T> {

        private final XJCallback<T> callback;

        private ThreadCallback(final XJCallback<T> callback) {
            this.callback = Objects.requireNonNull(callback);
        }

        @Override
        public void onSuccess(T result) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> callback.onSuccess(result));
            }
        }

        @Override
        public void onFailure(Exception e) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> callback.onFailure(e));
            }
        }

    }

    /**
     * Forwards both finish calls with runOnUiThread; results are dropped silently if the activity
     * has been cleared.
     */
    private class MainThreadCallback implements XJJSCallbackInterface {

        private final XJJSCallbackInterface callback;

        private MainThreadCallback(final XJJSCallbackInterface callback) {
            this.callback = Objects.requireNonNull(callback);
        }

        @Override
        public void onFinished(HashMap result) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> callback.onFinished(result));
            }
        }

        @Override
        public void onFinishedWithError(HashMap result, Exception error) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> callback.onFinishedWithError(result, error));
            }
        }

    }

    /**
     * Registered once a connection succeeds. Each report is turned into a JsonObject keyed by
     * attribute id; cmdType 3 merges it into dataMap, a full snapshot replaces dataMap and answers
     * snapCallback, and other command types are ignored.
     */
    private void indicateData() {
        XJBleManager.getInstance().addDataChangeListener(new BleDataChangeCallback() {
            @Override
            public void onDataChanged(byte cmdType, List<AttrModel> attrModels) {
                JsonObject jsonObject = new JsonObject();
                for (AttrModel a : attrModels) {
                    jsonObject.addProperty(String.valueOf(a.getAttrId()), a.getValue());
                    BleLog.d("attrModels" + attrModels);
                }
                Gson gson = new Gson();
                switch (cmdType) {
                    // attribute change report
                    case 3:
                        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                            key = String.valueOf(entry.getKey());
                            // In this branch dataMap holds JsonElement values, while the snapshot
                            // branch stores values that Gson has already converted.
                            value = entry.getValue();
                            dataMap.put(key, value);
                        }
                        DeviceModel.getInstance().deviceDataChange.postValue(dataMap);
                        break;
                    // full status snapshot (0x84)
                    case -124:
                        // Setting this stops the pending delayRun from reporting a timeout.
                        isReady = true;
                        // Gson turns the JsonObject into a plain Map, with numbers as Double; for
                        // example {"5":1} becomes {"5":1.0}.
                        dataMap = gson.fromJson(jsonObject, Map.class);
                        DeviceModel.getInstance().deviceDataChange.postValue(dataMap);

                        HashMap result = new HashMap();
                        // The answer carries the whole snapshot under "data" and goes to the
                        // callback of the latest getSnapshot.
                        executor.submit(() -> {
                            try {
                                result.put("msgId", System.currentTimeMillis());
                                result.put(RES_STATUS_KEY, true);
                                result.put("errorCode", RESULT_OK);
                                result.put("data", dataMap);
                                decorateOnUIThread(snapCallback).onFinished(result);
                            } catch (Exception e) {
                                decorateOnUIThread(snapCallback).onFinishedWithError(result, e);
                            }
                        });
                        hideToast();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Accepts only a device whose manufacturer did equals deviceId and whose pid, as text, equals
     * productKey; for example, pid 1024 matches productKey "1024". A match stops the scan, records
     * the mac and connects. When a scan finishes, it restarts if under 10 s have passed and no
     * match was found, and otherwise reports timeout code 7.
     */
    private void scanBleDevice() {
        XJBleManager.getInstance().startLeScan(new IBleScanCallback() {
            @Override
            public void onLeDeviceScanned(BleDevice device) {
                if (device.getPlatform().equals("tm")) {
                    LogUtil.d("start ble scan :" + device.getManufacturerData().getDid() + device.getManufacturerData().getPid());
                }
                // Devices without a positive pid or without a did are skipped before matching.
                if (device.getManufacturerData().getPid() <= 0 || device.getManufacturerData().getDid() == null) {
                    return;
                }
                if (device.getManufacturerData().getDid().equals(deviceId)
                        && (device.getManufacturerData().getPid() + "").equals(productKey)) {
                    isRescan = false;
                    XJBleManager.getInstance().stopLeScan();
                    deviceInfo.setMac(device.getMac());
                    connect(device);
                    DeviceModel.getInstance().mBleConnectState.postValue("2");
                    BleLog.d("errorTestonLeDeviceScanned");
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                // start scan result.
                LogUtil.d("start ble scan :" + success);
                BleLog.d("errorTestonScanStarted");
            }

            @Override
            public void onScanFailed(int errorCode) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                end = (int) (System.currentTimeMillis() / 1000);
                // Both values are whole seconds, so a scan ending 9.9 s after start can still
                // compute a 9 s gap and restart.
                if (end - start < 10) {
                    if (isRescan) {
                        DeviceModel.getInstance().mBleConnectState.postValue("1");
                        scanBleDevice();
                    }
                } else {
                    connectCallback(false, CONNECTTIMEOUT_ERROR_CODE);
                    DeviceModel.getInstance().mBleConnectState.postValue("0");
                }
                // scan result.
            }
        });
    }

    /**
     * Each call stores a new listener before registering it. Only a status-0 disconnect, the
     * successful GATT status, on the current listener reports code 10 and connect state "0".
     */
    private void connect(BleDevice bleDevice) {
        connectionListener = new IBleConnectionCallback() {
            @Override
            public void onConnected(BleDevice device, BluetoothGatt gatt, int status) {
            }

            @Override
            public void onDisConnected(boolean isActiveDisconnect, BleDevice device, BluetoothGatt gatt, int status) {
                if (status == 0 && connectionListener == this) {
                    connectCallback(false, CONNECT_STATE_ERROR_CODE);
                    DeviceModel.getInstance().mBleConnectState.postValue("0");
                }
            }
        };
        XJBleManager.getInstance().addConnectionStateChangeListener(connectionListener);
        // onConnectSuccess records the platform and security flag and starts indicateData;
        // onAuthSuccess derives the token and calls bindDevice; onAuthFail disconnects, destroys
        // the manager and reports code 8 with ble state "2".
        XJBleManager.getInstance().connect(bleDevice, mBleAuth,
                new BleConnectCallback() {
                    @Override
                    public void onDeviceScanned(BleDevice device) {
                        BleLog.d("errorTestonDeviceScanned");
                        // Uses the same did and pid match as the scan callback before marking the
                        // device as found.
                        if (device.getManufacturerData().getPid() <= 0 || device.getManufacturerData().getDid() == null) {
                            return;
                        }
                        if (device.getManufacturerData().getDid().equals(deviceId) && (device.getManufacturerData().getPid() + "").equals(productKey)) {
                            isRescan = false;
                            XJBleManager.getInstance().stopLeScan();
                            DeviceModel.getInstance().mBleConnectState.postValue("2");
                        }
                    }

                    @Override
                    public void onConnectSuccess(BleDevice device) {
                        deviceInfo.setPlatform(device.getPlatform());
                        deviceInfo.setSecurity(device.getManufacturerData().isNeedAuth());
                        indicateData();
                    }

                    @Override
                    public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    }

                    @Override
                    public void onAuthSuccess(BleDevice device) {
                        // The "xj" platform gets the stored random string set on the device before
                        // its token is derived; other platforms use the random value read from the
                        // device.
                        if ("xj".equals(device.getPlatform())) {
                            device.setRandom(SharedPrefUtils.getString("random"));
                            token = mBleAuth.getToken(device);
                        } else {
                            token = mBleAuth.getRandom(device);
                        }
                        bindDevice();
                        LogUtil.d("get random string empty" + device);
                        BleLog.d("errorTestonAuthSuccess");
                    }

                    @Override
                    public void onAuthFail(BleDevice device, AuthException exception) {
                        XJBleManager.getInstance().disconnect();
                        XJBleManager.getInstance().destroy();
                        setReply(CONNECT_AUTHBLE, "2", "0");
                    }
                });
    }

    /**
     * Builds {ok, errorCode} and sends it to the stored connect callback on the UI thread.
     */
    private void connectCallback(boolean ok, int errorcode) {
        HashMap result = new HashMap();
        try {
            result.put(RES_STATUS_KEY, ok);
            result.put("errorCode", errorcode);
            decorateOnUIThread(connectCallback).onFinished(result);
        } catch (Exception e) {
            decorateOnUIThread(connectCallback).onFinishedWithError(result, e);
        }
    }

    /**
     * Posts ble state "4" when BLE is enabled and "3" when it is not, and connect state "0". The
     * static status callback repeats the same on each adapter change, so every toggle resets the
     * connect state to "0".
     */
    public static void initBleStatus() {
        if (XJBleManager.getInstance().isBleEnable()) {
            DeviceModel.getInstance().mBleState.postValue("4");
        } else {
            DeviceModel.getInstance().mBleState.postValue("3");
        }
        DeviceModel.getInstance().mBleConnectState.postValue("0");
        XJBleManager.setBleStatusCallback((status -> {
            if (status) {
                DeviceModel.getInstance().mBleState.postValue("4");
            } else {
                DeviceModel.getInstance().mBleState.postValue("3");
            }
            DeviceModel.getInstance().mBleConnectState.postValue("0");
        }));
    }

    /**
     * Sends the platform, token, device id, product id and mac gathered during scan, connect and
     * auth to the server. On error, it clears isReady, stops the scan, disconnects, destroys the
     * manager and reports code 8; on success, it reports RESULT_OK with both states "4". Both
     * outcomes run on the UI thread.
     */
    private void bindDevice() {
        DeviceBindBean deviceBindBean = new DeviceBindBean();
        deviceBindBean.setPlatform(deviceInfo.getPlatform());
        deviceBindBean.setToken(token);
        deviceBindBean.setDeviceId(deviceInfo.getDeviceId());
        deviceBindBean.setProductId(deviceInfo.getProductKey());
        deviceBindBean.setMac(deviceInfo.getMac());

        XJApiManager.getInstance().bleBind(deviceBindBean, new HttpModelCallback<Object>() {
            @Override
            public void onError(String errMsg, HttpException e) {
                LogUtil.d("onError99999999");
                // The error handler works on the activity's UI thread, where setReply also posts
                // the ble and connect states.
                activityRef.get().runOnUiThread(() -> {
                    isReady = false;
                    XJBleManager.getInstance().stopLeScan();
                    XJBleManager.getInstance().disconnect();
                    XJBleManager.getInstance().destroy();
                    setReply(CONNECT_AUTHBLE, "2", "0");
                });
            }

            @Override
            public void onSuccess(String message, Object data) {
                BleLog.d("errorTest999999999");
                activityRef.get().runOnUiThread(() -> {
                    // connected and bound: the connect's timeout is no longer pending
                    handler.removeCallbacks(delayRun);
                    // Stops any scan still running before success is reported.
                    XJBleManager.getInstance().stopLeScan();
                    setReply(RESULT_OK, "4", "4");
                });
            }
        });
    }


    private void downLoadFile() {
        String dir = activityRef.get().getExternalFilesDir(null) + File.separator + String.format("XJTemplates/%s", "ota");
        String m = dir + File.separator + "1.0";
        DownloadFileTask downloadFile = new DownloadFileTask(m, new DownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFailed() {

            }
        });
        downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Constant.getInstance().H5_test_url);
    }

    public void revokePrivacyAuthorization() {

    }
}

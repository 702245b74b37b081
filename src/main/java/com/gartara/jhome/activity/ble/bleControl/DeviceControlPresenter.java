/*
 * Links a device-control page to one device, over Bluetooth LE or over MQTT as the device's net
 * type decides, and answers each page request through the callback map interface. For BLE, a
 * connect request scans for the advertised device id and product key, connects, subscribes, and
 * for secure devices runs a random, cipher, key and bind exchange through UserDeviceViewModel
 * LiveData. Snapshot, get and set requests write command frames; the decoded replies in indicate()
 * are sent to the callback saved by the latest request of that kind. MQTT replies come in through
 * messageArrived and are posted to the shared DeviceViewModel. Per-product key-value storage,
 * dialogs and pickers sit alongside, with off-thread work moved back to the UI thread through
 * activityRef.
 */
package com.gartara.jhome.activity.ble.bleControl;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import cc.lormerel.mqtt.config.DeviceOnlineStatus;
import cc.lormerel.mqtt.config.MQTTManager;
import cc.lormerel.mqtt.config.MqttReceivedCallback;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.ble.preference.IPreferenceClient;
import com.gartara.jhome.activity.ble.preference.PreferenceManager;
import com.gartara.jhome.activity.device.control.BaseDialog;
import com.gartara.jhome.activity.device.control.ToastDialog;
import com.gartara.jhome.common.Constant;
import com.gartara.jhome.data.BaseViewModel;
import com.gartara.jhome.data.DeviceViewModel;
import com.gartara.jhome.data.UserDeviceViewModel;
import com.gartara.jhome.mqtt.IotKitCommand;
import com.gartara.jhome.utils.DataUtils;
import com.gartara.jhome.utils.ViewUtil;
import com.lormerel.dialog.MessageDialog;
import com.lormerel.rxcommhttp.bean.Device;
import cc.lormerel.lib.http.control.DeviceWebData;
import cc.lormerel.lib.http.control.JsonBuilder;
import com.lormerel.rxcommhttp.control.XJCallback;
import com.lormerel.rxcommhttp.control.XJJSCallbackInterface;
import com.lormerel.rxcommhttp.util.AppPreferencesHelper;
import com.lormerel.xjble.XJBle;
import com.lormerel.xjble.callback.BleGattCallback;
import com.lormerel.xjble.callback.BleNotifyCallback;
import com.lormerel.xjble.callback.BleScanCallback;
import cc.lormerel.lib.ble.callback.BleWriteCallback;
import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.scan.BleScanState;
import cc.lormerel.lib.ble.exception.BleException;
import com.lormerel.xjble.message.BleDecodeCallback;
import com.lormerel.xjble.message.BleMessage;
import com.lormerel.xjble.message.PayLoadBean;
import com.lormerel.xjble.scan.BleScanRuleConfig;
import cc.lormerel.lib.ble.utils.BleLog;
import cc.lormerel.lib.ble.utils.ByteUtils;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceControlPresenter implements MqttReceivedCallback {

    /**
     * Latest attribute values, shared by all instances because it is static. An "84" snapshot
     * reply replaces it whole, while "03" reports update it key by key.
     */
    public static Map<String, Object> dataMap = new HashMap<>();
    public static Map<String, String> map = new HashMap<>();
    /**
     * The last non-loading toast dialog. showToast dismisses it when a loading dialog is shown.
     */
    private BaseDialog mDialog;
    /**
     * Loading dialog, built lazily by showToast. hideToast sets it to null, so the next loading
     * call builds a fresh one.
     */
    private AlertDialog mWaitingDialog;
    private TextView waitingTip;
    /**
     * Runs get, set and key-value work off the caller's thread. With submit, an exception thrown
     * inside a task stays in the returned Future, which nothing reads, so that request's callback
     * is never called.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Scratch fields written while decoding "03" and "82" replies. Only the latest reply's values
     * remain in them.
     */
    private String key = "", attrId = "";
    private Object value;
    /**
     * bleMessage holds the first message of the last decoded batch. bleMessageAuth keeps the
     * message from onAuthChange until the key result arrives, and the encrypted report is then
     * built from it.
     */
    BleMessage bleMessage, bleMessageAuth;
    private String productKey;
    private String deviceId;
    /**
     * Epoch seconds. deviceBleConnect stamps start and onScanFinished stamps end, and their
     * difference decides whether to scan again.
     */
    private int start = 0, end = 0;
    /**
     * Each is saved by its request and read when the matching reply is decoded. A newer request of
     * the same kind replaces the older one, so only the newest caller hears the reply.
     */
    private XJJSCallbackInterface connectCallback, snapCallback, getCallback, setCallback;
    /**
     * Static flag. It is set true when a cmd "84", "81" or "82" reply arrives, and it is cleared
     * before each snapshot, get or set write so that delayRun can tell whether a reply came in
     * time.
     */
    public static boolean isReady = false;
    /**
     * Static, so delayRun posts from every instance share it. Handler() binds to the looper of the
     * thread that first loads this class.
     */
    public static Handler handler = new Handler();

    DeviceViewModel viewModel;
    UserDeviceViewModel userDeviceViewModel;
    /**
     * Request map of the latest deviceDataGet. It is read again when the "82" reply arrives, to
     * pair values with the requested keys and ids.
     */
    HashMap<String, Object> getJson = new HashMap<>();
    /**
     * Stays true until onScanning finds a match. While it is true, onScanFinished rescans or
     * reports error 7.
     */
    private boolean isRescan = true;
    /**
     * Net type 1 sets this to false, which sends deviceDataSet through MQTT instead of BLE.
     */
    public boolean isBle = true;
    /**
     * Timeout guard posted after a scan or a write. If no snapshot, set or get reply has set
     * isReady by then, it hides the waiting dialog and reports error 32 to the connect callback.
     */
    public Runnable delayRun = () -> {
        if (!isReady) {
            hideToast();
            setReply(32, "0", "0");
        }
    };
    /**
     * Created only in queryStatus, so the MQTT branch of deviceDataSet needs the net-type-1
     * constructor path to have run first.
     */
    private IotKitCommand iotKitCommand;
    private Device deviceInfo;
    /**
     * isArrived is set by a "set_reply" in messageArrived and polled by the timer in
     * deviceDataSet. count holds that timer's ticks; both fields are shared by every pending MQTT
     * set.
     */
    Boolean isArrived = false;
    int count = 0;
    /**
     * Dialogs and UI-thread callbacks reach the activity only through this reference. Once it is
     * cleared, MainThreadCallback and ThreadCallback drop results without calling the callback.
     */
    private Reference<FragmentActivity> activityRef;
    /**
     * Key that each key-value operation sets to true in its result map.
     */
    private static final String RES_STATUS_KEY = "ok";

    public static DeviceControlPresenter from(FragmentActivity activity, DeviceWebData.DeviceData deviceData,
                                              Device device, XJCallback<String> xjCallback) {
        // requireNonNull throws NullPointerException on a null deviceData before any state is
        // built.
        return new DeviceControlPresenter(activity, Objects.requireNonNull(deviceData), device, xjCallback);
    }

    XJCallback<String> xjCallback;

    /**
     * Keeps only a soft reference to the activity, then sets up transport by net type. It
     * registers three LiveData observers with the activity as lifecycle owner, and these drive the
     * later steps of the secure BLE handshake.
     */
    private DeviceControlPresenter(FragmentActivity activity, DeviceWebData.DeviceData deviceData, Device device,
                                   XJCallback<String> xjCallback) {
        activityRef = new SoftReference<>(activity);
        deviceInfo = device;
        deviceId = device.getDeviceId();
        productKey = device.getProductKey();
        this.xjCallback = xjCallback;
        //初始化
        Picker.init(activity);
        // Net type 1 uses MQTT and type 2 uses BLE. With any other value, neither path is set up
        // and isBle stays true.
        if (deviceInfo.getNetType() == 1) {
            isBle = false;
            queryStatus(device, xjCallback);
        } else if (deviceInfo.getNetType() == 2) {
            initBleStatus();
        }
        userDeviceViewModel = (UserDeviceViewModel) BaseViewModel.ObserverCreate(viewModel, UserDeviceViewModel.class);
        // getSecurity() returns a Boolean, so the null check comes first to keep the last
        // condition from unboxing null. Only secure BLE devices ask for the random at this point.
        if (deviceInfo.getSecurity() != null && deviceInfo.getNetType() == 2 && deviceInfo.getSecurity()) {
            userDeviceViewModel.getDeviceRandom(deviceInfo.getProductKey().toUpperCase(), deviceInfo.getDeviceId(),
                    deviceInfo.getMac());
        }

        userDeviceViewModel.getStateRandom().observe(activityRef.get(), getState -> {
            if (getState) {
                BleLog.d("获取随机数成功");
            }
        });

        // Fires after getBleKey from onAuthChange. On true, it writes the auth report built from
        // bleMessageAuth with encryption on, then binds the secret. On false, it tears down BLE
        // and reports error 8.
        userDeviceViewModel.getStateBleKey().observe(activityRef.get(), getState -> {
            if (getState) {
                write(XJBle.getInstance().getConnectedDevice(deviceInfo.getMac()), true,
                        BleMessage.reportData(bleMessageAuth, 0));
                userDeviceViewModel.bindSecret(AppPreferencesHelper.getInstance().getRandom(), deviceInfo.getProductKey(),
                        deviceInfo.getDeviceId(), deviceInfo.getMac());
            } else {
                XJBle.getInstance().disconnectAllDevice();
                XJBle.getInstance().destroy();
                setReply(8, "2", "0");
            }
        });

        // The bind result ends the connect flow. Success stops scanning and reports code 0 with
        // states "4"/"4"; failure tears down BLE and reports error 8.
        userDeviceViewModel.getStateBind().observe(activityRef.get(), getState -> {
            if (getState) {
                XJBle.getInstance().cancelScan();
                setReply(0, "4", "4");
            } else {
                XJBle.getInstance().disconnectAllDevice();
                XJBle.getInstance().destroy();
                setReply(8, "2", "0");
            }
        });
    }

    DeviceOnlineStatus deviceOnlineStatus;

    /**
     * Stores only the online-status object. activityRef, deviceInfo and the view models stay
     * unset, so only members that need none of them can be used on an instance built this way.
     */
    public DeviceControlPresenter(DeviceOnlineStatus deviceOnlineStatus) {
        this.deviceOnlineStatus = deviceOnlineStatus;
    }

    /**
     * Answers with {confirm: true|false}. On confirm, it adds "input" with the typed text, but
     * only when the request carried a non-null "input" entry.
     */
    public void showAlert(HashMap dataJson, XJJSCallbackInterface callback) {
        HashMap result = new HashMap();
        new MessageDialog.Builder(activityRef.get())
                .setTitle(DataUtils.getString(dataJson.get("title"), ""))
                .setMessage(DataUtils.getString(dataJson.get("message"), ""))
                .setInput(DataUtils.getString(dataJson.get("input"), null))
                .setHint(DataUtils.getString(dataJson.get("placeholder"), ""))// 设置输入框提示文本
                .setConfirmType(DataUtils.getString(dataJson.get("confirmType"), ""))
                .setConfirm(R.string.dialog_confirm).setCancel(R.string.dialog_cancel)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void confirm(Dialog dialog) {
                        result.put("confirm", true);
                        if (DataUtils.getString(dataJson.get("input"), null) != null) {
                            EditText etCode = dialog.findViewById(R.id.et_dialog_message_input);
                            result.put("input", etCode.getText().toString());
                        }
                        callback.onFinished(result);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        result.put("confirm", false);
                        callback.onFinished(result);
                    }

                })
                .show();
    }


    /**
     * Error codes reported through connectCallback are: 2 no BLE support, 4 Bluetooth off, 7
     * device not found, 8 key/bind/indicate failure, 10 disconnected, 11 connect failed, 32
     * timeout. When a scan is already running, this call only stores the callback and posts the
     * states.
     */
    public void deviceBleConnect(HashMap map, XJJSCallbackInterface callback) {
        connectCallback = callback;
        // Seconds, compared with end in onScanFinished. For example, a scan that ends 6 s after
        // this point is rescanned, and one that ends at 12 s reports error 7.
        start = (int) (System.currentTimeMillis() / 1000);
        if (XJBle.isSupportBle()) {
            if (XJBle.isBlueEnable()) {
                DeviceViewModel.getInstance().mBleState.postValue("4");
                DeviceViewModel.getInstance().mBleConnectState.postValue("1");
                BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setAutoConnect(true)
                        .build();
                XJBle.getInstance().initScanRule(scanRuleConfig);
                if (XJBle.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                    isRescan = true;
                    scan();
                    // isReady is not cleared here, so after 30 s delayRun reports error 32 unless
                    // a snapshot, set or get reply has set it by then.
                    handler.postDelayed(delayRun, 30000);
                }
            } else {
                setReply(4, "3", "0");
            }
        } else {
            setReply(2, "1", "0");
        }
    }

    /**
     * ok is true only for code 0, and errorCode is always the code. The two strings are posted as
     * the BLE state and the connect state; for example, setReply(8, "2", "0") sends {ok:false,
     * errorCode:8}.
     */
    private void setReply(int code, String bleState, String connectState) {
        connectCallback(code == 0 ? true : false, code);
        DeviceViewModel.getInstance().mBleState.postValue(bleState);
        DeviceViewModel.getInstance().mBleConnectState.postValue(connectState);
    }


    /**
     * Writes the unencrypted device-info request with cmd "84", and the answer reaches
     * snapCallback from the "84" branch of onDecodeChange. With no connected device it only hides
     * the loading dialog and snapCallback is not called.
     */
    public void getSnapshot(HashMap map, XJJSCallbackInterface callback) {
        snapCallback = callback;
        BleDevice bleDevice = XJBle.getInstance().getConnectedDevice(deviceInfo.getMac());
        if (bleDevice != null) {
            List<PayLoadBean> dataList = new ArrayList<>();
            PayLoadBean payLoadBean;
            payLoadBean = new PayLoadBean();
            for (int i = 0; i < 1; i++) {
                dataList.add(payLoadBean);
            }
            byte[] data = BleMessage.getDeviceInfo("84");
            // When isClickable(1000) returns false, nothing is written and no timeout is posted,
            // so the caller gets no reply.
            if (ViewUtil.isClickable(1000)) {
                write(bleDevice, false, data);
                // isReady is cleared just before the 5 s guard is posted, so only a reply that
                // comes after this write can stop delayRun from reporting error 32.
                isReady = false;
                handler.postDelayed(delayRun, 5000);
            }
        } else {
            hideToast();
        }

    }

    /**
     * Each id in "attrIds" is a decimal string sent as the two-digit hex of its low byte; for
     * example, "288" gives 288 & 0xFF = 32, which is "20". An empty list sends nothing and calls
     * nothing back. A missing list or a non-numeric id throws inside the task, so getCallback is
     * not called.
     */
    public void deviceDataGet(HashMap map, XJJSCallbackInterface callback) {
        executor.submit(() -> {
            HashMap result = new HashMap();
            getCallback = callback;
            getJson = map;
            BleDevice bleDevice = XJBle.getInstance().getConnectedDevice(deviceInfo.getMac());
            List<PayLoadBean> dataList = new ArrayList<>();
            PayLoadBean payLoadBean;
            ArrayList<String> attrList = (ArrayList<String>) getJson.get("attrIds");
            if (attrList.size() > 0) {
                StringBuilder encoded = new StringBuilder();
                for (int i = 0; i < attrList.size(); i++) {
                    // A null id reports errorCode 4, but the loop goes on and the frame is still
                    // sent with the other ids, so the callback can be called twice.
                    if (attrList.get(i) != null) {
                        int value = Integer.parseInt(attrList.get(i));
                        encoded.append(ByteUtils.intToHex(value & 0xFF, 2));
                    } else {
                        result.put("msgId", 0);
                        result.put("errorCode", 4);
                        decorateOnUIThread(getCallback).onFinished(result);
                    }
                }
                // The frame is built from the ids just encoded.
                payLoadBean = PayLoadBean.getData(encoded.toString());
                dataList.clear();
                dataList.add(payLoadBean);
                byte[] data = BleMessage.getData("82", dataList);
                if (ViewUtil.isClickable(1000)) {
                    write(bleDevice, false, data);
                    isReady = false;
                    handler.postDelayed(delayRun, 5000);
                }
            }
        });


    }

    /**
     * Registers this presenter and xjCallback with MQTTManager, which makes filter and
     * messageArrived the receivers for this device. It also builds the command sender that the
     * MQTT branch of deviceDataSet uses.
     */
    public void queryStatus(Device device, XJCallback<String> xjCallback) {
        iotKitCommand = new IotKitCommand(device);
        MQTTManager.getInstance().addDataCallback(this, xjCallback);
    }

    /**
     * The BLE path sends typeId, attrId and value as integers in an "81" frame, and the answer
     * comes from the "81" branch of onDecodeChange. A missing field or a non-numeric field gives
     * {msgId:0, ok:false, errorCode:4}.
     */
    public void deviceDataSet(HashMap map, XJJSCallbackInterface callback) {
        if (isBle) {
            executor.submit(() -> {
                HashMap result = new HashMap();
                setCallback = callback;
                BleDevice bleDevice = XJBle.getInstance().getConnectedDevice(deviceInfo.getMac());
                List<PayLoadBean> dataList = new ArrayList<>();
                PayLoadBean payLoadBean;
                String typeId = DataUtils.getString(map.get("typeId"), null);
                String attrId = DataUtils.getString(map.get("attrId"), null);
                String value = DataUtils.getString(map.get("value"), null);
                Boolean isSucceed = false;
                if (typeId != null && attrId != null && value != null) {
                    // attrId goes on the wire as lower-case hex, for example "26" becomes "1a". A
                    // non-numeric field reports error 4 to the callback.
                    try {
                        payLoadBean = PayLoadBean.setData(Integer.parseInt(typeId), Integer.toHexString(Integer.parseInt(attrId)), Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        result.put("msgId", 0);
                        result.put("ok", false);
                        result.put("errorCode", 4);
                        decorateOnUIThread(setCallback).onFinished(result);
                        return;
                    }
                    dataList.clear();
                    dataList.add(payLoadBean);
                    byte[] data = BleMessage.setData("81", dataList);
                    if (ViewUtil.isClickable(1000)) {
                        // isSucceed is still false here, so it is passed as the encrypt flag and
                        // the frame goes out unencrypted.
                        write(bleDevice, isSucceed, data);
                        isReady = false;
                        handler.postDelayed(delayRun, 5000);
                    }
                } else {
                    try {
                        result.put("msgId", 0);
                        result.put("ok", isSucceed);
                        result.put("errorCode", 4);
                        decorateOnUIThread(setCallback).onFinished(result);
                    } catch (Exception e) {
                        decorateOnUIThread(setCallback).onFinishedWithError(result, e);
                    }
                }

            });
        } else {
            // The MQTT path sends key and value, then polls once a second starting at once. A
            // "set_reply" stops the timer silently, because messageArrived has already told
            // xjCallback. If count reaches 15 first (the tick near 15 s from a count of 0),
            // setCallback gets isSucceed false.
            HashMap result = new HashMap();
            setCallback = callback;
            String key = DataUtils.getString(map.get("key"), null);
            String value = DataUtils.getString(map.get("value"), null);
            iotKitCommand.sendCommand(key, value, null);
            // A one-element array, so the anonymous TimerTask can cancel the timer and set the
            // shared slot to null.
            Timer[] t = {new Timer()};
            t[0].schedule(new TimerTask() {
                @Override
                public void run() {
                    if (count == 15) {
                        result.put("msgId", System.currentTimeMillis());
                        result.put("isSucceed", false);
                        result.put("error", "");
                        decorateOnUIThread(setCallback).onFinished(result);
                        t[0].cancel();
                        t[0] = null;
                        count = 0;
                        isArrived = false;
                        hideToast();
                    } else if (isArrived == true) {
                        t[0].cancel();
                        t[0] = null;
                        count = 0;
                        isArrived = false;
                        hideToast();
                    }
                    count++;
                }
            }, 0, 1000);
        }

    }


    @Override
    public boolean filter(String topic) {
        // Returns false only for this device's own id. Every other topic gives true.
        return !deviceId.equals(topic);
    }

    /**
     * MQTT数据接收
     *
     * @param topicHead
     * @param topicFoot
     * @param cmd
     * @param message
     */
    @Override
    public void messageArrived(String topicHead, String topicFoot, String cmd, String message) {
        // Any failure, such as bad JSON or a missing "params" for "iot_status", is caught and
        // printed, and nothing is posted for that message.
        try {
            Map<String, Object> decodeData = new HashMap<>();
            Gson gson = new Gson();
            JSONObject jsonPojo = JSONObject.parseObject(message);
            JSONObject params = jsonPojo.getJSONObject("params");
            DeviceViewModel viewModel;
            // This is the shared DeviceViewModel instance, so posting to it reaches the page's
            // observers.
            viewModel = DeviceViewModel.getInstance();
            // A set reply marks isArrived for the polling timer in deviceDataSet. It also reports
            // isSucceed true to xjCallback.
            if (topicHead.equals("set_reply")) {
                if (xjCallback != null) {
                    isArrived = true;
                    decorateOnUIThreadNew(xjCallback).onSuccess(JsonBuilder.forObject()
                            .with("msgId", System.currentTimeMillis()).with("isSucceed", true)
                            .with("error", "").build());
                }
                viewModel.setReplyLiveData.postValue(true);
            }

            if (topicHead.equals("iot_status")) {
                // getInteger returns an Integer that is unboxed here, and deviceWebData must
                // already hold a value. If either is missing, the catch below skips the rest of
                // this message.
                int status = params.getInteger("status");
                DeviceViewModel.getInstance().deviceWebData.getValue().getInfo().setOnlineStatus(status);
            }

            if (topicHead.equals("delete")) {
                viewModel.deviceDel.postValue(true);
            }

            // The params object is posted for every topic head, including the three handled above.
            DeviceViewModel.getInstance().mDeviceControl.postValue(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a toast from a string resource. The dismiss listener does nothing.
     */
    public void toast(String type, int resId, int duration) {
        new ToastDialog.Builder(activityRef.get())
                // 消息类型
                .setType(type)
                // 提示内容
                .setMessage(resId)// 显示时长
                .setDuration(duration).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }).show();
    }

    /**
     * The type defaults to "normal". "loading" dismisses any earlier toast and shows the reusable
     * waiting dialog with the title as its tip. Any other type hides the waiting dialog and shows
     * a toast lasting "duration" ms, 2000 by default.
     */
    public void showToast(HashMap map) {
        String type = DataUtils.getString(map.get("type"), "normal");
        if ("loading".equals(type)) {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            if (mWaitingDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
                View waitingView = LayoutInflater.from(activityRef.get()).inflate(R.layout.view_dialog_waiting, null);
                waitingTip = waitingView.findViewById(R.id.waiting_tips);
                builder.setView(waitingView);
                // It cannot be dismissed by the user, so it stays until hideToast runs: from a
                // reply, from delayRun, from the set timer, or from a later non-loading toast.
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
                    // 消息类型
                    .setType(type)
                    // 提示内容
                    .setMessage(DataUtils.getString(map.get("title"), ""))
                    // 显示时长
                    .setDuration(DataUtils.getInt(map.get("duration"), 2000))
                    .show();
        }
    }

    /**
     * Closes only the waiting dialog. A toast in mDialog is left to time out.
     */
    public void hideToast() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    /**
     * 展示隐私提示
     *
     * @param map
     * @param callback
     */
    public void showPrivacyPage(HashMap map, XJJSCallbackInterface callback) {

    }

    public void revokePrivacyAuthorization() {

    }

    /**
     * Looks up the preference client for the given prefix. The key-value methods pass productKey,
     * so devices with the same product key share one store.
     */
    public static IPreferenceClient preference(String prefix) {
        return PreferenceManager.getInstance().getClient(prefix);
    }

    /**
     * 获取KV
     *
     * @param map
     * @param callback
     */
    public void get(HashMap map, XJJSCallbackInterface callback) {
        // Answers {config: {key: stored value}, ok: true} for each entry in "keys". This one uses
        // execute, so an exception such as a missing "keys" list goes to the pool thread's
        // uncaught-exception handler rather than into a Future.
        executor.execute(() -> {
            HashMap result = new HashMap();
            ArrayList keys = (ArrayList) map.get("keys");
            IPreferenceClient pref = preference(productKey);
            HashMap ds = new HashMap();
            for (int i = 0; i < keys.size(); i++) {
                String key = String.valueOf(keys.get(i));
                Object rs = pref.getObject(key, Object.class);
                ds.put(key, rs);
            }
            result.put("config", ds);
            result.put(RES_STATUS_KEY, true);
            decorateOnUIThread(callback).onFinished(result);
        });
    }

    /**
     * 设置KV
     *
     * @param map
     * @param callback
     */
    public void set(HashMap map, XJJSCallbackInterface callback) {
        // "key" must be non-null, or requireNonNull throws inside the task and no answer is sent.
        // A null value is passed to pref.set unchanged.
        executor.submit(() -> {
            HashMap result = new HashMap();
            Object value = map.get("value");
            IPreferenceClient pref = preference(productKey);
            pref.set(Objects.requireNonNull(map.get("key")).toString(), value);
            result.put(RES_STATUS_KEY, true);
            decorateOnUIThread(callback).onFinished(result);
        });
    }

    /**
     * 合并KV
     *
     * @param map
     * @param callback
     */
    public void merge(HashMap map, XJJSCallbackInterface callback) {
        // Writes each entry of "data" one at a time. Stored keys that are not in "data" are left
        // as they are.
        executor.submit(() -> {
            HashMap result = new HashMap();
            HashMap data = (HashMap) map.get("data");
            IPreferenceClient pref = preference(productKey);
            for (Object item : Objects.requireNonNull(data).entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                pref.set(String.valueOf(entry.getKey()), entry.getValue());
            }
            result.put(RES_STATUS_KEY, true);
            decorateOnUIThread(callback).onFinished(result);
        });

    }

    /**
     * 删除KV
     *
     * @param map
     * @param callback
     */
    public void delete(HashMap map, XJJSCallbackInterface callback) {
        // Reads the list from "key", not from "keys" as get does. Each element is turned into a
        // string before it is removed.
        executor.submit(() -> {
            HashMap result = new HashMap();
            ArrayList keys = (ArrayList) map.get("key");
            IPreferenceClient pref = preference(productKey);
            for (int i = 0; i < keys.size(); i++) {
                pref.remove(String.valueOf(keys.get(i)));
            }
            result.put(RES_STATUS_KEY, true);
            decorateOnUIThread(callback).onFinished(result);
        });
    }


    /**
     * 选择框
     *
     * @param map
     * @param callback
     */
    public void showPicker(HashMap map, XJJSCallbackInterface callback) {
        // String.valueOf turns a missing "mode" into the text "null", which is passed on as it is.
        String mode = String.valueOf(map.get("mode"));
        Picker.about(activityRef.get(), mode).pick(map, callback);
    }

    /**
     * Sends results to the UI thread with runOnUiThread. Wrapping a null callback throws
     * NullPointerException when the wrapper is built, before anything is posted.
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
        public void onFinishedWithError(HashMap result, Exception e) {
            FragmentActivity activity = activityRef.get();

            if (activity != null) {
                activity.runOnUiThread(() -> callback.onFinishedWithError(result, e));
            }
        }
    }

    private XJJSCallbackInterface decorateOnUIThread(XJJSCallbackInterface callback) {
        return new MainThreadCallback(callback);
    }

    /**
     * The XJCallback counterpart of MainThreadCallback, used for MQTT set replies. It has the same
     * null rule and drops results the same way once the activity is gone.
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

    private <T> XJCallback<T> decorateOnUIThreadNew(XJCallback<T> callback) {
        return new ThreadCallback<>(callback);
    }

    private void notifyDevice(BleDevice bleDevice) {
        // Subscribes to notifications with empty handlers. Decoded frames are handled on the
        // indicate path instead.
        XJBle.getInstance().notifyDecode(bleDevice, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
            }

            @Override
            public void onNotifyFailure(BleException exception) {
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
            }
        });
    }

    private void indicate(BleDevice bleDevice) {
        // Main decode handler for the connection. Init, auth and data frames each arrive in their
        // own method below, and the data handler routes each reply by cmd to the callback saved
        // for that request.
        XJBle.getInstance().indicateDecode(bleDevice, new BleDecodeCallback() {
            @Override
            public void onCharacteristicChanged(int requestId, String mac, String cmd, String payloadLen, byte[] payload, byte[] crc) {
            }

            @Override
            public void onInitChange(BleMessage msg) {
                // Each init frame is decoded and then acknowledged with an encrypted report.
                // Devices of the xj_device platform without security are then bound from here.
                BleMessage.initDecodeData(msg);
                write(bleDevice, true, BleMessage.reportData(msg, 0));
                //免协议设备需要绑定设备
                if (deviceInfo.getPlatform().equals(Constant.xj_device)) {
                    // getSecurity() is unboxed here; onConnectSuccess copied it from the scanned
                    // device before indicate started.
                    if (!deviceInfo.getSecurity()) {
                        userDeviceViewModel.bindDevice(deviceInfo.getDeviceId(),
                                deviceInfo.getProductKey(), deviceInfo.getMac(), deviceInfo.getPlatform());
                    }
                }
            }

            @Override
            public void onAuthChange(String secretId, String cipher, BleMessage msg) {
                // The message is kept so that the getStateBleKey observer can build the auth
                // report once the key comes back from getBleKey.
                bleMessageAuth = msg;
                BleLog.d("蓝牙Cipher获取成功" + cipher);
                userDeviceViewModel.getBleKey(cipher.toUpperCase(), deviceInfo.getProductKey().toUpperCase(), deviceInfo.getDeviceId(),
                        deviceInfo.getMac());
            }

            @Override
            public void onDecodeChange(List<BleMessage> msgList, List<PayLoadBean> dataList) {
                // Builds an attrId-to-value object, choosing the type from typeId: 11–14 as
                // strings, 9–10 as floats, anything else as ints. A value whose runtime type does
                // not match its typeId throws ClassCastException.
                JsonObject data = new JsonObject();
                bleMessage = msgList.get(0);
                for (PayLoadBean payloadBean : dataList) {
                    if (payloadBean.getTypeId() == 11 || payloadBean.getTypeId() == 12 || payloadBean.getTypeId() == 13
                            || payloadBean.getTypeId() == 14) {
                        data.addProperty(payloadBean.getAttrId(), (String) payloadBean.getValue());
                    } else if (payloadBean.getTypeId() == 9 || payloadBean.getTypeId() == 10) {
                        data.addProperty(payloadBean.getAttrId(), (float) (payloadBean.getValue()));
                    } else {
                        data.addProperty(payloadBean.getAttrId(), (int) (payloadBean.getValue()));
                    }
                }
                Gson gson = new Gson();
                if (msgList.get(0).getCmd().equals("84")) {
                    isReady = true;
                    // Gson turns a JSON object into a Map with numeric values as Double, so an int
                    // attribute 1 becomes 1.0 in dataMap and in the snapshot result.
                    dataMap = gson.fromJson(data, Map.class);
                    DeviceViewModel.getInstance().deviceDataChange.postValue(dataMap);
                    HashMap result = new HashMap();
                    executor.submit(() -> {
                        try {
                            result.put("msgId", System.currentTimeMillis());
                            result.put("ok", true);
                            result.put("errorCode", 0);
                            result.put("data", dataMap);
                            decorateOnUIThread(snapCallback).onFinished(result);
                        } catch (Exception e) {
                            decorateOnUIThread(snapCallback).onFinishedWithError(result, e);
                        }
                    });
                    // Each "84", "81" or "82" reply hides the dialog.
                    hideToast();
                }
                if (msgList.get(0).getCmd().equals("81")) {
                    isReady = true;
                    hideToast();
                    HashMap result = new HashMap();
                    executor.submit(() -> {
                        try {
                            result.put("msgId", System.currentTimeMillis());
                            result.put("ok", true);
                            result.put("errorCode", 0);
                            decorateOnUIThread(setCallback).onFinished(result);
                        } catch (Exception e) {
                            decorateOnUIThread(setCallback).onFinishedWithError(result, e);
                        }
                    });
                }
                // For each requested id, it takes the last two hex digits, which is the same low
                // byte the request used; for example, "288" gives "20". String.valueOf on the
                // JsonElement gives JSON text, so string values keep their quotes and an absent
                // attribute gives "null". Keys are paired by index, and ids beyond the keys list
                // get no "key".
                if (msgList.get(0).getCmd().equals("82")) {
                    isReady = true;
                    hideToast();
                    JsonArray values = new JsonArray();
                    HashMap result = new HashMap();
                    try {
                        ArrayList<String> keys = (ArrayList<String>) getJson.get("keys");
                        ArrayList<String> dataList1 = (ArrayList<String>) getJson.get("attrIds");
                        for (int i = 0; i < dataList1.size(); i++) {
                            JsonObject obj = new JsonObject();
                            String hex = ByteUtils.intToHex(Integer.parseInt(dataList1.get(i)), 16);
                            attrId = hex.substring(hex.length() - 2, hex.length());
                            value = data.get(attrId);
                            obj.addProperty("value", String.valueOf(value));
                            obj.addProperty("attrId", attrId);
                            if (i < keys.size()) {
                                obj.addProperty("key", String.valueOf(keys.get(i)));
                            }
                            values.add(obj);
                        }
                        result.put("msgId", System.currentTimeMillis());
                        result.put("errorCode", 0);
                        result.put("values", values);
                        decorateOnUIThread(getCallback).onFinished(result);
                    } catch (Exception e) {
                        decorateOnUIThread(getCallback).onFinishedWithError(result, e);
                    }
                }
                // "03" frames are unsolicited reports. They are merged into dataMap with
                // JsonElement values, unlike the Double values a snapshot stores.
                if (msgList.get(0).getCmd().equals("03")) {
                    for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                        key = String.valueOf(entry.getKey());
                        value = (Object) entry.getValue();
                        dataMap.put(key, value);
                    }
                    DeviceViewModel.getInstance().deviceDataChange.postValue(dataMap);
                }
            }

            @Override
            public void onIndicateSuccess() {
                //直连设备需要绑定设备
                if (deviceInfo.getPlatform().equals(Constant.tm_device)) {
                    userDeviceViewModel.bindDevice(deviceInfo.getDeviceId(),
                            deviceInfo.getProductKey(), deviceInfo.getMac(), deviceInfo.getPlatform());
                }
            }

            @Override
            public void onIndicateFailure(BleException exception) {
                // Ends the connection and posts states "2"/"0" with error 8.
                XJBle.getInstance().disconnectAllDevice();
                XJBle.getInstance().destroy();
                setReply(8, "2", "0");
            }
        });
    }

    /**
     * The write result is only logged. Callers learn the outcome from a decoded reply or from
     * delayRun.
     */
    private void write(BleDevice bleDevice, Boolean encrypt, byte[] data) {
        XJBle.getInstance().write(bleDevice, encrypt, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                BleLog.d("getSecurityonWriteSuccess");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                BleLog.d("getSecurityonWriteFailure");
            }
        });
    }

    private void scan() {
        // A match needs a non-null advertised device id and product key that both equal this
        // device's values. On a match, it clears isRescan and stops scanning before connecting.
        XJBle.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice result) {
                result.bleToString();          // 设备ID和产品Key对上就去连设备
                if (result.getpID() != null && result.getdID() != null) {
                    if (result.getdID().equals(deviceId) && result.getpID().equals(productKey)) {
                        isRescan = false;
                        XJBle.getInstance().cancelScan();
                        connBle(result);
                        DeviceViewModel.getInstance().mBleConnectState.postValue("2");
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // A scan that ends within 10 s of deviceBleConnect without a match starts again.
                // After that, error 7 is reported once if no match was found. A match sets
                // isRescan to false and stops rescans.
                end = (int) (System.currentTimeMillis() / 1000);
                if (end - start < 10) {
                    if (isRescan) {//未找到设备时重新扫描
                        DeviceViewModel.getInstance().mBleConnectState.postValue("1");
                        scan();
                    }
                } else if (isRescan) {
                    connectCallback(false, 7);
                    DeviceViewModel.getInstance().mBleConnectState.postValue("0");
                }
            }
        });
    }

    /**
     * Status 0 is BluetoothGatt.GATT_SUCCESS. A failed connect or a non-zero status reports error
     * 11, and a disconnect with status 0 reports error 10.
     */
    private void connBle(BleDevice bleDevice) {
        XJBle.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                DeviceViewModel.getInstance().mBleConnectState.postValue("2");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                connectCallback(false, 11);
                DeviceViewModel.getInstance().mBleConnectState.postValue("0");
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                if (status == 0) {
                    // Platform and security come from the scanned device and are copied before
                    // indicate, because onInitChange reads both.
                    deviceInfo.setPlatform(bleDevice.getPlatform());
                    deviceInfo.setSecurity(bleDevice.getSecurity());
                    indicate(bleDevice);
                    // Notifications are subscribed 200 ms after indicate. For secure devices, the
                    // stored random is written unencrypted as cmd "86" after 1 s, which starts the
                    // auth exchange that leads to onAuthChange.
                    new Handler().postDelayed(() -> notifyDevice(bleDevice), 200);
                    if (bleDevice.getSecurity()) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                byte[] data = BleMessage.setRandom("86", BleDevice.strTo16(AppPreferencesHelper.getInstance().getRandom()));
                                if (ViewUtil.isClickable(1000)) {
                                    write(bleDevice, false, data);
                                }
                            }
                        }, 1000);
                    }
                } else {
                    connectCallback(false, 11);
                    DeviceViewModel.getInstance().mBleConnectState.postValue("0");
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                if (status == 0) {
                    connectCallback(false, 10);
                    DeviceViewModel.getInstance().mBleConnectState.postValue("0");
                }
            }
        });
    }

    /**
     * Sends {ok, errorCode} to connectCallback on the UI thread. If the call fails, it is sent
     * through onFinishedWithError with the same map.
     */
    private void connectCallback(boolean success, int status) {
        HashMap result = new HashMap();
        try {
            result.put("ok", success);
            result.put("errorCode", status);
            decorateOnUIThread(connectCallback).onFinished(result);
        } catch (Exception e) {
            decorateOnUIThread(connectCallback).onFinishedWithError(result, e);
        }
    }

    /**
     * Posts "4" when Bluetooth is on and "3" when it is off, with connect state "0". The
     * registered callback repeats this on each Bluetooth state change.
     */
    public static void initBleStatus() {
        if (XJBle.isBlueEnable()) {
            DeviceViewModel.getInstance().mBleState.postValue("4");
        } else {
            DeviceViewModel.getInstance().mBleState.postValue("3");
        }
        DeviceViewModel.getInstance().mBleConnectState.postValue("0");
        XJBle.setBleStatusCallback(isOpen -> {
            if (isOpen) {
                DeviceViewModel.getInstance().mBleState.postValue("4");
            } else {
                DeviceViewModel.getInstance().mBleState.postValue("3");
            }
            DeviceViewModel.getInstance().mBleConnectState.postValue("0");
        });
    }

}

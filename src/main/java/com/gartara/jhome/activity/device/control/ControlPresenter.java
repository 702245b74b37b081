/*
 * Bridges requests from a device control page to Android dialogs, local preferences and MQTT
 * device commands. Building through from() registers the presenter as an MQTT data callback and
 * creates the IotKitCommand that sendDeviceCmd relies on. Preference operations run on a cached
 * thread pool and, like MQTT replies, report back through MainThreadCallback. That wrapper posts
 * to the activity's UI thread and drops the result if the softly held activity is gone.
 * sendDeviceCmd stores the pending callback and starts a once-per-second timer. messageArrived
 * ends that timer by setting isArrived on a set_reply; otherwise the timer reports failure after
 * fifteen ticks.
 */
package com.gartara.jhome.activity.device.control;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import cc.lormerel.mqtt.config.DeviceOnlineStatus;
import cc.lormerel.mqtt.config.MQTTManager;
import cc.lormerel.mqtt.config.MqttReceivedCallback;

import com.alibaba.fastjson.JSON;
import com.gartara.jhome.R;
import com.gartara.jhome.data.UserDeviceViewModel;
import com.gartara.jhome.mqtt.IotKitCommand;
import com.lormerel.dialog.MessageDialog;
import com.lormerel.rxcommhttp.bean.Device;
import cc.lormerel.lib.http.control.DeviceWebData;
import cc.lormerel.lib.http.control.JsonBuilder;
import cc.lormerel.lib.http.control.JsonWalker;
import com.lormerel.rxcommhttp.control.XJCallback;
import com.lormerel.rxcommhttp.util.AppPreferencesHelper;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlPresenter implements MqttReceivedCallback {
    /**
     * Key carrying the success flag in the results built by get and localResult.
     */
    private static final String RES_STATUS_KEY = "isSucceed";
    private final ExecutorService executor;
    /**
     * Held softly so the presenter does not keep the activity alive; each UI call dereferences it
     * and can get null once it is cleared.
     */
    private Reference<FragmentActivity> activityRef;
    private IotKitCommand iotKitCommand;
    private String productKey;
    private String deviceId;
    /**
     * Callback given at construction, also used for set_reply messages when no command callback is
     * stored.
     */
    XJCallback<String> xjCallback;
    /**
     * Volatile so the callback written by sendDeviceCmd is visible to whichever thread calls
     * messageArrived.
     */
    private volatile XJCallback<String> cmdCallback;
    /**
     * The toast or wait dialog currently shown, kept so hideToast can dismiss it.
     */
    private BaseDialog mDialog;

    /**
     * deviceData must be non-null or this throws NullPointerException; device supplies the product
     * key and id used for commands and topic filtering.
     */
    public static ControlPresenter from(FragmentActivity activity, DeviceWebData.DeviceData deviceData, Device device, XJCallback<String> xjCallback) {
        return new ControlPresenter(activity, Objects.requireNonNull(deviceData), device, xjCallback);
    }

    private ControlPresenter(FragmentActivity activity, DeviceWebData.DeviceData deviceData, Device device, XJCallback<String> xjCallback) {
        executor = Executors.newCachedThreadPool();
        activityRef = new SoftReference<>(activity);
        productKey = device.getProductKey();
        deviceId = device.getDeviceId();
        this.xjCallback = xjCallback;
        // Initialises the picker helper that showPicker looks pickers up from; the queryStatus
        // call that follows subscribes this presenter to MQTT data.
        Picker.init(activity);

        //订阅消息(传递复写了mqttReceivedCallback的参数对象
        queryStatus(device, xjCallback);
    }

    /**
     * Only the executor and online-status field are set here; no activity, device id or command
     * sender is assigned.
     */
    public ControlPresenter(DeviceOnlineStatus deviceOnlineStatus) {
        super();
        executor = Executors.newCachedThreadPool();
        this.deviceOnlineStatus = deviceOnlineStatus;
    }


    public void revokePrivacyAuthorization() {
    }

    public void showPrivacyPage(String params, XJCallback<String> callback) {
    }

    /**
     * Shows a message dialog built from JSON params (title, message, placeholder, confirmType,
     * optional input, callbackId). Both buttons answer through callback.onSuccess, with a confirm
     * flag telling which one was pressed.
     */
    public void showAlert(String params, XJCallback<String> callback) {
        JsonWalker walker = JsonWalker.from(params);
        // A non-null input value makes the dialog offer an input field, whose typed text is
        // returned on confirm.
        final String input = walker.getString("input", null);

        final JsonBuilder.ObjectBuilder resultBuilder = JsonBuilder.forObject();

        new MessageDialog.Builder(activityRef.get())
                .setTitle(walker.getString("title", ""))
                .setMessage(walker.getString("message", ""))
                .setInput(input)
                .setHint(walker.getString("placeholder", ""))
                .setConfirmType(walker.getString("confirmType", ""))
                .setConfirm(R.string.dialog_confirm)
                .setCancel(R.string.dialog_cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override

                    public void confirm(Dialog dialog) {
                        resultBuilder.with("confirm", true)
                                .with("callbackId", walker.getString("callbackId", ""));
                        // The field is read only when input was requested, so a plain alert's
                        // result has no input entry.
                        if (input != null) {
                            EditText et_dialog_message_input = dialog.findViewById(R.id.et_dialog_message_input);
                            String inputStr = et_dialog_message_input.getText().toString();
                            resultBuilder.with("input", inputStr);
                        }
                        callback.onSuccess(resultBuilder.build());
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        // The cancel result holds only confirm=false, without callbackId.
                        resultBuilder.with("confirm", false);
                        callback.onSuccess(resultBuilder.build());
                    }
                })
                .show();
    }

    public void toast(String type, int msgId, int duration) {
        new ToastDialog.Builder(activityRef.get())
                .setType(type)
                .setMessage(msgId)
                .setDuration(duration)
                // 设置对话框消失监听
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                    }
                }).show();
    }

    /**
     * 显示Toast等待框
     */
    public void showToast(String params) {
        JsonWalker walker = JsonWalker.from(params);
        final String type = walker.getString("type");
        // Dismissing first keeps mDialog tracking a single dialog. A loading type shows a wait
        // dialog that stays until hideToast; any other type shows a timed toast, 2000 ms by
        // default.
        hideToast();
        if ("loading".equals(type)) {
            mDialog = (new WaitDialog.Builder(activityRef.get())
                    .setMessage(walker.getString("title", "")).
                            show());
        } else {
            mDialog = new ToastDialog.Builder(activityRef.get())
                    .setType(type)
                    .setMessage(walker.getString("title", ""))
                    .setDuration(walker.getInt("duration", 2000))
                    .show();
        }
    }

    /**
     * 隐藏Toast等待框
     */
    public void hideToast() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Reads each name in the params keys array from preferences on a pool thread and returns them
     * together under config. A missing keys array gives an empty config. callbackId is the current
     * time in milliseconds, not a value from params.
     */
    public void get(String params, XJCallback<String> callback) {
        executor.execute(() -> {
            try {
                {
                    JSONArray keys = JsonWalker.from(params).getArray("keys", new JSONArray());
                    JsonBuilder.ObjectBuilder resultKeys = JsonBuilder.forObject();
                    JsonBuilder.ObjectBuilder resultBuilder = JsonBuilder.forObject();

                    for (int i = 0; i < keys.length(); ++i) {
                        String key = keys.getString(i);
                        resultKeys.with(key, AppPreferencesHelper.getInstance().getString(key));
                    }
                    resultBuilder.with("config", resultKeys.build());
                    resultBuilder.with(RES_STATUS_KEY, true);
                    resultBuilder.with("callbackId", System.currentTimeMillis());
                    decorateOnUIThread(callback).onSuccess(resultBuilder.build());
                }
            } catch (JSONException e) {
                decorateOnUIThread(callback).onFailure(e);
            }
        });
    }

    /**
     * Stores one key/value string pair; any exception, parsing included, reaches onFailure on the
     * UI thread.
     */
    public void set(String params, XJCallback<String> callback) {
        executor.submit(() -> {
            try {
                JsonWalker walker = JsonWalker.from(params);
                AppPreferencesHelper.getInstance().putString(walker.getString("key"), walker.getString("value"));
                localResult(callback);
            } catch (Exception e) {
                decorateOnUIThread(callback).onFailure(e);
            }
        });
    }

    /**
     * Writes each top-level member of the params object as a preference. optString turns
     * non-string values into text, so {"a":1} stores "1".
     */
    public void merge(String params, XJCallback<String> callback) {
        executor.submit(() -> {
            try {
                JSONObject input = new JSONObject(params);
                for (Iterator<String> iter = input.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    String value = input.optString(key, "");
                    AppPreferencesHelper.getInstance().putString(key, value);
                }
                localResult(callback);
            } catch (JSONException e) {
                decorateOnUIThread(callback).onFailure(e);
            }
        });
    }

    /**
     * Removes the preference named by key, then reports success.
     */
    public void delete(String params, XJCallback<String> callback) {
        executor.submit(() -> {
            try {
                JsonWalker walker = JsonWalker.from(params);
                String key = walker.getString("key");
                AppPreferencesHelper.getInstance().remove(key);
                localResult(callback);
            } catch (Exception e) {
                decorateOnUIThread(callback).onFailure(e);
            }
        });
    }

    /**
     * Success payload shared by set, merge and delete: the status flag plus a millisecond
     * timestamp as callbackId.
     */
    private void localResult(XJCallback<String> callback) {
        JsonBuilder.ObjectBuilder resultBuilder = JsonBuilder.forObject();
        resultBuilder.with(RES_STATUS_KEY, true);
        resultBuilder.with("callbackId", System.currentTimeMillis());
        decorateOnUIThread(callback).onSuccess(resultBuilder.build());
    }


    /**
     * Selects a picker by the mode field and hands it the full params and callback.
     */
    public void showPicker(String params, XJCallback<String> callback) {
        String mode = JsonWalker.from(params).getString("mode");
        INamedPicker picker = Picker.about(activityRef.get(), mode);
        picker.pick(params, callback);
    }

    /**
     * Creates the command sender for this device and registers this presenter, together with
     * xjCallback, as an MQTT data callback.
     */
    public void queryStatus(Device device, XJCallback<String> xjCallback) {
        iotKitCommand = new IotKitCommand(device);
        MQTTManager.getInstance().addDataCallback(this, xjCallback);
    }


    /**
     * Bound to the main looper; a message whose what is 1 shows the send-failure toast on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                toast("fail", R.string.send_fail, 2000);
            }
        }
    };

    /**
     * Set by messageArrived on a set_reply and cleared by the command timer; count holds the
     * timer's ticks since the last stop.
     */
    Boolean isArrived = false;
    DeviceOnlineStatus deviceOnlineStatus;

    // 查询定时器是否已经执行
    int count = 0;

    /**
     * 发送控制命令
     */
    public void sendDeviceCmd(String params, XJCallback<String> xjCallback) {
        // Sends the key/value pair from params through the IotKitCommand created in queryStatus,
        // then starts polling for the reply.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(params);
        String key = jsonObject.getString("key");
        String value = jsonObject.getString("value");
        cmdCallback = xjCallback;
        iotKitCommand.sendCommand(key, value, null);
        // 收不到消息就返回错误信息
        Timer[] timer = {new Timer()};
        timer[0].schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer fires at once and then every 1000 ms, so about fifteen seconds without
                // a reply gives the callback isSucceed=false with an empty error. This check runs
                // before the arrival check on the same tick.
                if (count == 15) {
                    decorateOnUIThread(xjCallback).onSuccess(JsonBuilder.forObject().with("msgId", System.currentTimeMillis())
                            .with("isSucceed", false)
                            .with("error", "")
                            .build());
                    timer[0].cancel();
                    timer[0] = null;
                    count = 0;
                    isArrived = false;
                    hideToast();
                } else if (isArrived) {
                    // 结束定时器
                    timer[0].cancel();
                    timer[0] = null;
                    count = 0;
                    isArrived = false;
                    hideToast();
                }
                count++;
            }
        }, 0, 1000);
    }

    /**
     * Wraps a callback so its results run on the activity's UI thread; the wrapped callback must
     * be non-null.
     */
    private <T> XJCallback<T> decorateOnUIThread(final XJCallback<T> network) {
        return new MainThreadCallback<T>(network);
    }

    @Override
    public void messageArrived(String topic, String productKey, String deviceId, String messageBody) {
        try {
            com.alibaba.fastjson.JSONObject msgJSONObject = com.alibaba.fastjson.JSONObject.parseObject(messageBody);
            String method = msgJSONObject.getString("method");
            // 设置反馈
            com.alibaba.fastjson.JSONObject params = msgJSONObject.getJSONObject("params");
            UserDeviceViewModel userDeviceViewModel = UserDeviceViewModel.getInstance();
            // A set_reply answers the callback passed to sendDeviceCmd, or the one given at
            // construction when no command has been sent.
            if (method.equals("set_reply")) {
                XJCallback<String> replyCallback = cmdCallback != null ? cmdCallback : xjCallback;
                if (replyCallback != null) {
                    // Lets the sendDeviceCmd timer stop on its next tick.
                    isArrived = true;
                    decorateOnUIThread(replyCallback).onSuccess(JsonBuilder.forObject().with("msgId", System.currentTimeMillis()).with("isSucceed", true).build());
                }
                userDeviceViewModel.setReplyLiveData.postValue(true);
            }
            if (method.equals("iot_status")) {
                // getInteger gives null when status is absent, and unboxing it throws into the
                // catch below.
                int state = params.getInteger("status");
                UserDeviceViewModel.getInstance().deviceWebData.getValue().getInfo().setOnlineStatus(state);
            }

            if (topic.equals("delete")) {
                userDeviceViewModel.deviceDel.postValue(true);
            }
            UserDeviceViewModel.getInstance().mDeviceControl.postValue(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean filter(String topic) {
        // Returns true for every topic other than this device's id and false for the device's own
        // topic.
        return !deviceId.equals(topic);
    }


    /**
     * Results are dropped, not queued, when the soft reference to the activity has been cleared.
     */
    private class MainThreadCallback<T> implements XJCallback<T> {

        private final XJCallback<T> callback;

        private MainThreadCallback(XJCallback<T> callback) {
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
}

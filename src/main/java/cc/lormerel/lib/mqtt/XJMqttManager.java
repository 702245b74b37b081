/*
 * Wraps one Paho Android MQTT client in a process-wide singleton and lets callers connect, publish
 * JSON commands and receive device messages. `connect` builds the client from a `MqttConfig` and
 * installs a callback that turns each client event into a `Message` for a main-looper `Handler`.
 * The handler hands those events to the registered connection and message listeners, so listeners
 * run on the main thread. `sendCmd` stores its `SendCallback` under a random id, schedules a
 * timeout and publishes, and a later reply carrying that id fires the ack. `connect` must come
 * before `sendCmd`, because `publish` only logs and returns while there is no client, yet the
 * timeout is still delivered.
 */
package cc.lormerel.lib.mqtt;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cc.lormerel.lib.mqtt.callback.ConnectCallback;
import cc.lormerel.lib.mqtt.callback.ConnectionCallback;
import cc.lormerel.lib.mqtt.callback.MsgArrivedCallback;
import cc.lormerel.lib.mqtt.callback.SendCallback;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach the single instance through `getInstance`; the private constructor keeps any other
 * instance from being made.
 */
public class XJMqttManager {

    /**
     * `getEmqUrl` returns this fallback broker address whenever `init` has not set a non-empty
     * URL.
     */
    public static final String CN_EMQ_URL = "ssl://emq.iot.example:8883";
    private static final String TAG = "IotKitMqttManager";

    // Subscribe Qos
    private static final int QOS_SUBCRIBE = 0;
    // pulish Qos
    private static final int QOS_PUBLISH = 1;

    private static final String MSG_TYPE_SET = "set";
    private static final String MSG_TYPE_PUSH = "push";

    public static final int ERROR_CODE_SEND_OTHER = 1;
    public static final int ERROR_CODE_SEND_TIMEOUT = 2;
    public static final int ERROR_CODE_SEND_REPLAY = 3;

    /**
     * Milliseconds a `sendCmd` waits before its timeout message reaches the handler;
     * `getMqttConnectOptions` also divides it by 1000 to get a 5-second connect timeout.
     */
    private static final int TIMEOUT_SEND_MESSAGE = 5000;

    /**
     * Of the three QoS levels below, only at-least-once (1) is used, by `sendCmd`.
     */
    private static final int QOS_AT_MOST_ONCE = 0;
    private static final int QOS_AT_LEAST_ONCE = 1;
    public static final int QOS_EXACTLY_ONCE = 2;

    /**
     * Null until `connect` runs, and set back to null by `stopDataService` or by a successful
     * `disconnect`; `publish` and `isConnected` check it for null.
     */
    private MqttAndroidClient mqttAndroidClient;

    private Application context;
    /**
     * Replaced on every `connect` and read again later by `getMqttConnectOptions` and the connect
     * listeners for the URL, client id and credentials.
     */
    private IMqttConfig iMqttConfig;

    /**
     * Static, so a URL set through `init` on the singleton applies to every later `getEmqUrl`
     * call.
     */
    public static String url = "";
    private static final XJMqttManager ourInstance = new XJMqttManager();

    public static XJMqttManager getInstance() {
        return ourInstance;
    }

    private XJMqttManager() {

    }

    /**
     * Only records the URL; it opens no connection.
     */
    public void init(String lanvitroUrl) {
        XJMqttManager.url = lanvitroUrl;
    }

    public static String getEmqUrl() {
        if (!url.isEmpty()) {
            return url;
        } else {
            return CN_EMQ_URL;
        }
    }

    /**
     * `disconnect` clears this map, but nothing in this class adds entries to it; listeners live
     * in `msgArrivedCallbacks`.
     */
    private HashMap<MsgArrivedCallback, String> messageArrivedCallbackHashMap = new HashMap<>();
    /**
     * Listeners for messages whose last topic segment is not treated as a reply; `stopDataService`
     * clears the set, `disconnect` leaves it.
     */
    private Set<MsgArrivedCallback> msgArrivedCallbacks = new HashSet<>();


    /**
     * Maps each message id made by `sendCmd` to its callback, which may be null; the entry is
     * removed when a reply with the same id arrives.
     */
    private HashMap<Integer, SendCallback> sendCallbackHashMap = new HashMap<>();

    /**
     * Receives connect-complete and connection-lost events; it is kept by `stopDataService` and
     * cleared by `disconnect`.
     */
    private Set<ConnectionCallback> connectionCallbackSet = new HashSet<>();


    /**
     * Bound to the main looper, so every listener call below runs on the UI thread no matter which
     * thread the Paho callback came from.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CONNECTION_LOST:
                    for (ConnectionCallback callback : connectionCallbackSet) {
                        callback.connectionLost((Throwable) msg.obj);
                    }
                    break;
                case MSG_CONNECT_COMPLETE:
                    Bundle bundle = msg.getData();
                    // The keys read here match those written by the `connectComplete` override in
                    // `connect`.
                    boolean reconnect = bundle.getBoolean("reconnect");
                    String serverURI = bundle.getString("serverURI");
                    for (ConnectionCallback callback : connectionCallbackSet) {
                        callback.connectComplete(reconnect, serverURI);
                    }
                    break;
                case MSG_MESSAGE_ARRIVED:
                    bundle = msg.getData();
                    String productKey = bundle.getString("productKey");
                    String deviceId = bundle.getString("deviceId");
                    String topic = bundle.getString("topic");
                    String payload = bundle.getString("payload");
                    // This tests whether the literal "set_reply" contains the topic segment, so
                    // "set_reply" itself, and also "set" or "reply", go the ack route; any other
                    // segment goes to the message listeners.
                    if ("set_reply".contains(topic)){
                        try {
                            JSONObject jsonObject = new JSONObject(payload);
                            // `getInt` throws `JSONException` when the payload has no numeric
                            // "id"; the catch below then only prints it, and no listener is told.
                            int id = jsonObject.getInt("id");

                            for (Map.Entry entry : sendCallbackHashMap.entrySet()){
                                // sendCmd takes a null callback too; such a send has no ack to report
                                if ((int)entry.getKey() == id && entry.getValue() != null){
                                    ((SendCallback)entry.getValue()).onAckReceived();
                                    // Drops the pending timeout whose `obj` is this same callback,
                                    // so `onSendFailed` is not called after the ack.
                                    removeMessages(MSG_SEND_TIMEOUT, entry.getValue());

                                }
                            }
                            // Entries are removed after the loop, not inside it, because removing
                            // from a `HashMap` during a for-each over its entry set throws
                            // `ConcurrentModificationException`. Both branches drop every entry
                            // with this id: `removeIf` from API 24, an explicit iterator below
                            // that.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                sendCallbackHashMap.entrySet().removeIf(entry -> (int)entry.getKey()==id);
                            }else {
                                Iterator<Map.Entry<Integer, SendCallback>> it = sendCallbackHashMap.entrySet().iterator();
                                while (it.hasNext()) {
                                    if ((int)it.next().getKey()==id) {
                                        it.remove();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        for (MsgArrivedCallback callback : msgArrivedCallbacks) {
                            callback.messageArrived(topic, deviceId, payload);
                        }
                    }
                    break;

                case MSG_SEND_TIMEOUT:
                    // `obj` is the callback that `sendCmd` attached, and it may be null when the
                    // caller passed none.
                    SendCallback callback = (SendCallback) msg.obj;
                    if (callback != null) {
                        callback.onSendFailed(ERROR_CODE_SEND_TIMEOUT, "timeout");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 停止mqtt服务
     */
    public void stopDataService() {
        try {
            // The call order is: disconnect first, then unregister the service resources. If
            // `disconnect` throws, the catch runs, so the reference is kept and neither collection
            // is cleared.
            if (mqttAndroidClient != null) {
                mqttAndroidClient.disconnect();
                mqttAndroidClient.unregisterResources();
            }
            mqttAndroidClient = null;
            msgArrivedCallbacks.clear();
            sendCallbackHashMap.clear();
        } catch (MqttException e) {
            e.printStackTrace();
            LogUtils.i("Exception occurred during disconnect:" + e.getMessage());
        }
    }


    /**
     * 连接远程MQTT
     *
     * @param context
     * @param productKey
     * @param deviceId
     * @param deviceSecret
     */
    public void connect(Context context, String productKey, String deviceId, String deviceSecret, ConnectCallback connectCallback) {
        // Fails before any state changes, so an earlier client stays in place.
        if (connectCallback == null) {
            throw new IllegalArgumentException("cannot connect with null ConnectCallback!");
        }
        iMqttConfig = new MqttConfig(productKey, deviceId, deviceSecret);
        // Releases the previous client's registered service resources before the field points at
        // the new client.
        if (mqttAndroidClient != null) {
            mqttAndroidClient.unregisterResources();
        }
        mqttAndroidClient = new MqttAndroidClient(context.getApplicationContext(), iMqttConfig.getMqttServerUrl(), iMqttConfig.getMqttClientId());
        // Every override below only packs its arguments into a `Message` and posts it, so the real
        // listener work happens on the main-looper handler.
        mqttAndroidClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("reconnect", reconnect);
                bundle.putString("serverURI", serverURI);
                Message message = new Message();
                message.what = MSG_CONNECT_COMPLETE;
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void connectionLost(Throwable cause) {
                Message message = new Message();
                message.what = MSG_CONNECTION_LOST;
                message.obj = cause;
                handler.sendMessage(message);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // Accepted topics have exactly four parts after splitting on "/", such as
                // "/pk/dev/set_reply", which splits into "", "pk", "dev" and "set_reply"; anything
                // else is logged and dropped.
                String[] topicList = topic.split("/");
                if (topicList.length != 4) {
                    LogUtils.i("received error topic");
                    return;
                }
                LogUtils.d("received: " + topic + " ,payload: " + message.toString());
                String[] topicField = TextUtils.split(topic, "/");
                Bundle bundle = new Bundle();
                // For "/pk/dev/set_reply", index 2 gives deviceId "dev" and index 3 gives topic
                // "set_reply"; the product key at index 1 is not put into the bundle.
                bundle.putString("deviceId", topicField[2]);
                bundle.putString("topic", topicField[3]);
                bundle.putString("payload", message.toString());
                Message message_new = new Message();
                message_new.what = MSG_MESSAGE_ARRIVED;
                message_new.setData(bundle);
                handler.sendMessage(message_new);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                LogUtils.d("deliveryComplete");
                Message message = new Message();
                message.what = MSG_DELIVERY_COMPLETE;
                message.obj = token;
                handler.sendMessage(message);
            }
        });

        // 连接参数设置
        try {
            MqttConnectOptions mqttConnectOptions = getMqttConnectOptions();

            LogUtils.d("mqtt clientId:" + iMqttConfig.getMqttClientId());
            LogUtils.d("mqtt username:" + iMqttConfig.getMqttUsername());

            // 开始连接
            LogUtils.i( "connect MQTT:" + iMqttConfig.getMqttServerUrl() + "...");
            // Asynchronous: `connect` returns at once, and `connectCallback` is called later from
            // this listener with success or failure.
            mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    connectCallback.onSuccess();
                    LogUtils.i( "connectSuccess  " + iMqttConfig.getMqttServerUrl() + "  succeed");

                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    connectCallback.onFailure(exception);
                    LogUtils.e("connect " + iMqttConfig.getMqttServerUrl() + " failed: " + exception.getMessage());
                }
            });

        } catch (MqttException e) {
            e.printStackTrace();
            LogUtils.e("connect " + iMqttConfig.getMqttServerUrl() + " error," + e.toString());
            // This path reports failure at once, when the client throws before the asynchronous
            // attempt starts.
            connectCallback.onFailure(e);
        }
    }


    public void addConnectionCallback(ConnectionCallback mqttConnectionCallback) {
        if (mqttConnectionCallback == null) {
            throw new IllegalArgumentException("cannot add null MQTTConnectionCallback!");
        }
        connectionCallbackSet.add(mqttConnectionCallback);
        LogUtils.i( "add MQTTConnectionCallback");
    }

    public void removeConnectionCallback(ConnectionCallback mqttConnectionCallback) {
        if (mqttConnectionCallback == null) {
            throw new IllegalArgumentException("cannot add null MQTTConnectionCallback!");
        }
        connectionCallbackSet.remove(mqttConnectionCallback);
        LogUtils.i("add MQTTConnectionCallback");
    }

    /**
     * Example: ("pk", "dev", "set") gives "/pk/dev/set", the four-part shape that the
     * `messageArrived` override and `getTag` accept.
     */
    public String getTopic(String productKey, String deviceId, String cmd) {
        return ("/" + productKey + "/" + deviceId) + "/" + cmd;
    }

    /**
     * 添加MqttMessageCallback，用于响应MQTT消息
     *
     * @param msgArrivedCallback
     */
    public void addMsgArrivedCallback(MsgArrivedCallback msgArrivedCallback) {
        if (msgArrivedCallback == null) {
            throw new IllegalArgumentException("cannot add null MessageArrivedCallback!");
        }
        msgArrivedCallbacks.add(msgArrivedCallback);
        LogUtils.i( "add MessageArrivedCallback");
    }

    /**
     * 删除MqttMessageCallback
     *
     * @param msgArrivedCallback
     */
    public void removeMsgArrivedCallback(MsgArrivedCallback msgArrivedCallback) {
        if (msgArrivedCallback == null) {
            throw new IllegalArgumentException("cannot add null MessageArrivedCallback!");
        }
        msgArrivedCallbacks.remove(msgArrivedCallback);
        LogUtils.i( "add MessageArrivedCallback");
    }

    /**
     * 发送消息
     *
     * @param topic    消息主题
     * @param payload  发送的业务参数
     */
    public void sendCmd(String topic, HashMap<String, String> payload, SendCallback sendCallback) {
        // An empty map passes this check and is sent with empty "params".
        if (TextUtils.isEmpty(topic) || payload == null) {
            throw new IllegalArgumentException("sendCmd with params null!");
        }
        // The id is between 0 and 9999 and is not checked against ids already in the map; `put`
        // replaces any callback stored under an id that is drawn again.
        int messageID = (int) (Math.random() * 10000);
        // The entry is stored before publishing, so a reply that comes back quickly can still find
        // it.
        sendCallbackHashMap.put(messageID, sendCallback);
        Message message = new Message();
        message.what = MSG_SEND_TIMEOUT;
        message.obj = sendCallback;
        // The timeout is posted regardless of publish success; only a matching reply in the
        // handler removes it, so a successful publish without a reply still ends in `onSendFailed`
        // with `ERROR_CODE_SEND_TIMEOUT`.
        handler.sendMessageDelayed(message, TIMEOUT_SEND_MESSAGE);
        byte[] bytes = publishPayload(payload, messageID, MSG_TYPE_SET);
        // The same callback gets `onSendSucceed` or `onSendFailed` from the publish listener, and
        // later `onAckReceived` or the timeout from the handler.
        getInstance().publish(topic, bytes, QOS_AT_LEAST_ONCE, false, null, sendCallback);

    }

    /**
     * Builds an envelope such as {"method":"set","id":42,"devid":0,"params":{...}}, with each
     * payload entry copied as a string field of "params". If a `put` throws, the fields added so
     * far are still serialized.
     */
    private byte[] publishPayload(HashMap<String, String> payload, int messageID, String method) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            jsonObject.put("id", messageID);
            jsonObject.put("devid", 0);
            JSONObject jsonObjectItem = new JSONObject();
            for (String key : payload.keySet()) {
                jsonObjectItem.put(key, payload.get(key));
            }
            jsonObject.put("params", jsonObjectItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        byte[] bytes;
        // `getBytes()` uses the platform default charset, which on Android is UTF-8.
        bytes = jsonStr.getBytes();
        return bytes;
    }

    /**
     * Must run after `iMqttConfig` is set, since the user name and password come from it.
     */
    private MqttConnectOptions getMqttConnectOptions() {
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setAutomaticReconnect(true);
        // 设置请求的超时时间，单位为秒。默认为30秒。如果在该时间内客户端无法连接到服务器，则连接尝试将被中止。
        mqttConnectOptions.setConnectionTimeout(TIMEOUT_SEND_MESSAGE / 1000);
        // 设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，
        // 客户端重连之后能获取到服务器在客户端断开连接期间推送的消息。
        mqttConnectOptions.setCleanSession(true);

        // 设置会话心跳时间
        // 单位为秒。客户端每隔一段时间会发送心跳包来保持连接（类似于 QQ 等即时聊天软件中的心跳包）,
        // 以便第一时间知晓已断开该连接。服务器会每隔 1.5*keepTime 的时间向客户端发送心跳包判断客户端是否在线。
        mqttConnectOptions.setKeepAliveInterval(10);

        // 设置用户名
        mqttConnectOptions.setUserName(iMqttConfig.getMqttUsername());
        // 设置密码
        mqttConnectOptions.setPassword(iMqttConfig.getMqttPassword().toCharArray());
        SSLContext sslContext;
        try {
            // `init` with three nulls uses the default key managers, trust managers and random
            // source. If this fails, the options are returned without a socket factory.
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            mqttConnectOptions.setSocketFactory(socketFactory);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        return mqttConnectOptions;
    }

    /**
     * 发布消息
     *
     * @param topic              发布到哪个topic
     * @param payload            发布的消息内容
     * @param qos                消息发布的质量等级
     * @param retained           是否缓存消息
     * @param userContext
     * @param sendMessageCallback 消息发送成功的回调
     */
    private void publish(String topic, byte[] payload, int qos, boolean retained, Object userContext, final SendCallback sendMessageCallback) {
        try {
            // With no client, nothing is published and no callback is called; the timeout posted
            // by `sendCmd` is still pending.
            if (mqttAndroidClient == null) {
                LogUtils.e("check mqttAndroidClient is null!");
                return;
            }
            // Asynchronous: the listener reports the result of this one publish, which is separate
            // from the device reply that the handler matches by id.
            mqttAndroidClient.publish(topic, payload, qos, retained, userContext, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (sendMessageCallback != null) {
                        sendMessageCallback.onSendSucceed();
                    }
                    LogUtils.i("sendCmd success: " + topic);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (sendMessageCallback != null) {
                        sendMessageCallback.onSendFailed(ERROR_CODE_SEND_OTHER, exception.getMessage() != null ? exception.getMessage() : "unknown error");
                    }
                    if (exception != null) {
                        LogUtils.i("sendCmd failed: " + exception.getMessage());
                    }
                }
            });

            LogUtils.i("publish==>: topic= " + topic + ", payload: " + new String(payload));

        } catch (MqttException e) {
            e.printStackTrace();
            LogUtils.e("Exception occurred during send data:" + e.getMessage());
        }
    }

    /**
     * Returns true once the disconnect call returns without error; the broker round trip is
     * asynchronous. If it throws, it returns false and the client and all collections stay as they
     * were.
     */
    public boolean disconnect() {
        try {
            if (mqttAndroidClient != null) {
                mqttAndroidClient.disconnect();
            }
            mqttAndroidClient = null;
            // Unlike `stopDataService`, this clears the connection listeners but keeps
            // `msgArrivedCallbacks`, and it calls no `unregisterResources`.
            messageArrivedCallbackHashMap.clear();
            sendCallbackHashMap.clear();
            connectionCallbackSet.clear();
            return true;
        } catch (MqttException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * False whenever no client exists, so it is safe to call before `connect`.
     */
    public boolean isConnected() {
        return mqttAndroidClient != null && mqttAndroidClient.isConnected();
    }

    /**
     * For "/pk/dev/set" the parts are "", "pk", "dev" and "set", so this returns "pk/dev"; any
     * topic that does not split into four parts gives an empty string.
     */
    private String getTag(String topic) {
        String[] topicSplitList = topic.split("/");
        if (topicSplitList.length != 4) {
            LogUtils.e("error topic! topic=" + topic);
            return "";
        }
        return topicSplitList[1] + "/" + topicSplitList[2];
    }


    /**
     * `what` codes shared by the Paho callback and the handler; code 4 is posted on delivery
     * complete but has no case in the handler and falls to `default`.
     */
    private static final int MSG_CONNECT_COMPLETE = 1;
    private static final int MSG_CONNECTION_LOST = 2;
    private static final int MSG_MESSAGE_ARRIVED = 3;
    private static final int MSG_DELIVERY_COMPLETE = 4;
    private static final int MSG_SEND_TIMEOUT = 5;
}

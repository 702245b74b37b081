/*
 * Singleton that owns the app's one Paho Android MQTT client. It connects with the account held by
 * MqttAccountManager, publishes device commands and status queries, subscribes to per-device
 * topics and tears everything down. connect builds a fresh client whenever none is connected,
 * attaches the shared MqttCallbackListener and connects over TLS. The publish and subscribe
 * methods only log when no client exists, so connect or startDataService must run first. Results
 * arrive asynchronously through MqttActionCallback.
 */
package cc.lormerel.mqtt.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cc.lormerel.mqtt.account.MqttAccountManager;

import com.orhanobut.logger.Logger;
import com.lormerel.rxcommhttp.bean.Device;
import com.lormerel.rxcommhttp.control.XJCallback;
import com.lormerel.rxcommhttp.util.AppPreferencesHelper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

public class MQTTManager {

    private static final int QOS_AT_MOST_ONCE = 0;
    private static final int QOS_AT_LEAST_ONCE = 1;
    public static final int QOS_EXACTLY_ONCE = 2;

    private static final String TAG = "IotKitMqttManager";
    /**
     * Created eagerly when the class loads, so getInstance returns the same manager without
     * locking.
     */
    private static final MQTTManager ourInstance = new MQTTManager();

    /**
     * Null until connect builds a client, and set back to null by stopDataService; the publish and
     * subscribe methods check it before use.
     */
    private MqttAndroidClient mqttAndroidClient;
    /**
     * Rebuilt from the account's user id and secret on every connect call, even one that finds a
     * client already connected.
     */
    private MqttConfig mMqttConfig;
    /**
     * Topics recorded by subscribe and shareSubscribe, removed by unSubscribe and emptied by
     * stopDataService; an entry is added when the request is issued, not when the broker confirms
     * it.
     */
    private Set<String> subscribeSet = new HashSet<>();

    /**
     * Attached to each client that connect creates, and holds the callbacks from addDataCallback;
     * it is never reassigned, so its null checks always pass.
     */
    private MqttCallbackListener mMqttCallbackListener = new MqttCallbackListener();

    private static final String MSG_TYPE_PUSH = "push";
    private static final String MSG_TYPE_SET = "set";
    /**
     * Publishes go out at QoS 1, at least once, so a device may receive a duplicate; subscriptions
     * ask for QoS 0.
     */
    private static final int QOS_PUBLISH = 1;
    private static final int QOS_SUBCRIBE = 0;

    public static MQTTManager getInstance() {
        return ourInstance;
    }

    private MQTTManager() {

    }

    /**
     * Runs connect only for a logged-in user, and otherwise just logs; MqttAccountManager.login
     * checks first and answers need login itself.
     */
    public void startDataService(final MqttActionCallback callback) {

        if(!MqttAccountManager.getInstance().isLogin()){
            Logger.e("need login");
            return;
        }

        connect(callback);
    }

    public void connect(final MqttActionCallback callback) {

        // Account values come from MqttAccountManager, so its init must have run before this.
        String userKey = MqttAccountManager.getInstance().getUserSecret();
        String userAccount = MqttAccountManager.getInstance().getXJUserId();
        Context context = MqttAccountManager.getInstance().getContext();

        // Each of the three checks below ends the call with only a log entry, and the callback is
        // not invoked.
        if (TextUtils.isEmpty(userAccount)) {
            Logger.e("userId is empty");
            return;
        }
        if (TextUtils.isEmpty(userKey)) {
            Logger.e("userSecret is empty");
            return;
        }
        if (context == null) {
            Logger.e("context is empty");
            return;
        }

        // Set before the already-connected check, so it is replaced even when the existing
        // connection is kept; getMqttConnectOptions reads it, so this step must stay ahead of that
        // call.
        mMqttConfig = new MqttConfig(userAccount, userKey);
        // A live client is reused and success is reported at once, so repeated connect calls open
        // no second connection.
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
            if (callback != null) {
                callback.onSuccess();
            }
            Logger.w(TAG + " is already connected");
            return;
        }
        // A client that exists but is disconnected has its resources unregistered before it is
        // replaced.
        if (mqttAndroidClient != null) {
            mqttAndroidClient.unregisterResources();
        }
        mqttAndroidClient = new MqttAndroidClient(context, mMqttConfig.getMqttServerUrl(), mMqttConfig.getMqttClientId());
        // The shared listener is attached before connecting, so it sees this client's messages and
        // connection events.
        mqttAndroidClient.setCallback(mMqttCallbackListener);

        try {
            MqttConnectOptions options = getMqttConnectOptions();
            Logger.i("connect MQTT:" + mMqttConfig.getMqttServerUrl() + "...");
            // The connect is asynchronous: this call returns at once and the callback fires later
            // from the listener below.
            mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Logger.i("connect " + mMqttConfig.getMqttServerUrl() + " succeed");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // The logged cause may print as null when the exception has none; the callback
                    // gets the exception's own message instead.
                    Logger.e("connect " + mMqttConfig.getMqttServerUrl() + " failed: " + exception.getCause());

                    if (callback != null) {
                        callback.onFailure(exception.getMessage());
                    }
                }
            });
        } catch (MqttException e) {
            // A synchronous connect failure is logged and reported to the callback.
            e.printStackTrace();
            Logger.e("connect " + TAG + " error," + e.toString());
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        }

    }

    /**
     * Returns the live set itself, so callers see later changes and any change they make alters
     * the manager's record.
     */
    public Set<String> getSubscribeSet() {
        return subscribeSet;
    }

    /**
     * A null callback is ignored; a non-null one joins the shared listener and stays registered
     * across reconnects until it is removed or stopDataService runs.
     */
    public void addDataCallback(MqttReceivedCallback callback, XJCallback<String> callback1) {
        if (callback == null) {
            Logger.i("DataCallbacks is null");
            return;
        }
        if (mMqttCallbackListener != null) {
            mMqttCallbackListener.add(callback);
            Logger.i("setDataCallback");
        }
    }

    public void removeDataCallback(MqttReceivedCallback callback) {
        if (callback == null) {
            Logger.i("DataCallbacks is null");
            return;
        }
        if (mMqttCallbackListener != null) {
            mMqttCallbackListener.remove(callback);
            Logger.i("remove called");
        }
    }

    public void removeAllDataCallback() {
        if (mMqttCallbackListener != null) {
            mMqttCallbackListener.removeAll();
        }
        Logger.i("remove all DataCallback called");
    }

    public MqttAndroidClient getMqttAndroidClient() {
        return mqttAndroidClient;
    }

    /**
     * Every new connection gets automatic reconnect, a 5 second connect timeout, a clean session,
     * a 10 second keep-alive, and the MqttConfig username and password.
     */
    private MqttConnectOptions getMqttConnectOptions() {
        Context context = MqttAccountManager.getInstance().getContext();
        final MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();

        mqttConnectOptions.setAutomaticReconnect(true);
        mqttConnectOptions.setConnectionTimeout(5);

        // With a clean session the broker drops this client's session state, subscriptions
        // included, when it disconnects.
        mqttConnectOptions.setCleanSession(true);

        mqttConnectOptions.setKeepAliveInterval(10);

        mqttConnectOptions.setUserName(mMqttConfig.getMqttUsername());
        // getMqttPassword must return a non-null value, or toCharArray throws before any
        // connection is attempted.
        mqttConnectOptions.setPassword(mMqttConfig.getMqttPassword().toCharArray());

        try {
            // A null KeyStore selects the platform's default trusted CAs, so the broker
            // certificate is checked against the system store and no client certificate is
            // offered.
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, null);
            mqttConnectOptions.setSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mqttConnectOptions;
    }

    /**
     * Publishes an empty payload to the device's status topic; a null device throws before any
     * client check.
     */
    public void queryStatus(Device device, final MqttActionCallback callback) {
        if (device == null) {
            throw new NullPointerException("queryStatus with device null!");
        }
        final String userId = MqttAccountManager.getInstance().getXJUserId();
        String payloadJson = "";
        // With product key pk1, device id d9 and user u1, the topic is /status/pk1/d9/by/u1.
        String topic = "/status/" + device.getProductKey() + "/" + device.getDeviceId() + "/by/" + userId;
        byte[] encodedPayload = payloadJson.getBytes();
        publish(topic, encodedPayload, callback);
    }

    /**
     * Publishes the map as a push message; the map must be non-null because publishPayload
     * iterates it.
     */
    public void bleDataPush(Device device, HashMap<String, String> map, final MqttActionCallback callback) {
        if (device == null) {
            throw new NullPointerException("bleDataPush with device null!");
        }

        // For product key pk1 and device d9, this gives /ble/data/pk1/d9.
        String topic = "/ble/data/" + device.getProductKey() + "/" + device.getDeviceId();
        byte[] payloadJson = publishPayload(map, MSG_TYPE_PUSH);
        publish(topic, payloadJson, callback);
    }

    public void sendCmd(Device device, HashMap<String, String> map, final MqttActionCallback callback) {
        if (device == null) {
            throw new NullPointerException("sendCmd with device null!");
        }

        // The last path segment comes from the stored preference named topic; with product key
        // pk1, device d9 and a stored value cmd, the topic is /pk1/d9/cmd.
        String topicX = AppPreferencesHelper.getInstance().getString("topic");
        String topic = "/" + device.getProductKey() + "/" + device.getDeviceId() + "/" + topicX;
        byte[] payloadJson = publishPayload(map, MSG_TYPE_SET);
        publish(topic, payloadJson, callback);
    }

    /**
     * Shared by the three sending methods. With no client it only logs and never calls the
     * callback; otherwise the result arrives later through the listener.
     */
    private void publish(final String topic, byte[] payload, final MqttActionCallback callback) {
        try {
            if (mqttAndroidClient == null) {
                Logger.e("check mqttAndroidClient is null!");
                return;
            }
            // Sent at QoS 1 and not retained, so the broker keeps no copy for later subscribers.
            mqttAndroidClient.publish(topic, payload, QOS_PUBLISH, false, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    Logger.i("sendCmd success: " + topic);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    if (callback != null) {
                        // Failures always report the fixed text error; the real reason reaches
                        // only the log, and only when a throwable is present.
                        callback.onFailure("error");
                    }
                    if (throwable != null) {
                        Logger.e("sendCmd failed: " + throwable.getMessage());
                    }
                }
            });
            // These log lines run right after the publish is queued, before any broker
            // acknowledgement.
            Logger.i("send topic: " + topic);
            Logger.i(">>>>>>>>>> " + new String(payload));
        } catch (MqttException e) {
            e.printStackTrace();
            Logger.e("Exception occurred during send data:" + e.getMessage());
        }
    }


    /**
     * Subscribes at QoS 0 to the device's get topic, for example /get/pk1/d9, which is the same
     * topic that unSubscribe removes.
     */
    public void subscribe(String pk, String deviceId, final MqttActionCallback callback) {
        final String topic = "/get/" + pk + "/" + deviceId;
        try {
            if (mqttAndroidClient == null) {
                Logger.e("check mqttAndroidClient is null!");
                return;
            }
            mqttAndroidClient.subscribe(topic, QOS_SUBCRIBE, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    Logger.i("subscribe success: " + topic);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    if (callback != null) {
                        callback.onFailure(throwable.getMessage());
                    }
                    Logger.e("subscribe failed: " + throwable.getMessage());
                }
            });
            // Recorded as soon as the request is issued, so a subscription that later fails stays
            // in the set.
            subscribeSet.add(topic);
            Logger.i("subscribe topic: " + topic);
        } catch (MqttException e) {
            e.printStackTrace();
            Logger.e("Exception occurred during subscribe, " + e.getMessage());
        }
    }

    /**
     * Subscribes to /bind/pk/deviceId the same way as subscribe, but the topic is not added to
     * subscribeSet.
     */
    public void bindSubscribe(String pk, String deviceId, final MqttActionCallback callback) {
        final String topic = "/bind/" + pk + "/" + deviceId;
        try {
            if (mqttAndroidClient == null) {
                Logger.e("check mqttAndroidClient is null!");
                return;
            }
            mqttAndroidClient.subscribe(topic, QOS_SUBCRIBE, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    Logger.i("subscribe success: " + topic);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    if (callback != null) {
                        callback.onFailure(throwable.getMessage());
                    }
                    if (throwable != null) {
                        Logger.e("subscribe failed: " + throwable.getMessage());
                    }
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
            Logger.e("Exception occurred during subscribe, " + e.getMessage());
        }
    }

    public void shareSubscribe(String pk, String deviceId, final MqttActionCallback callback) {
        final String topic = "/share/" + pk + "/" + deviceId;
        try {
            if (mqttAndroidClient == null) {
                Logger.e("check mqttAndroidClient is null!");
                return;
            }
            mqttAndroidClient.subscribe(topic, QOS_SUBCRIBE, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    Logger.i("subscribe success: " + topic);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    if (callback != null) {
                        callback.onFailure(throwable.getMessage());
                    }
                    Logger.e("subscribe failed: " + throwable.getMessage());
                }
            });
            subscribeSet.add(topic);
            Logger.i("subscribe topic: " + topic);
        } catch (MqttException e) {
            e.printStackTrace();
            Logger.e("Exception occurred during subscribe, " + e.getMessage());
        }
    }

    /**
     * Sends two independent unsubscribe requests, for the get topic and the del topic, and each
     * listener calls the same callback. A full success therefore runs onSuccess twice, and a
     * caller may see one success and one failure.
     */
    public void unSubscribe(String pk, String deviceId, final MqttActionCallback callback) {
        final String topic = "/get/" + pk + "/" + deviceId;
        final String deleteTopic = "/del/" + pk + "/" + deviceId;
        try {
            if (mqttAndroidClient == null) {
                Logger.e("check mqttAndroidClient is null!");
                return;
            }
            mqttAndroidClient.unsubscribe(topic, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    Logger.i("unSubscribe success: " + topic);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    if (callback != null) {
                        if (throwable != null) {
                            callback.onFailure(throwable.getMessage());
                            Logger.e("unSubscribe failed: " + throwable.getMessage());
                        }
                    }
                }
            });
            mqttAndroidClient.unsubscribe(deleteTopic, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    Logger.i("unSubscribe success: " + deleteTopic);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    if (callback != null) {
                        if (throwable != null) {
                            callback.onFailure(throwable.getMessage());
                            Logger.e("unSubscribe failed: " + throwable.getMessage());
                        }
                    }
                }
            });
            // Both topics leave the set as soon as the requests are issued, whatever the broker
            // answers.
            subscribeSet.remove(topic);
            subscribeSet.remove(deleteTopic);
        } catch (MqttException e) {
            e.printStackTrace();
            Logger.e("Exception occurred during unSubscribe:" + e.getMessage());
        }
    }

    /**
     * Disconnects and releases the client, then forgets the subscribed topics and every registered
     * data callback, so the next connect starts from an empty state.
     */
    public void stopDataService() {
        try {
            if (mqttAndroidClient != null) {
                // If disconnect throws MqttException, the remaining steps are skipped, and the
                // client reference, topics and callbacks stay as they were.
                mqttAndroidClient.disconnect();
                mqttAndroidClient.unregisterResources();
            }
            mqttAndroidClient = null;
            subscribeSet.clear();
            mMqttCallbackListener.removeAll();
        } catch (MqttException e) {
            e.printStackTrace();
            Logger.e("Exception occurred during disconnect:" + e.getMessage());
        }
    }

    public boolean isConnected() {
        return mqttAndroidClient != null && mqttAndroidClient.isConnected();
    }

    /**
     * Builds JSON with method set to pushType, id set to the current time in milliseconds and
     * params holding each map entry. For a map {power=1} with type set, this gives {method:set,
     * id:<ms>, params:{power:1}}.
     */
    private byte[] publishPayload(HashMap<String, String> map, String pushType) {
        JSONObject payloadObject = new JSONObject();
        try {
            payloadObject.put("method", pushType);
            payloadObject.put("id", System.currentTimeMillis());
            JSONObject jsonParams = new JSONObject();

            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                String value = (String) map.get(key);
                jsonParams.put(key, value);
            }
            payloadObject.put("params", jsonParams);
        } catch (JSONException e) {
            // A JSONException is only printed, and any fields already added are still serialised.
            e.printStackTrace();
        }
        return payloadObject.toString().getBytes();
    }

    /**
     * Builds a TLS 1.2 socket factory for mutual authentication from a PEM CA certificate, a PEM
     * client certificate and a PEM client key pair; password protects the key in the in-memory key
     * store.
     */
    public static SSLSocketFactory getSocketFactory(final InputStream caCert,
                                                    final InputStream clientCert,
                                                    final InputStream clientKey, final String password) throws Exception {
        Security.addProvider(new BouncyCastleProvider());

        BufferedInputStream bis = new BufferedInputStream(caCert);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate cert = null;
        // Certificates are read while bytes remain, so only the last certificate in a stream is
        // kept; an empty stream leaves cert null.
        while (bis.available() > 0) {
            cert = (X509Certificate) cf.generateCertificate(bis);
        }

        bis = new BufferedInputStream(clientCert);
        X509Certificate cCert = null;
        while (bis.available() > 0) {
            cCert = (X509Certificate) cf.generateCertificate(bis);
        }

        InputStreamReader keyFileStream = new InputStreamReader(clientKey);
        PEMParser pr = new PEMParser(keyFileStream);
        // The first PEM object is cast to PEMKeyPair, so the key file must hold an unencrypted key
        // pair; any other type throws ClassCastException.
        Object obj = pr.readObject();
        KeyPair key;
        // On API 28 and above the converter keeps its default provider; below that it names BC
        // explicitly.
        if (Build.VERSION.SDK_INT >= 28) {
            key = new JcaPEMKeyConverter().getKeyPair((PEMKeyPair) obj);
        } else {
            key = new JcaPEMKeyConverter().setProvider("BC").getKeyPair((PEMKeyPair) obj);
        }

        // Loading with null creates an empty in-memory store, so the CA certificate becomes the
        // only trust anchor.
        KeyStore caKs = KeyStore.getInstance(KeyStore.getDefaultType());
        caKs.load(null, null);
        caKs.setCertificateEntry("cert-certificate", cert);
        TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(caKs);

        // The private key is stored under the same password later given to the KeyManagerFactory;
        // the two must match for the key to be usable.
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setCertificateEntry("certificate", cCert);
        keyStore.setKeyEntry("private-cert", key.getPrivate(), password.toCharArray(),
                new Certificate[]{cCert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());

        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        return context.getSocketFactory();
    }

}

// Stand-in for a Wi-Fi device of the vendor's cloud: connected to the MQTT broker over TLS like a real device, it
// listens on "/<productKey>/<deviceId>/<downTopic>", answers each "set" with "set_reply" carrying the same id and keeps
// the attributes it was set to; publishStatus reports them with its online status on "/<productKey>/<deviceId>/status".
package com.gartara.jhome.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

public final class WifiDevice implements MqttCallback {
    public final String productKey;
    public final String deviceId;
    public final Map<String, String> attributes = new ConcurrentHashMap<>();
    private final MqttClient client;

    public WifiDevice(String brokerUri, String productKey, String deviceId, String downTopic) throws Exception {
        this.productKey = productKey;
        this.deviceId = deviceId;
        client = new MqttClient(brokerUri, "device-" + deviceId, new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setUserName(productKey + "&" + deviceId);
        options.setPassword(deviceId.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, null, null);
        options.setSocketFactory(tls.getSocketFactory());
        client.connect(options);
        client.subscribe(topic(downTopic), 1);
    }

    private String topic(String cmd) {
        return "/" + productKey + "/" + deviceId + "/" + cmd;
    }

    /** Reports the online status and the attributes. */
    public void publishStatus(int status) throws MqttException {
        JsonObject params = new JsonObject();
        params.addProperty("status", status);
        attributes.forEach(params::addProperty);
        JsonObject message = new JsonObject();
        message.addProperty("method", "status");
        message.add("params", params);
        client.publish(topic("status"), message.toString().getBytes(StandardCharsets.UTF_8), 1, false);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        JsonObject command = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!"set".equals(command.get("method").getAsString())) {
            return;
        }
        command.getAsJsonObject("params").entrySet().forEach(e -> attributes.put(e.getKey(), e.getValue().getAsString()));
        JsonObject reply = new JsonObject();
        reply.addProperty("method", "set_reply");
        reply.add("id", command.get("id"));
        reply.addProperty("code", 0);
        client.publish(topic("set_reply"), reply.toString().getBytes(StandardCharsets.UTF_8), 1, false);
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}

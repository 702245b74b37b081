/*
 * Dispatches broker messages to registered receivers, which may be added or removed from any
 * thread while messageArrived iterates; lost connections and completed deliveries are only logged.
 */
package cc.lormerel.mqtt.config;

import com.orhanobut.logger.Logger;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * The MqttAndroidClient's callback: hands each arrived message "/productKey/deviceId/cmd" to the
 * added MqttReceivedCallbacks that do not filter out its device id.
 */
public class MqttCallbackListener implements MqttCallback {

    /**
     * Copy-on-write iteration walks a snapshot, so an add or remove during dispatch does not
     * throw; the same callback added twice is kept once.
     */
    private final Set<MqttReceivedCallback> callbacks = new CopyOnWriteArraySet<>();

    public void add(MqttReceivedCallback callback) {
        callbacks.add(callback);
    }

    public void remove(MqttReceivedCallback callback) {
        callbacks.remove(callback);
    }

    public void removeAll() {
        callbacks.clear();
    }

    @Override
    public void connectionLost(Throwable cause) {
        Logger.w("connection lost: " + cause);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // "/pk1/dev9/set_reply" splits to "", "pk1", "dev9", "set_reply": field 1 is the product
        // key, 2 the device id and 3 the command; topics without the leading slash or with another
        // segment count are dropped.
        String[] topicField = topic.split("/");
        if (topicField.length != 4) {
            Logger.i("received error topic: " + topic);
            return;
        }
        String payload = message.toString();
        Logger.d("received: " + topic + " ,payload: " + payload);
        for (MqttReceivedCallback callback : callbacks) {
            if (!callback.filter(topicField[2])) {
                callback.messageArrived(topicField[3], topicField[1], topicField[2], payload);
            }
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        Logger.d("deliveryComplete");
    }
}

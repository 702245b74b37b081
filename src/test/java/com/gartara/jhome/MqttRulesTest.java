package com.gartara.jhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cc.lormerel.lib.mqtt.Mqtt;
import cc.lormerel.lib.mqtt.XJMqttManager;
import cc.lormerel.lib.mqtt.callback.ConnectCallback;
import cc.lormerel.lib.mqtt.callback.SendCallback;

import com.gartara.jhome.stub.MqttBroker;
import com.gartara.jhome.stub.WifiDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttRulesTest {
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void ackAndTimeout() throws Exception {
        MqttBroker broker = MqttBroker.start();
        broker.devicesOf = user -> Collections.singletonList("pk1/dev1");
        WifiDevice device = new WifiDevice(broker.uri, "pk1", "dev1", "set");
        Application app = RuntimeEnvironment.getApplication();
        MqttBroker.bindMqttService(app);
        Mqtt.init(app, broker.uri);
        List<String> events = new ArrayList<>();
        XJMqttManager.getInstance().connect(app, "u1", "secret", "key", new ConnectCallback() {
            @Override public void onSuccess() { events.add("connected"); }
            @Override public void onFailure(Throwable e) { events.add("failed " + e); }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("connected", events.get(0));
        XJMqttManager.getInstance().addMsgArrivedCallback((cmd, deviceId, payload) -> events.add(cmd + " " + deviceId + " " + payload));
        device.publishStatus(0);
        waitFor(() -> events.size() > 1);
        System.out.println(events);
        HashMap<String, String> params = new HashMap<>();
        params.put("power", "1");
        List<String> sends = new ArrayList<>();
        SendCallback cb = new SendCallback() {
            @Override public void onSendSucceed() { sends.add("sent"); }
            @Override public void onAckReceived() { sends.add("ack"); }
            @Override public void onSendFailed(int code, String msg) { sends.add("failed " + code); }
        };
        XJMqttManager.getInstance().sendCmd("/pk1/dev1/set", params, cb);
        waitFor(() -> sends.contains("ack"));
        System.out.println(sends + " " + device.attributes);
    }
}

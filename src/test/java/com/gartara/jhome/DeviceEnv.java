package com.gartara.jhome;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.data.develop.DeviceModel;
import com.gartara.jhome.fragment.DeviceFragment;
import com.gartara.jhome.respository.DeviceDataRepository;
import com.gartara.jhome.stub.MqttBroker;
import com.gartara.jhome.stub.WifiDevice;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Set-up of the device tests on top of TestEnv: the MQTT broker with the cloud connected to it (the broker subscribes
 * the app to the cloud's devices of its user), EMQ_HOST pointed at it, Paho's service bound, and a logged-in user with Wi-Fi plugs whose stand-ins are
 * connected to the broker.
 */
public final class DeviceEnv {
    public static final String ACCOUNT = "13800000000";
    private static WifiDevice plug1;
    private static WifiDevice plug2;

    private DeviceEnv() {}

    /**
     * What a new app process starts with: TestEnv.reset, EMQ_HOST pointed at the broker (a logged-in DeviceFragment
     * connects at once) with Paho's service bound as Android would, and the device screens' static one-shot events
     * made anew (SingleLiveEvent hands a value to one observer only: screens left resumed by earlier tests must not
     * take them).
     */
    public static void freshProcess() {
        TestEnv.reset();
        MqttBroker broker = MqttBroker.start();
        try {
            TestEnv.cloud.connectBroker(broker);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SharedPrefUtils.putString("EMQ_HOST", broker.uri);
        MqttBroker.bindMqttService(RuntimeEnvironment.getApplication());
        DeviceModel.instance = null;
        DeviceFragment.deviceList.clear();
        DeviceDataRepository.mDelLiveData = new SingleLiveEvent<>();
        DeviceDataRepository.mEditInfoStatusLiveData = new SingleLiveEvent<>();
        DeviceDataRepository.mUnBindStatusLiveData = new SingleLiveEvent<>();
    }

    /** A logged-in user owning Wi-Fi plugs "plug1" (and "plug2"); returns the stand-in of plug1. */
    public static WifiDevice loggedInWithPlugs(boolean two) throws Exception {
        freshProcess();
        String broker = SharedPrefUtils.getString("EMQ_HOST");
        TestEnv.cloud.addCategory(1, 0, "Sockets");
        TestEnv.cloud.addProduct(1, "pk1", "Smart plug", 1, 4);
        TestEnv.login(ACCOUNT, "secret1");
        TestEnv.cloud.addDevice(ACCOUNT, "pk1", "plug1");
        if (plug1 == null) {
            plug1 = new WifiDevice(broker, "pk1", "plug1", "set");
        }
        if (two) {
            TestEnv.cloud.addDevice(ACCOUNT, "pk1", "plug2");
            if (plug2 == null) {
                plug2 = new WifiDevice(broker, "pk1", "plug2", "set");
            }
        }
        return plug1;
    }

    public static JsonObject cloudDevice(String deviceId) {
        for (JsonObject d : TestEnv.cloud.devices(ACCOUNT)) {
            if (deviceId.equals(d.get("deviceId").getAsString())) return d;
        }
        return null;
    }

    /** Like TestEnv.await, but lets the main looper's clock run too (delayed refreshes, animations). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

/*
 * Drives BindActivity through a bind of a simulated BLE lamp. setUp builds a fresh process with a
 * logged-in account, a product whose key matches the stub's product id 4242, and a cloud secret
 * for "lamp-1" equal to the stub's; open starts the activity with NetConfigParams as its intent
 * extra. The tests then wait on the cloud's device list, the stub's state or the main looper's
 * clock. Changing the stub's secret makes the cloud refuse the cipher, and the combo test has the
 * lamp receive the Wi-Fi settings and report its token to the cloud.
 */
package com.gartara.jhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.activity.develop.BindActivity;
import com.gartara.jhome.model.NetConfigParams;
import com.gartara.jhome.respository.DeviceDataRepository;
import com.gartara.jhome.stub.BleDeviceStub;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cc.lormerel.lib.mqtt.XJMqttManager;

/** Binding a BLE device (BindActivity): authenticated through BleAuth and the cloud, then bound. */
@RunWith(RobolectricTestRunner.class)
public class BleBindTest {
    private static final String ACCOUNT = "13800000006";
    private final Application app = RuntimeEnvironment.getApplication();
    private BleDeviceStub device;

    @Before
    public void setUp() {
        DeviceEnv.freshProcess();
        // freshProcess renews only the delete, edit and unbind events; the bind-status event is
        // renewed here so a screen left by an earlier test cannot take this test's result.
        DeviceDataRepository.mBindStatusLiveData = new SingleLiveEvent<>();
        TestEnv.login(ACCOUNT, "secret1");
        TestEnv.cloud.addCategory(1, 0, "Lights");
        TestEnv.cloud.addProduct(1, "4242", "Desk lamp", 2, 5);
        // Equals the stub's last argument, so authentication succeeds until a test changes
        // device.secret.
        TestEnv.cloud.setBleSecret("lamp-1", "lamp-secret");
        device = new BleDeviceStub("A4:C1:38:00:00:06", "xj", 4242, "lamp-1", true, "lamp-secret").install(app);
    }

    /**
     * netType and netSet go straight into the params: (2, 5) is used for the plain BLE bind and
     * (1, 2) for the combo that sends the Wi-Fi over BLE.
     */
    private BindActivity open(int netType, int netSet) {
        NetConfigParams params = new NetConfigParams();
        params.setProductKey("4242");
        params.setDid("lamp-1");
        params.setNetType(netType);
        params.setNetSet(netSet);
        params.setSsid("home");
        params.setBssid("00:11:22:33:44:55");
        params.setPassword("pw-1");
        params.setPlatform("xj");
        params.setSecurity(true);
        return Robolectric.buildActivity(BindActivity.class,
                new Intent(app, BindActivity.class).putExtra("net_config_params", params)).setup().get();
    }

    @Test
    public void bindsTheAuthenticatedDevice() {
        BindActivity activity = open(2, 5);
        TestEnv.await(() -> !TestEnv.cloud.devices(ACCOUNT).isEmpty());
        // The cloud can hold the device before the toast is shown, so both are awaited.
        TestEnv.await(() -> ShadowToast.getLatestToast() != null);

        List<JsonObject> devices = TestEnv.cloud.devices(ACCOUNT);
        assertEquals("lamp-1", devices.get(0).get("deviceId").getAsString());
        assertEquals("A4:C1:38:00:00:06", devices.get(0).get("mac").getAsString());
        // The stub's flag shows the BleAuth handshake completed on the device side.
        assertTrue(device.authenticated);
        assertTrue(devices.get(0).get("token").getAsString().length() > 0);
        assertEquals("Bind success", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedCipherEndsInTheFailDialogAfterSixtySeconds() {
        device.secret = "not-the-lamp-secret";
        open(2, 5);
        // Waits until the app has asked the cloud to authorize; no fail dialog is up then, and it
        // appears only once the main clock has run 60 seconds.
        TestEnv.await(() -> TestEnv.cloud.lastBody("/appapi/iot/deviceBleBindAuthorize") != null);
        assertEquals(null, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_title);
        assertEquals("The device could not be bound", title.getText().toString());
        assertTrue(TestEnv.cloud.devices(ACCOUNT).isEmpty());
    }

    @Test
    public void comboSendsTheWifiOverBleAndBindsWhenTheCloudConfirmsTheToken() {
        // the user is on the home screen, whose app client is connected to the broker, when adding the device
        Robolectric.buildActivity(MainActivity.class).setup();
        TestEnv.await(XJMqttManager.getInstance()::isConnected);
        // Lets the lamp report to the same cloud the app binds against.
        device.cloud = TestEnv.cloud;

        // (1, 2) selects the combo path.
        open(1, 2);
        TestEnv.await(() -> !TestEnv.cloud.devices(ACCOUNT).isEmpty());

        // As these assertions require, the device stored the SSID under 0xf5 and the password
        // under 0xf4, and the token under 0xf2 is the one the cloud bound.
        assertEquals("home", device.wifiConfig.get(0xf5));
        assertEquals("pw-1", device.wifiConfig.get(0xf4));
        assertEquals(device.wifiConfig.get(0xf2), TestEnv.cloud.devices(ACCOUNT).get(0).get("token").getAsString());
    }
}

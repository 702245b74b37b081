/*
 * Drives the Wi-Fi add-device flow under Robolectric. Each activity is built from the intent the
 * previous one started, and next() idles the main looper before taking that intent. setUp logs in
 * against the TestEnv cloud, seeds two top categories with one sub-category and one product each,
 * grants location permission and reports a connection to "HomeWiFi". Each provisioning test
 * creates its ProvisioningDevice after tapping next and before DeviceBindActivity is built;
 * tearDown stops XJWifiConfig and closes that device. bindAndExpect holds the success path shared
 * by the FyLink and EspTouch tests, ending in MainActivity's device list once an MQTT broker is
 * running.
 */
package com.gartara.jhome.activity.develop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.lormerel.lib.http.model.ProductResultBean;
import cc.lormerel.lib.http.utils.SharedPrefUtils;
import cc.lormerel.lib.netconfig.XJWifiConfig;

import com.espressif.iot.esptouch.EsptouchTask;
import com.gartara.jhome.DeviceEnv;
import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.respository.DeviceDataRepository;
import com.gartara.jhome.stub.MqttBroker;
import com.gartara.jhome.stub.ProvisioningDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Adding a Wi-Fi device: product list, guide, Wi-Fi details, FyLink / EspTouch provisioning of the device stand-in, bind, timeout. */
@RunWith(RobolectricTestRunner.class)
public class AddWifiDeviceTest {
    /**
     * TestEnv.login creates this account in the cloud on first use; bindAndExpect reads the bound
     * devices back from the cloud under it.
     */
    private static final String USER = "13800000055";
    /** The password of the access point "HomeWiFi" the device stand-in is near. */
    private static final String WIFI_PASSWORD = "balcony-77";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each provisioning test before DeviceBindActivity is built and closed in tearDown; it
     * stays null in the test that never provisions.
     */
    private ProvisioningDevice device;

    @Before
    public void setUp() {
        DeviceEnv.freshProcess();
        // The bind status is a static field, so it is replaced with a fresh SingleLiveEvent to
        // keep a value from an earlier test from reaching this test's observers.
        DeviceDataRepository.mBindStatusLiveData = new SingleLiveEvent<>();
        TestEnv.login(USER, "secret");
        // Categories 1 and 2 have parent 0, while 11 and 21 sit under them. The product grid shows
        // a sub-category header followed by its products, which names() reads as "Plugs|Plug|".
        TestEnv.cloud.addCategory(1, 0, "Sockets");
        TestEnv.cloud.addCategory(2, 0, "Lighting");
        TestEnv.cloud.addCategory(11, 1, "Plugs");
        TestEnv.cloud.addCategory(21, 2, "Lamps");
        TestEnv.cloud.addProduct(11, "pk-plug", "Plug", 1, 4);
        // The lamp's productLanguage JSON carries the English distributionDesc that the guide page
        // later shows in des_tip.
        TestEnv.cloud.addProduct(21, "pk-lamp", "Lamp", 1, 3)
                .addProperty("productLanguage", "{\"distributionDesc\":{\"en\":\"Hold the switch until the light blinks\"}}");
        // Granted up front so the flow is not stopped by a permission request; Android also
        // withholds the connected SSID from apps that lack location permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        connectWifi("HomeWiFi");
        // Points EsptouchTask at the loopback address so its packets stay on this machine.
        EsptouchTask.TARGET_HOST = "127.0.0.1";
    }

    @After
    public void tearDown() throws Exception {
        // Stops any provisioning still running so it does not carry over into the next test.
        XJWifiConfig.getInstance().stop();
        if (device != null) device.close();
    }

    @Test
    public void fyLinkProductIsPickedInItsCategoryProvisionedAndBound() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_add_device).performClick();
        // Built from the intent MainActivity started on the add tap.
        Activity products = Robolectric.buildActivity(ProductActivity.class, next(main)).setup().get();
        RecyclerView grid = products.findViewById(R.id.product_recycler);
        // The first category is selected on open, so the grid holds the Plugs header and its one
        // product.
        TestEnv.await(() -> names(grid).equals("Plugs|Plug|"));
        // Position 1 of the category list is Lighting. The grid then reads "Lamps|Lamp|": position
        // 0 is the header and position 1 the Lamp row that is tapped next.
        click(products.findViewById(R.id.category_recycler), 1);
        TestEnv.await(() -> names(grid).equals("Lamps|Lamp|"));
        click(grid, 1);

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next(products)).setup().get();
        assertEquals("Hold the switch until the light blinks", text(guide.findViewById(R.id.des_tip)));
        // Next stays disabled until the checkbox is ticked.
        assertFalse(guide.findViewById(R.id.btn_next).isEnabled());
        guide.findViewById(R.id.checkbox).performClick();
        guide.findViewById(R.id.btn_next).performClick();

        ReadyActivity ready = Robolectric.buildActivity(ReadyActivity.class, next(guide)).setup().get();
        // This is the SSID that connectWifi reported in setUp.
        assertEquals("HomeWiFi", text(ready.findViewById(R.id.wifi_name)));
        bindAndExpect(ready, "dev-lamp-1", "pk-lamp", "Lamp");
        // The device received the SSID and password that bindAndExpect typed.
        assertEquals("HomeWiFi", device.ssid);
        assertEquals(WIFI_PASSWORD, device.password);
    }

    @Test
    public void espTouchHandsTheWifiDetailsToTheDeviceAndBinds() throws Exception {
        // netSet 4 builds the pk-plug product, which is the EspTouch route in this test.
        bindAndExpect(Robolectric.buildActivity(ReadyActivity.class, readyIntent(4)).setup().get(), "dev-plug-1", "pk-plug", "Plug");
        assertEquals("HomeWiFi", device.ssid);
        assertEquals(WIFI_PASSWORD, device.password);
    }

    @Test
    public void fiveGhzNetworkAndEmptyPasswordAreRefused() {
        ActivityController<ReadyActivity> controller = Robolectric.buildActivity(ReadyActivity.class, readyIntent(3)).setup();
        ReadyActivity ready = controller.get();
        // The password field is still empty, so next only shows a toast and starts nothing.
        ready.findViewById(R.id.btn_next).performClick();
        assertEquals("Please enter the Wi-Fi password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ready).getNextStartedActivity());

        // Reporting a 5G network and cycling pause/resume makes the page read the Wi-Fi again.
        // Next then stays disabled, and change_wifi opens the system Wi-Fi settings instead.
        connectWifi("HomeWiFi-5G");
        controller.pause().resume();
        assertFalse(ready.findViewById(R.id.btn_next).isEnabled());
        ready.findViewById(R.id.change_wifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next(ready).getAction());
    }

    /** A wrong password by FyLink: the device hears it, cannot join, and the code's own 60 s timeout ends in the retry / view reason dialog. */
    @Test
    public void wrongPasswordTimesOutIntoTheFailDialog() throws Exception {
        // netSet 3 builds the pk-lamp product, the FyLink route; the password typed below is one
        // character off.
        ReadyActivity ready = Robolectric.buildActivity(ReadyActivity.class, readyIntent(3)).setup().get();
        ((TextView) ready.findViewById(R.id.wifi_pwd)).setText("balcony-78");
        ready.findViewById(R.id.btn_next).performClick();
        // The device only knows the real password, so the wrong one it hears keeps it from
        // joining.
        device = new ProvisioningDevice("dev-lamp-1", "HomeWiFi", WIFI_PASSWORD);
        DeviceBindActivity bind = Robolectric.buildActivity(DeviceBindActivity.class, next(ready)).setup().get();
        String failed = "The device could not connect to the network";
        // Polls for up to 70 s of wall time, past the page's 60 s timeout, idling the main looper
        // every 200 ms until the status text shows the failure.
        for (long end = System.currentTimeMillis() + 70_000; !failed.equals(text(bind.findViewById(R.id.tvProvisionSuccess))); Thread.sleep(200)) {
            assertTrue("no timeout", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_title)));
        // Cancel on the fail dialog is the path that leads to AddFailActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_cancel).performClick();
        Activity fail = Robolectric.buildActivity(AddFailActivity.class, next(bind)).setup().get();
        assertEquals("The device could not be added", text(fail.findViewById(R.id.tvTittle)));
        fail.findViewById(R.id.btn_add_device).performClick();
        // Tapping add again on the fail screen only finishes it.
        assertTrue(fail.isFinishing());
        // The device got the wrong password as typed and never received a product key, so it was
        // never bound.
        assertEquals("balcony-78", device.password);
        assertNull(device.productKey);
    }

    /** Types the password, provisions and binds the device stand-in, then finds it in MainActivity's device list. */
    private void bindAndExpect(ReadyActivity ready, String deviceId, String productKey, String name) throws Exception {
        ((TextView) ready.findViewById(R.id.wifi_pwd)).setText(WIFI_PASSWORD);
        ready.findViewById(R.id.btn_next).performClick();
        // Created before DeviceBindActivity is built, so it is in place when that screen's
        // provisioning reaches it.
        device = new ProvisioningDevice(deviceId, "HomeWiFi", WIFI_PASSWORD);
        DeviceBindActivity bind = Robolectric.buildActivity(DeviceBindActivity.class, next(ready)).setup().get();
        // A successful bind shows up as DeviceBindActivity starting its next screen; the toast and
        // the device's product key then confirm it.
        TestEnv.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals("Bind success", ShadowToast.getTextOfLatestToast());
        assertEquals(productKey, device.productKey);
        // The cloud's first device record for the account carries this device id.
        assertEquals(deviceId, TestEnv.cloud.devices(USER).get(0).get("deviceId").getAsString());

        // MainActivity's device list needs MQTT: EMQ_HOST points at a freshly started broker, and
        // the service is bound before the screen is built.
        SharedPrefUtils.putString("EMQ_HOST", MqttBroker.start().uri);
        MqttBroker.bindMqttService(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(bind)).setup().get();
        RecyclerView list = main.findViewById(R.id.device_recycler);
        TestEnv.await(() -> list.getChildCount() == 1);
        assertEquals(name, text(list.getChildAt(0).findViewById(R.id.text1)));
    }

    /**
     * Builds the productInfo extra that ReadyActivity reads. netSet 4 selects pk-plug and any
     * other value pk-lamp, with netType 1 for both, matching the products seeded in setUp.
     */
    private Intent readyIntent(int netSet) {
        ProductResultBean.ContentBean product = new ProductResultBean.ContentBean();
        product.setProductKey(netSet == 4 ? "pk-plug" : "pk-lamp");
        product.setNetType(1);
        product.setNetSet(netSet);
        return new Intent(app, ReadyActivity.class).putExtra("productInfo", product);
    }

    /**
     * Makes WifiManager report a connection to ssid with a fixed BSSID; ReadyActivity reads the
     * Wi-Fi name from there.
     */
    private void connectWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("24:0a:c4:00:00:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The rows (category headers and product names) joined by "|". */
    private static String names(RecyclerView list) {
        // A RecyclerView creates child views only in a layout pass, so it is measured and laid out
        // at 1000x2000; without this getChildCount stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header rows are bare TextViews, while product rows keep their name in tvName.
            sb.append(text(row instanceof TextView ? row : row.findViewById(R.id.tvName))).append('|');
        }
        return sb.toString();
    }

    private static void click(RecyclerView list, int position) {
        // The row must already be laid out, as names() does; otherwise
        // findViewHolderForAdapterPosition returns null. Idling afterwards runs what the click
        // posted.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity activity) {
        // Idles first so starts posted by click handlers have happened. It then takes the next
        // started intent, or null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

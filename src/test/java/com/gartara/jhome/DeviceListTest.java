/*
 * Covers MainActivity's device page. Logged out, it shows the empty state and the add button leads
 * to login. Logged in, rows come from the cloud's list, and status messages that Wi-Fi plugs
 * publish to the broker flip each row's online text. A pull to refresh reloads the cloud's list,
 * so a device bound later is shown and its reports reach its row. Checks poll with
 * DeviceEnv.await, which lets the main clock run while broker and HTTP threads work.
 */
package com.gartara.jhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.lormerel.lib.http.utils.SharedPrefUtils;
import cc.lormerel.lib.mqtt.XJMqttManager;

import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.develop.ProductActivity;
import com.gartara.jhome.activity.device.MultiDeleteDeviceActivity;
import com.gartara.jhome.activity.user.LoginActivity;
import com.gartara.jhome.stub.WifiDevice;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device list, its empty state and icons, and the online state over MQTT. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * Takes the next started activity off the shadow's queue, so each call sees a newer one.
     */
    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Works only for rows the RecyclerView has laid out as children.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutTheListIsEmptyAndAddingAsksForLogin() {
        DeviceEnv.freshProcess();
        // No login follows freshProcess, so the page has no devices to load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View empty = main.findViewById(R.id.no_data_linear);
        DeviceEnv.await(() -> empty.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_add_device).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    @Test
    public void listShowsTheDevicesAndAStatusMessageFlipsOnlineState() throws Exception {
        WifiDevice plug = DeviceEnv.loggedInWithPlugs(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.device_recycler);
        // Waits for the cloud's single device to be laid out as a row.
        DeviceEnv.await(() -> list.getChildCount() == 1);
        assertEquals("Smart plug", text(list, 0, R.id.text1));
        // A row shows Online before any status message has arrived.
        assertEquals("Online", text(list, 0, R.id.text2));

        // A status published before the app's client is connected would not reach it.
        DeviceEnv.await(XJMqttManager.getInstance()::isConnected);
        plug.publishStatus(0);
        DeviceEnv.await(() -> "Offline".equals(text(list, 0, R.id.text2)));
        // a pull shows the status the cloud keeps, and a device bound since then, whose reports reach the list too
        DeviceEnv.await(() -> DeviceEnv.cloudDevice("plug1").get("onlineStatus").getAsInt() == 0);
        // plug3 is bound in the cloud only; its device connects to the same broker the app uses.
        TestEnv.cloud.addDevice(DeviceEnv.ACCOUNT, "pk1", "plug3");
        WifiDevice plug3 = new WifiDevice(SharedPrefUtils.getString("EMQ_HOST"), "pk1", "plug3", "set");
        SmartRefreshLayout pull = main.findViewById(R.id.refreshLayout);
        DeviceEnv.await(() -> pull.getState() == RefreshState.None); // the last refresh has settled
        pull.autoRefresh();
        // The pull picks up plug3, which brings the list to two rows.
        DeviceEnv.await(() -> list.getChildCount() == 2);
        DeviceEnv.await(() -> list.getChildCount() == 2);
        // After the reload plug1 still reads Offline, the status the cloud kept.
        assertEquals("Offline", text(list, 0, R.id.text2));
        plug3.publishStatus(0);
        // plug3's status reaching its row shows the app follows a device bound after it connected.
        DeviceEnv.await(() -> "Offline".equals(text(list, 1, R.id.text2)));
        // 1 flips plug1 back, opposite to the 0 sent earlier.
        plug.publishStatus(1);
        DeviceEnv.await(() -> "Online".equals(text(list, 0, R.id.text2)));
        // plug1 unbound and a BLE lamp bound: the row that showed plug3's status shows the lamp, which has none
        TestEnv.cloud.addProduct(1, "pk2", "Desk lamp", 2, 5);
        TestEnv.cloud.addDevice(DeviceEnv.ACCOUNT, "pk2", "lamp1");
        // Deleting plug1 from the cloud's list unbinds it for the next pull.
        TestEnv.cloud.devices(DeviceEnv.ACCOUNT).remove(DeviceEnv.cloudDevice("plug1"));
        DeviceEnv.await(() -> pull.getState() == RefreshState.None);
        pull.autoRefresh();
        DeviceEnv.await(() -> "Desk lamp".equals(text(list, 1, R.id.text1)));
        assertEquals("", text(list, 1, R.id.text2));

        // The left title icon opens batch deletion and the right one the product list for adding.
        main.findViewById(R.id.left_icon).performClick();
        assertEquals(MultiDeleteDeviceActivity.class.getName(), started(main));
        main.findViewById(R.id.right_icon).performClick();
        assertEquals(ProductActivity.class.getName(), started(main));
    }
}

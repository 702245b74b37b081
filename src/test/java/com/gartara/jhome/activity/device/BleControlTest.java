/*
 * Checks BLE control from a device page end to end. The cloud gets a user, product 4242 and device
 * lamp-7 with a BLE secret, and a BleDeviceStub with the same id and secret is installed. A
 * template app.json is written to the path handed to DeviceWebActivity. The test calls the page's
 * "app" JavaScript interface directly and reads results from the last JavaScript the WebView
 * evaluated. Connect must authenticate, rebind the same cloud record and stay at state 4 past the
 * 30 s connect timeout; a set must reach the device and deviceDataChange; a device report must
 * return through window.xj.onDeviceDataChange.
 */
package com.gartara.jhome.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cc.lormerel.lib.http.model.Device;

import com.gartara.jhome.R;
import com.gartara.jhome.DeviceEnv;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.data.develop.DeviceModel;
import com.gartara.jhome.stub.BleDeviceStub;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Control over BLE from the device page: the page's app.* calls reach the device and its reports reach the page. */
@RunWith(RobolectricTestRunner.class)
public class BleControlTest {

    @Test
    public void setDataOverBleAndTheDevicesReportUpdateThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceEnv.freshProcess();
        TestEnv.login("13800000007", "secret1");
        TestEnv.cloud.addCategory(1, 0, "Lights");
        TestEnv.cloud.addProduct(1, "4242", "Desk lamp", 2, 5);
        // The record id is kept to show later that connecting rebinds this record instead of
        // adding one.
        int id = TestEnv.cloud.addDevice("13800000007", "4242", "lamp-7").get("id").getAsInt();
        TestEnv.cloud.setBleSecret("lamp-7", "lamp-secret");
        // The two attributes use the same type 0 and attribute ids 1 and 2 that the page sets and
        // the device reports below, each starting at 0.
        BleDeviceStub lamp = new BleDeviceStub("A4:C1:38:00:00:07", "xj", 4242, "lamp-7", true, "lamp-secret")
                .attr(0, 1, 0).attr(0, 2, 0).install(app);
        Device device = new Device();
        device.setDeviceId("lamp-7");
        device.setProductKey("4242");
        device.setProductName("Desk lamp");
        device.setNetType(2);
        // the page is also told a set value by a thread of the app's own (ControlPresenter.deviceDataSet): seen here
        List<Map<?, ?>> posted = new CopyOnWriteArrayList<>();
        // Replacing the model's event with this subclass records every post, including those from
        // background threads, while still delivering them.
        DeviceModel.getInstance().deviceDataChange = new SingleLiveEvent<Map>() {
            @Override
            public void postValue(Map value) {
                posted.add(value);
                super.postValue(value);
            }
        };
        // The directory is named after product key 4242 with a sub-folder "1"; the activity gets
        // its path as device_path.
        File template = new File(app.getFilesDir(), "XJTemplates/4242/1");
        template.mkdirs();
        // app.json names index.html as the root page, gives its title and sets light and dark page
        // styles.
        Files.writeString(new File(template, "app.json").toPath(), "{\"rootPage\":\"index.html\",\"page\":{\"index.html\":{\"title\":\"Desk lamp\"}},"
                + "\"defaultPageStyle\":{\"light\":{\"navigationBarStyle\":1},\"dark\":{\"navigationBarTint\":\"#FFFFFF\"}}}");
        DeviceWebActivity activity = Robolectric.buildActivity(DeviceWebActivity.class, new Intent(app, DeviceWebActivity.class)
                .putExtra("device_info", device).putExtra("device_path", template.getPath())).setup().get();
        WebView page = activity.findViewById(R.id.wv_content);
        // Takes the object registered as window "app" so its methods can be called as the page's
        // JavaScript would call them.
        DeviceWebActivity.XJWebViewClient js = (DeviceWebActivity.XJWebViewClient) shadowOf(page).getJavascriptInterface("app");

        // The connect counts as done when the script evaluated on the page reports
        // bleConnectState=4.
        js.deviceBleConnect("{\"callbackId\":1}");
        TestEnv.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("bleConnectState=4"));
        assertTrue(lamp.authenticated);
        assertEquals("A4:C1:38:00:00:07", TestEnv.cloud.devices("13800000007").get(0).get("mac").getAsString());
        assertEquals(id, TestEnv.cloud.devices("13800000007").get(0).get("id").getAsInt()); // bound again: the same record
        // connected and bound without a snapshot: the connect's 30 s timeout must not report a failure later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("4", DeviceModel.getInstance().mBleConnectState.getValue());

        // Sets attribute 1 of type 0 to "1"; the device must store it as Integer 1, and the app's
        // own post to deviceDataChange must carry key "1" with Integer 1.
        js.deviceDataSet("{\"typeId\":\"0\",\"attrId\":\"1\",\"value\":\"1\",\"callbackId\":2}");
        TestEnv.await(() -> Integer.valueOf(1).equals(lamp.attrs.get(1).getValue()));
        TestEnv.await(() -> posted.stream().anyMatch(m -> Integer.valueOf(1).equals(m.get("1"))));

        // The device reports attribute 2 as 1, and the page receives it as the string pair "2":"1"
        // inside an onDeviceDataChange call.
        lamp.report(0, 2, 1);
        TestEnv.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"2\":\"1\""));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("javascript:window.xj.onDeviceDataChange("));
    }
}

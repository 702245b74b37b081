/*
 * Tests the device control page over MQTT, using DeviceEnv's logged-in account whose WifiDevice
 * plug1 belongs to product pk1. home() sets the static plug and waits for the MQTT connection.
 * tapFirstDevice() taps the first list row and returns whatever it started, and openPanel() chains
 * the two, so these tests and DeviceSettingsTest start from an open DeviceWebActivity. The tests
 * cover the panel download and its MD5 check, a bridge set answered by the device's ack, a
 * destroyed page dropping reports, sendCmd's 5 s timeout, and sends made without a callback.
 */
package com.gartara.jhome.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.lormerel.lib.mqtt.XJMqttManager;
import cc.lormerel.lib.mqtt.callback.SendCallback;

import com.alibaba.fastjson.JSONObject;

import com.gartara.jhome.DeviceEnv;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.data.develop.DeviceModel;
import com.gartara.jhome.stub.WifiDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The device control page, its download rules and the bridge's commands over MQTT. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {

    /** Taps the first device of the list; returns the intent of the screen it opened, or null. */
    static Intent tapFirstDevice(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.device_recycler);
        // The list fills after the device list loads, so the tap waits for a first row.
        DeviceEnv.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Waits for either a started screen or a toast, because a failed panel check only shows a
        // toast; getNextStartedActivity then returns null.
        DeviceEnv.await(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The home screen of a logged-in user with plug1, once its MQTT connection is up. */
    static MainActivity home() throws Exception {
        // Kept in the static field so the tests can read the plug's attributes and publish its
        // status.
        plug = DeviceEnv.loggedInWithPlugs(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the connection so the commands and reports in the tests can flow.
        DeviceEnv.await(XJMqttManager.getInstance()::isConnected);
        return main;
    }

    /** Taps plug1 in the list and opens the control page it leads to. */
    static DeviceWebActivity openPanel() throws Exception {
        return Robolectric.buildActivity(DeviceWebActivity.class, tapFirstDevice(home())).setup().get();
    }

    /**
     * Set by home(); static because home() and openPanel() are static and shared with
     * DeviceSettingsTest.
     */
    static WifiDevice plug;

    @Test
    public void tapDownloadsThePanelAndItsBridgeSetsTheDevice() throws Exception {
        DeviceWebActivity page = openPanel();
        File dir = new File(page.getIntent().getStringExtra("device_path"));
        // The pk1.finished marker in the panel directory shows that the download completed.
        assertTrue(new File(dir, "pk1.finished").exists());
        ShadowWebView web = shadowOf(page.webView);
        // The WebView loaded index.html from that directory as a file URL.
        assertEquals("file:///" + dir + "/index.html", web.getLastLoadedUrl());
        assertEquals("Plug panel", page.tvTitle.getText().toString());

        DeviceWebActivity.XJWebViewClient app = (DeviceWebActivity.XJWebViewClient) web.getJavascriptInterface("app");
        // Wall-clock start, used to tell the device's ack apart from the page's 15 s timeout: both
        // end in doCallback, but only the ack arrives within 10 s.
        long sent = System.currentTimeMillis();
        app.deviceDataSet("{\"key\":\"power\",\"value\":\"1\",\"callbackId\":\"power\"}");
        DeviceEnv.await(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("javascript:window.xj.doCallback("));
        assertTrue("the ack, not the page's 15 s timeout", System.currentTimeMillis() - sent < 10_000);
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("\"isSucceed\":true"));
        // The plug stored power as the string "1".
        assertEquals("1", plug.attributes.get("power"));
    }

    @Test
    public void aClosedPanelNoLongerTakesTheDevicesReports() throws Exception {
        MainActivity main = home();
        List<JSONObject> posted = new CopyOnWriteArrayList<>();
        // Counts posts to the model's device-control event while still delivering them.
        DeviceModel.getInstance().mDeviceControl = new SingleLiveEvent<JSONObject>() {
            @Override
            public void postValue(JSONObject value) {
                posted.add(value);
                super.postValue(value);
            }
        };
        RecyclerView list = main.findViewById(R.id.device_recycler);
        // Publishing offline and waiting for the row text makes sure reports reach the app before
        // the panel is opened.
        plug.publishStatus(0);
        DeviceEnv.await(() -> "Offline".equals(((TextView) list.getChildAt(0).findViewById(R.id.text2)).getText().toString()));
        // The number of posts one status report caused with no panel open serves as the baseline.
        int before = posted.size();
        // Opens the panel and destroys it at once; the posts it caused while alive are discarded
        // next.
        Robolectric.buildActivity(DeviceWebActivity.class, tapFirstDevice(main)).setup().destroy();
        posted.clear();
        plug.publishStatus(1);
        DeviceEnv.await(() -> "Online".equals(((TextView) list.getChildAt(0).findViewById(R.id.text2)).getText().toString()));
        // After destroy, one report must cause exactly as many posts as the baseline, so the
        // closed panel added none.
        assertEquals(before, posted.size());
    }

    @Test
    public void aPanelWhoseMd5DiffersIsNotOpened() throws Exception {
        DeviceEnv.loggedInWithPlugs(false);
        // Replaces plug1's fileHash in the cloud so the app's MD5 comparison of the downloaded
        // panel fails.
        DeviceEnv.cloudDevice("plug1").addProperty("fileHash", "00000000000000000000000000000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(tapFirstDevice(main));
        assertEquals(main.getString(R.string.compare_md5_fail), ShadowToast.getTextOfLatestToast());
        // No finished marker was written, so the failed panel is not kept as complete.
        assertFalse(new File(main.getExternalFilesDir(null), "XJTemplates/pk1/1/pk1.finished").exists());
    }

    @Test
    public void aCommandNobodyAnswersTimesOutAfter5s() throws Exception {
        home();
        List<String> events = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("power", "0");
        // Uses the uptime clock because idleFor advances that clock, not wall time.
        long sent = SystemClock.uptimeMillis();
        // The topic names a device no one answers, so only the send itself succeeds.
        XJMqttManager.getInstance().sendCmd("/pk1/gone/set", params, new SendCallback() {
            @Override public void onSendSucceed() { events.add("sent"); }
            @Override public void onAckReceived() { events.add("ack"); }
            @Override public void onSendFailed(int code, String msg) { events.add("failed " + code); }
        });
        DeviceEnv.await(() -> events.contains("sent"));
        // Idles until 4.9 s after the send; for example, if "sent" arrived 300 ms in, it idles
        // 4600 ms, and no failure has fired yet. The extra 200 ms below passes 5 s and fires the
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(sent + 4900 - SystemClock.uptimeMillis()));
        assertEquals("[sent]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("[sent, failed " + XJMqttManager.ERROR_CODE_SEND_TIMEOUT + "]", events.toString());
    }

    @Test
    public void aCommandSentWithoutACallbackIsAnsweredQuietly() throws Exception {
        home();
        List<String> events = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("power", "1");
        // Sent without a callback, so the device's answer to it must be handled without anything
        // to notify.
        XJMqttManager.getInstance().sendCmd("/pk1/plug1/set", params, null);
        // the device answers in order, so this ack comes after the first answer was handled
        XJMqttManager.getInstance().sendCmd("/pk1/plug1/set", params, new SendCallback() {
            @Override public void onSendSucceed() {}
            @Override public void onAckReceived() { events.add("ack"); }
            @Override public void onSendFailed(int code, String msg) { events.add("failed " + code); }
        });
        // Only the second send's ack is recorded, and no failure is reported for either send.
        DeviceEnv.await(() -> events.contains("ack"));
        assertEquals("[ack]", events.toString());
    }
}

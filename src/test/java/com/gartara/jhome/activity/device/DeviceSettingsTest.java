/*
 * Walks the settings screen that the control page opens through its openSettingsPage bridge call,
 * starting from DeviceControlTest.openPanel. Dialogs are driven by confirm(), which fills the
 * input when given text and taps confirm, and right() reads an ItemView's value from its second
 * child. Rename must update the cloud record and then the row, and details must show the device
 * id. Unbind must go back to MainActivity with CLEAR_TOP and leave the cloud and the static
 * DeviceFragment list empty.
 */
package com.gartara.jhome.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gartara.jhome.DeviceEnv;
import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.ble.BleSettingActivity;
import com.gartara.jhome.fragment.DeviceFragment;
import com.gartara.jhome.widget.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The settings the control page opens: rename, details, unbind. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    /** Confirms the message dialog on screen, typing the text first when it has an input. */
    static void confirm(String input) {
        // Always acts on the most recent dialog; a null input suits plain confirmations such as
        // unbind.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.et_dialog_message_input)).setText(input);
        }
        dialog.findViewById(R.id.tv_dialog_message_confirm).performClick();
    }

    static String right(ItemView item) {
        // Relies on the ItemView keeping its value text as child 1.
        return ((TextView) item.getChildAt(1)).getText().toString();
    }

    @Test
    public void settingsRenameShowDetailsAndUnbind() throws Exception {
        DeviceWebActivity page = DeviceControlTest.openPanel();
        ShadowWebView web = shadowOf(page.webView);
        ((DeviceWebActivity.XJWebViewClient) web.getJavascriptInterface("app")).openSettingsPage("{}");
        // The settings screen starts some time after the bridge call, so the test waits for it.
        DeviceEnv.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        BleSettingActivity settings = Robolectric.buildActivity(BleSettingActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

        settings.findViewById(R.id.item_device_name).performClick();
        confirm("Desk lamp");
        // The cloud record changes first; the row's value text is checked once it has refreshed.
        DeviceEnv.await(() -> "Desk lamp".equals(DeviceEnv.cloudDevice("plug1").get("deviceName").getAsString()));
        DeviceEnv.await(() -> "Desk lamp".equals(right(settings.findViewById(R.id.item_device_name))));

        settings.findViewById(R.id.item_device_detail).performClick();
        // The details screen starts straight from the click, so no wait is needed.
        Intent details = shadowOf(settings).getNextStartedActivity();
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, details).setup().get();
        assertEquals("plug1", right(detail.findViewById(R.id.item_device_id)));

        settings.findViewById(R.id.btn_unbind).performClick();
        confirm(null);
        DeviceEnv.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masks the flags so only CLEAR_TOP is compared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertNull(DeviceEnv.cloudDevice("plug1"));
        // Unbinding also empties the device list held in DeviceFragment's static field.
        assertEquals(0, DeviceFragment.deviceList.size());
        assertEquals(0, TestEnv.cloud.devices(DeviceEnv.ACCOUNT).size());
    }
}

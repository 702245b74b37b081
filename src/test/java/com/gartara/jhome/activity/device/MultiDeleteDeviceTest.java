/*
 * Drives the multi-delete device screen from start to end under Robolectric. DeviceEnv sets up a
 * logged-in account with two plugs, and the main screen's device list is awaited. The left icon
 * then leads to MultiDeleteDeviceActivity, where one row is selected and renamed, and then every
 * row is selected and deleted. Each step is checked against the title's count text and against the
 * devices the cloud holds, so the test covers the screen's round trip to the cloud and back.
 */
package com.gartara.jhome.activity.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartara.jhome.DeviceEnv;
import com.gartara.jhome.R;
import com.gartara.jhome.TestEnv;
import com.gartara.jhome.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Selecting several devices, renaming one, deleting them. */
@RunWith(RobolectricTestRunner.class)
public class MultiDeleteDeviceTest {

    @Test
    public void selectRenameOneThenDeleteAll() throws Exception {
        DeviceEnv.loggedInWithPlugs(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.device_recycler);
        // The list fills asynchronously after login, so the test waits until both plug rows are
        // laid out before it taps anything.
        DeviceEnv.await(() -> home.getChildCount() == 2);
        main.findViewById(R.id.left_icon).performClick();
        // Robolectric only records the intent that the click started, so the test builds the
        // activity from that recorded intent and the new screen gets the same extras.
        MultiDeleteDeviceActivity multi = Robolectric.buildActivity(MultiDeleteDeviceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = multi.findViewById(R.id.device_recycler);
        TextView title = multi.findViewById(R.id.title);
        DeviceEnv.await(() -> list.getChildCount() == 2);

        // Row 1 is plug2, as the cloud check after the rename shows, and selecting it sets the
        // title count to 1.
        list.getChildAt(1).performClick();
        assertEquals("Selected 1 devices", title.getText().toString());
        multi.findViewById(R.id.rename).performClick();
        DeviceSettingsTest.confirm("Hall plug");
        // The rename reaches the cloud and then the list redraws, so the wait needs both things:
        // two rows still present, and row 1 showing the new name.
        DeviceEnv.await(() -> list.getChildCount() == 2
                && "Hall plug".equals(((TextView) list.getChildAt(1).findViewById(R.id.text1)).getText().toString()));
        assertEquals("Hall plug", DeviceEnv.cloudDevice("plug2").get("deviceName").getAsString());

        multi.findViewById(R.id.all_chose).performClick();
        assertEquals("Selected 2 devices", title.getText().toString());
        multi.findViewById(R.id.delete).performClick();
        DeviceSettingsTest.confirm(null);
        // Deletion is seen in three asynchronous steps, each awaited on its own: the account's
        // cloud device list empties, the title drops to zero, and the rows disappear.
        DeviceEnv.await(() -> TestEnv.cloud.devices(DeviceEnv.ACCOUNT).isEmpty());
        DeviceEnv.await(() -> "Selected 0 devices".equals(title.getText().toString()));
        DeviceEnv.await(() -> list.getChildCount() == 0);
    }
}

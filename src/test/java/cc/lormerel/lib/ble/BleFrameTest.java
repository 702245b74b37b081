/*
 * Checks the library's frame handling against a simulated device installed into the Robolectric
 * application. It first checks the exact bytes PayLoadUtils.setData builds. It then connects
 * through XJBleManager, recording every callback into one list, writes a raw snapshot request
 * through BleConnect, and compares the recorded events, decoded attributes included, with the
 * expected list.
 */
package cc.lormerel.lib.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gartara.jhome.stub.BleDeviceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cc.lormerel.lib.ble.callback.BleConnectCallback;
import cc.lormerel.lib.ble.callback.BleDataChangeCallback;
import cc.lormerel.lib.ble.data.AttrModel;
import cc.lormerel.lib.ble.exception.AuthException;
import cc.lormerel.lib.ble.exception.BleException;

/**
 * The library's frames: a set command's bytes, and a device without authentication answering the
 * snapshot request (0x84) with all its attributes, a two-byte one (Int16) among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleFrameTest {

    @Test
    public void setFrameAndSnapshotWithoutAuthentication() {
        // The three arguments end the frame after 0x81, and the two bytes before them hold 3,
        // their count.
        assertArrayEquals(new byte[]{(byte) 0x81, 0, 3, 0, 1, 1}, PayLoadUtils.setData((byte) 0, (byte) 1, (byte) 1));

        Application app = RuntimeEnvironment.getApplication();
        // The found event prints the stub's platform "tm", product id 77 and did "fan-1"; false
        // makes the device skip authentication, so onAuthSuccess fires without a handshake. The
        // value 300 does not fit one byte, which is the Int16 case.
        new BleDeviceStub("A4:C1:38:00:00:01", "tm", 77, "fan-1", false, "s").attr(0, 1, 0).attr(2, 5, 30).attr(3, 6, 300).attr(3, 7, -5).install(app);
        XJBleManager ble = XJBleManager.getInstance();
        ble.init(app);
        List<String> events = new ArrayList<>();
        ble.connect("A4:C1:38:00:00:01", null, new BleConnectCallback() {
            public void onDeviceScanned(BleDevice d) { events.add("found " + d.getPlatform() + " " + d.getpID() + " " + d.getManufacturerData().getDid()); }
            public void onConnectSuccess(BleDevice d) { events.add("connected"); }
            public void onConnectFail(BleDevice d, BleException e) { events.add("fail " + e); }
            public void onAuthSuccess(BleDevice d) { events.add("no auth needed"); }
            public void onAuthFail(BleDevice d, AuthException e) { events.add("auth fail"); }
        });
        ble.addDataChangeListener(new BleDataChangeCallback() {
            public void onDataChanged(byte cmdType, List<AttrModel> attrs) { events.add(cmdType + " " + attrs); }
        });
        // Lets the scan, connect and auth callbacks run before the write, which needs the open
        // link.
        idle();
        // Writes the bare snapshot command with no callback; the device answers with all four
        // attributes.
        BleConnect.getInstance().write(new byte[]{(byte) 0x84}, (byte) 0, null);
        idle();

        // cmdType is a signed byte, so 0x84 (132) prints as 132 - 256 = -124; each attribute
        // prints as id=value, taken from the second and third attr arguments.
        assertEquals(List.of("found tm 77 fan-1", "connected", "no auth needed", "-124 [1=0, 5=30, 6=300, 7=-5]"), events);
    }

    /**
     * Twenty rounds of running the main looper's queue and sleeping 20 ms, about 400 ms in all,
     * give worker threads time to post their results to the main thread.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

package cc.lormerel.lib.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.gartara.jhome.stub.BleDeviceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cc.lormerel.lib.ble.callback.BleConnectCallback;
import cc.lormerel.lib.ble.callback.BleDataChangeCallback;
import cc.lormerel.lib.ble.callback.BleWriteCallback;
import cc.lormerel.lib.ble.callback.IBleScanCallback;
import cc.lormerel.lib.ble.data.AttrModel;
import cc.lormerel.lib.ble.exception.AuthException;
import cc.lormerel.lib.ble.exception.BleException;

/** The library against the BLE device stand-in: advertising, set and snapshot frames both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleFrameTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void setDataIsAppliedAndReportedBack() {
        Application app = RuntimeEnvironment.getApplication();
        BleDeviceStub device = new BleDeviceStub("A4:C1:38:00:00:01", "xj", 4242, "dev-1", false, "s")
                .attr(0, 1, 0).attr(2, 5, 30).install(app);
        XJBleManager ble = XJBleManager.getInstance();
        ble.init(app);
        ble.startLeScan(new IBleScanCallback() {
            public void onScanStarted(boolean success) { }
            public void onLeDeviceScanned(BleDevice d) {
                events.add("scanned " + d.getPlatform() + " " + d.getManufacturerData().getPid() + " " + d.getManufacturerData().getDid());
                ble.stopLeScan();
                ble.connect(d.getMac(), null, new BleConnectCallback() {
                    public void onDeviceScanned(BleDevice x) { }
                    public void onConnectSuccess(BleDevice x) { events.add("connected"); }
                    public void onConnectFail(BleDevice x, BleException e) { events.add("fail " + e); }
                    public void onAuthSuccess(BleDevice x) { events.add("auth"); }
                    public void onAuthFail(BleDevice x, AuthException e) { events.add("auth fail"); }
                });
            }
            public void onScanFinished(List<BleDevice> list) { }
            public void onScanFailed(int errorCode) { }
        });
        ble.addDataChangeListener(new BleDataChangeCallback() {
            public void onDataChanged(byte cmdType, List<AttrModel> attrs) {
                events.add("data " + cmdType + " " + attrs);
            }
        });
        idle();
        ble.setData(PayLoadUtils.setData((byte) 0, (byte) 1, (byte) 1), new BleWriteCallback() {
            public void onWriteSuccess(int current, int total, byte[] justWrite) { events.add("written " + current + "/" + total); }
            public void onWriteFailure(BleException e) { events.add("write fail"); }
        });
        idle();
        BleConnect.getInstance().write(new byte[]{(byte) 0x84}, (byte) 0, null);
        idle();

        assertEquals(1, device.attrs.get(1).getValue());
        assertTrue(events.toString(), events.containsAll(List.of("scanned xj 4242 dev-1", "connected", "auth",
                "written 1/1", "data 3 [1=1]", "data -124 [1=1, 5=30]")));
        assertTrue(ble.isConnected("A4:C1:38:00:00:01"));
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

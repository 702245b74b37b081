// Stand-in for a BLE device of a product (this machine has no radio): it advertises through
// Robolectric's ShadowBluetoothLeScanner and answers the app's GATT frames (auth, set, snapshot,
// Wi-Fi details) through ShadowBluetoothGatt, in the frame format of com.lormerel.xjble.message.
package com.gartara.jhome.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.lormerel.xjble.message.BleMessage;
import com.lormerel.xjble.message.PayLoadBean;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.shadows.ShadowBluetoothGatt;

import cc.lormerel.lib.ble.BleConnect;

public class BleDeviceStub {

    public final String mac;
    public final String platform;
    public final int pid;
    public final String did;
    public final boolean needAuth;
    /** The secret the device signs the cloud's random with (see cipher). */
    public String secret;
    /** Attribute values by attribute id. */
    public final Map<Integer, PayLoadBean> attrs = new TreeMap<>();
    /** The last Wi-Fi details received, by attribute id (0xf5 SSID, 0xf4 password, 0xf2 token ...). */
    public final Map<Integer, String> wifiConfig = new TreeMap<>();
    /** The cloud the device shows its token to once it has the Wi-Fi details and is on the Wi-Fi (none if null). */
    public CloudServer cloud;
    public boolean authenticated;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private int msgId;

    public BleDeviceStub(String mac, String platform, int pid, String did, boolean needAuth, String secret) {
        this.mac = mac;
        this.platform = platform;
        this.pid = pid;
        this.did = did;
        this.needAuth = needAuth;
        this.secret = secret;
    }

    /** The cipher a device with this secret answers for the cloud's random. */
    public static String cipher(String secret, String random) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((random + secret).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public BleDeviceStub attr(int type, int attrId, int value) {
        attrs.put(attrId, PayLoadBean.setData(type, Integer.toHexString(attrId), value));
        return this;
    }

    /** The attribute changes on the device itself (a button press): it reports the new value. */
    public void report(int type, int attrId, int value) {
        attr(type, attrId, value);
        send(0x03, records(Collections.singletonList(attrs.get(attrId))));
    }

    /**
     * Switches Bluetooth, BLE support and location on, and makes the device advertise and accept
     * connections.
     */
    public BleDeviceStub install(Context context) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // Every scan returns this one result with a fixed RSSI of -50 and a timestamp of 0,
        // whereas results from a real advertiser carry the signal strength measured for each
        // advertisement and the time it was received.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(advertising()), -50, 0));
        shadowOf(adapter.getRemoteDevice(mac)).setGattConnectionInterceptor(this::accept);
        return this;
    }

    /** Flags, the name "XJ-<did>", and manufacturer data (test company id 0xFFFF). */
    private byte[] advertising() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        byte[] name = ("XJ-" + did).getBytes(StandardCharsets.US_ASCII);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        byte[] data = (platform + "\0" + did).getBytes(StandardCharsets.US_ASCII);
        data[2] = (byte) (needAuth ? 1 : 0);
        out.write(data.length + 7);
        out.write(0xff);
        out.write(0xff);
        out.write(0xff);
        out.write(data, 0, 3);
        out.write(pid >>> 24);
        out.write(pid >>> 16);
        out.write(pid >>> 8);
        out.write(pid);
        out.write(data, 3, data.length - 3);
        return out.toByteArray();
    }

    private void accept(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(BleConnect.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleConnect.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(BleConnect.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(BleConnect.CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        gatt = newGatt;
        app = shadow.getGattCallback();
        authenticated = !needAuth;
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] frame = characteristic.getValue().clone();
                app.onCharacteristicWrite(g, characteristic, status);
                // Replies are posted to the main looper rather than sent over a radio, so the app
                // sees them only when the test runs that looper (idle or idleFor); if the looper
                // is not run, no answer arrives.
                handler.post(() -> receive(frame));
            }
        });
        handler.post(() -> shadow.notifyConnection(mac));
    }

    /** A frame from the app: [cmd][seq][len][payload], or the acknowledgement [msgId][cmd][00][01][seq]. */
    private void receive(byte[] frame) {
        if ((frame[0] & 0x80) == 0) {
            if (frame[1] == 0x01) {
                authenticated = true;
            }
            return;
        }
        byte cmd = frame[0];
        byte[] payload = Arrays.copyOfRange(frame, 3, 3 + (frame[2] & 0xff));
        if (cmd == PayLoadBean.CMD_DOWN_RANDOM) {
            send(0x01, cipher(secret, new String(payload, StandardCharsets.US_ASCII)).getBytes(StandardCharsets.US_ASCII));
        } else if (cmd == PayLoadBean.CMD_DOWN_SET) {
            if (!authenticated) {
                send(0x81, new byte[]{2});
                return;
            }
            List<PayLoadBean> changed = new ArrayList<>();
            for (PayLoadBean bean : decode("81", payload)) {
                int attrId = Integer.parseInt(bean.getAttrId()) & 0xff;
                attr(bean.getTypeId(), attrId, (Integer) bean.getValue());
                changed.add(attrs.get(attrId));
            }
            send(0x81, new byte[]{0});
            send(0x03, records(changed));
        } else if (cmd == (byte) 0x84) {
            byte[] records = records(new ArrayList<>(attrs.values()));
            byte[] reply = new byte[records.length + 1];
            System.arraycopy(records, 0, reply, 1, records.length);
            send(0x84, reply);
        } else if (cmd == PayLoadBean.CMD_DOWN_WIFICONFIG) {
            for (PayLoadBean bean : decode("85", payload)) {
                wifiConfig.put(Integer.parseInt(bean.getAttrId()) & 0xff, String.valueOf(bean.getValue()));
            }
            send(0x85, new byte[]{0});
            if (cloud != null) {
                cloud.wifiJoined(String.valueOf(pid), did, wifiConfig.get(0xf2));
            }
        }
    }

    private static List<PayLoadBean> decode(String cmd, byte[] payload) {
        return BleMessage.decodeData(Collections.singletonList(new BleMessage(0, cmd, "1", "0", payload)));
    }

    private static byte[] records(List<PayLoadBean> beans) {
        byte[] frame = BleMessage.setData("03", beans);
        return Arrays.copyOfRange(frame, 3, frame.length);
    }

    /** Notifies [msgId][cmd][seq 0][len][payload]. */
    private void send(int cmd, byte[] payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) (++msgId & 0x7f);
        frame[1] = (byte) cmd;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        // Each notification is delivered once the main looper runs, through the app's own
        // callback. The write characteristic's value stays as the app last set it, and the notify
        // characteristic holds the latest frame.
        handler.post(() -> {
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify, frame);
        });
    }
}

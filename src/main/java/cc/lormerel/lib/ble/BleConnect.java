/*
 * Runs the BLE GATT link to one device at a time. connect opens GATT, and each later GATT event is
 * posted to the main-thread handler and ignored if it comes from an older gatt. The events step
 * through the MTU request, service discovery and enabling notifications before the link counts as
 * ready. Outgoing frames wait in writeQueue and go out one at a time, each waiting for its write
 * callback. Incoming notifications are parsed and routed by command to the auth handshake,
 * acknowledgements, data listeners or the Wi-Fi config callback. A single timeout runnable guards
 * the connect phase first and then the authentication phase.
 */
package cc.lormerel.lib.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lormerel.xjble.callback.BleNotifyCallback;
import com.lormerel.xjble.message.BleMessage;
import com.lormerel.xjble.message.CmdType;
import com.lormerel.xjble.message.ConnectErrType;
import com.lormerel.xjble.message.ErrorCodeType;
import com.lormerel.xjble.message.PayLoadBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cc.lormerel.lib.ble.callback.BleConnectCallback;
import cc.lormerel.lib.ble.callback.BleDataChangeCallback;
import cc.lormerel.lib.ble.callback.BleWifiConfigCallback;
import cc.lormerel.lib.ble.callback.BleWriteCallback;
import cc.lormerel.lib.ble.callback.IBleConnectionCallback;
import cc.lormerel.lib.ble.data.AttrModel;
import cc.lormerel.lib.ble.exception.AuthException;
import cc.lormerel.lib.ble.exception.BleException;
import cc.lormerel.lib.ble.utils.BleLog;
import cc.lormerel.lib.ble.utils.ByteUtils;

/**
 * The GATT link to one device at a time. The device offers SERVICE_UUID with a write
 * characteristic and a notify characteristic. Frames are BleMessage's: the app writes
 * [cmd][frameSeq][len][payload], the device notifies [msgId][cmd][frameSeq][len][payload], one
 * frame per write or notification (the MTU is raised at connect). GATT events are handled on the
 * main thread; the IBleAuth calls run on a worker thread.
 * <p>
 * Authentication (devices whose advertising asks for it): the cloud's random goes to the device
 * (0x86), the device answers its cipher (0x01), the cloud turns the cipher into the BLE key, and
 * the app acknowledges the 0x01 frame. Without the key the authentication fails.
 */
public class BleConnect {

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it makes the device start sending notifications.
     */
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * ATT payloads are the MTU minus 3 bytes, so an MTU of 247 lets a single write or notification
     * carry 244 bytes.
     */
    private static final int MTU = 247;
    /**
     * Armed twice per connection: once from connect until onReady, and again from onReady until
     * the auth handshake finishes.
     */
    private static final long TIMEOUT = 10 * 1000;

    private static final BleConnect INSTANCE = new BleConnect();

    /**
     * GATT events, queued writes and auth results are all posted here, so the connection fields
     * are changed on the main thread without locks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs the blocking IBleAuth calls and the onAuthSuccess callbacks in the
     * order they were submitted.
     */
    private final ExecutorService authExecutor = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write lists let listeners be added or removed while a dispatch loop is iterating
     * over them.
     */
    private final List<BleDataChangeCallback> dataListeners = new CopyOnWriteArrayList<>();
    private final List<IBleConnectionCallback> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<BleNotifyCallback> notifyListeners = new CopyOnWriteArrayList<>();
    /**
     * Each entry is {byte[] frame, BleWriteCallback or null}; the head entry is the write
     * currently in flight, and it is removed only in onWritten.
     */
    private final LinkedList<Object[]> writeQueue = new LinkedList<>();

    private BluetoothGatt gatt;
    private BleDevice device;
    private IBleAuth auth;
    private BleConnectCallback connectCallback;
    private BleWifiConfigCallback wifiConfigCallback;
    /**
     * Becomes true only after the CCCD write succeeds; writes are refused and the timeout means
     * "connect failed" until then.
     */
    private boolean ready;
    /**
     * True from onReady on a device that needs auth until the first success or failure; it also
     * makes the timeout mean "auth failed".
     */
    private boolean authing;
    /**
     * Set only by disconnect, so the disconnect event that follows is passed to listeners as
     * requested and is not reported as a connect failure.
     */
    private boolean activeDisconnect;

    public static BleConnect getInstance() {
        return INSTANCE;
    }

    /**
     * The ready flag decides which phase timed out. In the connect phase the callback and device
     * are read before destroy, because destroy nulls connectCallback.
     */
    private final Runnable timeout = () -> {
        if (!ready) {
            BleConnectCallback callback = connectCallback;
            BleDevice bleDevice = device;
            destroy();
            if (callback != null) {
                callback.onConnectFail(bleDevice, new BleException(ConnectErrType.ERR_CONNECT_TIMEOUT, "connect timeout"));
            }
        } else if (authing) {
            authFail(ErrorCodeType.ERR_MESSAGE_TIMEOUT, "no auth answer from the device");
        }
    };

    /**
     * close() drops any previous gatt first, so that gatt's late events fail the g == gatt check;
     * listeners are kept. autoConnect is false, so the system makes a single direct attempt over
     * LE.
     */
    void connect(BleDevice bleDevice, IBleAuth bleAuth, BleConnectCallback callback) {
        close();
        device = bleDevice;
        auth = bleAuth;
        connectCallback = callback;
        activeDisconnect = false;
        callback.onDeviceScanned(bleDevice);
        BluetoothDevice remote = XJBleManager.getInstance().getAdapter().getRemoteDevice(bleDevice.getMac());
        gatt = remote.connectGatt(XJBleManager.getInstance().getContext(), false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        handler.postDelayed(timeout, TIMEOUT);
    }

    /**
     * Compares the address case-insensitively, and is true only after notifications are enabled,
     * not merely when GATT reports a connection.
     */
    public boolean isConnected(String mac) {
        return ready && device != null && device.getMac().equalsIgnoreCase(mac);
    }

    /**
     * Sends a command: data holds the command byte then its payload, frameSeq goes in the header.
     */
    public void write(byte[] data, byte frameSeq, BleWriteCallback callback) {
        // data must hold at least the command byte. For example {0x81, 0x01, 0x02} becomes command
        // "81" with payload {0x01, 0x02}. Index 1 of the encoded frame is then overwritten with
        // frameSeq, since app frames are [cmd][frameSeq][len][payload].
        byte[] frame = BleMessage.encodeData(PayLoadUtils.hex(data[0]), ByteUtils.copyFrom(data, 1, data.length - 1));
        frame[1] = frameSeq;
        writeFrame(frame, callback);
    }

    void writeFrame(byte[] frame, BleWriteCallback callback) {
        // The ready check runs when the posted task runs, so a frame submitted just before a
        // disconnect is rejected here rather than queued.
        handler.post(() -> {
            if (!ready) {
                if (callback != null) {
                    callback.onWriteFailure(new BleException(ErrorCodeType.ERR_NOT_READY, "not connected"));
                }
                return;
            }
            writeQueue.add(new Object[]{frame, callback});
            // A size of 1 means the queue was empty and nothing is in flight, so this frame is
            // sent now; otherwise onWritten sends it after the earlier ones.
            if (writeQueue.size() == 1) {
                writeNext();
            }
        });
    }

    /**
     * A successful write reports nothing. The result arrives later through the device's CMD_APINFO
     * frame, and only a failed write reports -1 right away.
     */
    void startBleWifiConfig(byte[] frame, BleWifiConfigCallback callback) {
        wifiConfigCallback = callback;
        writeFrame(frame, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception) {
                callback.onBleWifiConfigFailed(-1);
            }
        });
    }

    void addDataChangeListener(BleDataChangeCallback callback) {
        dataListeners.add(callback);
    }

    void addConnectionStateChangeListener(IBleConnectionCallback callback) {
        connectionListeners.add(callback);
    }

    void addNotifyCallback(BleNotifyCallback callback) {
        notifyListeners.add(callback);
    }

    void removeNotifyCallback(BleNotifyCallback callback) {
        notifyListeners.remove(callback);
    }

    /**
     * Only asks the stack to disconnect; the cleanup and listener calls happen when
     * STATE_DISCONNECTED arrives. With no gatt, nothing further happens.
     */
    public void disconnect() {
        activeDisconnect = true;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Closes the link and forgets the listeners and callbacks.
     */
    public void destroy() {
        close();
        dataListeners.clear();
        connectionListeners.clear();
        notifyListeners.clear();
        connectCallback = null;
        wifiConfigCallback = null;
    }

    /**
     * Keeps the listeners, device and auth, but cancels the timeout, releases gatt, resets both
     * phase flags and drops any pending writes along with their callbacks.
     */
    private void close() {
        handler.removeCallbacks(timeout);
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        ready = false;
        authing = false;
        writeQueue.clear();
    }

    /**
     * Sends the head frame without removing it. If writeCharacteristic refuses at once, no
     * callback will come, so that frame is finished as a failure and the next one is tried.
     */
    private void writeNext() {
        if (writeQueue.isEmpty() || gatt == null) {
            return;
        }
        byte[] frame = (byte[]) writeQueue.peek()[0];
        BluetoothGattCharacteristic characteristic = gatt.getService(SERVICE_UUID).getCharacteristic(WRITE_UUID);
        characteristic.setValue(frame);
        if (!gatt.writeCharacteristic(characteristic)) {
            onWritten(BluetoothGatt.GATT_FAILURE);
        }
    }

    /**
     * Pairs the status with the head frame, reports a single-frame result (1 of 1), then starts
     * the next queued frame.
     */
    private void onWritten(int status) {
        Object[] write = writeQueue.poll();
        // The queue may already have been cleared by close when a late write callback is handled.
        if (write == null) {
            return;
        }
        BleWriteCallback callback = (BleWriteCallback) write[1];
        if (callback != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callback.onWriteSuccess(1, 1, (byte[]) write[0]);
            } else {
                callback.onWriteFailure(new BleException(status, "write failed"));
            }
        }
        writeNext();
    }

    /**
     * A "connected" event with a non-success status is ignored. If requestMtu is refused,
     * onMtuChanged will not come, so discovery starts directly.
     */
    private void onConnectionState(BluetoothGatt g, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            for (IBleConnectionCallback listener : connectionListeners) {
                listener.onConnected(device, g, status);
            }
            if (!g.requestMtu(MTU)) {
                g.discoverServices();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // The values are read before close resets ready and before the listeners run; wasReady
            // tells a dropped link apart from a failed connection attempt.
            boolean wasReady = ready;
            BleConnectCallback callback = connectCallback;
            BleDevice bleDevice = device;
            close();
            for (IBleConnectionCallback listener : connectionListeners) {
                listener.onDisConnected(activeDisconnect, bleDevice, g, status);
            }
            // A link that drops after it was ready goes only to the listeners; onConnectFail is
            // reported only for attempts that never got ready and were not requested.
            if (!wasReady && !activeDisconnect && callback != null) {
                callback.onConnectFail(bleDevice, new BleException(ConnectErrType.ERR_CONNECT_FAILED, "connect failed: " + status));
            }
        }
    }

    /**
     * Both steps are needed: setCharacteristicNotification enables local delivery, and the CCCD
     * write tells the device. The write's result arrives in onDescriptorWrite, which calls
     * onReady.
     */
    private void enableNotify(BluetoothGatt g) {
        BluetoothGattService service = g.getService(SERVICE_UUID);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        BluetoothGattDescriptor cccd = notify == null ? null : notify.getDescriptor(CCCD_UUID);
        // A missing service, characteristic or descriptor ends the connection through fail, which
        // also destroys the listeners.
        if (cccd == null || !g.setCharacteristicNotification(notify, true)) {
            fail(ConnectErrType.ERR_NOT_BLE, "no notify characteristic");
            return;
        }
        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!g.writeDescriptor(cccd)) {
            fail(ConnectErrType.ERR_CONNECT_FAILED, "notify not enabled");
        }
    }

    /**
     * Reached through any descriptor write on the current gatt; a failed status ends the
     * connection the same way as a refused CCCD write.
     */
    private void onReady(int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(ConnectErrType.ERR_CONNECT_FAILED, "notify not enabled");
            return;
        }
        ready = true;
        handler.removeCallbacks(timeout);
        BleConnectCallback callback = connectCallback;
        BleDevice bleDevice = device;
        if (callback == null) {
            return;
        }
        callback.onConnectSuccess(bleDevice);
        // Devices whose advertising does not ask for auth get onAuthSuccess on the worker thread
        // right after onConnectSuccess.
        if (!bleDevice.getManufacturerData().isNeedAuth()) {
            authExecutor.execute(() -> callback.onAuthSuccess(bleDevice));
            return;
        }
        authing = true;
        // The timeout is re-armed; because ready is now true, it takes the authing branch.
        handler.postDelayed(timeout, TIMEOUT);
        // The snapshot keeps the worker using this connection's auth even if a new connect
        // replaces the field.
        IBleAuth bleAuth = auth;
        authExecutor.execute(() -> {
            String random = bleAuth.getRandom(bleDevice);
            if (TextUtils.isEmpty(random)) {
                authFail(ErrorCodeType.ERR_AUTH_FAILED, "no random from the cloud");
                return;
            }
            bleDevice.setRandom(random);
            // Safe to call from the worker thread because writeFrame only posts to the handler.
            // The random is sent as the hex of its bytes in command 0x86.
            writeFrame(PayLoadUtils.random(random), null);
        });
    }

    /**
     * destroy clears connectCallback, so the callback and device are read first.
     */
    private void fail(int code, String description) {
        BleConnectCallback callback = connectCallback;
        BleDevice bleDevice = device;
        destroy();
        if (callback != null) {
            callback.onConnectFail(bleDevice, new BleException(code, description));
        }
    }

    private void onFrame(byte[] value) {
        // A valid frame needs the 4 header bytes [msgId][cmd][frameSeq][len]; anything shorter is
        // dropped before any listener sees it.
        if (value == null || value.length < 4) {
            return;
        }
        BleMessage message = parseFrame(value);
        BleLog.d("frame from device: " + ByteUtils.toHexStringSplit(value));
        // Raw listeners receive every frame of at least 4 bytes, including auth frames, before the
        // frame is routed by command.
        for (BleNotifyCallback listener : notifyListeners) {
            listener.onCharacteristicChanged(value);
        }
        switch (message.getCmd()) {
            case CmdType.CMD_AUTH:
                // Auth frames that arrive outside the handshake are ignored.
                if (authing) {
                    onAuthFrame(message);
                }
                break;
            case CmdType.CMD_INIT:
                // The acknowledgement echoes the device's frameSeq from value[2]. Report frames
                // are also decoded into attributes; init frames are only acknowledged.
                writeFrame(BleMessage.reportData(message, value[2] & 0xff), null);
                break;
            case CmdType.CMD_REPORT:
                writeFrame(BleMessage.reportData(message, value[2] & 0xff), null);
                dispatchData(value[1], message);
                break;
            case CmdType.CMD_GETSNAPSHOT:
                dispatchData(value[1], message);
                break;
            case CmdType.CMD_APINFO:
                if (wifiConfigCallback != null) {
                    // The first payload byte is the error code, and an empty payload counts as 0.
                    // The byte is signed, so values of 0x80 and above become negative.
                    int errorCode = message.getData().length > 0 ? message.getData()[0] : 0;
                    if (errorCode == ErrorCodeType.NO_ERROR) {
                        wifiConfigCallback.onBleWifiConfigSucceed();
                    } else {
                        wifiConfigCallback.onBleWifiConfigFailed(errorCode);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A frame from the device ([msgId][cmd][frameSeq][len][payload], at least 4 bytes) as a
     * one-frame BleMessage.
     */
    public static BleMessage parseFrame(byte[] value) {
        // The declared length is clamped to the bytes actually present. For example, a 6-byte
        // frame whose length byte is 5 yields a 2-byte payload. The frameSeq is passed as decimal
        // text.
        int length = Math.min(value[3] & 0xff, value.length - 4);
        return new BleMessage(value[0] & 0xff, PayLoadUtils.hex(value[1]), "1",
                String.valueOf(value[2] & 0xff), ByteUtils.copyFrom(value, 4, length));
    }

    /**
     * Each decoded bean's attribute id is parsed as a decimal string and masked to 0..255; its
     * value is passed on as text. Listeners receive the command byte and a list that may be empty.
     */
    private void dispatchData(byte cmd, BleMessage message) {
        List<AttrModel> attrs = new ArrayList<>();
        for (PayLoadBean bean : BleMessage.decodeData(Collections.singletonList(message))) {
            if (bean != null) {
                attrs.add(new AttrModel(Integer.parseInt(bean.getAttrId()) & 0xff, String.valueOf(bean.getValue())));
            }
        }
        for (BleDataChangeCallback listener : dataListeners) {
            listener.onDataChanged(cmd, attrs);
        }
    }

    private void onAuthFrame(BleMessage message) {
        message.setRandom_cipher(message.getData());
        // The cipher is the payload decoded with the platform's default charset.
        String cipher = new String(message.getData());
        BleConnectCallback callback = connectCallback;
        BleDevice bleDevice = device;
        IBleAuth bleAuth = auth;
        authExecutor.execute(() -> {
            String bleKey = bleAuth.getBleKey(bleDevice, cipher);
            if (TextUtils.isEmpty(bleKey)) {
                authFail(ErrorCodeType.ERR_AUTH_FAILED, "the cloud refused the device's cipher");
                return;
            }
            // The key is checked on the worker thread and the result is posted back. The authing
            // and device checks discard an answer that arrives after a timeout, failure or
            // reconnect.
            handler.post(() -> {
                if (!authing || device != bleDevice) {
                    return;
                }
                authing = false;
                handler.removeCallbacks(timeout);
                // Acknowledging the auth frame with 0 completes the handshake on the device side.
                writeFrame(BleMessage.reportData(message, 0), null);
                authExecutor.execute(() -> callback.onAuthSuccess(bleDevice));
            });
        });
    }

    /**
     * Posted so it can be called from the worker thread. The authing check reports only the first
     * of a timeout and an empty-result failure.
     */
    private void authFail(int code, String description) {
        handler.post(() -> {
            if (!authing) {
                return;
            }
            authing = false;
            handler.removeCallbacks(timeout);
            if (connectCallback != null) {
                connectCallback.onAuthFail(device, new AuthException(code, description));
            }
        });
    }

    /**
     * Each GATT event is moved onto the handler. Comparing g to the current gatt drops events from
     * a connection that close has already released.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (g == gatt) {
                    onConnectionState(g, status, newState);
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            // Discovery starts whatever the MTU status is.
            handler.post(() -> {
                if (g == gatt) {
                    g.discoverServices();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g == gatt) {
                    enableNotify(g);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (g == gatt) {
                    onReady(status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                if (g == gatt) {
                    onWritten(status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The bytes are copied now so the posted task sees this notification's value even if
            // the characteristic's value changes before the handler runs.
            byte[] value = characteristic.getValue() == null ? null : characteristic.getValue().clone();
            handler.post(() -> {
                if (g == gatt) {
                    onFrame(value);
                }
            });
        }
    };
}

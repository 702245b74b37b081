/*
 * Provides the app's BLE entry points. init stores the Application and the adapter, and registers
 * a receiver that forwards Bluetooth on/off and location mode changes to static callbacks. A scan
 * runs in low-latency mode for a set time, collecting one result per address and remembering every
 * seen device by address. Connections, writes, listeners and Wi-Fi configuration are handed to the
 * BleConnect singleton, and connecting by an unknown address scans for it first. init must run
 * before scanning or connecting, since both use the stored context and adapter.
 */
package cc.lormerel.lib.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.lormerel.xjble.callback.BleNotifyCallback;
import com.lormerel.xjble.data.BleStatusCallback;
import com.lormerel.xjble.message.ConnectErrType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.lormerel.lib.ble.callback.BleConnectCallback;
import cc.lormerel.lib.ble.callback.BleDataChangeCallback;
import cc.lormerel.lib.ble.callback.BleWifiConfigCallback;
import cc.lormerel.lib.ble.callback.BleWriteCallback;
import cc.lormerel.lib.ble.callback.GpsStatusCallback;
import cc.lormerel.lib.ble.callback.IBleConnectionCallback;
import cc.lormerel.lib.ble.callback.IBleScanCallback;
import cc.lormerel.lib.ble.exception.BleException;
import cc.lormerel.lib.ble.scan.BleScanState;
import cc.lormerel.lib.ble.utils.Utils;

/**
 * The BLE manager of the program, started by MyApplication: scans (10 s each), the link to one
 * device (BleConnect) and the Bluetooth and location switch listeners.
 */
public class XJBleManager {

    /**
     * The scan length used when the caller gives none, including the scan that connect(mac, ...)
     * runs for an unknown address.
     */
    private static final long SCAN_TIME = 10 * 1000;

    private static final XJBleManager INSTANCE = new XJBleManager();
    /**
     * Static so they can be set before init; the receiver reads them when each broadcast arrives,
     * so a later set or removal takes effect at once.
     */
    private static BleStatusCallback bleStatusCallback;
    private static GpsStatusCallback gpsStatusCallback;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds every device seen since the last init, keyed by the exact address string, so
     * connect(mac, ...) can skip the scan; later scans do not clear it.
     */
    private final Map<String, BleDevice> knownDevices = new HashMap<>();
    /**
     * Holds the current scan's devices, one per address, keeping the first sighting; it is cleared
     * when each scan starts.
     */
    private final List<BleDevice> scanResults = new ArrayList<>();
    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private IBleScanCallback scanCallback;

    public static XJBleManager getInstance() {
        return INSTANCE;
    }

    public static void setBleStatusCallback(BleStatusCallback callback) {
        bleStatusCallback = callback;
    }

    public static void setGpsStatusCallback(GpsStatusCallback callback) {
        gpsStatusCallback = callback;
    }

    /**
     * The adapter stays null when the system has no BluetoothManager, which makes isSupportBle
     * false.
     */
    public void init(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        scanState = BleScanState.STATE_IDLE;
        knownDevices.clear();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.MODE_CHANGED_ACTION);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    // Only the final ON and OFF states are forwarded; TURNING_ON and TURNING_OFF
                    // are skipped. A missing extra counts as OFF.
                    if (bleStatusCallback != null && (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF)) {
                        bleStatusCallback.onBluetoothStatusChanged(state == BluetoothAdapter.STATE_ON);
                    }
                } else if (gpsStatusCallback != null) {
                    gpsStatusCallback.onGpsStatusChanged(Utils.isGpsOpen(c));
                }
            }
        }, filter);
    }

    public Context getContext() {
        return context;
    }

    BluetoothAdapter getAdapter() {
        return bluetoothAdapter;
    }

    /**
     * Also false before init, since context is still null then.
     */
    public boolean isSupportBle() {
        return context != null && bluetoothAdapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnable() {
        return isSupportBle() && bluetoothAdapter.isEnabled();
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    public void removeGpsObserver() {
        gpsStatusCallback = null;
    }

    public void startLeScan(IBleScanCallback callback) {
        startLeScan(callback, SCAN_TIME);
    }

    /**
     * A scan that runs scanTime ms (com.lormerel.xjble.XJBle passes its scan rule's time).
     */
    public void startLeScan(IBleScanCallback callback, long scanTime) {
        // With Bluetooth off there is no scanner. In that case, or while another scan runs, the
        // caller gets onScanStarted(false) and the running scan keeps its own callback.
        BluetoothLeScanner scanner = isBleEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanState == BleScanState.STATE_SCANNING || scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        scanCallback = callback;
        scanResults.clear();
        scanState = BleScanState.STATE_SCANNING;
        callback.onScanStarted(true);
        // No filters are given, so every advertiser is reported; matching happens in the
        // callbacks.
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), leScanCallback);
        // Without this timer the scan would run until stopLeScan or a scan failure.
        handler.postDelayed(scanTimeout, scanTime);
    }

    /**
     * A manual stop reports nothing: the callback is dropped and onScanFinished is not called,
     * unlike a timed-out scan.
     */
    public void stopLeScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        handler.removeCallbacks(scanTimeout);
        stopScanner();
    }

    private void stopScanner() {
        scanState = BleScanState.STATE_IDLE;
        scanCallback = null;
        // When the adapter is off no scanner is fetched and stopScan is not called; the state is
        // reset anyway.
        BluetoothLeScanner scanner = bluetoothAdapter.isEnabled() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(leScanCallback);
        }
    }

    /**
     * The callback is read before stopScanner clears it. The listener receives a copy, so the next
     * scan clearing scanResults does not change that list.
     */
    private final Runnable scanTimeout = () -> {
        IBleScanCallback callback = scanCallback;
        stopScanner();
        if (callback != null) {
            callback.onScanFinished(new ArrayList<>(scanResults));
        }
    };

    private final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Posted so that scan state and results are touched only from the handler, like the
            // timeout.
            handler.post(() -> onScanned(result));
        }

        @Override
        public void onScanFailed(int errorCode) {
            handler.post(() -> {
                IBleScanCallback callback = scanCallback;
                // stopLeScan also cancels the pending timeout, so a failed scan never reports
                // onScanFinished.
                stopLeScan();
                if (callback != null) {
                    callback.onScanFailed(errorCode);
                }
            });
        }
    };

    private void onScanned(ScanResult result) {
        // Results that were already posted when the scan stopped are dropped here.
        if (scanState != BleScanState.STATE_SCANNING || scanCallback == null) {
            return;
        }
        ScanRecord record = result.getScanRecord();
        // Only the first manufacturer-specific entry's bytes are kept, or null if there are none;
        // BleDevice parses them.
        byte[] manufacturer = record == null || record.getManufacturerSpecificData().size() == 0
                ? null : record.getManufacturerSpecificData().valueAt(0);
        BleDevice device = new BleDevice(record == null ? null : record.getDeviceName(),
                result.getDevice().getAddress(), manufacturer);
        // Duplicates are dropped from the result list, but the newest sighting replaces the known
        // device and every sighting, repeats included, reaches the listener.
        if (!isInScanResults(device.getMac())) {
            scanResults.add(device);
        }
        knownDevices.put(device.getMac(), device);
        scanCallback.onLeDeviceScanned(device);
    }

    private boolean isInScanResults(String mac) {
        for (BleDevice d : scanResults) {
            if (d.getMac().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Connects to a device found by an earlier scan, or scans for it first.
     */
    public void connect(String mac, IBleAuth auth, BleConnectCallback callback) {
        // The lookup uses the exact string, while the fallback scan matches addresses
        // case-insensitively, so a case mismatch costs a scan but still connects.
        BleDevice known = knownDevices.get(mac);
        if (known != null) {
            connect(known, auth, callback);
            return;
        }
        startLeScan(new IBleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if (!success) {
                    callback.onConnectFail(null, new BleException(ConnectErrType.ERR_NO_DEVICE, "scan not started: " + mac));
                }
            }

            @Override
            public void onLeDeviceScanned(BleDevice device) {
                if (device.getMac().equalsIgnoreCase(mac)) {
                    // Stopping first also cancels the timeout, so a found device never gets a
                    // "device not found" failure after connecting.
                    stopLeScan();
                    connect(device, auth, callback);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                callback.onConnectFail(null, new BleException(ConnectErrType.ERR_NO_DEVICE, "device not found: " + mac));
            }

            @Override
            public void onScanFailed(int errorCode) {
                callback.onConnectFail(null, new BleException(ConnectErrType.ERR_NO_DEVICE, "scan failed: " + errorCode));
            }
        });
    }

    /**
     * BleConnect.connect closes any current link before opening the new one.
     */
    public void connect(BleDevice device, IBleAuth auth, BleConnectCallback callback) {
        BleConnect.getInstance().connect(device, auth, callback);
    }

    public boolean isConnected(String mac) {
        return BleConnect.getInstance().isConnected(mac);
    }

    public void addConnectionStateChangeListener(IBleConnectionCallback callback) {
        BleConnect.getInstance().addConnectionStateChangeListener(callback);
    }

    public void addDataChangeListener(BleDataChangeCallback callback) {
        BleConnect.getInstance().addDataChangeListener(callback);
    }

    /**
     * Every frame the connected device sends, raw (for com.lormerel.xjble.XJBle).
     */
    public void addNotifyCallback(BleNotifyCallback callback) {
        BleConnect.getInstance().addNotifyCallback(callback);
    }

    public void removeNotifyCallback(BleNotifyCallback callback) {
        BleConnect.getInstance().removeNotifyCallback(callback);
    }

    /**
     * Writes a frame built by PayLoadUtils.
     */
    public void setData(byte[] frame, BleWriteCallback callback) {
        // The frame is queued as it is; if the link is not ready, the callback gets ERR_NOT_READY.
        BleConnect.getInstance().writeFrame(frame, callback);
    }

    /**
     * Sends the Wi-Fi details and the bind token to the connected device, which then joins the
     * Wi-Fi and presents the token to the cloud at cloudDomain.
     */
    public void startBleWifiConfig(String bssid, String ssid, String password, String token, String cloudDomain,
                                   BleWifiConfigCallback callback) {
        // Null strings are sent as empty values; success or failure comes from the device's reply
        // frame.
        BleConnect.getInstance().startBleWifiConfig(PayLoadUtils.wifiConfig(bssid, ssid, password, token, cloudDomain), callback);
    }

    public void disconnect() {
        BleConnect.getInstance().disconnect();
    }

    /**
     * Clears BleConnect's link, listeners and callbacks, but leaves the scan state and the known
     * devices as they are.
     */
    public void destroy() {
        BleConnect.getInstance().destroy();
    }
}

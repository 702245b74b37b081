/*
 * Wraps device HTTP calls and a BLE scan, reporting each result through LiveData instead of return
 * values. Each request method starts its call and returns its LiveData at once, and the value
 * arrives later when the callback runs. The edit, unbind and bind status events are static, so all
 * instances share them, and deviceBind and bleBind both report into the same bind event. The scan
 * path drops repeated MACs, optionally filters by product id, fetches product info per device and
 * republishes the whole accumulated list.
 */
package com.gartara.jhome.respository;

import androidx.lifecycle.MutableLiveData;

import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.XJBleManager;
import cc.lormerel.lib.ble.callback.IBleScanCallback;
import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.core.HttpException;
import cc.lormerel.lib.http.model.Device;
import cc.lormerel.lib.http.model.DeviceBean;
import cc.lormerel.lib.http.model.DeviceBindBean;
import cc.lormerel.lib.http.model.UserDeviceListModel;

import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.model.Http.ErrorBean;
import com.gartara.jhome.model.Http.ProductInfoResult;
import com.gartara.jhome.model.ScannedDeviceBean;
import com.gartara.jhome.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DeviceDataRepository extends BaseRepository {

    /**
     * Static, so every DeviceDataRepository instance publishes to and observes the same events.
     */
    public static SingleLiveEvent<Boolean> mDeviceStatusLiveData = new SingleLiveEvent<>();
    public static SingleLiveEvent<Boolean> mDelLiveData = new SingleLiveEvent<>();
    public static SingleLiveEvent<Boolean> mEditInfoStatusLiveData = new SingleLiveEvent<>();
    public static SingleLiveEvent<Boolean> mUnBindStatusLiveData = new SingleLiveEvent<>();

    /**
     * MACs already handled by a scan; the set is not cleared, so a device seen once by this
     * instance is ignored in later scans too.
     */
    private HashSet<String> mScannedDeviceMac = new HashSet<>();
    /**
     * Accumulates matching scan results; the same list object is passed to mScannedDeviceLiveData
     * on every addition.
     */
    private List<ScannedDeviceBean> mScannedDeviceList = new ArrayList<>();
    // 扫描的设备
    private SingleLiveEvent<List<ScannedDeviceBean>> mScannedDeviceLiveData = new SingleLiveEvent<>();

    public MutableLiveData<List<Device>> deviceLiveData = new MutableLiveData<>();

    public DeviceDataRepository(MutableLiveData<ErrorBean> errorLiveData) {
        super(errorLiveData);
    }

    /**
     * Returns deviceLiveData before the request finishes; it receives the response content on
     * success and keeps its previous value on failure, where only the shared error LiveData is
     * updated.
     */
    public MutableLiveData<List<Device>> getUserDeviceList() {
        XJApiManager.getInstance().getUserDeviceList(new AppHttpModelCallback<UserDeviceListModel>() {
            @Override
            public void onSuccess(String tag, UserDeviceListModel userDeviceList) {
                deviceLiveData.setValue(userDeviceList.getContent());
            }
        });
        return deviceLiveData;
    }

    public SingleLiveEvent<Boolean> editDeviceName(DeviceBean deviceBean) {
        XJApiManager.getInstance().editDeviceName(deviceBean, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String tag, Object o) {
                mEditInfoStatusLiveData.setValue(true);
            }

            // Overriding onError replaces the base handler, so a failed edit posts false here and
            // does not reach the error LiveData.
            @Override
            public void onError(String tag, HttpException httpException) {
                mEditInfoStatusLiveData.setValue(false);
            }
        });
        return mEditInfoStatusLiveData;
    }

    public SingleLiveEvent<Boolean> deviceUnBind(List<String> deviceId) {
        XJApiManager.getInstance().deviceUnBind(deviceId, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String tag, Object unBindDevice) {
                mUnBindStatusLiveData.setValue(true);
            }

            @Override
            public void onError(String tag, HttpException httpException) {
                mUnBindStatusLiveData.setValue(false);
            }
        });
        return mUnBindStatusLiveData;
    }

    /**
     * Posts into the static mBindStatusLiveData declared below, which bleBind also uses, so
     * observers cannot tell which call produced a result.
     */
    public SingleLiveEvent<Boolean> deviceBind(DeviceBindBean deviceBindBean) {
        XJApiManager.getInstance().deviceBind(deviceBindBean, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String tag, Object userDeviceList) {
                mBindStatusLiveData.setValue(true);
            }

            @Override
            public void onError(String tag, HttpException httpException) {
                mBindStatusLiveData.setValue(false);
            }
        });
        return mBindStatusLiveData;
    }

    // 设备绑定
    public static SingleLiveEvent<Boolean> mBindStatusLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> bleBind(DeviceBindBean deviceBindBean) {
        XJApiManager.getInstance().bleBind(deviceBindBean, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String tag, Object userDeviceList) {
                mBindStatusLiveData.setValue(true);
            }

            @Override
            public void onError(String tag, HttpException httpException) {
                mBindStatusLiveData.setValue(false);
            }
        });
        return mBindStatusLiveData;
    }


    /**
     * A productKey of zero or less accepts every scanned device; a positive value keeps only
     * devices whose manufacturer data reports that pid.
     */
    public SingleLiveEvent<List<ScannedDeviceBean>> getScannedBleDevices(int productKey) {

        XJBleManager.getInstance().startLeScan(new IBleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtil.d("start ble scan :" + success);
            }

            @Override
            public void onLeDeviceScanned(BleDevice device) {
                LogUtil.d("ondevice scaned:" + device.getMac());
                if (mScannedDeviceMac.contains(device.getMac())) {
                    return;
                }
                // The MAC is recorded before the pid filter, so a device rejected by the filter is
                // also skipped when seen again, even by a later scan with a different productKey.
                mScannedDeviceMac.add(device.getMac());
                if (productKey > 0 && device.getManufacturerData().getPid() != productKey) {
                    return;
                }

                // One product info request per accepted device; the pid is turned into a string by
                // concatenation, e.g. pid 1024 becomes "1024".
                XJApiManager.getInstance().getProductInfo("" + device.getManufacturerData().getPid(), new AppHttpModelCallback<ProductInfoResult>() {
                    @Override
                    public void onSuccess(String tag, ProductInfoResult productInfoResult) {
                        // Devices whose product info has null content are dropped without being
                        // added to the list.
                        if (productInfoResult.getContent() == null) {
                            return;
                        }

                        ScannedDeviceBean scannedDeviceBean = new ScannedDeviceBean(device.getManufacturerData().getDid(), "" + device.getManufacturerData().getPid(),
                                device.getMac(), productInfoResult.getContent().getProductName(), productInfoResult.getContent().getProductIcon(),
                                device.getPlatform(), device.getManufacturerData().isNeedAuth(), productInfoResult.getContent(), device);
                        mScannedDeviceList.add(scannedDeviceBean);
                        // Because the same list instance is posted each time, observers receive
                        // the full accumulated list, not just the new device.
                        mScannedDeviceLiveData.setValue(mScannedDeviceList);
                    }
                });

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }

            @Override
            public void onScanFailed(int errorCode) {
            }
        });
        return mScannedDeviceLiveData;
    }
}

/*
 * View model for the device screens. It forwards device-list, rename, bind, BLE-bind and unbind
 * requests to a device repository that reports failures on this model's error stream, and it
 * returns that repository's result streams. It also keeps public single-event streams for online
 * status, data changes, BLE state and control messages, which this class never sets itself. The
 * bind and delete status streams live as static fields on the repository class, so every instance
 * shares them.
 */
package com.gartara.jhome.data.develop;

import androidx.lifecycle.MutableLiveData;

import cc.lormerel.lib.http.control.DeviceWebData;
import cc.lormerel.lib.http.model.Device;
import cc.lormerel.lib.http.model.DeviceBean;
import cc.lormerel.lib.http.model.DeviceBindBean;

import com.alibaba.fastjson.JSONObject;
import com.gartara.jhome.data.BaseNewViewModel;
import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.respository.DeviceDataRepository;

import java.util.List;
import java.util.Map;

public class DeviceModel extends BaseNewViewModel {
    public static DeviceModel instance;
    private final DeviceDataRepository mDeviceDataRepository;

    //设备在线状态变化
    public SingleLiveEvent<Map<String, Integer>> onlineStatusLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<Integer> checkCount = new SingleLiveEvent<>();

    public SingleLiveEvent<Map> deviceDataChange = new SingleLiveEvent<>();

    public SingleLiveEvent<DeviceWebData> deviceWebData = new SingleLiveEvent<>();

    public SingleLiveEvent<DeviceWebData.DeviceData> deviceInfoChange = new SingleLiveEvent<>();

    public SingleLiveEvent<String> mBleState = new SingleLiveEvent<>();

    public SingleLiveEvent<String> mBleConnectState = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> deviceDel = new SingleLiveEvent<>();

    public SingleLiveEvent<JSONObject> mDeviceControl = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> setReplyLiveData = new SingleLiveEvent<>();

    public DeviceModel() {
        mDeviceDataRepository = new DeviceDataRepository(getErrorMsgLiveData());
    }

    /**
     * This is a static field of the repository class, so every DeviceModel and every repository
     * instance observes the same bind stream; getDelLiveData works the same way.
     */
    public SingleLiveEvent<Boolean> getBindStatusLiveData() {
        return DeviceDataRepository.mBindStatusLiveData;
    }

    /**
     * Creates one static copy on first use. It lives outside any ViewModelStore, so onCleared is
     * not called for it by the framework.
     */
    public static DeviceModel getInstance() {
        if (instance == null) {
            instance = new DeviceModel();
        }
        return instance;
    }

    public SingleLiveEvent<Boolean> getDelLiveData() {
        return DeviceDataRepository.mDelLiveData;
    }

    public MutableLiveData<List<Device>> getUserDeviceList() {
        return mDeviceDataRepository.getUserDeviceList();
    }

    /**
     * Returns whatever stream the repository provides for this request, for the caller to observe;
     * the bind and unbind methods below follow the same pattern.
     */
    public SingleLiveEvent<Boolean> editDeviceName(DeviceBean deviceNameBean) {
        return mDeviceDataRepository.editDeviceName(deviceNameBean);

    }

    public SingleLiveEvent<Boolean> deviceUnBind(List<String> deviceBean) {
        return mDeviceDataRepository.deviceUnBind(deviceBean);
    }


    public SingleLiveEvent<Boolean> deviceBind(DeviceBindBean bean) {
        return mDeviceDataRepository.deviceBind(bean);
    }

    public SingleLiveEvent<Boolean> bleBind(DeviceBindBean bean){
        return mDeviceDataRepository.bleBind(bean);
    }

  
    @Override
    protected void onCleared() {
        super.onCleared();
    }
}

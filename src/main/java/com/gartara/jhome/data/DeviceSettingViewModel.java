/*
 * Sends device rename and unbind requests and reports whether each succeeded through Boolean
 * LiveData. Each request passes through the shared scheduler and response transformers and is
 * registered with the base class, so clearing the view model disposes any pending call.
 */
package com.gartara.jhome.data;

import androidx.lifecycle.MutableLiveData;

import com.lormerel.rxcommhttp.bean.EditDeviceReq;
import com.lormerel.rxcommhttp.bean.ErrorModel;
import com.lormerel.rxcommhttp.http.CommonObserver;
import com.lormerel.rxcommhttp.http.RxUtil;
import com.lormerel.rxcommhttp.http.XJRetrofitComHelp;

import java.util.List;

public class DeviceSettingViewModel extends BaseViewModel  {
    public MutableLiveData<Boolean> mStatusLiveData = new MutableLiveData<>();
    /**
     * This field is private and is only reachable through the value that deviceUnBind returns.
     */
    private MutableLiveData<Boolean> isBind = new MutableLiveData<>();
    public MutableLiveData<Boolean> getStatusLiveData() {
        return mStatusLiveData;
    }

    /**
     * The deviceMac argument goes into the request's id field, and the new name goes into
     * deviceName.
     */
    public void editDeviceName(String deviceName, String deviceMac) {

        EditDeviceReq editDeviceReq = new EditDeviceReq();
        editDeviceReq.setDeviceName(deviceName);
        editDeviceReq.setId(deviceMac);
        addSubscribe(XJRetrofitComHelp.getInstance("https://iot-cloud.example/appapi/").service().editDevice(editDeviceReq)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        // On any error, observers receive false, so the screen can tell a failed
                        // rename apart from no result yet.
                        mStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean data) {
                        // On success, the server's own Boolean is forwarded, so this can also be
                        // false.
                        mStatusLiveData.setValue(data);
                    }
                }));
    }
    /**
     * Each call returns the same isBind instance. A new observer therefore gets the result of an
     * earlier unbind at once, before the current request finishes.
     */
    public MutableLiveData<Boolean> deviceUnBind(List<String> uuids) {
        addSubscribe(XJRetrofitComHelp.getInstance("https://iot-cloud.example/appapi/").service().deviceUnbind(uuids)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResponse())
                .subscribeWith(new CommonObserver<Boolean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        isBind.setValue(false);
                    }

                    @Override
                    public void onNext(Boolean data) {
                        // This sets true whatever the Boolean payload is. Any value that reaches
                        // onNext counts as success.
                        isBind.setValue(true);
                    }
                }));
        return  isBind;
    }
}

/*
 * Fetches the user's device list and runs the server requests around Bluetooth pairing and
 * binding. Each method sends one request and reports its outcome on its own LiveData flag. Values
 * the server returns (device token, random, BLE key) are stored through AppPreferencesHelper
 * rather than exposed here. Each method builds its request from its own arguments and reads no
 * state from the others. getInstance shares a single instance, created lazily on the first call.
 */
package com.gartara.jhome.data;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.lormerel.rxcommhttp.bean.Device;
import com.lormerel.rxcommhttp.bean.ErrorModel;
import com.lormerel.rxcommhttp.bean.UserDeviceListModel;
import cc.lormerel.lib.http.control.DeviceWebData;
import com.lormerel.rxcommhttp.http.BleReq;
import com.lormerel.rxcommhttp.http.CommonObserver;
import com.lormerel.rxcommhttp.http.RxUtil;
import com.lormerel.rxcommhttp.http.XJRetrofitComHelp;
import com.lormerel.rxcommhttp.util.AppPreferencesHelper;

import java.util.Map;

public class UserDeviceViewModel extends BaseViewModel{
    /**
     * Device-list outcome: true only when the returned list has at least one entry, false when it
     * is empty or the request errors.
     */
    public MutableLiveData<Boolean> mStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> mToken = new MutableLiveData<>();
    public MutableLiveData<Boolean> mRandom = new MutableLiveData<>();
    public MutableLiveData<Boolean> mBleKey = new MutableLiveData<>();
    public MutableLiveData<Boolean> mBind = new MutableLiveData<>();

    public MutableLiveData<UserDeviceListModel> deviceLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> checkCount = new MutableLiveData<>();

    public MutableLiveData<JSONObject> mDeviceControl = new MutableLiveData<>();
    public MutableLiveData<DeviceWebData> deviceWebData = new MutableLiveData<>();

    public MutableLiveData<Map> bleDataChange = new MutableLiveData<>();
    public MutableLiveData<DeviceWebData.DeviceData> bleInfoChange = new MutableLiveData<>();
    public MutableLiveData<Boolean> deviceDel = new MutableLiveData<>();

    public MutableLiveData<Map<String,Integer>> onlineStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> setReplyLiveData = new MutableLiveData<>();


    /**
     * Set by the first getInstance call and returned to every later caller.
     */
    public static UserDeviceViewModel instance;

    public static UserDeviceViewModel getInstance() {
        if (instance == null) {
            instance = new UserDeviceViewModel();
        }
        return instance;
    }

    public MutableLiveData<Boolean> getStatusLiveData() {
        return mStatusLiveData;
    }
    public MutableLiveData<Boolean> getStateToken() {
        return mToken;
    }
    public MutableLiveData<Boolean> getStateRandom() {
        return mRandom;
    }
    public MutableLiveData<Boolean> getStateBleKey() {
        return mBleKey;
    }
    public MutableLiveData<Boolean> getStateBind() {
        return mBind;
    }

    /**
     * Returns the field, making a new LiveData only if the public field was set to null. Observers
     * of the old object would not see posts to the replacement.
     */
    public MutableLiveData<Map> getDataChange() {
        if (bleDataChange == null) {
            bleDataChange = new MutableLiveData<>();
        }
        return bleDataChange;
    }

    public MutableLiveData<DeviceWebData.DeviceData> getInfoChange() {
        if (bleInfoChange == null) {
            bleInfoChange = new MutableLiveData<>();
        }
        return bleInfoChange;
    }

    /**
     * An empty content list posts false and leaves deviceLiveData unchanged, so observers keep the
     * last list they received.
     */
    public void getUserDeviceList() {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor.example/appapi/").service().getUserDeviceList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<UserDeviceListModel>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mStatusLiveData.setValue(false);
                    }

                    @Override
                    public void onNext(UserDeviceListModel model) {
                        if(model.getContent().size()>0){
                            mStatusLiveData.setValue(true);
                            deviceLiveData.setValue(model);
                        }else{
                            mStatusLiveData.setValue(false);
                        }
                    }
                })
        );
    }

    @Override
    protected void onCleared() {
        super.onCleared();

    }

    /**
     * The flag is set before the token is stored, and setValue notifies active observers at once.
     * An observer that reads the stored token inside that callback therefore gets the previous
     * value.
     */
    public void getDeviceToken(){
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor.example/appapi/").service().getDeviceToken()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<Device>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mToken.setValue(false);
                    }

                    @Override
                    public void onNext(Device model) {
                        mToken.setValue(true);
                        AppPreferencesHelper.getInstance().putDeviceToken(model.getToken());

                    }
                })
        );
    }

    /**
     * Sends the product id, device id and MAC. The returned random is saved through putRandom, and
     * mRandom reports the outcome.
     */
    public void getDeviceRandom(String productId, String deviceId, String mac){
        BleReq data = new BleReq();
        data.setProductId(productId);
        data.setDeviceId(deviceId);
        data.setMac(mac);

        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor.example/appapi/").service().getDeviceRandom(data)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<Device>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mRandom.setValue(false);
                    }

                    @Override
                    public void onNext(Device model) {
                        mRandom.setValue(true);
                        AppPreferencesHelper.getInstance().putRandom(model.getRandom());

                    }
                })
        );
    }


    /**
     * Adds the cipher to the same three identifiers, and the returned BLE key is saved through
     * putBleKey.
     */
    public void getBleKey(String cipher, String productId, String deviceId, String mac){
        BleReq data = new BleReq();
        data.setCipher(cipher);
        data.setProductId(productId);
        data.setDeviceId(deviceId);
        data.setMac(mac);

        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor.example/appapi/").service().getBleKey(data)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<Device>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mBleKey.setValue(false);
                    }

                    @Override
                    public void onNext(Device model) {
                        mBleKey.setValue(true);
                        AppPreferencesHelper.getInstance().putBleKey(model.getBleKey());

                    }
                })
        );
    }

    /**
     * Sends a token with the identifiers. Nothing from the response is stored; only mBind is set.
     */
    public void bindSecret(String token, String productId, String deviceId, String mac){
        BleReq data = new BleReq();
        data.setToken(token);
        data.setProductId(productId);
        data.setDeviceId(deviceId);
        data.setMac(mac);

        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor.example/appapi/").service().bindSecret(data)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<Device>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mBind.setValue(false);
                    }

                    @Override
                    public void onNext(Device model) {
                        mBind.setValue(true);
                    }
                })
        );
    }

    /**
     * Shares mBind with bindSecret, so an observer of getStateBind cannot tell which of the two
     * requests produced a value.
     */
    public void bindDevice(String deviceId, String productId, String mac, String platform){
        BleReq data = new BleReq();
        data.setDeviceId(deviceId);
        data.setProductId(productId);
        data.setPlatform(platform);
        data.setMac(mac);

        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor.example/appapi/").service().bindDevice(data)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<Device>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mBind.setValue(false);
                    }

                    @Override
                    public void onNext(Device model) {
                        mBind.setValue(true);
                    }
                })
        );
    }

}

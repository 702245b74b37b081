/*
 * Loads device categories and product lists from the server and exposes them, along with device,
 * BLE and control state, as LiveData for the UI. Requests are chained through the shared scheduler
 * and result transformers and registered with the base class for disposal. A static instance
 * offers one shared object besides any provider-created ones.
 */
package com.gartara.jhome.data;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.gartara.jhome.utils.ToastUtils;
import com.lormerel.rxcommhttp.bean.CategoryResultBean;
import com.lormerel.rxcommhttp.bean.ErrorModel;
import com.lormerel.rxcommhttp.bean.ProductResultBean;
import cc.lormerel.lib.http.control.DeviceWebData;
import com.lormerel.rxcommhttp.http.CommonObserver;
import com.lormerel.rxcommhttp.http.RxUtil;
import com.lormerel.rxcommhttp.http.XJRetrofitComHelp;

import java.util.Map;

public class DeviceViewModel extends BaseViewModel {
    /**
     * This reports whether the last category request succeeded. It is exposed through
     * getStatusLiveData.
     */
    private MutableLiveData<Boolean> mStatusLiveData = new MutableLiveData<>();
    private MutableLiveData<CategoryResultBean> deviceLiveData = new MutableLiveData<>();
    public MutableLiveData<ProductResultBean> productLiveData = new MutableLiveData<>();
    public MutableLiveData<DeviceWebData> deviceWebData = new MutableLiveData<>();
    public MutableLiveData<Map> deviceDataChange = new MutableLiveData<>();
    public MutableLiveData<DeviceWebData.DeviceData> deviceInfoChange = new MutableLiveData<>();
    public MutableLiveData<JSONObject> mDeviceControl = new MutableLiveData<>();
    public MutableLiveData<String> mBleState= new MutableLiveData<>();
    public MutableLiveData<String> mBleConnectState= new MutableLiveData<>();
    public MutableLiveData<Boolean> deviceDel= new MutableLiveData<>();

    public MutableLiveData<Boolean> setReplyLiveData = new MutableLiveData<>();

    public MutableLiveData<ProductResultBean> productAllLiveData = new MutableLiveData<>();

    public DeviceViewModel() {
    }

    public MutableLiveData<Boolean> getStatusLiveData() {
        return mStatusLiveData;
    }
    public static DeviceViewModel instance;
    /**
     * The instance is created on the first call and the same one is returned afterwards. Its
     * subscriptions are only disposed if onCleared runs on it.
     */
    public static DeviceViewModel getInstance() {
        if (instance == null) {
            instance = new DeviceViewModel();

        }
        return instance;
    }

    /**
     * Returns deviceLiveData right away. The category result fills it in later, so callers should
     * observe the returned object rather than read its value.
     */
    public MutableLiveData<CategoryResultBean> getCategoryList() {
        addSubscribe(XJRetrofitComHelp.getInstance("https://iot-cloud.example/appapi/").service().getCategory()
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<CategoryResultBean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        // The toast is only shown when an error model is present. The status is
                        // set to false in every failure case.
                        if (errorModel != null)
                            ToastUtils.showShort(errorModel.getMsg());
                        mStatusLiveData.setValue(false);
                    }
                    @Override
                    public void onNext(CategoryResultBean categoryResultBean) {
                        // The category data is published before the status becomes true. That way,
                        // an observer reacting to true can already read the data.
                        deviceLiveData.setValue(categoryResultBean);
                        mStatusLiveData.setValue(true);
                    }
                }));
        return deviceLiveData;
    }
    /**
     * The pids string is passed to the server unchanged. postValue is used so the update is
     * delivered on the main thread. A failure only shows a toast and leaves productLiveData
     * unchanged.
     */
    public void getProductList(String pids) {
        addSubscribe(XJRetrofitComHelp.getInstance("https://iot-cloud.example/appapi/").service().getProductListMore(pids)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ProductResultBean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                            if (errorModel != null)
                            ToastUtils.showShort(errorModel.getMsg());
                    }
                    @Override
                    public void onNext(ProductResultBean productResultBean) {
                        productLiveData.postValue(productResultBean);
                    }
                }));
    }
    /**
     * This works the same way as getProductList but calls the "all" endpoint and fills
     * productAllLiveData. Callers can observe both results separately.
     */
    public void getProductListAll(String pids) {
        addSubscribe(XJRetrofitComHelp.getInstance("https://iot-cloud.example/appapi/").service().getProductListAll(pids)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<ProductResultBean>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        if (errorModel != null)
                            ToastUtils.showShort(errorModel.getMsg());
                    }
                    @Override
                    public void onNext(ProductResultBean productResultBean) {
                        productAllLiveData.postValue(productResultBean);
                    }
                }));
    }
    @Override
    protected void onCleared() {
        // The base onCleared disposes every subscription registered through addSubscribe.
        super.onCleared();
        //ViewModel销毁时会执行，同时取消所有异步任务，防止内存泄漏

    }
}

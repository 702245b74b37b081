/*
 * Fetches scene and automation lists, their device and attribute lists, and runs add, delete and
 * manual-trigger commands against the scene service, publishing each outcome through LiveData.
 * Each request method builds a call on the shared HTTP helper, switches threads with
 * RxUtil.rxSchedulerHelper, unwraps the body with handleResult or handleResponse, and registers
 * the subscription through addSubscribe. The list requests set a Boolean state flag and also
 * publish the payload, but only when its content is non-empty. The command requests only set their
 * flag. A failed or empty list request leaves the data LiveData at its previous value, so
 * observers should watch the state flag to learn that a request finished.
 */
package com.gartara.jhome.data;

import androidx.lifecycle.MutableLiveData;

import com.lormerel.rxcommhttp.bean.ErrorModel;
import com.lormerel.rxcommhttp.bean.auto.AutoDevice;
import com.lormerel.rxcommhttp.bean.auto.AutoListModel;
import com.lormerel.rxcommhttp.bean.auto.AutoTest;
import com.lormerel.rxcommhttp.http.CommonObserver;
import com.lormerel.rxcommhttp.http.DeviceAttrModel;
import com.lormerel.rxcommhttp.http.RxUtil;
import com.lormerel.rxcommhttp.http.XJRetrofitComHelp;

import java.util.List;

public class UserSceneViewModel extends BaseViewModel {
    /**
     * Holds the last non-empty scene list. Only getUserSceneList writes it, and always after
     * setting mSceneState to true.
     */
    public MutableLiveData<AutoListModel> sceneLiveData = new MutableLiveData<>();
    /**
     * Holds the last non-empty automation list. Only getUserAutoList writes it, after mAutoState
     * becomes true.
     */
    public MutableLiveData<AutoListModel> autoLiveData = new MutableLiveData<>();
    /**
     * Holds the last non-empty scene device list. getSceneDeviceList writes it, paired with
     * mSceneDeviceState.
     */
    public MutableLiveData<AutoDevice> sceneDeviceLiveData = new MutableLiveData<>();
    /**
     * Holds the last non-empty automation device list. getAutoDeviceList writes it, paired with
     * the public mAutoDeviceState field, which has no getter.
     */
    public MutableLiveData<AutoDevice> autoDeviceLiveData = new MutableLiveData<>();
    /**
     * Holds the attribute list of whichever device was queried last by getDeviceAttrList.
     */
    public MutableLiveData<DeviceAttrModel> deviceAttrLiveData = new MutableLiveData<>();

    /**
     * 获取场景列表状态
     */
    public MutableLiveData<Boolean> mSceneState = new MutableLiveData<>();

    public MutableLiveData<Boolean> getSceneState() {
        return mSceneState;
    }

    /**
     * 获取自动化列表状态
     */
    public MutableLiveData<Boolean> mAutoState = new MutableLiveData<>();

    public MutableLiveData<Boolean> getAutoState() {
        return mAutoState;
    }

    /**
     * 获取场景设备列表
     */
    private MutableLiveData<Boolean> mSceneDeviceState = new MutableLiveData<>();

    public MutableLiveData<Boolean> getSceneDeviceState() {
        return mSceneDeviceState;
    }

    /**
     * 获取自动化设备列表
     */
    public MutableLiveData<Boolean> mAutoDeviceState = new MutableLiveData<>();

    /**
     * 获取设备属性列表
     */
    private MutableLiveData<Boolean> mDeviceAttrState = new MutableLiveData<>();

    /**
     * 新增
     */
    private MutableLiveData<Boolean> mAddState = new MutableLiveData<>();

    public MutableLiveData<Boolean> getAddState() {
        return mAddState;
    }

    /**
     * 删除
     */
    private MutableLiveData<Boolean> mDelState = new MutableLiveData<>();

    public MutableLiveData<Boolean> getDelState() {
        return mDelState;
    }

    /**
     * 单个手动触发
     */
    private MutableLiveData<Boolean> mManualState = new MutableLiveData<>();

    public MutableLiveData<Boolean> getManualState() {
        return mManualState;
    }

    /**
     * 组合手动触发
     */
    public MutableLiveData<Boolean> mManualAutoState = new MutableLiveData<>();

    /**
     * 设备属性
     */
    public MutableLiveData<Boolean> getDeviceAttrState() {
        return mDeviceAttrState;
    }

    /**
     * Any state reached through getInstance is shared by all its callers. Instances created with
     * the constructor elsewhere have their own separate LiveData fields.
     */
    public static UserSceneViewModel instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserSceneViewModel getInstance() {
        if (instance == null)
            instance = new UserSceneViewModel();
        return instance;
    }

    /**
     * Requests the scene list with argument 0. Example: three entries set mSceneState true and
     * then publish all three. Zero entries, or an error, set only the flag to false, so
     * sceneLiveData keeps its old value.
     */
    public void getUserSceneList() {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/scene/").service().getUserSceneList(0)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResult())
            .subscribeWith(new CommonObserver<AutoListModel>() {
                @Override
                public void onXJError(ErrorModel errorModel) {
                    mSceneState.setValue(false);
                }

                @Override
                public void onNext(AutoListModel autoListModel) {
                    if (autoListModel.getContent().size() > 0) {
                        // The flag is set before the data. An observer that reacts synchronously
                        // to true still reads the previous sceneLiveData value at that moment.
                        mSceneState.setValue(true);
                        sceneLiveData.setValue(autoListModel);
                    } else {
                        mSceneState.setValue(false);
                    }
                }
            }));
    }

    /**
     * Same flow as getUserSceneList, but calls getUserAutoList with argument 1 and reports through
     * mAutoState and autoLiveData.
     */
    public void getUserAutoList() {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/scene/").service().getUserAutoList(1)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResult())
            .subscribeWith(new CommonObserver<AutoListModel>() {
                @Override
                public void onXJError(ErrorModel errorModel) {
                    mAutoState.setValue(false);
                }

                @Override
                public void onNext(AutoListModel autoListModel) {
                    if (autoListModel.getContent().size() > 0) {
                        mAutoState.setValue(true);
                        autoLiveData.setValue(autoListModel);
                    } else {
                        mAutoState.setValue(false);
                    }

                }
            }));
    }

    /**
     * Same non-empty rule as the lists: content with at least one device sets mSceneDeviceState
     * true and then publishes it. Anything else sets only false.
     */
    public void getSceneDeviceList() {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/scene/").service().getSceneDeviceList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<AutoDevice>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mSceneDeviceState.setValue(false);
                    }

                    @Override
                    public void onNext(AutoDevice autoDevice) {

                        if (autoDevice.getContent().size() > 0) {
                            mSceneDeviceState.setValue(true);
                            sceneDeviceLiveData.setValue(autoDevice);
                        } else {
                            mSceneDeviceState.setValue(false);
                        }
                    }
                }));
    }

    /**
     * Mirrors getSceneDeviceList, but reports through mAutoDeviceState and autoDeviceLiveData.
     */
    public void getAutoDeviceList() {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/scene/").service().getAutoDeviceList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<AutoDevice>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mAutoDeviceState.setValue(false);
                    }

                    @Override
                    public void onNext(AutoDevice autoDevice) {


                        if (autoDevice.getContent().size() > 0) {
                            mAutoDeviceState.setValue(true);
                            autoDeviceLiveData.setValue(autoDevice);
                        } else {
                            mAutoDeviceState.setValue(false);
                        }

                    }
                }));
    }

    /**
     * Passes deviceId and propertyIdentifier unchanged to the service. Every call writes the same
     * deviceAttrLiveData, so with two calls in flight, whichever completes last wins, whatever
     * device it was for.
     */
    public void getDeviceAttrList(int deviceId, String propertyIdentifier) {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/scene/").service().getDeviceAttrList(deviceId, propertyIdentifier)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonObserver<DeviceAttrModel>() {
                    @Override
                    public void onXJError(ErrorModel errorModel) {
                        mDeviceAttrState.setValue(false);
                    }

                    @Override
                    public void onNext(DeviceAttrModel deviceAttrModel) {

                        if (deviceAttrModel.getContent().size() > 0) {
                            mDeviceAttrState.setValue(true);
                            deviceAttrLiveData.setValue(deviceAttrModel);
                        } else {
                            mDeviceAttrState.setValue(false);
                        }
                    }
                }));
    }

    /**
     * Uses handleResponse instead of handleResult. The Boolean delivered to onNext is ignored: any
     * emitted value counts as success and sets mAddState true.
     */
    public void addScene(AutoTest scene) {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/scene/").service().addScene(scene)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResponse())
            .subscribeWith(new CommonObserver<Boolean>() {
                @Override
                public void onXJError(ErrorModel errorModel) {
                    mAddState.setValue(false);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    mAddState.setValue(true);
                }
            }));
    }

    /**
     * Shares mAddState with addScene, so an observer cannot tell which of the two requests
     * produced a given value.
     */
    public void addAuto(AutoTest auto) {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/scene/").service().addAuto(auto)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResponse())
            .subscribeWith(new CommonObserver<Boolean>() {
                @Override
                public void onXJError(ErrorModel errorModel) {
                    mAddState.setValue(false);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    mAddState.setValue(true);
                }
            }));
    }

    /**
     * Sends every id in one request. mDelState reports the batch as a whole, not each id.
     */
    public void deleteScene(List<Integer> ids) {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/scene/").service().delScene(ids)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResponse())
            .subscribeWith(new CommonObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    mDelState.setValue(true);
                }

                @Override
                public void onXJError(ErrorModel errorModel) {
                    mDelState.setValue(false);
                }
            }));
    }

    /**
     * Triggers a single scene by id. Only mManualState changes; no list is reloaded here.
     */
    public void manualScene(int id) {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/scene/").service().manualScene(id)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResponse())
            .subscribeWith(new CommonObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    mManualState.setValue(true);
                }

                @Override
                public void onXJError(ErrorModel errorModel) {
                    mManualState.setValue(false);
                }
            }));
    }

    /**
     * Forwards id and aa unchanged. The result goes to mManualAutoState, which has no getter and
     * is read through the public field.
     */
    public void manualAuto(int id, int aa) {
        addSubscribe(XJRetrofitComHelp.getInstance("https://cn.vendor-cloud.example/scene/").service().manualAuto(id, aa)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleResponse())
            .subscribeWith(new CommonObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    mManualAutoState.setValue(true);
                }

                @Override
                public void onXJError(ErrorModel errorModel) {
                    mManualAutoState.setValue(false);
                }
            }));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}

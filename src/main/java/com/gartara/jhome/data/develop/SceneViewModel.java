/*
 * Each request method only forwards to one SceneRepository and returns nothing; results arrive
 * later on the repository's SingleLiveEvent fields, which the getters hand out as the same
 * objects, so a screen calls a request method and observes the matching getter.
 */
package com.gartara.jhome.data.develop;

import cc.lormerel.lib.http.model.AutoListEntity;
import cc.lormerel.lib.http.model.SceneAttrBean;
import cc.lormerel.lib.http.model.SceneDeviceBean;
import cc.lormerel.lib.http.model.SceneEntity;

import com.gartara.jhome.data.BaseNewViewModel;
import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.respository.SceneRepository;

import java.util.List;

/**
 * 场景/自动化：列表、设备、属性、保存、删除、执行
 */
public class SceneViewModel extends BaseNewViewModel {
    private final SceneRepository mSceneRepository;

    public SceneViewModel() {
        // The repository gets this view model's error LiveData, so it can report failures on it.
        mSceneRepository = new SceneRepository(getErrorMsgLiveData());
    }

    /**
     * sceneType is passed on unchanged; scenes and automations each have their own list event
     * below.
     */
    public void getSceneList(int sceneType) {
        mSceneRepository.getSceneList(sceneType);
    }

    public void getSceneDeviceList() {
        mSceneRepository.getSceneDeviceList();
    }

    public void getDeviceAttrList(int type, String productKey) {
        mSceneRepository.getDeviceAttrList(type, productKey);
    }

    public void addScene(SceneEntity sceneEntity) {
        mSceneRepository.addScene(sceneEntity);
    }

    /**
     * The id list goes to the repository as given; an empty list is passed on too.
     */
    public void deleteScene(List<Integer> sceneIds) {
        mSceneRepository.deleteScene(sceneIds);
    }

    public void manualScene(int sceneId) {
        mSceneRepository.manualScene(sceneId);
    }

    public void manualAuto(int autoId, int state) {
        mSceneRepository.manualAuto(autoId, state);
    }

    /**
     * The getters read repository fields directly, so observers attach to the repository's own
     * objects.
     */
    public SingleLiveEvent<AutoListEntity> getSceneLiveData() {
        return mSceneRepository.mSceneLiveData;
    }

    public SingleLiveEvent<AutoListEntity> getAutoLiveData() {
        return mSceneRepository.mAutoLiveData;
    }

    public SingleLiveEvent<SceneDeviceBean> getSceneDeviceLiveData() {
        return mSceneRepository.mSceneDeviceLiveData;
    }

    public SingleLiveEvent<SceneAttrBean> getDeviceAttrLiveData() {
        return mSceneRepository.mDeviceAttrLiveData;
    }

    /**
     * Each event has a single pending flag shared by its observers, so when two observers watch
     * the same event only the first one run receives a value.
     */
    public SingleLiveEvent<Boolean> getSceneState() {
        return mSceneRepository.mSceneState;
    }

    public SingleLiveEvent<Boolean> getAutoState() {
        return mSceneRepository.mAutoState;
    }

    public SingleLiveEvent<Boolean> getSceneDeviceState() {
        return mSceneRepository.mSceneDeviceState;
    }

    public SingleLiveEvent<Boolean> getDeviceAttrState() {
        return mSceneRepository.mDeviceAttrState;
    }

    public SingleLiveEvent<Boolean> getAddState() {
        return mSceneRepository.mAddState;
    }

    public SingleLiveEvent<Boolean> getDelState() {
        return mSceneRepository.mDelState;
    }

    public SingleLiveEvent<Boolean> getManualSceneState() {
        return mSceneRepository.mManualSceneState;
    }

    public SingleLiveEvent<Boolean> getManualAutoState() {
        return mSceneRepository.mManualAutoState;
    }
}

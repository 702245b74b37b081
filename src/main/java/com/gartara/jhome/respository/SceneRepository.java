/*
 * Runs scene and automation requests and reports each outcome through public SingleLiveEvent
 * fields. Each request has a Boolean state event and, where data is returned, a separate data
 * event; on success with non-empty content the state is set to true before the data is posted, and
 * on empty content or error only false is posted. Because every callback here overrides onError,
 * request failures do not reach the shared error event.
 */
package com.gartara.jhome.respository;

import cc.lormerel.lib.http.XJApiManager;
import cc.lormerel.lib.http.core.HttpException;
import cc.lormerel.lib.http.model.AutoListEntity;
import cc.lormerel.lib.http.model.SceneAttrBean;
import cc.lormerel.lib.http.model.SceneDeviceBean;
import cc.lormerel.lib.http.model.SceneEntity;

import com.gartara.jhome.data.SingleLiveEvent;
import com.gartara.jhome.model.Http.ErrorBean;
import com.gartara.jhome.utils.LogUtil;

import java.util.List;

public class SceneRepository extends BaseRepository {
    public SingleLiveEvent<SceneDeviceBean> mSceneDeviceLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<SceneAttrBean> mDeviceAttrLiveData = new SingleLiveEvent<>();
    /**
     * Holds results for sceneType 0, while mAutoLiveData holds results for any other sceneType.
     */
    public SingleLiveEvent<AutoListEntity> mSceneLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<AutoListEntity> mAutoLiveData = new SingleLiveEvent<>();
    /**
     * mSceneState and mAutoState mirror that split and tell observers whether the matching list
     * had entries.
     */
    public SingleLiveEvent<Boolean> mSceneState = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> mAddState = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> mAutoState = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> mSceneDeviceState = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> mDeviceAttrState = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> mDelState = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> mManualSceneState = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> mManualAutoState = new SingleLiveEvent<>();

    public SceneRepository(SingleLiveEvent<ErrorBean> errorLiveData) {
        super(errorLiveData);
    }


    /**
     * 根据情景类型获取情景列表
     *
     * @param sceneType
     */
    public void getSceneList(int sceneType) {
        LogUtil.d("用户已登录11111");
        // sceneType 0 routes to the scene events and every other value to the automation events,
        // on success and on error alike.
        XJApiManager.getInstance().getSceneList(sceneType, new AppHttpModelCallback<AutoListEntity>() {
            @Override
            public void onSuccess(String tag, AutoListEntity autoListEntity) {
                // An empty list posts only false, so the data event keeps its previous value; e.g.
                // sceneType 1 with no entries sets mAutoState to false and leaves mAutoLiveData
                // untouched.
                if (autoListEntity.getContent().size() > 0) {
                    if (sceneType == 0) {
                        LogUtil.d("用户已登录2222");
                        // State is set before data, so an observer reacting to true may run before
                        // the list has been posted.
                        mSceneState.setValue(true);
                        mSceneLiveData.setValue(autoListEntity);
                    } else {
                        LogUtil.d("用户已登录33333");
                        mAutoState.setValue(true);
                        mAutoLiveData.setValue(autoListEntity);
                    }
                } else {
                    if (sceneType == 0) {
                        mSceneState.setValue(false);
                    } else {
                        mAutoState.setValue(false);
                    }
                }
            }

            @Override
            public void onError(String tag, HttpException httpException) {
                if (sceneType == 0) {
                    mSceneState.setValue(false);
                } else {
                    mAutoState.setValue(false);
                }
            }
        });
    }

    /**
     * Same pattern as getSceneList with one state and one data event: true plus data for a
     * non-empty list, false for an empty list or a failed request.
     */
    public void getSceneDeviceList() {
        XJApiManager.getInstance().getSceneDeviceList(new AppHttpModelCallback<SceneDeviceBean>() {
            @Override
            public void onSuccess(String tag, SceneDeviceBean sceneDeviceBean) {
                if (sceneDeviceBean.getContent().size() > 0) {
                    mSceneDeviceState.setValue(true);
                    mSceneDeviceLiveData.setValue(sceneDeviceBean);
                } else {
                    mSceneDeviceState.setValue(false);
                }
            }

            @Override
            public void onError(String tag, HttpException httpException) {
                mSceneDeviceState.setValue(false);
            }
        });
    }

    /**
     * Loads the attributes of one device of the given product, reported through mDeviceAttrState
     * and mDeviceAttrLiveData in the same way.
     */
    public void getDeviceAttrList(int productId, String deviceId) {
        XJApiManager.getInstance().getDeviceAttrList(productId, deviceId, new AppHttpModelCallback<SceneAttrBean>() {
            @Override
            public void onSuccess(String tag, SceneAttrBean sceneAttrBean) {
                if (sceneAttrBean.getContent().size() > 0) {
                    mDeviceAttrState.setValue(true);
                    mDeviceAttrLiveData.setValue(sceneAttrBean);
                } else {
                    mDeviceAttrState.setValue(false);
                }
            }

            @Override
            public void onError(String tag, HttpException httpException) {
                mDeviceAttrState.setValue(false);
            }
        });
    }

    /**
     * The write requests from here on post only a Boolean, true on success and false on failure,
     * and discard the response body.
     */
    public void addScene(SceneEntity sceneEntity) {
        XJApiManager.getInstance().addScene(sceneEntity, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String tag, Object o) {
                mAddState.setValue(true);
            }

            @Override
            public void onError(String tag, HttpException httpException) {
                mAddState.setValue(false);
            }
        });
    }

    /**
     * All ids go in one request, so mDelState reports one outcome for the whole list, not one per
     * id.
     */
    public void deleteScene(List<Integer> sceneIds) {
        XJApiManager.getInstance().deleteScene(sceneIds, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String tag, Object o) {
                mDelState.setValue(true);
            }

            @Override
            public void onError(String tag, HttpException httpException) {
                mDelState.setValue(false);
            }
        });
    }


    public void manualScene(int sceneId) {
        XJApiManager.getInstance().manualScene(sceneId, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String tag, Object o) {
                mManualSceneState.setValue(true);
            }

            @Override
            public void onError(String tag, HttpException httpException) {
                mManualSceneState.setValue(false);
            }
        });
    }

    /**
     *                              手动执行联动规则
     * @param autoId                联动id
     * @param state                 状态
     */
    public void manualAuto(int autoId, int state) {
        // Passes autoId and state through unchanged; mManualAutoState reports only whether the
        // request succeeded.
        XJApiManager.getInstance().manualAuto(autoId, state, new AppHttpModelCallback<Object>() {
            @Override
            public void onSuccess(String tag, Object o) {
                mManualAutoState.setValue(true);
            }

            @Override
            public void onError(String tag, HttpException httpException) {
                mManualAutoState.setValue(false);
            }
        });
    }


}

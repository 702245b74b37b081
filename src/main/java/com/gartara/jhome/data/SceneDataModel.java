/*
 * Collects the action list of a scene being edited. The add, remove and replace calls change one
 * backing list and then publish that same list through actionData, so observers redraw. A static
 * getInstance shares one copy outside any ViewModelStore, and clear empties the list without
 * notifying anyone.
 */
package com.gartara.jhome.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.lormerel.lib.http.model.SceneEntity;

import java.util.ArrayList;
import java.util.List;

public class SceneDataModel extends ViewModel {
    public static SceneDataModel instance;

    List<SceneEntity.ActionListBean> autoActionList = new ArrayList<>();

    public MutableLiveData<List<SceneEntity.ActionListBean>> actionData = new MutableLiveData<>();

    public void updateAction( SceneEntity.ActionListBean bean){
        autoActionList.add(bean);
        // The same list object is posted every time, so observers hold the live list, not a
        // snapshot.
        actionData.setValue(autoActionList);
    }
    public void removeAction( Integer pos){

        if (pos != null && pos >= 0 && pos < autoActionList.size()) {
            // intValue() makes this a removal by index; passing the Integer itself would call
            // remove(Object) instead.
            autoActionList.remove(pos.intValue());
        }

        actionData.setValue(autoActionList);
    }
    public void editAction( SceneEntity.ActionListBean bean,Integer pos){
        // There is no bounds check here. A position outside 0..size-1 throws
        // IndexOutOfBoundsException, and a null position throws NullPointerException when unboxed.
        autoActionList.set(pos,bean);
        actionData.setValue(autoActionList);
    }
    public void clear(){
        autoActionList.clear();

    }
    public static SceneDataModel getInstance() {
        if (instance == null) {
            instance = new SceneDataModel();
        }
        return instance;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}

/*
 * Keeps an editable list of scene actions and republishes the same list object through actionData
 * after each add, remove or edit. getInstance hands out one shared instance, created on the first
 * call, so every caller of getInstance sees the same list until clear runs.
 */
package com.gartara.jhome.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lormerel.rxcommhttp.bean.auto.AutoTest;

import java.util.ArrayList;
import java.util.List;

public class SceneModel extends ViewModel {

    /**
     * Each post to actionData is this same list object, so observers holding it see later changes
     * too.
     */
    List<AutoTest.ActionListBean> autoActionList = new ArrayList<>();
    public MutableLiveData<List<AutoTest.ActionListBean>> actionData = new MutableLiveData<>();
    public static SceneModel instance;

    public void updateAction(AutoTest.ActionListBean actionList) {
        autoActionList.add(actionList);
        actionData.setValue(autoActionList);
    }

    /**
     * A null or out-of-range index removes nothing but still republishes. intValue selects removal
     * by position rather than removal by object.
     */
    public void removeAction(Integer index) {
        if (index != null && index >= 0 && index < autoActionList.size()) {
            autoActionList.remove(index.intValue());
        }
        actionData.setValue(autoActionList);
    }

    /**
     * index must lie within the list: set throws otherwise, and a null index fails on unboxing.
     */
    public void editAction(AutoTest.ActionListBean actionList, Integer index) {
        autoActionList.set(index,actionList);
        actionData.setValue(autoActionList);
    }

    /**
     * Empties the list without posting, so observers are not notified until the next change.
     */
    public void clear() {
        autoActionList.clear();
    }

    public static SceneModel getInstance() {
        if (instance == null) {
            instance = new SceneModel();
        }
        return instance;
    }


    @Override
    protected void onCleared() {
        super.onCleared();

    }


}

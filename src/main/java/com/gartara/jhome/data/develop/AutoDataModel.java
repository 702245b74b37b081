/*
 * Holds the three parts of an automation being edited: triggers, conditions and actions. Each part
 * has its own backing list and LiveData. The add, remove and edit calls change the list and then
 * republish the same list object so observers refresh. getInstance shares one static copy outside
 * any ViewModelStore.
 */
package com.gartara.jhome.data.develop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.lormerel.lib.http.model.SceneEntity;

import java.util.ArrayList;
import java.util.List;

public class AutoDataModel extends ViewModel {
    public static AutoDataModel instance;

    List<SceneEntity.TriggerListBean> autoTriggerList = new ArrayList<>();
    List<SceneEntity.ConditionListBean> autoConditionList = new ArrayList<>();
    List<SceneEntity.ActionListBean> autoActionList = new ArrayList<>();

    public MutableLiveData<List<SceneEntity.TriggerListBean>> triggerLiveData = new MutableLiveData<>();
    public MutableLiveData<List<SceneEntity.ConditionListBean>> conditionLiveData = new MutableLiveData<>();
    public MutableLiveData<List<SceneEntity.ActionListBean>> actionLiveData = new MutableLiveData<>();

    public void updateTrigger( SceneEntity.TriggerListBean bean){
        autoTriggerList.add(bean);
        triggerLiveData.setValue(autoTriggerList);
    }
    public void removeTrigger( Integer pos){
        // A null or out-of-range position leaves the list unchanged, but the LiveData still fires.
        // For example, with size 2 and pos 2 both entries are simply republished.
        if (pos != null && pos >= 0 && pos < autoTriggerList.size()) {
            // intValue() selects removal by index rather than remove(Object); the same applies to
            // the other remove methods.
            autoTriggerList.remove(pos.intValue());
        }

        triggerLiveData.setValue(autoTriggerList);
    }
    public void editTrigger( SceneEntity.TriggerListBean bean,Integer pos){
        // pos must be non-null and within 0..size-1. The same holds for editCondition and
        // editAction; otherwise set or unboxing throws, because no range check is made.
        autoTriggerList.set(pos,bean);
        triggerLiveData.setValue(autoTriggerList);
    }

    public void updateCondition( SceneEntity.ConditionListBean bean){
        autoConditionList.add(bean);
        conditionLiveData.setValue(autoConditionList);
    }
    public void removeCondition( Integer pos){

        if (pos != null && pos >= 0 && pos < autoConditionList.size()) {
            autoConditionList.remove(pos.intValue());
        }

        conditionLiveData.setValue(autoConditionList);
    }
    public void editCondition( SceneEntity.ConditionListBean bean,Integer pos){
        autoConditionList.set(pos,bean);
        conditionLiveData.setValue(autoConditionList);
    }

    public void updateAction( SceneEntity.ActionListBean bean){
        autoActionList.add(bean);
        actionLiveData.setValue(autoActionList);
    }
    public void removeAction( Integer pos){

        if (pos != null && pos >= 0 && pos < autoActionList.size()) {
            autoActionList.remove(pos.intValue());
        }

        actionLiveData.setValue(autoActionList);
    }
    public void editAction( SceneEntity.ActionListBean bean,Integer pos){
        autoActionList.set(pos,bean);
        actionLiveData.setValue(autoActionList);
    }
    /**
     * All three lists are emptied, but nothing is posted. Observers are not told until the next
     * add, remove or edit call on each part.
     */
    public void clearAuto(){
        autoActionList.clear();
        autoTriggerList.clear();
        autoConditionList.clear();
    }
    public void clearCondition(){
        autoConditionList.clear();
        // Unlike clearAuto, this republishes the now-empty list, so the condition view empties at
        // once.
        conditionLiveData.setValue(autoConditionList);
    }
    public static AutoDataModel getInstance() {
        if (instance == null) {
            instance = new AutoDataModel();
        }
        return instance;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}

/*
 * Holds the draft trigger, condition and action lists of one automation and pushes each list to
 * its own LiveData after every change. The add, remove and edit methods change the backing
 * ArrayList first and then publish that same list object, so observers receive the live list and
 * not a copy. The static instance lets several screens share one draft. Because setValue is used,
 * the methods are meant to run on the main thread.
 */
package com.gartara.jhome.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lormerel.rxcommhttp.bean.auto.AutoTest;

import java.util.ArrayList;
import java.util.List;

public class AutoViewModel extends ViewModel {
    /**
     * The three backing lists start empty and are the only storage. Each LiveData below only ever
     * points at one of them.
     */
    List<AutoTest.TriggerListBean> autoTriggerList = new ArrayList<>();
    List<AutoTest.ConditionListBean> autoConditionList = new ArrayList<>();
    List<AutoTest.ActionListBean> autoActionList = new ArrayList<>();
    public MutableLiveData<List<AutoTest.TriggerListBean>> triggerLiveData = new MutableLiveData<>();
    public MutableLiveData<List<AutoTest.ConditionListBean>> conditionLiveData = new MutableLiveData<>();
    public MutableLiveData<List<AutoTest.ActionListBean>> actionLiveData = new MutableLiveData<>();

    public AutoViewModel() {
    }

    public void updateTrigger(AutoTest.TriggerListBean auto) {
        autoTriggerList.add(auto);
        triggerLiveData.setValue(autoTriggerList);
    }
    /**
     * Calling intValue() selects List.remove(int). Passing the Integer itself would select
     * remove(Object), which looks for an equal element and would leave the list unchanged. A pos
     * outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void removeTrigger(Integer pos) {
        autoTriggerList.remove(pos.intValue());
        triggerLiveData.setValue(autoTriggerList);
    }
    /**
     * The pos value is auto-unboxed and replaces the element in place, so the list size stays the
     * same. For example, with 3 triggers, pos 1 swaps out the middle one.
     */
    public void editTrigger(AutoTest.TriggerListBean auto,Integer pos) {
        autoTriggerList.set(pos,auto);
        triggerLiveData.setValue(autoTriggerList);
    }
    public void updateCondition(AutoTest.ConditionListBean auto) {
        autoConditionList.add(auto);
        conditionLiveData.setValue(autoConditionList);
    }
    public void removeCondition(Integer pos) {
        autoConditionList.remove(pos.intValue());
        conditionLiveData.setValue(autoConditionList);
    }
    public void editCondition(AutoTest.ConditionListBean auto,Integer pos) {
        autoConditionList.set(pos,auto);
        conditionLiveData.setValue(autoConditionList);
    }
    public void updateAction(AutoTest.ActionListBean auto) {
        autoActionList.add(auto);
        actionLiveData.setValue(autoActionList);
    }
    public void removeAction(Integer pos) {
        autoActionList.remove(pos.intValue());
        actionLiveData.setValue(autoActionList);
    }
    public void editAction(AutoTest.ActionListBean auto,Integer pos) {
        autoActionList.set(pos,auto);
        actionLiveData.setValue(autoActionList);
    }
    /**
     * Empties all three lists without calling setValue, so observers keep seeing the old contents
     * until the next update, edit or remove call.
     */
    public void clearAuto(){
        autoActionList.clear();
        autoTriggerList.clear();
        autoConditionList.clear();
    }
    public void clearCondition(){
        autoConditionList.clear();
        conditionLiveData.setValue(autoConditionList);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public static AutoViewModel instance;
    /**
     * The instance is created on the first call and the same one is returned afterwards. It is
     * built directly rather than through a ViewModelProvider.
     */
    public static AutoViewModel getInstance() {
        if (instance == null) {
              instance = new AutoViewModel();

        }
        return instance;
    }
}

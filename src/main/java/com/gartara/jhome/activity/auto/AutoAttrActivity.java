/*
 * Lets the user pick one attribute of a device and turns that choice into an automation trigger,
 * condition or action, then returns to AddAutoActivity. The six static start methods set static
 * mode fields and pass the same mode as intent extras. onCreate reads those extras, chooses the
 * attribute list type and product key, and asks SceneViewModel to load the attributes; its
 * LiveData fills both the adapter and the list field. A tap saves at once, or for a ranged value
 * opens a wheel dialog whose confirmed value is saved. saveAttr either builds a new entry and
 * hands it to AutoDataModel, or rewrites the entry at checkPosition in AddAutoActivity's static
 * save lists, then clears back to AddAutoActivity; the static trigger, condition and action hold
 * the entry being edited until onDestroy.
 */
package com.gartara.jhome.activity.auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.lormerel.lib.http.model.AutoListEntity;
import cc.lormerel.lib.http.model.SceneAttrBean;
import cc.lormerel.lib.http.model.SceneDeviceBean;
import cc.lormerel.lib.http.model.SceneEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.adpter.scene.AutoAttrAdapter;
import com.gartara.jhome.data.develop.AutoDataModel;
import com.gartara.jhome.data.develop.SceneViewModel;
import com.gartara.jhome.databinding.ActivityAutoAttrBinding;
import com.gartara.jhome.model.scene.AttributeValue;
import com.gartara.jhome.utils.DataUtils;
import com.gartara.jhome.utils.DividerItemDecoration;
import com.gartara.jhome.widget.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoAttrActivity extends BaseActivity {


    /**
     * Created in initView; getDeviceAttrList requests the attributes, and its two LiveData streams
     * report load success and deliver the rows.
     */
    SceneViewModel mViewModel;

    /**
     * Extra keys. DEVICE_INFO carries the device in add mode; TRIGGER_INFO, CONDITION_INFO and
     * ACTION_INFO carry the stored entry in edit mode. The automation itself travels under the
     * literal key "auto", both into this screen and back out.
     */
    private static final String TRIGGER_INFO = "trigger_info";
    private static final String CONDITION_INFO = "condition_info";
    private static final String ACTION_INFO = "action_info";
    private static final String DEVICE_INFO = "device_info";
    private static final String AUTO_TYPE = "auto_type";
    private static final String IS_ADD = "is_add";
    private static final String CHECK_POSITION = "check_position";
    /**
     * Attribute list type sent to getDeviceAttrList: 1 for triggers and conditions, 2 for actions.
     * Like the other static fields it is shared by every instance, so the last onCreate to run
     * decides it.
     */
    public static int attrType = 1;
    /**
     * 1 selects trigger, 2 selects condition, anything else selects action. The start methods set
     * it, and onCreate then rereads it from the extras, using the static value only as the
     * default.
     */
    public static int autoType = 1;
    /**
     * Index into the matching AddAutoActivity save list of the entry being edited; only read in
     * edit mode.
     */
    public static int checkPosition = 0;
    private AttributeValue attributeValue;
    /**
     * Set false when adding and true when editing.
     */
    public static boolean isCheck = false;
    public static boolean isAdd = true;
    private ActivityAutoAttrBinding mBinding;
    /**
     * Rows from the last attribute LiveData emission. Click handlers and the dialog index it by
     * adapter position, so it must be filled before any tap.
     */
    private List<SceneAttrBean.ContentBean> list;
    private AutoListEntity.ContentBean auto;

    private AutoAttrAdapter mAutoAttrAdapter;
    private SceneDeviceBean.ContentBean device;
    public static SceneEntity.TriggerListBean trigger;
    public static SceneEntity.ConditionListBean condition;
    public static SceneEntity.ActionListBean action;
    private String productKey;
    private String key;
    /**
     * Wheel text including the unit, such as "30%". It starts at the restored or initial value,
     * follows the wheel while it moves, and has the unit stripped when the dialog is confirmed.
     */
    private String data = "";
    /**
     * Working lists. In add mode the new entry is appended here. In edit mode the field is
     * replaced by AddAutoActivity's static list, so both names point at the same list.
     */
    List<SceneEntity.TriggerListBean> autoTriggerList = new ArrayList<>();
    List<SceneEntity.ConditionListBean> autoConditionList = new ArrayList<>();
    List<SceneEntity.ActionListBean> autoActionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the extras are read because it creates mViewModel. initData
        // must run after productKey is set, because it sends the first request with attrType and
        // productKey.
        mBinding = ActivityAutoAttrBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        // Assumes the intent carries extras; every start method below puts at least four, so
        // getExtras is non-null on those paths.
        Bundle bundle = this.getIntent().getExtras();
        autoType = getIntent().getIntExtra(AUTO_TYPE, autoType);
        isAdd = getIntent().getBooleanExtra(IS_ADD, isAdd);
        checkPosition = getIntent().getIntExtra(CHECK_POSITION, checkPosition);
        if (this.getIntent().getExtras().getSerializable("auto") != null) {
            this.auto = (AutoListEntity.ContentBean) bundle.getSerializable("auto");
        }
        // Each branch does the same two things: add mode reads the device to be added, edit mode
        // reads the stored entry. Whichever object is read then supplies the title and productKey.
        if (autoType == 1) {
            attrType = 1;
            if (isAdd) {
                this.device = (SceneDeviceBean.ContentBean) bundle.getSerializable(DEVICE_INFO);
                setTitle(device.getLocaleDeviceName(this));
                this.productKey = device.getProductKey();
                isCheck = false;
            } else {
                // Trigger and condition entries keep device identity in their nested
                // deviceAttributeCondition, so the name and key are read from there.
                trigger = (SceneEntity.TriggerListBean) bundle.getSerializable(TRIGGER_INFO);
                setTitle(trigger.getDeviceAttributeCondition().getLocaleDeviceName(this));
                this.productKey = trigger.getDeviceAttributeCondition().getProductKey();
                isCheck = true;
            }
        } else if (autoType == 2) {
            attrType = 1;
            if (isAdd) {
                this.device = (SceneDeviceBean.ContentBean) bundle.getSerializable(DEVICE_INFO);
                setTitle(device.getLocaleDeviceName(this));
                this.productKey = device.getProductKey();
                isCheck = false;
            } else {
                condition = (SceneEntity.ConditionListBean) bundle.getSerializable(CONDITION_INFO);
                setTitle(condition.getDeviceAttributeCondition().getLocaleDeviceName(this));
                this.productKey = condition.getDeviceAttributeCondition().getProductKey();
                isCheck = true;
            }
        } else {
            attrType = 2;
            if (isAdd) {
                this.device = (SceneDeviceBean.ContentBean) bundle.getSerializable(DEVICE_INFO);
                setTitle(device.getLocaleDeviceName(this));
                this.productKey = device.getProductKey();
                isCheck = false;
            } else {
                // Action entries hold device fields directly, with no nested condition bean.
                action = (SceneEntity.ActionListBean) bundle.getSerializable(ACTION_INFO);
                setTitle(action.getLocaleDeviceName(this));
                this.productKey = action.getProductKey();
                isCheck = true;
            }
        }
        initData();
        initRefresh();
    }

    /**
     * Each start method writes the static autoType, isAdd and, for edits, checkPosition before
     * launching, and puts the same values in the extras so both agree. Add variants send the
     * device; edit variants send the stored item and its index.
     */
    public static void startAddTimeAttr(Activity context, SceneDeviceBean.ContentBean dataBean, AutoListEntity.ContentBean auto) {
        autoType = 1;
        isAdd = true;
        Intent deviceIntent = new Intent(context, AutoAttrActivity.class);
        deviceIntent.putExtra(AUTO_TYPE, 1);
        deviceIntent.putExtra(IS_ADD, true);
        deviceIntent.putExtra(DEVICE_INFO, dataBean);
        deviceIntent.putExtra("auto", auto);
        context.startActivity(deviceIntent);
    }

    /**
     * Edit variant for a trigger; position is the item's index in AddAutoActivity.triggerSaveList,
     * which saveAttr rewrites.
     */
    public static void startEditTimeAttr(Activity context, SceneEntity.TriggerListBean item, int position, AutoListEntity.ContentBean auto) {
        autoType = 1;
        isAdd = false;
        checkPosition = position;
        Intent deviceIntent = new Intent(context, AutoAttrActivity.class);
        deviceIntent.putExtra(AUTO_TYPE, 1);
        deviceIntent.putExtra(IS_ADD, false);
        deviceIntent.putExtra(CHECK_POSITION, position);
        deviceIntent.putExtra(TRIGGER_INFO, item);
        deviceIntent.putExtra("auto", auto);
        context.startActivity(deviceIntent);
    }

    /**
     * Add variant with autoType 2; saveAttr then builds a ConditionListBean with nodeType 2.
     */
    public static void startAddRangeAttr(Activity context, SceneDeviceBean.ContentBean dataBean, AutoListEntity.ContentBean auto) {
        autoType = 2;
        isAdd = true;
        Intent deviceIntent = new Intent(context, AutoAttrActivity.class);
        deviceIntent.putExtra(AUTO_TYPE, 2);
        deviceIntent.putExtra(IS_ADD, true);
        deviceIntent.putExtra(DEVICE_INFO, dataBean);
        deviceIntent.putExtra("auto", auto);
        context.startActivity(deviceIntent);
    }

    public static void startEditRangeAttr(Activity context, SceneEntity.ConditionListBean item, int position, AutoListEntity.ContentBean auto) {
        autoType = 2;
        isAdd = false;
        checkPosition = position;
        Intent deviceIntent = new Intent(context, AutoAttrActivity.class);
        deviceIntent.putExtra(AUTO_TYPE, 2);
        deviceIntent.putExtra(IS_ADD, false);
        deviceIntent.putExtra(CHECK_POSITION, position);
        deviceIntent.putExtra(CONDITION_INFO, item);
        deviceIntent.putExtra("auto", auto);
        context.startActivity(deviceIntent);
    }

    /**
     * Add variant with autoType 3; the same list then yields action attributes, since attrType
     * becomes 2.
     */
    public static void startAddActionAttr(Activity context, SceneDeviceBean.ContentBean dataBean, AutoListEntity.ContentBean auto) {
        autoType = 3;
        isAdd = true;
        Intent deviceIntent = new Intent(context, AutoAttrActivity.class);
        deviceIntent.putExtra(AUTO_TYPE, 3);
        deviceIntent.putExtra(IS_ADD, true);
        deviceIntent.putExtra(DEVICE_INFO, dataBean);
        deviceIntent.putExtra("auto", auto);
        context.startActivity(deviceIntent);
    }

    public static void startEditActionAttr(Activity context, SceneEntity.ActionListBean item, int position, AutoListEntity.ContentBean auto) {
        autoType = 3;
        isAdd = false;
        checkPosition = position;
        Intent deviceIntent = new Intent(context, AutoAttrActivity.class);
        deviceIntent.putExtra(AUTO_TYPE, 3);
        deviceIntent.putExtra(IS_ADD, false);
        deviceIntent.putExtra(CHECK_POSITION, position);
        deviceIntent.putExtra(ACTION_INFO, item);
        deviceIntent.putExtra("auto", auto);
        context.startActivity(deviceIntent);
    }


    private void initView() {
        mViewModel = new ViewModelProvider(this).get(SceneViewModel.class);
        enableBackNav(true);
    }

    private void initData() {
        // The list is non-scrolling inside its parent and has fixed-size items;
        // DividerItemDecoration separates rows.
        mAutoAttrAdapter = new AutoAttrAdapter(R.layout.ic_device_attr);
        mBinding.rvAttrList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvAttrList.setHasFixedSize(true);
        mBinding.rvAttrList.addItemDecoration(new DividerItemDecoration(this));
        mBinding.rvAttrList.setNestedScrollingEnabled(false);
        mBinding.rvAttrList.setAdapter(mAutoAttrAdapter);
        mAutoAttrAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row's attribute value is turned into a string and parsed with Gson to read
            // dataType-specific fields such as roller, target and range.
            attributeValue = new Gson().fromJson(String.valueOf(list.get(position).getAttributeValue()), AttributeValue.class);
            // dataType 2 with roller 1 shows the number wheel, and the value is saved only after
            // confirmation. dataType 2 without a roller saves its target as is. For any other
            // dataType the save value is a key taken from the JSON object; for example, {"on":...}
            // saves "on".
            if (list.get(position).getDataType() == 0x2) {
                if (attributeValue.getRoller() == 0x1) {
                    showLight(position, attributeValue);
                } else {
                    saveAttr(position, attributeValue.getTarget());
                }
            } else {
                // use the first non-null key of the attribute value as the check value
                JSONObject jsonObject = JSON.parseObject(String.valueOf(list.get(position).getAttributeValue()));
                for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                    key = entry.getKey();
                    if (key != null) {
                        break;
                    }
                }
                saveAttr(position, key);
            }
        });
        // First load; pull-to-refresh repeats the same call from initRefresh.
        mViewModel.getDeviceAttrList(attrType, productKey);
        // Ends a running pull-to-refresh animation, then shows either the list or the empty view,
        // depending on whether the load succeeded.
        mViewModel.getDeviceAttrState().observe(this, success -> {
            if (mBinding.refreshLayout.isRefreshing())
                mBinding.refreshLayout.finishRefresh();
            if (success) {
                mBinding.refreshLayout.setVisibility(View.VISIBLE);
                mBinding.noDataLinear.setVisibility(View.GONE);
            } else {
                mBinding.refreshLayout.setVisibility(View.GONE);
                mBinding.noDataLinear.setVisibility(View.VISIBLE);
            }
        });
        // Replaces the adapter's rows and keeps list pointing at the same content, so click
        // positions match the rows shown.
        mViewModel.getDeviceAttrLiveData().observe(this, (SceneAttrBean item) -> {
            mAutoAttrAdapter.getData().clear();
            mAutoAttrAdapter.addData(item.getContent());
            list = item.getContent();
        });

    }

    /**
     * Builds the saved entry for autoType. Triggers use nodeType 1 and conditions nodeType 2, both
     * with conditionType 3, compareType 1 and sort 0. Actions use actionType 2 and sort 0, and
     * store checkValue as expectValue. Attribute metadata always comes from list[position]; device
     * identity comes from device when adding, or from the stored entry when editing.
     */
    private void saveAttr(int position, String checkValue) {
        if (autoType == 1) {
            SceneEntity.TriggerListBean dataBean = new SceneEntity.TriggerListBean();
            dataBean.setConditionType(0x3);
            dataBean.setNodeType(0x1);
            dataBean.setSort(0x0);
            SceneEntity.TriggerListBean.DeviceAttributeConditionBean conditionBean = new SceneEntity.TriggerListBean.DeviceAttributeConditionBean();
            conditionBean.setCheckValue(checkValue);
            if (isAdd) {
                conditionBean.setAutoName(list.get(position).getAutoName());
                conditionBean.setSceneAttrLanguage(list.get(position).getSceneAttrLanguage());
                conditionBean.setAttributeName(list.get(position).getAttributeName());
                conditionBean.setAttributeKey(list.get(position).getAttributeKey());
                conditionBean.setDataType(list.get(position).getDataType());
                conditionBean.setSceneAttributeId(list.get(position).getId());
                conditionBean.setSceneAttributeJson(list.get(position).getAttributeValue());
                conditionBean.setCompareType(0x1);
                //传入设备的name productKey
                conditionBean.setProductKey(device.getProductKey());
                conditionBean.setDeviceName(device.getDeviceName());
                conditionBean.setProductName(device.getProductName());
                conditionBean.setProductLanguage(device.getProductLanguage());
                conditionBean.setProductIcon(device.getProductIcon());
                conditionBean.setDeviceUuid(device.getDeviceUuid());
                conditionBean.setStatus(device.getStatus());
                dataBean.setDeviceAttributeCondition(conditionBean);
                // autoTriggerList starts empty for each activity instance, so on a first save the
                // loop passes just the new entry to updateTrigger.
                autoTriggerList.add(dataBean);
                for (SceneEntity.TriggerListBean item : autoTriggerList) {
                    AutoDataModel.getInstance().updateTrigger(item);
                }
            } else {

                // Device identity is copied from the stored trigger, while the attribute and check
                // value come from the newly tapped row. The new condition bean then replaces the
                // nested bean of the entry at checkPosition.
                conditionBean.setStatus(trigger.getDeviceAttributeCondition().getStatus());
                conditionBean.setDeviceName(trigger.getDeviceAttributeCondition().getDeviceName());
                conditionBean.setProductName(trigger.getDeviceAttributeCondition().getProductName());
                conditionBean.setProductLanguage(trigger.getDeviceAttributeCondition().getProductLanguage());
                conditionBean.setProductIcon(trigger.getDeviceAttributeCondition().getProductIcon());
                conditionBean.setProductKey(trigger.getDeviceAttributeCondition().getProductKey());
                conditionBean.setDeviceUuid(trigger.getDeviceAttributeCondition().getDeviceUuid());
                conditionBean.setAttributeName(list.get(position).getAttributeName());
                conditionBean.setAutoName(list.get(position).getAutoName());
                conditionBean.setSceneAttrLanguage(list.get(position).getSceneAttrLanguage());
                conditionBean.setAttributeKey(list.get(position).getAttributeKey());
                conditionBean.setAttributeName(list.get(position).getAttributeName());
                conditionBean.setSceneAttributeJson(list.get(position).getAttributeValue());
                conditionBean.setCompareType(0x1);
                conditionBean.setSceneAttributeId(list.get(position).getId());
                conditionBean.setDataType(list.get(position).getDataType());
                conditionBean.setCheckValue(checkValue);
                // The entry inside AddAutoActivity.triggerSaveList is changed in place, and
                // editTrigger then receives that same object with its index. checkPosition must be
                // a valid index in that list.
                AddAutoActivity.triggerSaveList.get(checkPosition).setConditionType(0x3);
                AddAutoActivity.triggerSaveList.get(checkPosition).setNodeType(0x1);
                AddAutoActivity.triggerSaveList.get(checkPosition).setSort(0x0);
                AddAutoActivity.triggerSaveList.get(checkPosition).setDeviceAttributeCondition(conditionBean);
                autoTriggerList = AddAutoActivity.triggerSaveList;
                AutoDataModel.getInstance().editTrigger(autoTriggerList.get(checkPosition), checkPosition);
            }
        } else if (autoType == 2) {
            SceneEntity.ConditionListBean dataBean = new SceneEntity.ConditionListBean();
            dataBean.setConditionType(0x3);
            dataBean.setNodeType(0x2);
            dataBean.setSort(0x0);
            SceneEntity.ConditionListBean.DeviceAttributeConditionBean conditionBean = new SceneEntity.ConditionListBean.DeviceAttributeConditionBean();
            conditionBean.setCheckValue(checkValue);
            if (isAdd) {
                conditionBean.setAutoName(list.get(position).getAutoName());
                conditionBean.setSceneAttrLanguage(list.get(position).getSceneAttrLanguage());
                conditionBean.setAttributeName(list.get(position).getAttributeName());
                conditionBean.setAttributeKey(list.get(position).getAttributeKey());
                conditionBean.setDataType(list.get(position).getDataType());
                conditionBean.setSceneAttributeId(list.get(position).getId());
                conditionBean.setCompareType(0x1);
                conditionBean.setSceneAttributeJson(list.get(position).getAttributeValue());
                conditionBean.setProductKey(device.getProductKey());
                conditionBean.setDeviceName(device.getDeviceName());
                conditionBean.setProductName(device.getProductName());
                conditionBean.setProductLanguage(device.getProductLanguage());
                conditionBean.setProductIcon(device.getProductIcon());
                conditionBean.setDeviceUuid(device.getDeviceUuid());
                conditionBean.setStatus(device.getStatus());
                dataBean.setDeviceAttributeCondition(conditionBean);
                // As with triggers, the loop pushes every entry in the per-instance list, which
                // holds the new one after a first save.
                autoConditionList.add(dataBean);
                for (SceneEntity.ConditionListBean item : autoConditionList) {
                    AutoDataModel.getInstance().updateCondition(item);
                }
            } else {
                conditionBean.setStatus(condition.getDeviceAttributeCondition().getStatus());
                conditionBean.setDeviceName(condition.getDeviceAttributeCondition().getDeviceName());
                conditionBean.setProductName(condition.getDeviceAttributeCondition().getProductName());
                conditionBean.setProductLanguage(condition.getDeviceAttributeCondition().getProductLanguage());
                conditionBean.setProductIcon(condition.getDeviceAttributeCondition().getProductIcon());
                conditionBean.setProductKey(condition.getDeviceAttributeCondition().getProductKey());
                conditionBean.setDeviceUuid(condition.getDeviceAttributeCondition().getDeviceUuid());
                conditionBean.setAttributeName(list.get(position).getAttributeName());
                conditionBean.setAutoName(list.get(position).getAutoName());
                conditionBean.setSceneAttrLanguage(list.get(position).getSceneAttrLanguage());
                conditionBean.setAttributeKey(list.get(position).getAttributeKey());
                conditionBean.setCompareType(0x1);
                conditionBean.setSceneAttributeJson(list.get(position).getAttributeValue());
                conditionBean.setSceneAttributeId(list.get(position).getId());
                conditionBean.setDataType(list.get(position).getDataType());
                conditionBean.setCheckValue(checkValue);
                // Same in-place replacement as for triggers, using conditionSaveList and
                // editCondition at checkPosition.
                AddAutoActivity.conditionSaveList.get(checkPosition).setConditionType(0x3);
                AddAutoActivity.conditionSaveList.get(checkPosition).setNodeType(0x2);
                AddAutoActivity.conditionSaveList.get(checkPosition).setSort(0x0);
                AddAutoActivity.conditionSaveList.get(checkPosition).setDeviceAttributeCondition(conditionBean);
                autoConditionList = AddAutoActivity.conditionSaveList;
                AutoDataModel.getInstance().editCondition(autoConditionList.get(checkPosition), checkPosition);
            }
        } else {
            SceneEntity.ActionListBean dataBean = new SceneEntity.ActionListBean();
            dataBean.setActionType(0x2);
            dataBean.setSort(0x0);
            dataBean.setExpectValue(checkValue);
            if (isAdd) {
                dataBean.setAttributeName(list.get(position).getAttributeName());
                dataBean.setAutoName(list.get(position).getAutoName());
                dataBean.setSceneAttrLanguage(list.get(position).getSceneAttrLanguage());
                dataBean.setAttributeKey(list.get(position).getAttributeKey());
                dataBean.setDataType(list.get(position).getDataType());
                dataBean.setSceneAttributeId(list.get(position).getId());
                dataBean.setActionJson(list.get(position).getAttributeValue());
                dataBean.setStatus(device.getStatus());
                dataBean.setDeviceName(device.getDeviceName());
                dataBean.setProductName(device.getProductName());
                dataBean.setProductLanguage(device.getProductLanguage());
                dataBean.setProductIcon(device.getProductIcon());
                dataBean.setProductKey(device.getProductKey());
                dataBean.setDeviceUuid(device.getDeviceUuid());
                autoActionList.add(dataBean);
                for (SceneEntity.ActionListBean item : autoActionList) {
                    AutoDataModel.getInstance().updateAction(item);
                }
            } else {
                // These device fields go onto the new dataBean. The edit below rewrites only the
                // attribute fields, actionType and expectValue of actionSaveList[checkPosition],
                // leaving that entry's stored device fields as they are.
                dataBean.setStatus(action.getStatus());
                dataBean.setDeviceName(action.getDeviceName());
                dataBean.setProductName(action.getProductName());
                dataBean.setProductLanguage(action.getProductLanguage());
                dataBean.setProductIcon(action.getProductIcon());
                dataBean.setProductKey(action.getProductKey());
                dataBean.setDeviceUuid(action.getDeviceUuid());
                AddAutoActivity.actionSaveList.get(checkPosition).setAttributeKey(list.get(position).getAttributeKey());
                AddAutoActivity.actionSaveList.get(checkPosition).setAttributeName(list.get(position).getAttributeName());
                AddAutoActivity.actionSaveList.get(checkPosition).setAutoName(list.get(position).getAutoName());
                AddAutoActivity.actionSaveList.get(checkPosition).setSceneAttrLanguage(list.get(position).getSceneAttrLanguage());
                AddAutoActivity.actionSaveList.get(checkPosition).setActionType(0x2);
                AddAutoActivity.actionSaveList.get(checkPosition).setActionJson(list.get(position).getAttributeValue());
                AddAutoActivity.actionSaveList.get(checkPosition).setSceneAttributeId(list.get(position).getId());
                AddAutoActivity.actionSaveList.get(checkPosition).setDataType(list.get(position).getDataType());
                AddAutoActivity.actionSaveList.get(checkPosition).setExpectValue(checkValue);
                autoActionList = AddAutoActivity.actionSaveList;
                AutoDataModel.getInstance().editAction(autoActionList.get(checkPosition), checkPosition);
            }
        }
        // FLAG_ACTIVITY_CLEAR_TOP returns to an AddAutoActivity already in the back stack,
        // removing the activities above it. The string "2" is passed as isAdd and the automation
        // is passed back under "auto"; finish closes this screen either way.
        Intent intent = new Intent(this, AddAutoActivity.class);
        intent.putExtra("isAdd", "2");
        intent.putExtra("auto", auto);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Fills the wheel with DataUtils.createArrays over the attribute's min, max, unit and step. It
     * preselects the index (value - min) / step in integer arithmetic; for example, min 0, step 10
     * and value 30 gives index 3, with data "30" plus unit.
     */
    private void showLight(int position, AttributeValue attributeValue) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View myView = inflater.inflate(R.layout.wheel_view, null);
        WheelView wv = myView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(0x2);
        wv.setItems(DataUtils.createArrays(attributeValue.getDataRangeMin(), attributeValue.getDataRangeMax(), attributeValue.getUnit(), attributeValue.getStep()));
        // A previous value is restored from the first static entry that is non-null and passes
        // DataUtils.canRestore for this row's attribute key. That stored value must parse as an
        // int, or parseInt throws. With no match, the attribute's initial value is used.
        if (trigger != null && DataUtils.canRestore(list.get(position).getAttributeKey(), trigger.getDeviceAttributeCondition().getAttributeKey(), trigger.getDeviceAttributeCondition().getCheckValue())) {
            wv.setSeletion(((Integer.parseInt(trigger.getDeviceAttributeCondition().getCheckValue())) - attributeValue.getDataRangeMin()) / attributeValue.getStep());
            data = trigger.getDeviceAttributeCondition().getCheckValue() + attributeValue.getUnit();
        } else if (condition != null && DataUtils.canRestore(list.get(position).getAttributeKey(), condition.getDeviceAttributeCondition().getAttributeKey(), condition.getDeviceAttributeCondition().getCheckValue())) {
            wv.setSeletion(((Integer.parseInt(condition.getDeviceAttributeCondition().getCheckValue())) - attributeValue.getDataRangeMin()) / attributeValue.getStep());
            data = condition.getDeviceAttributeCondition().getCheckValue() + attributeValue.getUnit();
        } else if (action != null && DataUtils.canRestore(list.get(position).getAttributeKey(), action.getAttributeKey(), action.getExpectValue())) {
            wv.setSeletion(((Integer.parseInt(action.getExpectValue())) - attributeValue.getDataRangeMin()) / attributeValue.getStep());
            data = action.getExpectValue() + attributeValue.getUnit();
        } else {
            wv.setSeletion((attributeValue.getInitialValue() - attributeValue.getDataRangeMin()) / attributeValue.getStep());
            data = attributeValue.getInitialValue() + attributeValue.getUnit();
        }
        // Each selection replaces data with the item text, which still includes the unit.
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d(TAG, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
                data = item;
            }
        });
        showTip(position, myView, attributeValue);
    }

    /**
     * Shows the wheel view in a non-cancelable dialog titled with the row's autoName, so only the
     * two buttons close it. Confirm removes the unit from data and saves; for example, "30%" with
     * unit "%" saves "30". Cancel closes without saving.
     */
    private void showTip(int position, View myView, AttributeValue attributeValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView title = new TextView(this);
        title.setText(list.get(position).getAutoName());
        title.setTextColor(getResources().getColor(R.color.text_color_black));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 60, 0, 20);
        builder.setCustomTitle(title);
        builder.setCancelable(false);
        builder.setView(myView);
        builder.setPositiveButton(R.string.ensure, (dialog, which) -> {
            saveAttr(position, data.replace(attributeValue.getUnit(), ""));
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {

        });
        AlertDialog dialog = builder.show();
        // The buttons are fetched only after show(), because AlertDialog creates them while the
        // dialog is being shown.
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        positiveButtonLL.gravity = Gravity.CENTER;
        positiveButtonLL.setMargins(0, 10, 0, 10);
        // Zero width plus equal weights on both buttons splits the button row evenly between them.
        positiveButtonLL.width = 0;
        positiveButtonLL.weight = 50000;
        LinearLayout.LayoutParams negativeButtonLL = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        negativeButtonLL.gravity = Gravity.CENTER;
        negativeButtonLL.setMargins(0, 10, 0, 10);
        negativeButtonLL.width = 0;
        negativeButtonLL.weight = 50000;
        positiveButton.setLayoutParams(positiveButtonLL);
        negativeButton.setLayoutParams(negativeButtonLL);

        negativeButton.setTextSize(16);
        negativeButton.setTextColor(getResources().getColor(R.color.text_color_black));
        negativeButton.setBackgroundResource(R.drawable.dialog_left_corner);
        positiveButton.setBackgroundResource(R.drawable.dialog_right_corner);
        positiveButton.setTextColor(getResources().getColor(R.color.dialog_confirm));
        positiveButton.setTextSize(16);
    }

    /**
     * Pull-to-refresh resends the same request; the state observer in initData ends the animation
     * when the result arrives.
     */
    private void initRefresh() {
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            mViewModel.getDeviceAttrList(attrType, productKey);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static edit entries, so showLight in a later instance cannot restore a value
        // from an entry belonging to this one.
        trigger = null;
        condition = null;
        action = null;
    }
}

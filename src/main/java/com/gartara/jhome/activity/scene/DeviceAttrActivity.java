/*
 * Lets the user pick one attribute value of a device and turn it into a scene action, either
 * adding a new action for a device or rewriting an existing action at a given position. The static
 * launchers put the device or action, plus scene data, into the intent. onCreate reads them in
 * initView, then initTest asks the view model for the product's attribute list and observes the
 * results. Tapping a row either opens a wheel dialog for numeric ranges or saves at once. saveAttr
 * records the action in SceneDataModel and returns to SceneAddActivity. The static mode fields
 * persist across instances, and action is cleared in onDestroy.
 */
package com.gartara.jhome.activity.scene;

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
import com.google.gson.Gson;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.adpter.DeviceAttrAdapter;
import com.gartara.jhome.data.SceneDataModel;
import com.gartara.jhome.data.develop.SceneViewModel;
import com.gartara.jhome.databinding.ActivityDeviceAttrBinding;
import com.gartara.jhome.model.scene.AttributeValue;
import com.gartara.jhome.utils.DataUtils;
import com.gartara.jhome.utils.DividerItemDecoration;
import com.gartara.jhome.widget.WheelView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceAttrActivity extends BaseActivity {

    /**
     * Extra key for the device bean that startAdd passes and add mode reads.
     */
    private static final String DEVICE_INFO = "device_info";

    /**
     * Extra key for the action being edited; initView uses the mere presence of this key to choose
     * edit mode.
     */
    private static final String ACTION_INFO = "action_info";

    /**
     * Mode flag set by both launchers and set again from the bundle in initView; saveAttr reads it
     * to choose between appending a new action and rewriting an entry of
     * SceneAddActivity.saveList.
     */
    public static boolean isAdd = true;

    /**
     * Action being edited, kept static so showLight can restore its previous expected value; it is
     * reset to null in onDestroy.
     */
    public static SceneEntity.ActionListBean action;

    /**
     * Index into SceneAddActivity.saveList that edit mode overwrites.
     */
    public static int checkPosition;

    /**
     * Set to true in edit mode and false in add mode by initView.
     */
    public static boolean isCheck;

    private ActivityDeviceAttrBinding mBinding;

    private DeviceAttrAdapter mAttrAdapter;

    private SceneViewModel mViewModel;

    private String productKey;

    private SceneDeviceBean.ContentBean device;

    private AutoListEntity.ContentBean scene;

    /**
     * Current wheel text, which is the value followed by the unit; the unit is stripped before
     * saving.
     */
    private String data = "";

    private AttributeValue attributeValue;

    /**
     * Key taken from the attribute JSON for non-numeric attributes, then saved as the expected
     * value.
     */
    private String key;

    /**
     * Latest attribute rows from the view model; click handlers index it by adapter position, so
     * it must stay in step with the adapter data.
     */
    private List<SceneAttrBean.ContentBean> list;

    private String sceneIcon;

    /**
     * Add mode appends each new action here; edit mode replaces the reference with
     * SceneAddActivity.saveList.
     */
    List<SceneEntity.ActionListBean> actionList = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDeviceAttrBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // initView must run first, because initTest requests the list with the productKey it sets.
        initView();
        initTest();
        initRefresh();
    }

    private void initView() {
        mViewModel = new ViewModelProvider(this).get(SceneViewModel.class);
        enableBackNav(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle.getSerializable("scene") != null) {
            scene = (AutoListEntity.ContentBean) bundle.getSerializable("scene");
        }
        if (bundle.getSerializable("sceneIcon") != null) {
            sceneIcon = bundle.getString("sceneIcon");
        }
        // Mode comes from the bundle rather than only the static flag, so an activity started by
        // either launcher gets the matching mode.
        isAdd = !bundle.containsKey(ACTION_INFO);
        // When the extra is absent, as in add mode, the current static value is kept.
        checkPosition = bundle.getInt("checkPosition", checkPosition);
        if (isAdd) {
            device = (SceneDeviceBean.ContentBean) bundle.getSerializable(DEVICE_INFO);
            setTitle(device.getLocaleDeviceName(this));
            productKey = device.getProductKey();
            isCheck = false;
        } else {
            action = (SceneEntity.ActionListBean) bundle.getSerializable(ACTION_INFO);
            setTitle(action.getLocaleDeviceName(this));
            productKey = action.getProductKey();
            isCheck = true;
        }
    }

    /**
     * Launches add mode for a device; no checkPosition extra is sent.
     */
    public static void startAdd(Activity activity, SceneDeviceBean.ContentBean device, AutoListEntity.ContentBean scene, String sceneIcon) {
        isAdd = true;
        Intent intent = new Intent(activity, DeviceAttrActivity.class);
        intent.putExtra(DEVICE_INFO, device);
        intent.putExtra("scene", scene);
        intent.putExtra("sceneIcon", sceneIcon);
        activity.startActivity(intent);
    }

    /**
     * Launches edit mode for an existing action stored at position in the scene's action list.
     */
    public static void startEdit(Activity activity, SceneEntity.ActionListBean actionListBean, int position, AutoListEntity.ContentBean scene, String sceneIcon) {
        isAdd = false;
        checkPosition = position;
        Intent intent = new Intent(activity, DeviceAttrActivity.class);
        intent.putExtra(ACTION_INFO, actionListBean);
        intent.putExtra("checkPosition", position);
        intent.putExtra("scene", scene);
        intent.putExtra("sceneIcon", sceneIcon);
        activity.startActivity(intent);
    }

    private void initTest() {
        mAttrAdapter = new DeviceAttrAdapter(R.layout.ic_device_attr);
        mBinding.rvAttrList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvAttrList.setHasFixedSize(true);
        mBinding.rvAttrList.addItemDecoration(new DividerItemDecoration(this));
        mBinding.rvAttrList.setNestedScrollingEnabled(false);
        mBinding.rvAttrList.setAdapter(mAttrAdapter);
        mAttrAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Attribute value JSON is parsed to read roller, range, step, unit and target.
            attributeValue = new Gson().fromJson(String.valueOf(list.get(position).getAttributeValue()), AttributeValue.class);
            // Numeric attributes (dataType 2) with roller 1 need a value picked on a wheel; other
            // numeric ones save their fixed target directly.
            if (list.get(position).getDataType() == 2) {
                if (attributeValue.getRoller() == 1) {
                    showLight(position, attributeValue);
                } else {
                    saveAttr(position, attributeValue.getTarget());
                }
            } else {
                // For other types the value is a JSON object whose keys are the choices; the first
                // non-null key becomes the expected value.
                Iterator<Map.Entry<String, Object>> iterator = JSON.parseObject(String.valueOf(list.get(position).getAttributeValue())).entrySet().iterator();
                // take the first non-null key
                while (iterator.hasNext() && (key = iterator.next().getKey()) == null) {
                }
                saveAttr(position, key);
            }
        });
        // Type 2 plus productKey selects the list; results arrive through the two observers below.
        mViewModel.getDeviceAttrList(2, productKey);
        // A true state shows the list and a false state shows the empty view; either way a running
        // pull-to-refresh is finished.
        mViewModel.getDeviceAttrState().observe(this, total -> {
            if (mBinding.refreshLayout.isRefreshing()) {
                mBinding.refreshLayout.finishRefresh();
            }
            if (total) {
                mBinding.refreshLayout.setVisibility(View.VISIBLE);
                mBinding.noDataLinear.setVisibility(View.GONE);
            } else {
                mBinding.refreshLayout.setVisibility(View.GONE);
                mBinding.noDataLinear.setVisibility(View.VISIBLE);
            }
        });
        // The adapter contents are replaced, and the same list is kept for index lookups in the
        // click handlers.
        mViewModel.getDeviceAttrLiveData().observe(this, data -> {
            mAttrAdapter.getData().clear();
            mAttrAdapter.addData(data.getContent());
            list = data.getContent();
        });
    }

    /**
     * Every saved action gets actionType 2, sort 0 and str as its expected value, then the screen
     * closes and returns to the scene editor.
     */
    private void saveAttr(int position, String str) {
        SceneEntity.ActionListBean actionListBean = new SceneEntity.ActionListBean();
        actionListBean.setActionType(2);
        actionListBean.setSort(0);
        actionListBean.setExpectValue(str);
        // Add mode copies attribute fields from the tapped row and device fields from the device
        // bean, appends the result, then passes each action in actionList to updateAction.
        if (isAdd) {
            actionListBean.setAttributeName(list.get(position).getAttributeName());
            actionListBean.setAutoName(list.get(position).getAutoName());
            actionListBean.setSceneAttrLanguage(list.get(position).getSceneAttrLanguage());
            actionListBean.setAttributeKey(list.get(position).getAttributeKey());
            actionListBean.setDataType(list.get(position).getDataType());
            actionListBean.setSceneAttributeId(list.get(position).getId());
            actionListBean.setActionJson(list.get(position).getAttributeValue());
            actionListBean.setStatus(device.getStatus());
            actionListBean.setDeviceName(device.getDeviceName());
            actionListBean.setProductName(device.getProductName());
            actionListBean.setProductLanguage(device.getProductLanguage());
            actionListBean.setProductIcon(device.getProductIcon());
            actionListBean.setProductKey(device.getProductKey());
            actionListBean.setDeviceUuid(device.getDeviceUuid());
            actionList.add(actionListBean);
            actionList.forEach(actionBean -> SceneDataModel.getInstance().updateAction(actionBean));
        } else {
            actionListBean.setStatus(action.getStatus());
            actionListBean.setDeviceName(action.getDeviceName());
            actionListBean.setProductName(action.getProductName());
            actionListBean.setProductLanguage(action.getProductLanguage());
            actionListBean.setProductIcon(action.getProductIcon());
            actionListBean.setProductKey(action.getProductKey());
            actionListBean.setDeviceUuid(action.getDeviceUuid());
            SceneAddActivity.saveList.get(checkPosition).setAttributeKey(list.get(position).getAttributeKey());
            SceneAddActivity.saveList.get(checkPosition).setAttributeName(list.get(position).getAttributeName());
            SceneAddActivity.saveList.get(checkPosition).setAutoName(list.get(position).getAutoName());
            SceneAddActivity.saveList.get(checkPosition).setSceneAttrLanguage(list.get(position).getSceneAttrLanguage());
            SceneAddActivity.saveList.get(checkPosition).setActionType(2);
            SceneAddActivity.saveList.get(checkPosition).setActionJson(list.get(position).getAttributeValue());
            SceneAddActivity.saveList.get(checkPosition).setSceneAttributeId(list.get(position).getId());
            SceneAddActivity.saveList.get(checkPosition).setDataType(list.get(position).getDataType());
            SceneAddActivity.saveList.get(checkPosition).setExpectValue(str);
            actionList = SceneAddActivity.saveList;
            SceneDataModel.getInstance().editAction(actionList.get(checkPosition), checkPosition);
        }
        // CLEAR_TOP brings an existing SceneAddActivity forward and removes the screens above it;
        // the "2" extra and scene data go with it.
        Intent intent = new Intent(this, SceneAddActivity.class);
        intent.putExtra("isAdd", "2");
        intent.putExtra("scene", scene);
        intent.putExtra("sceneIcon", sceneIcon);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 弹出框
     */
    private void showLight(int position, AttributeValue value) {
        View view = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);
        final WheelView wheelView = view.findViewById(R.id.wheel_view_wv);
        wheelView.setOffset(2);
        // Wheel items run from the range minimum to the maximum in steps, each carrying the unit.
        wheelView.setItems(DataUtils.createArrays(value.getDataRangeMin(), value.getDataRangeMax(), value.getUnit(), value.getStep()));
        // The previous choice is restored when canRestore allows it; for example, with min 0, step
        // 10 and an expected value of "50", the selection is (50-0)/10 = 5 and data becomes "50"
        // plus the unit.
        if (action != null && DataUtils.canRestore(list.get(position).getAttributeKey(), action.getAttributeKey(), action.getExpectValue())) {
            wheelView.setSeletion((Integer.parseInt(action.getExpectValue()) - value.getDataRangeMin()) / value.getStep());
            data = action.getExpectValue() + value.getUnit();
        } else {
            // Otherwise the wheel starts at the initial value; for example, initial 20, min 10 and
            // step 5 give index (20-10)/5 = 2.
            wheelView.setSeletion((value.getInitialValue() - value.getDataRangeMin()) / value.getStep());
            data = value.getInitialValue() + value.getUnit();
        }
        // Each wheel selection overwrites data, so confirming saves the last item shown.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d(TAG, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
                data = item;
            }
        });
        showTip(position, view, value);
    }

    /**
     * Builds the confirm dialog around the wheel view, titled with the row's auto name.
     */
    private void showTip(int position, View view, AttributeValue value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView titleView = new TextView(this);
        titleView.setText(list.get(position).getAutoName());
        titleView.setTextColor(getResources().getColor(R.color.text_color_black));
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 60, 0, 20);
        builder.setCustomTitle(titleView);
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.setView(view);
        // Confirming removes the unit from data, so "50" plus the unit becomes "50" before saving;
        // cancel only closes.
        builder.setPositiveButton(R.string.ensure, (dialog, which) -> saveAttr(position, data.replace(value.getUnit(), "")));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
        });
        AlertDialog alert = builder.show();
        // The buttons exist only after show(), so their layout is adjusted after the dialog
        // appears.
        Button pos = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button neg = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams positionLayout = (LinearLayout.LayoutParams) pos.getLayoutParams();
        positionLayout.gravity = Gravity.CENTER;
        positionLayout.setMargins(0, 10, 0, 10);
        // A zero width with equal weights makes the two buttons split the row evenly.
        positionLayout.width = 0;
        positionLayout.weight = 50000;
        LinearLayout.LayoutParams negLayout = (LinearLayout.LayoutParams) neg.getLayoutParams();
        negLayout.gravity = Gravity.CENTER;
        negLayout.setMargins(0, 10, 0, 10);
        negLayout.width = 0;
        negLayout.weight = 50000;
        pos.setLayoutParams(positionLayout);
        neg.setLayoutParams(negLayout);
        neg.setTextSize(16);
        neg.setTextColor(getResources().getColor(R.color.text_color_black));
        neg.setBackgroundResource(R.drawable.dialog_left_corner);
        pos.setBackgroundResource(R.drawable.dialog_right_corner);
        pos.setTextColor(getResources().getColor(R.color.dialog_confirm));
        pos.setTextSize(16);
    }

    private void initRefresh() {
        // Pull-to-refresh repeats the same request; the state observer finishes the refresh when
        // the data returns.
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> mViewModel.getDeviceAttrList(2, productKey));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clearing the static action stops a later add-mode screen from restoring a value from it
        // in showLight.
        action = null;
    }
}

/*
 * Screen for creating or editing an automation made of triggers, conditions and actions. onCreate
 * reads the intent extras; an edit payload seeds the three lists and pushes every entry into the
 * AutoDataModel singleton, whose three LiveData streams then drive the working lists, the public
 * static save lists and the adapters. Child screens opened from here receive the auto object, and
 * list contents come back through those observers. Saving builds a SceneEntity for
 * SceneViewModel.addScene, and the add and delete state observers finish with result 1001 or 1002
 * or offer a retry. The isShow flag, always changed through showBack, decides whether leaving asks
 * for confirmation.
 */
package com.gartara.jhome.activity.auto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.lormerel.lib.http.model.AutoListEntity;
import cc.lormerel.lib.http.model.SceneEntity;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.adpter.scene.AddConditionAdapter;
import com.gartara.jhome.adpter.scene.AddTriggerAdapter;
import com.gartara.jhome.adpter.scene.AutoActionAdapter;
import com.gartara.jhome.data.develop.AutoDataModel;
import com.gartara.jhome.data.develop.SceneViewModel;
import com.gartara.jhome.databinding.ActivityAddAutoTestBinding;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ViewUtil;
import com.lormerel.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 添加自动化/编辑自动化
 */
public class AddAutoActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAddAutoTestBinding mBinding;
    /**
     * Extra key for the edit payload; startEdit writes it and onCreate reads it.
     */
    private static final String AUTO_EDIT_INFO = "auto_edit_info";
    /**
     * Public static lists that outlive the activity. The observers point each one at the same list
     * object as the matching instance field, and the edit click handlers index them with adapter
     * positions, so both must stay the same list.
     */
    public static List<SceneEntity.TriggerListBean> triggerSaveList = new ArrayList<>();
    public static List<SceneEntity.ConditionListBean> conditionSaveList = new ArrayList<>();
    public static List<SceneEntity.ActionListBean> actionSaveList = new ArrayList<>();
    /**
     * Working lists shown by the adapters and sent by saveAuto; after the first LiveData emission
     * each holds the list object the model delivered.
     */
    private List<SceneEntity.TriggerListBean> triggerListBeans = new ArrayList<>();
    private List<SceneEntity.ConditionListBean> conditionListBeans = new ArrayList<>();
    private List<SceneEntity.ActionListBean> actionListBeans = new ArrayList<>();
    SceneViewModel mViewModel;
    AddTriggerAdapter mAddTriggerAdapter;
    AddConditionAdapter mAddConditionAdapter;
    AutoActionAdapter mAutoActionAdapter;
    private AutoListEntity.ContentBean auto;
    /**
     * Default name resolved from the application context when the field is initialised; a new
     * automation keeps it until the rename dialog changes the label.
     */
    private String autoName = MyApplication.getContext().getString(R.string.auto);
    /**
     * Server id of the edited automation, null for a new one; saveAuto sends it only when
     * non-empty, and the delete button parses it.
     */
    private String id;
    /**
     * True when there are unsaved changes, so back navigation asks before leaving.
     */
    private boolean isShow = false;
    /**
     * True for a new automation; saving then goes through the rename dialog first.
     */
    private boolean isAdd = true;
    /**
     * True when no edit payload was supplied. In that mode a non-empty list counts as a change,
     * and emptying all three lists clears the flag again.
     */
    private boolean isTag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAddAutoTestBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // The plain "auto" extra switches the screen to edit mode without reseeding the lists,
            // and isTag becomes true.
            if (mBundle.getSerializable("auto") != null)
                auto = (AutoListEntity.ContentBean) mBundle.getSerializable("auto");
            // Edit payload: copy its lists locally, then feed each entry to AutoDataModel so the
            // LiveData observers below receive them.
            if (mBundle.getSerializable(AUTO_EDIT_INFO) != null) {
                isTag = false;
                auto = (AutoListEntity.ContentBean) Objects.requireNonNull(mBundle.getSerializable(AUTO_EDIT_INFO));
                triggerSaveList = auto.getTriggerList();
                conditionSaveList = auto.getConditionList();
                actionSaveList = auto.getActionList();
                triggerListBeans.addAll(triggerSaveList);
                conditionListBeans.addAll(conditionSaveList);
                actionListBeans.addAll(actionSaveList);
                // The observers are registered after this seeding, but LiveData hands its latest
                // value to an observer once the activity is started, so these entries still
                // appear.
                for (SceneEntity.TriggerListBean trigger : triggerSaveList) {
                    AutoDataModel.getInstance().updateTrigger(trigger);
                }
                for (SceneEntity.ConditionListBean condition : conditionSaveList) {
                    AutoDataModel.getInstance().updateCondition(condition);
                }
                for (SceneEntity.ActionListBean action : actionSaveList) {
                    AutoDataModel.getInstance().updateAction(action);
                }
            } else isTag = true;

            // Either extra supplying auto gives the edit layout: delete button, name row, edit
            // title and the stored name and id. With no extras at all, none of this branch runs
            // and isAdd keeps its default of true.
            if (auto != null) {
                isAdd = false;
                mBinding.btnDelAuto.setVisibility(View.VISIBLE);
                mBinding.llAutoName.setVisibility(View.VISIBLE);
                setTitle(getString(R.string.auto_edit));
                autoName = auto.getSceneName();
                mBinding.tvAutoName.setText(autoName);
                id = String.valueOf(auto.getId());
            } else {
                isAdd = true;
                mBinding.llAutoName.setVisibility(View.GONE);
                mBinding.llAutoName.setVisibility(View.GONE);
                mBinding.tvAutoName.setText(autoName);
                mBinding.btnDelAuto.setVisibility(View.GONE);
                setTitle(getString(R.string.auto_add));
            }
        }
        //需要观察
        AutoDataModel.getInstance().triggerLiveData.observe(this, new Observer<List<SceneEntity.TriggerListBean>>() {
            @Override
            public void onChanged(List<SceneEntity.TriggerListBean> triggerListBeans) {
                if (triggerListBeans.size() > 0 && isTag)
                    showBack(true);
                AddAutoActivity.this.triggerListBeans = triggerListBeans;
                triggerSaveList = triggerListBeans;
                showList();
                mAddTriggerAdapter.setList(triggerListBeans);
            }
        });
        // Same pattern as the trigger observer, for conditions.
        AutoDataModel.getInstance().conditionLiveData.observe(this, new Observer<List<SceneEntity.ConditionListBean>>() {
            @Override
            public void onChanged(List<SceneEntity.ConditionListBean> conditionListBeans) {
                if (conditionListBeans.size() > 0 && isTag)
                    showBack(true);
                AddAutoActivity.this.conditionListBeans = conditionListBeans;
                conditionSaveList = conditionListBeans;
                showList();
                mAddConditionAdapter.setList(conditionListBeans);
            }
        });
        // Same pattern as the trigger observer, for actions.
        AutoDataModel.getInstance().actionLiveData.observe(this, new Observer<List<SceneEntity.ActionListBean>>() {
            @Override
            public void onChanged(List<SceneEntity.ActionListBean> actionListBeans) {
                if (actionListBeans.size() > 0 && isTag)
                    showBack(true);
                AddAutoActivity.this.actionListBeans = actionListBeans;
                actionSaveList = actionListBeans;
                showList();
                mAutoActionAdapter.setList(actionListBeans);
            }
        });
        // Runs after the observers are registered, but they only fire once the activity is active,
        // by which time this has created the adapters and the ViewModel they use.
        initAutoView();
    }


    /**
     * Runs before the extras are read, so the back confirmation starts off because isShow is still
     * false.
     */
    private void initView() {
        //设置返回拦截
        enableBackNavConfirm(isShow);
        //设置顶部返回和右侧内容
        rightClick(getString(R.string.scene_save), view -> {
            if (triggerListBeans.size() == 0) {
                ToastUtils.showShort(getString(R.string.add_condition_first));
            } else if (actionListBeans.size() == 0) {
                ToastUtils.showShort(getString(R.string.add_action_first));
            } else if (ViewUtil.isClickable(1000)) {
                if (isAdd) {
                    String name = actionListBeans.get(0).getLocaleDeviceName(this) + "_" + actionListBeans.get(0).actionContext(this);
                    if (name.length() > 30) {
                        showReNameDialog(name.substring(0, 30));
                    } else {
                        showReNameDialog(name);
                    }
                } else {
                    saveAuto();
                }
            }
        });
        //重命名
        mBinding.llAutoName.setOnClickListener(this);
        mBinding.ivAny.setOnClickListener(this);
        mBinding.ivAll.setOnClickListener(this);
        mBinding.ivAction.setOnClickListener(this);
        mBinding.btnDelAuto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击重命名
            case R.id.ll_auto_name:
                // Cut to 30 characters to match the dialog's input length.
                if (mBinding.tvAutoName.getText().toString().length() > 30) {
                    showReNameDialog(mBinding.tvAutoName.getText().toString().substring(0, 30));
                } else {
                    showReNameDialog(mBinding.tvAutoName.getText().toString());
                }
                break;
            case R.id.iv_any:
                // Keeps the current label before leaving for the picker screen.
                autoName = mBinding.tvAutoName.getText().toString();
                // At most 5 triggers; the time-point picker only opens below that.
                if (triggerListBeans.size() >= 5) {
                    ToastUtils.showShort(getString(R.string.trigger_full_tip));
                    return;
                }
                AddTimePointActivity.start(this, auto);
                break;
            case R.id.iv_all:
                autoName = mBinding.tvAutoName.getText().toString();
                // At most 5 conditions.
                if (conditionListBeans.size() >= 5) {
                    ToastUtils.showShort(getString(R.string.condition_full_tip));
                    return;
                }
                AddTimeRangeActivity.start(this, auto);
                break;
            case R.id.iv_action:
                // Actions need at least one trigger or condition first.
                if (triggerListBeans.size() == 0 && conditionListBeans.size() == 0) {
                    ToastUtils.showShort(getString(R.string.add_condition_first));
                } else {
                    // Marks the screen as changed before the 20-action cap is checked, so reaching
                    // the cap still counts as a change.
                    showBack(true);
                    if (actionListBeans.size() >= 20) {
                        ToastUtils.showShort(getString(R.string.action_full_tip));
                        return;
                    }
                    AutoDeviceActivity.startAction(this, auto);
                }

                break;
            case R.id.btn_del_auto:
                // The loop runs once, so the list holds just this automation's id.
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < 1; i++) {
                    list.add(Integer.valueOf(id));
                }
                showDelAutoDialog(list);
                break;
        }
    }

    //点击重命名
    private void showReNameDialog(String content) {
        // Confirming copies the typed text to the label and to auto; in add mode it also saves
        // immediately, while in edit mode the new name is only sent by the save button. Both
        // buttons hide the keyboard.
        new MessageDialog.Builder(AddAutoActivity.this)
                .setTitle(getString(R.string.auto_name))
                .setInputLength(30)
                .setInput(content)
                .setConfirm(getString(R.string.ensure))
                .setTip(getString(R.string.length_30))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        showBack(true);
                        final EditText et_dialog_message_input = dialog.findViewById(R.id.et_dialog_message_input);
                        mBinding.tvAutoName.setText(et_dialog_message_input.getText().toString());
                        if (auto != null) {
                            auto.setSceneName(mBinding.tvAutoName.getText().toString());
                        }
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), et_dialog_message_input);
                        if (isAdd) {
                            saveAuto();
                        }
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        final EditText et_dialog_message_input = dialog.findViewById(R.id.et_dialog_message_input);
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), et_dialog_message_input);
                    }
                })
                .show();
    }

    //删除
    public void showDelAutoDialog(List<Integer> list) {
        // Confirming requests deletion; success comes back through the delete state observer
        // registered in initAutoView.
        new MessageDialog.Builder(AddAutoActivity.this)
                .setTitle(getString(R.string.delete_auto))
                .setInput(null)
                .setConfirm(getString(R.string.delete))
                .setConfirmColor(getResources().getColor(R.color.text_color_red))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        showBack(true);
                        mViewModel.deleteScene(list);
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                })
                .show();
    }


    /**
     * Creates the ViewModel and the three adapters, wires the item click handlers and the result
     * observers; it must run before any observer emission reaches the adapters.
     */
    private void initAutoView() {
        // 获取 ViewModel
        mViewModel = new ViewModelProvider(this).get(SceneViewModel.class);
        /**
         * 触发条件列表
         */
        mAddTriggerAdapter = new AddTriggerAdapter(R.layout.item_test);
        mBinding.rvAnyList.setLayoutManager(new LinearLayoutManager(this));
        //防止滑动起来卡顿
        mBinding.rvAnyList.setHasFixedSize(true);
        mBinding.rvAnyList.setNestedScrollingEnabled(false);
        // Starts the trigger adapter from empty data, then copies the current list in.
        mAddTriggerAdapter.getData().clear();
        mAddTriggerAdapter.addData(triggerListBeans);
        mBinding.rvAnyList.setAdapter(mAddTriggerAdapter);
        // Delete taps remove by position once, in the model (the local list is its list). Removing the last
        // trigger while conditions exist goes through showDelDialog, because showList disables
        // adding conditions when there are no triggers.
        mAddTriggerAdapter.setOnItemChildClickListener((a, v, p) -> {
            if (v.getId() == R.id.right || v.getId() == R.id.tvDelete) {
                if (triggerListBeans.size() == 1 && conditionListBeans.size() > 0) {
                    showDelDialog(p);
                } else {
                    showBack(true);
                    // Empties the adapter data; the trigger observer rebinds it with setList after
                    // removeTrigger emits.
                    mAddTriggerAdapter.getData().clear();
                    AutoDataModel.getInstance().removeTrigger(p);
                }

            }
            // Edit taps index triggerSaveList by the adapter position, relying on it being the
            // list the adapter shows.
            if (v.getId() == R.id.content) {
                //编辑
                if (triggerSaveList.get(p).getConditionType() == 1) {
                    AutoTimeActivity.startEdit(this, triggerSaveList.get(p), auto, p);
                } else {
                    if (triggerSaveList.get(p).getDeviceAttributeCondition().getStatus() != -1) {
                        AutoAttrActivity.startEditTimeAttr(this, triggerSaveList.get(p), p, auto);
                    } else {
                        ToastUtils.showShort(getString(R.string.device_delete_tip));
                    }
                }
            }
        });

        /**
         * 生效条件列表
         */
        mAddConditionAdapter = new AddConditionAdapter(R.layout.item_test);
        mBinding.rvAllList.setLayoutManager(new LinearLayoutManager(this));
        //防止滑动起来卡顿
        mBinding.rvAllList.setHasFixedSize(true);
        mBinding.rvAllList.setNestedScrollingEnabled(false);
        mAddConditionAdapter.addData(conditionListBeans);
        mBinding.rvAllList.setAdapter(mAddConditionAdapter);
        // Conditions are deleted without confirmation. For edits, type 2 opens the
        // AutoRangeActivity editor and other types the attribute editor, with the same status -1
        // guard.
        mAddConditionAdapter.setOnItemChildClickListener((a, v, p) -> {
            if (v.getId() == R.id.right || v.getId() == R.id.tvDelete) {
                showBack(true);
                AutoDataModel.getInstance().removeCondition(p);
            }
            if (v.getId() == R.id.content) {
                autoName = mBinding.tvAutoName.getText().toString();
                if (conditionSaveList.get(p).getConditionType() == 2) {
                    AutoRangeActivity.startEdit(this, conditionSaveList.get(p), p, auto);
                } else {
                    if (conditionSaveList.get(p).getDeviceAttributeCondition().getStatus() != -1) {
                        AutoAttrActivity.startEditRangeAttr(this, conditionSaveList.get(p), p, auto);
                    } else {
                        ToastUtils.showShort(getString(R.string.device_delete_tip));
                    }
                }
            }
        });


        /**
         * 执行动作列表
         */
        mAutoActionAdapter = new AutoActionAdapter(R.layout.item_test);
        mBinding.rvActionList.setLayoutManager(new LinearLayoutManager(this));
        //防止滑动起来卡顿
        mBinding.rvActionList.setHasFixedSize(true);
        mBinding.rvActionList.setNestedScrollingEnabled(false);
        mAutoActionAdapter.addData(actionListBeans);
        mBinding.rvActionList.setAdapter(mAutoActionAdapter);
        // Actions: delete by position, or edit through AutoAttrActivity unless the action status
        // is -1.
        mAutoActionAdapter.setOnItemChildClickListener((a, v, p) -> {
            if (v.getId() == R.id.right || v.getId() == R.id.tvDelete) {
                showBack(true);
                AutoDataModel.getInstance().removeAction(p);
            }
            if (v.getId() == R.id.content) {
                if (actionSaveList.get(p).getStatus() != -1) {
                    autoName = mBinding.tvAutoName.getText().toString();
                    AutoAttrActivity.startEditActionAttr(this, actionSaveList.get(p), p, auto);
                } else {
                    ToastUtils.showShort(getString(R.string.device_delete_tip));
                }
            }
        });
        //刷新列表
        showList();

        //监听删除情景模式状态
        mViewModel.getDelState().observe(this, aBoolean -> {
            if (aBoolean) {
                ToastUtils.showShort(getString(R.string.auto_delete_success));
                setResult(1002, new Intent());
                finish();
            }
        });

        //监听获取添加情景模式状态
        mViewModel.getAddState().observe(this, aBoolean -> {
            if (aBoolean) {
                ToastUtils.showShort(getString(R.string.auto_save_success));
                setResult(1001, new Intent());
                finish();
            } else {
                showReSaveDialog();
            }
        });
    }

    //删除提示框
    public void showDelDialog(int position) {
        new MessageDialog.Builder(AddAutoActivity.this)
                .setMessage(getResources().getString(R.string.condition_delete_tip))
                .setMessageSize(14)
                .setInput(null)
                .setConfirm(getString(R.string.delete))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        showBack(true);
                        mAddTriggerAdapter.getData().clear();
                        AutoDataModel.getInstance().removeTrigger(position);
                        AutoDataModel.getInstance().clearCondition();
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                })
                .show();
    }

    //重新保存提示框
    public void showReSaveDialog() {
        new MessageDialog.Builder(AddAutoActivity.this)
                .setMessage(getString(R.string.auto_save_failed))
                .setMessageSize(14)
                .setInput(null)
                .setConfirm(getString(R.string.re_save))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        if (triggerListBeans.size() == 0) {
                            ToastUtils.showShort(getString(R.string.add_condition_first));
                        } else if (actionListBeans.size() == 0) {
                            ToastUtils.showShort(getString(R.string.add_action_first));
                        } else {
                            saveAuto();
                        }
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                })
                .show();
    }

    //保存场景
    private void saveAuto() {
        SceneEntity sceneInfo = new SceneEntity();
        sceneInfo.setSceneType(1);
        sceneInfo.setSceneName(mBinding.tvAutoName.getText().toString());
        sceneInfo.setAutoSwitch(1);
        if (id != null && !"".equals(id)) {
            sceneInfo.setId(Integer.valueOf(id));
        }
        sceneInfo.setSort(0);
        sceneInfo.setActionList(actionListBeans);
        sceneInfo.setConditionList(conditionListBeans);
        sceneInfo.setTriggerList(triggerListBeans);
        //添加或更新自动化
        mViewModel.addScene(sceneInfo);
    }

    //点击编辑
    public static void startEdit(Activity activity, AutoListEntity.ContentBean auto) {
        Intent intent = new Intent(activity, AddAutoActivity.class);
        intent.putExtra(AUTO_EDIT_INFO, auto);
        activity.startActivityForResult(intent, 0);
    }

    //刷新列表
    private void showList() {
        if (triggerListBeans.size() > 0) {
            mBinding.ivAll.setEnabled(true);
            mBinding.tvAll.setEnabled(true);
            mBinding.rlAnyLine.setVisibility(View.GONE);
            mBinding.ivAll.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        } else {
            mBinding.ivAll.setEnabled(false);
            mBinding.tvAll.setEnabled(false);
            mBinding.ivAll.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_color_gray)));
            mBinding.rlAnyLine.setVisibility(View.VISIBLE);
        }
        if (conditionListBeans.size() > 0) {
            mBinding.rlAllLine.setVisibility(View.GONE);
        } else {
            mBinding.rlAllLine.setVisibility(View.VISIBLE);
        }
        if (actionListBeans.size() > 0) {
            mBinding.rlActionLine.setVisibility(View.GONE);
        } else {
            mBinding.rlActionLine.setVisibility(View.VISIBLE);
        }
        if (isTag && triggerListBeans.size() == 0 && conditionListBeans.size() == 0 && actionListBeans.size() == 0) {
            showBack(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The only place that changes isShow; it keeps the flag and the base class's back confirmation
     * in step.
     */
    private void showBack(boolean tag) {
        isShow = tag;
        enableBackNavConfirm(isShow);
    }
}

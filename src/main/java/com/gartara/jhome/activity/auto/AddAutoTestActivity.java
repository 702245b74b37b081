/*
 * Screens create or edit one automation built from three lists: triggers (the "any" section),
 * conditions (the "all" section) and actions. onCreate reads the intent extras, and when an
 * automation is passed for editing it seeds the local and static lists and pushes every item into
 * the shared AutoViewModel singleton. It then observes the singleton's three LiveData streams, and
 * each emission replaces the matching local and static list, refreshes the section placeholders
 * and hands the adapter a JsonCopy-converted copy. Saving packs the three lists into an AutoTest
 * for UserSceneViewModel.addAuto, and that view model's add and delete state streams close the
 * screen with result code 1001 or 1002, or offer a retry. The isShow flag, changed only through
 * showBack, decides whether leaving asks for confirmation.
 */
package com.gartara.jhome.activity.auto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.lormerel.lib.http.model.AutoListEntity;
import cc.lormerel.lib.http.model.SceneEntity;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.BaseActivity;
import com.gartara.jhome.adpter.scene.AddConditionAdapter;
import com.gartara.jhome.adpter.scene.AddTriggerAdapter;
import com.gartara.jhome.adpter.scene.AutoActionAdapter;
import com.gartara.jhome.data.AutoViewModel;
import com.gartara.jhome.data.BaseViewModel;
import com.gartara.jhome.data.UserSceneViewModel;
import com.gartara.jhome.utils.JsonCopy;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ViewUtil;
import com.lormerel.dialog.MessageDialog;
import com.lormerel.rxcommhttp.bean.auto.AutoListModel;
import com.lormerel.rxcommhttp.bean.auto.AutoTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 场景设置界面
 */
public class AddAutoTestActivity extends BaseActivity {

    @BindView(R.id.btnDelAuto)
    Button btnDelAuto;
    @BindView(R.id.llAutoName)
    LinearLayout llAutoName;
    @BindView(R.id.tvAutoName)
    TextView tvAutoName;
    @BindView(R.id.rvAnyList)
    RecyclerView rvAnyList;
    @BindView(R.id.rvAllList)
    RecyclerView rvAllList;
    @BindView(R.id.rvActionList)
    RecyclerView rvActionList;
    @BindView(R.id.rlAllLine)
    RelativeLayout rlAllLine;
    @BindView(R.id.rlAnyLine)
    RelativeLayout rlAnyLine;
    @BindView(R.id.rlActionLine)
    RelativeLayout rlActionLine;
    @BindView(R.id.ivAny)
    ImageView ivAny;
    @BindView(R.id.ivAll)
    ImageView ivAll;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.right_icon)
    ImageView rightIcon;

    /**
     * Created in initView; it sends add and delete requests and reports their outcome through
     * getAddState and getDelState.
     */
    UserSceneViewModel userSceneViewModel;
    private AutoViewModel viewModel;
    AddTriggerAdapter mAddTriggerAdapter;
    AddConditionAdapter mAddConditionAdapter;
    AutoActionAdapter mAutoActionAdapter;
    /**
     * Working lists that feed the adapters, the size limits and saveAuto; each LiveData observer
     * replaces the reference with the list the singleton emits.
     */
    private List<AutoTest.TriggerListBean> triggerListBeans = new ArrayList<>();
    private List<AutoTest.ConditionListBean> conditionListBeans = new ArrayList<>();
    private List<AutoTest.ActionListBean> actionListBeans = new ArrayList<>();
    /**
     * Public static mirrors of the same three lists; the item content-click handlers read them by
     * adapter position to open the matching editor.
     */
    public static List<AutoTest.TriggerListBean> triggerSaveList = new ArrayList<>();
    public static List<AutoTest.ConditionListBean> conditionSaveList = new ArrayList<>();
    public static List<AutoTest.ActionListBean> actionSaveList = new ArrayList<>();
    private AutoListModel.ContentBean auto;
    /**
     * Default name read from a string resource; replaced by the edited automation's name in edit
     * mode.
     */
    private String autoName = MyApplication.getContext().getString(R.string.auto);
    /**
     * True when back navigation should ask for confirmation; kept in step with the base class
     * through showBack.
     */
    private boolean isShow = false;
    /**
     * True when no automation was passed in, in which case the first save goes through the naming
     * dialog.
     */
    private boolean isAdd = true;
    private static final String AUTO_EDIT_INFO = "auto_edit_info";
    /**
     * String form of the edited automation's id; null on a new one, so saveAuto then sets no id.
     */
    private String id;
    /**
     * True only when extras exist without the edit extra; only then do emptiness checks switch
     * back confirmation on or off.
     */
    private boolean isTag = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_auto_test_old;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with confirmation off, so leaving an untouched screen needs no dialog until some
        // change calls showBack(true).
        enableBackNavConfirm(true, isShow);
        showRightText(getString(R.string.scene_save));
        viewModel = (AutoViewModel) BaseViewModel.ObserverCreate(viewModel, AutoViewModel.class);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // The plain "auto" extra is read first; an edit extra, when also present, overwrites
            // auto below.
            if (bundle.getSerializable("auto") != null) {
                auto = (AutoListModel.ContentBean) bundle.getSerializable("auto");
            }

            // Edit path: the automation's own lists become the static lists and seed the local
            // lists, and each item is pushed into the singleton so that its later emissions start
            // from the saved content.
            if (bundle.getSerializable(AUTO_EDIT_INFO) != null) {
                isTag = false;
                auto = (AutoListModel.ContentBean) bundle.getSerializable(AUTO_EDIT_INFO);
                triggerSaveList = Objects.requireNonNull(auto).getTriggerList();
                conditionSaveList = auto.getConditionList();
                actionSaveList = auto.getActionList();
                triggerListBeans.addAll(triggerSaveList);
                conditionListBeans.addAll(conditionSaveList);
                actionListBeans.addAll(actionSaveList);

                for (AutoTest.TriggerListBean triggerListBean : triggerSaveList) {
                    AutoViewModel.getInstance().updateTrigger(triggerListBean);
                }
                for (AutoTest.ConditionListBean conditionListBean : conditionSaveList) {
                    AutoViewModel.getInstance().updateCondition(conditionListBean);
                }
                for (AutoTest.ActionListBean actionListBean : actionSaveList) {
                    AutoViewModel.getInstance().updateAction(actionListBean);
                }
            } else {
                isTag = true;
            }
            // Either extra makes auto non-null and puts the screen in edit mode, showing the
            // delete button and name row and recording the id for delete and save.
            if (auto != null) {
                isAdd = false;
                btnDelAuto.setVisibility(View.VISIBLE);
                llAutoName.setVisibility(View.VISIBLE);
                setTitle(R.string.auto_edit);

                autoName = auto.getSceneName();
                tvAutoName.setText(autoName);
                id = String.valueOf(auto.getId());
            } else {
                isAdd = true;
                llAutoName.setVisibility(View.GONE);
                llAutoName.setVisibility(View.GONE);
                tvAutoName.setText(autoName);
                btnDelAuto.setVisibility(View.GONE);
                setTitle(R.string.auto_add);
            }
        }

        // LiveData delivers only once the activity is started, after initView below has created
        // the adapters. Any non-empty emission on a new automation turns on back confirmation.
        AutoViewModel.getInstance().triggerLiveData.observe(this, trigger -> {
            if (trigger.size() > 0 && isTag) showBack(true);
            triggerListBeans = trigger;
            triggerSaveList = trigger;
            showList();
            // The adapter receives a converted copy, while triggerListBeans keeps the emitted list
            // itself.
            mAddTriggerAdapter.setList(JsonCopy.copyList(triggerListBeans, SceneEntity.TriggerListBean.class));
        });

        AutoViewModel.getInstance().conditionLiveData.observe(this, condition -> {
            if (condition.size() > 0 && isTag) showBack(true);
            conditionListBeans = condition;
            conditionSaveList = condition;
            showList();
            mAddConditionAdapter.setList(JsonCopy.copyList(conditionListBeans, SceneEntity.ConditionListBean.class));
        });

        AutoViewModel.getInstance().actionLiveData.observe(this, action -> {
            if (action.size() > 0 && isTag) showBack(true);
            actionListBeans = action;
            actionSaveList = action;
            showList();
            mAutoActionAdapter.setList(JsonCopy.copyList(actionListBeans, SceneEntity.ActionListBean.class));
        });
        initView();
    }

    /**
     * Handles the save text, name row, the three add icons and the delete button.
     */
    @OnClick({R.id.llAutoName, R.id.right_text, R.id.ivAction, R.id.ivAny, R.id.ivAll, R.id.btnDelAuto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_text://保存场景
                // Saving needs at least one trigger and one action; ViewUtil.isClickable(1000)
                // gates repeated taps.
                if (triggerListBeans.size() == 0) {
                    ToastUtils.showShort(R.string.add_condition_first);
                } else if (actionListBeans.size() == 0) {
                    ToastUtils.showShort(R.string.add_action_first);
                } else {
                    if (ViewUtil.isClickable(1000)) {
                        if (isAdd) {
                            // A new automation is offered a name made of the first action's device
                            // name, "_" and its action text; a 35-character result is cut to its
                            // first 30 to match the dialog's 30-character input limit.
                            String autoName = actionListBeans.get(0).getDeviceName() + "_" + actionListBeans.get(0).actionContext();
                            if (autoName.length() > 30) {
                                showReNameDialog(autoName.substring(0, 30));
                            } else {
                                showReNameDialog(autoName);
                            }
                        } else {
                            // An existing automation keeps its name and is saved at once.
                            saveAuto();
                        }
                    }
                }
                break;
            case R.id.llAutoName:
                // The current name is cut to 30 characters before being put into the 30-character
                // input.
                if (tvAutoName.getText().toString().length() > 30) {
                    showReNameDialog(tvAutoName.getText().toString().substring(0, 30));
                } else {
                    showReNameDialog(tvAutoName.getText().toString());
                }

                break;
            case R.id.ivAny://any功能
                // Records the shown name, then opens the trigger editor with a converted copy of
                // auto unless five triggers already exist.
                autoName = tvAutoName.getText().toString();
                if (triggerListBeans.size() >= 5) {
                    ToastUtils.showShort(R.string.trigger_full_tip);
                } else {
                    AddTimePointActivity.start(this, JsonCopy.copy(auto, AutoListEntity.ContentBean.class));
                }
                break;
            case R.id.ivAll://all功能
                autoName = tvAutoName.getText().toString();
                // Conditions share the same limit of five.
                if (conditionListBeans.size() >= 5) {
                    ToastUtils.showShort(R.string.condition_full_tip);
                } else {
                    AddTimeRangeActivity.start(this, JsonCopy.copy(auto, AutoListEntity.ContentBean.class));
                }
                break;
            case R.id.ivAction://动作功能

                // Actions need at least one trigger or condition first, and at most 20 can be
                // added; the screen is marked changed before the limit is checked.
                if (triggerListBeans.size() == 0 && conditionListBeans.size() == 0) {
                    ToastUtils.showShort(R.string.add_condition_first);
                } else {
                    showBack(true);
                    if (actionListBeans.size() >= 20) {
                        ToastUtils.showShort(R.string.action_full_tip);
                    } else {
                        AutoDeviceActivity.startAction(this, JsonCopy.copy(auto, AutoListEntity.ContentBean.class));
                    }
                }
                break;
            case R.id.btnDelAuto://删除场景
                // Builds a one-element list holding this automation's id; the button is visible
                // only in edit mode, where id was set.
                List<Integer> sceneIds = new ArrayList<>();
                for (int i = 0; i < 1; i++) {
                    sceneIds.add(Integer.valueOf(id));
                }
                showDelAutoDialog(sceneIds);
                break;
        }
    }

    /**
     * Confirm copies the typed text into the name view and into auto, then hides the keyboard. For
     * a new automation confirm also saves, so naming is the last step of its first save, while in
     * edit mode it only renames.
     */
    private void showReNameDialog(String sceneName) {
        new MessageDialog.Builder(this)
                .setTitle(getString(R.string.auto_name))
                .setInputLength(30)
                .setInput(sceneName)
                .setConfirm(R.string.ensure)
                .setTip(getString(R.string.length_30))
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        showBack(true);
                        EditText editText = dialog.findViewById(R.id.et_dialog_message_input);
                        tvAutoName.setText(editText.getText().toString());
                        if (auto != null) {
                            auto.setSceneName(tvAutoName.getText().toString());
                        }
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), editText);
                        if (isAdd) saveAuto();
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        EditText editText = dialog.findViewById(R.id.et_dialog_message_input);
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), editText);
                    }
                }).show();
    }

    /**
     * Confirm asks UserSceneViewModel to delete; the outcome arrives through the getDelState
     * observer set up in initView.
     */
    public void showDelAutoDialog(List<Integer> sceneIds) {
        new MessageDialog.Builder(this)
                .setTitle(R.string.delete_auto)
                .setInput(null)
                .setConfirm(R.string.delete)
                .setConfirmColor(getResources().getColor(R.color.text_color_red))
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        showBack(true);
                        userSceneViewModel.deleteScene(sceneIds);
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                }).show();
    }

    /**
     * Builds the user view model, the three adapters with their item click handlers, and the
     * result observers. The adapters must exist before the LiveData observers registered in
     * onCreate first run.
     */
    private void initView() {
        userSceneViewModel = (UserSceneViewModel) BaseViewModel.ObserverCreate(userSceneViewModel, UserSceneViewModel.class);
        mAddTriggerAdapter = new AddTriggerAdapter(R.layout.item_test);
        rvAnyList.setLayoutManager(new LinearLayoutManager(this));
        rvAnyList.setHasFixedSize(true);
        // Nested scrolling is turned off so each list scrolls with the page instead of on its own.
        rvAnyList.setNestedScrollingEnabled(false);
        // Clears any previous items so the adapter starts from only the current triggers.
        mAddTriggerAdapter.getData().clear();
        mAddTriggerAdapter.addData(JsonCopy.copyList(triggerListBeans, SceneEntity.TriggerListBean.class));
        rvAnyList.setAdapter(mAddTriggerAdapter);
        mAddTriggerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Both the swipe "right" view and the delete text remove the item.
            if (view.getId() == R.id.right || view.getId() == R.id.tvDelete) {
                // Removing the last trigger while conditions exist first asks for confirmation,
                // because that path also clears all conditions.
                if (triggerListBeans.size() == 1 && conditionListBeans.size() > 0) {
                    showDelDialog(position);
                } else {
                    showBack(true);
                    triggerListBeans.remove(position);
                    // Adapter data is emptied here, and the observer refills it when the singleton
                    // emits the list without this item.
                    mAddTriggerAdapter.getData().clear();
                    AutoViewModel.getInstance().removeTrigger(position);
                }
            } else if (view.getId() == R.id.content) {
                // Condition type 1 opens the time trigger editor; any other type is a device
                // attribute trigger. Both receive converted copies and the position so the edit
                // can replace this entry.
                if (triggerSaveList.get(position).getConditionType() == 1) {
                    AutoTimeActivity.startEdit(this, JsonCopy.copy(triggerSaveList.get(position), SceneEntity.TriggerListBean.class), JsonCopy.copy(auto, AutoListEntity.ContentBean.class), position);
                } else {
                    // Status -1 shows the deleted-device tip instead of opening the editor.
                    if (triggerSaveList.get(position).getDeviceAttributeCondition().getStatus() == -1) {
                        ToastUtils.showShort(R.string.device_delete_tip);
                    } else {
                        AutoAttrActivity.startEditTimeAttr(this, JsonCopy.copy(triggerSaveList.get(position), SceneEntity.TriggerListBean.class), position, JsonCopy.copy(auto, AutoListEntity.ContentBean.class));
                    }
                }
            }
        });

        mAddConditionAdapter = new AddConditionAdapter(R.layout.item_test);
        rvAllList.setLayoutManager(new LinearLayoutManager(this));
        rvAllList.setHasFixedSize(true);
        rvAllList.setNestedScrollingEnabled(false);
        mAddConditionAdapter.addData(JsonCopy.copyList(conditionListBeans, SceneEntity.ConditionListBean.class));
        rvAllList.setAdapter(mAddConditionAdapter);

        mAddConditionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.right || view.getId() == R.id.tvDelete) {
                showBack(true);
                // Removes from the local list and from the singleton, whose emission then
                // refreshes the adapter and placeholders.
                conditionListBeans.remove(position);
                AutoViewModel.getInstance().removeCondition(position);
            } else if (view.getId() == R.id.content) {
                autoName = tvAutoName.getText().toString();
                // Condition type 2 opens the time-range editor; any other type opens the device
                // attribute editor unless its device status is -1.
                if (conditionSaveList.get(position).getConditionType() == 2) {
                    AutoRangeActivity.startEdit(this, JsonCopy.copy(conditionSaveList.get(position), SceneEntity.ConditionListBean.class), position, JsonCopy.copy(auto, AutoListEntity.ContentBean.class));
                } else {
                    if (conditionSaveList.get(position).getDeviceAttributeCondition().getStatus() == -1) {
                        ToastUtils.showShort(R.string.device_delete_tip);
                    } else {
                        AutoAttrActivity.startEditRangeAttr(this, JsonCopy.copy(conditionSaveList.get(position), SceneEntity.ConditionListBean.class), position, JsonCopy.copy(auto, AutoListEntity.ContentBean.class));
                    }
                }

            }
        });

        mAutoActionAdapter = new AutoActionAdapter(R.layout.item_test);
        rvActionList.setLayoutManager(new LinearLayoutManager(this));
        rvActionList.setHasFixedSize(true);
        rvActionList.setNestedScrollingEnabled(false);
        mAutoActionAdapter.addData(JsonCopy.copyList(actionListBeans, SceneEntity.ActionListBean.class));
        rvActionList.setAdapter(mAutoActionAdapter);

        mAutoActionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.right || view.getId() == R.id.tvDelete) {
                showBack(true);
                actionListBeans.remove(position);
                AutoViewModel.getInstance().removeAction(position);
            } else if (view.getId() == R.id.content) {

                // An action whose status is -1 cannot be edited and only shows the deleted-device
                // tip.
                if (actionSaveList.get(position).getStatus() == -1) {
                    ToastUtils.showShort(R.string.device_delete_tip);
                } else {
                    autoName = tvAutoName.getText().toString();
                    AutoAttrActivity.startEditActionAttr(this, JsonCopy.copy(actionSaveList.get(position), SceneEntity.ActionListBean.class), position, JsonCopy.copy(auto, AutoListEntity.ContentBean.class));
                }

            }
        });
        // Sets the placeholders and enabled state for the lists loaded so far.
        showList();

        userSceneViewModel.getDelState().observe(this, delState -> {
            // Only a true delete state is handled: result 1002 is returned to the caller and the
            // screen closes.
            if (delState) {
                ToastUtils.showShort(R.string.auto_delete_success);
                setResult(1002, new Intent());
                this.finish();
            }
        });

        userSceneViewModel.getAddState().observe(this, addState -> {
            // A true add state returns result 1001 and closes; false offers the retry dialog.
            if (addState) {
                ToastUtils.showShort(R.string.auto_save_success);
                setResult(1001, new Intent());
                this.finish();
            } else {
                showReSaveDialog();
            }
        });
    }

    /**
     * Confirm removes the trigger at position locally and in the singleton, then clears every
     * condition.
     */
    public void showDelDialog(int position) {
        new MessageDialog.Builder(this)
                .setMessage(getResources().getString(R.string.condition_delete_tip))
                .setMessageSize(14)
                .setInput(null)
                .setConfirm(getString(R.string.delete))
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        showBack(true);
                        triggerListBeans.remove(position);
                        mAddTriggerAdapter.getData().clear();
                        AutoViewModel.getInstance().removeTrigger(position);
                        // Conditions are cleared along with the last trigger, since showList
                        // disables adding conditions while no trigger exists.
                        AutoViewModel.getInstance().clearCondition();
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                }).show();
    }

    /**
     * Retry repeats the save button's checks of at least one trigger and one action before calling
     * saveAuto again.
     */
    public void showReSaveDialog() {
        new MessageDialog.Builder(this)
                .setMessage(getString(R.string.auto_save_failed))
                .setMessageSize(14)
                .setInput(null)
                .setConfirm(getString(R.string.re_save))
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        if (triggerListBeans.size() == 0) {
                            ToastUtils.showShort(R.string.add_condition_first);
                        } else if (actionListBeans.size() == 0) {
                            ToastUtils.showShort(R.string.add_action_first);
                        } else {
                            saveAuto();
                        }
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                }).show();
    }

    /**
     * Sends scene type 1, switch 1 and sort 0 with the shown name and the three working lists. The
     * id is set only when present, so a new automation is sent without one.
     */
    private void saveAuto() {
        AutoTest autoTestSave = new AutoTest();
        autoTestSave.setSceneType(1);
        autoTestSave.setSceneName(tvAutoName.getText().toString());
        autoTestSave.setAutoSwitch(1);
        if (id != null && !"".equals(id)) {
            autoTestSave.setId(Integer.valueOf(id));
        }
        autoTestSave.setSort(0);
        autoTestSave.setActionList(actionListBeans);
        autoTestSave.setConditionList(conditionListBeans);
        autoTestSave.setTriggerList(triggerListBeans);
        userSceneViewModel.addAuto(autoTestSave);
    }

    /**
     * Opens the screen in edit mode with request code 0; the screen later answers with result 1001
     * after saving or 1002 after deleting.
     */
    public static void startEdit(Activity activity, AutoListModel.ContentBean auto) {
        Intent intent = new Intent(activity, AddAutoTestActivity.class);
        intent.putExtra(AUTO_EDIT_INFO, auto);
        activity.startActivityForResult(intent, 0);
    }

    private void showList() {
        // The condition icon and label are enabled and tinted with the primary color only while at
        // least one trigger exists; otherwise they are greyed out.
        if (triggerListBeans.size() > 0) {
            ivAll.setEnabled(true);
            tvAll.setEnabled(true);
            rlAnyLine.setVisibility(View.GONE);
            ivAll.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }else{
            ivAll.setEnabled(false);
            tvAll.setEnabled(false);
            ivAll.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_color_gray)));
            rlAnyLine.setVisibility(View.VISIBLE);
        }
        // Each section shows its placeholder line only while its list is empty.
        if (conditionListBeans.size() > 0) {
            rlAllLine.setVisibility(View.GONE);
        } else {
            rlAllLine.setVisibility(View.VISIBLE);
        }
        if (actionListBeans.size() > 0) {
            rlActionLine.setVisibility(View.GONE);
        } else {
            rlActionLine.setVisibility(View.VISIBLE);
        }
        // For a new automation, emptying all three lists switches back confirmation off again.
        if (isTag) {
            if (triggerListBeans.size() == 0 && conditionListBeans.size() == 0 && actionListBeans.size() == 0) {
                showBack(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there are unsaved changes, the back key shows the exit dialog and the event is
        // consumed.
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
     * The only place that changes isShow, so the local flag and the base class's back confirmation
     * always change together.
     */
    private void showBack(boolean xshow) {
        this.isShow = xshow;
        enableBackNavConfirm(true, xshow);
    }
}

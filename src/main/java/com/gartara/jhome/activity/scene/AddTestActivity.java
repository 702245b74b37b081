/*
 * Creates a new scene or edits an existing one, with a name, an icon and a list of device actions.
 * The action list lives in the SceneModel singleton, whose actionData LiveData is observed here;
 * each emission replaces both the local list and the static saveList and refreshes the adapter.
 * Saving builds an AutoTest and calls userSceneViewModel.addScene, and deleting calls deleteScene.
 * Their outcomes arrive through LiveData observers set up in initView, which return result 99 or
 * 1002 to the caller and finish. isShow tracks whether the back confirmation is active, and
 * showBack is the one place that keeps it in step with BaseActivity.
 */
package com.gartara.jhome.activity.scene;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.lormerel.lib.http.model.AutoListEntity;
import cc.lormerel.lib.http.model.SceneEntity;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.BaseActivity;
import com.gartara.jhome.data.AutoViewModel;
import com.gartara.jhome.data.BaseViewModel;
import com.gartara.jhome.data.SceneModel;
import com.gartara.jhome.data.UserSceneViewModel;
import com.gartara.jhome.utils.AppUtils;
import com.gartara.jhome.utils.JsonCopy;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ViewUtil;
import com.lormerel.dialog.MessageDialog;
import com.lormerel.rxcommhttp.bean.auto.AutoListModel;
import com.lormerel.rxcommhttp.bean.auto.AutoTest;

import java.util.ArrayList;
import java.util.List;

public class AddTestActivity extends BaseActivity {
    @BindView(R.id.ivSceneAvatar)
    ImageView ivSceneAvatar;
    @BindView(R.id.tvSceneName)
    TextView tvSceneName;
    @BindView(R.id.rvActionList)
    RecyclerView rvActionList;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.llSceneIcon)
    LinearLayout llSceneIcon;
    @BindView(R.id.btnDelScene)
    Button btnDelScene;
    @BindView(R.id.rlLine)
    RelativeLayout rlLine;
    @BindView(R.id.llSceneName)
    LinearLayout llSceneName;

    /**
     * Static, so it outlives this activity and is shared with any other instance. The edit path in
     * onCreate and every actionData emission reassign it, and item clicks look up actions in it by
     * adapter position.
     */
    public static List<AutoTest.ActionListBean> saveList = new ArrayList<>();
    private static final String SCENE_EDIT_INFO = "scene_edit_info";
    /**
     * Icon number. onCreate parses it from the "sceneIcon" extra or from the scene, and the icon
     * picker result replaces it. The image resource name is "scene_" plus this number.
     */
    private int iconId = 0; //图标ID
    ActionAdapter myAdapter;
    private List<AutoTest.ActionListBean> actionListBeans = new ArrayList<>();
    UserSceneViewModel userSceneViewModel;
    private String id;
    /**
     * Default label for a new scene, read from the application context when the field is
     * initialised.
     */
    private String sceneName = MyApplication.getContext().getString(R.string.scene);
    /**
     * Default icon "0" maps to the resource "scene_0" when no icon is supplied.
     */
    private String sceneIcon = "0";
    private boolean isShow = false;
    /**
     * isTag is true only when the activity was opened without SCENE_EDIT_INFO. Only then does the
     * action count switch the back confirmation on and off in the actionData observer.
     */
    private boolean isTag = false;
    /**
     * isAdd is true when no scene was passed in. In that case Save first asks for a name, and the
     * rename dialog's confirm performs the save.
     */
    private boolean isAdd = true;
    private AutoListModel.ContentBean scene;
    AutoListModel.ContentBean sceneNew;
    private AutoViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_test;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackNavConfirm(true, false); // 确认框，默认隐藏
        showRightText(getString(R.string.scene_save));
        viewModel = (AutoViewModel) BaseViewModel.ObserverCreate(viewModel, AutoViewModel.class);
        Bundle bundle = getIntent().getExtras();
         // getIntent().getExtras() must be non-null here, so every launcher has to put at least
         // one extra.
         if (getIntent().getExtras().getSerializable("scene") != null) {
            scene = (AutoListModel.ContentBean) bundle.getSerializable("scene");
        } //场景
        if (bundle.getSerializable("sceneIcon") != null) {
            // The value is checked with getSerializable but read with getString, so it must be
            // passed as a String holding a decimal integer for parseInt to accept it.
            sceneIcon = bundle.getString("sceneIcon"); //图标ID
            iconId = Integer.parseInt(sceneIcon);
        }
        // Edit path: the scene's actions fill the local list and saveList. Each action is also
        // handed to SceneModel before the actionData observer below is registered.
        if (bundle.getSerializable(SCENE_EDIT_INFO) != null) {
            isTag = false;
            scene = (AutoListModel.ContentBean) bundle.getSerializable(SCENE_EDIT_INFO);
            saveList = scene.getActionList();//场景中的动作列表
            actionListBeans.addAll(saveList);
            for (AutoTest.ActionListBean deviceListBean : saveList) {
                SceneModel.getInstance().updateAction(deviceListBean);
            }
        } else {
            isTag = true;
        }
        // A scene from either extra means edit mode. It shows the delete button and the name row,
        // takes the name and icon from the scene, and keeps its id as a string for saveScene and
        // delete.
        if (scene != null) {
            isAdd = false;
            btnDelScene.setVisibility(View.VISIBLE);
            llSceneName.setVisibility(View.VISIBLE);
            setTitle(R.string.scene_edit);
            sceneName = scene.getSceneName();
            sceneIcon = scene.getSceneIcon();
            tvSceneName.setText(sceneName);
            // The resource is looked up by name, so a scene icon of "3" loads "scene_3".
            ivSceneAvatar.setImageResource(AppUtils.getResource("scene_" + sceneIcon));
            iconId = Integer.parseInt(scene.getSceneIcon());
            id = String.valueOf(scene.getId());
        } else {
            isAdd = true;
            llSceneName.setVisibility(View.GONE);
            llSceneName.setVisibility(View.GONE);
            tvSceneName.setText(sceneName);
            ivSceneAvatar.setImageResource(AppUtils.getResource("scene_" + sceneIcon));
            btnDelScene.setVisibility(View.GONE);
            setTitle(R.string.scene_add);
        }
        // myAdapter is only assigned in initView further down. The callback still finds it,
        // because LiveData delivers only once the activity is at least started, which is after
        // onCreate returns.
        SceneModel.getInstance().actionData.observe(this, deviceAttrBeans -> {
            if (deviceAttrBeans.size() > 0) {
                if (isTag) {
                    showBack(true);
                }
            }
            // Both the working list and the static saveList now refer to the emitted list, so
            // later removals and position lookups act on it.
            actionListBeans = deviceAttrBeans;
            saveList = deviceAttrBeans;
            if (actionListBeans.size() > 0) {
                rlLine.setVisibility(View.GONE);
            } else {
                rlLine.setVisibility(View.VISIBLE);
            }

            myAdapter.setList(actionListBeans);
            if (actionListBeans.size() == 0) {
                if (isTag) {
                    showBack(false);
                }
            }
        });
        initView();

    }

    @OnClick({R.id.llSceneIcon, R.id.llSceneName, R.id.ivAdd, R.id.btnDelScene, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llSceneIcon: //修改图像
                Intent pIntent = new Intent();
                pIntent.setClass(AddTestActivity.this, SceneIconActivity.class);
                pIntent.putExtra("iconPosition", iconId);
                startActivityForResult(pIntent, 0);
                break;
            case R.id.llSceneName: //修改名称
                showReNameDialog();
                break;
            case R.id.ivAdd: //添加动作
                // At most 20 actions: with 19 the device picker opens, and with 20 a toast is
                // shown instead.
                if (actionListBeans.size() >= 20) {
                    ToastUtils.showShort(R.string.action_full_tip);
                    return;
                }
                showBack(true);
                sceneName = tvSceneName.getText().toString();
                sceneIcon = String.valueOf(iconId);
                // The current label and icon are copied into the scene so the next screens receive
                // the latest edits. In add mode the scene is null and only the icon string is
                // passed on.
                if (scene != null) {
                    scene.setSceneIcon(sceneIcon);
                    scene.setSceneName(sceneName);
                }

                SceneDeviceActivity.start(this, JsonCopy.copy(scene, AutoListEntity.ContentBean.class), sceneIcon);
                break;
            case R.id.btnDelScene: //删除场景
                List<Integer> ids = new ArrayList<>();
                // The loop runs once, giving a one-element list with this scene's id. id is set
                // only in edit mode, which is also the only mode where the delete button is
                // visible.
                for (int index = 0; index < 1; index++) {
                    ids.add(Integer.valueOf(id));
                }
                showDelSceneDialog(ids);
                break;
            case R.id.right_text:
                if (actionListBeans.size() == 0) {
                    ToastUtils.showShort(R.string.add_action_first);
                    return;
                }
                // The save only goes ahead when ViewUtil.isClickable(1000) returns true.
                if (ViewUtil.isClickable(1000)) {
                    // A new scene must be named first, and the name dialog's confirm then saves
                    // it. An existing scene saves directly.
                    if (isAdd) {
                        showReNameDialog();
                    } else {
                        saveScene();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showReNameDialog() {
        new MessageDialog.Builder(this)
                .setTitle(getString(R.string.scene_name))
                .setInputLength(30)
                .setInput(tvSceneName.getText().toString()).setConfirm(R.string.ensure)
                .setTip(getString(R.string.length_30))
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        showBack(true);
                        // The typed text is read from the dialog's own input view, not passed in
                        // by the builder.
                        EditText et = dialog.findViewById(R.id.et_dialog_message_input);
                        tvSceneName.setText(et.getText().toString());
                        if (scene != null) {
                            scene.setSceneName(tvSceneName.getText().toString());
                        }
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), et);
                        // In edit mode a rename only changes the label and the scene object, and
                        // it is stored on the next Save.
                        if (isAdd) {
                            saveScene();
                        }
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        EditText et = dialog.findViewById(R.id.et_dialog_message_input);
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), et);
                    }
                })
                .show();
    }

    public void showDelSceneDialog(List<Integer> ids) {
        new MessageDialog.Builder(this)
                .setTitle(R.string.delete_scene)
                .setInput(null)
                .setConfirm(R.string.delete)
                .setConfirmColor(getResources().getColor(R.color.text_color_red))
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // The outcome comes back through getDelState, observed in initView.
                        userSceneViewModel.deleteScene(ids);
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                })
                .show();
    }

    private void initView() {
        // The view model is created here, so any dialog confirm that uses it depends on initView
        // having run in onCreate.
        userSceneViewModel = (UserSceneViewModel) BaseViewModel.ObserverCreate(userSceneViewModel, UserSceneViewModel.class);
        userSceneViewModel.getDelState().observe(this, success -> { //删除场景
            // Only a successful delete is handled. It returns code 1002 and closes the screen, and
            // a failure leaves the screen unchanged.
            if (success) {
                ToastUtils.showShort(R.string.scene_delete_success);
                setResult(1002, new Intent());
                finish();
            }
        });
        userSceneViewModel.getAddState().observe(this, success -> { //添加场景
            // Success returns code 99, which matches startAdd's request code. Failure offers a
            // retry dialog.
            if (success) {
                ToastUtils.showShort(R.string.scene_save_success);
                setResult(99, new Intent());
                finish();
            } else {
                showReSaveDialog();
            }
        });

        // The layout-only constructor is used because it registers the child click ids tested
        // below.
        myAdapter = new ActionAdapter(R.layout.item_test);
        rvActionList.setLayoutManager(new LinearLayoutManager(this));//列表布局
        rvActionList.setHasFixedSize(true);
        rvActionList.setNestedScrollingEnabled(false);
        myAdapter.addData(actionListBeans);
        rvActionList.setAdapter(myAdapter);
        myAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.right || view.getId() == R.id.tvDelete) { //删除标记
                showBack(true);
                // After this, the adapter's rows are emptied, and they are refilled only by the
                // actionData observer's setList call.
                actionListBeans.remove(position);
                myAdapter.getData().clear();
                SceneModel.getInstance().removeAction(position);
            } else if (view.getId() == R.id.content) {
                // Actions whose status is -1 belong to deleted devices and cannot be edited. The
                // editor receives the action's position so it can be matched back to the list.
                if (saveList.get(position).getStatus() == -1) { //已删除的设备 不能在编辑
                    ToastUtils.showShort(R.string.device_delete_tip);
                } else {
                    sceneName = tvSceneName.getText().toString();
                    sceneIcon = String.valueOf(iconId);
                    if (scene != null) {
                        scene.setSceneIcon(sceneIcon);
                        scene.setSceneName(sceneName);
                    }
                    DeviceAttrActivity.startEdit(this, JsonCopy.copy(saveList.get(position), SceneEntity.ActionListBean.class), position, JsonCopy.copy(scene, AutoListEntity.ContentBean.class), sceneIcon);
                }
            }
        });
        if (actionListBeans.size() > 0) {
            rlLine.setVisibility(View.GONE);
        } else {
            rlLine.setVisibility(View.VISIBLE);
        }
    }

    public void showReSaveDialog() {
        new MessageDialog.Builder(this)
                .setMessage(getString(R.string.scene_save_failed))
                .setMessageSize(14)
                .setInput(null).setConfirm(getString(R.string.re_save))
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void confirm(Dialog dialog) {
                        // A retry still needs at least one action.
                        if (actionListBeans.size() == 0) {
                            ToastUtils.showShort(R.string.add_action_first);
                            return;
                        } else {
                            saveScene();
                        }
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                })
                .show();
    }

    private void saveScene() {
        AutoTest userSceneModel = new AutoTest();
        // Type 0, enabled switch 1 and sort 0 are fixed for every save. The name and icon are
        // taken from the label and iconId at this moment.
        userSceneModel.setSceneType(0);
        userSceneModel.setSceneName(tvSceneName.getText().toString());
        userSceneModel.setSceneSwitch(1);
        userSceneModel.setSceneIcon(String.valueOf(iconId));
        // The id is only set in edit mode, so a new scene is sent without an id through the same
        // addScene call.
        if (id != null && !"".equals(id)) {
            userSceneModel.setId(Integer.valueOf(id));
        }
        userSceneModel.setSort(0);
        userSceneModel.setActionList(actionListBeans);
        userSceneViewModel.addScene(userSceneModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen returning 101 is treated as the icon
        // picker. data must carry an "icon" int extra.
        if (resultCode == 101) {
            showBack(true);
            iconId = data.getExtras().getInt("icon");
            sceneIcon = String.valueOf(iconId);
            ivSceneAvatar.setImageResource(AppUtils.getResource("scene_" + sceneIcon));
        }
    }

    public static void startAdd(Activity activity, AutoListModel.ContentBean scene) {
        Intent intent = new Intent(activity, AddTestActivity.class);
        // The scene goes under SCENE_EDIT_INFO, which onCreate treats as the edit path whenever it
        // is non-null. A null scene leaves the screen in add mode.
        intent.putExtra(SCENE_EDIT_INFO, scene);
        activity.startActivityForResult(intent, 99);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the back confirmation is active, the back key shows the exit dialog and consumes
        // the event instead of closing the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isShow) {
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
     * Keeps isShow in step with the flag given to enableBackNavConfirm, because onKeyDown reads
     * isShow.
     */
    private void showBack(boolean isShow) {
        this.isShow = isShow;
        enableBackNavConfirm(true, isShow);
    }
}

/*
 * Screen for building a new scene or editing an existing one: it collects a name, an icon index
 * and a list of actions, then hands them to SceneViewModel to save or delete. The action list
 * lives in SceneDataModel's actionData, which this screen observes and mirrors into
 * actionListBeans and saveList, while SceneDeviceActivity and DeviceAttrActivity add or edit
 * actions in that shared model. initView decides add or edit mode from the intent and must run
 * before initData, whose adapter and observers read the fields it fills. The icon choice returns
 * from SceneIconActivity with result code 101. A successful save closes the screen with result
 * code 99, and a successful delete closes it with 1002.
 */
package com.gartara.jhome.activity.scene;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.lormerel.lib.http.model.AutoListEntity;
import cc.lormerel.lib.http.model.SceneEntity;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.adpter.ActionAdapter;
import com.gartara.jhome.data.SceneDataModel;
import com.gartara.jhome.data.develop.SceneViewModel;
import com.gartara.jhome.databinding.ActivitySceneAddBinding;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ViewUtil;
import com.gartara.jhome.utils.app.AppUtils;
import com.lormerel.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class SceneAddActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra key written by startAdd and read in initView; a scene under this key switches the
	 * screen to edit mode and preloads its actions.
	 */
	private static final String SCENE_EDIT_INFO = "scene_edit_info";

	private ActivitySceneAddBinding mBinding;

	ActionAdapter myAdapter;

	SceneViewModel mViewModel;
	/**
	 * Defaults for add mode; initView replaces sceneName with R.string.scene, and icon "0" selects
	 * drawable "scene_0" and preselects index 0 in SceneIconActivity.
	 */
	private String sceneName = "";
	private String sceneIcon = "0";
	/**
	 * Replaced by each list the shared model emits, so the 20-action cap and saveScene always use
	 * the latest emission.
	 */
	private List<SceneEntity.ActionListBean> actionListBeans = new ArrayList<>();
	/**
	 * Static, so it is shared across instances; after each emission it holds the same list as
	 * actionListBeans and is indexed by adapter position when an item is tapped.
	 */
	public static List<SceneEntity.ActionListBean> saveList = new ArrayList<>();

	private AutoListEntity.ContentBean scene;

	/**
	 * When true, the back key opens the exit dialog instead of leaving; it is changed only through
	 * showBackDialog.
	 */
	private boolean isShow = false;

	/**
	 * Server id of the edited scene as a string; it stays null in add mode, which makes saveScene
	 * leave the id unset.
	 */
	private String id;

	/**
	 * 未传入待编辑场景时为true，此时动作列表的变化决定返回按钮是否需要弹出确认框
	 */
	private boolean isTag = false;

	/**
	 * 判断是新增还是编辑
	 */
	private boolean isAdd = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBinding = ActivitySceneAddBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_del_scene:
				// The delete dialog takes a list of ids; the loop runs once, so the list holds
				// just this scene's id, which is set because the delete button is shown only in
				// edit mode.
				List<Integer> list = new ArrayList<>();
				for (int i = 0; i < 1; i++) {
					list.add(Integer.valueOf(id));
				}

				showDelSceneDialog(list);
				break;
			case R.id.iv_add:  //添加动作
				// Caps a scene at 20 actions: with 20 already present, the tap shows a toast and
				// the device picker does not open.
				if (actionListBeans.size() >= 20) {
					ToastUtils.showShort(getString(R.string.action_full_tip));
				} else {
					// Copies the current name and icon into the scene before handing it to the
					// picker; in add mode scene is null and only the icon travels along.
					sceneName = mBinding.tvSceneName.getText().toString();
					if (scene != null) {
						scene.setSceneIcon(sceneIcon);
						scene.setSceneName(sceneName);
					}
					SceneDeviceActivity.start(this, scene, sceneIcon);
				}
				break;
			case R.id.ll_scene_name:
				showReNameDialog();
				break;

			case R.id.ll_scene_icon:

				Intent intent = new Intent();
				intent.setClass(this, SceneIconActivity.class);
				// sceneIcon holds a numeric string; SceneIconActivity preselects that index and
				// returns the new one under result code 101.
				intent.putExtra("iconPosition", Integer.parseInt(sceneIcon));
				startActivityForResult(intent, 0);
				break;

		}

	}

	/**
	 * Name editor capped at 30 characters and prefilled with the current label. Confirming marks
	 * the screen as changed, writes the name to the label and to the scene, and hides the
	 * keyboard. In add mode it then saves at once, so in that mode the save button always passes
	 * through this dialog.
	 */
	private void showReNameDialog() {
		new MessageDialog.Builder(SceneAddActivity.this)
				.setTitle(getString(R.string.scene_name))
				/** 限制输入字符长度   */
				.setInputLength(30)
				.setInput(mBinding.tvSceneName.getText().toString())
				// 确定按钮文本
				.setConfirm(getString(R.string.ensure))
				.setTip(getString(R.string.length_30))
				.setCancel(getString(R.string.cancel))
				.setListener(new MessageDialog.OnListener() {
					@Override
					public void confirm(Dialog dialog) {
						showBackDialog(true);
						// 提取界面输入内容
						EditText view = dialog.findViewById(R.id.et_dialog_message_input);
						mBinding.tvSceneName.setText(view.getText().toString());
						if (scene != null) {
							scene.setSceneName(mBinding.tvSceneName.getText().toString());
						}

						SoftInputUtil.hideSoftInput(MyApplication.getContext(), view);

						if (isAdd) {
							saveScene();
						}
					}

					@Override
					public void cancel(Dialog dialog) {
						EditText view = dialog.findViewById(R.id.et_dialog_message_input);
						SoftInputUtil.hideSoftInput(MyApplication.getContext(), view);
					}
				}).show();
	}

	/**
	 * Confirming passes the ids to deleteScene; the outcome arrives through the getDelState
	 * observer registered in initData.
	 */
	public void showDelSceneDialog(List<Integer> list) {
		new MessageDialog.Builder(SceneAddActivity.this)
				.setTitle(getString(R.string.delete_scene))
				.setInput(null)
				// 确定按钮文本
				.setConfirm(getString(R.string.delete))
				.setConfirmColor(getResources().getColor(R.color.text_color_red))
				.setCancel(getString(R.string.cancel))
				.setListener(new MessageDialog.OnListener() {
					@Override
					public void confirm(Dialog dialog) {
						mViewModel.deleteScene(list);

					}

					@Override
					public void cancel(Dialog dialog) {
					}
				}).show();
	}

	private void initView() {
		sceneName = getString(R.string.scene);
		mViewModel = new ViewModelProvider(this).get(SceneViewModel.class);
		// 启用返回导航
		enableBackNavConfirm(false);
		// Saving requires at least one action and runs only when ViewUtil.isClickable(1000) allows
		// it. Add mode asks for a name first and saves on confirm, while edit mode saves directly.
		rightClick(getString(R.string.scene_save), view -> {
			if (actionListBeans.size() == 0) {
				ToastUtils.showShort(getString(R.string.add_action_first));
			} else {
				if (ViewUtil.isClickable(1000)) {
					if (isAdd) {
						showReNameDialog();
					} else {
						saveScene();
					}
				}
			}
		});

		mBinding.llSceneName.setOnClickListener(this);
		mBinding.llSceneIcon.setOnClickListener(this);
		mBinding.ivAdd.setOnClickListener(this);
		mBinding.btnDelScene.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle.getSerializable("scene") != null) {
			scene = (AutoListEntity.ContentBean) bundle.getSerializable("scene");
		}

		// The presence check uses getSerializable, but the value is read as a string.
		if (bundle.getSerializable("sceneIcon") != null) {
			sceneIcon = bundle.getString("sceneIcon");
		}

		// Edit info preloads the scene's actions into the local list and pushes each one into
		// SceneDataModel so later screens share them. isTag stays false, so emissions do not
		// toggle back confirmation.
		if (bundle.getSerializable("scene_edit_info") != null) {
			isTag = false;
			scene = (AutoListEntity.ContentBean) bundle.getSerializable("scene_edit_info");
			saveList = (List<SceneEntity.ActionListBean>) scene.getActionList();
			actionListBeans.addAll(saveList);

			for (SceneEntity.ActionListBean actionListBean : saveList) {
				SceneDataModel.getInstance().updateAction(actionListBean);
			}
		} else {
			isTag = true;
		}
		// A scene from either extra key means edit mode: the delete button and name row appear,
		// and the name, icon and id come from the scene.
		if (scene != null) {
			isAdd = false;
			mBinding.btnDelScene.setVisibility(View.VISIBLE);
			mBinding.llSceneName.setVisibility(View.VISIBLE);
			setTitle(getString(R.string.scene_edit));
			sceneName = scene.getSceneName();
			sceneIcon = scene.getSceneIcon();
			mBinding.tvSceneName.setText(sceneName);
			// The drawable is found by name, e.g. icon "3" gives "scene_3".
			mBinding.ivSceneAvatar.setImageResource(AppUtils.getResource("scene_" + sceneIcon));
			id = String.valueOf(scene.getId());
		} else {
			isAdd = true;
			mBinding.btnDelScene.setVisibility(View.GONE);
			mBinding.llSceneName.setVisibility(View.GONE);
			mBinding.tvSceneName.setText(sceneName);
			mBinding.ivSceneAvatar.setImageResource(AppUtils.getResource("scene_" + sceneIcon));

			setTitle(getString(R.string.scene_add));

		}

	}

	private void initData() {

		// Reacts to every change of the shared action list. When isTag is set, a non-empty list
		// enables back confirmation and an empty one disables it. Both list fields take the
		// emitted list, and rlLine shows only while it is empty.
		SceneDataModel.getInstance().actionData.observe(this, actionListBeans -> {
			if (actionListBeans.size() > 0 && isTag) {
				showBackDialog(true);
			}
			SceneAddActivity.this.actionListBeans = actionListBeans;
			SceneAddActivity.this.saveList = actionListBeans;
			if (actionListBeans.size() > 0) {
				mBinding.rlLine.setVisibility(View.GONE);
			} else {
				mBinding.rlLine.setVisibility(View.VISIBLE);
			}

			myAdapter.setList(actionListBeans);
			if (this.actionListBeans.size() == 0 && isTag) {
				showBackDialog(false);
			}


		});

		// A successful delete returns result code 1002 and closes the screen.
		mViewModel.getDelState().observe(this, b -> {
			if (b) {
				ToastUtils.showShort(getString(R.string.scene_delete_success));
				setResult(1002, new Intent());
				finish();
			}
		});

		// true returns result code 99 and closes the screen; false offers the retry dialog.
		mViewModel.getAddState().observe(this, b -> {
			if (b) {
				ToastUtils.showShort(getString(R.string.scene_save_success));
				setResult(99, new Intent());
				finish();
			} else {
				showReSaveDialog();
			}
		});

		myAdapter = new ActionAdapter(R.layout.item_test);
		mBinding.rvActionList.setLayoutManager(new LinearLayoutManager(this));
		mBinding.rvActionList.setHasFixedSize(true);
		mBinding.rvActionList.setNestedScrollingEnabled(false);
		// Seeds the adapter with the actions preloaded in initView before any emission arrives.
		myAdapter.addData(actionListBeans);
		mBinding.rvActionList.setAdapter(myAdapter);

		myAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			// Delete clears the adapter's data and removes the action from the shared model, whose
			// next emission refills the adapter through setList.
			if (view.getId() == R.id.right || view.getId() == R.id.tvDelete) {
				showBackDialog(true);
				myAdapter.getData().clear();
				SceneDataModel.getInstance().removeAction(position);
			} else if (view.getId() == R.id.content) {
				// Status -1 marks an action whose device is gone; those show a tip instead of
				// opening the editor.
				if (saveList.get(position).getStatus() == -1) {
					ToastUtils.showShort(getString(R.string.device_delete_tip));
				} else {
					sceneName = mBinding.tvSceneName.getText().toString();
					if (scene != null) {
						scene.setSceneIcon(sceneIcon);
						scene.setSceneName(sceneName);
					}
					DeviceAttrActivity.startEdit(this, saveList.get(position), position, scene, sceneIcon);
				}
			}
		});

		if (actionListBeans.size() > 0) {
			mBinding.rlLine.setVisibility(View.GONE);
		} else {
			mBinding.rlLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Retry prompt after a failed save; it checks again that at least one action exists.
	 */
	public void showReSaveDialog() {
		new MessageDialog.Builder(SceneAddActivity.this)
				.setMessage(getString(R.string.scene_save_failed))
				.setMessageSize(14)
				.setInput(null)
				// 确定按钮文本
				.setConfirm(getString(R.string.re_save))
				.setCancel(getString(R.string.cancel))
				.setListener(new MessageDialog.OnListener() {
					@Override
					public void confirm(Dialog dialog) {
						if (actionListBeans.size() == 0) {
							ToastUtils.showShort(getString(R.string.add_action_first));
						} else {
							saveScene();
						}
					}

					@Override
					public void cancel(Dialog dialog) {
					}
				}).show();
	}

	/**
	 * Builds the request with type 0, switch 1, sort 0 and the current label, icon and actions.
	 * The id is set only when known, so add mode creates a new scene. The result comes back
	 * through getAddState.
	 */
	private void saveScene() {
		SceneEntity sceneEntity = new SceneEntity();
		sceneEntity.setSceneType(0);
		sceneEntity.setSceneName(mBinding.tvSceneName.getText().toString());
		sceneEntity.setSceneSwitch(1);
		sceneEntity.setSceneIcon(sceneIcon);
		if (id != null && !"".equals(id)) {
			sceneEntity.setId(Integer.valueOf(id));
		}
		sceneEntity.setSort(0);
		sceneEntity.setActionList(actionListBeans);

		mViewModel.addScene(sceneEntity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the code SceneIconActivity returns with its choice; the new icon also marks the
		// screen as changed.
		if (resultCode == 101) {
			/**在这里获得返回的数据(新选的图标)*/
			showBackDialog(true);
			sceneIcon = String.valueOf(data.getExtras().getInt("icon"));
			mBinding.ivSceneAvatar.setImageResource(AppUtils.getResource("scene_"+sceneIcon));
		}
	}

	/**
	 * Request code 99; passing a null scene leaves the extra null, so initView falls back to add
	 * mode.
	 */
	public static void startAdd(Activity activity, AutoListEntity.ContentBean scene) {
		Intent addIntent = new Intent(activity, SceneAddActivity.class);
		addIntent.putExtra(SCENE_EDIT_INFO, scene);
		activity.startActivityForResult(addIntent, 99);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While isShow is true, the back key shows showExitDialog and consumes the event.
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
	 * Keeps the back-key flag and the toolbar back confirmation in step.
	 */
	private void showBackDialog(boolean isShow) {
		this.isShow = isShow;
		enableBackNavConfirm(isShow);
	}

}

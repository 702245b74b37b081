/*
 * Lists the devices that can be added to a scene and opens DeviceAttrActivity for the tapped
 * device, passing along the scene and icon it received. SceneViewModel loads the list at startup
 * and again on pull-to-refresh. One observer switches between the list and the empty view based on
 * load success, and another replaces the adapter data and keeps list in step for item clicks.
 */
package com.gartara.jhome.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.lormerel.lib.http.model.AutoListEntity;
import cc.lormerel.lib.http.model.SceneDeviceBean;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.adpter.scene.SceneDeviceListAdapter;
import com.gartara.jhome.data.develop.SceneViewModel;
import com.gartara.jhome.databinding.ActivitySceneDeviceBinding;

import java.util.List;

public class SceneDeviceActivity extends BaseActivity {

	private ActivitySceneDeviceBinding mBinding;

	SceneViewModel mViewModel;

	private SceneDeviceListAdapter mSceneDeviceListAdapter;

	/**
	 * Latest loaded devices; the item click handler indexes into it by position, so it is filled
	 * before any row exists to tap.
	 */
	private List<SceneDeviceBean.ContentBean> list;

	private AutoListEntity.ContentBean scene;

	private String sceneIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewModel = new ViewModelProvider(this).get(SceneViewModel.class);
		mBinding = ActivitySceneDeviceBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());

		initView();
		initData();
		initRefresh();
	}

	private void initView() {
		enableBackNav(true);
		setTitle(getString(R.string.select_device));
	}

	private void initData() {

		Bundle bundle = getIntent().getExtras();
		// Both extras come from start; scene is null when the scene has not been saved yet.
		if (bundle.getSerializable("scene") != null) {
			scene = (AutoListEntity.ContentBean) bundle.getSerializable("scene");
		}

		if (bundle.getSerializable("sceneIcon") != null) {
			sceneIcon = bundle.getString("sceneIcon");
		}

		mSceneDeviceListAdapter = new SceneDeviceListAdapter(R.layout.scene_device_item);
		mBinding.rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
		mBinding.rvDeviceList.setHasFixedSize(true);
		mBinding.rvDeviceList.setNestedScrollingEnabled(false);
		mBinding.rvDeviceList.setAdapter(mSceneDeviceListAdapter);

		mSceneDeviceListAdapter.setOnItemClickListener((adapter, view, position) ->
				DeviceAttrActivity.startAdd(this, list.get(position), scene, sceneIcon));

		mViewModel.getSceneDeviceList();

		// Ends any running pull-to-refresh first, then shows the list on success or the empty view
		// on failure.
		mViewModel.getSceneDeviceState().observe(this, b -> {
			if (mBinding.refreshLayout.isRefreshing()) {
				mBinding.refreshLayout.finishRefresh();
			}
			if (b) {
				mBinding.refreshLayout.setVisibility(View.VISIBLE);
				mBinding.noDataLinear.setVisibility(View.GONE);
			} else {
				mBinding.refreshLayout.setVisibility(View.GONE);
				mBinding.noDataLinear.setVisibility(View.VISIBLE);
			}

		});


		mViewModel.getSceneDeviceLiveData().observe(this, bean -> {
			// Clear-then-add replaces rather than appends, so repeated refreshes do not duplicate
			// rows.
			mSceneDeviceListAdapter.getData().clear();
			mSceneDeviceListAdapter.addData(bean.getContent());
			list = bean.getContent();
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 105 only redraws the current rows; it does not reload the list.
		if (resultCode == 105) {
			mSceneDeviceListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Started without a result request, so this screen's result is not delivered back to the
	 * caller.
	 */
	public static void start(Activity activity, AutoListEntity.ContentBean scene,String sceneIcon) {
		Intent addIntent = new Intent(activity, SceneDeviceActivity.class);
		addIntent.putExtra("scene", scene);
		addIntent.putExtra("sceneIcon", sceneIcon);
		activity.startActivity(addIntent);
	}

	/**
	 * 初始化下拉刷新
	 */
	private void initRefresh() {

		/**
		 * 下拉刷新
		 */
		mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
			// Reruns the same load; the state observer ends the refresh animation.
			mViewModel.getSceneDeviceList();
		});

	}
}

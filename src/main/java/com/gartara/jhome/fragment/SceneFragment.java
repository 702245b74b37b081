/*
 * Lists the user's scenes in one column, opens a scene for editing on item tap, and runs it
 * manually from its open button. SceneViewModel publishes three LiveData: a flag for list versus
 * empty view, the scene list, and the manual-run result. The list reloads page 0 on start, resume,
 * pull and after a successful run. The static sceneList holds the latest content, and the click
 * handlers index it by position.
 */
package com.gartara.jhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.lormerel.lib.http.model.AutoListEntity;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.scene.SceneAddActivity;
import com.gartara.jhome.adpter.scene.SceneListAdapter;
import com.gartara.jhome.data.SceneDataModel;
import com.gartara.jhome.data.develop.SceneViewModel;
import com.gartara.jhome.databinding.FragmentSceneBinding;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends BaseNewFragment {
    /**
     * Replaced by reference with each loaded content list, the same list given to the adapter, so
     * adapter positions index into it.
     */
    public static List<AutoListEntity.ContentBean> sceneList = new ArrayList<>();
    SceneViewModel mViewModel;
    private FragmentSceneBinding mBinding;
    private SceneListAdapter mSceneListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = FragmentSceneBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView(View view) {
        mViewModel = new ViewModelProvider(this).get(SceneViewModel.class);
        initSceneView();
        initRefresh();
    }

    private void initSceneView() {


        mSceneListAdapter = new SceneListAdapter(R.layout.scene_list_adpter);
        // Span count 1 makes the grid a single vertical column.
        mBinding.rvSceneList.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));
        mBinding.rvSceneList.setHasFixedSize(true);
        mBinding.rvSceneList.setNestedScrollingEnabled(false);
        mBinding.rvSceneList.setAdapter(mSceneListAdapter);
        mSceneListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Shared scene edit state is cleared before the editor opens with the tapped scene.
            SceneDataModel.getInstance().clear();
            SceneAddActivity.startAdd(getActivity(), sceneList.get(position));
        });
        mSceneListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ivOpen:
                    // Taps that ViewUtil.isClickable rejects within its 1500 window show a tip
                    // instead of running the scene.
                    if (ViewUtil.isClickable(1500)) {
                        mViewModel.manualScene(sceneList.get(position).getId());
                    } else {
                        ToastUtils.showShort(getString(R.string.fast_click_tip));
                    }
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // Ends any refresh; true shows the list and false the empty-state view.
        mViewModel.getSceneState().observe(this, state -> {
            if (mBinding.refreshLayout.isRefreshing()) {
                mBinding.refreshLayout.finishRefresh();
            }
            if (state) {
                mBinding.refreshLayout.setVisibility(View.VISIBLE);
                mBinding.noDataLinear.setVisibility(View.GONE);
            } else {
                mBinding.refreshLayout.setVisibility(View.GONE);
                mBinding.noDataLinear.setVisibility(View.VISIBLE);
            }
        });
        mViewModel.getSceneLiveData().observe(this, autoListEntity -> {
            mSceneListAdapter.getData().clear();
            // The adapter is cleared and refilled, then reattached below.
            mSceneListAdapter.addData(autoListEntity.getContent());
            sceneList = autoListEntity.getContent();
            if (sceneList.size() > 0) {
                mBinding.noDataLinear.setVisibility(View.GONE);

            } else {
                mBinding.noDataLinear.setVisibility(View.VISIBLE);
            }
            mBinding.rvSceneList.setAdapter(mSceneListAdapter);
        });
        mViewModel.getManualSceneState().observe(this, state -> {
            if (state) {
                ToastUtils.showShort(getString(R.string.scene_success));
                // A successful run reloads page 0 so the list reflects the new state.
                mViewModel.getSceneList(0);
            } else {
                ToastUtils.showShort(getString(R.string.scene_failed));
            }
        });
        if (isLogin()) {
            mViewModel.getSceneList(0);
        }
    }

    @Override
    protected Boolean isShowTitleBar() {
        return false;
    }

    private void initRefresh() {
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (isLogin()) {
                mViewModel.getSceneList(0);
            } else {
                // When logged out, setting false shows the empty-state view through the same
                // observer in initData.
                mViewModel.getSceneState().setValue(false);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every resume, in addition to the first load in initData.
        if (isLogin()) {
            mViewModel.getSceneList(0);
        } else {
            mViewModel.getSceneState().setValue(false);
        }
        super.onResume();
    }
}

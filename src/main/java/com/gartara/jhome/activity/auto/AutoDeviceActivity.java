/*
 * Shows a refreshable list of scene devices and, when one is tapped, opens the attribute screen
 * that matches how this screen was launched: time, range or action. Each static starter records
 * that mode in the static autoType and passes the automation bean as the "auto" extra. onCreate
 * builds the view model, reads the extra, wires the adapter and click handler, requests the device
 * list, and then installs pull-to-refresh. Two LiveData streams drive the screen: one switches
 * between the list and the empty placeholder, and the other replaces the adapter items and the
 * list that clicks index into.
 */
package com.gartara.jhome.activity.auto;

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
import com.gartara.jhome.adpter.scene.AutoDeviceListAdapter;
import com.gartara.jhome.data.develop.SceneViewModel;
import com.gartara.jhome.databinding.ActivityAutoDeviceBinding;

import java.util.List;

public class AutoDeviceActivity extends BaseActivity {
    /**
     * Mode shared by every instance: 1 for time, 2 for range, any other value for action. Each
     * starter sets it before launching, so the most recent starter call decides what a tap opens.
     */
    public static int autoType = 1;
    SceneViewModel mViewModel;
    private ActivityAutoDeviceBinding mBinding;
    private AutoDeviceListAdapter mAutoDeviceListAdapter;
    private AutoListEntity.ContentBean auto;
    /**
     * Holds the latest device content so that a click position maps to the same item the adapter
     * shows.
     */
    private List<SceneDeviceBean.ContentBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAutoDeviceBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        initData();
        initRefresh();
    }

    private void initView() {

        mViewModel = new ViewModelProvider(this).get(SceneViewModel.class);
        enableBackNav(true);
        setTitle(getString(R.string.select_device));
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // When the extra is absent, auto stays null and is passed on to the attribute screen as
        // null.
        if (getIntent().getExtras().getSerializable("auto") != null) {
            auto = (AutoListEntity.ContentBean) extras.getSerializable("auto");
        }
        mAutoDeviceListAdapter = new AutoDeviceListAdapter(R.layout.scene_device_item);
        mBinding.rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvDeviceList.setHasFixedSize(true);
        mBinding.rvDeviceList.setNestedScrollingEnabled(false);
        mBinding.rvDeviceList.setAdapter(mAutoDeviceListAdapter);
        mAutoDeviceListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The branch follows the mode set by the starter. For example, after startRange sets
            // 2, a tap on row 0 calls startAddRangeAttr with list.get(0).
            if (autoType == 1) {
                AutoAttrActivity.startAddTimeAttr(this, list.get(position), auto);
            } else if (autoType == 2) {
                AutoAttrActivity.startAddRangeAttr(this, list.get(position), auto);
            } else {
                AutoAttrActivity.startAddActionAttr(this, list.get(position), auto);
            }
        });
        // The request goes out before the observers below are attached; results arrive through
        // LiveData, which gives a newly attached observer the latest value.
        mViewModel.getSceneDeviceList();
        mViewModel.getSceneDeviceState().observe(this, hasDevice -> {
            // Stops the spinner started by pull-to-refresh in initRefresh; on a first load nothing
            // is refreshing, so this is skipped.
            if (mBinding.refreshLayout.isRefreshing()) {
                mBinding.refreshLayout.finishRefresh();
            }
            if (hasDevice) {
                mBinding.refreshLayout.setVisibility(View.VISIBLE);
                mBinding.noDataLinear.setVisibility(View.GONE);
            } else {
                mBinding.refreshLayout.setVisibility(View.GONE);
                mBinding.noDataLinear.setVisibility(View.VISIBLE);
            }
        });

        mViewModel.getSceneDeviceLiveData().observe(this, bean -> {
            // Clearing first makes each response replace the rows instead of appending to them.
            mAutoDeviceListAdapter.getData().clear();
            mAutoDeviceListAdapter.addData(bean.getContent());
            list = bean.getContent();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 105 only redraws the current rows; it does not request new data.
        if (resultCode == 105) {
            mAutoDeviceListAdapter.notifyDataSetChanged();
        }
    }

    public static void startTime(Activity activity, AutoListEntity.ContentBean contentBean) {
        autoType = 1;
        Intent intent = new Intent(activity, AutoDeviceActivity.class);
        intent.putExtra("auto", contentBean);
        activity.startActivity(intent);
    }

    public static void startRange(Activity activity, AutoListEntity.ContentBean auto) {
        autoType = 2;
        Intent intent = new Intent(activity, AutoDeviceActivity.class);
        intent.putExtra("auto", auto);
        activity.startActivity(intent);
    }

    public static void startAction(Activity activity, AutoListEntity.ContentBean auto) {
        autoType = 3;
        Intent intent = new Intent(activity, AutoDeviceActivity.class);
        intent.putExtra("auto", auto);
        activity.startActivity(intent);
    }

    /**
     * 刷新设备的集合
     */
    private void initRefresh() {
        // A pull reissues the same request, and the observers from initData then update the rows
        // and stop the spinner.
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> mViewModel.getSceneDeviceList());
    }
}

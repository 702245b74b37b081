/*
 * Picker for the kind of condition to add. It takes the automation from the "auto" extra and
 * passes it unchanged to the time range editor or to the device picker in range mode.
 */
package com.gartara.jhome.activity.auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.lormerel.lib.http.model.AutoListEntity;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.databinding.ActivityAddTimeRangeBinding;

public class AddTimeRangeActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAddTimeRangeBinding mBinding;
    private AutoListEntity.ContentBean auto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAddTimeRangeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        enableBackNav(true);
        setTitle(getString(R.string.add_condition));
        Bundle mBundle = getIntent().getExtras();
        // getExtras() is dereferenced without a null check, so this screen must be opened with
        // extras, as start does.
        if (getIntent().getExtras().getSerializable("auto") != null)
            auto = (AutoListEntity.ContentBean) mBundle.getSerializable("auto");
        mBinding.llTime.setOnClickListener(this);
        mBinding.llDeviceAction.setOnClickListener(this);
    }


    /**
     * Plain startActivity, so no result code returns to the caller.
     */
    public static void start(Activity activity, AutoListEntity.ContentBean auto) {
        Intent intent = new Intent(activity, AddTimeRangeActivity.class);
        intent.putExtra("auto", auto);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                //设置时间范围条件
                AutoRangeActivity.startAdd(this, auto);
                break;
            case R.id.ll_device_action:
                // 设备属性条件
                AutoDeviceActivity.startRange(this, auto);
                break;
        }
    }


}

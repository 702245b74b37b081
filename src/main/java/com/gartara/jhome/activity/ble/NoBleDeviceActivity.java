/*
 * Static help screen shown when no BLE device is found. It enables the back arrow, sets the title,
 * and fills two headings and two body texts from string resources; actionStart is the entry point.
 */
package com.gartara.jhome.activity.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.databinding.ActivityNoBleDeviceBinding;

public class NoBleDeviceActivity extends BaseActivity {

    private ActivityNoBleDeviceBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityNoBleDeviceBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        enableBackNav(true);
        setTitle(getString(R.string.device_not_found));
        mBinding.tvTitle1.setText(getResources().getString(R.string.device_not_found_title1));
        mBinding.tvTitle2.setText(getResources().getString(R.string.device_not_found_title2));
        mBinding.tvMake1.setText(getResources().getString(R.string.device_not_found_context1));
        mBinding.tvMake2.setText(getResources().getString(R.string.device_not_found_context2));
    }

    public static void actionStart(Context context) {
        // No extras are passed, because the screen needs nothing from its caller.
        Intent intent = new Intent(context, NoBleDeviceActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Shows a read-only detail page for one device handed over in the launching intent under the
 * "DeviceInfo" key. onCreate inflates the view binding and sets it as content, then initView reads
 * the device and sets the title and back navigation. initData then fills the rows from that
 * device, so the order matters: initData dereferences the device that initView assigns.
 */
package com.gartara.jhome.activity.device;

import android.os.Bundle;
import android.view.View;

import cc.lormerel.lib.http.model.Device;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.databinding.ActivityDeviceDetailBinding;
import com.gartara.jhome.utils.DateUtil;

public class DeviceDetailActivity extends BaseActivity {


    Device device;
    private ActivityDeviceDetailBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDeviceDetailBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        initData();
    }

    private void initView() {
        // Precondition: the intent must carry this extra. initData uses device without a null
        // check.
        device = (Device) getIntent().getSerializableExtra("DeviceInfo");
        setTitle(getString(R.string.device_detail));
        enableBackNav(true);
    }

    private void initData() {
        mBinding.itemBindTime.setRightMessage(DateUtil.convertGMTToLoacale(device.getBindTime()));
        mBinding.itemDeviceId.setRightMessage(device.getDeviceId());
        // The address row is blanked and then hidden, so this screen shows only bind time, id and
        // serial number.
        mBinding.itemDeviceAddress.setRightMessage("");
        mBinding.itemDeviceSn.setRightMessage(device.getDeviceSn());

        mBinding.itemDeviceAddress.setVisibility(View.GONE);
    }


}

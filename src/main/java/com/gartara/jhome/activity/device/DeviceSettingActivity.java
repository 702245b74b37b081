/*
 * Settings screen for one device, offering rename, a detail page and unbind. The start method
 * packs the device under DEVICE_KEY, initView reads it back and routes clicks on three views to
 * onClick, and initData obtains the DeviceModel view model. Rename and unbind each open a
 * MessageDialog. Its confirm callback calls the view model and observes the returned LiveData
 * against this activity's lifecycle. A successful rename updates the row and the shared
 * deviceWebData on DeviceModel.getInstance(), and a successful unbind returns to MainActivity.
 */
package com.gartara.jhome.activity.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.lormerel.lib.http.control.DeviceWebData;
import cc.lormerel.lib.http.model.Device;
import cc.lormerel.lib.http.model.DeviceBean;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.data.develop.DeviceModel;
import com.gartara.jhome.databinding.ActivityDeviceSettingBinding;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.lormerel.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettingActivity extends BaseActivity implements View.OnClickListener {



    /**
     * The same key is written by start and read by initView, so both sides must keep using this
     * constant.
     */
    private static final String DEVICE_KEY = "dsa:device";

    /**
     * The device is read back with getSerializableExtra, so it travels as a Serializable extra.
     */
    public static void start(Activity activity, Device device) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra(DEVICE_KEY, device);
        activity.startActivity(intent);
    }

    DeviceModel mViewModel;
    Device device;
    private ActivityDeviceSettingBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDeviceSettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        initData();
    }

    private void initView() {
        device = (Device) getIntent().getSerializableExtra(DEVICE_KEY);

        setTitle(getResources().getString(R.string.setting));

        enableBackNav(true);

        mBinding.itemDeviceName.setOnClickListener(this);
        mBinding.itemDeviceDetail.setOnClickListener(this);
        mBinding.btnUnbind.setOnClickListener(this);
    }

    private void initData() {
        // ViewModelProvider scopes the model to this activity, so it is retained across
        // configuration changes.
        mViewModel = new ViewModelProvider(this).get(DeviceModel.class);

        mBinding.itemDeviceName.setRightMessage(device.getLocaleDeviceName(this));
    }

    @Override
    public void onClick(View view) {
        // Clicks from views other than these three ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.item_device_name:
                showChangeDialog();
                break;
            case R.id.item_device_detail:
                Intent intent = new Intent(this, DeviceDetailActivity.class);
                // This key must match the one DeviceDetailActivity reads in initView.
                intent.putExtra("DeviceInfo", device);
                startActivity(intent);
                break;
            case R.id.btn_unbind:
                showDelDialog();
                break;
        }
    }

    private void showDelDialog() {
        new MessageDialog.Builder(this)
                .setTitle(getString(R.string.unbind_tip))
                .setInput(null)
                .setMessage(null)
                .setConfirm(getString(R.string.confirm))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // The unbind call takes a list of ids, so this sends a one-element list
                        // holding this device's deviceId.
                        List<String> mDeviceNames = new ArrayList<>();
                        mDeviceNames.add(device.getDeviceId());

                        mViewModel.deviceUnBind(mDeviceNames).observe(DeviceSettingActivity.this, new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean bUnBindSuccess) {
                                // The emitted Boolean is unboxed here, so the LiveData must not
                                // emit null.
                                if (bUnBindSuccess) {
                                    ToastUtils.showShort(getString(R.string.unbind_success));
                                    Intent intent = new Intent(DeviceSettingActivity.this, MainActivity.class);
                                    // If MainActivity is already in the back stack, CLEAR_TOP
                                    // finishes the activities above it, including this one.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showShort(getString(R.string.unbind_fail));
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }

                })
                .show();
    }


    private void showChangeDialog() {
        new MessageDialog.Builder(this)
                .setTitle(getString(R.string.update_device_name_text))
                .setInput(device.getDeviceName() != null ? device.getDeviceName() : "")
                .setConfirm(getString(R.string.confirm))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // The waiting dialog is dismissed only inside onChanged, so it stays up
                        // until the LiveData emits.
                        showWaitingDialog(getString(R.string.loading));
                        EditText et = dialog.findViewById(R.id.et_dialog_message_input);
                        // The name goes into a field because the observer below reads it later. A
                        // second confirm before the result arrives overwrites it.
                        newName = et.getText().toString();

                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setDeviceName(newName);
                        // The rename request identifies the device by getId, not by the deviceId
                        // that unbind uses.
                        deviceBean.setId("" + device.getId());

                        mViewModel.editDeviceName(deviceBean).observe(DeviceSettingActivity.this, new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean bChange) {
                                // When onChanged already runs on the main thread, runOnUiThread
                                // executes the block immediately.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissWaitingDialog();
                                        if (bChange) {
                                            ToastUtils.showShort(getString(R.string.change_success));
                                            mBinding.itemDeviceName.setRightMessage(newName);

                                            // The singleton's current value is changed in place
                                            // and then re-posted, so observers of deviceWebData
                                            // receive the new name.
                                            DeviceWebData deviceWebData = DeviceModel.getInstance().deviceWebData.getValue();
                                            deviceWebData.getInfo().setDeviceName(newName);
                                            // The display name falls back to the product name when
                                            // the new name is empty. For example, "" shows the
                                            // product name, while "Lamp" shows "Lamp".
                                            deviceWebData.getInfo().setDisplayName(TextUtils.isEmpty(newName) ? deviceWebData.getInfo().getProductName() : newName);
                                            DeviceModel.getInstance().deviceWebData.postValue(deviceWebData);
                                        }
                                    }
                                });
                            }
                        });

                        // The keyboard is hidden as soon as the request starts, without waiting
                        // for the result.
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), et);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        EditText et = dialog.findViewById(R.id.et_dialog_message_input);
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), et);
                    }

                })
                .show();
    }

    /**
     * Holds the most recently confirmed name. confirm writes it and the observer reads it.
     */
    String newName = "";

}

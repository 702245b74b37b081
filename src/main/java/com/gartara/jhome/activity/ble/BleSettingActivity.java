/*
 * Settings screen for one BLE device. start packs a Device and its DeviceWebData.DeviceData into
 * the intent; initView reads them back and wires three rows, and initData shows the localized
 * name. Clicks open the detail screen, a rename dialog or an unbind confirmation. Rename sends the
 * new name through DeviceModel.editDeviceName and pushes the updated DeviceData into
 * deviceInfoChange. Unbind calls deviceUnBind, prunes the static DeviceFragment.deviceList and
 * returns to MainActivity.
 */
package com.gartara.jhome.activity.ble;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import cc.lormerel.lib.http.control.DeviceWebData;
import cc.lormerel.lib.http.model.Device;
import cc.lormerel.lib.http.model.DeviceBean;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.activity.device.DeviceDetailActivity;
import com.gartara.jhome.data.develop.DeviceModel;
import com.gartara.jhome.databinding.ActivityDeviceSettingBinding;
import com.gartara.jhome.fragment.DeviceFragment;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.lormerel.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class BleSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String DEVICE_KEY = "dsa:device";
    private static final String DEVICE_INFO = "ble_info";

    private ActivityDeviceSettingBinding mBinding;
    DeviceModel mViewModel;
    String newName = "";
    Device device;
    DeviceModel deviceViewModel;
    DeviceWebData.DeviceData deviceData;

    private List<Device> deviceList = new ArrayList<>();

    /**
     * Both objects travel as Serializable extras under DEVICE_KEY and DEVICE_INFO, and initView
     * casts them back; opening the screen without them leaves device null, and initData fails.
     */
    public static void start(Activity activity, Device device, DeviceWebData.DeviceData deviceData) {
        Intent intent = new Intent(activity, BleSettingActivity.class);
        intent.putExtra(DEVICE_KEY, device);
        intent.putExtra(DEVICE_INFO, deviceData);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDeviceSettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // initView must run first because initData reads the device it loads from the intent.
        initView();
        initData();
    }

    private void initView() {
        device = (Device) getIntent().getSerializableExtra(DEVICE_KEY);
        deviceData = (DeviceWebData.DeviceData) getIntent().getSerializableExtra(DEVICE_INFO);
        setTitle(getString(R.string.setting));
        enableBackNav(true);
        mBinding.itemDeviceName.setOnClickListener(this);
        mBinding.itemDeviceDetail.setOnClickListener(this);
        mBinding.btnUnbind.setOnClickListener(this);
    }

    private void initData() {
        // Scoped to this activity by ViewModelProvider; the rename path reaches deviceInfoChange
        // through DeviceModel.getInstance() instead.
        mViewModel = new ViewModelProvider(this).get(DeviceModel.class);
        mBinding.itemDeviceName.setRightMessage(device.getLocaleDeviceName(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.item_device_detail:
                Intent intent = new Intent(BleSettingActivity.this, DeviceDetailActivity.class);
                // DeviceDetailActivity receives the whole Device under the "DeviceInfo" key.
                intent.putExtra("DeviceInfo", device);
                startActivity(intent);
                break;
            case R.id.item_device_name:
                showChangeDialog();
                break;
            case R.id.btn_unbind:
                showDelDialog();
                break;
        }
    }

    private void showDelDialog() {
        new MessageDialog.Builder(this)
                // 标题可以不用填写
                .setTitle(getString(R.string.unbind_tip))
                // 内容可以不用填写
                .setInput(null)
                .setMessage(null)
                // 确定按钮文本
                .setConfirm(getString(R.string.confirm))
                // 设置 null 表示不显示取消按钮
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // deviceUnBind takes a list of ids; this screen always sends exactly one.
                        List<String> list = new ArrayList<>();
                        list.add(device.getDeviceId());
                        // This activity is the observer's lifecycle owner, so the callback runs
                        // only while the activity is active and is removed when it is destroyed.
                        mViewModel.deviceUnBind(list).observe(BleSettingActivity.this, success -> {
                            if (success) {
                                // Drops the unbound device from the list that DeviceFragment holds
                                // statically, so that list no longer contains it when MainActivity
                                // returns.
                                for (int i = 0; i < DeviceFragment.deviceList.size(); i++) {
                                    if (DeviceFragment.deviceList.get(i).getDeviceId().equals(list.get(0))) {
                                        DeviceFragment.deviceList.remove(i);
                                    }
                                }
                                ToastUtils.showShort(getString(R.string.unbind_success));
                                Intent intent = new Intent(BleSettingActivity.this, MainActivity.class);
                                // CLEAR_TOP finishes the activities stacked above an existing
                                // MainActivity in the task, so this settings screen closes with
                                // the others.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort(getString(R.string.unbind_fail));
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
                // 标题可以不用填写
                .setTitle(getString(R.string.update_device_name_text))
                // 内容可以不用填写
                .setInput(device.getDeviceName() != null ? device.getDeviceName() : "")
                // 确定按钮文本
                .setConfirm(getString(R.string.confirm))
                // 设置 null 表示不显示取消按钮
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        showWaitingDialog(getString(R.string.loading));
                        EditText editText = dialog.findViewById(R.id.et_dialog_message_input);
                        newName = editText.getText().toString();

                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setDeviceName(newName);
                        // The numeric id becomes a string by concatenation; for example, 42
                        // becomes "42".
                        deviceBean.setId(device.getId() + "");
                        mViewModel.editDeviceName(deviceBean).observe(BleSettingActivity.this, success -> {
                            // The UI updates are wrapped in runOnUiThread, so they run on the main
                            // thread whatever thread delivers the result.
                            runOnUiThread(() -> {
                                dismissWaitingDialog();
                                if (success) {
                                    ToastUtils.showShort(getString(R.string.change_success));
                                    mBinding.itemDeviceName.setRightMessage(newName);

                                    deviceData.setDeviceName(newName);
                                    // An empty name falls back to the product name for display: "" shows
                                    // getProductName(), while "Lamp" shows "Lamp". deviceName itself keeps the
                                    // empty value.
                                    deviceData.setDisplayName(TextUtils.isEmpty(newName)? deviceData.getProductName(): newName);
                                    // postValue hands the changed DeviceData to every observer of
                                    // deviceInfoChange and can be called from any thread.
                                    DeviceModel.getInstance().deviceInfoChange.postValue(deviceData);
                                }
                            });
                        });
                        // The keyboard opened for the input is hidden on both confirm and cancel.
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), editText);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        EditText editText = dialog.findViewById(R.id.et_dialog_message_input);
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), editText);
                    }
                })
                .show();
    }
}

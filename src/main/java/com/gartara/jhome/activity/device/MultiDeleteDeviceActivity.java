/*
 * Lets the user pick devices in a two-column grid, then unbind every picked device or rename
 * exactly one of them. Selection is kept in three places that must stay in step: each Device's
 * check flag in the adapter list, the same flag in the static DeviceFragment.deviceList, and the
 * counter checkCount. The counter is pushed into mViewModel.checkCount so an observer can rewrite
 * the title. Item clicks toggle one device and the all_chose button toggles every device through
 * setAllCheckStatus. The delete and rename buttons check checkCount before opening a MessageDialog
 * whose confirm callback calls the view model.
 */
package com.gartara.jhome.activity.device;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.lormerel.lib.http.model.Device;
import cc.lormerel.lib.http.model.DeviceBean;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.adpter.DeviceListAdapter;
import com.gartara.jhome.data.develop.DeviceModel;
import com.gartara.jhome.databinding.ActivityMuiltDeleteDeviceBinding;
import com.gartara.jhome.fragment.DeviceFragment;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.lormerel.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiDeleteDeviceActivity extends BaseActivity implements View.OnClickListener {
    private ActivityMuiltDeleteDeviceBinding mBinding;
    private DeviceListAdapter mDeviceListAdapter;
    DeviceModel mViewModel;
    /**
     * Target of a rename: set on every item click, then overwritten in the rename branch by the
     * first checked device, so showChangeDialog always acts on the selected device.
     */
    Device device;
    /**
     * Meant to equal the number of checked devices; each toggle adds or subtracts one,
     * setAllCheckStatus sets it to the list size or zero, and a successful delete resets it to
     * zero.
     */
    private int checkCount = 0;
    /**
     * Tracks whether the all_chose button currently means "cancel all"; it becomes true when
     * manual toggles reach the full count and false on any uncheck.
     */
    private boolean isAllCheck = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMuiltDeleteDeviceBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // initView must run first because it creates mDeviceListAdapter, which initData clears
        // immediately.
        initView();
        initData();
    }
    private void initView() {
        mBinding.allChose.setOnClickListener(this);
        mBinding.rename.setOnClickListener(this);
        mBinding.back.setOnClickListener(this);
        mBinding.delete.setOnClickListener(this);
        initDevicesView();
    }
    private void initData() {
        mViewModel = new ViewModelProvider(this).get(DeviceModel.class);
        mDeviceListAdapter.getData().clear();
        // Seeds the LiveData so the title reads have_chose, then 0, then item before any click.
        mViewModel.checkCount.setValue(checkCount);
        mViewModel.checkCount.observe(this, integer -> {
            String title = getResources().getString(R.string.have_chose) + " " +integer+" "+getResources().getString(R.string.item);
            mBinding.title.setText(title);
        });
            // Every emitted list replaces the adapter data and clears all selection, so a fresh
            // list always starts with the counter at zero.
            mViewModel.getUserDeviceList().observe(this,data->{
                mDeviceListAdapter.setList(data);
                setAllCheckStatus(false);
            });
    }

    private void initDevicesView() {
        mDeviceListAdapter = new DeviceListAdapter(R.layout.deivice_list_adpter,false,true);
        // Two spans in vertical orientation (the value 1 is RecyclerView.VERTICAL), not reversed.
        mBinding.deviceRecycler.setLayoutManager(new GridLayoutManager(this, 2,1,false));
        mBinding.deviceRecycler.setHasFixedSize(true);
        mBinding.deviceRecycler.setNestedScrollingEnabled(false);
        mBinding.deviceRecycler.setAdapter(mDeviceListAdapter);
        // Toggles one device and mirrors the change into DeviceFragment.deviceList by index, which
        // assumes that list holds the same devices in the same order as the adapter.
        mDeviceListAdapter.setOnItemClickListener((adapter, view, position) -> {
            device = mDeviceListAdapter.getData().get(position);
            Boolean val;
            // A null check flag counts as unchecked, so the first click on such a device checks
            // it.
            if (mDeviceListAdapter.getItem(position).getCheck() != null && mDeviceListAdapter.getItem(position).getCheck()){
                val = false;
                mDeviceListAdapter.getItem(position).setCheck(val);
                DeviceFragment.deviceList.get(position).setCheck(val);
                checkCount--;
                mViewModel.checkCount.setValue(checkCount);
                mBinding.allChose.setText(getString(R.string.all_chose));
                isAllCheck = false;
            }else {
                val = true;
                mDeviceListAdapter.getItem(position).setCheck(val);
                DeviceFragment.deviceList.get(position).setCheck(val);
                checkCount++;
                mViewModel.checkCount.setValue(checkCount);
                // With 3 devices and 2 already checked, checking the third makes checkCount 3,
                // equal to the size, so the button switches to cancel_all_chose.
                if (checkCount == mDeviceListAdapter.getData().size()){
                    mBinding.allChose.setText(getString(R.string.cancel_all_chose));
                    isAllCheck = true;
                }
            }
            // Only the clicked cell is redrawn, because the other items did not change.
            mDeviceListAdapter.notifyItemChanged(position);

        });


    }


    /**
     * Applies one check value to every device in both lists and derives the counter from it: with
     * 5 devices, true gives checkCount 5 and false gives 0.
     */
    private void setAllCheckStatus(Boolean check){
        if (check){
            mBinding.allChose.setText(getString(R.string.cancel_all_chose));
        }else {
            mBinding.allChose.setText(getString(R.string.all_chose));
        }
        for (Device item:mDeviceListAdapter.getData()){
            item.setCheck(check);
        }
        for (Device item: DeviceFragment.deviceList){
            item.setCheck(check);
        }
        if (check){
            checkCount = mDeviceListAdapter.getData().size();
        }else {
            checkCount = 0;
        }
        mViewModel.checkCount.setValue(checkCount);
        // A full refresh is needed here because every visible item may have changed.
        mDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.delete:
                // Deleting needs at least one selection; otherwise only a hint toast is shown.
                if (checkCount>0){
                    showDelDialog();
                }else {
                    ToastUtils.showShort(getString(R.string.chose_device_tip));
                }
                break;
            case R.id.rename:
                if (checkCount == 0){
                    ToastUtils.showShort(getString(R.string.chose_device_tip));
                    return;
                }
                // Renaming works on a single device, so two or more selections are rejected before
                // the dialog opens.
                if (checkCount>1){
                    ToastUtils.showShort(getString(R.string.chose_device_only_tip));
                    return;
                }
                // 重命名当前唯一选中的设备，而不是最后点击的设备
                for (Device item : mDeviceListAdapter.getData()) {
                    // Boolean.TRUE.equals skips devices whose check flag is null, not only those
                    // set to false.
                    if (Boolean.TRUE.equals(item.getCheck())) {
                        device = item;
                        break;
                    }
                }
                showChangeDialog();
                break;
            case R.id.all_chose:
                // Flips the mode first so setAllCheckStatus receives the new state; a first press
                // checks everything.
                isAllCheck = !isAllCheck;
                setAllCheckStatus(isAllCheck);
                break;
        }
    }
    private void showDelDialog(){
        new MessageDialog.Builder(this)
                .setTitle(getString(R.string.unbind_tip))
                .setInput(null)
                .setMessage(null)
                .setConfirm(getString(R.string.confirm))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // Collects the device IDs of the checked devices to send in one unbind
                        // request.
                        List<String>list = new ArrayList<>();
                        for (Device device:mDeviceListAdapter.getData()){
                            if (device.getCheck()){
                                list.add(device.getDeviceId());
                            }
                        }
                        mViewModel.deviceUnBind(list).observe(MultiDeleteDeviceActivity.this,data->{
                            if (data){
                                // Removal goes through the Iterator, because removing inside a
                                // for-each loop would throw ConcurrentModificationException.
                                Iterator<Device> iterator = mDeviceListAdapter.getData().iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().getCheck()) {
                                        iterator.remove();
                                    }
                                }
                                // The same checked devices are removed from the shared fragment
                                // list so the two lists keep matching indexes.
                                Iterator<Device> deviceIterator = DeviceFragment.deviceList.iterator();
                                while (deviceIterator.hasNext()) {
                                    if (deviceIterator.next().getCheck()) {
                                        deviceIterator.remove();
                                    }
                                }
                                // 选中的设备已全部移除
                                checkCount = 0;
                                isAllCheck = false;
                                mBinding.allChose.setText(getString(R.string.all_chose));
                                mViewModel.checkCount.setValue(checkCount);
                                mDeviceListAdapter.notifyDataSetChanged();
                                ToastUtils.showShort(getString(R.string.device_delete_success));
                            }else {
                                // On failure nothing is removed and the selection and counter stay
                                // as they were, so the user can retry.
                                ToastUtils.showShort(getString(R.string.device_delete_fail));
                            }
                        });

                    }
                    @Override
                    public void cancel(Dialog dialog) {
                    }
                })
                .show();
    }
    public void showChangeDialog(){
        new MessageDialog.Builder(this)
                .setTitle(getString(R.string.update_device_name_text))
                .setInput(device.getDeviceName() != null ? device.getDeviceName():"")
                .setConfirm(getString(R.string.confirm))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // The waiting dialog opens before the request and is dismissed only inside
                        // the result observer.
                        showWaitingDialog(getString(R.string.loading));
                        EditText editText = dialog.findViewById(R.id.et_dialog_message_input);
                        String text = editText.getText().toString();
                        DeviceBean deviceBean = new DeviceBean();
                        deviceBean.setDeviceName(text);
                        // The id is turned into a string by concatenating it with an empty string.
                        deviceBean.setId(device.getId()+"");
                        mViewModel.editDeviceName(deviceBean).observe(MultiDeleteDeviceActivity.this, data->runOnUiThread(() -> {
                            dismissWaitingDialog();
                            if (data) {
                                ToastUtils.showShort(getString(R.string.change_success));
                                // After a successful rename the adapter is emptied and the device
                                // list is requested again; the value returned here is not
                                // observed.
                                mDeviceListAdapter.getData().clear();
                                mViewModel.getUserDeviceList();
                            }
                        }));
                        // The keyboard is hidden right after the request is issued, without
                        // waiting for its result.
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), editText);
                    }
                    @Override
                    public void cancel(Dialog dialog) {
                        // Cancelling also hides the keyboard opened for the dialog's input field.
                        EditText editText = dialog.findViewById(R.id.et_dialog_message_input);
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(), editText);
                    }
                })
                .show();
    }
}

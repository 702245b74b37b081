/*
 * Lists the user's devices in a two-column grid where tapping a device toggles its check mark. It
 * offers select all, deleting the checked devices, and renaming exactly one checked device. Check
 * state is kept in three places that must move together: the check flag of each Device in the
 * adapter, the matching entry in DeviceFragment.deviceList, and checkCount, which is copied into
 * userDeviceViewModel.checkCount so its observer can write the "chosen N items" title.
 * UserDeviceViewModel supplies the list, and DeviceSettingViewModel unbinds and renames devices. A
 * successful rename clears the list and loads it again.
 */
package com.gartara.jhome.activity.device;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.BaseActivity;
import com.gartara.jhome.adpter.DeviceListAdapter;
import com.gartara.jhome.data.BaseViewModel;
import com.gartara.jhome.data.DeviceSettingViewModel;
import com.gartara.jhome.data.UserDeviceViewModel;
import com.gartara.jhome.fragment.DeviceFragment;
import com.gartara.jhome.utils.SoftInputUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.widget.RTextView;
import com.lormerel.dialog.MessageDialog;
import cc.lormerel.lib.http.model.Device;
import com.lormerel.rxcommhttp.bean.UserDeviceListModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MuiltDeleteDeviceActivity extends BaseActivity {


    @BindView(R.id.all_chose)
    TextView allChose;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.device_recycler)
    RecyclerView deviceRecycler;

    @BindView(R.id.rename)
    RTextView rename;
    @BindView(R.id.delete)
    RTextView delete;

    private DeviceListAdapter mDeviceListAdapter;

    UserDeviceViewModel userDeviceViewModel;
    /**
     * The number of checked devices. Delete needs at least 1 and rename needs exactly 1. Every
     * change is also pushed to the LiveData so the title stays current.
     */
    private int checkCount = 0;
    /**
     * The select-all button toggles this flag. A tap that checks the last unchecked device sets it
     * to true, and any uncheck sets it to false.
     */
    private boolean isAllCheck = false;

    /**
     * The device the rename dialog acts on. An item tap sets it, and the rename case replaces it
     * with the device that is actually checked.
     */
    Device device;
    DeviceSettingViewModel deviceSettingViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();

    }

    private void initView() {
        initDevicesView();

    }

    private void initData() {
        userDeviceViewModel = (UserDeviceViewModel) BaseViewModel.ObserverCreate(userDeviceViewModel, UserDeviceViewModel.class);
        // The list is cleared before the request because each reply is added with addData. Without
        // the clear, a reload would show every row twice.
        mDeviceListAdapter.getData().clear();
        userDeviceViewModel.getUserDeviceList();
        userDeviceViewModel.getStatusLiveData().observe(this, state -> {});
        // Seeding the LiveData with 0 makes the title show zero chosen items before any tap.
        userDeviceViewModel.checkCount.setValue(checkCount);
        userDeviceViewModel.checkCount.observe(this, (Integer integer) -> {
            String textStr = getResources().getString(R.string.have_chose) + " " + integer + " " + getResources().getString(R.string.item);
            title.setText(textStr);
        });

        // After each list reply, all checks are reset, so a fresh list always starts with
        // checkCount 0 and the button reading select all.
        userDeviceViewModel.deviceLiveData.observe(this, (UserDeviceListModel userDeviceListModel) -> {

            mDeviceListAdapter.addData(userDeviceListModel.getContent());
            setAllCheckStatus(false);

        });

        deviceSettingViewModel = (DeviceSettingViewModel) BaseViewModel.ObserverCreate(deviceSettingViewModel, DeviceSettingViewModel.class);

        // This observer dismisses the waiting dialog that showChangeDialog opened. On success it
        // clears the rows and fetches the list again, and the fetch then resets all checks.
        deviceSettingViewModel.getStatusLiveData().observe(this, b -> {
            dismissWaitingDialog();
            if(b){
                ToastUtils.showShort(R.string.change_success);
                mDeviceListAdapter.getData().clear();
                userDeviceViewModel.getUserDeviceList();
            }
        });
    }


    private void initDevicesView() {
        mDeviceListAdapter = new DeviceListAdapter(R.layout.deivice_list_adpter, false, true);
        // Two columns laid out top to bottom. Fixed size and turned-off nested scrolling leave the
        // grid to scroll by itself.
        deviceRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        deviceRecycler.setHasFixedSize(true);
        deviceRecycler.setNestedScrollingEnabled(false);
        deviceRecycler.setAdapter(mDeviceListAdapter);

        mDeviceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                device = mDeviceListAdapter.getData().get(position);
                // A null check flag counts as unchecked, so the first tap on a device with no flag
                // checks it.
                if (mDeviceListAdapter.getItem(position).getCheck() != null && mDeviceListAdapter.getItem(position).getCheck()) {
                    mDeviceListAdapter.getItem(position).setCheck(false);
                    // The adapter position is also used to index DeviceFragment.deviceList, so the
                    // two lists are relied on to be in the same order.
                    DeviceFragment.deviceList.get(position).setCheck(false);
                    checkCount--;
                    userDeviceViewModel.checkCount.setValue(checkCount);
                    allChose.setText(R.string.all_chose);
                    isAllCheck = false;
                } else {
                    mDeviceListAdapter.getItem(position).setCheck(true);
                    DeviceFragment.deviceList.get(position).setCheck(true);
                    checkCount++;
                    userDeviceViewModel.checkCount.setValue(checkCount);

                    // For example, with 4 devices the fourth check makes checkCount 4, which
                    // equals the data size, so the button switches to cancel all.
                    if (checkCount == mDeviceListAdapter.getData().size()) {
                        allChose.setText(R.string.cancel_all_chose);
                        isAllCheck = true;
                    }
                }
                mDeviceListAdapter.notifyItemChanged(position);

            }
        });
    }


    /**
     * Sets every device in both lists to b, then sets checkCount to the adapter's size (true) or 0
     * (false), publishes the count and redraws all items. With 5 devices, passing true gives a
     * count of 5 and a title showing 5.
     */
    private void setAllCheckStatus(Boolean b) {

        if (b) {
            allChose.setText(R.string.cancel_all_chose);
        } else {
            allChose.setText(R.string.all_chose);
        }

        for (Device device : mDeviceListAdapter.getData()) {
            device.setCheck(b);
        }

        for (Device device : DeviceFragment.deviceList) {
            device.setCheck(b);
        }

        if (b) {
            checkCount = mDeviceListAdapter.getData().size();
        } else {
            checkCount = 0;
        }

        userDeviceViewModel.checkCount.setValue(checkCount);
        mDeviceListAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.all_chose, R.id.back, R.id.delete, R.id.rename})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_chose: //全选或反选
                // Flips the flag and applies it. After a manual full selection, this tap therefore
                // clears everything.
                isAllCheck = !isAllCheck;
                setAllCheckStatus(isAllCheck);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.delete:
                if (checkCount > 0) {
                    showDelDialog();
                } else {
                    //没有选择
                    ToastUtils.showShort(getString(R.string.chose_device_tip));
                }
                break;
            case R.id.rename:
                // Rename needs exactly one checked device: zero and more than one each show a tip
                // and stop here.
                if (checkCount == 0) {
                    //没有选择
                    ToastUtils.showShort(R.string.chose_device_tip);
                    return;
                }
                if (checkCount > 1) {
                    //只能选择一个
                    ToastUtils.showShort(R.string.chose_device_only_tip);
                    return;
                }

                // rename the single checked device, not merely the last one clicked
                for (Device item : mDeviceListAdapter.getData()) {
                    if (Boolean.TRUE.equals(item.getCheck())) {
                        device = item;
                        break;
                    }
                }
                showChangeDialog();
                break;
        }
    }

    private void showDelDialog() {
        new MessageDialog.Builder(this)
                .setTitle(R.string.unbind_tip)
                .setInput(null)
                .setMessage(null)
                .setConfirm(R.string.confirm)
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // Collects the ids of the checked devices, which is the list deviceUnBind
                        // receives.
                        List<String> list = new ArrayList<>();
                        for (Device device : mDeviceListAdapter.getData()) {
                            if (device.getCheck()) {
                                list.add(device.getDeviceId());
                            }
                        }

                        // deviceUnBind returns LiveData that this activity observes. On true, the
                        // checked devices are removed from both lists through iterators, because
                        // removing inside a for-each loop would throw
                        // ConcurrentModificationException.
                        deviceSettingViewModel.deviceUnBind(list).observe(MuiltDeleteDeviceActivity.this, (Boolean result) -> {
                            if (result) {
                                Iterator iter = mDeviceListAdapter.getData().iterator();
                                while (iter.hasNext()) {
                                    Device deviceItem = (Device)iter.next();
                                    if (deviceItem.getCheck()) {
                                        iter.remove();
                                    }
                                }
                                Iterator<Device> fragmentIter = DeviceFragment.deviceList.iterator();
                                while (fragmentIter.hasNext()) {
                                    if (fragmentIter.next().getCheck()) {
                                        fragmentIter.remove();
                                    }
                                }
                                mDeviceListAdapter.notifyDataSetChanged();
                                checkCount = 0;
                                isAllCheck = false;
                                allChose.setText(R.string.all_chose);
                                userDeviceViewModel.checkCount.setValue(checkCount);
                                ToastUtils.showShort(R.string.device_delete_success);
                            } else {
                                ToastUtils.showShort(R.string.device_delete_fail);
                            }

                        });
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                })
                .show();
    }


    /**
     * 修改设备名称弹窗
     */
    public void showChangeDialog() {
        new MessageDialog.Builder(this)
                .setTitle(R.string.update_device_name_text)
                .setInput(device.getDeviceName()==null?device.getProductName():device.getDeviceName())
                .setConfirm(R.string.confirm)
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        // The status observer set up in initData closes this waiting dialog once
                        // the rename request reports back.
                        showWaitingDialog(R.string.loading);

                        EditText et = dialog.findViewById(R.id.et_dialog_message_input);
                        String deviceName = et.getText().toString();
                        // The numeric id is turned into a string by appending an empty string.
                        deviceSettingViewModel.editDeviceName(deviceName,device.getId() + "");

                        SoftInputUtil.hideSoftInput(MyApplication.getContext(),et);
                    }
                    @Override
                    public void cancel(Dialog dialog) {
                        EditText et = dialog.findViewById(R.id.et_dialog_message_input);
                        SoftInputUtil.hideSoftInput(MyApplication.getContext(),et);
                    }
                })
                .show();
    }

    @Override
    public int getLayoutId() {
        // This layout is supplied to BaseActivity. onCreate never sets the content view itself.
        return R.layout.activity_muilt_delete_device;
    }
}

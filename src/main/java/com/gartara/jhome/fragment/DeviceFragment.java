/*
 * Shows the signed-in user's devices in a two-column grid, keeps each device's online status
 * current from MQTT messages, and opens a device's web page once its zipped page bundle is on
 * external storage, checked and unpacked. initView builds the list and the pull-to-refresh
 * handler, and initData wires the LiveData observers and connects MQTT. Each onResume triggers a
 * refresh that loads the list through the view model. MQTT status messages become one-entry maps
 * posted to the shared DeviceModel instance, and an observer applies them to the matching rows.
 * The static deviceList keeps a product key and device id copy of each loaded device.
 */
package com.gartara.jhome.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.lormerel.lib.http.model.Device;
import cc.lormerel.lib.http.utils.SharedPrefUtils;
import cc.lormerel.lib.mqtt.Mqtt;
import cc.lormerel.lib.mqtt.XJMqttManager;
import cc.lormerel.lib.mqtt.callback.ConnectCallback;

import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.digest.DigestUtil;

import com.alibaba.fastjson.JSONObject;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.develop.ProductActivity;
import com.gartara.jhome.activity.device.DeviceWebActivity;
import com.gartara.jhome.activity.device.MultiDeleteDeviceActivity;
import com.gartara.jhome.adpter.DeviceListAdapter;
import com.gartara.jhome.common.Constant;
import com.gartara.jhome.data.develop.DeviceModel;
import com.gartara.jhome.databinding.FragmentDeviceBinding;
import com.gartara.jhome.utils.LogUtil;
import com.gartara.jhome.utils.LoginInterceptor;
import com.gartara.jhome.utils.MapUtils;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ZipUtils;
import com.gartara.jhome.utils.app.AppUtils;
import com.gartara.jhome.utils.download.DownloadFileTask;
import com.gartara.jhome.utils.download.DownloadListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceFragment extends BaseNewFragment implements View.OnClickListener {
    /**
     * Static, so one list is shared by every instance and is readable from other classes; it is
     * rebuilt on each successful load and cleared on a logged-out refresh.
     */
    public static List<Device> deviceList = new ArrayList<>();
    /**
     * Fragment-scoped model for loading and deleting devices; online status goes through
     * DeviceModel.getInstance() instead, so the two are not assumed to be one object.
     */
    DeviceModel mViewModel;
    private FragmentDeviceBinding mBinding;
    private DeviceListAdapter mDeviceListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentDeviceBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView(View view) {
        // ViewModelProvider scopes the model to this fragment, so it outlives configuration
        // changes and is cleared with the fragment.
        mViewModel = new ViewModelProvider(this).get(DeviceModel.class);
        mBinding.btnAddDevice.setOnClickListener(this);
        // Both title-bar icons go through LoginInterceptor rather than starting activities
        // directly; the second opens the same product screen as the add button.
        initIcon(true, true, v -> LoginInterceptor.interceptor(getActivity(), MultiDeleteDeviceActivity.class, null),
                v -> LoginInterceptor.interceptor(getActivity(), ProductActivity.class, null));
        initDevicesView();
        initRefresh();
    }

    @Override
    protected void loginHandle() {

    }

    @Override
    protected void logoutHandle() {

    }

    @Override
    protected void initData() {

        // Only the adapter is emptied on a successful delete; the static deviceList keeps its
        // entries until the next refresh rebuilds it.
        mViewModel.getDelLiveData().observe(this, aBoolean -> {
            if (aBoolean) {
                mDeviceListAdapter.getData().clear();
                mDeviceListAdapter.notifyDataSetChanged();
            }
        });
        // Each map holds one device id to status entry, as built in the MQTT callback below; every
        // row whose id matches that key takes the value, then the whole grid redraws. Example:
        // {"d1"=1} sets row d1 to status 1 and leaves others unchanged.
        DeviceModel.getInstance().onlineStatusLiveData.observe(this, map -> {
            for (Device device : mDeviceListAdapter.getData()) {
                if (device.getDeviceId().equals(MapUtils. getMapSigleKey(map))) {
                    device.setOnlineStatus(MapUtils. getMapValue(map, MapUtils. getMapSigleKey(map)));
                }
            }
            mDeviceListAdapter.notifyDataSetChanged();
        });
        // The broker host comes from shared preferences under "EMQ_HOST" and must be set before
        // startMqtt connects.
        Mqtt.init(getActivity(), SharedPrefUtils.getString("EMQ_HOST"));
        startMqtt();
        // Expects JSON whose "params" object holds an integer "status"; a parse error, a missing
        // params object, or a missing status (unboxing null to int throws) is caught and printed,
        // so that message is dropped. postValue is used because, unlike setValue, it may be called
        // off the main thread.
        XJMqttManager.getInstance().addMsgArrivedCallback((topic, deviceId, message) -> {
            try {
                JSONObject jsonObject = JSONObject.parseObject(message);
                JSONObject params = jsonObject.getJSONObject("params");
                int status = params.getInteger("status");
                HashMap<String, Integer> map = new HashMap<>();

                map.put(deviceId, status);
                DeviceModel.getInstance().onlineStatusLiveData.postValue(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected Boolean isShowTitleBar() {
        return true;
    }

    private void initDevicesView() {
        mDeviceListAdapter = new DeviceListAdapter(R.layout.deivice_list_adpter, false, false);
        // Span count 2 in vertical orientation gives two columns.
        mBinding.deviceRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        mBinding.deviceRecycler.setHasFixedSize(true);
        mBinding.deviceRecycler.setNestedScrollingEnabled(false);
        mBinding.deviceRecycler.setAdapter(mDeviceListAdapter);
        // The device's down topic is stored under "topic" before the page opens, and the display
        // name is resolved for the current locale.
        mDeviceListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Device device = mDeviceListAdapter.getData().get(position);
            SharedPrefUtils.putString("topic", device.getDownTopic());
            device.setDisplayName(device.getLocaleDeviceName(getActivity()));
            // Layout on disk is <external files>/XJTemplates/<productKey>/<fileVersion>/, holding
            // the unpacked bundle, the temp.zip download and a <productKey>.finished marker.
            // Example: product "pk1", version "3" gives .../XJTemplates/pk1/3/pk1.finished.
            String rootPath = requireActivity().getExternalFilesDir(null) + File.separator + String.format("XJTemplates/%s", device.getProductKey());
            String finished = rootPath + File.separator + device.getFileVersion();
            String finishFilePath = finished + File.separator + device.getProductKey() + ".finished";
            String fileName = finished + File.separator + "temp.zip";
            // A device with no file API version is compared as "0".
            String prefileVersion = TextUtils.isEmpty(device.getFileApiVersion()) ? "0" : device.getFileApiVersion();
            int compare = AppUtils.compareVersion(Constant.apiVersion, prefileVersion);
            if (compare >= 0) {
                //app api version >= prefileVersion
                getLayoutInflater().inflate(R.layout.progress_download, null);
                // A fresh dialog is built on every click, but it is shown only when downloadH5
                // runs.
                ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setTitle(getString(R.string.downloading));
                dialog.setCanceledOnTouchOutside(true);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                File fpath = new File(finished);
                // Develop mode wipes the product folder and downloads again on every click,
                // ignoring any cached bundle.
                if (Constant.is_develop) {
                    //删除目录
                    FileUtil.del(rootPath);
                    downloadH5(dialog, device, finished, finishFilePath, fileName);
                } else {
                    // No folder for this version: the whole product folder is deleted first, which
                    // also drops bundles of older versions, and a download starts only if the
                    // device has a URL.
                    if (!fpath.exists()) {
                        FileUtil.del(rootPath);
                        if (!TextUtils.isEmpty(device.getFileUrl())) {
                            downloadH5(dialog, device, finished, finishFilePath, fileName);
                        } else {
                            ToastUtils.showLong(getString(R.string.get_resource_fail));
                        }
                    } else {
                        // The marker is written only after a successful unzip, so a folder without
                        // it is treated as incomplete and downloaded again into the same place.
                        File finishFile = new File(finishFilePath);
                        if (finishFile.exists()) {
                            DeviceWebActivity.start(getActivity(), device, finished);
                        } else {
                            if (!TextUtils.isEmpty(device.getFileUrl())) {
                                downloadH5(dialog, device, finished, finishFilePath, fileName);
                            } else {
                                ToastUtils.showLong(getString(R.string.get_resource_fail));
                            }
                        }
                    }
                }
            } else {
                // The app's API version is below the bundle's, so the bundle is refused.
                ToastUtils.showLong(getString(R.string.check_app));
            }
        });
    }

    /**
     * Shows the dialog, downloads into the version folder, and on success checks the MD5 (skipped
     * in develop mode), unzips in place, writes the marker and opens the web page. Failures only
     * dismiss the dialog and toast, leaving no marker, so the next click starts over.
     */
    private void downloadH5(ProgressDialog dialog, Device device, String finished, String finishFilePath, String fileName) {
        //下载zip包
        dialog.show();
        // The MD5 check reads fileName (finished/temp.zip), so it relies on the task saving its
        // download under that name in this folder.
        DownloadFileTask downloadFileTask = new DownloadFileTask(finished, new DownloadListener() {
            @Override
            public void onProgress(int currentLength) {
                dialog.setIndeterminate(false);
                // No maximum is set, so currentLength is shown against ProgressDialog's default
                // maximum of 100.
                dialog.setProgress(currentLength);
            }

            @Override
            public void onSuccess() {
                //下载完成
                dialog.dismiss();
                LogUtil.d("路径：" + fileName);
                // Hutool returns lowercase hex, and equals is case-sensitive, so the stored hash
                // must be lowercase to match.
                String file_md5 = DigestUtil.md5Hex(new File(fileName));
                if (file_md5.equals(device.getFileHash()) || Constant.is_develop) {
                    try {
                        // If unzipping or creating the marker throws, the marker is missing and
                        // the next click downloads again.
                        ZipUtils.UnZipFolder(fileName, finished);
                        File finishFile = new File(finishFilePath);
                        if (!finishFile.exists()) {
                            finishFile.createNewFile();
                        }
                        DeviceWebActivity.start(getActivity(), device, finished);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLong(dialog.getContext().getString(R.string.get_resource_fail));
                    }
                } else {
                    // On a hash mismatch the zip stays on disk unpacked and without a marker, so
                    // the page does not open.
                    ToastUtils.showShort(dialog.getContext().getString(R.string.compare_md5_fail));
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFailed() {
                dialog.dismiss();
                ToastUtils.showLong(dialog.getContext().getString(R.string.get_resource_fail));
            }
        });
        // Normal builds fetch the device's own URL; develop mode uses Constant.H5_test_url, which
        // MyFragment lets the user edit and persist.
        if (!Constant.is_develop) {
            downloadFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    device.getFileUrl());
        } else {
            Constant.getInstance();
            downloadFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Constant.H5_test_url);
        }
    }

    /**
     * The indicator is closed at once; the list arrives later through the observers in
     * getDeviceList. When logged out, both lists are emptied and the empty-state layout replaces
     * the grid.
     */
    private void initRefresh() {
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mBinding.refreshLayout.isRefreshing()) {
                mBinding.refreshLayout.finishRefresh();
            }
            if (isLogin()) {
                getDeviceList();
            } else {
                mDeviceListAdapter.getData().clear();
                deviceList.clear();
                mBinding.refreshLayout.setVisibility(View.GONE);
                mBinding.noDataLinear.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_device:
                LoginInterceptor.interceptor(getActivity(), ProductActivity.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * Each call observes the list and error LiveData again; a non-empty result shows the grid,
     * while an empty result or any error shows the empty-state layout.
     */
    private void getDeviceList() {
        mViewModel.getUserDeviceList().observe(this, deviceBeans -> {
            LogUtil.d("路径：" + deviceBeans);
            mDeviceListAdapter.getData().clear();
            deviceList.clear();
            if (deviceBeans.size() > 0) {
                mBinding.refreshLayout.setVisibility(View.VISIBLE);
                mBinding.noDataLinear.setVisibility(View.GONE);
                // deviceList gets new Device objects with only product key and device id, while
                // the adapter gets the original beans.
                for (int i = 0; i < deviceBeans.size(); i++) {
                    Device device = new Device();
                    device.setProductKey(deviceBeans.get(i).getProductKey());
                    device.setDeviceId(deviceBeans.get(i).getDeviceId());
                    deviceList.add(device);
                }
            } else {
                mBinding.refreshLayout.setVisibility(View.GONE);
                mBinding.noDataLinear.setVisibility(View.VISIBLE);
            }
            // setList replaces the adapter data even for an empty result.
            mDeviceListAdapter.setList(deviceBeans);
        });
        mViewModel.getErrorMsgLiveData().observe(this, errorBean -> {
            mBinding.refreshLayout.setVisibility(View.GONE);
            mBinding.noDataLinear.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onResume() {

        super.onResume();
        // autoRefresh fires the refresh listener, so each return to this fragment reloads the
        // list, or shows the empty state when logged out.
        mBinding.refreshLayout.autoRefresh();

    }

    /**
     * Connects only when uuid, user secret and user key are all stored; if any is empty it returns
     * without connecting, so no status messages arrive until they exist.
     */
    private void startMqtt() {
        String uuid = SharedPrefUtils.getUserUuid();
        String userSecret = SharedPrefUtils.getUserSecret();
        String userKey = SharedPrefUtils.getUserKey();
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(userSecret) || TextUtils.isEmpty(userKey)) {
            LogUtil.d("用户已登录" + SharedPrefUtils.getUserUuid());
            return;
        }
        XJMqttManager.getInstance().connect(getContext(), uuid, userSecret, userKey, new ConnectCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("用户已登录");
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.i("connect " + t + " succeed");
            }
        });
    }

}

/*
 * Searches for nearby BLE devices, asks the server through ProductModel about each newly seen
 * product id, and lists the products that match so the user can start pairing. The scan starts one
 * second after the screen is built, but only if Bluetooth is on and GPS is open; after that, a
 * 30-second runnable on the shared static handler shows a failure dialog unless a product was
 * found. Scan results flow from onLeDeviceScanned into mDeviceList and the view model. The
 * LiveData observer then joins device fields with server fields and pushes the result to the
 * adapter. The isDestroy flag stops late callbacks from touching the UI.
 */
package com.gartara.jhome.activity.ble;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.XJBleManager;
import cc.lormerel.lib.ble.callback.IBleScanCallback;
import cc.lormerel.lib.ble.scan.BleScanState;
import cc.lormerel.lib.ble.utils.BleLog;
import cc.lormerel.lib.ble.utils.Utils;
import cc.lormerel.lib.http.model.ProductResultBean;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.activity.develop.BindActivity;
import com.gartara.jhome.activity.develop.ReadyActivity;
import com.gartara.jhome.adpter.BleAdapter;
import com.gartara.jhome.data.develop.ProductModel;
import com.gartara.jhome.databinding.ActivityScanBinding;
import com.gartara.jhome.fragment.DeviceFragment;
import com.gartara.jhome.model.NetConfigParams;
import com.gartara.jhome.utils.LocationUtil;
import com.lormerel.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ScanActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = ScanActivity.class.getSimpleName();

    private ActivityScanBinding mBinding ;

    private BleAdapter adapter;

    private List<BleDevice> mDeviceList = new ArrayList<>();

    /**
     * Static and bound to the main looper; delayRun is posted here with a 30-second delay, and it
     * checks isDestroy itself before doing anything.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds only the one-second start delay; it is cleared before posting, so at most one delayed
     * start is ever pending.
     */
    private Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * Set in onDestroy; delayRun, the GPS callback and the scan-finished handler read it to skip
     * UI work and dialogs once the activity is going away.
     */
    private boolean isDestroy = false;

    public static final int REQUEST_PERMISSION_LOCATION = 0x02;   //定位权限
    public static final int REQUEST_PERMISSION_WRITE = 0x03; // 写入权限

    /**
     * Product passed in by actionStart, and null when none was given; null means every advertised
     * product id is looked up. A tapped list item replaces it.
     */
    ProductResultBean.ContentBean productInfo;

    // 扫描到的我们能管理的产品信息
    List<ProductResultBean.ContentBean> productList =  new ArrayList<>();

    ProductModel mViewModel ;

    /**
     * MACs already handled, so repeated scan reports of one device are processed once. It is never
     * cleared, so a rescan does not look up devices seen earlier.
     */
    private HashSet<String> mScannedDeviceMac = new HashSet();

    /**
     * MACs already added to the adapter, so a device is listed once across all server replies.
     */
    private HashSet<String> mListedDeviceMac = new HashSet<>();

    public static void actionStart(Context mContext, ProductResultBean.ContentBean productInfo) {
        Intent intent = new Intent(mContext, ScanActivity.class);
        intent.putExtra("productInfo", productInfo);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // 开启后退键
        enableBackNav(true);
        setTitle(getString(R.string.add_device));
        productInfo = (ProductResultBean.ContentBean) getIntent().getSerializableExtra("productInfo");
        // initData registers the LiveData observer before initRecyclerView posts the delayed scan
        // start, so any server reply has an observer. The adapter also exists before the first
        // scan result can cause a lookup.
        initView();
        initData();
        initRecyclerView();
        initGpsStatus();
    }

    private void initData() {
        mViewModel = new ViewModelProvider(this).get(ProductModel.class);
        initViewModel();
    }

    private void initViewModel(){
        // Only the first product in the reply is used. Each scanned device whose pid, turned into
        // a string, equals that product's key gets a bean that combines device data (did, MAC,
        // platform, auth flag) with server data (name, product id, icon, pairing texts, net type). For
        // example, pid 1234 matches key "1234".
        mViewModel.getBleProductLiveData().observe(this, bean ->{
            if (bean.getContent().size()>0){
                for (int i=0;i< mDeviceList.size();i++){
                    ProductResultBean.ContentBean contentBean = new ProductResultBean.ContentBean();
                    if (bean.getContent().get(0).getProductKey().equals(mDeviceList.get(i).getManufacturerData().getPid()+"")
                            && mListedDeviceMac.add(mDeviceList.get(i).getMac())){
                        contentBean.setProductName(bean.getContent().get(0).getProductName());
                        contentBean.setProductId(bean.getContent().get(0).getProductId());
                        contentBean.setProductKey(mDeviceList.get(i).getManufacturerData().getPid()+"");
                        contentBean.setDeviceId(mDeviceList.get(i).getManufacturerData().getDid());
                        contentBean.setMac(mDeviceList.get(i).getMac());
                        contentBean.setPlatform(mDeviceList.get(i).getPlatform());
                        contentBean.setSecurity(mDeviceList.get(i).getManufacturerData().isNeedAuth());
                        contentBean.setProductIcon(bean.getContent().get(0).getProductIcon());
                        contentBean.setDistributionPic(bean.getContent().get(0).getDistributionPic());
                        contentBean.setDistributionDesc(bean.getContent().get(0).getDistributionDesc());
                        contentBean.setNetType(bean.getContent().get(0).getNetType());
                        contentBean.setNetSet(bean.getContent().get(0).getNetSet());
                        // productList is cleared first, so each addData call carries only the one
                        // match just built.
                        productList.clear();
                        productList.add(contentBean);
                        adapter.addData(productList);
                    }

                    // Once any match exists, the layout switches from the searching view to the
                    // device list. A non-empty productList also stops delayRun and onScanFinished
                    // from showing the failure dialog.
                    if (productList.size()>0){
                        setTitle(getString(R.string.devices_nearby));
                        mBinding.view.setVisibility(View.GONE);
                        mBinding.llSearch.setVisibility(View.GONE);
                        mBinding.tvDeviceTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new BleAdapter(R.layout.item_scan_test);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.recycler.setNestedScrollingEnabled(false);
        mBinding.recycler.setAdapter(adapter);
        // The scan is stopped before navigating so it does not keep running during pairing. Net
        // type 1 hands the whole bean to ReadyActivity; any other type copies its fields into
        // NetConfigParams for BindActivity.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            XJBleManager.getInstance().stopLeScan();
            productInfo = this.adapter.getItem(position);
            if (this.adapter.getItem(position).getNetType() == 1) {
                ReadyActivity.actionStart(this,productInfo);
            } else {
                NetConfigParams params = new NetConfigParams();
                params.setDid(productInfo.getDeviceId());
                params.setPid(productInfo.getProductId());
                params.setMac(productInfo.getMac());
                params.setNetSet(productInfo.getNetSet());
                params.setNetType(productInfo.getNetType());
                params.setProductKey(productInfo.getProductKey());
                params.setPlatform(productInfo.getPlatform());
                params.setSecurity(productInfo.getSecurity());
                BindActivity.actionStart(this,params);
            }
        });

        //BLE权限检测
        LocationUtil.requestBlePermission(this);
        // If BLE is unsupported or switched off, the failure state and dialog appear at once and
        // no scan is scheduled.
        if (XJBleManager.getInstance().isSupportBle()) {
            if (XJBleManager.getInstance().isBleEnable()) {
                delayHandler.removeCallbacksAndMessages(null);
                // After one second, a scan starts only if none is running. It also needs API 23 or
                // higher and GPS switched on; otherwise the GPS callback in initGpsStatus starts
                // it later. The 30-second timeout is posted only together with a real scan start.
                delayHandler.postDelayed(() -> {
                    if (XJBleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                        isFail(false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Utils.isGpsOpen(this)) {
                            scanBleDevice();
                            handler.postDelayed(delayRun, 30000);
                        }
                    }
                }, 1000);
            } else {
                isFail(true);
            }
        } else {
            isFail(true);
        }
    }

    @Override
    public void onClick(View view) {

    }

    private void initView() {
        mBinding.aviView.setIndicator("BallSpinFadeLoaderIndicator");
        mBinding.view.setVisibility(View.GONE);
        mBinding.llSearch.setVisibility(View.VISIBLE);
        mBinding.tvDeviceTip.setVisibility(View.GONE);
    }


    private void scanBleDevice() {
        XJBleManager.getInstance().startLeScan(new IBleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                BleLog.d("errorTest1111111");
            }

            @Override
            public void onLeDeviceScanned(BleDevice device) {
                // Deduplicates by MAC before anything else, so mDeviceList gets each device once.
                if(mScannedDeviceMac.contains(device.getMac())) {
                    return;
                }

                mScannedDeviceMac.add(device.getMac());

                // A lookup needs an advertised did and a positive pid. A device whose did already
                // appears in DeviceFragment.deviceList is dropped before any request is made.
                if (device.getManufacturerData().getDid()!=null&&device.getManufacturerData().getPid()>0){
                    for (int i=0;i< DeviceFragment.deviceList.size();i++){
                        if (device.getManufacturerData().getDid().equals(DeviceFragment.deviceList.get(i).getDeviceId())){
                            return;
                        }
                    }
                    mDeviceList.add(device);
                    // With no product given, every qualifying pid is queried. With a product
                    // given, only devices whose pid string equals its key are queried; for
                    // example, pid 42 matches key "42".
                    if (productInfo == null) {
                        mViewModel.getBleProductList(device.getManufacturerData().getPid()+"");
                    }else if(device.getManufacturerData().getPid()>0&&(device.getManufacturerData().getPid()+"").equals(productInfo.getProductKey())){
                        mViewModel.getBleProductList(productInfo.getProductKey());
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // If a product was already listed, the results stay on screen. Otherwise the
                // no-device state and the dialog appear, and the dialog is skipped after
                // destruction.
                if (productList.size()>0){
                    return;
                }
                mBinding.aviView.setVisibility(View.GONE);
                mBinding.llSearch.setVisibility(View.VISIBLE);
                mBinding.tvDeviceTip.setVisibility(View.GONE);
                mBinding.tvSearchDevice.setText(getString(R.string.no_device));
                if (!isDestroy){
                    showFailDialog();
                }

            }

            @Override
            public void onScanFailed(int errorCode) {
            }
        });
    }


    /**
     * 30-second timeout that shows the same no-device state as onScanFinished. It does nothing
     * after destruction or once a product is listed.
     */
    public Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            if (isDestroy||productList.size()>0){
                return;
            }
            mBinding.aviView.setVisibility(View.GONE);
            mBinding.llSearch.setVisibility(View.VISIBLE);
            mBinding.tvDeviceTip.setVisibility(View.GONE);
            mBinding.tvSearchDevice.setText(getString(R.string.no_device));
            if (!isDestroy){
                showFailDialog();
            }

        }
    };

    /**
     * true shows the failure state and the dialog. false resets for a new search: it clears the
     * scanned devices, refreshes the adapter and shows the spinner again.
     */
    private void isFail(boolean isFail) {
        if (isFail) {
            mBinding.aviView.setVisibility(View.GONE);
            mBinding.llSearch.setVisibility(View.VISIBLE);
            mBinding.tvDeviceTip.setVisibility(View.GONE);
            mBinding.tvSearchDevice.setText(getString(R.string.no_device));
            showFailDialog();
        } else {
            mDeviceList.clear();
            adapter.notifyDataSetChanged();
            mBinding.tvSearchDevice.setText(getString(R.string.search_device));
            mBinding.aviView.setVisibility(View.VISIBLE);
        }
    }


    private void initGpsStatus() {
        // When GPS turns on, a scan and its timeout start without checking the scan state. When
        // GPS turns off, BLE permission is requested again.
        XJBleManager.setGpsStatusCallback(isGpsOpen -> {
            if (isDestroy)return;
            if (isGpsOpen) {
                scanBleDevice();
                handler.removeCallbacks(delayRun);
                handler.postDelayed(delayRun, 30000);
            } else {
                //BLE权限检测
                LocationUtil.requestBlePermission(this);
            }
        });
    }

    /**
     * Rescans only when Bluetooth is enabled and no scan is running. With Bluetooth off, the
     * dialog simply reappears.
     */
    private void rescan() {
        if (XJBleManager.getInstance().isBleEnable()) {
            if (XJBleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                isFail(false);
                scanBleDevice();
                handler.removeCallbacks(delayRun);
                handler.postDelayed(delayRun, 30000);
            }
        } else {
            showFailDialog();
        }
    }

    @Override
    protected void onDestroy() {
        mDeviceList.clear();
        productList.clear();
        // The flag is set before the scan stops, so callbacks that arrive during teardown skip UI
        // work. The GPS observer registered in initGpsStatus is removed here as well.
        isDestroy = true;
        delayHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(delayRun);
        super.onDestroy();
        XJBleManager.getInstance().stopLeScan();
        XJBleManager.getInstance().removeGpsObserver();
    }

    private void showFailDialog() {
        // Confirm stops any running scan before rescan; otherwise rescan would see STATE_SCANNING
        // and do nothing. The isFail(false) that follows resets the UI again. Cancel stops the
        // scan and opens NoBleDeviceActivity.
        new MessageDialog.Builder(ScanActivity.this)
                .setTitle(getString(R.string.no_bluetooth_devices))
                .setInput(null)
                .setConfirm(getString(R.string.re_scan))
                .setCancel(getString(R.string.view_reason))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        XJBleManager.getInstance().stopLeScan();
                        rescan();
                        isFail(false);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        XJBleManager.getInstance().stopLeScan();
                        NoBleDeviceActivity.actionStart(ScanActivity.this);
                    }
                })
                .show();
    }


}

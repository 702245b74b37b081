/*
 * Builds the add-device screen, which has a catalogue grid and a list of nearby Bluetooth devices.
 * The catalogue path loads categories into the side list, asks for the products under the chosen
 * top-level category's children, and groups them by category in a three-column grid. The Bluetooth
 * path scans for devices, skips repeated MACs and devices already in DeviceFragment.deviceList,
 * and looks up each new pid. It merges each match with its device's fields into productList, which
 * backs bleList. A tap on either list stops scanning and, by netType, opens a guide, scan or bind
 * screen.
 */
package com.gartara.jhome.activity.develop;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.XJBleManager;
import cc.lormerel.lib.ble.callback.IBleScanCallback;
import cc.lormerel.lib.ble.scan.BleScanState;
import cc.lormerel.lib.ble.utils.Utils;
import cc.lormerel.lib.http.model.CategoryResultBean;
import cc.lormerel.lib.http.model.ProductResultBean;
import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.activity.ble.NoBleDeviceActivity;
import com.gartara.jhome.activity.ble.ScanActivity;
import com.gartara.jhome.adpter.BleDeviceAdapter;
import com.gartara.jhome.adpter.CategoryListAdapter;
import com.gartara.jhome.adpter.ProductAdapter;
import com.gartara.jhome.adpter.ProductListAdapter;
import com.gartara.jhome.data.develop.ProductModel;
import com.gartara.jhome.databinding.ActivityProductBinding;
import com.gartara.jhome.fragment.DeviceFragment;
import com.gartara.jhome.inter.OnItemNewClickListener;
import com.gartara.jhome.model.ClassBean;
import com.gartara.jhome.model.NetConfigParams;
import com.gartara.jhome.model.SortComparator;
import com.gartara.jhome.utils.LocationUtil;
import com.gartara.jhome.utils.LogUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.app.ErrorMessageUtil;
import com.lormerel.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ProductActivity extends BaseActivity implements OnItemNewClickListener,View.OnClickListener {

    private ActivityProductBinding mBinding;
    CategoryListAdapter categoryListAdapter;
    ProductAdapter adapter;
    ProductListAdapter productListAdapter;
    private BleDeviceAdapter bleDeviceAdapter;
    /**
     * Scanned devices that passed the did, pid and already-bound checks. They wait here until the
     * lookup for their pid comes back.
     */
    private List<BleDevice> mDeviceList = new ArrayList<>();
    ProductModel mViewModel;
    /**
     * Only the top-level categories (parentId 0), added in the same loop and order as the category
     * adapter's items, so an adapter position indexes this list directly.
     */
    List<CategoryResultBean.ListBean> clList = new ArrayList<>();
    /**
     * Every category received, top-level ones included. Click handlers search it for the children
     * of the chosen top-level category.
     */
    List<CategoryResultBean.ListBean> parentList = new ArrayList<>();
    /**
     * Entries built from matched scanned devices. It backs bleDeviceAdapter, and
     * OnGvNewClickListener indexes it by list position.
     */
    List<ProductResultBean.ContentBean> productList = new ArrayList<>();
    List<ClassBean> mListClass = new ArrayList<>();
    /**
     * Set first in onDestroy so that late Bluetooth and GPS callbacks and a pending delayRun
     * return without touching views.
     */
    private boolean isDestroy = false;
    /**
     * Static and bound to the main looper, so it outlives the activity. This is why onDestroy must
     * remove delayRun from it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * MACs already handled by the scan callback. Repeated adverts from the same device are dropped
     * before any filtering or lookup.
     */
    private HashSet<String> mScannedDeviceMac = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding =ActivityProductBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The binding must be inflated before these calls, because each one touches views.
        // initScannedDevice puts the Bluetooth adapter on the list and may start a scan before any
        // catalogue data is requested.
        initScannedDevice();
        initView();
        initCategoryListView();
        initProductListView();
        initData();
        initBleStatus();
    }

    private void initView() {
        enableBackNav(true);
        setTitle(getString(R.string.add_device));
        hideRightIcon();
        mBinding.recyclerListContainerLayout.setTopViewId(R.id.llTop);
        mBinding.recyclerListContainerLayout.setContentView(mBinding.llRv);
        // The reason text is appended to the not-found text, so indexOf finds it after the first
        // part. For example, "Nothing found. " + "Why?" gives start 15 and end 19, and only "Why?"
        // is coloured.
        String tip = getResources().getString(R.string.ble_not_found) + getResources().getString(R.string.ble_not_found_reason);
        String phoneTip = getResources().getString(R.string.ble_not_found_reason);
        int start = tip.indexOf(phoneTip);
        int end = tip.indexOf(phoneTip) + phoneTip.length();
        SpannableString spannableString = new SpannableString(tip);
        setSpan(spannableString, start, end);
        mBinding.tvSearchTip.setText(spannableString);
        mBinding.aviView.setIndicator("BallSpinFadeLoaderIndicator");
        mBinding.tvBleSet.setOnClickListener(this);
        mBinding.tvSearchTip.setOnClickListener(this);
    }

    /**
     * A linear search by MAC. It stops the same device from being added again when a later lookup
     * for the same pid arrives.
     */
    private boolean isInProductList(String mac) {
        for (ProductResultBean.ContentBean p : productList) {
            if (mac.equals(p.getMac())) {
                return true;
            }
        }
        return false;
    }

    private void setSpan(SpannableString spannableString, int start, int end) {
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at start take the colour, while text
        // inserted at end does not.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void initData() {
        // 创建一个ViewModel
        mViewModel = new ViewModelProvider(this).get(ProductModel.class);

        // Every category goes into parentList, and only parentId 0 ones go into the adapter and
        // clList. The side list is hidden when there is at most one top-level category. Then, if a
        // stored token is present, the children of the first top-level category are requested.
        mViewModel.getCategoryList().observe(this, bean -> {
            if (bean.getList().size() > 0) {
                for (int i = 0; i < bean.getList().size(); i++) {
                    parentList.add(bean.getList().get(i));
                    if (bean.getList().get(i).getParentId() == 0) {
                        //只获取目录的第一层
                        categoryListAdapter.addData(bean.getList().get(i));
                        clList.add(bean.getList().get(i));
                    }
                }
                if (clList.size() <= 1) {
                    mBinding.categoryRecycler.setVisibility(View.GONE);
                } else {
                    mBinding.categoryRecycler.setVisibility(View.VISIBLE);
                }
                if (!SharedPrefUtils.getToken().equals("")) {
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < bean.getList().size(); i++) {
                        // Collects child ids as a comma list. For example, children 5 and 7 give
                        // "5,7,", and the substring below trims this to "5,7".
                        if (bean.getList().get(i).getParentId() == clList.get(0).getId()) {
                            ids.append(bean.getList().get(i).getId());
                            ids.append(",");
                        }
                    }
                    if (ids.length() > 0) {
                        mViewModel.getProductList(ids.substring(0, ids.length() - 1));
                    }
                }
            }
        });

        // Only the first returned product is used. Each queued device whose pid, as a string,
        // equals its productKey and whose MAC is not listed yet gets a merged entry. The entry
        // takes pid, did, MAC, auth flag and platform from the device, and name, id, icon, guide
        // data, netType and netSet from the product.
        mViewModel.getBleProductLiveData().observe(this, bean -> {
            if (bean.getContent().size() == 0) {
                return;
            }
            for (int i = 0; i < mDeviceList.size(); i++) {
                ProductResultBean.ContentBean mProductBean = new ProductResultBean.ContentBean();
                if (bean.getContent().get(0).getProductKey().equals("" + mDeviceList.get(i).getManufacturerData().getPid())
                        && !isInProductList(mDeviceList.get(i).getMac())) {
                    mProductBean.setProductName(bean.getContent().get(0).getProductName());
                    mProductBean.setProductId(bean.getContent().get(0).getProductId());
                    mProductBean.setProductKey("" + mDeviceList.get(i).getManufacturerData().getPid());
                    mProductBean.setDeviceId(mDeviceList.get(i).getManufacturerData().getDid());
                    mProductBean.setMac(mDeviceList.get(i).getMac());
                    mProductBean.setSecurity(mDeviceList.get(i).getManufacturerData().isNeedAuth());
                    mProductBean.setProductIcon(bean.getContent().get(0).getProductIcon());
                    mProductBean.setDistributionPic(bean.getContent().get(0).getDistributionPic());
                    mProductBean.setDistributionDesc(bean.getContent().get(0).getDistributionDesc());
                    mProductBean.setNetType(bean.getContent().get(0).getNetType());
                    mProductBean.setNetSet(bean.getContent().get(0).getNetSet());
                    mProductBean.setPlatform(mDeviceList.get(i).getPlatform());
                    productList.add(mProductBean);
                    // The adapter is rebuilt and the no-device panel is hidden after each
                    // addition. The right icon shows the count and opens ScanActivity after
                    // stopping the scan.
                    bleDeviceAdapter = new BleDeviceAdapter(productList, this);
                    mBinding.bleList.setAdapter(bleDeviceAdapter);
                    mBinding.rlBle2.setVisibility(View.GONE);
                    isShowRightIcon(R.drawable.ble_search, productList.size(), view -> {
                        XJBleManager.getInstance().stopLeScan();
                        Intent intent = new Intent(ProductActivity.this, ScanActivity.class);
                        startActivity(intent);
                    });
                }
            }
        });


        // Groups products by category id into one ClassBean per category. It sorts the groups with
        // SortComparator and replaces mListClass. Each emission installs a new grid manager and
        // ProductAdapter with this activity as click listener. An empty result falls back to
        // productListAdapter.
        mViewModel.getProductLiveData().observe(this, bean -> {
            if (bean.getContent().size() > 0) {
                if (mListClass.size() > 0)
                    mListClass.clear();
                // 按分类id对产品分组
                Map<String, ClassBean> resultMap = new HashMap<>();
                for (int i = 0; i < bean.getContent().size(); i++) {
                    String key = String.valueOf(bean.getContent().get(i).getCategory().getId());
                    //查询resultMap中已有的值
                    ClassBean value = resultMap.get(key);
                    if (value == null) {
                        value = new ClassBean();
                        value.className =bean.getContent().get(i).getCategory().getLocaleCategoryName(this);
                        value.id = bean.getContent().get(i).getCategory().getId();
                        value.classProduct = new ArrayList<>();
                        resultMap.put(key, value);
                    }
                    value.classProduct.add(bean.getContent().get(i));
                }
                List<Map.Entry<String, ClassBean>> result = new ArrayList<>(resultMap.entrySet());
                Collections.sort(result, new SortComparator());

                // 输出排序后的序列
                for (Map.Entry<String, ClassBean> entry : result) {
                    System.out.println(entry.getKey() + ":" + entry.getValue());
                    mListClass.add(entry.getValue());
                }
                mBinding.productRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                adapter = new ProductAdapter(ProductActivity.this, mListClass);
                adapter.setItemClickListener(ProductActivity.this);
                mBinding.productRecycler.setAdapter(adapter);
            } else {
                mBinding.productRecycler.setAdapter(productListAdapter);
            }
        });


        mViewModel.getErrorMsgLiveData().observe(this, bean -> {
            // Code -1 shows the message text as sent. Any other code is turned into a message by
            // ErrorMessageUtil.
            if (bean.getCode() == -1) {
                ToastUtils.showShort(bean.getMessage());
            } else {
                ErrorMessageUtil.showError(this, bean.getCode());
            }
        });
    }

    /**
     * A scan starts here only if Bluetooth is supported, enabled and not already scanning, and, on
     * API 23 and above, only if GPS is on and coarse location is granted. In that same Bluetooth
     * case the 20-second delayRun is rescheduled, even when the GPS check blocks the scan.
     */
    private void initScannedDevice() {
        bleDeviceAdapter = new BleDeviceAdapter(productList, this);
        mBinding.bleList.setAdapter(bleDeviceAdapter);
        mBinding.bleList.setOnItemClickListener(new OnGvNewClickListener());
        LocationUtil.requestBlePermission(this);

        if (XJBleManager.getInstance().isSupportBle() && XJBleManager.getInstance().isBleEnable()
                && XJBleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Utils.isGpsOpen(this) && LocationUtil.isPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    scanBleDevice();
                }
            }
            // Removing before posting keeps at most one pending delayRun.
            handler.removeCallbacks(delayRun);
            handler.postDelayed(delayRun, 20 * 1000);
        }
    }


    private void initCategoryListView() {
        categoryListAdapter = new CategoryListAdapter(R.layout.item_category, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.categoryRecycler.setLayoutManager(layoutManager);
        mBinding.categoryRecycler.setNestedScrollingEnabled(false);
        mBinding.categoryRecycler.setAdapter(categoryListAdapter);
        // Highlights the tapped row and requests the products of that category's children. It
        // builds the comma list the same way as the category observer.
        categoryListAdapter.setOnItemClickListener((adapter, view, position) -> {
            categoryListAdapter.setCurrentPosition(position);
            categoryListAdapter.notifyDataSetChanged();
            if (!SharedPrefUtils.getToken().equals("")) {
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < parentList.size(); i++) {
                    if (parentList.get(i).getParentId() == clList.get(position).getId()) {
                        ids.append(parentList.get(i).getId());
                        ids.append(",");
                    }
                }
                if (ids.length() > 0) {
                    mViewModel.getProductList(ids.substring(0, ids.length() - 1));
                }
            }
        });
    }

    private void initProductListView() {
        // adapter is still unset at this point. The product observer later replaces both the
        // layout manager and the adapter.
        mBinding.productRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mBinding.productRecycler.setAdapter(adapter);
    }

    /**
     * Called by ProductAdapter for a catalogue product. It stops, disconnects and destroys the
     * Bluetooth manager before leaving. netType 1 opens the guide with "1", netType 2 opens
     * ScanActivity, and any other value does nothing.
     */
    @Override
    public void onItemClick(ProductResultBean.ContentBean data) {
        XJBleManager.getInstance().stopLeScan();
        XJBleManager.getInstance().disconnect();
        XJBleManager.getInstance().destroy();
        if (data.getNetType() == 1) {
            GuidePageActivity.actionStart(this, data, "1");
        } else if (data.getNetType() == 2) {
            ScanActivity.actionStart(this, data);
        }
    }

    /**
     * Shows the on or off panel for the current state, then registers callbacks. The setters are
     * static, so these replace any callbacks set by another screen.
     */
    public void initBleStatus() {
        if (XJBleManager.getInstance().isBleEnable()) {
            mBinding.llBleOn.setVisibility(View.VISIBLE);
            mBinding.rlBleOff.setVisibility(View.GONE);
        }else {
            mBinding.llBleOn.setVisibility(View.GONE);
            mBinding.rlBleOff.setVisibility(View.VISIBLE);
        }
        XJBleManager.setBleStatusCallback(status -> {
            if (isDestroy) {
                return;
            }
            // When Bluetooth turns on, this restores the found-count icon, requests permission,
            // scans if not already scanning, and reposts delayRun. Unlike initScannedDevice, it
            // checks only GPS and not the location permission.
            if (status) {
                if (productList.size() > 0) {
                    isShowRightIcon(R.drawable.ble_search, productList.size(), view -> {
                        XJBleManager.getInstance().stopLeScan();
                        Intent intent = new Intent(ProductActivity.this, ScanActivity.class);
                        startActivity(intent);
                    });
                }
                LocationUtil.requestBlePermission(this);
                if (XJBleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Utils.isGpsOpen(this)) scanBleDevice();
                    }
                    handler.removeCallbacks(delayRun);
                    handler.postDelayed(delayRun, 20 * 1000);
                }
                mBinding.llBleOn.setVisibility(View.VISIBLE);
                mBinding.rlBleOff.setVisibility(View.GONE);
            } else {
                hideRightIcon();
                mBinding.llBleOn.setVisibility(View.GONE);
                mBinding.rlBleOff.setVisibility(View.VISIBLE);
            }
        });

        XJBleManager.setGpsStatusCallback(status -> {
            if (isDestroy) {
                return;
            }
            if (status) {
                // Turning GPS on starts a scan directly, without checking the scan state.
                scanBleDevice();
            } else {
                LocationUtil.requestBlePermission(this);
            }
        });
    }

    /**
     * The MAC is recorded before filtering, so a device rejected once is never examined again in
     * this activity. An accepted device needs a non-null did, a pid above 0 and a did not found in
     * DeviceFragment.deviceList. It is queued, and its pid is looked up; the result reaches the
     * Bluetooth product observer.
     */
    private void scanBleDevice() {
        XJBleManager.getInstance().startLeScan(new IBleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                LogUtil.d("start ble scan :" + success);
            }

            @Override
            public void onLeDeviceScanned(BleDevice device) {
                if (mScannedDeviceMac.contains(device.getMac())) {
                    return;
                }
                mScannedDeviceMac.add(device.getMac());
                if (device.getManufacturerData().getDid()!=null && device.getManufacturerData().getPid()> 0) {
                    for (int i = 0; i < DeviceFragment.deviceList.size(); i++) {
                        if (device.getManufacturerData().getDid().equals(DeviceFragment.deviceList.get(i).getDeviceId())) {
                            return;
                        }
                    }
                    mDeviceList.add(device);
                    mViewModel.getBleProductList("" + device.getManufacturerData().getPid());
                }

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtil.d("start ble scan :" + scanResultList);
            }

            @Override
            public void onScanFailed(int errorCode) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearchTip:
                //查看帮助
                NoBleDeviceActivity.actionStart(this);
                break;
            case R.id.tv_ble_set:
                showOpenBle();
                break;
        }
    }

    /**
     * Confirm sends the system request to enable Bluetooth with request code 1. Cancel only closes
     * the dialog.
     */
    private void showOpenBle() {
        MessageDialog.Builder builder = new MessageDialog.Builder(ProductActivity.this);
        builder.setTitle(getString(R.string.ble_off))
                .setInput(null)
                .setMessage(getString(R.string.turn_on_ble_to_scan))
                .setMessageSize(12)
                .setConfirm(getString(R.string.open_ble))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enabler, 1);
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                })
                .show();
    }


    /**
     * The flag is set first so that callbacks already queued bail out. delayRun must leave the
     * static handler, and the Bluetooth status callback is cleared. The GPS callback stays set but
     * is guarded by isDestroy.
     */
    @Override
    protected void onDestroy() {
        mDeviceList.clear();
        productList.clear();
        isDestroy = true;
        handler.removeCallbacks(delayRun);
        XJBleManager.setBleStatusCallback(null);
        XJBleManager.getInstance().stopLeScan();
        XJBleManager.getInstance().disconnect();
        XJBleManager.getInstance().destroy();
        XJBleManager.getInstance().removeGpsObserver();
        super.onDestroy();
    }

    /**
     * Runs 20 seconds after a scan is set up. It shows the no-device panel only if no scanned
     * device has matched a product by then.
     */
    public Runnable delayRun=new Runnable() {
        @Override
        public void run() {
            if (isDestroy) {
                return;
            }
            if (productList.size() > 0){
                mBinding.rlBle2.setVisibility(View.GONE);
            }else {
                mBinding.rlBle2.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Position i indexes productList, the list the adapter shows. This path only stops scanning
     * and does not disconnect or destroy the manager. netType 1 opens the guide with "0", and
     * netType 2 copies the device fields into NetConfigParams for BindActivity.
     */
    class OnGvNewClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            XJBleManager.getInstance().stopLeScan();
            if (productList.get(i).getNetType() == 1){
                GuidePageActivity.actionStart(ProductActivity.this,productList.get(i),"0");
            }else if(productList.get(i).getNetType() == 2){
                NetConfigParams netConfigParams = new NetConfigParams();
                netConfigParams.setDid(productList.get(i).getDeviceId());
                netConfigParams.setPid(productList.get(i).getProductId());
                netConfigParams.setMac(productList.get(i).getMac());
                netConfigParams.setNetSet(productList.get(i).getNetSet());
                netConfigParams.setNetType(productList.get(i).getNetType());
                netConfigParams.setProductKey(productList.get(i).getProductKey());
                netConfigParams.setPlatform(productList.get(i).getPlatform());
                netConfigParams.setSecurity(productList.get(i).getSecurity());
                BindActivity.actionStart(ProductActivity.this, netConfigParams);
            }
        }
    }
}

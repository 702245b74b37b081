/*
 * Builds a device-adding screen that combines a category-driven product catalogue with a live
 * Bluetooth LE scan. Top-level categories fill the left list, and choosing one requests products
 * for all of its subcategories. Those products are grouped by category into ClassBean sections
 * shown in a grid. Meanwhile, each scanned device that carries a product id and is not already in
 * DeviceFragment.deviceList triggers a product lookup, and matches are merged into the horizontal
 * list backed by test. The scan callbacks, view-model observers and delayed runnable share the
 * lists below and the isDestroy flag.
 */
package com.gartara.jhome.activity.device.Test;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.ble.NoBleDeviceActivity;
import com.gartara.jhome.activity.ble.ScanActivity;
import com.gartara.jhome.activity.device.BleReadyActivity;
import com.gartara.jhome.adpter.BleDeviceAdapter;
import com.gartara.jhome.adpter.CategoryListAdapter;
import com.gartara.jhome.adpter.MyAdapter;
import com.gartara.jhome.adpter.ProductListAdapter;
import com.gartara.jhome.data.BaseViewModel;
import com.gartara.jhome.data.DeviceViewModel;
import com.gartara.jhome.fragment.DeviceFragment;
import com.gartara.jhome.inter.OnItemClickListener;
import com.gartara.jhome.model.ClassBean;
import com.gartara.jhome.model.Column;
import com.gartara.jhome.utils.SmoothNestedScrollLayout;
import com.gartara.jhome.widget.HorizontalListView;
import com.wang.avi.AVLoadingIndicatorView;
import com.lormerel.dialog.MessageDialog;
import com.lormerel.rxcommhttp.bean.CategoryResultBean;
import com.lormerel.rxcommhttp.bean.Device;
import com.lormerel.rxcommhttp.bean.ProductResultBean;
import com.lormerel.rxcommhttp.http.RequestToken;
import com.lormerel.xjble.XJBle;
import com.lormerel.xjble.callback.BleScanCallback;
import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.scan.BleScanState;
import com.lormerel.xjble.scan.BleScanRuleConfig;
import cc.lormerel.lib.ble.utils.BleLog;
import cc.lormerel.lib.ble.utils.ByteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeviceTestActivity extends AppCompatActivity implements OnItemClickListener {
    protected SmoothNestedScrollLayout mLayout;
    private RecyclerView categoryRecycler;
    private RecyclerView productRecycler;
    private HorizontalListView bleList;
    private BleDeviceAdapter bleDeviceAdapter;
    private AVLoadingIndicatorView avi;
    private LinearLayout llBleOn;
    private RelativeLayout rlBleOff;
    private RelativeLayout rlBle2;
    private TextView tvBleSet;
    private TextView tvSearchTip2;
    private TextView tvSearch;
    CategoryListAdapter categoryListAdapter;
    ProductListAdapter productListAdapter;
    MyAdapter myAdapter;
    DeviceViewModel viewModel;
    /**
     * Category sections for the grid, rebuilt from scratch on every product result.
     */
    List<ClassBean> mListClass = new ArrayList<>();
    private static final String[] INDICATORS = new String[]{
            "BallSpinFadeLoaderIndicator"
    };
    private ImageView rightIcon;
    /**
     * Discovered devices merged with their product data. It backs bleDeviceAdapter, is indexed by
     * position in OnGvNewClickListener and is size-checked by delayRun.
     */
    List<ProductResultBean.ContentBean> test = new ArrayList<>();
    List<ProductResultBean.ContentBean> productList = new ArrayList<>();
    /**
     * Every scan result is appended here, including repeats of the same device.
     */
    private List<BleDevice> mDeviceList = new ArrayList<>();
    protected List<Column> list = new ArrayList<>();
    /**
     * Only the top-level categories (parent id 0), added in the same order as the category list
     * rows, so a row position indexes this list.
     */
    List<CategoryResultBean.ListBean> clList = new ArrayList<>();
    /**
     * Every category returned, both top-level and child; searched to find the children of a
     * clicked category.
     */
    List<CategoryResultBean.ListBean> parentList = new ArrayList<>();
    /**
     * Static, so it is shared by all instances; delayRun is posted to it.
     */
    public static Handler handler = new Handler();
    /**
     * Set in onDestroy. The Bluetooth status callback and delayRun check it and leave the views
     * alone after the screen is destroyed.
     */
    private boolean isDestroy = false;
    /**
     * Read from the "obj" extra in init; null if the extra is absent.
     */
    Device device;
    List<Device> deviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        ButterKnife.bind(this);
        init();
    }


    /**
     * Order matters here: views are looked up first, then the adapters are created and attached,
     * then the observers that use those adapters are registered, and only then does Bluetooth work
     * start.
     */
    private void init() {
        Intent intent = getIntent();
        device = (Device) intent.getSerializableExtra("obj");
        initView();
        initCategoryListView();
        initProductListView();
        initData();
        initBleStatus();
        initBle();

    }

    protected void initView() {
        mLayout = findViewById(R.id.nsParent);
        // Tells the nested scroll layout which child acts as its top view.
        mLayout.setTopViewId(R.id.llTopView);
        categoryRecycler = findViewById(R.id.category_recycler);
        productRecycler = findViewById(R.id.product_recycler);
        bleList = findViewById(R.id.bleList);
        avi = findViewById(R.id.avi);
        llBleOn = findViewById(R.id.llBleOn);
        rlBleOff = findViewById(R.id.rlBleOff);
        rlBle2 = findViewById(R.id.rlBle2);
        tvBleSet = findViewById(R.id.tvBleSet);
        tvSearchTip2 = findViewById(R.id.tvSearchTip2);
        tvSearch = findViewById(R.id.tvSearch);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        rightIcon.setVisibility(View.GONE);
        // INDICATORS has a single entry, which is used as the indicator name.
        avi.setIndicator(INDICATORS[0]);
    }

    protected int getResId() {
        return com.gartara.jhome.R.layout.activity_add_device_test2;
    }

    private void initData() {
        viewModel = (DeviceViewModel) BaseViewModel.ObserverCreate(viewModel, DeviceViewModel.class);
        // Example: categories A(id 1, parent 0), B(id 2, parent 0), C(id 5, parent 1) and D(id 6,
        // parent 1). All four go into parentList, while A and B go into clList and the category
        // list. If a token is held, products for "5,6", the children of A, are then requested.
        viewModel.getCategoryList().observe(this, listcategory -> {
            if (listcategory.getList().size() > 0) {
                for (int i = 0; i < listcategory.getList().size(); i++) {
                    parentList.add(listcategory.getList().get(i));
                    if (listcategory.getList().get(i).getParentId() == 0) {
                        categoryListAdapter.addData(listcategory.getList().get(i));
                        clList.add(listcategory.getList().get(i));
                    }
                }

                if (!RequestToken.getToken().equals("")) {
                    String str = "";
                    for (int i = 0; i < listcategory.getList().size(); i++) {
                        // Only children of the first top-level entry are collected, which matches
                        // the first row being shown initially.
                        if (listcategory.getList().get(i).getParentId() == clList.get(0).getId()) {
                            str += listcategory.getList().get(i).getId()+",";
                        }
                    }
                    // A top-level category without subcategories yields no ids
                    if (!str.isEmpty()) {
                        // Removes the trailing comma, so "5,6," becomes "5,6".
                        viewModel.getProductList(str.substring(0, str.length() - 1));
                    }
                }
            }
        });
        // Answers the lookups started in scanBleDevice. Only the first product in the result is
        // compared, and every scanned device whose pID equals its product key and whose MAC is not
        // yet listed becomes a new entry in test.
        viewModel.productAllLiveData.observe(this, productResult -> {
            if (productResult.getContent().size() > 0) {
                for (int i = 0; i < mDeviceList.size(); i++) {
                    ProductResultBean.ContentBean dr = new ProductResultBean.ContentBean();
                    if (productResult.getContent().get(0).getProductKey().equals(mDeviceList.get(i).getpID())
                            && !containsMac(mDeviceList.get(i).getMac())) {

                        dr.setProductName(productResult.getContent().get(0).getProductName());
                        dr.setProductKey(mDeviceList.get(i).getpID());
                        dr.setDeviceId(mDeviceList.get(i).getdID());
                        dr.setMac(mDeviceList.get(i).getMac());
                        dr.setDeviceId(mDeviceList.get(i).getdID());
                        dr.setSecurity(mDeviceList.get(i).getSecurity());
                        dr.setProductIcon(productResult.getContent().get(0).getProductIcon());

                        test.add(dr);

                        // The adapter is recreated and reattached after each match so the list
                        // shows the grown test list, and the no-device panel is hidden.
                        bleDeviceAdapter = new BleDeviceAdapter(test, this);
                        bleList.setAdapter(bleDeviceAdapter);
                        rlBle2.setVisibility(View.GONE);
                    }
                }

            }


        });
        // Groups products by category id. Example: products p1, p2 and p3 with category ids 12, 3
        // and 12 give the map {"12": [p1, p3], "3": [p2]}, which is then ordered 3 then 12.
        viewModel.productLiveData.observe(this, productResult -> {
            if (productResult.getContent().size() > 0) {
                if (mListClass.size() > 0) {
                    mListClass.clear();
                }
                if (productList.size() > 0) {
                    productList.clear();
                }
                Map<String, ClassBean> map = new HashMap<String, ClassBean>();
                for (int i = 0; i < productResult.getContent().size(); i++) {
                    String classId = String.valueOf(productResult.getContent().get(i).getCategory().getId());
                    ClassBean classBean = map.get(classId);
                    if (classBean == null) {
                        classBean = new ClassBean();
                        classBean.className = productResult.getContent().get(i).getCategory().getCategoryName();
                        classBean.id = productResult.getContent().get(i).getCategory().getId();
                        classBean.classProduct = new ArrayList<ProductResultBean.ContentBean>();
                        map.put(classId, classBean);
                    }
                    classBean.classProduct.add(productResult.getContent().get(i));
                }
                List<Map.Entry<String, ClassBean>> list = new ArrayList<Map.Entry<String, ClassBean>>(map.entrySet());
                // Keys are compared as integers, so "3" sorts before "12", whereas plain string
                // order would put "12" first.
                list.sort((o1, o2) ->
                {
                    return Integer.parseInt(o1.getKey()) < Integer.parseInt(o2.getKey()) ? -1 :
                            (int) (o1.getKey() == o2.getKey() ? 0 : 1);
                });
                for (Map.Entry<String, ClassBean> entry : list) {
                    System.out.println(entry.getKey() + ":" + entry.getValue());
                    mListClass.add(entry.getValue());
                }
                // A three-column grid replaces the linear layout set in initProductListView, and a
                // new MyAdapter is built for each result.
                productRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                myAdapter = new MyAdapter(this, mListClass);
                myAdapter.setItemClickListener(this);
                productRecycler.setAdapter(myAdapter);
            } else {
                productRecycler.setAdapter(productListAdapter);
            }
        });
    }

    private boolean containsMac(String mac) {
        for (ProductResultBean.ContentBean bean : test) {
            if (bean.getMac() != null && bean.getMac().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    private void initCategoryListView() {
        categoryListAdapter = new CategoryListAdapter(R.layout.item_category, null);
        categoryRecycler.setNestedScrollingEnabled(false);
        categoryRecycler.setHasFixedSize(true); //让RecyclerView避免重新计算大小
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        categoryRecycler.setAdapter(categoryListAdapter);
        // Works like the initial request in initData, but for the tapped row. Position indexes
        // clList because clList and the adapter were filled in the same order, and the matching
        // children are found in parentList.
        categoryListAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            categoryListAdapter.setCurrentPosition(position);
            categoryListAdapter.notifyDataSetChanged();
            if (!RequestToken.getToken().equals("")) {
                String str = "";
                for (int i = 0; i < parentList.size(); i++) {
                    // Example: tapping row 1 (B, id 2) collects every category whose parentId is
                    // 2.
                    if (parentList.get(i).getParentId() == clList.get(position).getId()) {
                        str += parentList.get(i).getId()+",";
                    }
                }
                // A top-level category without subcategories yields no ids
                if (!str.isEmpty()) {
                    viewModel.getProductList(str.substring(0, str.length() - 1));
                }
            }
        });
    }

    private void initProductListView() {
        productRecycler.setLayoutManager(new LinearLayoutManager(this));
        productRecycler.setHasFixedSize(true);
        productRecycler.setAdapter(myAdapter);
    }

    /**
     * test is attached before any scan so later matches appear in this list. Scanning starts only
     * when BLE is supported and enabled, and delayRun is scheduled 30000 ms later.
     */
    private void initBle() {
        bleDeviceAdapter = new BleDeviceAdapter(test, this);
        bleList.setAdapter(bleDeviceAdapter);
        bleList.setOnItemClickListener(new OnGvNewClickListener());
        if (XJBle.isSupportBle() && XJBle.isBlueEnable()) {
            XJBle.getInstance().requestBlePermission(this);
            BleScanRuleConfig config = new BleScanRuleConfig.Builder()
                    .setAutoConnect(true)
                    .build();
            XJBle.getInstance().initScanRule(config);
            // Avoids starting a second scan while one is already running.
            if (XJBle.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                scanBleDevice();
                handler.postDelayed(delayRun, 30000);
            }
        }
    }

    /**
     * Net type 2 stops the scan and opens ScanActivity, and net type 1 opens BleReadyActivity
     * while leaving the scan running. Any other value does nothing.
     */
    @Override
    public void onItemClick(ProductResultBean.ContentBean productItem) {
        if (productItem.getNetType() == 2) {
            XJBle.getInstance().cancelScan();
            ScanActivity.actionStart(AddDeviceTestActivity.this, productItem);
        } else if (productItem.getNetType() == 1) {
            BleReadyActivity.actionStart(AddDeviceTestActivity.this, productItem);
        }
    }

    /**
     * Each result is recorded in mDeviceList. If it carries a product id, a product lookup is
     * requested, and its answer is handled by the productAllLiveData observer in initData.
     */
    private void scanBleDevice() {
        XJBle.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanning(BleDevice result) {
                BleLog.d(result.getName() + "广播数据=" + ByteUtils.toHexStringSplit(result.getScanRecord()));
                // Checked after getName has already been called on result in the log line above.
                if (result != null) {
                    if (result.getpID() != null) {
                        for (int i = 0; i < DeviceFragment.deviceList.size(); i++) {
                            if (result.getdID().equals(DeviceFragment.deviceList.get(i).getDeviceId())) {
                                // Leaves the callback without requesting a lookup when the device
                                // id is already in DeviceFragment.deviceList; the result is not
                                // added to mDeviceList.
                                return;
                            }
                        }

                        mDeviceList.add(result);
                        viewModel.getProductListAll(result.getpID());
                    }
                }
            }

            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }
        });
    }

    /**
     * Shows the on or off panel from the current Bluetooth state and then follows state changes.
     * When Bluetooth turns on, a scan starts if none is running, with delayRun scheduled 20000 ms
     * later.
     */
    public void initBleStatus() {
        if (XJBle.isBlueEnable()) {
            llBleOn.setVisibility(View.VISIBLE);
            rlBleOff.setVisibility(View.GONE);
        } else {
            llBleOn.setVisibility(View.GONE);
            rlBleOff.setVisibility(View.VISIBLE);
        }
        XJBle.setBleStatusCallback(status -> {
            if (!isDestroy) {
                if (status) {
                    if (XJBle.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                        scanBleDevice();
                        handler.postDelayed(delayRun, 20000);
                    }
                    llBleOn.setVisibility(View.VISIBLE);
                    rlBleOff.setVisibility(View.GONE);
                } else {
                    llBleOn.setVisibility(View.GONE);
                    rlBleOff.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * These click handlers are attached by AddDeviceTestActivity_ViewBinding. tvBleSet asks to
     * turn Bluetooth on, and tvSearchTip2 opens NoBleDeviceActivity.
     */
    @OnClick({R.id.tvBleSet, R.id.tvSearchTip2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBleSet:
                showOpenBle();
                break;
            case R.id.tvSearchTip2:
                NoBleDeviceActivity.actionStart(AddDeviceTestActivity.this);
                break;
        }
    }

    private void showOpenBle() {
        new MessageDialog.Builder(AddDeviceTestActivity.this)
                .setTitle(R.string.ble_off)
                .setInput(null)
                .setMessage(R.string.turn_on_ble_to_scan)
                .setMessageSize(12)
                .setConfirm(R.string.open_ble)
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        Intent enableBtIntent =
                                new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // Starts the system enable-Bluetooth request with request code 1.
                        startActivityForResult(enableBtIntent, 1);
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                }).show();
    }

    /**
     * Runs after the scan delay and shows rlBle2 only if no scanned device has been matched to a
     * product. It does nothing once the screen is destroyed.
     */
    public Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            if (!isDestroy) {
                if (test.size() > 0) {
                    rlBle2.setVisibility(View.GONE);
                } else {
                    rlBle2.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    /**
     * The tapped position indexes test, the same list the horizontal adapter displays.
     */
    class OnGvNewClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //停止扫描
            XJBle.getInstance().cancelScan();
            BleReadyActivity.actionStart(AddDeviceTestActivity.this, test.get(position));
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing test here also means a delayRun that fires later would see zero entries, but
        // the isDestroy check stops it before it reaches the views.
        mDeviceList.clear();
        test.clear();
        // Set before super.onDestroy so that callbacks arriving afterwards skip view updates.
        isDestroy = true;
        super.onDestroy();
        XJBle.setBleStatusCallback(null);
        XJBle.getInstance().cancelScan();
    }
}

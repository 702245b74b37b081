/*
 * Lets the user choose a device to add, from a server catalogue of categories and products and
 * from nearby Bluetooth LE devices that are not yet bound. init builds the two recycler adapters,
 * registers DeviceViewModel observers in initData, then starts watching Bluetooth state and
 * scanning. Category results fill the category list and request the products of the first
 * top-level category, and product results are grouped by category into a three-column grid. Each
 * unbound scan result is stored in mDeviceList and triggers a product lookup by its product id,
 * whose answer turns matching scans into entries of productList shown in bleList. A delayed
 * runnable toggles the rlBle2 panel, and onDestroy sets isDestroy, unregisters the status callback
 * and cancels the scan.
 */
package com.gartara.jhome.activity.device;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.BaseActivity;
import com.gartara.jhome.activity.ble.BleBindActivity;
import com.gartara.jhome.activity.ble.NoBleDeviceActivity;
import com.gartara.jhome.activity.ble.ScanActivity;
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
import com.gartara.jhome.utils.view.NestedScrollingScaleParent2Layout;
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

/**
 * 选择要添加的设备
 */
public class AddDeviceActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.category_recycler)
    RecyclerView categoryRecycler;
    @BindView(R.id.product_recycler)
    RecyclerView productRecycler;
    @BindView(R.id.bleList)
    HorizontalListView bleList;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * Static, so it outlives any one activity; delayRun is posted here and is not removed in
     * onDestroy, which is why the runnable checks isDestroy itself.
     */
    public static Handler handler = new Handler();
    private static final String[] INDICATORS = new String[]{"BallSpinFadeLoaderIndicator"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackNav(true);
        setTitle(R.string.add_device);
        hideRightIcon();
        init();
    }

    Device device;

    private void init() {
        device = (Device) getIntent().getSerializableExtra("obj");
        // Only the first entry of INDICATORS is ever used.
        avi.setIndicator(INDICATORS[0]);
        // The category adapter must exist before initData, because the category observer calls
        // categoryListAdapter.addData.
        initCategoryListView();
        initProductListView();
        productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // initData must run before initBle, since the scan callback calls
        // viewModel.getProductListAll and would otherwise hit an unassigned viewModel.
        initData();
        initBleStatus();
        initBle();
    }

    DeviceViewModel viewModel;

    private void initData() {
        viewModel = (DeviceViewModel) BaseViewModel.ObserverCreate(viewModel, DeviceViewModel.class);
        // Every entry goes to parentList; only entries with parentId 0 count as top-level and go
        // to both the adapter and clList, in the same order, so adapter positions match clList
        // indices. Example: A(id 1, parent 0), B(id 5, parent 1), C(id 6, parent 1) gives clList
        // [A], hides the bar and requests products "5,6".
        viewModel.getCategoryList().observe(AddDeviceActivity.this, bean -> {
            if (bean.getList().size() > 0) {
                for (int i = 0; i < bean.getList().size(); i++) {
                    parentList.add(bean.getList().get(i));
                    if (bean.getList().get(i).getParentId() == 0) {
                        categoryListAdapter.addData(bean.getList().get(i));
                        clList.add(bean.getList().get(i));
                    }
                }
                // With zero or one top-level category there is nothing to switch between, so the
                // bar is hidden.
                if(clList.size()<=1){
                    categoryRecycler.setVisibility(View.GONE);
                } else categoryRecycler.setVisibility(View.VISIBLE);
                String token = RequestToken.getToken();
                String ids = "";
                // Products are requested only when a non-empty token is stored.
                if (!token.equals("")) {
                    for (int i = 0; i < bean.getList().size(); i++) {
                        if (bean.getList().get(i).getParentId() == clList.get(0).getId()) {
                            ids += bean.getList().get(i).getId() + ",";
                        }
                    }
                    if (ids.length() > 0) {
                        // The substring drops the trailing comma left by the loop, turning "5,6,"
                        // into "5,6".
                        viewModel.getProductList(ids.substring(0, ids.length() - 1));
                    }
                }
            }
        });
        // Only the first product in the response is compared, against every scanned device whose
        // product id equals its key. Each match gets a new ContentBean that takes name, icon and
        // net type from the server and device id, MAC, security and platform from the scan.
        viewModel.productAllLiveData.observe(AddDeviceActivity.this, bean -> {
            if (bean.getContent().size() > 0) {
                for (int i = 0; i < mDeviceList.size(); i++) {
                    ProductResultBean.ContentBean bean1 = new ProductResultBean.ContentBean();
                    if (bean.getContent().get(0).getProductKey().equals(mDeviceList.get(i).getpID())
                            && !isListed(mDeviceList.get(i).getMac())) {
                        bean1.setProductName(bean.getContent().get(0).getProductName());
                        bean1.setProductKey(mDeviceList.get(i).getpID());
                        bean1.setDeviceId(mDeviceList.get(i).getdID());
                        bean1.setMac(mDeviceList.get(i).getMac());
                        bean1.setSecurity(mDeviceList.get(i).getSecurity());
                        bean1.setProductIcon(bean.getContent().get(0).getProductIcon());
                        bean1.setNetType(bean.getContent().get(0).getNetType());
                        bean1.setPlatform(mDeviceList.get(i).getPlatform());
                        productList.add(bean1);
                        // The adapter is rebuilt for each added entry, and the rlBle2 panel is
                        // hidden as soon as one device is listed.
                        bleDeviceAdapter = new BleDeviceAdapter(productList, AddDeviceActivity.this);
                        bleList.setAdapter(bleDeviceAdapter);
                        rlBle2.setVisibility(View.GONE);

                        // The right icon receives the current count; tapping it stops scanning
                        // before opening ScanActivity.
                        isShowRightIcon(true, R.drawable.ble_search, productList.size(), v -> {
                            XJBle.getInstance().cancelScan();
                            startActivity(new Intent(AddDeviceActivity.this, ScanActivity.class));
                        });
                    }
                }
            }
        });
        // Products are grouped into one ClassBean per category id, with the map keyed by the id as
        // a string. Example: products in categories 12, 3 and 12 give two groups, 3 holding one
        // product and 12 holding two.
        viewModel.productLiveData.observe(AddDeviceActivity.this, bean -> {
            if (bean.getContent().size() > 0) {
                if (mListClass.size() > 0) mListClass.clear();
                HashMap<String, ClassBean> classBeanHashMap = new HashMap<>();
                for (int i = 0; i < bean.getContent().size(); i++) {
                    String cName = bean.getContent().get(i).getCategory().getId() + "";
                    ClassBean classBean = classBeanHashMap.get(cName);
                    if (classBean == null) {
                        classBean = new ClassBean();
                        classBean.className = bean.getContent().get(i).getCategory().getCategoryName();
                        classBean.id = bean.getContent().get(i).getCategory().getId();
                        classBean.classProduct = new ArrayList<>();
                        classBeanHashMap.put(cName, classBean);
                    }

                    classBean.classProduct.add(bean.getContent().get(i));
                }

                // HashMap iteration order is not defined, so the entries are copied out and sorted
                // by numeric category id before display.
                List<Map.Entry<String,ClassBean>> entryList = new ArrayList<Map.Entry<String,ClassBean>>(classBeanHashMap.entrySet());


                entryList.sort((o1, o2) -> {
                    int arg1 = Integer.parseInt(o1.getKey());
                    int arg2 = Integer.parseInt(o2.getKey());
                    // Keys are distinct decimal strings of ints, so different entries never tie;
                    // the reference comparison gives 0 only when an entry is compared with itself.
                    return arg1 < arg2 ? -1 : o1.getKey() == o2.getKey() ? 0 : 1;
                });

                for (Map.Entry<String,ClassBean> item: entryList) {
                    System.out.println(item.getKey()+":"+item.getValue());
                    mListClass.add(item.getValue());
                }
                // Each result installs a fresh three-column layout manager and a new MyAdapter
                // over mListClass, with this activity as its click listener.
                productRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                myAdapter = new MyAdapter(AddDeviceActivity.this, mListClass);
                myAdapter.setItemClickListener(AddDeviceActivity.this);
                productRecycler.setAdapter(myAdapter);
            } else {
                productRecycler.setAdapter(productListAdapter);
            }
        });
    }

    /**
     * Linear search by MAC over productList; items without a MAC never match, and a null argument
     * returns false.
     */
    private boolean isListed(String mac) {
        for (ProductResultBean.ContentBean item : productList) {
            if (item.getMac() != null && item.getMac().equals(mac)) return true;
        }
        return false;
    }

    List<ClassBean> mListClass = new ArrayList<>();
    List<ProductResultBean.ContentBean> productList = new ArrayList<>();
    /**
     * Raw scan results for devices not yet bound; entries may repeat, and duplicates are filtered
     * later by isListed.
     */
    private List<BleDevice> mDeviceList = new ArrayList<>();
    CategoryListAdapter categoryListAdapter;
    protected List<Column> list = new ArrayList<Column>();
    ProductListAdapter productListAdapter;
    List<CategoryResultBean.ListBean> clList = new ArrayList<>();
    /**
     * Holds every category received, so a later category click can find the children of any
     * top-level id.
     */
    List<CategoryResultBean.ListBean> parentList = new ArrayList<>();

    private void initCategoryListView() {
        categoryListAdapter = new CategoryListAdapter(R.layout.item_category, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(RecyclerView.VERTICAL);
        categoryRecycler.setLayoutManager(manager);
        categoryRecycler.setNestedScrollingEnabled(false);
        categoryRecycler.setAdapter(categoryListAdapter);
        // The clicked position indexes clList directly, which relies on clList and the adapter
        // having been filled together.
        categoryListAdapter.setOnItemClickListener((adapter, view, position) -> {
            categoryListAdapter.setCurrentPosition(position);
            categoryListAdapter.notifyDataSetChanged();
            String token = RequestToken.getToken();
            String ids = "";
            if (!token.equals("")) {
                for (int i = 0; i < parentList.size(); i++) {
                    // Collects the ids of all categories whose parent is the clicked top-level
                    // category and requests their products as one comma-separated list.
                    if (parentList.get(i).getParentId() == clList.get(position).getId()) {
                        ids += parentList.get(i).getId() + ",";
                    }
                }
                if (ids.length() > 0) {
                    viewModel.getProductList(ids.substring(0, ids.length() - 1));
                }


            }
        });
    }

    MyAdapter myAdapter;

    private void initProductListView() {
        productRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // myAdapter has not been assigned yet at this point, so the grid stays empty until the
        // product observer installs a MyAdapter.
        productRecycler.setAdapter(myAdapter);
    }

    /**
     * Set in onDestroy and checked by delayRun and the Bluetooth status callback, both of which
     * can still run after the screen is gone.
     */
    private boolean isDestroy = false;

    private void initBle() {
        bleDeviceAdapter = new BleDeviceAdapter(productList, AddDeviceActivity.this);
        bleList.setAdapter(bleDeviceAdapter);
        bleList.setOnItemClickListener(new OnGvNewClickListener());
        // Scanning starts here only when BLE is supported and Bluetooth is on; otherwise it waits
        // for the status callback in initBleStatus.
        if (XJBle.isSupportBle() && XJBle.isBlueEnable()) {
            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setAutoConnect(true).build();
            XJBle.getInstance().initScanRule(scanRuleConfig);
            // If a scan is already running, no new scan is started and delayRun is not posted from
            // here.
            if (XJBle.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                scanBleDevice();
                handler.postDelayed(delayRun, 30 * 1000);
            }
        }
    }

    /**
     * Shows rlBle2 when no device has been listed by the time it runs, and hides it otherwise.
     */
    public Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            if (!isDestroy) {
                if (productList.size() > 0) {
                    rlBle2.setVisibility(View.GONE);
                } else {
                    rlBle2.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Grid clicks: net type 1 opens BleReadyActivity, net type 2 stops scanning and opens
     * ScanActivity, and any other value does nothing.
     */
    @Override
    public void onItemClick(ProductResultBean.ContentBean bean) {
        if (bean.getNetType() == 1) {
            BleReadyActivity.actionStart(this, bean);
        } else if (bean.getNetType() == 2) {
            XJBle.getInstance().cancelScan();
            ScanActivity.actionStart(this, bean);
        }
    }

    /**
     * Clicks on a scanned device always stop the scan first; net type 1 goes to BleReadyActivity
     * and every other value to BleBindActivity.
     */
    class OnGvNewClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            XJBle.getInstance().cancelScan();
            if (productList.get(position).getNetType() == 1) {
                BleReadyActivity.actionStart(AddDeviceActivity.this, productList.get(position));
            } else {
                BleBindActivity.actionStart(AddDeviceActivity.this, productList.get(position));
            }
        }
    }

    List<Device> deviceList = new ArrayList<>();

    private void scanBleDevice() {
        XJBle.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice result) {
                BleLog.d(result.getName() + "广播数据=" + ByteUtils.toHexStringSplit(result.getScanRecord()));

                if (result != null) {
                    // Unbound results are kept so later product matches can find their ids.
                    if (result.getdID() != null && result.getpID() != null) {

                        // skip devices that are already bound
                        for (int i = 0; i < DeviceFragment.deviceList.size(); i++) {
                            // A scanned device id that matches one in DeviceFragment's device list
                            // is already bound, and the return drops only this result.
                            if (result.getdID().equals(DeviceFragment.deviceList.get(i).getDeviceId())) {
                                return;
                            }
                        }
                        // Each qualifying advertisement is appended and triggers a product lookup,
                        // and the reply is matched back through productAllLiveData.
                        mDeviceList.add(result);
                        viewModel.getProductListAll(result.getpID());
                    }
                }
            }


            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
    }

    @BindView(R.id.llBleOn)
    LinearLayout llBleOn;
    @BindView(R.id.rlBleOff)
    RelativeLayout rlBleOff;

    @BindView(R.id.rlBle2)
    RelativeLayout rlBle2;
    @BindView(R.id.tvBleSet)
    TextView tvBleSet;
    @BindView(R.id.tvSearchTip2)
    TextView tvSearchTip2;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.nsParent)
    NestedScrollingScaleParent2Layout nsParent;
    private BleDeviceAdapter bleDeviceAdapter;

    /**
     * Sets the on/off panels from the current Bluetooth state, then registers a status callback
     * with XJBle that onDestroy replaces with null.
     */
    public void initBleStatus() {
        if (XJBle.isBlueEnable()) {
            llBleOn.setVisibility(View.VISIBLE);
            rlBleOff.setVisibility(View.GONE);

        } else {
            llBleOn.setVisibility(View.GONE);
            rlBleOff.setVisibility(View.VISIBLE);
        }
        XJBle.setBleStatusCallback(statusOn -> {
            if (!isDestroy) {
                if (statusOn) {
                    // When Bluetooth is switched on, scanning starts if idle, with a 20-second
                    // timer instead of the 30 seconds used in initBle.
                    if (XJBle.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                        scanBleDevice();
                        handler.postDelayed(delayRun, 20 * 1000);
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

    @OnClick({R.id.tvBleSet, R.id.tvSearchTip2})
    public void onViewClicked(View view) {
        // Bound through ButterKnife to the two ids listed in the annotation.
        switch (view.getId()) {
            case R.id.tvBleSet:
                showOpenBle();
                break;
            case R.id.tvSearchTip2:
                NoBleDeviceActivity.actionStart(this);
                break;
        }
    }

    private void showOpenBle() {
        new MessageDialog.Builder(this)
                .setTitle(R.string.ble_off)
                .setInput(null)
                .setMessage(R.string.turn_on_ble_to_scan)
                .setMessageSize(12)
                .setConfirm(R.string.open_ble)
                .setCancel(R.string.cancel)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {

                        // Asks the system to enable Bluetooth with request code 1; when the
                        // adapter actually turns on, the status callback updates the panels and
                        // starts scanning.
                        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enabler, 1);
                    }

                    @Override
                    public void cancel(Dialog dialog) {

                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        mDeviceList.clear();
        productList.clear();
        // isDestroy is set before super.onDestroy, so pending delayRun posts and late status
        // callbacks stop touching the views.
        isDestroy = true;
        super.onDestroy();
        // The callback is cleared and the scan cancelled so that XJBle no longer calls back into
        // this activity.
        XJBle.setBleStatusCallback(null);
        XJBle.getInstance().cancelScan();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }
}

/*
 * Runs the on-screen flow that binds one BLE device, taken from the intent's product info, to the
 * user's account, and shows progress as a row of step indicators and labels. init registers
 * LiveData observers on UserDeviceViewModel, starts a scan for the product's MAC and posts the
 * delayRun watchdog. Connecting enables indications and notifications. Secured products then go
 * through a handshake: get a random value, write it to the device, request a BLE key for the
 * device's reply, write the auth report and call bindSecret. Other products call bindDevice
 * directly. The flags isReady, isDestroy, isRandomOk, isFound and isOpen are shared between the
 * BLE callbacks, the observers and the watchdog, and decide which failure UI appears.
 */
package com.gartara.jhome.activity.ble;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;

import com.google.gson.JsonObject;
import com.gartara.jhome.R;
import com.gartara.jhome.common.Constant;
import com.gartara.jhome.data.BaseViewModel;
import com.gartara.jhome.data.UserDeviceViewModel;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ViewUtil;
import com.gartara.jhome.utils.language.CollectionUtil;
import com.gartara.wificonfiglibrary.activity.DeviceAddFailActivity;
import com.lormerel.dialog.MessageDialog;
import com.lormerel.rxcommhttp.Impl.RxHttpImpl;
import com.lormerel.rxcommhttp.bean.ProductResultBean;
import com.lormerel.rxcommhttp.util.AppPreferencesHelper;
import com.lormerel.xjble.XJBle;
import com.lormerel.xjble.callback.BleGattCallback;
import com.lormerel.xjble.callback.BleNotifyCallback;
import com.lormerel.xjble.callback.BleScanCallback;
import cc.lormerel.lib.ble.callback.BleWriteCallback;
import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.scan.BleScanState;
import cc.lormerel.lib.ble.exception.BleException;
import com.lormerel.xjble.message.BleDecodeCallback;
import com.lormerel.xjble.message.BleMessage;
import com.lormerel.xjble.message.PayLoadBean;
import com.lormerel.xjble.preference.BlePreferencesHelper;
import com.lormerel.xjble.scan.BleScanRuleConfig;
import cc.lormerel.lib.ble.utils.BleLog;

import java.util.List;

/*
 * 验证阶段
**/

public class BleBindActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this activity; delayRun is posted here and
     * removed in onDestroy.
     */
    public static Handler handler = new Handler();

    UserDeviceViewModel viewModel;
    /**
     * isReady is set on each known failure so the watchdog does not show a second failure dialog.
     * isRandomOk gates the BLE key request. isFound records whether the scan matched the MAC.
     * isOpen records whether Bluetooth was on when init ran.
     */
    private boolean isReady = false, isDestroy = false, isRandomOk = false, isFound = false, isOpen = true;
    private BleDevice bleDevice;
    /**
     * Auth message captured in onAuthChange and reused when the key arrives, to build the report
     * written back to the device.
     */
    BleMessage bleMessageAuth;
    /**
     * Read from the intent extra "obj" in init; its MAC, security flag, product key, device id and
     * platform drive every branch below.
     */
    ProductResultBean.ContentBean productInfo;
    ImageView back;
    ImageView ivIndicator1;
    ImageView ivIndicator2;
    ImageView ivIndicator3;
    ImageView ivIndicator4;
    ImageView ivIndicator5;
    ImageView ivIndicator6;
    ImageView ivWork1;
    ImageView ivWork2;
    ImageView ivWork3;
    ImageView ivWork4;
    ImageView ivWork5;
    View viewPoint1;
    View viewPoint2;
    View viewPoint3;
    View viewPoint4;
    View viewPoint5;
    TextView tvConnectSuccess;
    TextView tvBleAuth;
    TextView tvAuthSuccess;
    TextView tvStartBind;
    TextView tvBinding;
    TextView tvBindSuccess;
    ConstraintLayout clRoot;

    /**
     * Puts the product under the key "obj", which must match the key init reads with
     * getSerializableExtra.
     */
    public static void actionStart(Context context, ProductResultBean.ContentBean contentBean) {
        Intent intent = new Intent(context, BleBindActivity.class);
        intent.putExtra("obj", contentBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons are only requested on API 23 and above, where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_ble_bind);
        initView();
        init();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        ivIndicator1 = (ImageView) findViewById(R.id.ivIndicator1);
        ivIndicator2 = (ImageView) findViewById(R.id.ivIndicator2);
        ivIndicator3 = (ImageView) findViewById(R.id.ivIndicator3);
        ivIndicator4 = (ImageView) findViewById(R.id.ivIndicator4);
        ivIndicator5 = (ImageView) findViewById(R.id.ivIndicator5);
        ivIndicator6 = (ImageView) findViewById(R.id.ivIndicator6);
        ivWork1 = (ImageView) findViewById(R.id.ivWork1);
        ivWork2 = (ImageView) findViewById(R.id.ivWork2);
        ivWork3 = (ImageView) findViewById(R.id.ivWork3);
        ivWork4 = (ImageView) findViewById(R.id.ivWork4);
        ivWork5 = (ImageView) findViewById(R.id.ivWork5);
        viewPoint1 = (View) findViewById(R.id.viewPoint1);
        viewPoint2 = (View) findViewById(R.id.viewPoint2);
        viewPoint3 = (View) findViewById(R.id.viewPoint3);
        viewPoint4 = (View) findViewById(R.id.viewPoint4);
        viewPoint5 = (View) findViewById(R.id.viewPoint5);
        tvConnectSuccess = (TextView) findViewById(R.id.tvConnectSuccess);
        tvBleAuth = (TextView) findViewById(R.id.tvBleAuth);
        tvAuthSuccess = (TextView) findViewById(R.id.tvAuthSuccess);
        tvStartBind = (TextView) findViewById(R.id.tvStartBind);
        tvBinding = (TextView) findViewById(R.id.tvBinding);
        tvBindSuccess = (TextView) findViewById(R.id.tvBindSuccess);
        clRoot = (ConstraintLayout) findViewById(R.id.clRoot);
        back.setOnClickListener(this);

        // Each dot loads its own fade-in and starts i*100 ms later, so the five dots appear at 0,
        // 100, 200, 300 and 400 ms.
        List<View> viewList = CollectionUtil.list(viewPoint1, viewPoint2, viewPoint3, viewPoint4, viewPoint5);
        for (int i = 0; i < viewList.size(); i++) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            View view = viewList.get(i);
            clRoot.postDelayed(() -> view.startAnimation(animation), i * 100);
        }
    }

    /**
     * Marks step 1 before any BLE work starts, then wires the observers and starts the scan or the
     * Bluetooth-off watchdog.
     */
    private void init() {
        progressUpdater.accept(1);
        productInfo = (ProductResultBean.ContentBean) getIntent().getSerializableExtra("obj");
        viewModel = (UserDeviceViewModel) BaseViewModel.ObserverCreate(viewModel, UserDeviceViewModel.class);
        // With a null MAC nothing else is set up: no observers, no scan and no watchdog, so the
        // screen stays at step 1.
        if (productInfo.getMac() != null) {
            // Only secured products request a random value; unsecured ones never set isRandomOk
            // and rely on onInitChange to bind.
            if (productInfo.getSecurity()) {
                viewModel.getDeviceRandom(productInfo.getProductKey().toUpperCase(), productInfo.getDeviceId(), productInfo.getMac());
            }
            // The result is only stored here; it is checked later in onAuthChange before a BLE key
            // is requested.
            viewModel.getStateRandom().observe(this, aBoolean -> {
                if (aBoolean) {
                    isRandomOk = true;
                    BleLog.d("获取随机数成功");
                } else {
                    //失败
                    isRandomOk = false;
                }
            });
            // Fires after getBleKey from onAuthChange; true means the server returned a key for
            // the device's random id.
            viewModel.getStateBleKey().observe(this, aBoolean -> {
                if (aBoolean) {
                    tvConnectSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvAuthSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBleAuth.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_gray));
                    tvStartBind.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBinding.setTextColor(getResources().getColor(R.color.colorPrimary));

                    progressUpdater.accept(2);
                    ivIndicator1.setSelected(true);
                    ivIndicator1.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    // Looks up the connected device by MAC again instead of using the one passed
                    // to onConnectSuccess, and assigns it to the field.
                    bleDevice = XJBle.getInstance().getConnectedDevice(productInfo.getMac());
                    // Writes the auth report built from the message saved in onAuthChange.
                    write(bleDevice, true, BleMessage.reportData(bleMessageAuth, 0));
                    // Copies the key from app preferences into the BLE library's preferences, so
                    // later BLE messages can use it.
                    BlePreferencesHelper.getInstance().putBleKey(AppPreferencesHelper.getInstance().getBleKey());
                    // Jumps from step 2 to step 5; steps 3 and 4 are never set on their own.
                    progressUpdater.accept(5);
                    ivIndicator4.setSelected(true);
                    ivIndicator4.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    // Bind for secured devices uses the stored random value; its outcome arrives
                    // in the getStateBind observer.
                    viewModel.bindSecret(AppPreferencesHelper.getInstance().getRandom(), productInfo.getProductKey(), productInfo.getDeviceId(), productInfo.getMac());

                } else {
                    //Ble密钥认证失败 并且没有认证
                    isReady = true;
                    // Key failure ends the session: BLE is torn down, isReady stops the watchdog
                    // dialog, and only the auth label turns red.
                    XJBle.getInstance().disconnectAllDevice();
                    XJBle.getInstance().destroy();
                    tvAuthSuccess.setText(R.string.ble_auth_failed);
                    tvAuthSuccess.setTextColor(getResources().getColor(R.color.red));
                }
            });
            // Shared by both bind paths, bindSecret for secured products and bindDevice for the
            // rest.
            viewModel.getStateBind().observe(this, aBoolean -> {
                if (aBoolean) {
                    //绑定成功 既然绑定成功，退出ble
                    tvBinding.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                    ToastUtils.showLong(R.string.bind_success);
                    // Scan, connections and the BLE instance are all released before the delayed
                    // jump to the main screen 1.5 s later.
                    XJBle.getInstance().cancelScan();
                    XJBle.getInstance().disconnectAllDevice();
                    XJBle.getInstance().destroy();
                    /*跳转主页*/
                    new Handler().postDelayed(() -> RxHttpImpl.getInstance().go2MainActivity(this), 1500);
                } else {
                    //绑定失败
                    isReady = true;
                    XJBle.getInstance().disconnectAllDevice();
                    XJBle.getInstance().destroy();
                    tvBindSuccess.setText(R.string.bind_fail);
                    tvBindSuccess.setTextColor(getResources().getColor(R.color.red));
                    // Unlike the key failure branch, a bind failure also shows the retry or reason
                    // dialog.
                    showFailDialog(getString(R.string.device_bind_failed));
                }
            });
            // Scan rules allow auto-connect and a 30 s scan timeout, well inside the 60 s
            // watchdog.
            if (XJBle.isBlueEnable()) {
                isOpen = true;
                BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                        .setAutoConnect(true)
                        .setScanTimeOut(30 * 1000)
                        .build();
                XJBle.getInstance().initScanRule(scanRuleConfig);
                //判断是否已经有相同设备在连接中
                if (XJBle.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                    scanBleDevice();
                    handler.postDelayed(delayRun, 60 * 1000);
                }
            } else {
                isOpen = false;
                // With Bluetooth off the watchdog still runs and takes its isOpen == false branch,
                // showing "not found" after 60 s.
                handler.postDelayed(delayRun, 60 * 1000);
            }

        }

    }

    /**
     * Both buttons close this activity; "view reason" opens DeviceAddFailActivity first.
     */
    private void showFailDialog(String msg) {
        new MessageDialog.Builder(this)
                .setTitle(msg)
                .setInput(null)
                .setMessage(null)
                .setConfirm(R.string.re_try)
                .setCancel(R.string.view_reason)
                .setCancelColor(getResources().getColor(R.color.dialog_confirm))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void confirm(Dialog dialog) {
                        finish();
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        DeviceAddFailActivity.actionStart(BleBindActivity.this);
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    //开始扫描
    private void scanBleDevice() {
        // Results are matched against the product MAC by exact string equality, so a MAC with
        // different letter case is not matched.
        XJBle.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onScanning(BleDevice result) {
                // Scanning is cancelled before connecting, and isFound makes onScanFinished skip
                // the not-found UI.
                if (null != result && result.getMac().equals(productInfo.getMac())) {
                    isFound = true;
                    XJBle.getInstance().cancelScan();
                    XJBle.getInstance().connect(productInfo.getMac(), gattCallback);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Reached on timeout with no match; isReady is set so the watchdog does not also
                // show the failure dialog.
                if (!isFound) {
                    //未开启此设备
                    isReady = true;
                    ivIndicator1.setImageResource(R.drawable.add_device_icon_4);
                    tvConnectSuccess.setText(R.string.not_found_device);
                    tvConnectSuccess.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });
    }

    /**
     * Only onConnectSuccess acts; disconnect and connect failure are logged, and the 60 s watchdog
     * handles those cases.
     */
    BleGattCallback gattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            BleLog.d("errorTest1onDisConnected");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            BleLog.d("errorTest1onConnectFail");
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            // Indications start at once and notifications 200 ms later, so the two subscriptions
            // do not overlap.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                indicate(bleDevice);
                new Handler().postDelayed(() -> notifyDevice(bleDevice), 200);
                tvConnectSuccess.setTextColor(getResources().getColorStateList(R.color.txt_provision_status));
                tvBleAuth.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Secured products write the stored random value 1 s after connecting; the device
                // answers through onAuthChange.
                if (productInfo.getSecurity()) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            byte[] setRandom = BleMessage.setRandom("86", BleDevice.strTo16(AppPreferencesHelper.getInstance().getRandom()));
                            BleLog.d("setRandom" + setRandom);
                            // The write only happens when ViewUtil.isClickable(1000) returns true,
                            // which limits how often the random value is sent.
                            if (ViewUtil.isClickable(1 * 1000)) {
                                write(bleDevice, false, setRandom);
                            }
                        }
                    }, 1000);
                } else {
                    BleLog.d("getSecurityonConnectFail");
                }
            }
        }
    };

    /**
     * Handles decoded indications: auth replies drive the key request, init messages bind
     * unsecured products, and a successful subscription binds products of the Constant.tm_device
     * platform.
     */
    private void indicate(BleDevice bleDevice) {
        //收到响应消息
        XJBle.getInstance().indicateDecode(bleDevice, new BleDecodeCallback() {
            // No key is requested unless getStateRandom already reported success; if the random
            // value is not ready, the flow stops here until the watchdog fires.
            @Override
            public void onAuthChange(String productkey, String randomid, BleMessage bleMessage) {
                //randomid用来获取bleKey
                bleMessageAuth = bleMessage;
                BleLog.d("蓝牙认证中" + randomid);
                if (isRandomOk) {
                    viewModel.getBleKey(randomid.toUpperCase(), productInfo.getProductKey().toUpperCase(), productInfo.getDeviceId(), productInfo.getMac());

                }
            }

            // Decodes init data first; then, for unsecured products, sets the same progress UI as
            // the key path and binds without a secret.
            @Override
            public void onInitChange(BleMessage bleMessage) {
                //蓝牙初始化消息解析成功
                BleMessage.initDecodeData(bleMessage);
                BleLog.d("onInitChange=蓝牙初始化成功");
                if (!productInfo.getSecurity()) {
                    tvConnectSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvAuthSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBleAuth.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_gray));
                    tvStartBind.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBinding.setTextColor(getResources().getColor(R.color.colorPrimary));

                    progressUpdater.accept(2);
                    ivIndicator1.setSelected(true);
                    ivIndicator1.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

                    progressUpdater.accept(5);
                    ivIndicator4.setSelected(true);
                    ivIndicator4.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    viewModel.bindDevice(productInfo.getDeviceId(), productInfo.getProductKey(), productInfo.getMac(), productInfo.getPlatform());
                }

            }

            // Builds a JSON object keyed by attribute id. Type ids 0x0b to 0x0e are cast to
            // String, 0x09 and 0x0a to float, and any other type to int, so a value of another
            // runtime type throws ClassCastException.
            @Override
            public void onDecodeChange(List<BleMessage> list, List<PayLoadBean> payLoadBeanList) {
                JsonObject deviceStatus = new JsonObject();
                for (PayLoadBean payLoadBean : payLoadBeanList) {
                    if (payLoadBean.getTypeId() == 0x0b || payLoadBean.getTypeId() == 0x0c || payLoadBean.getTypeId() == 0x0d || payLoadBean.getTypeId() == 0x0e) {
                        deviceStatus.addProperty(payLoadBean.getAttrId(), (String) payLoadBean.getValue());
                    } else if (payLoadBean.getTypeId() == 0x09 || payLoadBean.getTypeId() == 0x0a) {
                        deviceStatus.addProperty(payLoadBean.getAttrId(), (float) payLoadBean.getValue());
                    } else {
                        deviceStatus.addProperty(payLoadBean.getAttrId(), (int) payLoadBean.getValue());
                    }
                }
            }

            // For the Constant.tm_device platform, binding starts as soon as indications are
            // enabled, without waiting for an init or auth message.
            @Override
            public void onIndicateSuccess() {
                BleLog.d("errorTest1onIndicateSuccess");
                if (productInfo.getPlatform().equals(Constant.tm_device)) {
                    tvConnectSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvAuthSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBleAuth.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_gray));
                    tvStartBind.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBinding.setTextColor(getResources().getColor(R.color.colorPrimary));

                    progressUpdater.accept(2);
                    ivIndicator1.setSelected(true);
                    ivIndicator1.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

                    progressUpdater.accept(5);
                    ivIndicator4.setSelected(true);
                    ivIndicator4.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    viewModel.bindDevice(productInfo.getDeviceId(), productInfo.getProductKey(), productInfo.getMac(), productInfo.getPlatform());
                }
            }

            // Only unsecured products treat a failed indication subscription as an auth failure;
            // secured ones wait for the watchdog.
            @Override
            public void onIndicateFailure(BleException exception) {
                if (!productInfo.getSecurity()) {
                    //Ble密钥认证失败 并且没有认证
                    isReady = true;
                    XJBle.getInstance().disconnectAllDevice();
                    XJBle.getInstance().destroy();
                    tvAuthSuccess.setText(R.string.ble_auth_failed);
                    tvAuthSuccess.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void onCharacteristicChanged(int i, String s, String s1, String s2, byte[] bytes, byte[] bytes1) {
            }

        });
    }

    /**
     * Passes fir to the library unchanged: true for the auth report, false for the random value.
     * Both outcomes are only logged.
     */
    private void write(BleDevice bleDevice, Boolean fir, byte[] data) {
        XJBle.getInstance().write(bleDevice, fir, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int i, int i1, byte[] bytes) {
                BleLog.d("errorTest1onWriteSuccess");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                BleLog.d("errorTest1onWriteFailure");
            }
        });
    }

    /**
     * Runs 60 s after init. With Bluetooth on, it shows the failure dialog unless a failure UI was
     * already shown (isReady) or the activity is gone (isDestroy). With Bluetooth off, it marks
     * the device as not found.
     */
    public Runnable delayRun = () -> {
        if (isOpen) {
            if (!isReady && !isDestroy) {
                XJBle.getInstance().disconnectAllDevice();
                XJBle.getInstance().destroy();
                showFailDialog(getString(R.string.device_bind_failed));
            }
        } else {
            //未开启此设备
            ivIndicator1.setImageResource(R.drawable.add_device_icon_4);
            tvConnectSuccess.setText(R.string.not_found_device);
            tvConnectSuccess.setTextColor(getResources().getColor(R.color.red));
        }
    };

    @Override
    protected void onDestroy() {
        // Set before teardown so a delayRun already queued on the static handler will not open a
        // dialog on a destroyed activity. The queued runnable is also removed here.
        isDestroy = true;
        handler.removeCallbacks(delayRun);
        super.onDestroy();
        // BLE is released after super.onDestroy, whatever step the flow reached.
        XJBle.getInstance().cancelScan();
        XJBle.getInstance().disconnectAllDevice();
        XJBle.getInstance().destroy();
    }

    /**
     * Subscribes to notifications with empty handlers; decoded traffic is handled through the
     * indicate callback.
     */
    private void notifyDevice(BleDevice bleDevice) {
        XJBle.getInstance().notifyDecode(bleDevice, new BleNotifyCallback() {
            @Override
            public void onCharacteristicChanged(byte[] data) {

            }

            @Override
            public void onNotifySuccess() {
            }

            @Override
            public void onNotifyFailure(BleException exception) {
            }
        });
    }

    /**
     * Takes a step index from 0 to 5, matching the six indicators, labels and work icons.
     */
    private Consumer<Integer> progressUpdater = step -> {
        List<View> viewList = CollectionUtil.list(ivIndicator1, ivIndicator2, ivIndicator3, ivIndicator4, ivIndicator5, ivIndicator6
        );
        List<TextView> viewList1 = CollectionUtil.list(tvConnectSuccess, tvBleAuth, tvAuthSuccess, tvStartBind, tvBinding, tvBindSuccess
        );
        List<ImageView> viewList2 = CollectionUtil.list(ivWork1, ivWork1, ivWork2, ivWork3, ivWork4, ivWork5
        );

        // Each position i up to the step is enabled, and only the label at index step is selected.
        // For step 2, positions 0 to 2 are enabled and tvAuthSuccess is selected; for step 5, all
        // six are enabled and tvBindSuccess is selected.
        for (int i = 0; i < 6; i++) {
            viewList.get(i).setEnabled(step >= i);
            viewList1.get(i).setEnabled(step >= i);
            viewList1.get(i).setSelected(step == i);

            viewList2.get(i).setEnabled(step >= i);

            // Tint is only added to enabled work icons and never removed, so icons keep their tint
            // if a later call uses a lower step.
            if (viewList2.get(i).isEnabled())
                viewList2.get(i).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }
    };
}

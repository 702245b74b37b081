/*
 * Runs the Bluetooth stage of adding a device and shows each step on a six-step progress screen.
 * init reads the WifiSetupInfo passed by actionStart, subscribes to the view model's random,
 * bleKey and bind results, then scans for the device's MAC and connects. Subscribing to
 * indications drives the rest: a secured device trades a random value and a server-issued bleKey
 * before the Wi-Fi credentials are written and the device is bound, while an unsecured device, or
 * one whose platform equals Constant.tm_device, is bound straight away. The flags isReady and
 * isDestroy tell the 60-second delayRun timeout whether a failure is already shown or the screen
 * is gone.
 */
package com.gartara.jhome.activity.device.netconfig;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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

import cc.lormerel.mqtt.config.MqttReceivedCallback;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gartara.jhome.R;
import com.gartara.jhome.common.Constant;
import com.gartara.jhome.data.BaseViewModel;
import com.gartara.jhome.data.DeviceViewModel;
import com.gartara.jhome.data.UserDeviceViewModel;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.ViewUtil;
import com.gartara.jhome.utils.language.CollectionUtil;
import com.gartara.wificonfiglibrary.activity.DeviceAddFailActivity;
import com.gartara.wificonfiglibrary.wifi.WifiSetupInfo;
import com.lormerel.dialog.MessageDialog;
import com.lormerel.rxcommhttp.Impl.RxHttpImpl;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceBindTestActivity extends AppCompatActivity implements View.OnClickListener, MqttReceivedCallback {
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
     * Static, so a delayRun posted here would outlive this activity; onDestroy removes it and
     * sets isDestroy.
     */
    public static Handler handler = new Handler();
    private BleDevice bleDevice;
    private String bleKey;
    /**
     * Set to true once a failure has been shown (scan miss, auth failure, bind failure), so
     * delayRun does not show a second failure dialog.
     */
    private boolean isReady = false;
    private boolean isDestroy = false;
    /**
     * Set by the random observer; onAuthChange only asks the server for a bleKey when this is
     * true.
     */
    private boolean isRandomOk = false;
    private boolean isFound = false;
    /**
     * Records whether Bluetooth was on at start, which decides whether delayRun reports a bind
     * timeout or a device that was not found.
     */
    private boolean isOpen = true;
    WifiSetupInfo wifiSetupInfo;
    UserDeviceViewModel viewModel;
    /**
     * Auth message captured in onAuthChange and later used by the bleKey observer to build the
     * encrypted auth report, so that observer relies on onAuthChange having run first.
     */
    BleMessage bleMessageAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind_test);
        initView();
        init();
    }

    private void initView() {
        back = findViewById(R.id.back);
        ivIndicator1 = findViewById(R.id.ivIndicator1);
        ivIndicator2 = findViewById(R.id.ivIndicator2);
        ivIndicator3 = findViewById(R.id.ivIndicator3);
        ivIndicator4 = findViewById(R.id.ivIndicator4);
        ivIndicator5 = findViewById(R.id.ivIndicator5);
        ivIndicator6 = findViewById(R.id.ivIndicator6);

        ivWork1 = findViewById(R.id.ivWork1);
        ivWork2 = findViewById(R.id.ivWork2);
        ivWork3 = findViewById(R.id.ivWork3);
        ivWork4 = findViewById(R.id.ivWork4);
        ivWork5 = findViewById(R.id.ivWork5);

        viewPoint1 = findViewById(R.id.viewPoint1);
        viewPoint2 = findViewById(R.id.viewPoint2);
        viewPoint3 = findViewById(R.id.viewPoint3);
        viewPoint4 = findViewById(R.id.viewPoint4);
        viewPoint5 = findViewById(R.id.viewPoint5);

        tvConnectSuccess = findViewById(R.id.tvConnectSuccess);
        tvBleAuth = findViewById(R.id.tvBleAuth);
        tvAuthSuccess = findViewById(R.id.tvAuthSuccess);
        tvStartBind = findViewById(R.id.tvStartBind);
        tvBinding = findViewById(R.id.tvBinding);
        tvBindSuccess = findViewById(R.id.tvBindSuccess);


        clRoot = findViewById(R.id.clRoot);

        back.setOnClickListener(this);

        // Fades the five step dots in one after another, 100 ms apart: the dot at index 3 starts
        // at 300 ms.
        List<View> list = CollectionUtil.list(viewPoint1, viewPoint2, viewPoint3, viewPoint4, viewPoint5);
        for (int i = 0; i < list.size(); i++) {

            int finalI = i;
            Animation animScale = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            View view = list.get(i);
            clRoot.postDelayed(() -> {
                view.startAnimation(animScale);
            }, finalI * 100);


        }

    }

    /**
     * The WifiSetupInfo goes in as a Serializable extra under "obj", the key init reads it back
     * from.
     */
    public static void actionStart(Context context, WifiSetupInfo wifiSetupInfo) {
        Intent intent = new Intent(context, DeviceBindTestActivity.class);
        intent.putExtra("obj", wifiSetupInfo);
        context.startActivity(intent);
    }

    private void init() {
        // Marks step 1 as current before anything is known, so the first two indicators are
        // enabled.
        progressUpdater.accept(1);
        wifiSetupInfo = (WifiSetupInfo) getIntent().getSerializableExtra("obj");
        viewModel = (UserDeviceViewModel) BaseViewModel.ObserverCreate(viewModel, UserDeviceViewModel.class);


        // Everything below, including the timeout, is skipped when no MAC is given, and the screen
        // then stays at step 1.
        if (wifiSetupInfo.getMac() != null) {//蓝牙配网

            // A secured device needs a server random before it is connected; the result arrives
            // through getStateRandom below.
            if (wifiSetupInfo.getSecurity()) {
                viewModel.getDeviceRandom(wifiSetupInfo.getProductKey().toUpperCase(), wifiSetupInfo.getDeviceId(), wifiSetupInfo.getMac());
            }


            viewModel.getStateRandom().observe(this, isOk -> {
                if (isOk) {
                    isRandomOk = true;
                    BleLog.d("获取随机数成功=" + AppPreferencesHelper.getInstance().getRandom());
                } else {
                    isRandomOk = false;
                }

            });
            // The bleKey result arrives after onAuthChange has sent the device's key to the
            // server; success moves straight on to sending the Wi-Fi credentials.
            viewModel.getStateBleKey().observe(this, isOk -> {
                if (isOk) {
                    tvConnectSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvAuthSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBleAuth.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_gray));
                    tvStartBind.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBinding.setTextColor(getResources().getColor(R.color.colorPrimary));

                    progressUpdater.accept(2);
                    ivIndicator1.setSelected(true);
                    ivIndicator1.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

                    // Uses the device already connected through gattCallback, looked up again by
                    // MAC.
                    bleDevice = XJBle.getInstance().getConnectedDevice(wifiSetupInfo.getMac());
                    byte[] message = BleMessage.reportData(bleMessageAuth, 0);
                    // The auth report is written with the encryption flag set; the bleKey is then
                    // stored in the BLE preferences so later packets are encrypted with it.
                    write(bleDevice, true, message);
                    //2. 客户端使用服务器获取到的bleKey对之后的蓝牙包进行加密
                    BlePreferencesHelper.getInstance().putBleKey(AppPreferencesHelper.getInstance().getBleKey());

                    //开始连接wifi
                    this.bleKey = AppPreferencesHelper.getInstance().getBleKey();
                    progressUpdater.accept(5);
                    ivIndicator4.setSelected(true);
                    ivIndicator4.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

                    List<PayLoadBean> payLoadBeans = new ArrayList<>();
                    // Each attribute id is sent as a hex string, so 245 becomes "f5" and 244
                    // becomes "f4"; the SSID and password go as type 11 and the random, converted
                    // by strTo16, as type 14.
                    PayLoadBean ssidBean = PayLoadBean.setBean(Integer.parseInt("11"), Integer.toHexString(Integer.parseInt("245")), wifiSetupInfo.getSsid());
                    PayLoadBean pwdBean = PayLoadBean.setBean(Integer.parseInt("11"), Integer.toHexString(Integer.parseInt("244")), wifiSetupInfo.getPassword());
                    PayLoadBean randomBean = PayLoadBean.setBean(Integer.parseInt("14"), Integer.toHexString(Integer.parseInt("242")), BleDevice.strTo16(AppPreferencesHelper.getInstance().getRandom()));
                    PayLoadBean bean4 = PayLoadBean.setData(Integer.parseInt("2"), Integer.toHexString(Integer.parseInt("238")), 0);
                    PayLoadBean bean5 = PayLoadBean.setData(Integer.parseInt("2"), Integer.toHexString(Integer.parseInt("239")), 0);
                    payLoadBeans.clear();
                    payLoadBeans.add(ssidBean);
                    payLoadBeans.add(pwdBean);
                    payLoadBeans.add(randomBean);
                    payLoadBeans.add(bean4);
                    payLoadBeans.add(bean5);
                    // All five payload entries are packed into one message, so the device gets
                    // SSID, password and random in a single write.
                    byte[] bytesSend = BleMessage.setData("85", payLoadBeans);

                    // The credentials are written as soon as the bleKey result arrives.
                    write(bleDevice, false, bytesSend);


                } else {
                    // An auth failure is terminal: Bluetooth is torn down and isReady stops
                    // delayRun from adding a dialog on top of the red status text.
                    isReady = true;
                    XJBle.getInstance().disconnectAllDevice();
                    XJBle.getInstance().destroy();


                    tvAuthSuccess.setText(R.string.ble_auth_failed);
                    tvAuthSuccess.setTextColor(getResources().getColor(R.color.red));
                }
            });

            // Bind result from the server, requested either by onInitChange or by
            // onIndicateSuccess.
            viewModel.getStateBind().observe(this, isOk -> {
                if (isOk) {  //绑定成功
                    tvBinding.setTextColor(getResources().getColor(R.color.text_color_black));
                    tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                    ToastUtils.showLong(R.string.bind_success);
                    XJBle.getInstance().cancelScan();
                    XJBle.getInstance().disconnectAllDevice();
                    XJBle.getInstance().destroy();

                    // Waits 1.5 s so the success toast and black status text are seen before the
                    // main screen opens.
                    new Handler().postDelayed(() -> RxHttpImpl.getInstance().go2MainActivity(this), 1500);
                } else {
                    // Bind failure tears down Bluetooth and offers retry or the failure reason
                    // through showFailDialog.
                    isReady = true;
                    XJBle.getInstance().disconnectAllDevice();
                    XJBle.getInstance().destroy();
                    tvBindSuccess.setText(R.string.bind_fail);
                    tvBindSuccess.setTextColor(getResources().getColor(R.color.red));
                    showFailDialog(getString(R.string.device_bind_failed));
                }
            });

            // When Bluetooth is off no scan starts, but the timeout is still posted so the screen
            // can report the device as not found.
            if (XJBle.isBlueEnable()) {
                isOpen = true;
                // The library scan stops itself after 30 s, which is before the 60 s delayRun, so
                // onScanFinished can report a missing device first.
                BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                        .setAutoConnect(true)
                        .setScanTimeOut(30000)
                        .build();
                XJBle.getInstance().initScanRule(scanRuleConfig);
                // Starts a scan only if none is running; when one is already running neither the
                // scan callback nor the timeout is set up.
                if (XJBle.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                    scanBleDevice();
                    handler.postDelayed(delayRun, 60 * 1000);
                }
            } else {
                isOpen = false;
                handler.postDelayed(delayRun, 60 * 1000);
            }
        }
    }


    /**
     * Confirm (retry) just closes this screen; cancel opens the failure-reason screen and then
     * closes this one.
     */
    private void showFailDialog(String msg) {
        new MessageDialog.Builder(DeviceBindTestActivity.this)
                .setTitle(msg)
                .setInput(null)
                .setMessage(null)
                .setConfirm(R.string.re_try)
                .setCancel(R.string.view_reason)
                .setCancelColor(getResources().getColor(R.color.dialog_confirm))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        DeviceBindTestActivity.this.finish();
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        DeviceAddFailActivity.actionStart(DeviceBindTestActivity.this);
                        DeviceBindTestActivity.this.finish();
                    }
                })
                .show();

    }

    /**
     * Fires 60 s after init; with Bluetooth on it shows the bind-failed dialog unless a failure
     * was already shown or the activity was destroyed.
     */
    public Runnable delayRun = () -> {  //超时仍未完成绑定
        if (isOpen) {
            if (!isReady && !isDestroy) {
                XJBle.getInstance().disconnectAllDevice();
                XJBle.getInstance().destroy();
                showFailDialog(getString(R.string.device_bind_failed));
            }
        } else {
            // With Bluetooth off the result is always reported as device not found, whatever
            // isReady holds.
            ivIndicator1.setImageResource(R.drawable.add_device_icon_4);
            tvConnectSuccess.setText(R.string.not_found_device);
            tvConnectSuccess.setTextColor(getResources().getColor(R.color.red));
        }
    };


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    private void scanBleDevice() {
        XJBle.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice result) {
                // Only an exact MAC match is accepted; the scan is cancelled before connecting so
                // the two do not run at the same time.
                if (result != null && result.getMac().equals(wifiSetupInfo.getMac())) {

                    isFound = true;
                    XJBle.getInstance().cancelScan();
                    XJBle.getInstance().connect(wifiSetupInfo.getMac(), gattCallback);


                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Reached when the 30 s scan ends without a match; isReady is set so delayRun does
                // not show a bind-failure dialog as well.
                if (!isFound) {  //没有扫描到蓝牙设备
                    isReady = true;
                    ivIndicator1.setImageResource(R.drawable.add_device_icon_4);
                    tvConnectSuccess.setText(R.string.not_found_device);
                    tvConnectSuccess.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });
    }

    /**
     * Only a successful connection moves the flow on; connect failures and disconnects are only
     * logged, leaving delayRun to report them.
     */
    BleGattCallback gattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            BleLog.d("errorTest1" + "onConnectFail");
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            // Indications are subscribed first and notifications 200 ms later, both on the same
            // device.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                indicate(bleDevice);
                new Handler().postDelayed(() -> notifyDevice(bleDevice), 200);
                tvConnectSuccess.setTextColor(getResources().getColorStateList(R.color.txt_provision_status));
                tvBleAuth.setTextColor(getResources().getColor(R.color.colorPrimary));
                // A secured device is sent the random from preferences 1 s after connecting; its
                // reply triggers onAuthChange.
                if (wifiSetupInfo.getSecurity()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] bytes = BleMessage.setRandom("86", BleDevice.strTo16(AppPreferencesHelper.getInstance().getRandom()));
                            BleLog.d("setRandom" + bytes);
                            // Subject to a 1000 ms isClickable throttle; if it refuses, no random
                            // is sent and auth never starts.
                            if (ViewUtil.isClickable(1000)) {
                                write(bleDevice, false, bytes);
                            }
                        }
                    }, 1000);
                } else {
                    BleLog.d("getSecurity" + "onConnectFail");
                }
            }
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
            BleLog.d("errorTest1" + "onDisConnected");
        }
    };


    private void indicate(BleDevice bleDevice) {
        XJBle.getInstance().indicateDecode(bleDevice, new BleDecodeCallback() {
            @Override
            public void onAuthChange(String random, String bleKey, BleMessage bleMessage) {
                // Kept for the bleKey observer, which builds the encrypted auth report from it.
                bleMessageAuth = bleMessage;
                BleLog.d("蓝牙认证中" + bleKey);
                // If the random request has not succeeded yet, this auth event is dropped and no
                // bleKey is requested.
                if (isRandomOk) {
                    viewModel.getBleKey(bleKey.toUpperCase(), wifiSetupInfo.getProductKey().toUpperCase(), wifiSetupInfo.getDeviceId(), wifiSetupInfo.getMac());
                }
            }

            @Override
            public void onInitChange(BleMessage bleMessage) {
                // Decode data is initialised from this message before any further messages are
                // handled.
                BleMessage.initDecodeData(bleMessage);


                BleLog.d("onInitChange=" + "蓝牙初始化成功");
                //若不需要安全认证
                if (!wifiSetupInfo.getSecurity()) {
                    // Without security the auth steps are skipped: progress jumps from 2 to 5 and
                    // the device is bound right away.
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

                    viewModel.bindDevice(wifiSetupInfo.getDeviceId(), wifiSetupInfo.getProductKey(), wifiSetupInfo.getMac(), wifiSetupInfo.getPlatform());
                }


            }

            @Override
            public void onDecodeChange(List<BleMessage> bleMessages, List<PayLoadBean> infos) {
                // Maps each payload to a JSON property by typeId: 11 to 14 as string, 9 and 10 as
                // float, anything else as int.
                JsonObject json = new JsonObject();
                //定义 attr 集合,并添加 attrId
                for (PayLoadBean payLoadBean : infos) {
                    // Each value must already be of the matching boxed type, otherwise the cast
                    // throws a ClassCastException inside the callback.
                    if (payLoadBean.getTypeId() == 11 || payLoadBean.getTypeId() == 12 ||
                            payLoadBean.getTypeId() == 13 || payLoadBean.getTypeId() == 14) {  //string
                        json.addProperty(payLoadBean.getAttrId(), (String) payLoadBean.getValue());
                    } else if (payLoadBean.getTypeId() == 9 || payLoadBean.getTypeId() == 10) {  //float
                        json.addProperty(payLoadBean.getAttrId(), (float) payLoadBean.getValue());
                    } else {  //int
                        json.addProperty(payLoadBean.getAttrId(), (int) payLoadBean.getValue());
                    }
                }
            }

            @Override
            public void onIndicateSuccess() {
                BleLog.d("errorTest1" + "onIndicateSuccess");
                // When the platform equals Constant.tm_device, binding starts as soon as
                // indications are on, without waiting for init or auth.
                if (wifiSetupInfo.getPlatform().equals(Constant.tm_device)) {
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

                    viewModel.bindDevice(wifiSetupInfo.getDeviceId(), wifiSetupInfo.getProductKey(), wifiSetupInfo.getMac(), wifiSetupInfo.getPlatform());
                }
            }

            @Override
            public void onCharacteristicChanged(int cmd, String key, String type, String bleMac, byte[] initKey, byte[] domain) {

            }

            @Override
            public void onIndicateFailure(BleException exception) {
                // Indicate failure is shown as an auth failure only for unsecured devices; for a
                // secured one nothing happens until delayRun.
                if (!wifiSetupInfo.getSecurity()) {
                    isReady = true;
                    XJBle.getInstance().disconnectAllDevice();
                    XJBle.getInstance().destroy();


                    tvAuthSuccess.setText(R.string.ble_auth_failed);
                    tvAuthSuccess.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });
    }


    /**
     * The encry flag is passed on to the library write as it stands; both callbacks only log, so a
     * failed write changes nothing on screen.
     */
    private void write(BleDevice bleDevice, Boolean encry, byte[] bytesSend) {
        XJBle.getInstance().write(bleDevice, encry, bytesSend, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                BleLog.d("errorTest1" + "onWriteSuccess");
            }

            @Override
            public void onWriteFailure(BleException exception) {
                BleLog.d("errorTest1" + "onWriteFailure");
            }
        });
    }

    /**
     * Step index i counts as reached when current >= i, and only the text at current is selected.
     * For example, current 2 enables indicators 0 to 2 and selects tvAuthSuccess, and current 5
     * enables all six and selects tvBindSuccess.
     */
    private Consumer<Integer> progressUpdater = current -> {
        View[] ivIndicators = {ivIndicator1, ivIndicator2, ivIndicator3, ivIndicator4, ivIndicator5, ivIndicator6};
        View[] tvIndicators = {tvConnectSuccess, tvBleAuth, tvAuthSuccess, tvStartBind, tvBinding, tvBindSuccess};
        // Positions 0 and 1 both use ivWork1, so the six steps drive five line images.
        ImageView[] ivIndicatorsline = {ivWork1, ivWork1, ivWork2, ivWork3, ivWork4, ivWork5};
        for (int i = 0; i < ivIndicators.length; i++) {
            ivIndicators[i].setEnabled(current >= i);
            tvIndicators[i].setEnabled(current >= i);
            tvIndicators[i].setSelected(current == i);
            ivIndicatorsline[i].setEnabled(current >= i);
            // Enabled lines are tinted with the primary colour, and the tint is never reset when a
            // later call lowers current.
            if (ivIndicatorsline[i].isEnabled()) {
                ivIndicatorsline[i].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Set before teardown so a delayRun still pending on the static handler sees it and does
        // nothing.
        isDestroy = true;
        handler.removeCallbacks(delayRun);
        super.onDestroy();
        XJBle.getInstance().cancelScan();
        XJBle.getInstance().disconnectAllDevice();
        XJBle.getInstance().destroy();
    }

    private void notifyDevice(BleDevice bleDevice) {
        // Subscribes to notifications with empty callbacks; the flow is driven by the indication
        // callbacks set up in indicate.
        XJBle.getInstance().notifyDecode(bleDevice, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
            }

            @Override
            public void onNotifyFailure(BleException exception) {
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {

            }
        });
    }

    /**
     * Parses the message as JSON and reads its "params" object; a missing params or status field
     * throws and is caught below, so nothing is posted.
     */
    @Override
    public void messageArrived(String type, String productKey, String deviceName, String message) {
        try {
            HashMap<Object, Object> hashMap = new HashMap<>();
            Gson gson = new Gson();
            JSONObject jsonObject = JSONObject.parseObject(message);

            JSONObject params = jsonObject.getJSONObject("params");

            DeviceViewModel viewModel = DeviceViewModel.getInstance();

            // set_reply and delete post to the shared DeviceViewModel instance, and iot_status
            // writes the status into its deviceWebData.
            if (type.equals("set_reply")) {

                viewModel.setReplyLiveData.postValue(true);

            }
            if (type.equals("iot_status")) {
                int status = params.getInteger("status");
                DeviceViewModel.getInstance().deviceWebData.getValue().getInfo().setOnlineStatus(status);
            }

            if (type.equals("delete")) {
                viewModel.deviceDel.postValue(true);

            }

            // params is posted to mDeviceControl for every message type, including ones not
            // matched above.
            DeviceViewModel.getInstance().mDeviceControl.postValue(params);
        } catch (Exception e) {

            // Any parse or lookup error is only printed, so one bad message does not affect the
            // next.
            e.printStackTrace();

        }
    }

    /**
     * Always returns false for every topic.
     */
    @Override
    public boolean filter(String topic) {
        return false;
    }
}

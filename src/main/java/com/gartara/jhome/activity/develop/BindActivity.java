/*
 * Provisions a device over Bluetooth and then binds it to the account through DeviceModel. init
 * reads the NetConfigParams extra and scans for an advertiser whose did and pid match it. It
 * connects with BleAuth and, after authentication, either pushes Wi-Fi credentials to the device
 * or derives a token and calls bindDevice. When netSet is 2, an MQTT wifi_token_verify message
 * carrying the same token can also trigger bindDevice. The shared flags isFound, isReady, isOpen
 * and isDestroy tell the 60-second delayRun timeout whether to tear down the BLE session and offer
 * retry, and progressUpdater drives the six step rows.
 */
package com.gartara.jhome.activity.develop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModelProvider;

import cc.lormerel.lib.ble.BleDevice;
import cc.lormerel.lib.ble.XJBleManager;
import cc.lormerel.lib.ble.callback.BleConnectCallback;
import cc.lormerel.lib.ble.callback.BleWifiConfigCallback;
import cc.lormerel.lib.ble.callback.IBleScanCallback;
import cc.lormerel.lib.ble.exception.AuthException;
import cc.lormerel.lib.ble.exception.BleException;
import cc.lormerel.lib.ble.scan.BleScanState;
import cc.lormerel.lib.ble.utils.BleLog;
import cc.lormerel.lib.http.model.DeviceBindBean;
import cc.lormerel.lib.http.utils.SharedPrefUtils;
import cc.lormerel.lib.mqtt.XJMqttManager;
import cc.lormerel.lib.mqtt.callback.MsgArrivedCallback;

import com.alibaba.fastjson.JSONObject;
import com.gartara.jhome.R;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.data.develop.DeviceModel;
import com.gartara.jhome.databinding.ActivityBindBinding;
import com.gartara.jhome.iotkit.BleAuth;
import com.gartara.jhome.model.NetConfigParams;
import com.gartara.jhome.utils.LocationUtil;
import com.gartara.jhome.utils.LogUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.app.LocaleUtil;
import com.orhanobut.logger.Logger;
import com.lormerel.dialog.MessageDialog;

import java.util.List;

public class BindActivity extends BaseActivity implements MsgArrivedCallback {

    private ActivityBindBinding mBinding;
    private DeviceModel mViewModel;
    private NetConfigParams mNetConfigParams;
    /**
     * Set to true whenever a terminal failure is already on screen (nothing found, connect or auth
     * failure, bind rejected), so delayRun does not add a dialog on top.
     */
    private boolean isReady = false; //配网流程是否已结束
    /**
     * Set first thing in onDestroy; delayRun checks it before touching BLE or showing a dialog.
     */
    private boolean isDestroy = false; //是否销毁
    /**
     * Set in the scan callback just before connecting; onScanFinished and onConnectFail only
     * report not-found while it is false.
     */
    private boolean isFound = false; //是否找到要配网的设备
    /**
     * Records whether Bluetooth was enabled when init ran; when false, no scan starts and delayRun
     * only marks the first row as not found.
     */
    private boolean isOpen = true;
    /**
     * Static main-looper handler that carries the 60-second timeout; onDestroy removes delayRun
     * from it.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Filled in onAuthSuccess from mBleAuth; sent in the bind request and compared with the token
     * in an MQTT wifi_token_verify message.
     */
    private String token;
    /**
     * Replaced by the deviceId from a wifi_token_verify message; bindDevice prefers it over the
     * configured did once it is no longer its initial empty value.
     */
    private String did = "";
    /**
     * The same instance is given to connect and later derives token in onAuthSuccess.
     */
    private BleAuth mBleAuth = new BleAuth();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding =ActivityBindBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initView();
        init();
        // The linear interpolator keeps the connecting circle turning at a constant speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        operatingAnim.setInterpolator(new LinearInterpolator());
        mBinding.ivConnectCircle.startAnimation(operatingAnim);
    }

    private void initView() {
        enableBackNav(true);
        setTitle(getString(R.string.connecting));
        // Scoped to this activity; it must exist before bindDevice calls bleBind.
        mViewModel = new ViewModelProvider(this).get(DeviceModel.class);
    }

    /**
     * 开始连接
     *
     * @param context
     * @param wifiSetupInfo
     */
    public static void actionStart(Context context, NetConfigParams wifiSetupInfo) {
        Intent intent = new Intent(context, BindActivity.class);
        // The key must match the one init reads with getParcelableExtra.
        intent.putExtra("net_config_params", wifiSetupInfo);
        context.startActivity(intent);
    }

    //更新进度：index 及之前的步骤为可用状态，index 为当前选中步骤
    private Consumer<Integer> progressUpdater = index -> {
        // Indices are zero-based over six rows: accept(2) enables rows 0 to 2 and selects only
        // tvAuthSuccess, while accept(5) enables all six and selects tvBindSuccess.
        View[] views = new View[]{mBinding.ivIndicator1, mBinding.ivIndicator2, mBinding.ivIndicator3, mBinding.ivIndicator4,
                mBinding.ivIndicator5, mBinding.ivIndicator6};
        View[] texts;
        //按照搜索蓝牙，蓝牙连接，蓝牙鉴权，开始配网，正在配网，配网成功顺序;
        texts = new View[]{mBinding.tvConnectSuccess, mBinding.tvBleAuth, mBinding.tvAuthSuccess, mBinding.tvStartBind,
                mBinding.tvBinding, mBinding.tvBindSuccess};
        // Positions 0 and 1 both hold ivWork1, so six rows drive five work icons.
        ImageView[] works = new ImageView[]{mBinding.ivWork1, mBinding.ivWork1, mBinding.ivWork2, mBinding.ivWork3, mBinding.ivWork4,
                mBinding.ivWork5};
        for (int i = 0; i < 6; i++) {
            views[i].setEnabled(index >= i);
            texts[i].setEnabled(index >= i);
            texts[i].setSelected(index == i);
            works[i].setEnabled(index >= i);
            // The tint is only ever applied and never reset, so a later call with a lower index
            // leaves already tinted icons tinted.
            if (works[i].isEnabled()){
                works[i].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            }
        }
    };

    private void init() {
        // Runs before the null check, so rows 0 and 1 are enabled even when the screen then
        // finishes at once.
        progressUpdater.accept(1);
        mNetConfigParams = getIntent().getParcelableExtra("net_config_params");
        // Without parameters the screen finishes before any scan, timeout or MQTT listener is set
        // up.
        if (mNetConfigParams == null) {
            Logger.e("get wifiSetupInfo null,return!");
            finish();
            return;
        }
        // 扫描
        LocationUtil.requestBlePermission(this);

        // A scan is only started when Bluetooth is on and the manager is not already scanning; the
        // timeout is posted in every case.
        if (XJBleManager.getInstance().isBleEnable()) {
            //开启成功
            isOpen = true;
            // 判断扫描器状态，未在扫描时才开始扫描。
            if (XJBleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                scanBleDevice();
            }
        } else {
            isOpen = false;
        }
        // 60秒后进行超时处理
        handler.postDelayed(delayRun, 60 * 1000);
        // Only netSet 2 listens for MQTT messages; messageArrived checks netSet again before
        // binding.
        if (mNetConfigParams.getNetSet() == 2){
            XJMqttManager.getInstance().addMsgArrivedCallback(this);
            LogUtil.d("addMsgArrivedCallback: 111111");
        }
    }

    private void scanBleDevice() {
        XJBleManager.getInstance().startLeScan(new IBleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                BleLog.d("errorTest1111111");
            }

            @Override
            public void onLeDeviceScanned(BleDevice bleDevice) {
                // Logging only; it does not affect matching.
                if (bleDevice.getPlatform().equals("tm")){
                    LogUtil.d("start ble scan :" + bleDevice.getManufacturerData().getDid() + bleDevice.getManufacturerData().getPid());
                }
                // A match needs a positive pid, a did equal to the configured did, and the pid's
                // decimal string equal to productKey; for example, pid 1203 matches productKey
                // "1203" but not "01203".
                if (bleDevice.getManufacturerData().getPid() > 0 && bleDevice.getManufacturerData().getDid() != null &&
                        bleDevice.getManufacturerData().getDid().equals(mNetConfigParams.getDid()) &&
                        (bleDevice.getManufacturerData().getPid()+"").equals(mNetConfigParams.getProductKey())) {
                    // isFound is set before the scan stops, so a scan-finished report that follows
                    // sees it and shows no not-found state.
                    isFound = true;
                    XJBleManager.getInstance().stopLeScan();
                    // The MAC is stored in the shared parameters because startComboWifiConfig
                    // connects through mNetConfigParams.getMac(), and bindDevice sends it.
                    mNetConfigParams.setMac(bleDevice.getMac());
                    startComboWifiConfig(mNetConfigParams);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // The scan ended without a match: isReady keeps delayRun silent, and the first row
                // shows the failure icon and red text.
                if (!isFound) {
                    //连接失败
                    isReady = true;
                    mBinding.ivIndicator1.setImageResource(R.drawable.add_device_icon_4);
                    mBinding.tvConnectSuccess.setText(getString(R.string.not_found_device));
                    mBinding.tvConnectSuccess.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {}
        });
    }

    //60秒超时处理
    public Runnable delayRun = () -> {
        // Tears down BLE and offers retry or view reason only when Bluetooth was on, the flow has
        // no terminal state yet and the screen is alive; any failure that already set isReady
        // makes this a no-op.
        if (isOpen) {
            if (!isReady) {
                if (!isDestroy) {
                    XJBleManager.getInstance().stopLeScan();
                    XJBleManager.getInstance().disconnect();
                    XJBleManager.getInstance().destroy();
                    showFailDialog(getString(R.string.device_bind_failed));
                }
            }
        } else {
            // Bluetooth was off at start, so nothing was scanned; only the first row is marked not
            // found, and no dialog is shown.
            mBinding.ivIndicator1.setImageResource(R.drawable.add_device_icon_4);
            mBinding.tvConnectSuccess.setText(getString(R.string.not_found_device));
            mBinding.tvConnectSuccess.setTextColor(getResources().getColor(R.color.red));
        }
    };

    /**
     * 连接失败选择重试或查看原因
     *
     * @param title
     */
    private void showFailDialog(String title) {
        // Both buttons close this screen: confirm just returns to the previous one, while cancel
        // first opens AddFailActivity to show the reason.
        new MessageDialog.Builder(BindActivity.this)
                .setTitle(title)
                .setInput(null)
                .setMessage(null)
                .setConfirm(getString(R.string.re_try))
                .setCancel(getString(R.string.view_reason))
                .setCancelColor(getResources().getColor(R.color.dialog_confirm))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        finish();
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        AddFailActivity.actionStart(BindActivity.this);
                        finish();
                    }
                }).show();
    }

    private void startComboWifiConfig(final NetConfigParams netConfigParams) {
        // Connects by the MAC recorded from the matching advertisement; the auth result arrives in
        // onAuthSuccess or onAuthFail below.
        XJBleManager.getInstance().connect(mNetConfigParams.getMac(), mBleAuth, new BleConnectCallback() {
            @Override
            public void onDeviceScanned(BleDevice device) {
                LogUtil.d("ble—test，on device found: " + device.toString());
            }

            @Override
            public void onConnectSuccess(BleDevice device) {
                // Connected: the first row goes back to its status color list and the auth row is
                // highlighted as the current step.
                mBinding.tvConnectSuccess.setTextColor(AppCompatResources.getColorStateList(getBaseContext(), R.color.txt_provision_status));
                mBinding.tvBleAuth.setTextColor(getResources().getColor(R.color.colorPrimary));
                if(netConfigParams.getSecurity()) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        
                    }, 1000);
                } else {
                    BleLog.d("getSecurity"+"onConnectFail");
                }
                LogUtil.d("ble—test，on device connect succeed: " + device.toString());
            }

            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                LogUtil.e("ble—test，on device connect failed: " + exception.toString());
                // Marks the first row failed and sets isReady, which silences the timeout, only
                // while isFound is false.
                if (!isFound) {
                    //连接失败
                    isReady = true;
                    mBinding.ivIndicator1.setImageResource(R.drawable.add_device_icon_4);
                    mBinding.tvConnectSuccess.setText(getString(R.string.not_found_device));
                    mBinding.tvConnectSuccess.setTextColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void onAuthSuccess(BleDevice device) {
                LogUtil.d("ble—test，on connect auth succeed: " + device.toString());
                // The case is chosen by netType and platform: netType 1 on "xj" pushes Wi-Fi
                // credentials with the token, while "tm" or netType 2 on "xj" binds directly. Any
                // other combination does nothing more, leaving the timeout to fire.
                if (mNetConfigParams.getNetType() == 1 && "xj".equals(device.getPlatform())) {
                    // For "xj", the device random is set to the string stored under "random" in
                    // shared preferences before the token is derived.
                    device.setRandom(SharedPrefUtils.getString("random"));
                    token = mBleAuth.getToken(device);
                    runOnUiThread(() -> {
                        mBinding.tvAuthSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                        mBinding.tvBleAuth.setTextColor(getResources().getColor(R.color.text_color_black));
                        mBinding.tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_gray));
                    });
                    // Sends bssid, ssid, password, token and the locale area URL to the device.
                    // bindDevice is not called on this path; with netSet 2, the MQTT
                    // wifi_token_verify message carrying the same token triggers it.
                    XJBleManager.getInstance().startBleWifiConfig(mNetConfigParams.getBssid(), mNetConfigParams.getSsid(),
                            mNetConfigParams.getPassword(), token, LocaleUtil.getLocaleAreaUrl(), 
                            new BleWifiConfigCallback() {
                        @Override
                        public void onBleWifiConfigFailed(int errorCode) {}

                        @Override
                        public void onBleWifiConfigSucceed() {}
                    });
                } else if ("tm".equals(device.getPlatform()) || (mNetConfigParams.getNetType() == 2 && "xj".equals(device.getPlatform()))) {
                    if ("xj".equals(device.getPlatform())){
                        device.setRandom(SharedPrefUtils.getString("random"));
                        token = mBleAuth.getToken(device);
                    } else {
                        // For "tm", the token is whatever mBleAuth.getRandom returns for the
                        // device, with no stored random applied.
                        token = mBleAuth.getRandom(device);
                    }
                    runOnUiThread(() -> {
                        mBinding.tvConnectSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                        mBinding.tvAuthSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                        mBinding.tvBleAuth.setTextColor(getResources().getColor(R.color.text_color_black));
                        mBinding.tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_gray));
                        mBinding.tvStartBind.setTextColor(getResources().getColor(R.color.text_color_black));
                        mBinding.tvBinding.setTextColor(getResources().getColor(R.color.colorPrimary));
                        // accept(2) followed by accept(5) in one UI task leaves all six rows
                        // enabled with only tvBindSuccess selected; the tints from both calls
                        // remain.
                        progressUpdater.accept(2);
                        mBinding.ivIndicator1.setSelected(true);
                        mBinding.ivIndicator1.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                        progressUpdater.accept(5);
                        mBinding.ivIndicator4.setSelected(true);
                        mBinding.ivIndicator4.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    });
                    // Called from this callback's thread; bindDevice itself posts the ViewModel
                    // call to the main looper, which LiveData observe requires.
                    bindDevice();
                }
            }

            @Override
            public void onAuthFail(BleDevice device, AuthException exception) {
                LogUtil.d("ble—test，on connect auth failed: " + exception.toString());
                // With security on, an auth failure is only logged and the timeout later shows the
                // dialog; otherwise BLE is torn down at once, isReady is set and the auth row
                // turns red.
                if (!netConfigParams.getSecurity()) {
                    isReady = true;
                    XJBleManager.getInstance().stopLeScan();
                    XJBleManager.getInstance().disconnect();
                    XJBleManager.getInstance().destroy();
                    mBinding.tvAuthSuccess.setText(getString(R.string.ble_auth_failed));
                    mBinding.tvAuthSuccess.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so the flag is already true during the teardown below.
        isDestroy = true;
        super.onDestroy();
        // Removing delayRun stops the timeout; the scan, connection and BLE manager are then
        // released, and the MQTT listener is removed.
        handler.removeCallbacks(delayRun);
        XJBleManager.getInstance().stopLeScan();
        XJBleManager.getInstance().disconnect();
        XJBleManager.getInstance().destroy();
        XJMqttManager.getInstance().removeMsgArrivedCallback(this);
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        // 处理配网参数，绑定设备
        DeviceBindBean deviceBindBean = new DeviceBindBean();
        deviceBindBean.setToken(token);
        deviceBindBean.setPlatform(mNetConfigParams.getPlatform());
        // A deviceId received over MQTT replaces the configured did; while did is still its
        // initial empty value, mNetConfigParams.getDid() is used.
        deviceBindBean.setDeviceId(!did.equals("") ? did : mNetConfigParams.getDid());
        deviceBindBean.setProductId(mNetConfigParams.getProductKey());
        deviceBindBean.setMac(mNetConfigParams.getMac());

        // 执行绑定操作
        Handler handler = new Handler(Looper.getMainLooper());
        // The observer is tied to this activity's lifecycle, and each call to bindDevice adds a
        // new one.
        handler.post(() -> mViewModel.bleBind(deviceBindBean).observe(this, isSuccess -> {
            // On success, BLE is released, MainActivity is brought forward, and this screen
            // finishes 1500 ms later.
            if (isSuccess) {
                mBinding.tvBinding.setTextColor(getResources().getColor(R.color.text_color_black));
                mBinding.tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                ToastUtils.showLong(getString(R.string.bind_success));
                // 绑定成功，回首页
                XJBleManager.getInstance().stopLeScan();
                XJBleManager.getInstance().disconnect();
                XJBleManager.getInstance().destroy();
                Intent intent = new Intent(BindActivity.this, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task and
                // delivers the intent to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                BindActivity.this.startActivity(intent);
                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(this::finish, 1500);
            } else {
                // 处理绑定失败的情况
                isReady = true;
                // Failure sets isReady so the timeout stays silent, marks the bind row red, then
                // offers retry or view reason.
                XJBleManager.getInstance().disconnect();
                XJBleManager.getInstance().destroy();
                mBinding.tvBindSuccess.setText(getString(R.string.bind_fail));
                mBinding.tvBindSuccess.setTextColor(getResources().getColor(R.color.red));
                showFailDialog(getString(R.string.device_bind_failed));
            }
        }));
    }

    @Override
    public void messageArrived(String topic, String reqid, String str) {
        // A parse failure or a missing field (for example, no method, which makes method null)
        // ends in the catch and is only printed.
        try {
            LogUtil.d("addMsgArrivedCallback: 222222");
            JSONObject payload = JSONObject.parseObject(str);

            String method = payload.getString("method");
            JSONObject params = payload.getJSONObject("params");
            if (method.equals("wifi_token_verify")) {
                String productKey = params.getString("productKey");
                did = params.getString("deviceId");
                String token2 = params.getString("token");
                // Compares against the token derived in onAuthSuccess; before authentication token
                // is null, and no message can match.
                if (token2.equals(token)) {
                    // Binding from MQTT needs netSet 2 and platform "xj"; the same step updates as
                    // on the BLE path come before bindDevice.
                    if (mNetConfigParams.getNetSet() == 2 && "xj".equals(mNetConfigParams.getPlatform())) {
                        mBinding.tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_gray));
                        mBinding.tvStartBind.setTextColor(getResources().getColor(R.color.text_color_black));
                        mBinding.tvBinding.setTextColor(getResources().getColor(R.color.colorPrimary));
                        progressUpdater.accept(2);
                        mBinding.ivIndicator1.setSelected(true);
                        mBinding.ivIndicator1.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                        progressUpdater.accept(5);
                        mBinding.ivIndicator4.setSelected(true);
                        mBinding.ivIndicator4.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                        bindDevice();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

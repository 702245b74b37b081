/*
 * Runs the same WiFi setup and bind flow as DeviceBindActivity, but shows progress by swapping
 * round icons and text colors on six fixed stages rather than through a step index. onCreate reads
 * the WifiSetupInfo extra, sets its config type to 3 and hands it to WiFiManager. A successful
 * join passes the device id to bindDevice, which sends only that id to the bind API. A bind
 * success shows a toast and after 1.5 s goes to the main activity, while a join or bind failure
 * opens showFailDaig. onDestroy calls stopWifiSetup on the shared manager.
 */
package com.gartara.wificonfiglibrary.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartara.wificonfiglibrary.R;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.wificonfiglibrary.utlis.WiFiManager;
import com.gartara.wificonfiglibrary.wifi.WifiSetupCallback;
import com.gartara.wificonfiglibrary.wifi.WifiSetupInfo;
import com.lormerel.dialog.MessageDialog;
import com.lormerel.rxcommhttp.Impl.RxHttpImpl;
import com.lormerel.rxcommhttp.bean.BindReq;
import com.lormerel.rxcommhttp.http.HttpCallback;
import com.lormerel.rxcommhttp.http.XJRetrofitComHelp;

public class WifiConnectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key shared by actionStart and init, so the setup info written by one is found by the other.
     */
    private static final String WIFI_SETUP_INFO = "wifi_setup_info";

    ImageView back;

    /**
     * Texts and icons come in pairs, one pair per stage from starting the network to bind success.
     * Their colors and drawables are the only progress state this screen keeps.
     */
    TextView tv_start_device_network;
    TextView tv_device_net_config;
    TextView tv_device_net_config_succeed;
    TextView tv_start_bind_device;
    TextView tv_device_binding;
    TextView tv_device_bind_succeed;
    ImageView img_start_device_network;
    ImageView img_device_net_config;
    ImageView img_device_net_config_succeed;
    ImageView img_start_bind_device;
    ImageView img_device_binding;
    ImageView img_device_bind_succeed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect);
        initView();
        init();
    }

    private void initView() {
        back = findViewById(R.id.back);

        img_start_device_network = findViewById(R.id.img_start_device_network);
        img_device_net_config = findViewById(R.id.img_device_net_config);
        img_device_net_config_succeed = findViewById(R.id.img_device_net_config_succeed);
        img_start_bind_device = findViewById(R.id.img_start_bind_device);
        img_device_binding = findViewById(R.id.img_device_binding);
        img_device_bind_succeed = findViewById(R.id.img_device_bind_succeed);

        tv_start_device_network = findViewById(R.id.tv_start_device_network);
        tv_device_net_config = findViewById(R.id.tv_device_net_config);
        tv_device_net_config_succeed = findViewById(R.id.tv_device_net_config_succeed);
        tv_start_bind_device = findViewById(R.id.tv_start_bind_device);
        tv_device_binding = findViewById(R.id.tv_device_binding);
        tv_device_bind_succeed = findViewById(R.id.tv_device_bind_succeed);

        back.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        stopWifiConfig();
        super.onDestroy();
    }

    /**
     * Stores the setup info under WIFI_SETUP_INFO for init to read when the new activity is
     * created.
     */
    public static void actionStart(Context context, WifiSetupInfo WifiSetupInfo) {
        Intent intent = new Intent(context, WifiConnectActivity.class);
        intent.putExtra(WIFI_SETUP_INFO, WifiSetupInfo);
        context.startActivity(intent);
    }


    private void init() {
        // Read as the Serializable actionStart puts in. init needs the extra to be present,
        // because setConfigType is called on it at once.
        WifiSetupInfo info = (WifiSetupInfo) getIntent().getSerializableExtra(WIFI_SETUP_INFO);
        // Config type 3 is written into the info before setup starts, so WiFiManager receives it
        // with that value.
        info.setConfigType(3);
        startWifiConfig(info);
    }

    /**
     * Highlights the net-config stage in app_color with a blue dot and turns the later dots gray
     * before setup starts. The start-network and start-bind icons are left as the layout sets
     * them.
     */
    public void startWifiConfig(WifiSetupInfo wifiSetupInfo) {
        tv_device_net_config.setTextColor(getResources().getColor(R.color.app_color));
        img_device_net_config.setImageResource(R.drawable.icon_round_blue);
        img_device_net_config_succeed.setImageResource(R.drawable.icon_round_gray);
        img_device_binding.setImageResource(R.drawable.icon_round_gray);
        img_device_bind_succeed.setImageResource(R.drawable.icon_round_gray);
        // Passes 60 * 1000, i.e. 60000, as the third argument. Only joinSucceed leads on to
        // binding; connectSucceed just recolors and joinFailed goes straight to the dialog.
        WiFiManager.getInstance().startWifiSetup(getApplicationContext(), wifiSetupInfo, 60 * 1000, new WifiSetupCallback() {
            @Override
            public void connectSucceed() {
                // Connection moves the highlight from the net-config stage to the
                // net-config-succeed stage.
                tv_device_net_config.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_device_net_config_succeed.setTextColor(getResources().getColor(R.color.app_color));
                img_device_net_config_succeed.setImageResource(R.drawable.icon_round_blue);

            }

            @Override
            public void joinSucceed(String deviceId) {
                // Join success turns the finished stages black, turns bind-succeed gray, swaps in
                // the start-bind icon and highlights the binding stage, then starts bindDevice
                // with the id.
                tv_device_net_config_succeed.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_start_bind_device.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_device_binding.setTextColor(getResources().getColor(R.color.text_color_black));
                tv_device_bind_succeed.setTextColor(getResources().getColor(R.color.text_color_gray));
                img_start_bind_device.setImageResource(R.drawable.add_device_icon_3);
                img_device_binding.setImageResource(R.drawable.icon_round_blue);
                // tv_device_binding was set black a few lines up. This later call leaves it in
                // app_color.
                tv_device_binding.setTextColor(getResources().getColor(R.color.app_color));
                bindDevice(deviceId);
            }

            @Override
            public void joinFailed(String message) {
                // Join failure shows the dialog titled bind failed, the same one bindDevice uses,
                // without changing any stage colors.
                showFailDaig();
            }
        });
    }

    /**
     * The request carries only the device id. No product id or platform is set here, unlike in
     * DeviceBindActivity.
     */
    private void bindDevice(String deviceId) {
        BindReq bindReq = new BindReq();
        bindReq.setDeviceId(deviceId);
        XJRetrofitComHelp.getInstance(RxHttpImpl.getInstance().getApiServerUrl())
                .service()
                .deviceBind(bindReq)
                .enqueue(new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // Success turns the binding text black, marks the last stage blue and
                        // black, and shows a toast before navigating.
                        WifiConnectActivity.this.tv_device_binding.setTextColor(WifiConnectActivity.this.getResources().getColor(R.color.text_color_black));
                        WifiConnectActivity.this.img_device_bind_succeed.setImageResource(R.drawable.icon_round_blue);
                        WifiConnectActivity.this.tv_device_bind_succeed.setTextColor(WifiConnectActivity.this.getResources().getColor(R.color.text_color_black));
                        ToastUtils.showLong(R.string.bind_success);
                        // After 1500 ms go2MainActivity receives this activity unless it is finishing
                        // or destroyed. The Runnable holds a reference to it until then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!WifiConnectActivity.this.isFinishing() && !WifiConnectActivity.this.isDestroyed()) {
                                    RxHttpImpl.getInstance().go2MainActivity(WifiConnectActivity.this);
                                }
                            }
                        }, 1500);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // The binding text goes back to black before the dialog opens. errorCode
                        // and errorMsg are dropped.
                        if (WifiConnectActivity.this.isFinishing() || WifiConnectActivity.this.isDestroyed()) {
                            return;
                        }
                        WifiConnectActivity.this.tv_device_binding.setTextColor(WifiConnectActivity.this.getResources().getColor(R.color.text_color_black));
                        WifiConnectActivity.this.showFailDaig();
                    }
                });
    }

    /**
     * The title is always device_bind_failed, whatever step failed. Retry only finishes this
     * activity; view reason opens DeviceAddFailActivity and then finishes this one.
     */
    private void showFailDaig() {
        new MessageDialog.Builder(this)
                .setTitle(R.string.device_bind_failed)
                .setInput(null)
                .setMessage(null)
                .setConfirm(R.string.re_try)
                // 设置取消按钮文本
                .setCancel(R.string.view_reason)
                .setCancelColor(getResources().getColor(R.color.dialog_confirm))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        WifiConnectActivity.this.finish();
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        DeviceAddFailActivity.actionStart(WifiConnectActivity.this);
                        WifiConnectActivity.this.finish();
                    }
                })
                .show();

    }


    private void stopWifiConfig() {
        WiFiManager.getInstance().stopWifiSetup();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is given this listener. Finishing triggers onDestroy, which stops the
        // WiFi setup.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}

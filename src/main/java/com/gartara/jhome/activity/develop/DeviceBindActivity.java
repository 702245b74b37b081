/*
 * Takes a device through Wi-Fi provisioning and then account binding, and shows progress on a
 * six-step display. Callers start it through actionStart with a WifiConfigInfo extra. onCreate
 * runs initView, which reads that extra and creates the DeviceModel, and then initData, which
 * starts provisioning. The XJWifiConfig callbacks move the display forward. A provisioning success
 * sends the returned id to DeviceModel.deviceBind, whose result either returns to MainActivity or
 * opens a retry dialog. onDestroy stops the provisioning run.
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

import cc.lormerel.lib.http.model.DeviceBindBean;
import cc.lormerel.lib.netconfig.WifiConfigCallback;
import cc.lormerel.lib.netconfig.WifiConfigInfo;
import cc.lormerel.lib.netconfig.XJWifiConfig;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.MainActivity;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.data.develop.DeviceModel;
import com.gartara.jhome.databinding.ActivityDeviceBindBinding;
import com.gartara.jhome.utils.ToastUtils;
import com.lormerel.dialog.MessageDialog;

public class DeviceBindActivity extends BaseActivity {

    /**
     * Intent extra key shared by actionStart, which writes the WifiConfigInfo, and initView, which
     * reads it back.
     */
    private static final String WIFI_CONFIG_INFO = "wifi_config_info";
    private WifiConfigInfo mWifiConfigInfo;
    DeviceModel mViewModel;
    private ActivityDeviceBindBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDeviceBindBinding.inflate(getLayoutInflater());
        View root = mBinding.getRoot();
        setContentView(root);
        initView();
        initData();
    }

    private void initView() {
        // This must run before initData, because startWifiConfig is passed this field.
        mWifiConfigInfo = getIntent().getParcelableExtra(WIFI_CONFIG_INFO);
        mViewModel = new ViewModelProvider(this).get(DeviceModel.class);
        enableBackNav(true);
        setTitle(getString(R.string.connecting));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        // A linear interpolator keeps the circle animation at an even speed instead of easing at
        // each end.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mBinding.ivConnectCircle.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        // Stops the provisioning run started in startWifiConfig before the activity is torn down.
        stopWifiConfig();
        super.onDestroy();
    }

    public static void actionStart(Context context, WifiConfigInfo wifiConfigInfo) {
        Intent intent = new Intent(context, DeviceBindActivity.class);
        intent.putExtra(WIFI_CONFIG_INFO, wifiConfigInfo);
        context.startActivity(intent);
    }

    private void initData() {
        // 启动配网
        startWifiConfig(mWifiConfigInfo);
    }

    /**
     * Maps a step index v onto the six steps: step i is enabled when v >= i, and only the label at
     * i == v is selected. For example, accept(4) enables steps 0 to 4, selects tvBinding and
     * leaves tvBindSuccess disabled. Enabled icons get the primary-colour tint.
     */
    private Consumer<Integer> progressUpdater = (v) -> {
        View[] indicator = new View[]{mBinding.ivIndicator1, mBinding.ivIndicator2, mBinding.ivIndicator3, mBinding.ivIndicator4, mBinding.ivIndicator5, mBinding.ivIndicator6};
        View[] txtIndicator = new View[]{mBinding.tvStartProvision, mBinding.tvProvisioning, mBinding.tvProvisionSuccess, mBinding.tvStartBind, mBinding.tvBinding, mBinding.tvBindSuccess};
        ImageView[] imgView = new ImageView[]{mBinding.ivWork1, mBinding.ivWork1, mBinding.ivWork2, mBinding.ivWork3, mBinding.ivWork4, mBinding.ivWork5};
        for (int i = 0; i < 6; i++) {
            indicator[i].setEnabled(v >= i);
            txtIndicator[i].setEnabled(v >= i);
            txtIndicator[i].setSelected(v == i);
            imgView[i].setEnabled(v >= i);
            if (imgView[i].isEnabled()) {
                imgView[i].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            }
        }
    };

    /**
     * 启动配网
     */
    public void startWifiConfig(WifiConfigInfo wifiConfigInfo) {
        // Restores the default labels and the state-based text colours on both result labels,
        // because onFailed overwrites the provisioning result text. accept(1) then enables the
        // first two steps and selects the provisioning step.
        mBinding.tvProvisionSuccess.setTextColor(AppCompatResources.getColorStateList(getBaseContext(), R.color.txt_provision_status));
        mBinding.tvBindSuccess.setTextColor(AppCompatResources.getColorStateList(getBaseContext(), R.color.txt_provision_status));
        mBinding.tvProvisionSuccess.setText(getString(R.string.device_net_config_succeed));
        mBinding.tvBindSuccess.setText(getString(R.string.device_bind_succeed));
        progressUpdater.accept(1);
        // The library callbacks do their view work inside runOnUiThread so that every view change
        // happens on the main thread.
        XJWifiConfig.getInstance().start(getApplicationContext(), wifiConfigInfo, 60000, new WifiConfigCallback() {
            @Override
            public void connectSucceed() {
                // Highlights the provisioning-success label and leaves the progress index at 1.
                runOnUiThread(() -> {
                    mBinding.tvProvisioning.setTextColor(getResources().getColor(R.color.text_color_black));
                    mBinding.tvProvisionSuccess.setTextColor(getResources().getColor(R.color.colorPrimary));
                });
            }

            @Override
            public void onSucceed(String s) {
                // The string s is used as the device id. The display moves to step 4 (binding)
                // before the bind request is built from that id, the product key of the same
                // WifiConfigInfo and the fixed platform value.
                runOnUiThread(() -> {
                    mBinding.tvProvisionSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                    mBinding.tvStartBind.setTextColor(getResources().getColor(R.color.text_color_black));
                    mBinding.tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_gray));
                    mBinding.tvBinding.setTextColor(getResources().getColor(R.color.colorPrimary));
                    progressUpdater.accept(4);
                    mBinding.ivIndicator1.setSelected(true);
                    mBinding.ivIndicator1.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    DeviceBindBean deviceBindBean = new DeviceBindBean();
                    deviceBindBean.setDeviceId(s);
                    deviceBindBean.setProductId(wifiConfigInfo.getProductKey());
                    deviceBindBean.setPlatform("xj");
                    // A true result marks binding as done and returns to MainActivity. A false
                    // result shows the failure dialog with the bind-failed title.
                    mViewModel.deviceBind(deviceBindBean).observe(DeviceBindActivity.this, success -> {
                        if (success) {
                            mBinding.tvBinding.setTextColor(getResources().getColor(R.color.text_color_black));
                            mBinding.tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                            ToastUtils.showLong(getString(R.string.bind_success));
                            Intent intent = new Intent(DeviceBindActivity.this, MainActivity.class);
                            // CLEAR_TOP removes any activities above an existing MainActivity in
                            // the task, so the pairing screens do not stay on the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(intent);
                            // This activity finishes 1500 ms after MainActivity is started, not at
                            // once.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                finish();
                            }, 1500);
                        } else {
                            showFailDialog(getString(R.string.device_bind_failed));
                        }
                    });
                });
            }

            @Override
            public void onFailed(int i) {
                runOnUiThread(() -> {
                    // Index 2 enables start, provisioning and result and selects the result label.
                    // That label is then relabelled as a provisioning failure.
                    progressUpdater.accept(2);
                    mBinding.tvProvisionSuccess.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mBinding.tvProvisionSuccess.setText(getString(R.string.device_net_config_failed));
                    showFailDialog(getString(R.string.device_net_config_failed));
                });
            }
        });
    }

    /**
     * Both buttons close this activity. Confirm, labelled retry, only finishes. Cancel, labelled
     * view reason, first opens AddFailActivity.
     */
    private void showFailDialog(String str) {
        new MessageDialog.Builder(this)
                .setTitle(str)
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
                        AddFailActivity.actionStart(DeviceBindActivity.this);
                        finish();
                    }
                })
                .show();
    }

    /**
     * 停止配网
     */
    private void stopWifiConfig() {
        XJWifiConfig.getInstance().stop();
    }
}

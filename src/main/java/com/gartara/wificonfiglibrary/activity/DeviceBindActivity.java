/*
 * Drives the add-device flow on screen. onCreate reads the WifiSetupInfo that actionStart put into
 * the intent, hands it to the shared WiFiManager, and moves a six-stage progress strip forward as
 * setup callbacks arrive. A successful join yields a device id, which bindDevice sends to the bind
 * API together with the product key. A bind success shows a toast and after 1.5 s calls
 * go2MainActivity, while any failure opens showFailDialog. All strip state goes through
 * progressUpdater, which takes a step from 0 to 5 and lights every stage up to it. onDestroy asks
 * WiFiManager to stop the setup begun here.
 */
package com.gartara.wificonfiglibrary.activity;

import android.app.Dialog;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModelProvider;

import com.gartara.wificonfiglibrary.R;
import com.gartara.wificonfiglibrary.bean.ProvisionViewModel;
import com.gartara.wificonfiglibrary.utlis.CollectionUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.wificonfiglibrary.utlis.WiFiManager;
import com.gartara.wificonfiglibrary.wifi.WifiSetupCallback;
import com.gartara.wificonfiglibrary.wifi.WifiSetupInfo;
import com.lormerel.dialog.MessageDialog;
import com.lormerel.rxcommhttp.Impl.RxHttpImpl;
import com.lormerel.rxcommhttp.bean.BindReq;
import com.lormerel.rxcommhttp.http.HttpCallback;
import com.lormerel.rxcommhttp.http.XJRetrofitComHelp;

public class DeviceBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key written by actionStart and read by init. Both must use this same string, or
     * init reads null.
     */
    private static final String WIFI_SETUP_INFO = "wifi_setup_info";

    ImageView back;
    TextView tvStartProvision;
    TextView tvProvisionIng;
    TextView tvProvisionSuccess;
    TextView tvStartBind;
    TextView tvBinding;
    TextView tvBindSuccess;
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
    ConstraintLayout clRoot;
    View viewPoint1;
    View viewPoint2;
    View viewPoint3;
    View viewPoint4;
    View viewPoint5;

    /**
     * Obtained in initView through ViewModelProvider, so it is scoped to this activity. Within
     * this class only startSoftAp uses it.
     */
    ProvisionViewModel provisionViewModel;

    /**
     * Maps a step number onto three parallel arrays whose index i is the i-th stage: start
     * provisioning, provisioning, provisioned, start binding, binding, bound. Every stage at or
     * below the step is enabled, and only the stage equal to it is selected. For step 4, indices 0
     * to 4 are enabled and tvBinding alone is selected, while tvBindSuccess stays disabled. The
     * arrays are built on each call because the view fields are still null when this lambda is
     * created as a field initializer.
     */
    private final Consumer<Integer> progressUpdater = step -> {
        View[] indicators = {
                ivIndicator1, ivIndicator2, ivIndicator3, ivIndicator4, ivIndicator5, ivIndicator6
        };
        View[] statusTexts = {
                tvStartProvision, tvProvisionIng, tvProvisionSuccess, tvStartBind, tvBinding, tvBindSuccess
        };
        // ivWork1 fills both slot 0 and slot 1, so five work images follow six steps and ivWork1
        // lights up from step 0.
        ImageView[] workImages = {
                ivWork1, ivWork1, ivWork2, ivWork3, ivWork4, ivWork5
        };

        // The bound of 6 matches the array lengths. A step above 5 enables every stage and selects
        // none; a negative step disables them all.
        for (int i = 0; i < 6; i++) {
            indicators[i].setEnabled(step >= i);
            statusTexts[i].setEnabled(step >= i);
            statusTexts[i].setSelected(step == i);

            workImages[i].setEnabled(step >= i);
            // The tint is only applied, never cleared. Once a work image turns colorPrimary, it
            // keeps that tint even if a later call passes a lower step.
            if (workImages[i].isEnabled()) {
                workImages[i].setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind);
        initView();
        init();
    }

    private void initView() {
        back = findViewById(R.id.back);
        clRoot=findViewById(R.id.clRoot);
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
        viewPoint1=findViewById(R.id.viewPoint1);
        viewPoint2=findViewById(R.id.viewPoint2);
        viewPoint3=findViewById(R.id.viewPoint3);
        viewPoint4=findViewById(R.id.viewPoint4);
        viewPoint5=findViewById(R.id.viewPoint5);
        tvStartProvision = findViewById(R.id.tvStartProvision);
        tvProvisionIng = findViewById(R.id.tvProvisionIng);
        tvProvisionSuccess = findViewById(R.id.tvProvisionSuccess);
        tvStartBind = findViewById(R.id.tvStartBind);
        tvBinding = findViewById(R.id.tvBinding);
        tvBindSuccess = findViewById(R.id.tvBindSuccess);
        back.setOnClickListener(this);

        provisionViewModel = new ViewModelProvider(this).get(ProvisionViewModel.class);
        // Fade the progress dots in one after another, 100 ms apart
        CollectionUtil.list(viewPoint1,viewPoint2,viewPoint3,viewPoint4,viewPoint5).forEach(view -> {
            // indexOf on a fresh list gives the dot's position, 0 to 4, which sets its delay.
            // viewPoint3 sits at index 2 and starts after 200 ms; viewPoint5 starts after 400 ms.
            int index=CollectionUtil.list(viewPoint1,viewPoint2,viewPoint3,viewPoint4,viewPoint5).indexOf(view);
            // Each dot loads its own Animation instance, so the five staggered starts do not share
            // one animation object.
            Animation fadeInDotAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            // Posting through clRoot queues the start on the UI thread after the delay.
            clRoot.postDelayed(() -> view.startAnimation(fadeInDotAnimation), index * 100);
        });

    }

    @Override
    protected void onDestroy() {
        // stopWifiConfig runs before super.onDestroy. The setup started in startWifiConfig holds a
        // callback that writes to this activity's views, so it is told to stop while the activity
        // still exists.
        stopWifiConfig();
        super.onDestroy();
    }

    /**
     * Stores the setup info under WIFI_SETUP_INFO, the key init reads when the new activity is
     * created.
     */
    public static void actionStart(Context context, WifiSetupInfo WifiSetupInfo) {
        Intent intent = new Intent(context, DeviceBindActivity.class);
        intent.putExtra(WIFI_SETUP_INFO, WifiSetupInfo);
        context.startActivity(intent);
    }


    private void init() {
        // Read back with getSerializableExtra and cast. If the extra is absent, info is null and
        // is passed on to WiFiManager as it is.
        WifiSetupInfo info = (WifiSetupInfo) getIntent().getSerializableExtra(WIFI_SETUP_INFO);
        startWifiConfig(info);
    }


    /**
     * Provisioning path through ProvisionViewModel rather than WiFiManager. It resets the result
     * texts and step 1 the same way startWifiConfig does. It then observes, tied to this
     * activity's lifecycle, the LiveData returned by startProvision, whose result either yields
     * the device id or throws.
     */
    private void startSoftAp(WifiSetupInfo info) {
        tvProvisionSuccess.setTextColor(getResources().getColorStateList(R.color.txt_provision_status));
        tvBindSuccess.setTextColor(getResources().getColorStateList(R.color.txt_provision_status));
        tvProvisionSuccess.setText(R.string.device_net_config_succeed);
        tvBindSuccess.setText(R.string.device_bind_succeed);
        progressUpdater.accept(1);

        provisionViewModel.startProvision(info).observe(this, data -> {
            try {
                // getOrThrow turns a failed result into an exception, so the catch below is the
                // failure path. Any exception thrown synchronously while starting bindDevice also
                // lands there.
                String deviceId = data.getOrThrow();
                progressUpdater.accept(4);
                ivIndicator1.setSelected(true);
                ivIndicator1.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                bindDevice(deviceId, info.getProductKey(), 0);

            } catch (Exception ignored) {
                // Step 2 enables stages 0 to 2 and selects tvProvisionSuccess, which now shows the
                // failed text in colorPrimary.
                progressUpdater.accept(2);
                tvProvisionSuccess.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvProvisionSuccess.setText(R.string.device_net_config_failed);
                showFailDialog(getString(R.string.device_net_config_failed));
            }
        });

    }

    /**
     * Resets both result texts to their success wording and to the txt_provision_status color
     * state list. It then moves to step 1, so tvProvisionIng is selected, before starting the
     * setup.
     */
    public void startWifiConfig(WifiSetupInfo wifiSetupInfo) {
        tvProvisionSuccess.setTextColor(getResources().getColorStateList(R.color.txt_provision_status));
        tvBindSuccess.setTextColor(getResources().getColorStateList(R.color.txt_provision_status));
        tvProvisionSuccess.setText(R.string.device_net_config_succeed);
        tvBindSuccess.setText(R.string.device_bind_succeed);
        progressUpdater.accept(1);

        // Passes 60 * 1000, i.e. 60000, as the third argument. The callbacks carry the flow on:
        // connectSucceed only recolors texts, joinSucceed moves on to binding, and joinFailed ends
        // in the failure dialog.
        WiFiManager.getInstance().startWifiSetup(getApplicationContext(), wifiSetupInfo, 60 * 1000, new WifiSetupCallback() {
            @Override
            public void connectSucceed() {
                tvProvisionIng.setTextColor(getResources().getColor(R.color.text_color_black));
                tvProvisionSuccess.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void joinSucceed(String deviceId) {
                tvProvisionSuccess.setTextColor(getResources().getColor(R.color.text_color_black));
                tvStartBind.setTextColor(getResources().getColor(R.color.text_color_black));
                tvBindSuccess.setTextColor(getResources().getColor(R.color.text_color_gray));
                tvBinding.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Step 4 enables stages 0 to 4 and selects tvBinding, matching the colors set just
                // above.
                progressUpdater.accept(4);
                ivIndicator1.setSelected(true);
                ivIndicator1.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                // Passes the product key from the same setup info and config type 0 along with the
                // device id.
                bindDevice(deviceId,wifiSetupInfo.getProductKey(),0);
            }

            @Override
            public void joinFailed(String message) {
                // Same failure presentation as in startSoftAp: step 2 selects tvProvisionSuccess,
                // which is then recolored and given the failed text.
                progressUpdater.accept(2);
                tvProvisionSuccess.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvProvisionSuccess.setText(R.string.device_net_config_failed);

                showFailDialog(getString(R.string.device_net_config_failed));
            }
        });
    }

    /**
     * Builds the bind request from the joined device id and product key, with platform "xj". It
     * moves to step 5 and marks ivIndicator4, then sends the request asynchronously through the
     * helper created for RxHttpImpl's API server URL.
     */
    private void bindDevice(String deviceId, String productId,int configType) {
        BindReq bindReq = new BindReq();
        bindReq.setDeviceId(deviceId);
        bindReq.setProductId(productId);
        bindReq.setPlatform("xj");
        // Step 5 enables all six stages and selects tvBindSuccess before the server has answered.
        progressUpdater.accept(5);

        ivIndicator4.setSelected(true);
        ivIndicator4.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

        XJRetrofitComHelp.getInstance(RxHttpImpl.getInstance().getApiServerUrl())
                .service()
                .deviceBind(bindReq)
                .enqueue(new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the binding and bound texts turn black, a toast confirms, and
                        // the screen leaves the flow after a delay.
                        DeviceBindActivity.this.tvBinding.setTextColor(DeviceBindActivity.this.getResources().getColor(R.color.text_color_black));
                        DeviceBindActivity.this.tvBindSuccess.setTextColor(DeviceBindActivity.this.getResources().getColor(R.color.text_color_black));
                        ToastUtils.showLong(R.string.bind_success);
                        // The Runnable keeps a reference to this activity for the 1500 ms until it
                        // hands it to go2MainActivity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DeviceBindActivity.this.isFinishing() && !DeviceBindActivity.this.isDestroyed()) {
                                    RxHttpImpl.getInstance().go2MainActivity(DeviceBindActivity.this);
                                }
                            }
                        }, 1500);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // errorCode and errorMsg are not shown. The dialog title is always the
                        // generic bind-failed string.
                        if (DeviceBindActivity.this.isFinishing() || DeviceBindActivity.this.isDestroyed()) {
                            return;
                        }
                        progressUpdater.accept(5);
                        DeviceBindActivity.this.tvBindSuccess.setTextColor(DeviceBindActivity.this.getResources().getColor(R.color.colorPrimary));
                        DeviceBindActivity.this.tvBindSuccess.setText(R.string.device_bind_failed);
                        DeviceBindActivity.this.showFailDialog(DeviceBindActivity.this.getString(R.string.device_bind_failed));
                    }
                });
    }

    /**
     * Uses the given error text as the title, with no input or message. The confirm button,
     * labelled retry, only finishes this activity, which returns to the previous screen. The
     * cancel button, labelled view reason, dismisses the dialog, opens DeviceAddFailActivity and
     * then finishes this activity, so back does not come here again.
     */
    private void showFailDialog(String error) {
        new MessageDialog.Builder(this)
                .setTitle(error)
                .setInput(null)
                .setMessage(null)
                .setConfirm(R.string.re_try)
                // 设置取消按钮文本
                .setCancel(R.string.view_reason)
                .setCancelColor(getResources().getColor(R.color.dialog_confirm))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        DeviceBindActivity.this.finish();
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        dialog.dismiss();
                        DeviceAddFailActivity.actionStart(DeviceBindActivity.this);
                        DeviceBindActivity.this.finish();
                    }
                })
                .show();
    }


    private void stopWifiConfig() {
        WiFiManager.getInstance().stopWifiSetup();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is given this listener. Finishing leads to onDestroy, which stops the
        // setup.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}

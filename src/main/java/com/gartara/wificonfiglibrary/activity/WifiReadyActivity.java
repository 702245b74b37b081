/*
 * Shows the SSID of the Wi-Fi network the phone is on, collects its password and hands both, with
 * product settings, to the device binding screen. The product bean arrives as an intent extra
 * under "obj", put there by actionStart and read back in initData and again in onResume. onCreate
 * binds views, loads data, then triggers the location-permission request, which leads to a prompt
 * to turn on location services if they are off. onResume refreshes the SSID after the user returns
 * from Wi-Fi settings and enables Next only for a non-empty name without "5G". onClick then builds
 * a WifiSetupInfo from the SSID, router BSSID, password and product fields.
 */
package com.gartara.wificonfiglibrary.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.annotation.PermissionDenied;
import cn.com.superLei.aoparms.annotation.PermissionNoAskDenied;
import cn.com.superLei.aoparms.common.permission.AopPermissionUtils;

import com.gartara.wificonfiglibrary.R;
import cc.lormerel.lib.ble.utils.Utils;
import com.gartara.wificonfiglibrary.utlis.WiFiManager;
import com.gartara.wificonfiglibrary.utlis.WifiUtils;
import com.gartara.wificonfiglibrary.wifi.WifiSetupInfo;
import com.lormerel.rxcommhttp.bean.ProductResultBean;
import com.lormerel.rxcommhttp.util.ToastUtils;

import java.util.List;

public class WifiReadyActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes passed to the permission and settings calls; the two denial callbacks branch
     * on the first two to choose their log message.
     */
    public static final int REQUEST_PERMISSION_LOCATION = 2;
    public static final int REQUEST_PERMISSION_WRITE = 3;
    public static final int REQUEST_GPS = 4;

    private static String TAG = WifiReadyActivity.class.getSimpleName();
    ImageView back;
    AppCompatEditText wifiPwd;
    TextView wifiName;
    TextView btnNext;
    TextView changeWifi;
    /**
     * Product settings from the launching intent; onClick reads its netSet, productKey and
     * version, so it must be non-null before Next is tapped.
     */
    ProductResultBean.ContentBean productInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the status bar switches to dark icons to suit a light background.
        if (Build.VERSION.SDK_INT >= 23) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_wifi_config);
        initView();
        initData();
        // Called last, once views and data are in place, since the location check may open a
        // dialog over the layout.
        requestPermission();
    }


    /**
     * The annotation declares both location permissions with request code 2; permissionDenied and
     * permissionNoAskDenied receive that code when the user refuses.
     */
    @Permission(rationale = "需要定位相关权限",
            value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, requestCode = REQUEST_PERMISSION_LOCATION)
    public void requestPermission() {
        checkLocationStatus();
    }


    /**
     * 位置开关未打开时，弹窗引导用户去系统设置中打开
     */
    private void checkLocationStatus() {
        // Only from API 23 on, and only when location services are off, a dialog offers to open
        // the system location settings with request code 4; Cancel just closes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Utils.isGpsOpen(this)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.prompt)
                        .setMessage(R.string.please_open_gps)
                        .setPositiveButton(R.string.ensure, (dialog, which) -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS))
                        .setNegativeButton(R.string.cancel, null).create().show();
                //未打开位置开关，可能导致定位失败或定位不准，提示用户或做相应处理
            }
        }
    }


    @PermissionDenied
    public void permissionDenied(int requestCode, List<String> permissionList) {
        if (requestCode == REQUEST_PERMISSION_LOCATION) {
            Log.e(TAG, "permissionDenied>>>:定位权限被拒 " + permissionList.toString());
        } else if (requestCode == REQUEST_PERMISSION_WRITE) {
            Log.e(TAG, "permissionDenied>>>:读写权限被拒 " + permissionList.toString());
        }
    }

    /**
     * Unlike permissionDenied, this path also shows a prompt that sends the user to the app
     * settings page, whatever the request code.
     */
    @PermissionNoAskDenied
    public void permissionNoAskDenied(int requestCode, List<String> permissionList) {
        if (requestCode == REQUEST_PERMISSION_LOCATION)
            Log.e(TAG, "permissionNoAskDenied 定位权限被拒>>>: " + permissionList.toString());
        else if (requestCode == REQUEST_PERMISSION_WRITE) {
            Log.e(TAG, "permissionDenied>>>:读写权限被拒>>> " + permissionList.toString());
        }
        // 显示设置页面 最后一个参数是提供的内容。
        AopPermissionUtils.showGoSetting(this, getString(R.string.open_permissions));
    }


    /**
     * Starts this screen with the product bean stored under "obj", the key that initData and
     * onResume read back.
     */
    public static void actionStart(Context context, ProductResultBean.ContentBean bean) {
        Intent intent = new Intent(context, WifiReadyActivity.class);
        intent.putExtra("obj", bean);
        context.startActivity(intent);
    }

    private void initView() {
        back = findViewById(R.id.back);
        wifiPwd = findViewById(R.id.wifi_pwd);
        wifiName = findViewById(R.id.wifi_name);
        btnNext = findViewById(R.id.btn_next);
        changeWifi = findViewById(R.id.change_wifi);

        back.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        changeWifi.setOnClickListener(this);
    }

    private void initData() {
        productInfo = (ProductResultBean.ContentBean) getIntent().getSerializableExtra("obj");
        wifiName.setText(WiFiManager.getInstance().getSsid(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so an SSID changed in the Wi-Fi settings opened by change_wifi
        // shows up when the user comes back.
        productInfo = (ProductResultBean.ContentBean) getIntent().getSerializableExtra("obj");
        wifiName.setText(WiFiManager.getInstance().getSsid(this));
        // Next stays disabled for an empty SSID or one containing "5G": "Home" enables it,
        // "Home_5G" does not; the check is case-sensitive, so "home_5g" passes.
        if (!wifiName.getText().toString().isEmpty() && !wifiName.getText().toString().contains("5G")) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btn_next) {
            String ssid = wifiName.getText().toString();
            String bssid = WifiUtils.getWifiConnectedBssid(this);//获取当前路由器bssid
            String wifiPassword = wifiPwd.getText().toString();
            // An empty password is rejected only when the product's netSet is 3; for any other
            // value an empty password goes through to the bind screen.
            if (TextUtils.isEmpty(wifiPassword) && productInfo.getNetSet() == 3) {
                ToastUtils.showShort(R.string.pwd_empty);
                return;
            }
            WifiSetupInfo setupInfo = new WifiSetupInfo();
            setupInfo.setSsid(ssid);
            setupInfo.setBssid(bssid);
            setupInfo.setPassword(wifiPassword);
            setupInfo.setProductKey(productInfo.getProductKey());
            setupInfo.setConfigType(productInfo.getNetSet());
            setupInfo.setVersion(productInfo.getVersion());
            // Hands the assembled setup info to DeviceBindActivity; finish is not called, so this
            // screen stays on the back stack.
            DeviceBindActivity.actionStart(this, setupInfo);
        } else if (id == R.id.change_wifi) {
            // Opens the system Wi-Fi settings; the newly chosen network is picked up in onResume.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}

/*
 * Lets the user confirm the current Wi-Fi network and enter its password, then starts device
 * binding with those details. The product to bind arrives as a serializable extra through
 * actionStart. onCreate builds the views, reads that extra and asks for location permission. A GPS
 * prompt may follow. onResume re-reads the connected SSID every time the screen returns, for
 * example from the Wi-Fi or location settings screens, and turns the Next button on or off from
 * it. The Next click merges the network fields with the product fields into a WifiSetupInfo and
 * passes it to DeviceBindActivity.
 */
package com.gartara.jhome.activity.device.netconfig;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.annotation.PermissionDenied;
import cn.com.superLei.aoparms.annotation.PermissionNoAskDenied;
import cn.com.superLei.aoparms.common.permission.AopPermissionUtils;

import com.gartara.jhome.R;
import com.gartara.wificonfiglibrary.activity.DeviceBindActivity;
import cc.lormerel.lib.ble.utils.Utils;
import com.gartara.wificonfiglibrary.utlis.WiFiManager;
import com.gartara.wificonfiglibrary.utlis.WifiUtils;
import com.gartara.wificonfiglibrary.wifi.WifiSetupInfo;
import com.lormerel.rxcommhttp.bean.ProductResultBean;
import com.lormerel.rxcommhttp.util.ToastUtils;

import java.util.List;

public class WifiReadyActivity extends AppCompatActivity implements View.OnClickListener {
    private static String TAG = com.gartara.wificonfiglibrary.activity.WifiReadyActivity.class.getSimpleName();
    ImageView back;
    AppCompatEditText wifiPwd;
    TextView changeWifi;
    TextView btnNext;
    TextView wifiName;


    /**
     * Product received under the "obj" extra. Every product field copied into WifiSetupInfo comes
     * from it, and its getNetSet value decides whether an empty password is accepted.
     */
    ProductResultBean.ContentBean productInfo;

    /**
     * Request codes. The first two are matched by the two denial callbacks, and REQUEST_GPS tags
     * the location settings screen opened from the GPS prompt.
     */
    public static final int REQUEST_PERMISSION_LOCATION = 2;
    public static final int REQUEST_PERMISSION_WRITE = 3;
    public static final int REQUEST_GPS = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_wifi_config);
        // initView must run before initData, because initData writes into wifiName, which initView
        // looks up.
        initView();
        initData();
        requestPermission();
    }

    /**
     * The annotation asks for both location permissions under REQUEST_PERMISSION_LOCATION.
     * Refusals come back to permissionDenied or permissionNoAskDenied with that same code.
     */
    @Permission(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
            requestCode = REQUEST_PERMISSION_LOCATION
            , rationale = "需要定位相关权限")
    public void requestPermission() {
        checkLocationStatus();
    }

    private void checkLocationStatus() {
        // Below API 23 the GPS check is skipped entirely. Otherwise, if GPS is off, a dialog
        // offers the system location settings, and Cancel just closes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Utils.isGpsOpen(this)) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.prompt)
                        .setMessage(R.string.please_open_gps)
                        .setPositiveButton(R.string.ensure, (dialog, which) ->
                                startActivityForResult(
                                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                        REQUEST_GPS))
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();
            }
        }
    }

    @PermissionDenied
    public void permissionDenied(int requestCode, List<String> deniedPermissions) {
        // A plain denial is only logged, and the screen stays usable.
        if (requestCode == REQUEST_PERMISSION_LOCATION) {
            Log.e(TAG, "permissionDenied>>>:定位权限被拒 " + deniedPermissions.toString());
        } else if (requestCode == REQUEST_PERMISSION_WRITE) {
            Log.e(TAG, "permissionDenied>>>:读写权限被拒 " + deniedPermissions.toString());
        }
    }

    @PermissionNoAskDenied
    public void permissionNoAskDenied(int requestCode, List<String> deniedPermissions) {
        if (requestCode == REQUEST_PERMISSION_LOCATION) {
            Log.e(TAG, "permissionNoAskDenied 定位权限被拒>>>: " + deniedPermissions.toString());
        } else if (requestCode == REQUEST_PERMISSION_WRITE) {
            Log.e(TAG, "permissionDenied>>>:读写权限被拒>>> " + deniedPermissions.toString());
        }

        // Whichever code came in, this callback always ends by offering the permission settings
        // through AopPermissionUtils.showGoSetting.
        AopPermissionUtils.showGoSetting(this, getString(R.string.open_permissions));
    }

    /**
     * 提供跳转接口
     *
     * @param context
     * @param bean
     */
    public static void actionStart(Context context, ProductResultBean.ContentBean bean) {
        // The bean must be Serializable, because initData and onResume read it back with
        // getSerializableExtra under the same "obj" key and cast it.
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

        back.setOnClickListener(this::onClick);
        btnNext.setOnClickListener(this::onClick);
        changeWifi.setOnClickListener(this::onClick);
    }

    private void initData() {
        productInfo = (ProductResultBean.ContentBean) getIntent().getSerializableExtra("obj");
        wifiName.setText(WiFiManager.getInstance().getSsid(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This repeats initData on every resume, so after the user switches networks in system
        // settings the label shows the new SSID.
        productInfo = (ProductResultBean.ContentBean) getIntent().getSerializableExtra("obj");
        wifiName.setText(WiFiManager.getInstance().getSsid(this));
        // Next stays disabled when the SSID is empty or contains "5G". For example, "Home_5G"
        // disables it and "Home" enables it. The match is case-sensitive, so "home_5g" still
        // enables it.
        if (wifiName.getText().toString().isEmpty() || wifiName.getText().toString().contains("5G")) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.btn_next) {
            // The SSID comes from the label set in onResume rather than a fresh query, while the
            // BSSID is queried at click time.
            String wifiSsid = wifiName.getText().toString();
            String wifiBssid = WifiUtils.getWifiConnectedBssid(this);
            String wifiPwdStr = wifiPwd.getText().toString();

            // An empty password is rejected only when the product's net set type is 3. Any other
            // type continues with an empty string.
            if (TextUtils.isEmpty(wifiPwdStr) && productInfo.getNetSet() == 3) {
                ToastUtils.showShort(R.string.pwd_empty);
                return;
            }
            WifiSetupInfo wifiSetupInfo = new WifiSetupInfo();
            wifiSetupInfo.setSsid(wifiSsid);
            wifiSetupInfo.setBssid(wifiBssid);
            wifiSetupInfo.setPassword(wifiPwdStr);
            wifiSetupInfo.setProductKey(productInfo.getProductKey());
            wifiSetupInfo.setConfigType(productInfo.getNetSet());
            wifiSetupInfo.setVersion(productInfo.getVersion());
            wifiSetupInfo.setMac(productInfo.getMac());
            wifiSetupInfo.setPlatform(productInfo.getPlatform());
            wifiSetupInfo.setSecurity(productInfo.getSecurity());
            wifiSetupInfo.setDeviceId(productInfo.getDeviceId());

            // This screen is not finished here, so pressing back returns to it and onResume
            // refreshes the SSID.
            DeviceBindActivity.actionStart(this, wifiSetupInfo);
        } else if (id == R.id.change_wifi) {
            // No result is expected from Wi-Fi settings. The change is picked up by onResume when
            // the user comes back.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}

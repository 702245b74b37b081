/*
 * Collects Wi-Fi details for a product received as a serializable extra, then hands off to a
 * binding screen. The current SSID is shown, and Next is enabled only when the SSID is non-empty
 * and does not contain "5G". When netSet is 2, the product's device fields plus the Wi-Fi fields
 * go to BindActivity as NetConfigParams. For any other netSet, a WifiConfigInfo goes to
 * DeviceBindActivity. A GPS status callback refreshes the SSID until onDestroy sets isDestroy.
 */
package com.gartara.jhome.activity.develop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cc.lormerel.lib.ble.XJBleManager;
import cc.lormerel.lib.http.model.ProductResultBean;
import cc.lormerel.lib.netconfig.WifiConfigInfo;
import cc.lormerel.lib.netconfig.utils.WifiUtils;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.base.BaseActivity;
import com.gartara.jhome.databinding.ActivityReadyBinding;
import com.gartara.jhome.model.NetConfigParams;
import com.gartara.jhome.utils.LocationUtil;
import com.gartara.jhome.utils.ToastUtils;

public class ReadyActivity extends BaseActivity implements View.OnClickListener {
    private ActivityReadyBinding mBinding;
    ProductResultBean.ContentBean productInfo;
    /**
     * Set in onDestroy so that a late GPS callback does not touch views.
     */
    private boolean isDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityReadyBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        initData();
        LocationUtil.requestBlePermission(this);
        initGpsStatus();
    }

    /**
     * The "productInfo" key must match the one read in initData.
     */
    public static void actionStart(Context context, ProductResultBean.ContentBean data) {
        Intent intent = new Intent(context, ReadyActivity.class);
        intent.putExtra("productInfo", data);
        context.startActivity(intent);
    }

    private void initView() {
        enableBackNav(true);
        setTitle(getString(R.string.select_net));
        mBinding.btnNext.setOnClickListener(this);
        mBinding.changeWifi.setOnClickListener(this);
    }

    private void initData() {
        // The cast assumes actionStart supplied the extra. Without it, productInfo is null.
        productInfo = (ProductResultBean.ContentBean) getIntent().getSerializableExtra("productInfo");
        mBinding.wifiName.setText(WifiUtils.getWifiConnectedSsid(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SSID is re-read on every resume so that returning from Wi-Fi settings updates it.
        // For example, "Home-5G" disables Next, while "Home" enables it.
        mBinding.wifiName.setText(WifiUtils.getWifiConnectedSsid(this));
        if (mBinding.wifiName.getText().toString().isEmpty()||mBinding.wifiName.getText().toString().contains("5G")){
            mBinding.btnNext.setEnabled(false);
        }else{
            mBinding.btnNext.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                String ssid = mBinding.wifiName.getText().toString();
                String bssid = WifiUtils.getWifiConnectedBssid(this);
                String Password = mBinding.wifiPwd.getText().toString();
                // A password is required only when netSet is 3 or 4. Other values proceed with an
                // empty password.
                if (TextUtils.isEmpty(Password) && ((productInfo.getNetSet() == 3) || (productInfo.getNetSet() == 4))) {
                    ToastUtils.showShort(getString(R.string.pwd_empty));
                    return;
                }
                if (productInfo.getNetSet() == 2) {
                    NetConfigParams netConfigParams = new NetConfigParams();
                    netConfigParams.setDid(productInfo.getDeviceId());
                    netConfigParams.setPid(productInfo.getProductId());
                    netConfigParams.setMac(productInfo.getMac());
                    netConfigParams.setNetSet(productInfo.getNetSet());
                    netConfigParams.setNetType(productInfo.getNetType());
                    netConfigParams.setProductKey(productInfo.getProductKey());
                    netConfigParams.setPlatform(productInfo.getPlatform());
                    netConfigParams.setSecurity(productInfo.getSecurity());
                    netConfigParams.setSsid(ssid);
                    netConfigParams.setBssid(bssid);
                    netConfigParams.setPassword(Password);
                    BindActivity.actionStart(this, netConfigParams);
                } else {
                    WifiConfigInfo wificonfig = new WifiConfigInfo();
                    wificonfig.setSsid(ssid);
                    wificonfig.setBssid(bssid);
                    wificonfig.setPassword(Password);
                    wificonfig.setProductKey(productInfo.getProductKey());
                    wificonfig.setNetSet(productInfo.getNetSet());
                    wificonfig.setVersion(productInfo.getVersion());
                    DeviceBindActivity.actionStart(this, wificonfig);
                }
                break;
            // Opens the system Wi-Fi settings. onResume refreshes the SSID and the button state on
            // return.
            case R.id.change_wifi:
                Intent it = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    private void initGpsStatus() {
        XJBleManager.setGpsStatusCallback(status -> {
            if (isDestroy) {
                return;
            }
            if (status) {
                // Uses getSSid rather than getWifiConnectedSsid. The Next button is not re-checked
                // here, only in onResume.
                mBinding.wifiName.setText(WifiUtils.getSSid(this));
            } else {
                LocationUtil.requestBlePermission(this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The static GPS callback is not cleared, so the flag is what makes it return early.
        isDestroy = true;
        XJBleManager.getInstance().stopLeScan();
        XJBleManager.getInstance().removeGpsObserver();
        super.onDestroy();
    }
}

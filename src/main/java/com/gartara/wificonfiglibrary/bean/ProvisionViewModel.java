/*
 * Holds the state of a Wi-Fi provisioning session for the UI and forwards start, stop and status
 * queries to the shared network-config object from WiFiManager.netConfig(). startProvision turns
 * the callback result into a LiveData value, a location can be posted and observed, and clearing
 * the view model stops any running configuration.
 */
package com.gartara.wificonfiglibrary.bean;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gartara.wificonfiglibrary.softAp.netconfig.NetConfigCallback;
import com.gartara.wificonfiglibrary.softAp.util.Data;
import com.gartara.wificonfiglibrary.utlis.WiFiManager;
import com.gartara.wificonfiglibrary.wifi.WifiSetupInfo;

public class ProvisionViewModel extends ViewModel {
    private final MutableLiveData<Location> locationData = new MutableLiveData<>();
    private MutableLiveData<WifiSetupInfo> netConfigInfoData = new MutableLiveData<>();

    public MutableLiveData<WifiSetupInfo> getNetConfigInfoData() {
        return netConfigInfoData;
    }

    /**
     * Each call returns a new LiveData; the callbacks use postValue, so they may fire on any
     * thread, and the observer gets either the device id wrapped by Data.ofNullable or the
     * exception wrapped by Data.error.
     */
    public LiveData<Data<String>> startProvision(WifiSetupInfo setupInfo) {
        MutableLiveData<Data<String>> dataLiveData = new MutableLiveData<>();
        WiFiManager.netConfig().startConfigNet(setupInfo, new NetConfigCallback() {
            @Override
            public void onNetConfigSuccess(String deviceId) {
                dataLiveData.postValue(Data.ofNullable(deviceId));
            }

            @Override
            public void onError(Exception e) {
                dataLiveData.postValue(Data.error(e));
            }
        });
        return dataLiveData;
    }

    public void setLocation(Location location) {
        locationData.postValue(location);
    }

    public MutableLiveData<Location> getLocationData() {
        return locationData;
    }

    public void stopProvision() {
        WiFiManager.netConfig().stopConfig();
    }

    public boolean isProvisioning() {
        return WiFiManager.netConfig().isProvisioning();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        stopProvision();
    }
}

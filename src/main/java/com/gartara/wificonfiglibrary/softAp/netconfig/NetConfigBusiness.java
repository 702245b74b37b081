/*
 * Runs provisioning sessions, one per product key. getInstance hands out a reflection proxy over
 * one private instance, so callers see only the interface. Each valid start spawns a thread that
 * prepares a Looper, stops any presenter already registered for that key, registers the new one
 * and then blocks in its loop. presenterMap is shared by start, stop and the status check, and is
 * only touched under its own monitor.
 */
package com.gartara.wificonfiglibrary.softAp.netconfig;

import android.os.Looper;

import com.gartara.wificonfiglibrary.wifi.WifiSetupInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 配网业务核心处理
 */
public class NetConfigBusiness implements INetConfigBusiness{

    private static INetConfigBusiness instance;
    private final WeakHashMap<String, NetConfigPresenter> presenterMap = new WeakHashMap<>();

    private NetConfigBusiness() {
    }

    /**
     * Lazily builds the singleton under the class lock; later calls return the same proxy, which
     * forwards each call to the hidden instance.
     */
    public static synchronized INetConfigBusiness getInstance(){
        if (instance == null) {
            NetConfigBusiness business = new NetConfigBusiness();
            instance = (INetConfigBusiness) Proxy.newProxyInstance(NetConfigBusiness.class.getClassLoader(),
                                                                        new Class[] {INetConfigBusiness.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    return method.invoke(business, args);
                }
            });
        }
        return instance;
    }

    @Override
    public void startConfigNet(WifiSetupInfo wifiSetupInfo, NetConfigCallback callback) {
        startConfigNet(wifiSetupInfo, TIME_OUT_SECONDS, callback);
    }

    @Override
    public void startConfigNet(WifiSetupInfo wifiSetupInfo, final int timeOutSeconds, NetConfigCallback callback) {
        if (WifiSetupInfo.isValid(wifiSetupInfo)) {
            new Thread(() -> {
                // Must come before the presenter is created, because a Handler binds to the
                // current thread's looper when it is constructed; start() then blocks in that loop
                // until STOP quits it.
                Looper.prepare();
                NetConfigPresenter presenter = new SoftApPresenter(timeOutSeconds);
                synchronized (presenterMap) {
                    // Any earlier session for the same product key is asked to stop before the new
                    // presenter takes its place in the map.
                    NetConfigPresenter presenter1 = presenterMap.remove(wifiSetupInfo.getProductKey());
                    if (presenter1 != null) {
                        presenter1.stop();
                    }
                    presenter.setNetConfigCallback(callback);
                    presenter.setWifiSetupInfo(wifiSetupInfo);
                    presenterMap.put(wifiSetupInfo.getProductKey(), presenter);
                }
                // Called outside the lock because it blocks this thread for the whole session.
                presenter.start();
            }).start();
        } else if (callback != null) {
            // Invalid info starts no thread; the error goes straight back on the caller's thread,
            // or nowhere if callback is null.
            callback.onError(new IllegalArgumentException("wifiSetupnfo is invalid"));
        }
    }

    @Override
    public void stopConfig() {
        synchronized (presenterMap) {
            for (Map.Entry<String, NetConfigPresenter> entry : presenterMap.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().stop();
                }
            }
            presenterMap.clear();
        }
    }

    @Override
    public boolean isProvisioning() {
        synchronized (presenterMap) {
            for (Map.Entry<String, NetConfigPresenter> entry : presenterMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().isProvisioning()) {
                    return true;
                }
            }
            return false;
        }
    }
}

/*
 * Keeps an XJListener alive only until a chosen lifecycle event of an activity, and routes its
 * completion calls onto the UI thread. until pairs the listener with an observer registered on the
 * activity's lifecycle and hands back a proxy. The proxy posts each call to the UI thread, where
 * the observer either forwards it or drops it once its event has cleared the listener. with fixes
 * that event at ON_DESTROY.
 */
package com.gartara.wificonfiglibrary.softAp.util.decor;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lormerel.rxcommhttp.control.XJListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Objects;

public class LifecycleListener implements XJListener, LifecycleObserver {
    private XJListener listener;
    private final Lifecycle.Event event;

    public static XJListener until(FragmentActivity activity, Lifecycle.Event event, XJListener listener) {
        // The wrapper gets the raw listener and sits inside the proxy, so its check runs on the UI
        // thread and a call posted before the chosen event but run after it is dropped.
        LifecycleListener lifecycleListener = new LifecycleListener(listener, event);

        activity.getLifecycle().addObserver(lifecycleListener);

        // Forwards every call to the lifecycle wrapper on the UI thread
        XJListener proxyListener = (XJListener)Proxy.newProxyInstance(LifecycleListener.class.getClassLoader(), new Class[]{XJListener.class}, (proxy, method, args) -> {
            activity.runOnUiThread(() -> {
                try {
                    // Every call on the proxy ends up here, and the proxy itself returns null,
                    // which suits the listener's onSuccess and onFailure since they return
                    // nothing. An exception thrown by the listener is printed, not rethrown.
                    method.invoke(lifecycleListener, args);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            });
            return null;
        });

        return proxyListener;
    }

    public static XJListener with(FragmentActivity activity, XJListener listener) {
        return until(activity, Lifecycle.Event.ON_DESTROY, listener);
    }

    private LifecycleListener(XJListener listener, Lifecycle.Event event) {
        // A null listener or event fails here with NullPointerException, inside until and before
        // the observer is registered.
        this.listener = Objects.requireNonNull(listener);
        this.event = Objects.requireNonNull(event);
    }

    @Override
    public void onSuccess() {
        // The field is read once, so the null check and the call use the same reference even if a
        // lifecycle handler clears it.
        XJListener listener = this.listener;
        if (listener != null) listener.onSuccess();
    }

    @Override
    public void onFailure(Exception e) {
        XJListener listener = this.listener;
        if (listener != null) listener.onFailure(e);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
        if(this.event == Lifecycle.Event.ON_PAUSE){
            this.listener = null;
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(){
        if(this.event == Lifecycle.Event.ON_STOP){
            this.listener = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        if(this.event == Lifecycle.Event.ON_DESTROY){
            this.listener = null;
        }
    }
}

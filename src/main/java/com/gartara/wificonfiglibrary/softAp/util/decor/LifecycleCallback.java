/*
 * Delivers an XJCallback's results on the activity's UI thread, and drops them once a chosen
 * lifecycle event has fired. until wraps the callback in a LifecycleCallback, registers that
 * wrapper as an observer of the activity's lifecycle, and returns a dynamic proxy. The proxy
 * re-dispatches each call made on it onto the UI thread and into the wrapper. When a lifecycle
 * handler's event matches the chosen one, it clears the wrapped callback, and from then on
 * onSuccess and onFailure do nothing.
 */
package com.gartara.wificonfiglibrary.softAp.util.decor;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lormerel.rxcommhttp.control.XJCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Objects;

public class LifecycleCallback<T> implements XJCallback<T>, LifecycleObserver {
    private XJCallback<T> callback;
    private final Lifecycle.Event event;

    public static <T> XJCallback<T> until(FragmentActivity activity, Lifecycle.Event event, XJCallback<T> callback) {
        // The lifecycle wrapper sits inside the proxy, so its null check runs on the UI thread
        // after the hop, together with the lifecycle handlers.
        LifecycleCallback<T> lifecycleCallback = new LifecycleCallback<>(callback, event);

        activity.getLifecycle().addObserver(lifecycleCallback);

        // Forwards every call to the lifecycle wrapper on the UI thread
        XJCallback<T> proxyCallback = (XJCallback<T>) Proxy.newProxyInstance(LifecycleCallback.class.getClassLoader(), new Class[]{XJCallback.class}, (proxy, m, args) -> {
            activity.runOnUiThread(() -> {
                try {
                    // An exception thrown by the wrapped callback arrives wrapped in
                    // InvocationTargetException and is only printed, so it never propagates out of
                    // the UI-thread action.
                    m.invoke(lifecycleCallback, args);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            });
            // The caller does not wait for the real call unless it is already on the UI thread,
            // where runOnUiThread runs the action at once.
            return null;
        });

        return proxyCallback;
    }

    public static <T> XJCallback<T> with(FragmentActivity activity, XJCallback<T> callback) {
        return until(activity, Lifecycle.Event.ON_DESTROY, callback);
    }

    private LifecycleCallback(XJCallback<T> callback, Lifecycle.Event event) {
        this.callback = Objects.requireNonNull(callback);
        this.event = Objects.requireNonNull(event);
    }

    @Override
    public void onSuccess(T response) {
        XJCallback<T> callback = this.callback;
        if (callback != null) callback.onSuccess(response);
    }

    @Override
    public void onFailure(Exception e) {
        XJCallback<T> callback = this.callback;
        if (callback != null) callback.onFailure(e);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
        // Example: with until(activity, ON_STOP, cb), onPause keeps cb and onStop clears it.
        // Nothing restores a cleared callback, so every later result is dropped. An event other
        // than these three never clears it.
        if(event == Lifecycle.Event.ON_PAUSE)callback = null;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(){
        if(event == Lifecycle.Event.ON_STOP)callback = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        if(event == Lifecycle.Event.ON_DESTROY)callback = null;
    }
}

/*
 * Gives an XJListener the same treatment LifecycleCallback gives a callback: calls are moved onto
 * the activity's UI thread by a reflective proxy and stop being delivered after a chosen lifecycle
 * event. until wraps the listener in a LifecycleListener, registers it with the activity's
 * lifecycle and wraps it in that proxy. The matching lifecycle handler then nulls the field
 * that onSuccess and onFailure check.
 */
package cc.lormerel.lib.http.control;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lormerel.rxcommhttp.control.XJListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Objects;

public class LifecycleListener implements XJListener, LifecycleObserver {

    /**
     * Not final: cleared by the handler matching event, after which results are ignored.
     */
    private XJListener listener;
    private final Lifecycle.Event event;

    public static XJListener until(FragmentActivity activity, Lifecycle.Event event, XJListener listener) {

        LifecycleListener lifecycleListener = new LifecycleListener(listener, event);
        activity.getLifecycle().addObserver(lifecycleListener);

        // Each call on the proxy is replayed on the lifecycle listener on the UI thread, and the
        // proxy returns null immediately without waiting for it.
        XJListener mainThreadListener = (XJListener) Proxy.newProxyInstance(
                LifecycleListener.class.getClassLoader(),
                new Class[]{XJListener.class},
                (proxy, method, args) -> {
                    activity.runOnUiThread(() -> {
                        try {
                            method.invoke(lifecycleListener, args);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    });
                    return null;
                });

        return mainThreadListener;
    }

    /**
     * Shorthand for delivering until the activity is destroyed.
     */
    public static XJListener with(FragmentActivity activity, XJListener listener) {

        return until(activity, Lifecycle.Event.ON_DESTROY, listener);
    }

    private LifecycleListener(XJListener listener, Lifecycle.Event event) {
        this.listener = Objects.requireNonNull(listener);
        this.event = Objects.requireNonNull(event);
    }

    @Override
    public void onSuccess() {
        // the listener is dropped once the lifecycle event has passed
        if (listener != null) {
            // The proxy posts the call before this check, so the check runs on the UI thread
            // together with the lifecycle handlers.
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (listener != null) {
            listener.onFailure(e);
        }
    }

    /**
     * Only these three events clear the listener; an event such as ON_RESUME given to until leaves
     * it in place.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (event == Lifecycle.Event.ON_PAUSE) {
            listener = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (event == Lifecycle.Event.ON_STOP) {
            listener = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (event == Lifecycle.Event.ON_DESTROY) {
            listener = null;
        }
    }
}

/*
 * Gives an XJListener the same treatment LifecycleCallback gives a callback: calls are moved onto
 * the activity's UI thread by a reflective proxy and stop being delivered after a chosen lifecycle
 * event. until wraps the listener in that proxy, wraps the proxy in a LifecycleListener and
 * registers it with the activity's lifecycle. The matching lifecycle handler then nulls the field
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

        // Each call on the proxy is replayed on the original listener on the UI thread, and the
        // proxy returns null immediately without waiting for it.
        XJListener mainThreadListener = (XJListener) Proxy.newProxyInstance(
                LifecycleListener.class.getClassLoader(),
                new Class[]{XJListener.class},
                (proxy, method, args) -> {
                    activity.runOnUiThread(() -> {
                        try {
                            method.invoke(listener, args);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    });
                    return null;
                });

        LifecycleListener lifecycleListener = new LifecycleListener(mainThreadListener, event);
        activity.getLifecycle().addObserver(lifecycleListener);
        return lifecycleListener;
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
            // The check happens before the proxy posts the call, so a result reported just before
            // the event still runs on the UI thread afterwards.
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

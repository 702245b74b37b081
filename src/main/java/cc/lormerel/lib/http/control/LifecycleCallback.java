/*
 * Wraps an XJCallback so its results run on the activity's UI thread and are dropped once a chosen
 * lifecycle event has happened. until wraps the callback in a LifecycleCallback, registers it as an
 * observer on the activity, and builds a dynamic proxy that posts each call to it through
 * runOnUiThread. The matching lifecycle handler clears the wrapped callback, after which onSuccess
 * and onFailure do nothing.
 */
package cc.lormerel.lib.http.control;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lormerel.rxcommhttp.control.XJCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Objects;

public class LifecycleCallback<T> implements XJCallback<T>, LifecycleObserver {

    /**
     * Not final: the handler matching event sets it to null, which is how delivery stops.
     */
    private XJCallback<T> callback;
    private final Lifecycle.Event event;

    public static <T> XJCallback<T> until(FragmentActivity activity, Lifecycle.Event event, XJCallback<T> callback) {

        LifecycleCallback<T> objectLifecycleCallback = new LifecycleCallback<>(callback, event);
        activity.getLifecycle().addObserver(objectLifecycleCallback);

        // Every method invoked on the proxy is replayed on the lifecycle callback through
        // reflection; the proxy returns null at once, so the caller never waits for the UI thread.
        XJCallback<T> mainThreadCallback = (XJCallback<T>) Proxy.newProxyInstance(LifecycleCallback.class.getClassLoader(),
                new Class[]{XJCallback.class}, (proxy, method, args) -> {
                    // runOnUiThread runs the task immediately when already on the UI thread and
                    // posts it otherwise.
                    activity.runOnUiThread(() -> {
                        try {
                            method.invoke(objectLifecycleCallback, args);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    });
                    return null;
                });

        return mainThreadCallback;
    }

    /**
     * Shorthand that keeps delivering until the activity is destroyed.
     */
    public static <T> XJCallback<T> with(FragmentActivity activity, XJCallback<T> callback) {

        return until(activity, Lifecycle.Event.ON_DESTROY, callback);
    }

    private LifecycleCallback(XJCallback<T> callback, Lifecycle.Event event) {
        this.callback = Objects.requireNonNull(callback);
        this.event = Objects.requireNonNull(event);
    }

    @Override
    public void onSuccess(T t) {
        // the callback is dropped once the lifecycle event has passed
        if (callback != null) {
            // The proxy posts the call before this null check, so the check runs on the UI thread
            // together with the lifecycle handlers.
            callback.onSuccess(t);
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (callback != null) {
            callback.onFailure(e);
        }
    }

    /**
     * Only ON_PAUSE, ON_STOP and ON_DESTROY have handlers, so any other event passed to until
     * never clears the callback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (event == Lifecycle.Event.ON_PAUSE) {
            callback = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (event == Lifecycle.Event.ON_STOP) {
            callback = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (event == Lifecycle.Event.ON_DESTROY) {
            callback = null;
        }
    }
}

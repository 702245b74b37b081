/*
 * Declares a typed success-and-failure callback with a do-nothing default and two helpers that
 * hand this callback to LifecycleCallback, which returns the callback to use in its place.
 */
package com.lormerel.rxcommhttp.control;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import cc.lormerel.lib.http.control.LifecycleCallback;

public interface XJCallback<T> extends XJExceptionConsumer {

    /**
     * Raw-typed no-op for callers that need a non-null callback but ignore the result.
     */
    XJCallback EMPTY = new XJCallback() {
        @Override
        public void onSuccess(Object o) {

        }

        @Override
        public void onFailure(Exception e) {

        }
    };

    void onSuccess(T t);

    default XJCallback<T> until(
            FragmentActivity activity, final Lifecycle.Event until
    ) {
        return LifecycleCallback.until(activity, until, this);
    }

    default XJCallback<T> with(
            FragmentActivity lifecycleOwner
    ) {
        return LifecycleCallback.with(lifecycleOwner, this);
    }
}

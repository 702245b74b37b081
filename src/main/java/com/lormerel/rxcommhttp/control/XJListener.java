/*
 * Declares a success-or-failure listener with no result value, mirroring XJCallback, and lets it
 * be passed to LifecycleListener, which returns the listener to use instead.
 */
package com.lormerel.rxcommhttp.control;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import cc.lormerel.lib.http.control.LifecycleListener;

public interface XJListener extends XJExceptionConsumer {
    /**
     * Shared no-op listener for callers that need a non-null value.
     */
    XJListener EMPTY = new XJListener() {

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailure(Exception e) {

        }
    };


    void onSuccess();

    default XJListener until(FragmentActivity activity, Lifecycle.Event until) {
        return LifecycleListener.until(activity, until, this);
    }

    default XJListener with(FragmentActivity lifecycleOwner) {
        return LifecycleListener.with(lifecycleOwner, this);
    }


}

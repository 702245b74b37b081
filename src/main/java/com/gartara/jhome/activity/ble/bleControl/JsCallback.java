/*
 * Turns picker results into JSON strings for an XJCallback, tagging each reply with the request's
 * callbackId. from registers the instance as a lifecycle observer, onFinished serializes the
 * result map with Jackson, and onDestroy clears the callback so that later results go nowhere.
 */
package com.gartara.jhome.activity.ble.bleControl;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.lormerel.rxcommhttp.control.XJCallback;
import com.lormerel.rxcommhttp.control.XJJSCallbackInterface;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Objects;

public class JsCallback implements XJJSCallbackInterface, LifecycleObserver {
    public static JsCallback from(LifecycleOwner owner, HashMap obj, XJCallback<String> callback) {
        return new JsCallback(owner, obj, callback);
    }

    private Object callbackId;
    private XJCallback<String> callback;

    private JsCallback(LifecycleOwner owner, HashMap obj, XJCallback<String> callback) {
        // May be null, in which case replies carry no callbackId field.
        this.callbackId = obj.get("callbackId");
        this.callback = Objects.requireNonNull(callback);
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onFinished(HashMap map) {
        ObjectMapper objectMapper = new ObjectMapper();
        if (callbackId != null) {
            // A null map is replaced only when there is an id to attach; otherwise Jackson writes
            // the literal "null".
            if (map == null) map = new HashMap<>();
            map.put("callbackId", callbackId);
        }
        try {
            if (this.callback != null) {
                this.callback.onSuccess(objectMapper.writeValueAsString(map));
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinishedWithError(HashMap map, Exception e) {
        Log.i("onFinishedWithError", String.valueOf(e));
        // The exception is only logged, so the caller gets the same JSON as a success; an
        // unsupported-mode error therefore arrives as just the callbackId.
        onFinished(map);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        this.callback = null;
    }
}

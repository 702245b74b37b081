/*
 * Base type for the control pickers: about maps a mode string to a concrete picker, and callers
 * then call pick with the JSON request and a callback that receives the JSON result.
 */
package com.gartara.jhome.activity.device.control;

import android.content.Context;

import com.lormerel.rxcommhttp.control.XJCallback;

public abstract class Picker implements INamedPicker {

    protected final Context context;

    Picker(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
    }

    public static Picker about(Context context, String mode) {
        if ("area".equals(mode)) {
            return new AreaPicker(context);
        } else if ("custom".equals(mode)) {
            return new CustomPicker(context);
        } else if ("date".equals(mode)) {
            return new DataTimePicker(context, 0);
        } else if ("time".equals(mode)) {
            return new DataTimePicker(context, 1);
        } else if ("datetime".equals(mode)) {
            return new DataTimePicker(context, 2);
        } else if ("countdown".equals(mode)) {
            return new CountdownPicker(context);
        } else {
            // An unknown or null mode still gets a Picker, so callers need no null check; the
            // error only shows up through onFailure when pick is called.
            return new Picker(context) {
                @Override
                public void pick(String json, XJCallback<String> callback) {
                    callback.onFailure(
                            new IllegalArgumentException("mode[" + mode + "] is not support"));
                }
            };
        }
    }

    public abstract void pick(String json, XJCallback<String> callback);
}

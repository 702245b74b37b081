/*
 * Base for pickers that read a request map and answer through an XJJSCallbackInterface. about maps
 * a mode string to a concrete picker, and an unknown mode gets an inline picker that reports an
 * IllegalArgumentException instead of showing anything.
 */
package com.gartara.jhome.activity.ble.bleControl;

import android.content.Context;

import com.lormerel.rxcommhttp.control.XJJSCallbackInterface;

import java.util.HashMap;

public abstract class Picker {
    protected final Context context;

    Picker(Context context) {
        this.context = context;
    }

    public static void init(Context ctx) {
    }

    /**
     * Matching is exact and case-sensitive; a null mode also falls through to the error picker,
     * whose message then reads "mode[null] is not support".
     */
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
            return new Picker(context) {
                @Override
                public void pick(HashMap obj, XJJSCallbackInterface xjjsci) {
                    xjjsci.onFinishedWithError(null,
                            new IllegalArgumentException("mode[" + mode + "] is not support"));
                }
            };
        }
    }

    public abstract void pick(HashMap obj, XJJSCallbackInterface xjjsci);
}

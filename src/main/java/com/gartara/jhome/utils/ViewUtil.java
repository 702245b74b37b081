package com.gartara.jhome.utils;

import android.os.SystemClock;
import android.widget.TextView;

/**
 * Small view helpers: a field's trimmed text, and a guard against repeated taps.
 */
public class ViewUtil {
    private static long lastClickTime;

    public static String getText(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }

    /** False when the previous accepted tap was less than interval ms ago; true (and remembered) otherwise. */
    public static boolean isClickable(int interval) {
        long now = SystemClock.elapsedRealtime();
        // a clock behind the remembered tap (a restarted test clock) counts as a new start
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}

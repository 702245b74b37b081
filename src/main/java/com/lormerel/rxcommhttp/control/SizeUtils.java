package com.lormerel.rxcommhttp.control;

import android.content.res.Resources;

/**
 * Size conversions for the device control pages.
 */
public final class SizeUtils {

    private SizeUtils() {}

    /** dp to px on the screen's density, rounded to the nearest pixel. */
    public static int dp2px(int dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * Static helpers read the status bar height from the framework's dimension resource, repaint the
 * status bar, and read or toggle the light-navigation-bar flag on an activity's window.
 */
package com.gartara.jhome.utils.view;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status and navigation bar helpers for the full-screen device page.
 */
public class BarUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // getIdentifier looks the dimen up by name in the "android" package and returns 0 when it
        // is absent. In that case the height falls back to 0 instead of throwing.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color, boolean isDecor) {
        Window window = activity.getWindow();
        // The window has to draw the system bar backgrounds, and must not be translucent, for
        // setStatusBarColor to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    public static int getNavBarColor(Activity activity) {
        return activity.getWindow().getNavigationBarColor();
    }

    /** Light mode draws dark navigation bar buttons (API 26 and above). */
    public static void setNavBarLightMode(Activity activity, boolean isLightMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The current flags are read and only the light-navigation bit is changed, so other system
        // UI flags, such as a light status bar, are kept.
        int flags = decor.getSystemUiVisibility();
        if (isLightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}

/*
 * Every overload resolves its text first, taking string resources through the context HttpClient
 * holds. Each then calls show, which shows the toast at once or posts it to the main looper.
 */
package com.gartara.jhome.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cc.lormerel.lib.http.core.HttpClient;

/**
 * Shows toasts on the application context from any thread; answers arriving on a network thread
 * are posted to the main thread first.
 */
public class ToastUtils {
    /**
     * Bound to the main looper when the class loads, so posted toasts run on the UI thread
     * whichever thread first used the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * The string is resolved on the calling thread; only the Toast itself is posted.
     */
    public static void showShort(int resId) {
        show(HttpClient.getInstance().getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(HttpClient.getInstance().getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(HttpClient.getInstance().getContext(), message, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(HttpClient.getInstance().getContext(), message, duration).show());
        }
    }
}

/*
 * Shows toast messages from any thread: calls made off the main thread are posted to the main
 * looper, and one Toast object is reused so a new message replaces the text of the current one.
 */
package com.lormerel.rxcommhttp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lormerel.rxcommhttp.Impl.RxHttpImpl;

public class ToastUtils {

    private static Toast sToast;
    /**
     * Fixed when the class is first loaded, from whatever context RxHttpImpl holds at that moment.
     */
    public static android.content.Context context = RxHttpImpl.getInstance().getAppContext();
    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(int message) {
        show(message, Toast.LENGTH_SHORT);
    }

    private static void show(int message, int duration) {
        show(context.getString( message), duration);
    }

    private static void show(final String message, final int duration) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showToast(message, duration);
        } else {
            new Handler(Looper.getMainLooper())
                    .post(() -> showToast(message, duration));
        }
    }

    private static void showToast(String message, int duration) {
        //复用已有的Toast
        if (sToast != null) {
            sToast.setText(message);
            sToast.setDuration(duration);
        } else {
            sToast = Toast.makeText(context, message, duration);
        }

        sToast.show();
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }
}

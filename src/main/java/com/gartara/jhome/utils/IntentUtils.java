/*
 * Launches activities through overloads that all end in the four-argument toActivity. If not
 * given, the request code defaults to -1 and the slide animation defaults to on. An optional
 * Bundle is attached under the extra key "Bundle".
 */
package com.gartara.jhome.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gartara.jhome.R;

public class IntentUtils {

    /**
     * Uses the defaults: no result is requested and the animation is shown.
     */
    public static void toActivity(Activity mContext, Intent intent) {
        toActivity(mContext, intent, true);
    }

    /**
     * transfer activity
     */
    public static void toActivity(Activity mContext, Class<?> targetActivity, Boolean isShowAnim) {
        toActivity(mContext, new Intent(mContext, targetActivity), isShowAnim);
    }

    /**
     * transfer activity (Bundle)
     */
    public static void toActivity(Activity mContext, Class<?> targetActivity, Bundle bundle, int requestCoed, Boolean isShowAnim) {
        Intent intent = new Intent(mContext, targetActivity);
        // The receiving activity must read the bundle with getBundleExtra("Bundle").
        intent.putExtra("Bundle", bundle);
        toActivity(mContext, intent, requestCoed, isShowAnim);
    }

    public static void toActivity(Activity mContext, Intent intent, boolean isShowAnim) {
        // -1 selects a plain startActivity.
        toActivity(mContext, intent, -1, isShowAnim);
    }

    public static void toActivity(Activity mContext, Class<?> targetActivity, int requestCode, Boolean isShowAnim) {
        toActivity(mContext, new Intent(mContext, targetActivity), requestCode, isShowAnim);
    }

    /**
     * A negative requestCode starts the activity without waiting for a result.
     */
    public static void toActivity(Activity mContext, Intent intent, int requestCode, boolean isShowAnim) {
        // The launch is run on the UI thread, so callers on background threads can use it too.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (requestCode < 0) {
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivityForResult(intent, requestCode);
                }
                if (isShowAnim){
                    // Called right after the start call, so the custom transition replaces the
                    // default one for that launch.
                    mContext.overridePendingTransition(R.anim.right_push_in, R.anim.left_push_out);
                }
            }
        });
    }

    /**
     * need request activity
     */
    public static void toActivity(Activity mContext, Intent intent, int requestCode) {
        toActivity(mContext, intent, requestCode, true);
    }

}

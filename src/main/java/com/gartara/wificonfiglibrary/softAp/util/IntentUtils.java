/*
 * Checks whether any activity on the device can handle a given intent, so a caller can test before
 * starting one.
 */
package com.gartara.wificonfiglibrary.softAp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {

    private IntentUtils() {

    }

    public static boolean isIntentValid(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities in the default category, the ones an
        // implicit start can reach.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

}

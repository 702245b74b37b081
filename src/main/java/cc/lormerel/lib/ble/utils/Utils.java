package cc.lormerel.lib.ble.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.List;

public class Utils {
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Own process
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // Background
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * @description Check whether location (GPS) is turned on
     * @Param [context]
     * @return boolean
     */
    public static boolean isGpsOpen(Context context) {
        // Use the Settings class from the android.provider package
        // LOCATION_MODE needs API level 19 or higher
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            // Open unless the mode is off
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // Before API 19, check the allowed location providers
            String str = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(str);
        }
    }

    /**
     * @description Check that the specified permissions have been granted
     * @Param [context, permissionName]
     * @return boolean Returns false if not granted
     */
    public static boolean isPermission(Context context, String permissionName) {
        // Android 6.0 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = ContextCompat.checkSelfPermission(context, permissionName);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // No permission
                return false;
            }
        }
        return true;
    }

}

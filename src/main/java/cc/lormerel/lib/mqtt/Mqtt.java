/*
 * Entry point that checks for a context and hands the token to the XJMqttManager singleton.
 */
package cc.lormerel.lib.mqtt;

import android.content.Context;

public class Mqtt {

    public static boolean isDebug = false;

    public static String TAG = "MQTT";

    public static void init(Context context, String developToken) {
        // The context is only checked for null and is not passed on.
        if (context != null) {
            XJMqttManager.getInstance().init(developToken);
        } else {
            throw new NullPointerException("iotKit developToken context is null!");
        }
    }
}

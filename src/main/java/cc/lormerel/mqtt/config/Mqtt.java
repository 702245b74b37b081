/*
 * Library entry point: validates the application and account config, sets debug logging, then
 * hands the config to MqttAccountManager, which must happen before login or connect.
 */
package cc.lormerel.mqtt.config;

import android.app.Application;

import cc.lormerel.mqtt.account.MqttAccountConfig;
import cc.lormerel.mqtt.account.MqttAccountManager;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class Mqtt {
    public static String TAG = "MQTT";

    public static boolean isDebug;

    public static void init(Application context, MqttAccountConfig mqttAccountConfig, boolean isDebug) {
        if (context == null) {
            throw new NullPointerException("iotKit developToken context is null!");
        }
        if (mqttAccountConfig == null) {
            throw new NullPointerException("iotKit IotKitAccountConfig is null!");
        }
        // 日志配置
        Mqtt.isDebug = isDebug;

        // isLoggable follows isDebug, so Logger prints only in debug mode.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returns the captured init parameter, not the static field, so later writes to
                // Mqtt.isDebug do not change logging.
                return isDebug;
            }
        });

        MqttAccountManager.getInstance().init(mqttAccountConfig);
    }
}

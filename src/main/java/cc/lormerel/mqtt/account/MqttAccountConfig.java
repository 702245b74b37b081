/*
 * Supplies the host app's account identity, credentials, application context and login state to
 * MqttAccountManager.
 */
package cc.lormerel.mqtt.account;

import android.content.Context;

public interface MqttAccountConfig {

    String getAppSource();

    String getXJUserId();

    String getUserKey();

    String getUserSecret();

    Context getApplicationContext();

    boolean isLogin();
}

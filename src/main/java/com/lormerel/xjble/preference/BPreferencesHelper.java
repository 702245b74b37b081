/*
 * Declares a string key-value store for session and device fields: one put and get method per
 * named field, a generic string pair for arbitrary keys, and one call that wipes everything.
 */
package com.lormerel.xjble.preference;

public interface BPreferencesHelper {

    /**
     * Clears all stored preferences.
     */
    void removeAll();


    /**
     * Each get method reads back what its matching put method stored.
     */
    String getToken();

    String getString(String key);

    void putString(String key, String value);

    void putToken(String token);

    void putDeviceToken(String device_token);

    String getDeviceToken();

    void putRandom(String random);

    String getRandom();

    void putBleKey(String key);

    String getBleKey();

    String getUserId();

    void putUserId(String userId);

    void putUserSecret(String user_secret);

    String getUserSecret();

    void putUserKey(String key);

    String getUserKey();

    String getLanguageZh();

    void putLanguageZh(String language);

    String getRegisterType();

    void putRegisterType(String language);

    String getResetType();

    void putResetType(String language);
}

/*
 * Declares the storage contract that AppPreferencesHelper implements: a free-form string put and
 * get keyed by the caller, plus a matching put and get for each fixed field, such as the tokens,
 * the device random value, the Bluetooth key, the user id, secret and key, the language and the
 * register and reset types.
 */
package com.lormerel.rxcommhttp.util;

public interface IPreferencesHelper {

    void removeAll();

    String getToken();

    /**
     * 保存字符值
     *
     * @param key
     * @param value
     */
    void putString(String key, String value);


    /**
     * 获取字符值
     *
     * @param key
     * @return
     */
    String getString(String key);


    void putToken(String token);

    void putDeviceToken(String token);

    String getDeviceToken();

    /**
     * 写入设备random
     */
    void putRandom(String random);

    /**
     *  获取设置写入的random
     */
    String getRandom();

    /**
     * 写入设备蓝牙KEY
     */
    void putBleKey(String bleKey);

    String getBleKey();

    String getUserId();

    void putUserId(String userId);

    void putUserSecret(String userSecret);

    String getUserSecret();

    void putUserKey(String userKey);

    String getUserKey();

    String getLanguageZh();

    void putLanguageZh(String zh);

    String getRegisterType();

    void putRegisterType(String registerType);

    String getResetType();

    void putResetType(String resetType);
}

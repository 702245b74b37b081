/*
 * Persists app settings in one private SharedPreferences file. Fixed string fields such as tokens,
 * user credentials and type flags each have a getter and setter bound to a constant key, while
 * putString/getString and set/getObject take any key. Writes go through apply(), so they reach
 * disk in the background but later reads on the preferences object see them at once. String
 * getters fall back to an empty string when a key was never written. Objects are stored as Base64
 * text of their Java serialization and read back the same way.
 */
package com.lormerel.rxcommhttp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.orhanobut.logger.Logger;
import com.lormerel.rxcommhttp.Impl.RxHttpImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AppPreferencesHelper implements IPreferencesHelper {
    private final SharedPreferences mPrefs;

    public static AppPreferencesHelper instance;

    public static final String PREF_NAME = "xj_pref";
    public static final String TOKEN = "token";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String RANDOM = "random";
    public static final String BLE_KEY = "ble_key";
    public static final String USER_ID = "user_id";
    public static final String USER_SECRET = "user_secret";
    public static final String USER_KEY = "user_key";
    public static final String LANGUAGE_ZH = "language_zh";
    //REGISTER_TYPE 表示注册类型
    public static final String REGISTER_TYPE = "register_type";
    public static final String RESET_TYPE = "reset_type";

    /**
     * Lazily builds the shared instance from the application context returned by RxHttpImpl at the
     * first call; later calls return that same object.
     */
    public static synchronized AppPreferencesHelper getInstance() {
        if (instance == null) {
            synchronized (AppPreferencesHelper.class) {
                if (instance == null) {
                    instance = new AppPreferencesHelper(RxHttpImpl.getInstance().getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so callers may also build their own instances; every instance
     * opens the file named by PREF_NAME and so sees the same data.
     */
    public AppPreferencesHelper(Context context) {
        // MODE_PRIVATE keeps the file readable and writable only by this app.
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
    /**
     * 移除所有的键值
     */
    @Override
    public  void removeAll(){
        // Clears every key in the file, including the token, the user fields and any objects
        // stored by set.
        mPrefs.edit().clear().apply();
    }
    /**
     * Deletes one key; afterwards the string getters return their empty default for it and
     * getObject returns null.
     */
    public  void remove(String key){
        mPrefs.edit().remove(key).apply();
    }
    @Override
    public String getToken() {
        return mPrefs.getString(TOKEN, "");
    }

    /**
     * 保存字符值
     *
     * @param key
     * @param token
     */
    @Override
    public void putString(String key, String token) {
        mPrefs.edit().putString(key, token).apply();
    }

    /**
     * 获取字符值
     *
     * @param key
     * @return
     */
    @Override
    public String getString(String key) {
        return mPrefs.getString(key, "");
    }


    @Override
    public void putToken(String token) {
        Logger.d("save token");
        mPrefs.edit().putString(TOKEN, token).apply();
    }


    @Override
    public void putDeviceToken(String token) {
        mPrefs.edit().putString(DEVICE_TOKEN, token).apply();
    }

    @Override
    public String getDeviceToken() {
        return mPrefs.getString(DEVICE_TOKEN, "");
    }

    @Override
    public void putRandom(String random) {
        mPrefs.edit().putString(RANDOM, random).apply();
    }

    @Override
    public String getRandom() {
        return mPrefs.getString(RANDOM, "");
    }

    @Override
    public void putBleKey(String bleKey) {
        mPrefs.edit().putString(BLE_KEY, bleKey).apply();
    }

    @Override
    public String getBleKey() {
        return mPrefs.getString(BLE_KEY, "");
    }

    @Override
    public String getUserId() {
        return mPrefs.getString(USER_ID, "");
    }

    @Override
    public void putUserId(String userId) {
        mPrefs.edit().putString(USER_ID, userId).apply();
    }

    @Override
    public void putUserSecret(String userSecret) {
        mPrefs.edit().putString(USER_SECRET, userSecret).apply();
    }

    @Override
    public String getUserSecret() {
        return mPrefs.getString(USER_SECRET, "");
    }

    @Override
    public void putUserKey(String userKey) {
        mPrefs.edit().putString(USER_KEY, userKey).apply();
    }

    @Override
    public String getUserKey() {
        return mPrefs.getString(USER_KEY, "");
    }

    @Override
    public String getLanguageZh() {
        return mPrefs.getString(LANGUAGE_ZH, "");
    }

    @Override
    public void putLanguageZh(String zh) {
        mPrefs.edit().putString(LANGUAGE_ZH, zh).apply();
    }

    @Override
    public String getRegisterType() {
        return mPrefs.getString(REGISTER_TYPE, "");
    }

    @Override
    public void putRegisterType(String registerType) {
        mPrefs.edit().putString(REGISTER_TYPE, registerType).apply();
    }

    @Override
    public String getResetType() {
        return mPrefs.getString(RESET_TYPE, "");
    }

    @Override
    public void putResetType(String resetType) {
        mPrefs.edit().putString(RESET_TYPE, resetType).apply();
    }

    /**
     * 保存对象
     *
     * @param key
     * @param object
     */
    public void set(String key, Object object) {
        // Serializes the object with ObjectOutputStream, so it and everything it references must
        // be Serializable; if not, writeObject throws NotSerializableException, an IOException,
        // which is only printed and nothing is saved.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);

            // Base64.DEFAULT output is ASCII text with line breaks; getObject decodes with the
            // same flag, so the two must stay in step.
            String objectStr = new String(Base64.encode(
                    byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(key, objectStr);
            editor.apply();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                // Closes both streams whatever happened; objectOutputStream stays null when its
                // constructor failed.
                byteArrayOutputStream.close();
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取保存的对象
     *
     * @param <T>
     * @param key
     * @param cls
     * @return
     */
    public <T> T getObject(String key, Class<T> cls) {
        // Returns null when the key was never stored, and also when reading or deserializing
        // fails.
        if (mPrefs.contains(key)) {
            String harvestObjectStr = mPrefs.getString(key, null);

            // Reverses set: turns the Base64 text back into the serialized bytes.
            byte[] bytes = Base64.decode(harvestObjectStr, Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(bytes);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                Object obj = objectInputStream.readObject();

                // Unchecked cast: cls is not used at run time, so a stored object of another type
                // is not rejected here but surfaces as a ClassCastException where the caller uses
                // the result.
                return (T) obj;

            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    byteArrayInputStream.close();

                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}

/*
 * Persists session strings and serializable objects in one private SharedPreferences file named
 * xj_pref. Typed accessors use fixed key constants, while putString, getString, set and getObject
 * take caller keys from the same namespace, so a caller key equal to a constant replaces that
 * field. Writes use apply, so reads in the same process see them at once while the disk write
 * finishes in the background. A shared instance is built lazily from the XJBle context.
 */
package com.lormerel.xjble.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lormerel.xjble.XJBle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BlePreferencesHelper implements BPreferencesHelper {

    /**
     * Name of the preferences file; changing it leaves every value saved under the old name
     * unreachable.
     */
    public static final String PREF_NAME = "xj_pref";

    public static final String TOKEN = "token";

    public static final String DEVICE_TOKEN = "device_token";

    public static final String RANDOM = "random";

    public static final String BLE_KEY = "ble_key";

    public static final String USER_ID = "user_id";

    public static final String USER_SECRET = "user_secret";

    public static final String USER_KEY = "user_key";

    public static final String LANGUAGE_ZH = "language_zh";

    public static final String REGISTER_TYPE = "register_type";

    public static final String RESET_TYPE = "reset_type";

    private final SharedPreferences mPrefs;

    public static BlePreferencesHelper instance;

    /**
     * The method is already synchronized, so the inner lock and second null check repeat that
     * guard; the first call builds the helper with the XJBle context and later calls return that
     * same object.
     */
    public static synchronized BlePreferencesHelper getInstance() {
        if (instance == null) {
            synchronized (BlePreferencesHelper.class) {
                if (instance == null) {
                    instance = new BlePreferencesHelper(XJBle.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * All helpers built in one process read and write the same xj_pref store.
     */
    public BlePreferencesHelper(Context context) {
        this.mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }


    @Override
    public void removeAll() {
        // Clears every key in the file, including the typed fields and any objects saved with set.
        mPrefs.edit().clear().apply();
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }

    @Override
    public String getToken() {
        // Returns an empty string, never null, when no token was stored; every typed getter
        // follows the same rule, so callers test for emptiness rather than null.
        return mPrefs.getString(TOKEN, "");
    }

    @Override
    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    @Override
    public String getString(String key) {
        // Passing one of the key constants reads that typed field; a key with no value yields an
        // empty string.
        return mPrefs.getString(key, "");
    }

    @Override
    public void putToken(String token) {
        mPrefs.edit().putString(TOKEN, token).apply();
    }

    @Override
    public void putDeviceToken(String device_token) {
        mPrefs.edit().putString(DEVICE_TOKEN, device_token).apply();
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
    public void putBleKey(String key) {
        mPrefs.edit().putString(BLE_KEY, key).apply();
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
    public void putUserSecret(String user_secret) {
        mPrefs.edit().putString(USER_SECRET, user_secret).apply();
    }

    @Override
    public String getUserSecret() {
        return mPrefs.getString(USER_SECRET, "");
    }

    @Override
    public void putUserKey(String key) {
        mPrefs.edit().putString(USER_KEY, key).apply();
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
    public void putLanguageZh(String language) {
        mPrefs.edit().putString(LANGUAGE_ZH, language).apply();
    }

    @Override
    public String getRegisterType() {
        return mPrefs.getString(REGISTER_TYPE, "");
    }

    @Override
    public void putRegisterType(String language) {
        mPrefs.edit().putString(REGISTER_TYPE, language).apply();
    }

    @Override
    public String getResetType() {
        return mPrefs.getString(RESET_TYPE, "");
    }

    @Override
    public void putResetType(String language) {
        mPrefs.edit().putString(RESET_TYPE, language).apply();
    }


    /**
     * 存储指定类型数据
     */
    public void set(String key, Object object) {
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Declared outside the try so the finally block can close it; it stays null if building
        // the stream throws.
        ObjectOutputStream oos = null;
        // An object that cannot be serialized makes writeObject throw an IOException, which is
        // only printed, so nothing is stored and the key keeps its old value.
        try {
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(object);
            // 将字节流编码成base64的字符串
            String objectString = new String(Base64.encode( baos.toByteArray(), Base64.DEFAULT));
            // Serialized bytes are stored as Base64 text because the store holds only strings; for
            // example 100 serialized bytes become 136 characters, plus the line breaks that
            // DEFAULT adds.
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(key, objectString);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverses set by Base64-decoding the stored string and deserializing it; returns null when
     * the key is absent or reading fails.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        if (mPrefs.contains(key)) {
            String objectVal = mPrefs.getString(key, null);
            // Decoding with DEFAULT accepts the line breaks that set wrote.
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            // 一样通过读取字节流，创建字节流输入流，写入到对象输入流
            ByteArrayInputStream byteArrayInputStream =
                    new ByteArrayInputStream(buffer);
            ObjectInputStream objectInputStream = null;
            // Stays null unless readObject succeeds, which yields the null result on failure.
            T t = null;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                T readObject = (T) objectInputStream.readObject();
                t = readObject;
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
            return t;
        } else {
            return null;
        }
    }

}

/*
 * Stores typed values for one name in a SharedPreferences file opened through SecurePreferences.
 * Primitive and string setters write through an editor with apply, while objects go through Java
 * serialization and Base64 into a string entry, which getObject reverses. The constructor is
 * package-private, so PreferenceManager.getClient is how callers obtain one.
 */
package com.gartara.jhome.activity.ble.preference;

import android.content.SharedPreferences;
import android.util.Base64;

import com.gartara.jhome.MyApplication;
import com.securepreferences.SecurePreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class PreferenceClient implements IPreferenceClient {
    /**
     * Prefixed to the store name to form the file name, so "xj-global-pref" maps to
     * "sp1-xj-global-pref.xml".
     */
    private static final String NAME_PREFIX = "sp1-";

    private final SharedPreferences preferences;

    PreferenceClient(String name) {
        this.preferences = new SecurePreferences(MyApplication.getContext(), (String) null, NAME_PREFIX + name + ".xml");
    }

    @Override
    public void set(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply queues the disk write in the background, so the value can be read at once but may
        // not yet be on disk.
        editor.apply();
    }

    @Override
    public void set(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public void set(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void set(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();

    }

    /**
     * The value must be Serializable; otherwise writeObject throws NotSerializableException, an
     * IOException, which is printed and nothing is stored.
     */
    @Override
    public void set(String key, Object value) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // Base64 turns the raw serialized bytes into text that fits a string entry; DEFAULT
            // adds line breaks, which decode accepts.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, objectVal);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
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

    @Override
    public boolean get(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    @Override
    public String get(String key, String def) {
        return preferences.getString(key, def);
    }

    @Override
    public int get(String key, int def) {
        return preferences.getInt(key, def);
    }

    @Override
    public long get(String key, long def) {
        return preferences.getLong(key, def);
    }

    @Override
    public float get(String key, float def) {
        return preferences.getFloat(key, def);
    }

    @Override
    public <T> T getObject(String key, Class<T> cls) {
        // Returns null when the key is absent or deserialization fails. cls is never consulted, so
        // the cast is unchecked and a mismatched type shows up only where the caller uses the
        // result.
        if (preferences.contains(key)) {
            String objectVal = preferences.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                return (T) ois.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public void clear() {
        // Unlike the setters, commit writes synchronously and blocks until the file is updated.
        preferences.edit().clear().commit();
    }

    @Override
    public Map<String, ?> getAll() {
        // Object entries appear here as their Base64 strings.
        return preferences.getAll();
    }
}

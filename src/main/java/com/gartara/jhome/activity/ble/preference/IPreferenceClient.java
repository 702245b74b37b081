/*
 * Contract for a named key-value store with typed setters and getters that take a default; any
 * object can be stored as a string entry and read back with getObject.
 */
package com.gartara.jhome.activity.ble.preference;

import java.util.Map;

public interface IPreferenceClient {
    String GLOBAL_NAME = "xj-global-pref";
    String PRODUCT_NAME = "xj-product-pref";

    void set(String key, int value);
    void set(String key, boolean value);
    void set(String key, String value);
    void set(String key, long value);
    /**
     * Overloads are chosen by static type, so a boxed Integer or Long argument binds here and is
     * serialized instead of being stored as a number.
     */
    void set(String key, Object value);

    boolean get(String key, boolean def);
    String get(String key, String def);
    int get(String key, int def);
    long get(String key, long def);
    float get(String key, float def);
    <T> T getObject(String key, Class<T> cls);

    void remove(String key);
    void clear();
    Map<String,?> getAll();
}

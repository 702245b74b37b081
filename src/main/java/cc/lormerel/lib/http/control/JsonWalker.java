/*
 * Wraps a parsed JSON object so its fields can be read by name without try/catch. There are two
 * ways to read: chained ifPresent* calls that hand the value to a present consumer or the failure
 * to an absent one, and get* calls that return a fallback. The static from factories build a
 * Walker around a JSONObject, or an Error holding the exception when construction fails. An Error
 * answers every read with its fallback or its stored exception, so a chain started on bad input
 * runs only absent handlers. Nested objects are reached through get, which returns another
 * JsonWalker, and getType and ifPresentType turn a field back into JSON text for Gson.
 */
package cc.lormerel.lib.http.control;

import androidx.core.util.Consumer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Iterator;
import java.util.Objects;
import java.util.function.BiConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonWalker {

    /**
     * One Gson instance shared by every walker; only Walker's getType and ifPresentType use it, to
     * turn a field's JSON text into an instance of the requested class.
     */
    private final static Gson gson = new Gson();

    /**
     * Parses the text of object.toString(), so a JSONObject, a JSON string or any object whose
     * toString yields a JSON object works. A null object throws NullPointerException inside the
     * try and, like malformed text or a top-level array, yields an Error instead of an exception.
     */
    public static JsonWalker from(Object object) {
        try {
            return new Walker(new JSONObject(object.toString()));
        } catch (Exception e) {
            return new Error(e);
        }
    }

    /**
     * Wraps the given object directly, without reparsing, so later changes to it are visible
     * through the walker; requireNonNull turns a null argument into an Error rather than a Walker
     * over null.
     */
    public static JsonWalker from(JSONObject object) {
        try {
            return new Walker(Objects.requireNonNull(object));
        } catch (Exception e) {
            return new Error(e);
        }
    }

    /**
     * new JSONObject rejects null, empty or non-object text, and the resulting exception becomes
     * an Error. Error.get and Walker.get both rely on from("") failing this way to produce an
     * Error.
     */
    public static JsonWalker from(String string) {
        try {
            return new Walker(new JSONObject(string));
        } catch (Exception e) {
            return new Error(e);
        }
    }

    /**
     * Core object lookup: implementations call present or absent and then return this, so calls
     * can be chained; absent receives the exception explaining why the field could not be read as
     * a JSONObject.
     */
    public abstract JsonWalker ifPresent(String name, Consumer<JSONObject> present, Consumer<? super Exception> absent);

    /**
     * Variant whose absent handler discards the exception, so a missing or mistyped field simply
     * skips present.
     */
    public JsonWalker ifPresent(String name, Consumer<JSONObject> present) {
        return ifPresent(
                name,
                present,
                JsonWalker.this::ignoreException
        );
    }

    /**
     * Routes both outcomes to one consumer: it gets the field when present, and the supplied
     * object on any failure. For example, ifPresent("cfg", fallback, c) on {"cfg":5} calls c with
     * fallback, because 5 is not an object.
     */
    public JsonWalker ifPresent(String name, JSONObject object, Consumer<JSONObject> consumer) {
        return ifPresent(name, consumer, e -> consumer.accept(object));
    }

    /**
     * Returns a walker over the nested object named name; when it is absent or not an object the
     * result is an Error, so further reads on it return their fallbacks.
     */
    public abstract JsonWalker get(String name);

    /**
     * Returns the nested object's JSON text, or an empty string when there is no object under
     * name.
     */
    public abstract String getJson(String name);

    public abstract JsonWalker ifPresentArray(String name, Consumer<JSONArray> present, Consumer<? super Exception> absent);

    /**
     * Same pattern as the object overloads: failure is ignored here, and the next overload feeds
     * the given array to the same consumer on failure.
     */
    public JsonWalker ifPresentArray(String name, Consumer<JSONArray> present) {
        return ifPresentArray(
                name,
                present,
                JsonWalker.this::ignoreException
        );
    }

    public JsonWalker ifPresentArray(String name, JSONArray array, Consumer<JSONArray> consumer) {
        return ifPresentArray(name, consumer, e -> consumer.accept(array));
    }

    /**
     * Returns defaultValue when the field is missing or is not an array; the one-argument overload
     * uses null as that default.
     */
    public abstract JSONArray getArray(String name, JSONArray defaultValue);

    public JSONArray getArray(String name) {
        return getArray(name, null);
    }

    public abstract JsonWalker ifPresentInt(String name, Consumer<Integer> present, Consumer<? super Exception> absent);

    public JsonWalker ifPresentInt(String name, Consumer<Integer> present) {
        return ifPresentInt(
                name,
                present,
                JsonWalker.this::ignoreException
        );
    }

    /**
     * As with the other typed variants, consumer receives either the field's value or
     * defaultValue, so callers need only one code path.
     */
    public JsonWalker ifPresentInt(String name, int defaultValue, Consumer<Integer> consumer) {
        return ifPresentInt(name, consumer, e -> consumer.accept(defaultValue));
    }

    /**
     * Returns defaultValue when the field is missing or can't be read as an int; getInt(name) uses
     * 0, so a stored 0 and a missing field look the same.
     */
    public abstract int getInt(String name, int defaultValue);

    public int getInt(String name) {
        return getInt(name, 0);
    }

    public abstract JsonWalker ifPresentDouble(String name, Consumer<Double> present, Consumer<? super Exception> absent);

    public JsonWalker ifPresentDouble(String name, Consumer<Double> present) {
        return ifPresentDouble(
                name,
                present,
                JsonWalker.this::ignoreException
        );
    }

    public JsonWalker ifPresentDouble(String name, double defaultValue, Consumer<Double> consumer) {
        return ifPresentDouble(name, consumer, e -> consumer.accept(defaultValue));
    }

    /**
     * getDouble(name) falls back to 0.0 the same way, so a stored 0.0 can't be told from a missing
     * field.
     */
    public abstract double getDouble(String name, double defaultValue);

    public double getDouble(String name) {
        return getDouble(name, 0D);
    }

    public abstract JsonWalker ifPresentBoolean(String name, Consumer<Boolean> present, Consumer<? super Exception> absent);

    public JsonWalker ifPresentBoolean(String name, Consumer<Boolean> present) {
        return ifPresentBoolean(
                name,
                present,
                JsonWalker.this::ignoreException
        );
    }

    public JsonWalker ifPresentBoolean(String name, boolean defaultValue, Consumer<Boolean> consumer) {
        return ifPresentBoolean(name, consumer, e -> consumer.accept(defaultValue));
    }

    /**
     * getBool(name) falls back to false, which a missing field and a stored false share.
     */
    public abstract boolean getBool(String name, boolean defaultValue);

    public boolean getBool(String name) {
        return getBool(name, false);
    }

    public abstract JsonWalker ifPresentLong(String name, Consumer<Long> present, Consumer<? super Exception> absent);

    public JsonWalker ifPresentLong(String name, Consumer<Long> present) {
        return ifPresentLong(
                name,
                present,
                JsonWalker.this::ignoreException
        );
    }

    public JsonWalker ifPresentLong(String name, long defaultValue, Consumer<Long> consumer) {
        return ifPresentLong(name, consumer, e -> consumer.accept(defaultValue));
    }

    /**
     * getLong(name) falls back to 0L, with the same ambiguity as getInt.
     */
    public abstract long getLong(String name, long defaultValue);

    public long getLong(String name) {
        return getLong(name, 0L);
    }

    public abstract JsonWalker ifPresentString(String name, Consumer<String> present, Consumer<? super Exception> absent);

    public JsonWalker ifPresentString(String name, Consumer<String> present) {
        return ifPresentString(
                name,
                present,
                JsonWalker.this::ignoreException
        );
    }

    public JsonWalker ifPresentString(String name, String defaultValue, Consumer<String> consumer) {
        return ifPresentString(name, consumer, e -> consumer.accept(defaultValue));
    }

    /**
     * getString(name) returns null, not an empty string, when the field is absent, so callers of
     * the one-argument form must handle null.
     */
    public abstract String getString(String name, String defaultValue);

    public String getString(String name) {
        return getString(name, null);
    }

    /**
     * Reads any field and parses its JSON text with Gson into clazz; failures reach absent as a
     * JSONException for a missing field or a JsonSyntaxException for text Gson can't map.
     */
    public abstract <T> JsonWalker ifPresentType(Class<T> clazz, String name, Consumer<T> present, Consumer<? super Exception> absent);

    public <T> JsonWalker ifPresentType(Class<T> clazz, String name, Consumer<T> present) {
        return ifPresentType(
                clazz,
                name,
                present,
                JsonWalker.this::ignoreException
        );
    }

    public <T> JsonWalker ifPresentType(Class<T> clazz, String name, T t, Consumer<T> consumer) {
        return ifPresentType(clazz, name, consumer, e -> consumer.accept(t));
    }

    /**
     * Returns defaultValue when the field is missing or Gson rejects its text; getType(clazz,
     * name) uses null.
     */
    public abstract <T> T getType(Class<T> clazz, String name, T defaultValue);

    public <T> T getType(Class<T> clazz, String name) {
        return getType(clazz, name, null);
    }

    /**
     * Visits each top-level key once with its value rendered as a string; an Error visits nothing.
     */
    public abstract void forEach(BiConsumer<String, String> action);


    /**
     * Default absent handler shared by the two-argument ifPresent* overloads; it drops the
     * exception, leaving no trace of why a field was skipped.
     */
    private void ignoreException(Exception e) {
        // ignore
    }

    /**
     * Stands in for a walker whose source could not be parsed: each ifPresent* hands the stored
     * exception to absent without calling present, and each get* returns its fallback, so a chain
     * never throws on bad input.
     */
    private static class Error extends JsonWalker {

        /**
         * The failure captured by from(...), reused for every absent call on this instance; absent
         * handlers see the original parse error, not one about the requested name.
         */
        private final Exception exception;

        private Error(Exception exception) {
            this.exception = exception;
        }

        @Override
        public JsonWalker ifPresent(String name, Consumer<JSONObject> present, Consumer<? super Exception> absent) {
            absent.accept(exception);
            return this;
        }

        @Override
        public JsonWalker get(String name) {
            // from("") always fails to parse, so this returns a fresh Error holding that parse
            // exception rather than this one.
            return JsonWalker.from("");
        }

        @Override
        public JsonWalker ifPresentArray(String name, Consumer<JSONArray> present, Consumer<? super Exception> absent) {
            absent.accept(exception);
            return this;
        }

        @Override
        public JsonWalker ifPresentInt(String name, Consumer<Integer> present, Consumer<? super Exception> absent) {
            absent.accept(exception);
            return this;
        }

        @Override
        public JsonWalker ifPresentDouble(String name, Consumer<Double> present, Consumer<? super Exception> absent) {
            absent.accept(exception);
            return this;
        }

        @Override
        public JsonWalker ifPresentBoolean(String name, Consumer<Boolean> present, Consumer<? super Exception> absent) {
            absent.accept(exception);
            return this;
        }

        @Override
        public JsonWalker ifPresentLong(String name, Consumer<Long> present, Consumer<? super Exception> absent) {
            absent.accept(exception);
            return this;
        }

        @Override
        public JsonWalker ifPresentString(String name, Consumer<String> present, Consumer<? super Exception> absent) {
            absent.accept(exception);
            return this;
        }

        @Override
        public <T> JsonWalker ifPresentType(Class<T> clazz, String name, Consumer<T> present, Consumer<? super Exception> absent) {
            absent.accept(exception);
            return this;
        }

        @Override
        public void forEach(BiConsumer<String, String> action) {

        }

        @Override
        public JSONArray getArray(String name, JSONArray defaultValue) {
            return defaultValue;
        }

        @Override
        public String getJson(String name) {
            // Matches Walker.getJson's empty-string result for a missing object.
            return "";
        }

        @Override
        public int getInt(String name, int defaultValue) {
            return defaultValue;
        }

        @Override
        public double getDouble(String name, double defaultValue) {
            return defaultValue;
        }

        @Override
        public boolean getBool(String name, boolean defaultValue) {
            return defaultValue;
        }

        @Override
        public long getLong(String name, long defaultValue) {
            return defaultValue;
        }

        @Override
        public String getString(String name, String defaultValue) {
            return defaultValue;
        }

        @Override
        public <T> T getType(Class<T> clazz, String name, T defaultValue) {
            return defaultValue;
        }
    }

    /**
     * Live view over one JSONObject. The ifPresent* methods use the throwing get* accessors of
     * org.json and turn a JSONException into an absent call, while the get* methods use the opt*
     * accessors, which return the fallback instead of throwing.
     */
    private static class Walker extends JsonWalker {

        /**
         * Held by reference; every lookup reads this object as it is at call time.
         */
        private final JSONObject jsonObject;

        private Walker() {
            this.jsonObject = new JSONObject();
        }

        private Walker(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public JsonWalker ifPresent(String name, Consumer<JSONObject> present, Consumer<? super Exception> absent) {
            // The try also covers present itself, so a JSONException thrown from inside the
            // consumer is passed to absent too; with the defaultValue overloads that means the
            // consumer can then run a second time with the default.
            try {
                present.accept(jsonObject.getJSONObject(name));
            } catch (JSONException e) {
                absent.accept(e);
            }
            return this;
        }

        @Override
        public JsonWalker get(String name) {
            // optJSONObject returns null both for a missing key and for a value of another type,
            // and both cases end in the Error produced by from("").
            JSONObject jsonObject = this.jsonObject.optJSONObject(name);
            return jsonObject == null ? JsonWalker.from("") :
                    JsonWalker.from(jsonObject);
        }

        @Override
        public String getJson(String name) {
            JSONObject jsonObject = this.jsonObject.optJSONObject(name);
            return jsonObject == null ? "" : jsonObject.toString();
        }

        @Override
        public JsonWalker ifPresentArray(String name, Consumer<JSONArray> present, Consumer<? super Exception> absent) {
            try {
                present.accept(jsonObject.getJSONArray(name));
            } catch (JSONException e) {
                absent.accept(e);
            }
            return this;
        }

        @Override
        public JSONArray getArray(String name, JSONArray defaultValue) {
            JSONArray array = jsonObject.optJSONArray(name);

            return array == null ? defaultValue : array;
        }

        @Override
        public JsonWalker ifPresentInt(String name, Consumer<Integer> present, Consumer<? super Exception> absent) {
            try {
                // getInt also accepts a number stored as a string or as a double, truncating the
                // latter; for example {"n":"7"} and {"n":7.9} both give 7.
                present.accept(jsonObject.getInt(name));
            } catch (JSONException e) {
                absent.accept(e);
            }
            return this;
        }

        @Override
        public int getInt(String name, int defaultValue) {
            // optInt returns defaultValue when the key is missing or the value can't be turned
            // into an int.
            return jsonObject.optInt(name, defaultValue);
        }

        @Override
        public JsonWalker ifPresentDouble(String name, Consumer<Double> present, Consumer<? super Exception> absent) {
            try {
                present.accept(jsonObject.getDouble(name));
            } catch (JSONException e) {
                absent.accept(e);
            }
            return this;
        }

        @Override
        public double getDouble(String name, double defaultValue) {
            return jsonObject.optDouble(name, defaultValue);
        }

        @Override
        public JsonWalker ifPresentBoolean(String name, Consumer<Boolean> present, Consumer<? super Exception> absent) {
            try {
                present.accept(jsonObject.getBoolean(name));
            } catch (JSONException e) {
                absent.accept(e);
            }
            return this;
        }

        @Override
        public boolean getBool(String name, boolean defaultValue) {
            return jsonObject.optBoolean(name, defaultValue);
        }

        @Override
        public JsonWalker ifPresentLong(String name, Consumer<Long> present, Consumer<? super Exception> absent) {
            try {
                present.accept(jsonObject.getLong(name));
            } catch (JSONException e) {
                absent.accept(e);
            }
            return this;
        }

        @Override
        public long getLong(String name, long defaultValue) {
            return jsonObject.optLong(name, defaultValue);
        }

        @Override
        public JsonWalker ifPresentString(String name, Consumer<String> present, Consumer<? super Exception> absent) {
            try {
                present.accept(jsonObject.getString(name));
            } catch (JSONException e) {
                absent.accept(e);
            }
            return this;
        }

        @Override
        public String getString(String name, String defaultValue) {
            // optString converts non-string values to their text, so a number 5 comes back as "5";
            // a missing key yields defaultValue.
            return jsonObject.optString(name, defaultValue);
        }

        @Override
        public <T> JsonWalker ifPresentType(Class<T> clazz, String name, Consumer<T> present, Consumer<? super Exception> absent) {
            try {

                // get throws JSONException for a missing key; the value's toString gives JSON text
                // for objects, arrays and numbers. Gson then maps that text onto clazz, so
                // {"a":{"x":1}} read with a class holding an int x gives x == 1.
                T t = gson.fromJson(toJsonText(jsonObject.get(name)), clazz);
                present.accept(t);
            } catch (JSONException | JsonSyntaxException e) {
                absent.accept(e);
            }
            return this;
        }

        @Override
        public <T> T getType(Class<T> clazz, String name, T defaultValue) {
            try {
                Object o = jsonObject.opt(name);
                // opt returns null for a missing key, which short-circuits to defaultValue before
                // Gson is called; only a JsonSyntaxException from Gson is turned into
                // defaultValue.
                return o == null ? defaultValue : gson.<T>fromJson(toJsonText(o), clazz);
            } catch (JsonSyntaxException e) {
                return defaultValue;
            }
        }

        private static String toJsonText(Object o) {
            return o instanceof String ? JSONObject.quote((String) o) : o.toString();
        }

        @Override
        public void forEach(BiConsumer<String, String> action) {

            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                // optString renders nested objects and arrays as their JSON text and numbers as
                // their decimal text.
                action.accept(key, jsonObject.optString(key));
            }

        }
    }
}

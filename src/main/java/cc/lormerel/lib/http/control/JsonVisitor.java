/*
 * Reads values out of org.json objects and arrays, using fallbacks instead of exceptions for the
 * common failures. The static from factories wrap their input in one of three visitors: a Walker
 * for an object, an ArrayVisitor for an array, or an Error when parsing or a null check fails.
 * Callers then look values up by key on objects or by index on arrays. Each opt method returns an
 * Optional result, and each get method unwraps it with a fixed default. A lookup that does not
 * suit the visitor's kind returns an empty result, and get always returns another visitor, so
 * chained lookups never need null checks. optType turns a single value into a typed object through
 * the shared Gson instance.
 */
package cc.lormerel.lib.http.control;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonVisitor {
    private static final Gson gson = new Gson();

    /**
     * Strings are quoted and escaped so Gson reads them as a JSON string literal; for example, the
     * value hello becomes "hello" with the quotes included. Numbers, booleans, JSONObject and
     * JSONArray already print as JSON text through toString.
     */
    private static String toJsonText(Object o) {
        return o instanceof String ? JSONObject.quote((String) o) : o.toString();
    }

    /**
     * The argument goes through toString and is parsed again, so the result is a Walker only when
     * that text is a JSON object. An array element that is itself an array or a plain string
     * becomes an Error, and a null argument throws inside the try and also ends up as an Error.
     */
    public static JsonVisitor from(Object jsonObject) {
        try {
            return new Walker(new JSONObject(jsonObject.toString()));
        } catch (Exception e) {
            return new Error(e);
        }
    }

    /**
     * requireNonNull sends a null argument into the catch, giving an Error instead of a Walker
     * wrapped around null.
     */
    public static JsonVisitor from(JSONObject jsonObject) {
        try {
            return new Walker(Objects.requireNonNull(jsonObject));
        } catch (Exception e) {
            return new Error(e);
        }
    }

    /**
     * Any text that JSONObject cannot parse as an object yields an Error, never an exception for
     * the caller.
     */
    public static JsonVisitor from(String jsonObject) {
        try {
            return new Walker(new JSONObject(jsonObject));
        } catch (Exception e) {
            return new Error(e);
        }
    }

    /**
     * A null array fails the ArrayVisitor's requireNonNull check and becomes an Error.
     */
    public static JsonVisitor from(JSONArray jsonArray) {
        try {
            return new ArrayVisitor(jsonArray);
        } catch (Exception e) {
            return new Error(e);
        }
    }

    /**
     * A failure to parse the array text becomes an Error, mirroring from(String) for objects.
     */
    public static JsonVisitor fromArray(String jsonArray) {
        try {
            return new ArrayVisitor(new JSONArray(jsonArray));
        } catch (Exception e) {
            return new Error(e);
        }
    }

    /**
     * Implementations never return null; when the lookup does not apply, they fall back to the
     * result of from("").
     */
    public abstract JsonVisitor get(String key);

    public abstract JsonVisitor get(int index);

    /**
     * The get methods below unwrap the matching opt method. Their defaults are null for arrays and
     * typed objects, 0 for numbers, false for booleans and the empty string for text.
     */
    public JSONArray getArray(String key) {
        return optArray(key).orElse(null);
    }

    public JSONArray getArray(int index) {
        return optArray(index).orElse(null);
    }

    public abstract String getJson(String key);

    public abstract String getJson(int index);

    public int getInt(String key) {
        return optInt(key).orElse(0);
    }

    public int getInt(int index) {
        return optInt(index).orElse(0);
    }

    /**
     * Walker.optDouble wraps whatever org.json's optDouble returns, which is NaN for a missing or
     * non-numeric key. On an object, this method can therefore return NaN rather than 0.
     */
    public double getDouble(String key) {
        return optDouble(key).orElse(0D);
    }

    public double getDouble(int index) {
        return optDouble(index).orElse(0D);
    }

    public boolean getBool(String key) {
        return optBool(key).orElse(false);
    }

    public boolean getBool(int index) {
        return optBool(index).orElse(false);
    }

    public long getLong(String key) {
        return optLong(key).orElse(0L);
    }

    public long getLong(int index) {
        return optLong(index).orElse(0L);
    }

    public String getString(String key) {
        return optString(key).orElse("");
    }

    public String getString(int index) {
        return optString(index).orElse("");
    }

    public <T> T getType(Class<T> typeClass, String key) {
        return optType(typeClass, key).orElse(null);
    }

    public <T> T getType(Class<T> typeClass, int index) {
        return optType(typeClass, index).orElse(null);
    }

    public abstract Optional<JSONArray> optArray(String key);

    public abstract Optional<JSONArray> optArray(int index);

    public abstract Optional<Integer> optInt(String key);

    public abstract Optional<Integer> optInt(int index);

    public abstract Optional<Double> optDouble(String key);

    public abstract Optional<Double> optDouble(int index);

    public abstract Optional<Boolean> optBool(String key);

    public abstract Optional<Boolean> optBool(int index);

    public abstract Optional<Long> optLong(String key);

    public abstract Optional<Long> optLong(int index);

    public abstract Optional<String> optString(String key);

    public abstract Optional<String> optString(int index);

    public abstract <T> Optional<T> optType(Class<T> typeClass, String key);

    public abstract <T> Optional<T> optType(Class<T> typeClass, int index);

    /**
     * Each entry arrives as two strings: object keys with their values, or array positions "0",
     * "1" and so on. An Error visits nothing.
     */
    public abstract void forEach(BiConsumer<String, String> consumer);

    private void ignoreException(Exception e) {}

    /**
     * Visitor over one JSON object; every index-based lookup returns empty, because an object has
     * no positions.
     */
    private static class Walker extends JsonVisitor {
        private final JSONObject jsonObject;

        private Walker(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        private Walker() {
            this.jsonObject = new JSONObject();
        }

        /**
         * Only a nested object becomes a Walker. A missing key, or a value of another type such as
         * an array, falls back to from(""), the same fallback every unsupported get uses.
         */
        @Override
        public JsonVisitor get(String key) {
            JSONObject object = jsonObject.optJSONObject(key);
            return object == null ? JsonVisitor.from("") : JsonVisitor.from(object);
        }

        @Override
        public JsonVisitor get(int index) {
            return JsonVisitor.from("");
        }

        /**
         * Returns the nested object's JSON text, or "" when the key is missing or holds something
         * other than an object, such as an array or a number.
         */
        @Override
        public String getJson(String key) {
            final JSONObject object = jsonObject.optJSONObject(key);
            return object == null ? "" : object.toString();
        }

        @Override
        public String getJson(int index) {
            return "";
        }

        @Override
        public Optional<JSONArray> optArray(String key) {
            return Optional.ofNullable(jsonObject.optJSONArray(key));
        }

        @Override
        public Optional<JSONArray> optArray(int index) {
            return Optional.empty();
        }

        /**
         * org.json's optInt already returns 0 for a missing or non-numeric key, and an int cannot
         * be null, so getInt("x") gives 0 on both {} and {"x":0}.
         */
        @Override
        public Optional<Integer> optInt(String key) {
            return Optional.ofNullable(jsonObject.optInt(key));
        }

        @Override
        public Optional<Integer> optInt(int index) {
            return Optional.empty();
        }

        @Override
        public Optional<Double> optDouble(String key) {
            return Optional.ofNullable(jsonObject.optDouble(key));
        }

        @Override
        public Optional<Double> optDouble(int index) {
            return Optional.empty();
        }

        @Override
        public Optional<Boolean> optBool(String key) {
            // optBoolean is true only for true or the text "true" in any letter case; anything
            // else, including a missing key, wraps false.
            return Optional.ofNullable(jsonObject.optBoolean(key));
        }

        @Override
        public Optional<Boolean> optBool(int index) {
            return Optional.empty();
        }

        @Override
        public Optional<Long> optLong(String key) {
            // As with optInt, a missing key wraps the 0 that org.json supplies rather than
            // producing an empty result.
            return Optional.ofNullable(jsonObject.optLong(key));
        }

        @Override
        public Optional<Long> optLong(int index) {
            return Optional.empty();
        }

        @Override
        public Optional<String> optString(String key) {
            // org.json's optString gives "" for a missing key and the text form of any other
            // value, so {"n":5} reads as "5".
            return Optional.ofNullable(jsonObject.optString(key));
        }

        @Override
        public Optional<String> optString(int index) {
            return Optional.empty();
        }

        @Override
        public <T> Optional<T> optType(Class<T> typeClass, String key) {
            // opt returns null only for a missing key, which maps to empty. Any present value,
            // JSON null included, is rendered by toJsonText and parsed by Gson, so {"n":5} with
            // Integer.class yields 5. Only a Gson syntax error is caught here.
            try {
                Object result = jsonObject.opt(key);
                return result == null ? Optional.empty() : Optional.ofNullable(gson.fromJson(toJsonText(result), typeClass));
            } catch (JsonSyntaxException e) {
                return Optional.empty();
            }
        }

        @Override
        public <T> Optional<T> optType(Class<T> typeClass, int index) {
            return Optional.empty();
        }

        @Override
        public void forEach(BiConsumer<String, String> consumer) {
            // keys() walks the object's keys one at a time, and each value goes through optString,
            // so nested objects and arrays arrive as JSON text.
            final Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                consumer.accept(key, jsonObject.optString(key));
            }
        }
    }

    /**
     * Visitor over one JSON array; every key-based lookup returns empty, and the index lookups
     * compare against length() before reading.
     */
    private static class ArrayVisitor extends JsonVisitor {
        private final JSONArray array;

        private ArrayVisitor(JSONArray array) {
            this.array = Objects.requireNonNull(array);
        }

        @Override
        public JsonVisitor get(String key) {
            return JsonVisitor.from("");
        }

        @Override
        public JsonVisitor get(int index) {
            // Each element becomes a visitor through from(Object), which parses its text again. A
            // nested object gives a Walker, while a nested array, number or string gives an Error,
            // so use optArray to read an inner array.
            return index < array.length()
                    ? JsonVisitor.from(array.opt(index))
                    : JsonVisitor.from("");
        }

        @Override
        public String getJson(String key) {
            return "";
        }

        @Override
        public String getJson(int index) {
            // Returns the element's text form, for example "5" for a number or the JSON text of a
            // nested object.
            return index < array.length() ? array.opt(index).toString() : "";
        }

        @Override
        public Optional<JSONArray> optArray(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<JSONArray> optArray(int index) {
            // optJSONArray returns null for an out-of-range index or an element that is not an
            // array, so no bound check is needed here.
            return Optional.ofNullable(array.optJSONArray(index));
        }

        @Override
        public Optional<Integer> optInt(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<Integer> optInt(int index) {
            // Only the upper bound is checked. Within range, org.json supplies 0 for a non-numeric
            // element, so ["a"] reads as 0 at index 0.
            if (index < array.length()) {
                int value = array.optInt(index);
                return Optional.ofNullable(value);
            }
            return Optional.empty();
        }

        @Override
        public Optional<Double> optDouble(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<Double> optDouble(int index) {
            if (index < array.length()) {
                // Within range, a non-numeric element is wrapped as the NaN that optDouble
                // returns.
                double value = array.optDouble(index);
                return Optional.ofNullable(value);
            }
            return Optional.empty();
        }

        @Override
        public Optional<Boolean> optBool(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<Boolean> optBool(int index) {
            if (index < array.length()) {
                boolean value = array.optBoolean(index);
                return Optional.ofNullable(value);
            }
            return Optional.empty();
        }

        @Override
        public Optional<Long> optLong(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<Long> optLong(int index) {
            if (index < array.length()) {
                long value = array.optLong(index);
                return Optional.ofNullable(value);
            }
            return Optional.empty();
        }

        @Override
        public Optional<String> optString(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<String> optString(int index) {
            if (index < array.length()) {
                String value = array.optString(index);
                return Optional.ofNullable(value);
            }
            return Optional.empty();
        }

        @Override
        public <T> Optional<T> optType(Class<T> typeClass, String key) {
            return Optional.empty();
        }

        @Override
        public <T> Optional<T> optType(Class<T> typeClass, int index) {
            try {
                // get throws JSONException for an index outside the array, and the catch maps that
                // to empty, so no explicit bound check is needed. An element such as 3, read with
                // Integer.class, goes through toJsonText as "3" and parses to 3.
                final Object result = array.get(index);
                if (result == null) return Optional.empty();
                return Optional.ofNullable(gson.fromJson(toJsonText(result), typeClass));
            } catch (JsonSyntaxException | JSONException e) {
                return Optional.empty();
            }
        }

        @Override
        public void forEach(BiConsumer<String, String> consumer) {
            // Positions are passed as decimal strings, so [true,7] yields ("0","true") and then
            // ("1","7").
            for (int i = 0; i < array.length(); i++) {
                consumer.accept(String.valueOf(i), array.optString(i));
            }
        }
    }

    /**
     * Represents input that failed to parse or a null argument. Every lookup returns empty or "",
     * get returns the from("") fallback and forEach does nothing, so callers see defaults instead
     * of an exception.
     */
    private static class Error extends JsonVisitor {
        private final Exception exception;

        private Error(Exception e) {
            this.exception = e;
        }

        @Override
        public JsonVisitor get(String key) {
            return JsonVisitor.from("");
        }

        @Override
        public JsonVisitor get(int index) {
            return JsonVisitor.from("");
        }

        @Override
        public String getJson(String key) {
            return "";
        }

        @Override
        public String getJson(int index) {
            return "";
        }

        @Override
        public Optional<JSONArray> optArray(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<JSONArray> optArray(int index) {
            return Optional.empty();
        }

        @Override
        public Optional<Integer> optInt(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<Integer> optInt(int index) {
            return Optional.empty();
        }

        @Override
        public Optional<Double> optDouble(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<Double> optDouble(int index) {
            return Optional.empty();
        }

        @Override
        public Optional<Boolean> optBool(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<Boolean> optBool(int index) {
            return Optional.empty();
        }

        @Override
        public Optional<Long> optLong(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<Long> optLong(int index) {
            return Optional.empty();
        }

        @Override
        public Optional<String> optString(String key) {
            return Optional.empty();
        }

        @Override
        public Optional<String> optString(int index) {
            return Optional.empty();
        }

        @Override
        public <T> Optional<T> optType(Class<T> typeClass, String key) {
            return Optional.empty();
        }

        @Override
        public <T> Optional<T> optType(Class<T> typeClass, int index) {
            return Optional.empty();
        }

        @Override
        public void forEach(BiConsumer<String, String> consumer) {

        }
    }
}

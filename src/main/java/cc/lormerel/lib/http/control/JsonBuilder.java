/*
 * Builds JSON text fluently on top of Gson's tree types. forObject and forArray start an
 * ObjectBuilder or ArrayBuilder, chained with, add or set calls fill its JsonObject or JsonArray,
 * and build or toString prints it. Each builder owns its tree and changes it in place, so calling
 * build twice returns the text of everything added so far. JsCallback nests one object inside
 * another by passing a builder's toJsonObject result to another builder's with.
 */
package cc.lormerel.lib.http.control;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public abstract class JsonBuilder {
    private static final Gson gson = new Gson();

    /**
     * Delegates to build, so a builder can be concatenated or logged directly as its JSON text.
     */
    @Override
    public String toString() {
        return build();
    }

    public static ObjectBuilder forObject() {
        return new ObjectBuilder();
    }

    public static ArrayBuilder forArray() {
        return new ArrayBuilder();
    }

    /**
     * 构建一个指定初始容量的数组，元素需先通过 {@link ArrayBuilder#add(String)} 等方法添加后才能 set
     */
    public static ArrayBuilder forArray(int capacity) {
        return new ArrayBuilder(capacity);
    }

    public static ObjectBuilder fromObject(String object){
        return new ObjectBuilder(object);
    }

    public abstract String build();

    public static class ArrayBuilder extends JsonBuilder {
        private final JsonArray array;

        ArrayBuilder(int capacity) {
            // The capacity only sizes the backing list; the array still starts empty, so set fails
            // on every index until add has filled it.
            this.array = new JsonArray(capacity);
        }

        ArrayBuilder() {
            this.array = new JsonArray();
        }

        public ArrayBuilder add(boolean element) {
            array.add(element);
            return this;
        }

        public ArrayBuilder add(String element) {
            array.add(element);
            return this;
        }

        public ArrayBuilder add(Character element) {
            array.add(element);
            return this;
        }

        public ArrayBuilder add(Number element) {
            array.add(element);
            return this;
        }

        /**
         * Replaces an existing element only; Gson's JsonArray.set throws IndexOutOfBoundsException
         * for an index at or past the current size, such as index 0 on an empty array.
         */
        public ArrayBuilder set(int index, boolean value) {
            array.set(index, new JsonPrimitive(value));
            return this;
        }

        public ArrayBuilder set(int index, String value) {
            array.set(index, new JsonPrimitive(value));
            return this;
        }

        public ArrayBuilder set(int index, Character value) {
            array.set(index, new JsonPrimitive(value));
            return this;
        }

        public ArrayBuilder set(int index, Number value) {
            array.set(index, new JsonPrimitive(value));
            return this;
        }

        @Override
        public String build() {
            return array.toString();
        }
    }

    public static class ObjectBuilder extends JsonBuilder {
        private JsonObject object;

        ObjectBuilder() {
            this.object = new JsonObject();
        }

        public ObjectBuilder(String object) {

        }

        /**
         * Adding under a key that is already present replaces the earlier value in every with
         * overload, so with("a",1).with("a",2) builds {"a":2}.
         */
        public ObjectBuilder with(String key, JsonElement data) {
            object.add(key, data);
            return this;
        }

        public ObjectBuilder with(String key, String data) {
            object.addProperty(key, data);
            return this;
        }

        public ObjectBuilder with(String key, Number data) {
            object.addProperty(key, data);
            return this;
        }

        public ObjectBuilder with(String key, boolean data) {
            object.addProperty(key, data);
            return this;
        }

        public ObjectBuilder with(String key, Character data) {
            object.addProperty(key, data);
            return this;
        }

        @Override
        public String build() {
            return object.toString();
        }

        /**
         * Returns the builder's own JsonObject, not a copy, so later with calls on this builder
         * also change any tree it has been nested into.
         */
        public JsonObject toJsonObject() {
            return object;
        }
    }
}

/*
 * Builds JSON text through fluent builders backed by Gson. forObject, fromObject and forArray
 * create an object or array builder. The with, add and set calls change the single Gson tree held
 * by that builder and return the builder for chaining. build, which toString also uses, serializes
 * the tree as it stands at that moment, so a builder reused after build keeps its earlier members.
 */
package com.gartara.wificonfiglibrary.softAp.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public abstract class JsonBuilder {

    private static final Gson gson = new Gson();

    public abstract String build();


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

    public static ArrayBuilder forArray(int size) {
        return new ArrayBuilder(size);
    }

    public static class ObjectBuilder extends JsonBuilder {

        private JsonObject object;

        ObjectBuilder() {
            this.object = new JsonObject();
        }

        /**
         * If the text parses to something other than a JSON object, getAsJsonObject throws
         * IllegalStateException and the builder starts from an empty object instead.
         */
        public ObjectBuilder(String jsonString) {
            try {
                object = JsonParser.parseString(jsonString).getAsJsonObject();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                object = new JsonObject();
            }
        }

        /**
         * Gson replaces any member already stored under the same name, so the last with call for a
         * name wins.
         */
        public ObjectBuilder with(String name, JsonElement element) {
            object.add(name, element);
            return this;
        }

        public ObjectBuilder with(String name, String value) {
            object.addProperty(name, value);
            return this;
        }

        public ObjectBuilder with(String name, Number value) {
            object.addProperty(name, value);
            return this;
        }

        public ObjectBuilder with(String name, boolean boolValue) {
            object.addProperty(name, boolValue);
            return this;
        }

        public ObjectBuilder with(String name, Character charValue) {
            object.addProperty(name, charValue);
            return this;
        }

        @Override
        public String build() {
            return object.toString();
        }

        /**
         * Returns the live tree, not a copy, so later with calls show up in it.
         */
        public JsonObject toJsonObject() {
            return object;
        }
    }

    public static class ArrayBuilder extends JsonBuilder {

        private final JsonArray array;

        /**
         * size is only an initial capacity; the array still starts with no elements.
         */
        ArrayBuilder(int size) {
            this.array = new JsonArray(size);
        }

        ArrayBuilder() {
            this.array = new JsonArray();
        }

        public ArrayBuilder add(boolean boolValue) {
            array.add(boolValue);
            return this;
        }

        public ArrayBuilder add(String stringValue) {
            array.add(stringValue);
            return this;
        }

        public ArrayBuilder add(Character charValue) {
            array.add(charValue);
            return this;
        }

        public ArrayBuilder add(Number num) {
            array.add(num);
            return this;
        }

        /**
         * pos must index an element already added: set replaces it in place and throws
         * IndexOutOfBoundsException otherwise, even within the capacity given to forArray(int).
         */
        public ArrayBuilder set(int pos, boolean boolValue) {
            array.set(pos, new JsonPrimitive(boolValue));
            return this;
        }

        public ArrayBuilder set(int pos, String stringValue) {
            array.set(pos, new JsonPrimitive(stringValue));
            return this;
        }

        public ArrayBuilder set(int pos, Character charValue) {
            array.set(pos, new JsonPrimitive(charValue));
            return this;
        }

        public ArrayBuilder set(int pos, Number num) {
            array.set(pos, new JsonPrimitive(num));
            return this;
        }

        @Override
        public String build() {
            return array.toString();
        }
    }

    /**
     * Starts from existing JSON text so members can be added or overwritten; when the text is not
     * an object, the constructor falls back to an empty one.
     */
    public static ObjectBuilder fromObject(String jsonString) {
        return new ObjectBuilder(jsonString);
    }

}

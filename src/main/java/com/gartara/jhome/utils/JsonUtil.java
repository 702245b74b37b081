/*
 * Converts objects to and from JSON with a shared Gson instance and reads JSON text from app
 * assets or the file system. Most readers catch failures and return null, partial text or "{}"
 * instead of throwing. File parsing to text and map conversion use fastjson's JSONObject instead.
 */
package com.gartara.jhome.utils;

import android.content.Context;
import android.content.res.AssetManager;

import cn.hutool.core.io.FileUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;

public class JsonUtil {
    private static final Gson INSTANCE = new Gson();

    public static Gson getInstance() {
        return INSTANCE;
    }

    public static String toJson(Object src) {
        return INSTANCE.toJson(src);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return INSTANCE.fromJson(json, typeOfT);
    }

    /**
     * A missing file returns null. Gson parse errors are not caught and reach the caller.
     */
    public static <T> T fromJson(File file, Class<T> clazz) {
        try (FileReader reader = new FileReader(file)) {
            T t = INSTANCE.fromJson(reader, clazz);
            return t;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a fresh Gson each time. Any exception, including malformed JSON, returns null.
     */
    public static <T> T fromJsonFile(String file, Class<T> clazz) {
        try (FileReader reader = new FileReader(file)) {
            T t = new Gson().fromJson(reader, clazz);
            return t;
        } catch (Exception e) {
            // unreadable or invalid file yields null
        }
        return null;
    }


    /**
     * Lines are joined with no separators. On an IOException it returns whatever was read so far,
     * possibly "".
     */
    public static String getAssertJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Same as the asset reader, but fileName is a file-system path.
     */
    public static String getLocalJson(String fileName) {

        StringBuilder builder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }


    /**
     * jsonText文件转JSON字符串，注意json文件是用UTF8编码写入的
     *
     * @param path 文件路径
     * @return JSON字符串
     */
    public static String getJSONByJsonFile(String path) {
        // A file that does not exist yields "{}" from the empty object.
        String jsonStr = "";
        JSONObject json = new JSONObject();
        if (FileUtil.exist(path)) {
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A line separator goes before every line, including the first. That
                    // whitespace does not affect parsing.
                    sb.append(System.lineSeparator() + line);
                }
                reader.close();
                jsonStr = sb.toString();
                json = JSONObject.parseObject(jsonStr);
                if (json == null) {
                    json = new JSONObject();
                }
            } catch (Exception ex) {
                // After a failure json stays empty, so the result is "{}".
                LogUtil.e("json文件转换json对象异常", ex);
            }
        }
        // Returns fastjson's re-serialized text, not the file's original layout.
        return json.toString();
    }

    /**
     * Copies every entry into a new JSONObject. A null map throws NullPointerException.
     */
    public static JSONObject map2json(Map<String, Object> map) {
        JSONObject result = new JSONObject();
        for (String key : map.keySet()) {
            result.put(key, map.get(key));
        }
        return result;
    }

}

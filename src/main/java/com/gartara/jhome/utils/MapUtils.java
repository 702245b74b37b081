/*
 * Small helpers over maps: copying entries into a fastjson JSONObject, reading a map's first key,
 * and a typed lookup by key.
 */
package com.gartara.jhome.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapUtils {

    public static JSONObject map2json(Map<String,Object> params) {
        JSONObject object = new JSONObject();
        for (String key:params.keySet()) {
            object.put(key,params.get(key));
        }
        return object;
    }

    public static String getMapSigleKey(Map params) {
        List<String> mData = new ArrayList<String>();
        for(Object obj : params.keySet()){
            mData.add((String)obj);
        }
        // Returns whichever key the map's iteration order yields first, which depends on the map
        // type. An empty map throws IndexOutOfBoundsException, and a non-String key fails the
        // cast.
        return mData.get(0);
    }

    public static <T> T getMapValue( Map<String,T> params, String key) {
        return params.get(key);
    }

}

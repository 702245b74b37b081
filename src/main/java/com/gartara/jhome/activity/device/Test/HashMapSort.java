/*
 * Prints the entries of a small map with numeric string keys, ordered by key from largest to
 * smallest; main builds the sample map and runs the sort.
 */
package com.gartara.jhome.activity.device.Test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HashMapSort {
    private static void mapKeySort(HashMap<String, String> map) {
        List<Map.Entry<String, String>> list = new ArrayList<>(map.entrySet());
        // 按 key 降序排序
        list.sort(new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // Keys are compared as integers, and a smaller first key returns 1, so larger keys
                // come first: the sample keys print as 9, 7, 5, 4, 2.
                return Integer.parseInt(o1.getKey()) < Integer.parseInt(o2.getKey()) ? 1 : o1.getKey() == o2.getKey() ? 0 : -1;
            }
        });
        // 打印排序后的 Map
        for (Map.Entry<String, String> mapping : list) {
            System.out.println(mapping.getKey() + ":" + mapping.getValue());
        }
    }
    public static void main(String[] args) {
        // The double-brace initializer makes an anonymous subclass of HashMap, which is why the
        // cast in the call below holds.
        Map<String, String> hashMap1 = new HashMap<String, String>() {{
            put("5", "这是苹果园");
            put("4", "这是苹果");
            put("9", "她上街买了一个苹果");
            put("7", "他吃了一个苹果");
            put("2", "苹果");
        }};
        mapKeySort((HashMap<String, String>) hashMap1);
    }
}

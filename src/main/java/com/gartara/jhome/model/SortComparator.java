package com.gartara.jhome.model;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by their keys, parsed as integers.
 */
public class SortComparator implements Comparator {


    @Override
    public int compare(Object first, Object second) {
        Map.Entry firstEntry=(Map.Entry)first;
        Map.Entry secondEntry=(Map.Entry)second;
        return Integer.parseInt((String) firstEntry.getKey())-Integer.parseInt((String)secondEntry.getKey());
    }
}

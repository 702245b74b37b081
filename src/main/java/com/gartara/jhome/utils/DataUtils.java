package com.gartara.jhome.utils;

import cc.lormerel.lib.http.core.HttpClient;

import com.gartara.jhome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists for the time and value wheels, whether a stored value can preset a value wheel, and lenient
 * readers for values of a JSON map.
 */
public class DataUtils {

    /** "00" to "23". */
    public static List<String> createHours() {
        return createNumbers(24);
    }

    /** "00" to "59". */
    public static List<String> createMinutes() {
        return createNumbers(60);
    }

    private static List<String> createNumbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format("%02d", i));
        }
        return list;
    }

    /** The values from min to max in steps of step, each followed by the unit, e.g. "10%", "20%". */
    public static List<String> createArrays(int min, int max, String unit, int step) {
        List<String> list = new ArrayList<>();
        for (int i = min; i <= max; i += Math.max(step, 1)) {
            list.add(i + (unit == null ? "" : unit));
        }
        return list;
    }

    /**
     * The end of a time range as shown after its start: "HH:mm", marked as the next day when it
     * is not later than the start (22:00 to 06:00 ends the next day).
     */
    public static String compare(String startHour, String startMinute, String endHour, String endMinute) {
        String end = String.format("%s:%s", endHour, endMinute);
        int start = Integer.parseInt(startHour) * 60 + Integer.parseInt(startMinute);
        int stop = Integer.parseInt(endHour) * 60 + Integer.parseInt(endMinute);
        if (stop <= start) {
            return HttpClient.getInstance().getContext().getString(R.string.next_day) + " " + end;
        }
        return end;
    }

    /**
     * Whether a stored value can preset the wheel of the tapped attribute: it belongs to that
     * attribute and is a whole number.
     */
    public static boolean canRestore(Object attrKey, Object oldKey, String value) {
        if (attrKey == null || !attrKey.equals(oldKey)) {
            return false;
        }
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String getString(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static int getInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBool(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return defaultValue;
        }
        String text = String.valueOf(value);
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defaultValue;
    }
}

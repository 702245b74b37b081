package com.gartara.jhome.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date conversions for times the cloud sends in GMT.
 */
public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** "yyyy-MM-dd HH:mm:ss" in GMT to the same form in the phone's time zone; other text comes back as it is. */
    public static String convertGMTToLoacale(String gmt) {
        if (gmt == null) {
            return "";
        }
        SimpleDateFormat in = new SimpleDateFormat(PATTERN, Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = in.parse(gmt);
            SimpleDateFormat out = new SimpleDateFormat(PATTERN, Locale.getDefault());
            out.setTimeZone(TimeZone.getDefault());
            return out.format(date);
        } catch (ParseException e) {
            return gmt;
        }
    }
}

package com.gartara.jhome.utils;

import java.util.regex.Pattern;

/**
 * Tells a mobile number from a mail address in the account field.
 */
public class SIMCardUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** An 11-digit mainland mobile number, e.g. 13812345678. */
    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isMail(String text) {
        return text != null && MAIL.matcher(text).matches();
    }
}

/*
 * Static helpers for byte arrays: reversing them, comparing them, printing them as decimal or hex
 * text, parsing hex, and filling arrays with secure random bytes. The private constructor stops
 * anyone creating an instance.
 */
package com.gartara.jhome.utils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Formatter;

public final class Arrays {

    private Arrays() {}

    /**
     * Builds a reversed copy and leaves the input unchanged. A null input returns null.
     */
    public static byte[] reverse(byte[] bs) {
        if (bs == null) {
            return null;
        }
        byte[] newBs = new byte[bs.length];
        for (int i = 0, j = newBs.length - 1; j >= 0; i++, j--) {
            newBs[j] = bs[i];
        }
        return newBs;
    }

    /**
     * Reverses in place between two inclusive indices and returns the same array. For example
     * {1,2,3,4} with start 1 and end 2 becomes {1,3,2,4}. If start is not below end, the array is
     * unchanged.
     */
    public static byte[] reverse(byte[] bs, int start, int end) {
        byte temp;
        while (start < end) {
            temp = bs[end];
            bs[end] = bs[start];
            bs[start] = temp;
            start ++;
            end --;
        }
        return bs;
    }


    public static boolean equals(byte[] bs1, byte[] bs2) {
        // The same reference, including two nulls, counts as equal.
        if (bs1 == bs2) {
            return true;
        }
        if (bs1 == null || bs2 == null) {
            return false;
        }
        if (bs1.length != bs2.length) {
            return false;
        }
        for (int i = 0; i < bs1.length; i++) {
            if (bs1[i] != bs2[i]) {
                return false;
            }
        }
        return true;
    }


    /**
     * Prints signed decimal values, so {-1, 16} becomes "[-1, 16]". Null gives "null" and an empty
     * array gives "[]".
     */
    public static String bytesToString(byte[] bs) {
        if (bs == null) {
            return "null";
        }
        int iMax = bs.length - 1;
        if (iMax == -1) {
            return "[]";
        }
        StringBuilder b = new StringBuilder(bs.length * 6);
        b.append('[');
        b.append(bs[0]);
        for (int i = 1; i <= iMax; i++) {
            b.append(", ").append(bs[i]);
        }
        return b.append(']').toString();
    }

    public static String bytesToString(byte[] bs, String charsetName) throws UnsupportedEncodingException {
        return new String(bs, charsetName);
    }


    public static String bytesToHexString(byte[] bs) {
        return bytesToHexString(bs, "");
    }

    /**
     * Writes each byte as two uppercase hex digits with the separator between them, so {0x0A,
     * 0xFF} with ":" gives "0A:FF". Null or empty input gives "".
     */
    public static String bytesToHexString(byte[] bs, String separator) {
        if (bs == null || bs.length == 0) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        Formatter f = new Formatter(str);
        f.format("%02X", bs[0]);
        for (int i = 1; i < bs.length; i++) {
            str.append(separator);
            f.format("%02X", bs[i]);
        }
        f.flush();
        f.close();

        return str.toString();
    }

    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }
        // A single digit is zero-padded, so "F" becomes {0x0F}.
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }

        // Integer division drops the last character of any longer odd-length string. A non-hex
        // pair throws NumberFormatException.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16));
        }
        return bytes;
    }

    public static byte[] generateRandom(int length) {
        // A negative length throws NegativeArraySizeException.
        byte[] bs = new byte[length];
        new SecureRandom().nextBytes(bs);
        return bs;
    }
}

package com.gartara.wificonfiglibrary.softAp.util;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Byte array helpers for building and splitting soft-AP payloads.
 */
public class ArrayUtils {

    public static byte[] concatBytes(byte[]... arrays) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (byte[] array : arrays) {
            output.write(array, 0, array.length);
        }
        return output.toByteArray();
    }

    /**
     * @return bytes from {@code start} (inclusive) to {@code end} (exclusive)
     */
    public static byte[] subArray(byte[] array, int start, int end) {
        return Arrays.copyOfRange(array, start, end);
    }
}

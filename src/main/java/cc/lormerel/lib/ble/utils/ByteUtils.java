package cc.lormerel.lib.ble.utils;

import java.nio.ByteBuffer;

/**
 * Byte and hex-text helpers used by the frame code (BleMessage) and the AES helper.
 */
public class ByteUtils {

    /**
     * Hex text (either case, spaces allowed) to bytes; "0a0B" gives {0x0a, 0x0b}.
     */
    public static byte[] hexStr2Bytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String s = hex.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static byte[] hexStrToBytes(String hex) {
        return hexStr2Bytes(hex);
    }

    /**
     * Bytes to lowercase hex text without separators; null gives null.
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static String bytes2HexStr(byte[] bytes) {
        String hex = toHexString(bytes);
        return hex == null ? "" : hex;
    }

    /**
     * Bytes to hex text with a space between the bytes, for logs.
     */
    public static String toHexStringSplit(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x ", b & 0xff));
        }
        return builder.toString().trim();
    }

    /**
     * Copies count bytes from the given offset.
     */
    public static byte[] copyFrom(byte[] src, int from, int count) {
        byte[] dest = new byte[count];
        System.arraycopy(src, from, dest, 0, count);
        return dest;
    }

    /**
     * The value in uppercase hex, left-padded with zeros to len digits.
     */
    public static String intToHex(int value, int len) {
        return String.format("%0" + len + "X", value);
    }

    /**
     * A big-endian IEEE 754 value: 4 bytes as a float, 8 bytes as a double narrowed to float.
     */
    public static float toFloat(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return bytes.length >= 8 ? (float) buffer.getDouble() : buffer.getFloat();
    }
}

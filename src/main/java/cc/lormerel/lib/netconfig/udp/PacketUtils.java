/*
 * Frames provisioning UDP messages. PackData puts a type byte and a two-byte big-endian length in
 * front of the body. unpackData reads that length back and decodes that many bytes as UTF-8.
 */
package cc.lormerel.lib.netconfig.udp;

import java.nio.charset.StandardCharsets;

/**
 * <b>File description:</b>
 * 配网UDP报文封包/解包：1字节类型 + 2字节长度(大端) + JSON报文
 */
public class PacketUtils {

    private static final int HEAD_LEN = 3;

    public static byte[] PackData(int type, byte[] body) {
        byte[] data = new byte[HEAD_LEN + body.length];
        data[0] = (byte) type;
        // Only the low 16 bits of the length are kept; a 300-byte body gives the bytes 0x01, 0x2C.
        data[1] = (byte) (body.length >> 8);
        data[2] = (byte) body.length;
        System.arraycopy(body, 0, data, HEAD_LEN, body.length);
        return data;
    }

    /**
     * @return 报文内容，长度不符时为null
     */
    public static String unpackData(byte[] data) {
        if (data == null || data.length < HEAD_LEN) {
            return null;
        }
        // The 0xff masks stop bytes above 127 from sign-extending; any bytes after len are
        // ignored.
        int len = (data[1] & 0xff) << 8 | (data[2] & 0xff);
        if (HEAD_LEN + len > data.length) {
            return null;
        }
        return new String(data, HEAD_LEN, len, StandardCharsets.UTF_8);
    }
}

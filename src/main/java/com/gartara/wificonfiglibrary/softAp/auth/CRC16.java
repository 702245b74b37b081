package com.gartara.wificonfiglibrary.softAp.auth;

/**
 * CRC16 of a soft-AP frame.
 */
public class CRC16 {

    /**
     * CRC-16/CCITT-FALSE: poly 0x1021, init 0xFFFF, no reflection, no final xor.
     */
    public static int CRC16_CCITT_FALSE(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}

/*
 * Models one frame of the soft-AP exchange: the four bytes "XJAP", a type byte, a length byte, the
 * payload and a two-byte CRC. The two-argument constructor builds an outgoing frame and computes
 * CRC-16/CCITT-FALSE over start, type, length and payload. toByteArray then writes the fields in
 * that order. from splits a received byte array back into fields without recomputing the CRC.
 */
package com.gartara.wificonfiglibrary.softAp.bean;

import com.gartara.wificonfiglibrary.softAp.auth.CRC16;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class TransData {
    private byte[] start = "XJAP".getBytes();
    private byte type;
    private byte length;
    private byte[] encodedData;
    private final byte[] crc = new byte[2];

    public TransData() {}

    public TransData(byte type, byte[] encodedData) {
        this.type = type;
        this.encodedData = encodedData;
        // Length is one byte: payload sizes above 127 turn negative and above 255 wrap, so readers
        // mask with & 0xff; a 200-byte payload is stored as -56 and read back as 200.
        this.length = (byte) encodedData.length;
        // Capacity is start 4 + type 1 + length 1 + payload + CRC 2, for example 208 for a
        // 200-byte payload.
        ByteArrayOutputStream output = new ByteArrayOutputStream(this.getStart().length + 1 + 1 + (this.getLength() & 0xff) + 2);
        try {
            output.write(this.getStart());
            output.write(this.getType());
            output.write(this.getLength());
            output.write(this.getEncodedData());
            byte[] data = output.toByteArray();
            output.close();
            // CRC 以低字节在前的顺序取前两个字节
            byte[] crc = toLH(CRC16.CRC16_CCITT_FALSE(data));
            this.crc[0] = crc[0];
            this.crc[1] = crc[1];
        } catch (IOException ignored) {
        }
    }

    public byte[] getStart() {
        return start;
    }

    public void setStart(byte[] start) {
        this.start = start;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getLength() {
        return length;
    }

    public void setLength(byte length) {
        this.length = length;
    }

    public byte[] getEncodedData() {
        return encodedData;
    }

    public void setEncodedData(byte[] encodedData) {
        this.encodedData = encodedData;
    }

    public byte[] getCrc() {
        return crc;
    }

    /**
     * Offsets are fixed: type at index 4, length at 5, payload from 6 up to the last two bytes,
     * which hold the CRC. The payload size comes from the array length, not the length byte, and
     * bytes 0 to 3 are not read, so start keeps its default. A 10-byte array yields a 2-byte
     * payload; arrays shorter than 8 bytes raise IllegalArgumentException.
     */
    public static TransData from(byte[] data) {
        try {
            TransData transData = new TransData();
            transData.setType(data[4]);
            transData.setLength(data[5]);
            transData.getCrc()[0] = data[data.length - 2];
            transData.getCrc()[1] = data[data.length - 1];
            byte[] encodedData = new byte[data.length - 8];
            System.arraycopy(data, 6, encodedData, 0, encodedData.length);
            transData.setEncodedData(encodedData);
            return transData;
        } catch (IndexOutOfBoundsException | NegativeArraySizeException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Writes start, type, length, payload and the stored CRC in frame order; returns an empty
     * array if a write throws.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream output = new ByteArrayOutputStream(this.getStart().length + 1 + 1 + (this.getLength() & 0xff) + 2);
        byte[] data = new byte[0];
        try {
            output.write(this.getStart());
            output.write(this.getType());
            output.write(this.getLength());
            output.write(this.getEncodedData());
            output.write(this.getCrc());
            data = output.toByteArray();
            output.close();
        } catch (IOException ignored) {
        }
        return data;
    }

    @Override
    public String toString() {
        return "TransData{" +
                "start=" + Arrays.toString(start) +
                ", type=" + type +
                ", length=" + length +
                ", encodedData=" + Arrays.toString(encodedData) +
                ", crc=" + Arrays.toString(crc) +
                '}';
    }

    /**
     * Splits an int into four bytes, least significant first: 0x1234 gives 0x34, 0x12, 0, 0. The
     * constructor keeps only the first two.
     */
    private static byte[] toLH(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[3] = (byte) (n >> 24 & 0xff);
        return b;
    }
}

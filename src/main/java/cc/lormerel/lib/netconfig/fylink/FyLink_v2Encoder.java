/*
 * Builds the byte sequence that PacketRunnable sends as datagram lengths: a four-byte header, the
 * packed SSID, the encrypted password in 6-bit form, and a two-byte checksum. encode packs the
 * SSID first, which sets mNonAscii, and only then calls buildFlags, which reads it. The packet is
 * built in a reused 128-byte buffer, and a copy trimmed to its real length is returned. Any
 * exception, including an empty SSID that packs to null, makes encode return null.
 */
package cc.lormerel.lib.netconfig.fylink;

import com.orhanobut.logger.Logger;

import java.util.Arrays;

class FyLink_v2Encoder implements IEncoder {
    private static final String TAG = "FyLink_v2Encoder";

    private static final int INTERVAL_SEND = 20;
    private boolean mNonAscii = false;
    private byte[] mPacketBuffer = new byte[128];
    private String mAESKey;

    FyLink_v2Encoder(String aesKey) {
        mAESKey = aesKey;
    }

    @Override
    public byte[] encode(String ssid, String password) {
        try {
            String log;
            //pwd AES Cfb then ->8bit->6bit
            byte[] encryptCfbData = AesCipher.encryptCfbWithKey(password, mAESKey);
            Logger.d("packetData(), pwd encrypted data = ");
            ByteCodec.logBytes(encryptCfbData);
            byte[] pwdData = ByteCodec.to6BitBytes(encryptCfbData);
            Logger.d("packetData(), pwd encrypted 8->6 data = ");
            ByteCodec.logBytes(pwdData);

            // pack ssid
            byte[] ssidBuff = ssid.getBytes("UTF-8");
            Logger.d("ssid len = " + ssidBuff.length);

            byte[] packedData = packBytes(ssidBuff);
            Logger.d("packed ssid len = " + packedData.length);
            int ssidLength = packedData.length;

            // This limit keeps the data plus six header and checksum bytes at 127 or fewer, so the
            // packet fits the buffer and the signed length byte stays positive.
            if (pwdData.length + ssidLength > 121) {
                Logger.e("SSID and Password too long");
                return null;
            }

            Logger.d("dataLen = " + (pwdData.length + ssidLength + 6));
            // The flags come to 0b1111 (15), or 47 when 0x20 is added because the SSID was not
            // printable ASCII.
            byte b = buildFlags(true);
            mPacketBuffer[0] = (byte) (pwdData.length + ssidLength + 6);
            mPacketBuffer[1] = b;
            mPacketBuffer[2] = (byte) ssidLength;
            mPacketBuffer[3] = (byte) pwdData.length;

            int i = 4;
            for (byte packed : packedData) {
                mPacketBuffer[i] = packed;
                i++;
            }

            for (byte aPwdData : pwdData) {
                mPacketBuffer[i] = aPwdData;
                i++;
            }

            // The sum of at most 127 unsigned bytes stays below 32,385, so it fits in a short. It
            // is split into bits 6–11 and bits 0–5; for example, a sum of 200 gives 3 and 8.
            short crcCheck = computeSum(i);
            mPacketBuffer[i] = (byte) (crcCheck >> 6 & 0x3f);
            i++;
            mPacketBuffer[i] = (byte) (crcCheck & 0x3f);
            i++;

            // A checksum part that comes out as zero is replaced by 1, so neither checksum byte is
            // ever zero.
            if ((mPacketBuffer[i - 2] & 0xFF) == 0) {
                mPacketBuffer[i - 2] = 1;
            }

            if ((mPacketBuffer[i - 1] & 0xFF) == 0) {
                mPacketBuffer[i - 1] = 1;
            }

            log = "send data i= " + i + ", sendDataLen=" + mPacketBuffer.length;
            Logger.d(log);
            Logger.i("send data = " + ByteCodec.bytesToHex(mPacketBuffer));
            ByteCodec.logBytes(mPacketBuffer);

            return Arrays.copyOf(mPacketBuffer, i);
        } catch (Exception e) {
            Logger.w("packetData(),error = " + e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sums the unsigned values of the first {@code length} bytes of the packet buffer.
     */
    private short computeSum(int length) {
        short sum = 0;
        for (int i = 0; i < length; i++) {
            sum += mPacketBuffer[i] & 0xff;
        }
        return sum;
    }

    /**
     * Returns true for null or empty input, and returns false at the first byte outside 32 to 126.
     */
    private boolean isPrintableAscii(byte[] basSrc) {
        if (basSrc != null && basSrc.length != 0) {
            int startS = 32;
            int endS = 126;

            for (int i = 0; i < basSrc.length; ++i) {
                int s = basSrc[i] & 255;
                if (s < startS || s > endS) {
                    return false;
                }
            }
        }

        return true;
    }

    private byte buildFlags(boolean lowBit) {
        byte flag1 = 8 | 0b00;
        byte flag2 = (byte) (flag1 | 0b110);
        if (lowBit) {
            flag2 = (byte) (flag2 | 0b01);
        }
        if (mNonAscii) {
            flag2 = (byte) (flag2 | 0b100000);
        }
        return flag2;
    }

    /**
     * 字符转码 6bit 压缩
     */
    private byte[] packBytes(byte[] basSrc) {
        byte[] packedBas = null;
        int i;
        if (basSrc != null && basSrc.length != 0) {
            int ba;
            // Each printable ASCII byte is shifted down by 32, giving one output byte per input
            // byte; for example, 'A' (65) becomes 33.
            if (isPrintableAscii(basSrc)) {
                mNonAscii = false;
                packedBas = new byte[basSrc.length];
                for (i = 0; i < basSrc.length; ++i) {
                    ba = basSrc[i] & 255;
                    packedBas[i] = (byte) (ba - 32);
                }
            } else {
                mNonAscii = true;
                i = 0;
                // Each byte is spread into eight single-bit entries, lowest bit first. The seven
                // extra zero entries let the last 6-bit group read past the real bits.
                byte[] paddedBas = new byte[basSrc.length * 8 + 7];

                int packedLen;
                int j;
                for (j = 0; j < basSrc.length; ++j) {
                    paddedBas[i++] = (byte) (basSrc[j] & 1);
                    paddedBas[i++] = (byte) (basSrc[j] >> 1 & 1);
                    paddedBas[i++] = (byte) (basSrc[j] >> 2 & 1);
                    paddedBas[i++] = (byte) (basSrc[j] >> 3 & 1);
                    paddedBas[i++] = (byte) (basSrc[j] >> 4 & 1);
                    paddedBas[i++] = (byte) (basSrc[j] >> 5 & 1);
                    paddedBas[i++] = (byte) (basSrc[j] >> 6 & 1);
                    paddedBas[i++] = (byte) (basSrc[j] >> 7 & 1);
                }

                // Rounds up to whole 6-bit groups; for example, two bytes are 16 bits, and (16 +
                // 5) / 6 = 3 groups, the last of which holds four real bits.
                packedLen = (basSrc.length * 8 + 6 - 1) / 6;
                packedBas = new byte[packedLen];

                for (j = 0; j < packedLen; ++j) {
                    i = j * 6;
                    packedBas[j] = (byte) (paddedBas[i] | paddedBas[i + 1] << 1
                            | paddedBas[i + 2] << 2 | paddedBas[i + 3] << 3
                            | paddedBas[i + 4] << 4 | paddedBas[i + 5] << 5);
                }
            }
        }
        return packedBas;
    }

    @Override
    public int getSendInterval() {
        return INTERVAL_SEND;
    }
}

package cc.lormerel.lib.netconfig.fylink;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String TAG = "";
    /**
     * 默认 AES key:
     */
    private static char[] defaultKey = new char[]{};

    /**
     * AES CBC 加密
     *
     * @param keyByte key
     * @param ivByte  IV
     * @param in      待加密数据
     * @return 加密后数据
     */
    public static byte[] encryptCbc(byte[] keyByte, byte[] ivByte, byte[] in) throws Exception {
        SecretKeySpec key = new SecretKeySpec(keyByte, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.getBlockSize();
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivByte));
        return cipher.doFinal(in);
    }

    /**
     * AES CFB 加密
     *
     * @param keyByte key
     * @param ivByte  IV
     * @param in      待加密数据
     * @return 加密后数据
     */
    private static byte[] encryptCfb(byte[] keyByte, byte[] ivByte, byte[] in) throws Exception {
        SecretKeySpec key = new SecretKeySpec(keyByte, "AES");

        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.getBlockSize();
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivByte));
        return cipher.doFinal(in);
    }

    /**
     * AES CBC 加密,key，和 IV 默认
     *
     * @param in 待加密数据
     * @return 加密后数据
     */
    @SuppressWarnings("unused")
    public static String encryptWithDefaultKey16(String in) {
        byte[] keyBuffer = new byte[16];
        for (int i = 0; i < 16; i++) {
            keyBuffer[i] = (byte) defaultKey[i];
        }
        byte[] iv = new byte[16];
        return encryptCbcToHex(in, iv, keyBuffer);
    }

    /**
     * AES CBC 加密,key，和 IV 默认
     *
     * @param in 待加密数据
     * @return 加密后数据
     */
    public static String encryptWithDefaultKey32(String in) {
        byte[] keyBuffer = new byte[32];
        for (int i = 0; i < 32; i++) {
            keyBuffer[i] = (byte) defaultKey[i];
        }
        byte[] iv = new byte[16];
        return encryptCbcToHex(in, iv, keyBuffer);
    }

    /**
     * AES CBC 加密,key，和 IV 16进制输入
     *
     * @param in     待加密数据
     * @param ivHex  IV
     * @param keyHex key
     * @return 加密后数据
     */
    public static String encryptHexKeyIv(String in, String ivHex, String keyHex) {
        if (TextUtils.isEmpty(ivHex) || TextUtils.isEmpty(keyHex)) {
            return null;
        }
        byte[] iv = ByteCodec.hexToBytes(ivHex);
        byte[] key = ByteCodec.hexToBytes(keyHex);
        return encryptCbcToHex(in, iv, key);
    }

    /**
     * AES CBC 加密
     *
     * @param in      待加密字串
     * @param ivBytes iv
     * @param key     key
     * @return 加密后字串的hex编码
     */
    private static String encryptCbcToHex(String in, byte[] ivBytes, byte[] key) {
        byte[] dataBytes = in.getBytes();
        int plaintextLength = dataBytes.length;
        if (plaintextLength % 16 != 0) {
            plaintextLength = plaintextLength + (16 - (plaintextLength % 16));
        }
        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
        byte[] encryCBC;
        try {
            encryCBC = encryptCbc(key, ivBytes, plaintext);
            if (encryCBC.length == 0) {
                return null;
            }
            return ByteCodec.bytesToHex(encryCBC);
        } catch (Exception e) {
            Logger.d("encryptCBC(),error, e=" + e.toString());
        }
        return null;
    }

    /**
     * @param in     待加密字串
     * @param keyHex AES 密钥
     * @return 加密后数据
     */
    public static byte[] encryptCfbWithKey(String in, String keyHex) {
        if (TextUtils.isEmpty(keyHex)) {
            return null;
        }
        byte[] key = ByteCodec.hexToBytes(keyHex);
        byte[] dataBytes = in.getBytes();
        byte[] plainTestIVByte = new byte[16];
        try {
            byte[] encryCFB = encryptCfb(key, plainTestIVByte, dataBytes);
            if (encryCFB.length == 0) {
                return null;
            }
            return encryCFB;
        } catch (Exception e) {
            Logger.e("encryptCBC(),error, e=" + e.toString());
        }
        return null;
    }

}

package com.gartara.wificonfiglibrary.softAp.auth;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;

/**
 * Static AES-CBC and HMAC-SHA1 helpers. Checked crypto exceptions from the AES methods are passed
 * through to the caller.
 */
public class CryptoUtil {
    /**
     * 使用 AES 密钥加密数据。 <br>
     * 使用 CBC 加密 <br>
     * 使用补码 PKCS5Padding <br>
     * IV 必须为 16个字节
     */
    public static byte[] aesEncrypt(byte[] data, String key, byte[] IV)
            throws NoSuchPaddingException, InvalidKeyException,
            NoSuchAlgorithmException, IllegalBlockSizeException,
            BadPaddingException, InvalidAlgorithmParameterException {
        if (key == null) {
            throw new IllegalArgumentException("key must not be null");
        }
        // The string key is turned into bytes with the platform default charset. Its byte length
        // must be 16, 24 or 32, or Cipher.init throws InvalidKeyException.
        return aesEncrypt(data, key.getBytes(), IV);
    }

    /**
     * 使用 AES 密钥加密数据。 <br>
     * 使用 CBC 加密 <br>
     * 使用补码 PKCS5Padding <br>
     * IV 必须为 16个字节
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key, byte[] IV)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        IvParameterSpec ivspec = new IvParameterSpec(IV);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // Padding makes the output a whole number of 16-byte blocks. For example, 20 bytes of
        // input give 32 bytes, and 16 bytes give 32 because a full padding block is added.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);
        return cipher.doFinal(data);
    }

    /**
     * 使用 AES 密钥解密数据。 <br>
     * 在 CBC 中 <br>
     * 使用填充 PKCS5Padding <br>
     * IV 应该是 16字节长。 <br>
     */
    public static byte[] aesDecrypt(byte[] data, String key, byte[] IV)
            throws NoSuchPaddingException, InvalidKeyException,
            NoSuchAlgorithmException, IllegalBlockSizeException,
            BadPaddingException, InvalidAlgorithmParameterException {
        if (key == null) {
            throw new IllegalArgumentException("key must not be null");
        }
        return aesDecrypt(data, key.getBytes(), IV);
    }

    /**
     * 使用 AES 密钥解密数据。 <br>
     * 在 CBC 中 <br>
     * 使用填充 PKCS5Padding <br>
     * IV 应该是 16字节长。 <br>
     */
    public static byte[] aesDecrypt(byte[] data, byte[] key, byte[] IV)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        // IvParameterSpec itself accepts any length, but Cipher.init rejects an IV that is not 16
        // bytes.
        IvParameterSpec ivspec = new IvParameterSpec(IV);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);
        // A wrong key or IV, or corrupted data, usually shows up here as BadPaddingException.
        // Input whose length is not a multiple of 16 gives IllegalBlockSizeException.
        return cipher.doFinal(data);
    }


    /**
     * HMAC-SHA1 签名，结果为十六进制字符串，出错时抛出 RuntimeException
     * @param data 加密数据
     * @param key  key
     */
    public static String hmacSha1(String data, String key) {
        try {
            // Both key and data are encoded as UTF-8. The hex result is always 40 lowercase
            // characters.
            byte[] keyBytes = key.getBytes("utf-8");
            SecretKey secretKey = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            /** Convert the result to a hex string */
            return Hex.toHexString(mac.doFinal(data.getBytes("utf-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}

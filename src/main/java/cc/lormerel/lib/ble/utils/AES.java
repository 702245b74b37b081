/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS7 padding. Both methods use a
 * caller-supplied key string and the same fixed IV, so decrypt reverses encrypt only when given
 * the same key string. Either method prints the stack trace and returns null instead of throwing
 * when the cipher cannot be built or run.
 */
package cc.lormerel.lib.ble.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    //加密算法
    private static String algorithmStr = "AES/CBC/PKCS7Padding";
    private static String iv = "0123456789ABCDEF";

    public static byte[] encrypt(byte[] bytes, String keyStr) {
        byte[] keyData = ByteUtils.hexStrToBytes(keyStr);
        SecretKeySpec key = new SecretKeySpec(keyData, "AES");
        byte[] encryptData = null;
        try {
            Cipher cipher = Cipher.getInstance(algorithmStr);
            // The IV bytes must number 16, the AES block size. Padding makes the output a multiple
            // of 16: for example, 20 input bytes give 32, and exactly 16 also give 32.
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv.getBytes()));
            encryptData = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    public static byte[] decrypt(byte[] bytes, String keyStr) {
        byte[] keyData = ByteUtils.hexStrToBytes(keyStr);
        SecretKeySpec key = new SecretKeySpec(keyData, "AES");
        byte[] decryptData = null;
        try {
            Cipher cipher = Cipher.getInstance(algorithmStr);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv.getBytes()));
            decryptData = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptData;
    }

    public static void main(String[] args) {

    }

}

/*
 * Signing and encryption helpers. hamcSha1 and byte2hex produce lowercase hex HMAC-SHA1 digests,
 * RSAEncrypt returns Base64 text or "" on any failure, and AES128 returns raw cipher bytes and
 * lets its exceptions reach the caller.
 */
package cc.lormerel.lib.http.utils;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {

    public static String hamcSha1(byte[] key_byte, byte[] text_byte) {

        try {
            SecretKeySpec signingKey = new SecretKeySpec(key_byte, "HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            // SHA-1 yields 20 bytes, so a successful call returns 40 hex characters, and null only
            // when the algorithm or key is rejected.
            return byte2hex(mac.doFinal(text_byte));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String stmp = "";

        for (int n = 0; b != null && n < b.length; n++) {
            // Masking turns the signed byte into 0 to 255: -1 becomes "ff", and 10 becomes "a",
            // padded below to "0a". A null array gives "".
            stmp = Integer.toHexString(b[n] & 255);
            if (stmp.length() == 1) {
                sb.append('0');
            }

            sb.append(stmp);
        }

        return sb.toString().toLowerCase();
    }

    public static String RSAEncrypt(String content, String publicKey) {
        String ret = "";
        try {
            byte[] byteArray = Base64.decode(publicKey.getBytes(), Base64.NO_WRAP);
            //  获取公钥对象
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(byteArray);
            // android 9 设备
            KeyFactory keyFactory;
            // API 28 and later use the default provider, while older releases ask for the provider
            // named "BC".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                keyFactory = KeyFactory.getInstance("RSA");
            } else {
                keyFactory = KeyFactory.getInstance("RSA", "BC");
            }
            PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] byteEncode = content.getBytes();
            // PKCS#1 padding caps the input at key bytes minus 11, for example 245 bytes with a
            // 2048-bit key. Longer content throws and the method returns "".
            byte[] doFinal = cipher.doFinal(byteEncode);
            ret = Base64.encodeToString(doFinal, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static byte[] AES128(String content, String sAppSecret) throws Exception {
        // AES accepts only 16, 24 or 32 key bytes. Other lengths throw InvalidKeyException from
        // init, so a 128-bit key needs a 16-byte secret.
        byte[] raw = sAppSecret.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        IvParameterSpec iv = new IvParameterSpec("1ci5crnda6ojzgtr".getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // PKCS7 padding rounds up to 16-byte blocks, so 20 bytes of content become 32 bytes of
        // output.
        byte[] encrypted = cipher.doFinal(content.getBytes());
        return encrypted;
    }
}

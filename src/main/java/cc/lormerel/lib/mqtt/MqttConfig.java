/*
 * Builds MQTT login values from a user's id, secret and key. The client id and password both embed
 * one timestamp taken when the object is created, so both must come from the same instance for the
 * password to match the client id.
 */
package cc.lormerel.lib.mqtt;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class MqttConfig implements IMqttConfig {
    private String userId;

    private String userSecret;

    private String userKey;

    private final static int SECUREMODE_TLS = 2;

    /**
     * Fixed at construction: every later call reuses it, and a new instance is needed for a fresh
     * timestamp.
     */
    private long timeStamp = System.currentTimeMillis();

    public MqttConfig(String userId, String userSecret, String userKey) {
        this.userId = userId;
        this.userSecret = userSecret;
        this.userKey = userKey;
    }

    @Override
    public String getMqttServerUrl() {
        return XJMqttManager.getEmqUrl();
    }

    @Override
    public String getMqttClientId() {
        // With userId "u1" and timestamp 123 this gives
        // "app-u1|securemode=2,signmethod=hmacsha1,timestamp=123|".
        String clientId = "app-" + this.userId + "|securemode=" + SECUREMODE_TLS + ",signmethod=hmacsha1,timestamp=" + timeStamp + "|";
        return clientId;
    }

    @Override
    public String getMqttUsername() {
        String username = this.userId + "&" + this.userKey;
        return username;
    }

    @Override
    public String getMqttPassword() {
        // Fields appear in a fixed order. The value after "clientId" is the plain userId, not the
        // full string from getMqttClientId.
        String content = "appKey" + this.userKey + "clientId" + this.userId + "timestamp" + timeStamp + "userId" + this.userId;
        // getBytes uses the platform charset. The result is 40 lowercase hex characters, or null
        // if the HMAC setup fails.
        String pwd = hmacSha1(this.userSecret.getBytes(), content.getBytes());
        return pwd;
    }

    public String hmacSha1(byte[] key_byte, byte[] text_byte) {

        try {
            SecretKeySpec signingKey = new SecretKeySpec(key_byte, "HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            return byte2hex(mac.doFinal(text_byte));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String stmp = "";

        for (int n = 0; b != null && n < b.length; n++) {
            // Masking keeps bytes above 127 positive, so -1 becomes "ff". Single digits get a
            // leading zero, keeping two characters per byte.
            stmp = Integer.toHexString(b[n] & 255);
            if (stmp.length() == 1) {
                sb.append('0');
            }

            sb.append(stmp);
        }

        return sb.toString().toLowerCase();
    }
}

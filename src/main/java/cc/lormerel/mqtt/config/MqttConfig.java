/*
 * Builds the connection values from a single timestamp taken when the object is created, so the
 * client id and the password carry the same moment; a new timestamp needs a new object.
 */
package cc.lormerel.mqtt.config;

import cc.lormerel.lib.mqtt.XJMqttManager;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Broker address and credentials of one user: the broker is the one the app is set to
 * (XJMqttManager's EMQ url), the password an HmacSHA1 signature made with the user's key.
 */
class MqttConfig implements IMqttConfig {

    private final static int SECUREMODE_TLS = 2;

    private final String userId;
    private final String userKey;
    private final long timeStamp = System.currentTimeMillis();

    MqttConfig(String userId, String userKey) {
        this.userId = userId;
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
        return "app-" + userId + "|securemode=" + SECUREMODE_TLS + ",signmethod=hmacsha1,timestamp=" + timeStamp + "|";
    }

    @Override
    public String getMqttUsername() {
        return userId;
    }

    @Override
    public String getMqttPassword() {
        // The signed text uses the bare userId as clientId, e.g. "clientIdu1timestamp123userIdu1",
        // not the string getMqttClientId returns.
        String content = "clientId" + userId + "timestamp" + timeStamp + "userId" + userId;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(userKey.getBytes(), "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes())) {
                // Masking with 255 keeps a negative byte at two hex digits (-1 becomes "ff"), so
                // the 20-byte digest gives 40 lowercase hex characters.
                sb.append(String.format("%02x", b & 255));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }
}

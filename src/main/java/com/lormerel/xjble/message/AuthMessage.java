/*
 * Holds the parts of a device authentication reply as strings. BleMessage.authDecodeData fills it
 * through the four-argument constructor. It passes the device MAC with its colons removed, the
 * product id taken from the device, and the random and random_cipher bytes decoded as text. The
 * no-argument constructor and the setters let a caller fill the fields one at a time.
 */
package com.lormerel.xjble.message;

/**
 * @Description: 认证返回的数据
 */
public class AuthMessage {

    private String mac;
    private String productId;
    private String random;
    private String random_cipher;

    public AuthMessage(String mac, String productId, String random, String random_cipher) {
        this.mac = mac;
        this.productId = productId;
        this.random = random;
        this.random_cipher = random_cipher;
    }

    public AuthMessage() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String ProductId) {
        this.productId = ProductId;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getRandom_cipher() {
        return random_cipher;
    }

    public void setRandom_cipher(String random_cipher) {
        this.random_cipher = random_cipher;
    }
}

/*
 * Each instance generates a fresh secp256r1 key pair when constructed. getPublicKeyBytes encodes
 * the public point as 65 bytes to send to the device. generateShareKey reads the device's point in
 * the same layout, rebuilds it as a key on the same curve parameters, and runs ECDH with the
 * private key. Key generation failures are wrapped in IllegalStateException, while agreement
 * errors propagate as GeneralSecurityException.
 */
package com.gartara.wificonfiglibrary.softAp.auth;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

/**
 * ECDH on secp256r1 with the device. Public keys travel as uncompressed points: 0x04 | X(32) | Y(32).
 */
public class ECC {
    private static final int COORD_LEN = 32;
    private final KeyPair keyPair;

    public ECC() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] getPublicKeyBytes() {
        ECPoint point = ((ECPublicKey) keyPair.getPublic()).getW();
        // 65 bytes: the 0x04 tag, then X and Y at 32 bytes each.
        byte[] out = new byte[1 + 2 * COORD_LEN];
        out[0] = 0x04;
        copyUnsigned(point.getAffineX(), out, 1);
        copyUnsigned(point.getAffineY(), out, 1 + COORD_LEN);
        return out;
    }

    /**
     * @param peerPublicKey the device's public key (uncompressed point)
     * @return the 32-byte shared secret
     */
    public byte[] generateShareKey(byte[] peerPublicKey) throws GeneralSecurityException {
        // Byte 0, the format tag, is skipped. X and Y are read as unsigned big-endian 32-byte
        // values.
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(peerPublicKey, 1, 1 + COORD_LEN));
        BigInteger y = new BigInteger(1, Arrays.copyOfRange(peerPublicKey, 1 + COORD_LEN, 1 + 2 * COORD_LEN));
        // The peer key reuses this key pair's curve parameters, which places it on secp256r1.
        ECPublicKeySpec spec = new ECPublicKeySpec(new ECPoint(x, y), ((ECPublicKey) keyPair.getPublic()).getParams());
        PublicKey peer = KeyFactory.getInstance("EC").generatePublic(spec);
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(keyPair.getPrivate());
        // true marks this as the last phase; two-party ECDH has only one.
        agreement.doPhase(peer, true);
        return agreement.generateSecret();
    }

    private static void copyUnsigned(BigInteger value, byte[] out, int offset) {
        // toByteArray gives signed two's complement, so a coordinate with its top bit set comes
        // back as 33 bytes with a leading 0x00, and the last 32 are kept. A shorter result, such
        // as 31 bytes, is right-aligned, and the zero byte in front comes from the new array.
        byte[] bytes = value.toByteArray();
        int len = Math.min(bytes.length, COORD_LEN);
        System.arraycopy(bytes, bytes.length - len, out, offset + COORD_LEN - len, len);
    }
}

/*
 * Generates RSA key pairs and creates or checks signatures through java.security.Signature, with
 * the algorithm name supplied by the caller. A signature only verifies when verify gets the same
 * algorithm name, the same plain bytes and the public half of the key pair that signed.
 */
package com.norroro.sdk.util;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;

public final class RSAUtils {

    /**
     * keyLength is in bits, e.g. 2048; a length the provider rejects makes initialize throw.
     */
    public static KeyPair genKeyPair(int keyLength) throws NoSuchAlgorithmException {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(keyLength, new SecureRandom());
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * @param signature can be :
     * NONEwithRSA, MD2withRSA, MD5withRSA, SHA1withRSA, SHA256withRSA, SHA384withRSA, and SHA512withRSA
     */
    public static byte[] sign(PrivateKey privateKey, byte[] plainBytes, String signature)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        Signature signetf = Signature.getInstance(signature);
        signetf.initSign(privateKey);
        signetf.update(plainBytes);
        return signetf.sign();
    }

    /**
     * Returns false when the signature does not match the bytes; malformed signature bytes can
     * raise SignatureException instead.
     */
    public static boolean verify(PublicKey publicKey, byte[] plainBytes, byte[] signBytes, String signature)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        Signature signetf = Signature.getInstance(signature);
        signetf.initVerify(publicKey);
        signetf.update(plainBytes);
        return signetf.verify(signBytes);
    }
}

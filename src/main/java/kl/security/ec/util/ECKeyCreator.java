package kl.security.ec.util;

import java.security.PublicKey;

import kl.security.ec.KoalEcPublicKey;

/**
 * Makes EC public keys from their SubjectPublicKeyInfo encoding.
 */
public class ECKeyCreator {

    public static PublicKey createECPublicKey(byte[] encoded) throws Exception {
        return KoalEcPublicKey.createInstance(encoded);
    }
}

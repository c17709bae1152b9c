/*
 * Holds object identifier constants for PBES2, PBKDF2, HMAC digests and AES-CBC. Each is created
 * with a name only and gets its dotted value in the static block at class initialization.
 */
package kl.security.pki.pkcs5;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of this package.
 */
public class Identifiers {
    public final static ObjectIdentifier hmacWithSHA1 = new ObjectIdentifier("hmacWithSHA1");
    public final static ObjectIdentifier hmacWithSHA256 = new ObjectIdentifier("hmacWithSHA256");
    public final static ObjectIdentifier pbes2 = new ObjectIdentifier("pbes2");
    public final static ObjectIdentifier pbkdf2 = new ObjectIdentifier("pbkdf2");
    public final static ObjectIdentifier id_aes_128_cbc = new ObjectIdentifier("id_aes_128_cbc");
    public final static ObjectIdentifier id_aes_256_cbc = new ObjectIdentifier("id_aes_256_cbc");

    static {
        hmacWithSHA1.setValue("1.2.840.113549.2.7");
        hmacWithSHA256.setValue("1.2.840.113549.2.9");
        pbes2.setValue("1.2.840.113549.1.5.13");
        pbkdf2.setValue("1.2.840.113549.1.5.12");
        // The same AES values appear under the same names in the cms Identifiers class.
        id_aes_128_cbc.setValue("2.16.840.1.101.3.4.1.2");
        id_aes_256_cbc.setValue("2.16.840.1.101.3.4.1.42");
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}

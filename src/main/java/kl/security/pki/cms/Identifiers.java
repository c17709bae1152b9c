/*
 * Holds shared object identifier constants for enveloped data and several CBC block ciphers. Each
 * constant is first created with only a name. Its dotted value is assigned afterwards in the
 * static block, so the values exist only once the class has initialized.
 */
package kl.security.pki.cms;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of this package.
 */
public class Identifiers {
    public final static ObjectIdentifier id_envelopedData = new ObjectIdentifier("id_envelopedData");
    public final static ObjectIdentifier des_cbc = new ObjectIdentifier("des_cbc");
    public final static ObjectIdentifier des_ede3_cbc = new ObjectIdentifier("des_ede3_cbc");
    public final static ObjectIdentifier id_aes_128_cbc = new ObjectIdentifier("id_aes_128_cbc");
    public final static ObjectIdentifier id_aes_256_cbc = new ObjectIdentifier("id_aes_256_cbc");
    public final static ObjectIdentifier rc2_cbc = new ObjectIdentifier("rc2_cbc");

    static {
        id_envelopedData.setValue("1.2.840.113549.1.7.3");
        des_cbc.setValue("1.3.14.3.2.7");
        des_ede3_cbc.setValue("1.2.840.113549.3.7");
        // These AES-128 and AES-256 CBC values are the same as those of the like-named constants
        // in the pkcs5 Identifiers class.
        id_aes_128_cbc.setValue("2.16.840.1.101.3.4.1.2");
        id_aes_256_cbc.setValue("2.16.840.1.101.3.4.1.42");
        rc2_cbc.setValue("1.2.840.113549.3.2");
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}

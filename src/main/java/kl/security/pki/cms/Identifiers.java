package kl.security.pki.cms;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of this package.
 */
public class Identifiers {
    public final static ObjectIdentifier id_envelopedData = new ObjectIdentifier("id_envelopedData");
    // declarations

    static {
        id_envelopedData.setValue("1.2.840.113549.1.7.3");
        // values
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}

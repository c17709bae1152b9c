/*
 * Shared RSA-related object identifiers: each is created by name when the class loads, then the
 * static block assigns its dotted value, several of them built on the pkcs1 base.
 */
package security.oid;

import com.zentafen.security.asn1.ObjectIdentifier2;

public class RsaOids {
    public static final ObjectIdentifier2 pkcs1 = new ObjectIdentifier2("pkcs-1");
    public static final ObjectIdentifier2 md2WithRsaEncryption = new ObjectIdentifier2("md2WithRSAEncryption");
    public static final ObjectIdentifier2 md5WithRsaEncryption = new ObjectIdentifier2("md5WithRSAEncryption");
    public static final ObjectIdentifier2 sha1WithRsaEncryption = new ObjectIdentifier2("sha1WithRSAEncryption");
    public static final ObjectIdentifier2 sha256WithRsaEncryption = new ObjectIdentifier2("sha256WithRSAEncryption");
    public static final ObjectIdentifier2 md2 = new ObjectIdentifier2("md2");
    public static final ObjectIdentifier2 md5 = new ObjectIdentifier2("md5");
    // Same instance as md5; its OID is assigned through this alias below.
    public static final ObjectIdentifier2 md5Alias = md5;
    public static final ObjectIdentifier2 sha1 = new ObjectIdentifier2("id-SHA1");
    public static final ObjectIdentifier2 rsaEncryption = new ObjectIdentifier2("rsaEncryption");

    /**
     * Although empty, calling it forces class initialization, so the static block has assigned
     * every identifier before any is used.
     */
    public static void noop() {
    }

    static {
        // pkcs1 must get its value first, because the appendArcs calls below read it as their
        // base.
        pkcs1.setDotted("1.2.840.113549.1.1");
        md2WithRsaEncryption.appendArcs(pkcs1, "2");
        md5WithRsaEncryption.appendArcs(pkcs1, "4");
        sha1WithRsaEncryption.appendArcs(pkcs1, "5");
        sha256WithRsaEncryption.appendArcs(pkcs1, "11");
        md2.setDotted("1.2.840.113549.2.2");
        md5Alias.setDotted("1.2.840.113549.2.5");
        sha1.setDotted("1.3.14.3.2.26");
        // Also built on pkcs1, so this call can move only to a place after pkcs1 is set.
        rsaEncryption.appendArcs(pkcs1, "1");
    }
}

/*
 * Defines shared ObjectIdentifier constants for the RSA signature, digest and rsaEncryption
 * algorithms. Each constant is named when it is constructed and gets its dotted value in the
 * static initializer. The signature ids and rsaEncryption are given as an arc under pkcs_1, so
 * pkcs_1 is set first.
 */
package kl.security.pki.pkcs1;

import kl.security.asn1.ObjectIdentifier;

public class Identifiers {
    public static final ObjectIdentifier pkcs_1 = new ObjectIdentifier("pkcs-1");

    public static final ObjectIdentifier md2WithRSAEncryption = new ObjectIdentifier("md2WithRSAEncryption");
    public static final ObjectIdentifier md5WithRSAEncryption = new ObjectIdentifier("md5WithRSAEncryption");
    public static final ObjectIdentifier sha1WithRSAEncryption = new ObjectIdentifier("sha1WithRSAEncryption");
    public static final ObjectIdentifier sha256WithRSAEncryption = new ObjectIdentifier("sha256WithRSAEncryption");

    public static final ObjectIdentifier md2 = new ObjectIdentifier("md2");
    public static final ObjectIdentifier md5 = new ObjectIdentifier("md5");
    /**
     * id_MD5 is the same object as md5, so the value set through id_MD5 below is also md5's value;
     * md5 has no setValue call of its own.
     */
    public static final ObjectIdentifier id_MD5 = md5;  // alias for md5
    public static final ObjectIdentifier id_SHA1 = new ObjectIdentifier("id-SHA1");

    public static final ObjectIdentifier rsaEncryption = new ObjectIdentifier("rsaEncryption");

    static {
        pkcs_1.setValue("1.2.840.113549.1.1");

        md2WithRSAEncryption.setValue(pkcs_1,"2");
        md5WithRSAEncryption.setValue(pkcs_1,"4");
        sha1WithRSAEncryption.setValue(pkcs_1,"5");
        sha256WithRSAEncryption.setValue(pkcs_1,"11");

        md2.setValue("1.2.840.113549.2.2");
        id_MD5.setValue("1.2.840.113549.2.5");
        id_SHA1.setValue("1.3.14.3.2.26");

        rsaEncryption.setValue(pkcs_1,"1");
    }

    /**
     * Has no body; calling it makes the JVM initialize this class if it has not yet done so, which
     * runs the static block.
     */
    public static void touch() {}
}

package security.oid;

import com.zentafen.security.asn1.z_2;

public class RsaOids {
    public static final z_2 pkcs1 = new z_2("pkcs-1");
    public static final z_2 md2WithRsaEncryption = new z_2("md2WithRSAEncryption");
    public static final z_2 md5WithRsaEncryption = new z_2("md5WithRSAEncryption");
    public static final z_2 sha1WithRsaEncryption = new z_2("sha1WithRSAEncryption");
    public static final z_2 sha256WithRsaEncryption = new z_2("sha256WithRSAEncryption");
    public static final z_2 md2 = new z_2("md2");
    public static final z_2 md5 = new z_2("md5");
    // Same instance as md5; its OID is assigned through this alias below.
    public static final z_2 md5Alias = md5;
    public static final z_2 sha1 = new z_2("id-SHA1");
    public static final z_2 rsaEncryption = new z_2("rsaEncryption");

    /**
     * Empty; calling it forces class initialization, which runs the static block below.
     */
    public static void noop() {
    }

    static {
        // pkcs1 gets its L call first because it is passed to every K call after it.
        pkcs1.L("1.2.840.113549.1.1");
        md2WithRsaEncryption.K(pkcs1, "2");
        md5WithRsaEncryption.K(pkcs1, "4");
        sha1WithRsaEncryption.K(pkcs1, "5");
        sha256WithRsaEncryption.K(pkcs1, "11");
        md2.L("1.2.840.113549.2.2");
        md5Alias.L("1.2.840.113549.2.5");
        sha1.L("1.3.14.3.2.26");
        rsaEncryption.K(pkcs1, "1");
    }
}

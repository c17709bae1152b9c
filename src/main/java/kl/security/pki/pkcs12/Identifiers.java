/*
 * Defines the PKCS#12 object identifiers for the password-based encryption algorithms, the safe
 * bag types, and the certificate and CRL types used inside bags. Each is named at construction and
 * gets its value in the static initializer. Most are given as an arc under a parent that is set
 * earlier in the same block.
 */
package kl.security.pki.pkcs12;

import kl.security.asn1.ObjectIdentifier;

public class Identifiers {
    public static final ObjectIdentifier rsadsi = new ObjectIdentifier("rsadsi");

    public static final ObjectIdentifier pkcs = new ObjectIdentifier("pkcs");

    public static final ObjectIdentifier pkcs_12 = new ObjectIdentifier("pkcs-12");

    public static final ObjectIdentifier pkcs_12PbeIds = new ObjectIdentifier("pkcs-12PbeIds");

    public static final ObjectIdentifier pbeWithSHAAnd128BitRC4 =
            new ObjectIdentifier("pbeWithSHAAnd128BitRC4");

    public static final ObjectIdentifier pbeWithSHAAnd40BitRC4 =
            new ObjectIdentifier("pbeWithSHAAnd40BitRC4");

    public static final ObjectIdentifier pbeWithSHAAnd3_KeyTripleDES_CBC =
            new ObjectIdentifier("pbeWithSHAAnd3-KeyTripleDES-CBC");

    public static final ObjectIdentifier pbeWithSHAAnd2_KeyTripleDES_CBC =
            new ObjectIdentifier("pbeWithSHAAnd2-KeyTripleDES-CBC");

    public static final ObjectIdentifier pbeWithSHAAnd128BitRC2_CBC =
            new ObjectIdentifier("pbeWithSHAAnd128BitRC2-CBC");

    public static final ObjectIdentifier pbewithSHAAnd40BitRC2_CBC =
            new ObjectIdentifier("pbewithSHAAnd40BitRC2-CBC");

    public static final ObjectIdentifier bagtypes = new ObjectIdentifier("bagtypes");

    public static final ObjectIdentifier keyBag = new ObjectIdentifier("keyBag");

    public static final ObjectIdentifier pkcs8ShroudedKeyBag =
            new ObjectIdentifier("pkcs8ShroudedKeyBag");

    public static final ObjectIdentifier certBag = new ObjectIdentifier("certBag");

    public static final ObjectIdentifier crlBag = new ObjectIdentifier("crlBag");

    public static final ObjectIdentifier secretBag = new ObjectIdentifier("secretBag");

    public static final ObjectIdentifier safeContentsBag =
            new ObjectIdentifier("safeContentsBag");

    public static final ObjectIdentifier x509Certificate =
            new ObjectIdentifier("x509Certificate");

    public static final ObjectIdentifier sdsiCertificate =
            new ObjectIdentifier("sdsiCertificate");

    public static final ObjectIdentifier x509CRL = new ObjectIdentifier("x509CRL");

    static {
        // Root of the chain: pkcs adds 1, pkcs_12 adds 12 and pkcs_12PbeIds adds 1. So
        // pbeWithSHAAnd3_KeyTripleDES_CBC, which adds 3, becomes 1.2.840.113549.1.12.1.3.
        rsadsi.setValue("1.2.840.113549");

        pkcs.setValue(rsadsi, "1");

        pkcs_12.setValue(pkcs, "12");

        pkcs_12PbeIds.setValue(pkcs_12, "1");

        pbeWithSHAAnd128BitRC4.setValue(pkcs_12PbeIds, "1");
        pbeWithSHAAnd40BitRC4.setValue(pkcs_12PbeIds, "2");

        // This is the KEY_ALGORITHM that EncryptedDataContentInfo uses by default.
        pbeWithSHAAnd3_KeyTripleDES_CBC.setValue(pkcs_12PbeIds, "3");
        pbeWithSHAAnd2_KeyTripleDES_CBC.setValue(pkcs_12PbeIds, "4");

        pbeWithSHAAnd128BitRC2_CBC.setValue(pkcs_12PbeIds, "5");
        pbewithSHAAnd40BitRC2_CBC.setValue(pkcs_12PbeIds, "6");

        // Two arcs are added at once here, placing all six bag types under pkcs_12, then 10, then
        // 1. certBag is the id that setCert puts on its SafeBag.
        bagtypes.setValue(pkcs_12, "10.1");
        keyBag.setValue(bagtypes, "1");
        pkcs8ShroudedKeyBag.setValue(bagtypes, "2");
        certBag.setValue(bagtypes, "3");
        crlBag.setValue(bagtypes, "4");
        secretBag.setValue(bagtypes, "5");
        safeContentsBag.setValue(bagtypes, "6");

        // The certificate and CRL types sit under arcs defined in the PKCS#9 identifiers. Reading
        // those fields starts that class's initialization if it has not yet run. CertBag and
        // CRLBag compare decoded ids against the three values derived here.
        ObjectIdentifier certTypes = kl.security.pki.pkcs9.Identifiers.certTypes;
        x509Certificate.setValue(certTypes, "1");
        sdsiCertificate.setValue(certTypes, "2");

        ObjectIdentifier crlTypes = kl.security.pki.pkcs9.Identifiers.crlTypes;
        x509CRL.setValue(crlTypes, "1");
    }
}

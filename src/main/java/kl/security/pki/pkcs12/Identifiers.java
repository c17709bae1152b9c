package kl.security.pki.pkcs12;

import kl.security.asn1.ObjectIdentifier;

/**
 * Object identifiers of this package.
 */
public class Identifiers {
    public final static ObjectIdentifier certBag = new ObjectIdentifier("certBag");
    public final static ObjectIdentifier contentType = new ObjectIdentifier("contentType");
    public final static ObjectIdentifier data = new ObjectIdentifier("data");
    public final static ObjectIdentifier encryptedData = new ObjectIdentifier("encryptedData");
    public final static ObjectIdentifier envelopedData = new ObjectIdentifier("envelopedData");
    public final static ObjectIdentifier friendlyName = new ObjectIdentifier("friendlyName");
    public final static ObjectIdentifier localKeyId = new ObjectIdentifier("localKeyId");
    public final static ObjectIdentifier pbeWithSHAAnd3_KeyTripleDES_CBC = new ObjectIdentifier("pbeWithSHAAnd3_KeyTripleDES_CBC");
    public final static ObjectIdentifier x509Certificate = new ObjectIdentifier("x509Certificate");
    public final static ObjectIdentifier sdsiCertificate = new ObjectIdentifier("sdsiCertificate");
    public final static ObjectIdentifier x509CRL = new ObjectIdentifier("x509CRL");
    public final static ObjectIdentifier crlBag = new ObjectIdentifier("crlBag");
    public final static ObjectIdentifier pkcs8ShroudedKeyBag = new ObjectIdentifier("pkcs8ShroudedKeyBag");
    // declarations

    static {
        certBag.setValue("1.2.840.113549.1.12.10.1.3");
        contentType.setValue("1.2.840.113549.1.9.3");
        data.setValue("1.2.840.113549.1.7.1");
        encryptedData.setValue("1.2.840.113549.1.7.6");
        envelopedData.setValue("1.2.840.113549.1.7.3");
        friendlyName.setValue("1.2.840.113549.1.9.20");
        localKeyId.setValue("1.2.840.113549.1.9.21");
        pbeWithSHAAnd3_KeyTripleDES_CBC.setValue("1.2.840.113549.1.12.1.3");
        x509Certificate.setValue("1.2.840.113549.1.9.22.1");
        sdsiCertificate.setValue("1.2.840.113549.1.9.22.2");
        x509CRL.setValue("1.2.840.113549.1.9.23.1");
        crlBag.setValue("1.2.840.113549.1.12.10.1.4");
        pkcs8ShroudedKeyBag.setValue("1.2.840.113549.1.12.10.1.2");
        // values
    }

    /** Calling this runs the static initializer above. */
    public static void touch() {
    }
}

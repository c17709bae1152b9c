/*
 * AsnInteger subtype whose String constructor hands the identifier to the AsnInteger(String)
 * constructor.
 */
package kl.security.pki.x509;

public class CertificateSerialNumber extends kl.security.asn1.AsnInteger {

    public CertificateSerialNumber() {
        super();
    }

    public CertificateSerialNumber(String id) {
        super(id);
    }
}

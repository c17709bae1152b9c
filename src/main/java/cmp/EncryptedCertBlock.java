/*
 * An ASN.1 CHOICE between a plain Certificate2 and an EncryptedValue, with different tags so the
 * decoder can tell which one is present.
 */
package cmp;

import asn1.Certificate2;

import crmf.EncryptedValue;

public class EncryptedCertBlock extends com.zentafen.security.asn1.Choice {
    private Certificate2 certificate;
    private EncryptedValue encryptedCert;

    public EncryptedCertBlock() {
        super();
        certificate = new Certificate2("certificate");
        certificate.setTag(0x80, 0, 2, false);
        addComponent(certificate);
        encryptedCert = new EncryptedValue("encryptedCert");
        encryptedCert.setTag(0x80, 1, 2, false);
        addComponent(encryptedCert);
    }

    public Certificate2 getCertificate() {
        return certificate;
    }

    public EncryptedValue getEncryptedCert() {
        return encryptedCert;
    }

    /**
     * Selects the certificate alternative first and then copies the argument's contents into the
     * held certificate; the certificate field itself keeps pointing to the same object.
     */
    public void setCertificate(Certificate2 cert) {
        setActual(certificate);
        certificate.copyFrom(cert);
    }

    public EncryptedCertBlock(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}

/*
 * ASN.1 SEQUENCE of an issuer name set, a certificate serial number and an optional unique
 * identifier. The constructor builds each part once, and the getters hand back those same objects,
 * so callers read or fill exactly the components the sequence encodes.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;

public class IssuerSerial extends Sequence {

    private GeneralNames m_issuer;
    private CertificateSerialNumber m_serial;
    private UniqueIdentifier m_issuerUID;

    public IssuerSerial()
    {
        m_issuer= new GeneralNames("GeneralNames");
        addComponent(m_issuer);

        m_serial= new CertificateSerialNumber("CertificateSerialNumber");
        addComponent(m_serial);

        m_issuerUID= new UniqueIdentifier("UniqueIdentifier");
        m_issuerUID.setOptional(true);
        addComponent(m_issuerUID);
    }

    public GeneralNames getIssuer() {
        return m_issuer;
    }

    public UniqueIdentifier getIssuerUID() {
        return m_issuerUID;
    }

    public CertificateSerialNumber getSerial() {
        return m_serial;
    }

	public IssuerSerial(String name) {
		this();
		setIdentifier(name);
	}

}

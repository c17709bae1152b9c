/*
 * Models a revocation request as an ASN.1 SEQUENCE holding only the certificate concerned; the
 * getter returns the registered certificate object.
 */
package kl.security.pki.custom;

import kl.security.asn1.Sequence;
import kl.security.pki.x509.Certificate;

public class CertRevRequest extends Sequence {

	private Certificate m_certificate;
	
	public CertRevRequest() {
		m_certificate = new Certificate("certificate");
		addComponent(m_certificate);
	}

	public Certificate getCertificate() {
		return m_certificate;
	}

	public CertRevRequest(String name) {
		this();
		setIdentifier(name);
	}
}

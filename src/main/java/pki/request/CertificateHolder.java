/*
 * An ASN.1 SEQUENCE with one Certificate2 component; CertRevocationRequest uses it to carry the
 * certificate being revoked, and the String constructor sets its identifier.
 */
package pki.request;

import com.zentafen.security.asn1.SequenceType;

import asn1.Certificate2;

public class CertificateHolder extends SequenceType {
	
	private Certificate2 certificate;
	
	/*
	 * CertificateHolder ::= SEQUENCE {
	 * 	certificate Certificate
	 * }
	 */
	public CertificateHolder() {
		certificate = new Certificate2("certificate");
		addComponent(certificate);
	}

	public Certificate2 getCertificate() {
		return certificate;
	}

	public CertificateHolder(String s) {
		this();
		setIdentifier(s);
	}

}

/*
 * ASN.1 SEQUENCE of an issuer Name followed by a certificate serial number. The public fields are
 * the same objects registered as components, so filling either one fills the encoded structure.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.Sequence;
import kl.security.pki.x509.CertificateSerialNumber;
import kl.security.pki.x509.Name;

public class IssuerAndSerialNumber extends Sequence {

	public Name mIssuer;
	public CertificateSerialNumber mSerialNumber;

	public IssuerAndSerialNumber() {
		addComponent(mIssuer = new Name("issuer"));
		addComponent(mSerialNumber = new CertificateSerialNumber("serialNumber"));
	}

	public Name getIssuer() {
		return mIssuer;
	}

	public CertificateSerialNumber getSerialNumber() {
		return mSerialNumber;
	}

	public IssuerAndSerialNumber(String id) {
		this();
		setIdentifier(id);
	}

}

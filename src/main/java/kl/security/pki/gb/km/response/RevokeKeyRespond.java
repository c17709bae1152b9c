/*
 * Carries a revoke response as an ASN.1 SEQUENCE holding only the user certificate serial number;
 * getUserCertNo returns that component, to set before encoding or read after decoding.
 */
package kl.security.pki.gb.km.response;

import kl.security.asn1.Sequence;
import kl.security.pki.x509.CertificateSerialNumber;

public class RevokeKeyRespond extends Sequence {
	private CertificateSerialNumber userCertNo = new CertificateSerialNumber("userCertNo");

	
	public RevokeKeyRespond() {
		super();
		
		addComponent(userCertNo);
	}

	public CertificateSerialNumber getUserCertNo() {
		return userCertNo;
	}

	public RevokeKeyRespond(String identifier) {
		this();
		setIdentifier(identifier);
	}
	

	
	
}

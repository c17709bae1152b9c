/*
 * Carries a revoke request as an ASN.1 SEQUENCE holding only the user certificate serial number;
 * getUserCertNo returns that component, to fill before encoding or read after decoding.
 */
package kl.security.pki.gb.km.request;

import kl.security.asn1.Sequence;
import kl.security.pki.x509.CertificateSerialNumber;

public class RevokeKeyReq extends Sequence {

	private CertificateSerialNumber userCertNo = new CertificateSerialNumber("userCertNo");
	
	public RevokeKeyReq() {
		super();
		
		addComponent(userCertNo);		
	}
	public CertificateSerialNumber getUserCertNo() {
		return userCertNo;
	}
	public RevokeKeyReq(String identifier) {
		this();
		setIdentifier(identifier);
	}
}

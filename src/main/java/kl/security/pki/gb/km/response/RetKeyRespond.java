/*
 * Carries a key response body, used by Respond for both apply and restore: a SEQUENCE of
 * certificate serial number, user public key and a SignedAndEnvelopedData holding the returned
 * private key, in that order.
 */
package kl.security.pki.gb.km.response;

import kl.security.asn1.Sequence;
import kl.security.pki.pkcs7.SignedAndEnvelopedData;
import kl.security.pki.x509.CertificateSerialNumber;
import kl.security.pki.x509.SubjectPublicKeyInfo;

public class RetKeyRespond extends Sequence {
	private CertificateSerialNumber userCertNo = new CertificateSerialNumber("userCertNo");

	private SubjectPublicKeyInfo userPubKey;

	private SignedAndEnvelopedData retPriKey;
	
	public RetKeyRespond() {
		super();
		
		addComponent(userCertNo);

		userPubKey = new SubjectPublicKeyInfo("userPubKey");
		addComponent(userPubKey);
		
		// The only component created without an identifier string.
		retPriKey = new SignedAndEnvelopedData();
		addComponent(retPriKey);
	}
	
	public SignedAndEnvelopedData getRetPriKey() {
		return retPriKey;
	}
	
	public CertificateSerialNumber getUserCertNo() {
		return userCertNo;
	}

	public SubjectPublicKeyInfo getUserPubKey() {
		return userPubKey;
	}

	public RetKeyRespond(String identifier) {
		this();
		setIdentifier(identifier);
	}
	

	
	
}

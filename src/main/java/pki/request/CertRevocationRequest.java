/*
 * An ASN.1 SEQUENCE that pairs the certificate being revoked, held in a CertificateHolder, with a
 * CertificationRequest for the signing certificate. Components are added in SEQUENCE order, and
 * the String constructor sets the identifier of the whole structure.
 */
package pki.request;

import com.zentafen.security.asn1.SequenceType;

import app.certificate.CertificationRequest;

public class CertRevocationRequest extends SequenceType {
	
	private CertificateHolder revReq;
	private CertificationRequest signCertReq;
	
	
	/*
	 * CertRevocationRequest ::= SEQUENCE{
	 * 	certRevReq CertificateHolder,
	 * 	signCertReq CertificationRequest (context-tagged)
	 * }	
	 */
	public CertRevocationRequest() {
		
		revReq = new CertificateHolder("certRevReq");
		addComponent(revReq);
		
		signCertReq = new CertificationRequest("signCertReq");
		signCertReq.setTag(128, 0, 2, true);	
		addComponent(signCertReq);
	}

	public CertificateHolder getRevReq() {
		return revReq;
	}

	public CertificationRequest getSignCertReq() {
		return signCertReq;
	}

	public CertRevocationRequest(String s) {
		this();
		setIdentifier(s);
	}

}

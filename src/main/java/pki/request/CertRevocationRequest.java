package pki.request;

import com.zentafen.security.asn1.SequenceType;

import app.certificate.CertificationRequest2;

public class CertRevocationRequest extends SequenceType {
	
	private CertificateHolder revReq;
	private CertificationRequest2 signCertReq;
	
	
	/*
	 * CertRevocationRequest ::= SEQUENCE{
	 * 	certRevReq CertificateHolder,
	 * 	signCertReq CertificationRequest (context-tagged)
	 * }	
	 */
	public CertRevocationRequest() {
		
		// The element name certRevReq differs from the field name revReq and follows the schema
		// above.
		revReq = new CertificateHolder("certRevReq");
		addComponent(revReq);
		
		signCertReq = new CertificationRequest2("signCertReq");
		// Tagged the same way as certSignReq in CertSignRequest.
		signCertReq.setTag(128, 0, 2, true);	
		addComponent(signCertReq);
	}

	public CertificateHolder getRevReq() {
		return revReq;
	}

	public CertificationRequest2 getSignCertReq() {
		return signCertReq;
	}

	public CertRevocationRequest(String s) {
		this();
		setIdentifier(s);
	}

}

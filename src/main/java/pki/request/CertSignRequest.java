/*
 * An ASN.1 SEQUENCE holding one CertificationRequest, which is tagged before being added with the
 * same setTag arguments as signCertReq in CertRevocationRequest; the String constructor also sets
 * the identifier.
 */
package pki.request;

import com.zentafen.security.asn1.SequenceType;

import app.certificate.CertificationRequest;

public class CertSignRequest extends SequenceType {
	
	
	private CertificationRequest certSignReq;
	
	/*
	 * CertSignRequest ::= SEQUENCE {
	 *  certSignReq CertificationRequest (context-tagged)
	 * }
	 */
	public CertSignRequest() {
		
		certSignReq = new CertificationRequest("certSignReq");
		certSignReq.setTag(128, 0, 2, true);		
		addComponent(certSignReq);
		
	}

	public CertificationRequest getCertSignReq() {
		return certSignReq;
	}

	public CertSignRequest(String s) {
		this();
		setIdentifier(s);
	}

}

/*
 * An ASN.1 SEQUENCE whose single component is a CertReqMsg named caReq; CaRequestContent builds
 * one as the value for the caCertReq type.
 */
package pki.request;

import com.zentafen.security.asn1.SequenceType;

import crmf.CertReqMsg;

public class CaRequest extends SequenceType {
	
	private CertReqMsg caReq;
	
	/*
	 * CaRequest ::= SEQUENCE {
	 *  caReq CertReqMsg
	 * }
	 */
	public CaRequest() {
		
		caReq = new CertReqMsg("caReq");
		addComponent(caReq);
		
	}

	public CertReqMsg getCaReq() {
		return caReq;
	}

	public CaRequest(String s) {
		this();
		setIdentifier(s);
	}

}

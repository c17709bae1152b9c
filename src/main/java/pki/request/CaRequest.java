package pki.request;

import com.zentafen.security.asn1.SequenceType;

import crmf.CertReqMsg2;

/**
 * Chosen by CaRequestContent as the value when the type OID equals caCertReq.
 */
public class CaRequest extends SequenceType {
	
	private CertReqMsg2 caReq;
	
	/*
	 * CaRequest ::= SEQUENCE {
	 *  caReq CertReqMsg
	 * }
	 */
	public CaRequest() {
		
		caReq = new CertReqMsg2("caReq");
		addComponent(caReq);
		
	}

	public CertReqMsg2 getCaReq() {
		return caReq;
	}

	public CaRequest(String s) {
		this();
		setIdentifier(s);
	}

}

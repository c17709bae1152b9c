/*
 * Wraps one certificate request message in a single-member ASN.1 SEQUENCE; the getter returns that
 * registered member for reading or filling in.
 */
package kl.security.pki.custom;

import kl.security.asn1.Sequence;
import kl.security.pki.crmf.CertReqMsg;

public class CACertReq extends Sequence {

	private CertReqMsg m_caReq;
	
	public CACertReq() {
		m_caReq = new CertReqMsg("caReq");
		addComponent(m_caReq);
	}

	public CertReqMsg getCaReq() {
		return m_caReq;
	}

	public CACertReq(String name) {
		this();
		setIdentifier(name);
	}
}

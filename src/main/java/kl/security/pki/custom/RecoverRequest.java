/*
 * Models a recover request as an ASN.1 SEQUENCE of a revocation request followed by a PKCS#10
 * certification request. The second member carries context tag 0, the same tagging EscrowRequest
 * applies to its request.
 */
package kl.security.pki.custom;

import kl.security.asn1.Sequence;
import kl.security.pki.pkcs10.CertificationRequest;

public class RecoverRequest extends Sequence {

	private CertRevRequest m_certRevReq;
	private CertificationRequest m_signCertReq;
	
	public RecoverRequest() {
		m_certRevReq = new CertRevRequest("certRevReq");
		addComponent(m_certRevReq);
		m_signCertReq = new CertificationRequest("signCertReq");
		m_signCertReq.setTag(0x80, 0, 2, true);
		addComponent(m_signCertReq);
	}

	public CertRevRequest getCertRevReq() {
		return m_certRevReq;
	}

	public CertificationRequest getSignCertReq() {
		return m_signCertReq;
	}

	public RecoverRequest(String name) {
		this();
		setIdentifier(name);
	}
}

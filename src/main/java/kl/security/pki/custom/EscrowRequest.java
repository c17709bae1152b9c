/*
 * Models an escrow request as an ASN.1 SEQUENCE holding one PKCS#10 certification request under
 * context tag 0; the getter returns that registered object.
 */
package kl.security.pki.custom;

import kl.security.asn1.Sequence;
import kl.security.pki.pkcs10.CertificationRequest;

public class EscrowRequest extends Sequence {

	private CertificationRequest m_signCertReq;
	
	public EscrowRequest() {
		m_signCertReq = new CertificationRequest("certSignReq");
		m_signCertReq.setTag(0x80, 0, 2, true);
		addComponent(m_signCertReq);
	}

	public CertificationRequest getCertSignReq() {
		return m_signCertReq;
	}

	public EscrowRequest(String name) {
		this();
		setIdentifier(name);
	}
}

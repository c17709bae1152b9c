/*
 * Assembles a certificate request message: the required request, then an optional proof of
 * possession and optional registration info. The registration info reuses the Controls type.
 */
package kl.security.pki.crmf;

import kl.security.asn1.Sequence;
import kl.security.pki.acrmf.Controls;

/*
CertReqMsg ::= SEQUENCE {
    certReq   CertRequest,
    popo      ProofOfPossession OPTIONAL,
    regInfo   SEQUENCE SIZE(1..MAX) OF AttributeTypeAndValue OPTIONAL }
*/
public class CertReqMsg extends Sequence {
	private CertRequest m_certReq = new CertRequest("certReq");
	private ProofOfPossession m_popo = new ProofOfPossession("popo");
	private Controls m_regInfo = new Controls("regInfo");

	public CertReqMsg() {
		addComponent(m_certReq);
		// Flagged optional before adding, so an encoding may leave it out.
		m_popo.setOptional(true);
		addComponent(m_popo);
		m_regInfo.setOptional(true);
		addComponent(m_regInfo);
	}

	public CertReqMsg(String identifier) {
		this();
		setIdentifier(identifier);
	}
}

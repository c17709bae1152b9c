/*
 * Defines one certificate request as a sequence of an integer request id, the template describing
 * the wanted certificate, and optional controls, added in that encoding order.
 */
package kl.security.pki.crmf;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;
import kl.security.pki.acrmf.Controls;

/*
CertRequest ::= SEQUENCE {
    certReqId     INTEGER,
    certTemplate  CertTemplate,
    controls      Controls OPTIONAL }
*/
public class CertRequest extends Sequence {
	private AsnInteger m_certReqId = new AsnInteger("certReqId");
	private CertTemplate m_certTemplate = new CertTemplate("certTemplate");
	private Controls m_controls = new Controls("controls");

	public CertRequest() {
		addComponent(m_certReqId);
		addComponent(m_certTemplate);
		// Controls is the only field that may be absent.
		m_controls.setOptional(true);
		addComponent(m_controls);
	}

	public CertRequest(String identifier) {
		this();
		setIdentifier(identifier);
	}
}

/*
 * Models a SEQUENCE of three context-tagged components: distributionPoint [0], reasons [1] and
 * cRLIssuer [2]. The distinct tags let a decoder tell which of them are present. The getters
 * return the live component objects.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;

public class DistributionPoint extends Sequence {
	private DistributionPointName m_distributionPoint = new DistributionPointName("distributionPoint");
	private ReasonFlags m_reasons;

	private GeneralNames m_crlIssuer;

	public DistributionPoint() {
		m_distributionPoint.setTag(0x80, 0, 2, true);
		addComponent(m_distributionPoint);
		m_reasons = new ReasonFlags("reasons");
		m_reasons.setTag(0x80, 1, 2, true);
		addComponent(m_reasons);
		m_crlIssuer = new GeneralNames("cRLIssuer");
		m_crlIssuer.setTag(0x80, 2, 2, true);
		addComponent(m_crlIssuer);
	}

	public GeneralNames getCrlIssuer() {
		return m_crlIssuer;
	}

	public DistributionPointName getDistributionPoint() {
		return m_distributionPoint;
	}

	public ReasonFlags getReasons() {
		return m_reasons;
	}

	public DistributionPoint(String name) {
		this();
		setIdentifier(name);
	}
}

/*
 * Models a time value as an ASN.1 CHOICE between a UTCTime and a GeneralizedTime.
 */
package kl.security.pki.crmf;

import kl.security.asn1.Choice;
import kl.security.asn1.GeneralizedTime;
import kl.security.asn1.UTCTime;

public class Time extends Choice {

	private UTCTime m_utcTime;
	private GeneralizedTime m_generalTime;
	
	/**
	 * Neither alternative is retagged, so a decoder picks between them by their own universal
	 * tags.
	 */
	public Time() {
		m_utcTime = new UTCTime("utcTime");
		addComponent(m_utcTime);
		m_generalTime = new GeneralizedTime("generalTime");
		addComponent(m_generalTime);
	}

	public GeneralizedTime getGeneralTime() {
		return m_generalTime;
	}

	public UTCTime getUtcTime() {
		return m_utcTime;
	}

	public Time(String name) {
		this();
		setIdentifier(name);
	}
}

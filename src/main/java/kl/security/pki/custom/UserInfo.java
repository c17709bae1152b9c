/*
 * Models user data as an ASN.1 SEQUENCE of a numeric ID, user and issuer DNs as printable strings,
 * and a PIN plus extra info as octet strings. Members are registered in that order, which fixes
 * their encoding order, and each getter returns its registered object.
 */
package kl.security.pki.custom;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.OctetString;
import kl.security.asn1.PrintableString;
import kl.security.asn1.Sequence;

public class UserInfo extends Sequence {

	private AsnInteger m_userID;
	private PrintableString m_userDN;
	private PrintableString m_issuerDN;
	private OctetString m_pin;
	private OctetString m_extInfo;
	
	public UserInfo() {
		m_userID = new AsnInteger("userID");
		addComponent(m_userID);
		m_userDN = new PrintableString("userDN");
		addComponent(m_userDN);
		m_issuerDN = new PrintableString("issuerDN");
		addComponent(m_issuerDN);
		m_pin = new OctetString("pin");
		addComponent(m_pin);
		m_extInfo = new OctetString("extInfo");
		// Only extInfo is optional, so a decode may stop after the PIN.
		m_extInfo.setOptional(true);
		addComponent(m_extInfo);
	}

	public OctetString getExtInfo() {
		return m_extInfo;
	}

	public PrintableString getIssuerDN() {
		return m_issuerDN;
	}

	public OctetString getPin() {
		return m_pin;
	}

	public PrintableString getUserDN() {
		return m_userDN;
	}

	public AsnInteger getUserID() {
		return m_userID;
	}

	public UserInfo(String name) {
		this();
		setIdentifier(name);
	}
}

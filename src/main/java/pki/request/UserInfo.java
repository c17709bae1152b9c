/*
 * Models a certificate request's UserInfo SEQUENCE: a userID INTEGER, userDN and issuerDN
 * PrintableStrings, a pin OCTET STRING and an optional extInfo OCTET STRING. The constructor adds
 * the components in that order, which fixes their order within the sequence. The getters return
 * the live component objects, so callers set or read values on them directly.
 */
package pki.request;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.PrintableStringType;
import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;

public class UserInfo extends SequenceType {
	
	private AsnInteger userId;
	private PrintableStringType userDn;
	private PrintableStringType issuerDn;
	private OctetStringType pin;
	private OctetStringType extInfo;
	
	
	/*
	 * UserInfo ::= SEQUENCE {
	 * 	userID, userDN, issuerDN, pin, extInfo OPTIONAL
	 * }
	 */
	public UserInfo() {
		
		// Id
		userId = new AsnInteger("userID");
		addComponent(userId);
		
		// Name
		userDn = new PrintableStringType("userDN");
		addComponent(userDn);
		
		// Issuer Name
		issuerDn = new PrintableStringType("issuerDN");
		addComponent(issuerDn);
		
		// PIN
		pin = new OctetStringType("pin");
		addComponent(pin);
		
		// Ext Info
		extInfo = new OctetStringType("extInfo");
		// extInfo is the only component marked optional, and it is marked before being added; the
		// other four are required.
		extInfo.setOptional(true);
		addComponent(extInfo);
	}

	public OctetStringType getExtInfo() {
		return extInfo;
	}

	public PrintableStringType getIssuerDn() {
		return issuerDn;
	}

	public OctetStringType getPin() {
		return pin;
	}

	public PrintableStringType getUserDn() {
		return userDn;
	}

	public AsnInteger getUserId() {
		return userId;
	}

	/**
	 * The components are built first through this(), and only then is this sequence given its
	 * identifier.
	 */
	public UserInfo(String s) {
		this();
		setIdentifier(s);
	}

	

}

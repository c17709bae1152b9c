package pki.request;

import com.zentafen.security.asn1.a0_2;
import com.zentafen.security.asn1.b0_2;
import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;

public class UserInfo2 extends c0_2 {
	
	private k_2 userId;
	private b0_2 userDn;
	private b0_2 issuerDn;
	private a0_2 pin;
	private a0_2 extInfo;
	
	
	/*
	 * UserInfo ::= SEQUENCE {
	 * 	userID, userDN, issuerDN, pin, extInfo OPTIONAL
	 * }
	 */
	public UserInfo2() {
		
		// Id
		userId = new k_2("userID");
		I(userId);
		
		// Name
		userDn = new b0_2("userDN");
		I(userDn);
		
		// Issuer Name
		issuerDn = new b0_2("issuerDN");
		I(issuerDn);
		
		// PIN
		pin = new a0_2("pin");
		I(pin);
		
		// Ext Info
		extInfo = new a0_2("extInfo");
		extInfo.setOptional(true);
		I(extInfo);
	}

	public a0_2 getExtInfo() {
		return extInfo;
	}

	public b0_2 getIssuerDn() {
		return issuerDn;
	}

	public a0_2 getPin() {
		return pin;
	}

	public b0_2 getUserDn() {
		return userDn;
	}

	public k_2 getUserId() {
		return userId;
	}

	public UserInfo2(String s) {
		this();
		setIdentifier(s);
	}

	

}

package pkcs7;

import asn1.TimeChoice;

/**
 * Time choice named "SigningTime" when built without an identifier.
 */
public class SigningTime2 extends TimeChoice {
	public SigningTime2() {
		this("SigningTime");
	}

	public SigningTime2(String identifier) {
		super(identifier);
	}
}

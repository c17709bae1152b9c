/*
 * A time choice for signing time, named SigningTime by default.
 */
package pkcs7;

import asn1.TimeChoice;

public class SigningTime extends TimeChoice {
	public SigningTime() {
		this("SigningTime");
	}

	public SigningTime(String identifier) {
		super(identifier);
	}
}

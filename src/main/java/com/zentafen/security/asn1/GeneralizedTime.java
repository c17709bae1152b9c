/*
 * A time element with the GeneralizedTime tag, whose two formats differ only in whether seconds
 * follow the minutes; both use the device's default time zone.
 */
package com.zentafen.security.asn1;

import java.text.SimpleDateFormat;

public class GeneralizedTime extends Asn1TimeBase {

	public GeneralizedTime() {
		initTag(TAG_GENERALIZED_TIME);
		shortFormat = new SimpleDateFormat("yyyyMMddHHmm");
		longFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	}

	public GeneralizedTime(String identifier) {
		this();
		setIdentifier(identifier);
	}


}

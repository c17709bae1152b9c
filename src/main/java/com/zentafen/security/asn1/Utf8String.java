/*
 * String element built with the TAG_IA5_STRING tag constant and the UTF8 charset; isValidString
 * accepts every string.
 */
package com.zentafen.security.asn1;

public class Utf8String extends StringType {

	public Utf8String() {
		initTag(TAG_IA5_STRING);
	}

	public String getCharset() {
		return "UTF8";
	}

	public boolean isValidString(String value) {
		return true;
	}

	
	public Utf8String(String identifier) {
		this();
		setIdentifier(identifier);
	}

}

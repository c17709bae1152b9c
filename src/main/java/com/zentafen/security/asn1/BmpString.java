/*
 * String element tagged with TAG_BMP_STRING whose text uses the UTF-16BE charset, and which
 * accepts every string value.
 */
package com.zentafen.security.asn1;

public class BmpString extends StringType {

	public BmpString() {
		initTag(TAG_BMP_STRING);
	}

	public String getCharset() {
		return "UTF-16BE";
	}

	public boolean isValidString(String value) {
		return true;
	}

	public BmpString(String identifier) {
		this();
		setIdentifier(identifier);
	}

}

/*
 * String type with tag 19 that decodes and encodes its text as GBK and accepts every string as
 * valid.
 */
package com.zentafen.security.asn1;

public class PrintableStringType extends StringType {

	public PrintableStringType() {
		initTag(19);
	}

	public PrintableStringType(String id) {
		this();
		setIdentifier(id);
	}

	@Override
	public String getCharset() {
		return "GBK";
	}

	@Override
	public boolean isValidString(String str) {
		return true;
	}

}

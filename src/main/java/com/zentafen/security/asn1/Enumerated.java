/*
 * An AsnInteger carrying the ENUMERATED tag; all value handling is inherited unchanged.
 */
package com.zentafen.security.asn1;

public class Enumerated extends AsnInteger {

	public Enumerated() {
		initTag(TAG_ENUMERATED);
	}

	public Enumerated(String identifier) {
		this();
		setIdentifier(identifier);
	}

}

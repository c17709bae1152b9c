package com.zentafen.security.asn1;

public class Enumerated2 extends AsnInteger2 {

	public Enumerated2() {
		initTag(TAG_ENUMERATED);
	}

	public Enumerated2(String identifier) {
		this();
		setIdentifier(identifier);
	}

}

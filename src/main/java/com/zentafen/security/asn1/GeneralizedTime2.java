package com.zentafen.security.asn1;

import java.text.SimpleDateFormat;

public class GeneralizedTime2 extends Asn1TimeBase {

	public GeneralizedTime2() {
		initTag(TAG_GENERALIZED_TIME);
		shortFormat = new SimpleDateFormat("yyyyMMddHHmm");
		longFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	}

	public GeneralizedTime2(String identifier) {
		this();
		setIdentifier(identifier);
	}


}

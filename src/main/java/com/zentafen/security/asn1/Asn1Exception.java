/*
 * Exception for decoding failures, thrown by Asn1InputStream.verifyConsumed and declared by the
 * decode methods of Asn1Element.
 */
package com.zentafen.security.asn1;

import taltario.NestedException;

public class Asn1Exception extends NestedException {

	public Asn1Exception() {
		super();
	}

	public Asn1Exception(String message) {
		super(message);
	}

	public Asn1Exception(Throwable cause) {
		super(cause);
	}

	public Asn1Exception(String message, Throwable cause) {
		super(message, cause);
	}

}

/*
 * Exception declared by Asn1Element.encode for encoding failures; the cause-only constructor
 * passes a null message along with the cause.
 */
package com.zentafen.security.asn1;

import taltario.NestedException;

public class Asn1EncodeException extends NestedException {

	public Asn1EncodeException() {
		super();
	}

	public Asn1EncodeException(String message) {
		super(message);
	}

	public Asn1EncodeException(Throwable cause) {
		this(null, cause);
	}

	public Asn1EncodeException(String message, Throwable cause) {
		super(message, cause);
	}

}

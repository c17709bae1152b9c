/*
 * An ASN.1 NULL element: it holds no value and no content bytes, so getValue and toString return
 * null and encoding yields zero content octets. Setting a non-null value or any default throws
 * UnsupportedOperationException.
 */
package com.zentafen.security.asn1;

/**
 * Class representing a NULL simple type.
 */

public class Null extends Asn1Primitive {

	public Null() {
		initTag(TAG_NULL);
	}


	public Object getDefaultValue() {
		throw new UnsupportedOperationException("cannot getDefaultValue() on NULL.");
	}

	public Class getValueClass() {
		return Null.class;
	}

	public void setDefaultValue(Object defaultValue) {
		throw new UnsupportedOperationException("cannot setDefaultValue() on NULL.");
	}

	/**
	 * Null is accepted and ignored, since there is nothing to store.
	 */
	public void setValue(Object value) {
		// can only set it to null
		if (value != null)
			throw new UnsupportedOperationException("cannot set non-null value on NULL.");
	}

	// ctor sets identifier
	public Null(String identifier) {
		this();
		setIdentifier(identifier);
	}

	public Object getValue() {
		return null;
	}

	public void onDecoded() {
		// no-op
	}

	public boolean isDefaultValue() {
		// No default exists, so a NULL is never treated as holding its default value.
		return false;
	}

	public byte[] encodeContent() {
		return new byte[0];
	}

	public String toString() {
		return null;
	}
	
}

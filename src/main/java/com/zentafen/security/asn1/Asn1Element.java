package com.zentafen.security.asn1;

public interface Asn1Element {
	public final static int TAG_NULL = 5;

	// extended tag constants
	public final static int TAG_OBJECT_IDENTIFIER = 6;
	public final static int TAG_OBJECT_DESCRIPTOR = 7;
	public final static int TAG_EXTERNAL = 8;
	public final static int TAG_REAL = 9;
	public final static int TAG_ENUMERATED = 10;
	public final static int TAG_EMBEDDED_PDV = 11;
	public final static int TAG_UTF8_STRING = 12;
	public final static int TAG_SEQUENCE = 16;
	public final static int TAG_SET = 17;
	public final static int TAG_PRINTABLE_STRING = 19;
	public final static int TAG_T61_STRING = 20;
	public final static int TAG_IA5_STRING = 22;
	public final static int TAG_UTC_TIME = 23;
	public final static int TAG_GENERALIZED_TIME = 24;
	public final static int TAG_GRAPHIC_STRING = 25;
	public final static int TAG_VISIBLE_STRING = 26;
	public final static int TAG_GENERAL_STRING = 27;
	public final static int TAG_UNIVERSAL_STRING = 28;
	public final static int TAG_BMP_STRING = 30;

	public final static boolean BOOLEAN_TRUE = true;
	public final static boolean BOOLEAN_FALSE = false;

	// tag class flags
	public final static int CLASS_UNIVERSAL = 0x00;
	public final static int CLASS_APPLICATION = 0x40;
	public final static int CLASS_CONTEXT_SPECIFIC = 0x80;
	public final static int CLASS_PRIVATE = 0xC0;
	public final static int CLASS_MASK = 0xC0;

	public final static int TAG_CONSTRUCTED_FLAG = 0x20;
	public final static int TAG_NUMBER_MASK = 0x1F;

	public final static int METHOD_PRIMITIVE = 0;
	public final static int METHOD_CONSTRUCTED = TAG_CONSTRUCTED_FLAG;

	public final static int LENGTH_DEFINITE_SHORT = 0;
	public final static int LENGTH_DEFINITE_LONG = 1;
	public final static int LENGTH_DEFINITE_LONG_2 = 2;

	public final static int TAG_END_OF_CONTENTS = 0;
	public final static int TAG_BOOLEAN = 1;
	public final static int TAG_INTEGER = 2;
	public final static int TAG_BIT_STRING = 3;
	public final static int TAG_OCTET_STRING = 4;

	public void accept(Asn1Visitor visitor);

	/**
	 * copy the state of another element of the same class.
	 */
	public void copyFrom(Asn1Element source);

	/**
	 * decode the element from a stream.
	 */
	public void decodeFrom(Asn1InputStream in) throws Asn1Exception;

	/**
	 * decode the element from an array of bytes.
	 */
	public void decode(byte[] buffer) throws Asn1Exception;

	/**
	 * encode an element.
	 */
	public byte[] encode() throws Asn1EncodeException;

	/**
	 * return the value of an element.
	 */
	public Object getValue();

	/**
	 * set the value of an element.
	 */
	public void setValue(Object value);

	/**
	 * set the default value.
	 */
	public void setDefaultValue(Object value);

	/**
	 * return the default value for an element.
	 */
	public Object getDefaultValue();

	/**
	 * return the identifier (name) of an element.
	 */
	public String getIdentifier();

	/**
	 * set the identifier (name) of an element.
	 */
	public void setIdentifier(String identifier);

	/**
	 * return whether this element is optional.
	 */
	public boolean isOptional();

	/**
	 * set the optionality of an element.
	 */
	public void setOptional(boolean optional);

	/**
	 * return whether the current value of the element is the default value.
	 */
	public boolean isDefaultValue();

	/**
	 * get tag method for an element.
	 */
	public int getTagMethod();

	/**
	 * get tag class for an element (universal, application, context-specific,
	 * or private).
	 */
	public int getTagClass();

	/**
	 * return the tag number of an element.
	 */
	public int getTagNumber();

	/**
	 * set the tag information for an element.
	 */
	public void setTag(int tagClass, int tagMethod, int tagNumber,
			boolean isExplicit);

	/**
	 * return whether an element matches a tag.
	 */
	public boolean matchesTag(Asn1Header header);

	/**
	 * return the encoded form of an element.
	 */
	public byte[] getEncoded();

	/**
	 * call the visitor for all children of this element.
	 */
	public void acceptChildren(Asn1Visitor visitor);


}

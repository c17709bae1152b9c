/*
 * ASN.1 OCTET STRING (universal tag 4) whose value is the raw content bytes copied out of the
 * decoded buffer; equality compares those bytes, and toString reports only their count.
 */
package com.zentafen.security.asn1;

import java.util.Arrays;

public class OctetStringType extends Asn1BinaryValue {

	public OctetStringType() {
		initTag(4);
	}

	public OctetStringType(String id) {
		this();
		setIdentifier(id);
	}
  @Override
  public byte[] computeValue() {
    // Needs a decoded tagInfo; with content start 2 and length 3, buffer[2..4] is copied into a
    // new 3-byte array.
    byte[] contentBytes = tagInfo.getBuffer();
    int start = tagInfo.getContentStart();
    int length = tagInfo.getLength();
    byte[] result = new byte[length];
    System.arraycopy(contentBytes, start, result, 0, length);
    return result;
  }
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof OctetStringType))
			return false;
		OctetStringType other = (OctetStringType) obj;
		return Arrays.equals(encodeContent(), other.encodeContent());
	}

	@Override
	public byte[] encodeContent() {
		return (byte[]) getValue();
	}

	@Override
	public String toString() {
		return ((byte[]) getValue()).length + " octets";
	}

}

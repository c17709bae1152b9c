/*
 * Models ASN.1 OCTET STRING as a byte array: decodePrimitive copies the contents octets out of the
 * decoded buffer, and that same array serves as the encoding contents, the equality test and the
 * length shown by toString.
 */
package kl.security.asn1;

import java.util.Arrays;

/**
 * OctetString
 **/

public class OctetString extends AbstractDataString
{

	public OctetString()
	{
		setType(4);
	}


	public OctetString(String identifier)
	{
		this();
		setIdentifier(identifier);
	}


	public byte[] decodePrimitive()
	{
		byte[] octets = mDecodeTag.getOctets();
		int offset = mDecodeTag.getContentOffset();
		int length = mDecodeTag.getContentLength();
		byte[] value = new byte[length];
		System.arraycopy(octets, offset, value, 0, length);
		return value;
	}


	public boolean equals(Object next)
	{
		if (!(next instanceof OctetString)) return false;
		OctetString other = (OctetString) next;
		// Compares by contents bytes only, so identifiers and tagging are ignored.
		return Arrays.equals(makeContentsOctets(), other.makeContentsOctets());
	}


	/**
	 * makeContentsOctets(): get value directly.
	 **/
	public byte[] makeContentsOctets()
	{
		return (byte[]) getValue();
	}


	public String toString()
	{
		return ((byte[]) getValue()).length + " octets";
	}


}

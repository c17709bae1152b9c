/*
 * Models ASN.1 PrintableString, converting text with the GBK charset and accepting any string
 * without checking its characters.
 */
package kl.security.asn1;

/**
 * PrintableString
 **/

public class PrintableString extends AbstractCharacterString
{


	public PrintableString()
	{
		setType(19);
	}


	public PrintableString(String identifier)
	{
		this();
		setIdentifier(identifier);
	}


	public String getCharacterEncoding()
	{
		return "GBK";
	}


	public boolean validateString(String string)
	{
		return true;        // characters are not checked
	}


}

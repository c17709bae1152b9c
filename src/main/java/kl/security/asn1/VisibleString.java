package kl.security.asn1;

/**
 * VisibleString. Represents a sequence of characters that are visually representable characters.
 **/

public class VisibleString extends AbstractCharacterString
{


	public VisibleString()
	{
		setType(26);
	}


	public VisibleString(String identifier)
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
		return true;    // characters are not checked
	}


}

package kl.security.asn1;

/**
 * UTF8String. Represents a sequence of characters shipped as UTF-8 encoding.
 **/

public class UTF8String extends AbstractCharacterString
{


	public UTF8String()
	{
		setType(12);
	}


	public UTF8String(String identifier)
	{
		this();
		setIdentifier(identifier);
	}


	public String getCharacterEncoding()
	{
		return "UTF8";
	}


	public boolean validateString(String string)
	{
		return true;
	}


}

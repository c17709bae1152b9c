package kl.security.asn1;

/**
 * T61String. Represents an T61 character string (teletex string) of characters.
 **/

public class T61String extends AbstractCharacterString
{


	public T61String()
	{
		setType(20);
	}


	public T61String(String identifier)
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

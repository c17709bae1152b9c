package kl.security.asn1;

/**
 * IA5String is a sequence of International Alphabet 5 characters, shipped using UTF8 encoding.
 **/

public class IA5String extends AbstractCharacterString
{


	public IA5String()
	{
		setType(22);
	}


	public IA5String(String identifier)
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
		return true;        // characters are not checked
	}


}

package app.keyapply;

import com.zentafen.security.asn1.AsnInteger;

/**
 * Adds only naming constructors; all other behaviour comes from AsnInteger.
 */
public class IntegerField extends AsnInteger {
	public IntegerField()
	{
	}
	public IntegerField(String userName)
	{
		this();
		setIdentifier(userName);
	}
}

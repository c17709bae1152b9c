package app.keyapply;

import com.zentafen.security.asn1.AsnInteger2;

/**
 * Adds only naming constructors; all other behaviour comes from AsnInteger2.
 */
public class IntegerField extends AsnInteger2 {
	public IntegerField()
	{
	}
	public IntegerField(String userName)
	{
		this();
		setIdentifier(userName);
	}
}

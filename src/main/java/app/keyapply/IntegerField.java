package app.keyapply;

import com.zentafen.security.asn1.k_2;

/**
 * Adds only naming constructors; all other behaviour comes from k_2.
 */
public class IntegerField extends k_2 {
	public IntegerField()
	{
	}
	public IntegerField(String userName)
	{
		this();
		setIdentifier(userName);
	}
}

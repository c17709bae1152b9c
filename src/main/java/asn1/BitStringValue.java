package asn1;

import com.zentafen.security.asn1.n_2;

/**
 * Adds no members of its own, and the no-argument constructor is empty.
 */
public class BitStringValue extends n_2
{

	public BitStringValue()
	{
	}

	public BitStringValue(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}

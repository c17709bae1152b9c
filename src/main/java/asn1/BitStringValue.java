package asn1;

import com.zentafen.security.asn1.BitString2;

/**
 * Adds no members of its own, and the no-argument constructor is empty.
 */
public class BitStringValue extends BitString2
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

/*
 * A bit string whose only addition is a constructor that also sets its identifier.
 */
package asn1;

import com.zentafen.security.asn1.BitString;

public class BitStringValue extends BitString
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

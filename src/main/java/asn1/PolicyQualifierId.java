/*
 * An object identifier element used as a policy qualifier id, adding only two constructors.
 */
package asn1;

import com.zentafen.security.asn1.ObjectIdentifier2;

public class PolicyQualifierId extends ObjectIdentifier2
{
	public PolicyQualifierId()
	{
		super();
	}

	public PolicyQualifierId(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}

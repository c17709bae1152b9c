package asn1;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class PolicyQualifierInfos extends Asn1TypedSequenceOf
{
	/**
	 * Sequence of PolicyQualifierInfo entries, requiring at least one entry.
	 */
	public PolicyQualifierInfos()
	{
		setComponentClass(PolicyQualifierInfo.class);
		setMinCount(1);
	}

	public PolicyQualifierInfos(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}

/*
 * Models a sequence of a policy qualifier id followed by its qualifier; both are required and
 * untagged.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;

public class PolicyQualifierInfo extends SequenceType
{
	public PolicyQualifierInfo()
	{
		policyQualifierId = new PolicyQualifierId(I_POLICYQUALIFIERID);
		addComponent(policyQualifierId);

		// The qualifier is added second, after the id, which gives the sequence its component
		// order.
		qualifier = new PolicyQualifier(I_QUALIFIER);
		addComponent(qualifier);
	}

	public PolicyQualifierId getPolicyQualifierId()
	{
		return policyQualifierId;
	}

	public PolicyQualifier getQualifier()
	{
		return qualifier;
	}
	
	private PolicyQualifierId policyQualifierId;
	private PolicyQualifier qualifier;
	private static final String I_POLICYQUALIFIERID = "policyQualifierId";
	private static final String I_QUALIFIER = "qualifier";

	public PolicyQualifierInfo(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}

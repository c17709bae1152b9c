package asn1;

import com.zentafen.security.asn1.SequenceType;

/**
 * 类型PolicyInformation
 */
public class PolicyInformation extends SequenceType
{
	/**
	 * The policy OID comes first, then the qualifier list; PolicyQualifierInfos sets a minimum
	 * count of one entry, so the list is optional and left out when empty.
	 */
	public PolicyInformation()
	{
		policyIdentifier = new ContentOid(I_POLICYIDENTIFIER);
		addComponent(policyIdentifier);
		policyQualifiers = new PolicyQualifierInfos(I_POLICYQUALIFIERS);
		policyQualifiers.setOptional(true);
		addComponent(policyQualifiers);
	}

	/**
	 * @return the policyIdentifier
	 */
	public ContentOid getPolicyIdentifier() {
		return policyIdentifier;
	}

	
	private static final String I_POLICYIDENTIFIER = "policyIdentifier";
	private static final String I_POLICYQUALIFIERS = "policyQualifiers";
	
	private ContentOid policyIdentifier;
	
	private PolicyQualifierInfos policyQualifiers;

	/**
	 * @return the policyQualifiers
	 */
	public PolicyQualifierInfos getPolicyQualifiers() {
		return policyQualifiers;
	}

	public PolicyInformation(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}

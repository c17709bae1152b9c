/*
 * Models a choice between an untagged GeneralNames and an IssuerSerialAndDigest under context tag
 * [0].
 */
package asn1;

import com.zentafen.security.asn1.Choice;

/**
 * 类型AttCertIssuer
 *
 */
public class V2Form extends Choice
{
	public V2Form()
	{
		issuerName = new GeneralNames(I_ISSUERNAME);
		addComponent(issuerName);
		issuerSerialAndDigest = new IssuerSerialAndDigest(I_V2FORM);
		// The tag sets the second alternative apart from the untagged first. Its identifier is the
		// string V2Form, while the first alternative uses GeneralNames.
		issuerSerialAndDigest.setTag(128, 0, 1, false);
		addComponent(issuerSerialAndDigest);
	}

	/**
	 * @return the issuerName
	 */
	public GeneralNames getIssuerName() {
		return issuerName;
	}
	
	/**
	 * @return the issuerSerialAndDigest
	 */
	public IssuerSerialAndDigest getIssuerSerialAndDigest() {
		return issuerSerialAndDigest;
	}


	private GeneralNames issuerName;
	private static final String I_ISSUERNAME = "GeneralNames";
	private IssuerSerialAndDigest issuerSerialAndDigest;
	private static final String I_V2FORM = "V2Form";

	public V2Form(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}

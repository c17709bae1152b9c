/*
 * Models a sequence of three parts in this order: an optional untagged GeneralNames, an
 * IssuerSerial under context tag [0], and an AlgorithmIdentifierSeq under tag [1].
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;

/**
 * 签发者序列号+DigestInfo
 *
 */
public class IssuerSerialAndDigest extends SequenceType
{
	public IssuerSerialAndDigest()
	{
		generalNames = new GeneralNames(I_GENERALNAMES);
		// Only the leading names are optional; the two tagged parts that follow are always added
		// as required.
		generalNames.setOptional(true);
		addComponent(generalNames);
		issuerSerial = new IssuerSerial(I_ISSUERSERIAL);
		// Tags [0] and [1] mark the issuer serial and the digest part by tag number.
		issuerSerial.setTag(128, 0, 1, true);
		addComponent(issuerSerial);
		objectDigestInfo = new AlgorithmIdentifierSeq(I_OBJECTDIGESTINFO);
		objectDigestInfo.setTag(128, 1, 1, true);
		addComponent(objectDigestInfo);
	}

	/**
	 * @return the issuerSerial
	 */
	public IssuerSerial getIssuerSerial() {
		return issuerSerial;
	}
	
	/**
	 * @return the generalNames
	 */
	public GeneralNames getGeneralNames() {
		return generalNames;
	}

	/**
	 * @return the objectDigestInfo
	 */
	public AlgorithmIdentifierSeq getObjectDigestInfo() {
		return objectDigestInfo;
	}



	private GeneralNames generalNames;
	private IssuerSerial issuerSerial;
	private AlgorithmIdentifierSeq objectDigestInfo;
	
	private static final String I_GENERALNAMES = "GeneralNames";
	private static final String I_ISSUERSERIAL = "IssuerSerial";
	private static final String I_OBJECTDIGESTINFO = "ObjectDigestInfo";

	public IssuerSerialAndDigest(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}

/*
 * One entry of RecipientInfos, which decodes every member of its set or sequence into this class;
 * SignedAndEnvelopedData.populate builds and fills one per call, with version 0.
 */
package pkcs7;

import asn1.AlgorithmIdentifier;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * One recipient, encoded in this order: version, the issuer and serial of the recipient
 * certificate, the key encryption algorithm and the encrypted key.
 */
public class RecipientInfo extends SequenceType {
	private Version version;
	private IssuerAndSerialNumber issuerAndSerialNumber;
	private AlgorithmIdentifier keyEncryptionAlgorithm;
	private OctetStringType encryptedKey;		

	public RecipientInfo() {
		this.version = new Version("version");
		this.addComponent(this.version);
		// The inner identifiers here carry an m prefix, unlike the names used in SignerInfo.
		this.issuerAndSerialNumber = new IssuerAndSerialNumber("mIssuerAndSerialNumber");
		this.addComponent(this.issuerAndSerialNumber);
		this.keyEncryptionAlgorithm = new AlgorithmIdentifier(
				"mKeyEncryptionAlgorithmIdentifier");
		this.addComponent(this.keyEncryptionAlgorithm);
		// Raw bytes, stored by populate exactly as passed in; nothing in this class encrypts or
		// checks them.
		this.encryptedKey = new OctetStringType("mEncryptedKey");
		this.addComponent(this.encryptedKey);
	}

	public OctetStringType getEncryptedKey() {
		return (this.encryptedKey);
	}

	public IssuerAndSerialNumber getIssuerAndSerialNumber() {
		return (this.issuerAndSerialNumber);
	}

	public AlgorithmIdentifier getKeyEncryptionAlgorithm() {
		return (this.keyEncryptionAlgorithm);
	}

	public Version getVersion() {
		return (this.version);
	}
}

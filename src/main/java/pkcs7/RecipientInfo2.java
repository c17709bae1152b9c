package pkcs7;

import asn1.AlgorithmIdentifier;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * One recipient, encoded in this order: version, the issuer and serial of the recipient
 * certificate, the key encryption algorithm and the encrypted key.
 */
public class RecipientInfo2 extends SequenceType {
	private Version2 version;
	private IssuerAndSerialNumber2 issuerAndSerialNumber;
	private AlgorithmIdentifier keyEncryptionAlgorithm;
	private OctetStringType encryptedKey;		

	public RecipientInfo2() {
		this.version = new Version2("version");
		this.addComponent(this.version);
		this.issuerAndSerialNumber = new IssuerAndSerialNumber2("mIssuerAndSerialNumber");
		this.addComponent(this.issuerAndSerialNumber);
		this.keyEncryptionAlgorithm = new AlgorithmIdentifier(
				"mKeyEncryptionAlgorithmIdentifier");
		this.addComponent(this.keyEncryptionAlgorithm);
		this.encryptedKey = new OctetStringType("mEncryptedKey");
		this.addComponent(this.encryptedKey);
	}

	public OctetStringType getEncryptedKey() {
		return (this.encryptedKey);
	}

	public IssuerAndSerialNumber2 getIssuerAndSerialNumber() {
		return (this.issuerAndSerialNumber);
	}

	public AlgorithmIdentifier getKeyEncryptionAlgorithm() {
		return (this.keyEncryptionAlgorithm);
	}

	public Version2 getVersion() {
		return (this.version);
	}
}

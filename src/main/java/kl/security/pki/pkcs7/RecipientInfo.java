/*
 * ASN.1 SEQUENCE describing one recipient. Its components are version, issuer and serial number,
 * key-encryption algorithm and encrypted key, and the constructor adds them in that order, which
 * fixes their encoding order. Callers fill each piece through its getter, as
 * SignedAndEnvelopedData.setEncPrvKeyValue does.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;

public class RecipientInfo extends Sequence {
	private Version mVersion = new Version("version");
	private IssuerAndSerialNumber mIssuerAndSerialNumber;
	private AsymmetricKeyAlgorithmIdentifier mKeyEncryptionAlgorithmIdentifier;
	private OctetString mEncryptedKey;

	public RecipientInfo() {
		addComponent(mVersion);
		mIssuerAndSerialNumber = new IssuerAndSerialNumber(
				"mIssuerAndSerialNumber");
		addComponent(mIssuerAndSerialNumber);
		mKeyEncryptionAlgorithmIdentifier = new AsymmetricKeyAlgorithmIdentifier(
				"mKeyEncryptionAlgorithmIdentifier");
		addComponent(mKeyEncryptionAlgorithmIdentifier);
		mEncryptedKey = new OctetString("mEncryptedKey");
		addComponent(mEncryptedKey);
	}

	public OctetString getEncryptedKey() {
		return mEncryptedKey;
	}

	public IssuerAndSerialNumber getIssuerAndSerialNumber() {
		return mIssuerAndSerialNumber;
	}

	/**
	 * Hands back the asymmetric field typed as its AlgorithmIdentifier supertype, so callers see
	 * only base-class methods unless they cast.
	 */
	public AlgorithmIdentifier getKeyEncryptionAlgorithmIdentifier() {
		return mKeyEncryptionAlgorithmIdentifier;
	}

	public Version getVersion() {
		return mVersion;
	}

}

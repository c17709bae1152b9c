/*
 * ASN.1 SEQUENCE for one signer. In encoding order it holds version, issuer and serial number,
 * digest algorithm, authenticated attributes, digest-encryption algorithm, encrypted digest and
 * unauthenticated attributes. The two attribute sets are told apart by setTag second arguments 0
 * and 1. The authenticated attributes can be re-encoded separately for signing. They resolve
 * attribute value classes through the TypeMapper given to setAuthenticatedTypeMapper.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.EncodeException;
import kl.security.asn1.Sequence;
import kl.security.asn1.TypeMapper;

public class SignerInfo extends Sequence {
	private Version mVersion = new Version("version");
	private IssuerAndSerialNumber mIssuerAndSerialNumber;
	private DigestAlgorithmIdentifier mDigestAlgorithm;
	private Attributes mAuthenticatedAttributes;
	private DigestEncryptionAlgorithmIdentifier mDigestEncryptionAlgorithm;
	private EncryptedDigest mEncryptedDigest;
	private Attributes mUnauthenticatedAttributes;

	public SignerInfo() {
		addComponent(mVersion);
		mIssuerAndSerialNumber = new IssuerAndSerialNumber(
				"issuerAndSerialNumber");
		addComponent(mIssuerAndSerialNumber);
		mDigestAlgorithm = new DigestAlgorithmIdentifier("digestAlgorithm");
		addComponent(mDigestAlgorithm);
		mAuthenticatedAttributes = new Attributes("authenticatedAttributes");
		mAuthenticatedAttributes.setTag(128, 0, 1, true);
		addComponent(mAuthenticatedAttributes);
		mDigestEncryptionAlgorithm = new DigestEncryptionAlgorithmIdentifier(
				"digestEncryptionAlgorithm");
		addComponent(mDigestEncryptionAlgorithm);
		mEncryptedDigest = new EncryptedDigest("encryptedDigest");
		addComponent(mEncryptedDigest);
		mUnauthenticatedAttributes = new Attributes("unauthenticatedAttributes");
		mUnauthenticatedAttributes.setTag(128, 1, 1, true);
		addComponent(mUnauthenticatedAttributes);
	}

	public Attributes getAuthenticatedAttributes() {
		return mAuthenticatedAttributes;
	}

	public DigestAlgorithmIdentifier getDigestAlgorithm() {
		return mDigestAlgorithm;
	}

	public DigestEncryptionAlgorithmIdentifier getDigestEncryptionAlgorithm() {
		return mDigestEncryptionAlgorithm;
	}

	public EncryptedDigest getEncryptedDigest() {
		return mEncryptedDigest;
	}

	public IssuerAndSerialNumber getIssuerAndSerialNumber() {
		return mIssuerAndSerialNumber;
	}

	/**
	 * Copies each authenticated attribute into a fresh Attributes and encodes that. The result
	 * therefore lacks the setTag applied to mAuthenticatedAttributes. With no attributes it still
	 * returns the encoding of an empty Attributes.
	 */
	public byte[] getTobeSignedAuthenticatedAttributesEncoded()
			throws EncodeException {

		Attributes attributes = new Attributes();
		for (int i = 0; i < mAuthenticatedAttributes.getComponentCount(); ++i) {
			attributes.addComponent(mAuthenticatedAttributes.getComponent(i));
		}
		return attributes.encode();
	}

	public Attributes getUnauthenticatedAttributes() {
		return mUnauthenticatedAttributes;
	}

	public Version getVersion() {
		return mVersion;
	}

	/**
	 * Only the authenticated attributes get the mapper; the unauthenticated attributes are left
	 * untouched.
	 */
	public void setAuthenticatedTypeMapper(TypeMapper mapper) {
		mAuthenticatedAttributes.setTypeMapper(mapper);
	}

	public SignerInfo(String id) {
		this();
		setIdentifier(id);
	}

}

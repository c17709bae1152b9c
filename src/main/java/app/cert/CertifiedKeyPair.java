/*
 * Defines a certified key pair as three components, added in this order: a certificate block, an
 * encrypted private key and publication info. The constructor registers these after clearing the
 * component list. The inherited getCert always throws, so the private key is read through
 * getPrivateKeyOld.
 */
package app.cert;

import cmp.CertifiedKeyPairOld;
import cmp.EncryptedCertBlock;

import crmf.EncryptedValue;
import crmf.PkiPublicationInfo;

import pkcs7.SignedAndEnvelopedData;

public class CertifiedKeyPair extends CertifiedKeyPairOld {
	private EncryptedCertBlock certOrEncCert;
	private EncryptedValue privateKey;
	private PkiPublicationInfo publicationInfo;

	public CertifiedKeyPair() {
		clearComponents();
		certOrEncCert = new EncryptedCertBlock("certOrEncCert");
		addComponent(certOrEncCert);
		privateKey = new EncryptedValue("privateKey");
		// Uses the same setTag arguments as publicationInfo except the second, which is 0 here and
		// 1 there.
		privateKey.setTag(128, 0, 2, true);
		addComponent(privateKey);
		publicationInfo = new PkiPublicationInfo("publicationInfo");
		publicationInfo.setTag(128, 1, 2, true);
		addComponent(publicationInfo);
	}

	public CertifiedKeyPair(String paramString) {
		this();
		setIdentifier(paramString);
	}

	@Override
	public SignedAndEnvelopedData getCert() {
		// This always throws. Callers must use getPrivateKeyOld, which returns EncryptedValue,
		// not SignedAndEnvelopedData.
		throw new RuntimeException("在CertifiedKeyPair兼容类中，应该使用getPrivateKeyOld方法");
	}

	@Override
	public EncryptedCertBlock getCertOrEncCert() {
		return certOrEncCert;
	}

	@Override
	public PkiPublicationInfo getPublicationInfo() {
		return publicationInfo;
	}

	/**
	 * Returns the field set in the constructor, so it is never null.
	 */
	public EncryptedValue getPrivateKeyOld() {
		return privateKey;
	}
}

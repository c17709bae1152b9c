/*
 * ASN.1 SEQUENCE for signed data: version, digest algorithms, content info, certificates, CRLs and
 * signer infos, registered in that encoding order. The CRL and signer count and index accessors
 * delegate to the inner collections. setAuthenticatedTypeMapper forwards its mapper to the
 * SignerInfos, which passes it to each SignerInfo added after that call.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.Sequence;
import kl.security.asn1.TypeMapper;
import kl.security.pki.pem2.CertificateRevocationList;

public class SignedData extends Sequence {
	private Version mVersion = new Version("version");
	private DigestAlgorithmIdentifiers mDigestAlgorithms;
	private ContentInfo mContentInfo;
	private ExtendedCertificatesAndCertificates mCertificates;
	private CertificateRevocationLists mCrls;
	private SignerInfos mSignerInfos;

	public SignedData() {
		addComponent(mVersion);
		mDigestAlgorithms = new DigestAlgorithmIdentifiers("digestAlgorithms");
		addComponent(mDigestAlgorithms);
		mContentInfo = new ContentInfo("contentInfo");
		addComponent(mContentInfo);
		mCertificates = new ExtendedCertificatesAndCertificates("certificates");
		// The certificates and crls get second setTag arguments 0 and 1, the same values certSet
		// and crlSet use in SignedAndEnvelopedData.
		mCertificates.setTag(128, 0, 1, true);
		addComponent(mCertificates);
		mCrls = new CertificateRevocationLists("crls");
		mCrls.setTag(128, 1, 1, true);
		addComponent(mCrls);
		mSignerInfos = new SignerInfos("signerInfos");
		addComponent(mSignerInfos);
	}

	public void addCrl(CertificateRevocationList crl) {
		mCrls.addComponent(crl);
	}

	public ExtendedCertificatesAndCertificates getCertificates() {
		return mCertificates;
	}

	public ContentInfo getContentInfo() {
		return mContentInfo;
	}

	public CertificateRevocationList getCrl(int n) {
		return mCrls.getCrl(n);
	}

	public int getCrlCount() {
		return mCrls.getComponentCount();
	}

	public CertificateRevocationLists getCrls() {
		return mCrls;
	}

	public DigestAlgorithmIdentifiers getDigestAlgorithms() {
		return mDigestAlgorithms;
	}

	public int getSignerCount() {
		return mSignerInfos.getComponentCount();
	}

	public SignerInfo getSignerInfo(int n) {
		return mSignerInfos.getSignerInfo(n);
	}

	public SignerInfos getSignerInfos() {
		return mSignerInfos;
	}

	public Version getVersion() {
		return mVersion;
	}

	/**
	 * Only signer infos added after this call receive the mapper; entries already in mSignerInfos
	 * keep the one they were given when added.
	 */
	public void setAuthenticatedTypeMapper(TypeMapper mapper) {
		mSignerInfos.setAuthenticatedTypeMapper(mapper);
	}

	public SignedData(String id) {
		this();
		setIdentifier(id);
	}
}

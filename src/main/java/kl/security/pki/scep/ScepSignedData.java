/*
 * Models a SCEP signed-data structure as an ASN.1 SEQUENCE. The constructor registers its
 * components in encoding order: version, digest algorithms, an optional content info, certificates
 * tagged [0], CRLs tagged [1], and signer infos. The accessors return the live component objects,
 * so callers fill or read the structure through them. addCrl, getCrl and getSignerInfo delegate to
 * the CRL and signer-info collections.
 */
package kl.security.pki.scep;

import kl.security.asn1.EncodeException;
import kl.security.asn1.Sequence;
import kl.security.asn1.TypeMapper;
import kl.security.pki.pem2.CertificateRevocationList;
import kl.security.pki.pkcs7.CertificateRevocationLists;
import kl.security.pki.pkcs7.ContentInfo;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifiers;
import kl.security.pki.pkcs7.ExtendedCertificatesAndCertificates;
import kl.security.pki.pkcs7.SignerInfo;
import kl.security.pki.pkcs7.SignerInfos;
import kl.security.pki.pkcs7.Version;

public class ScepSignedData extends Sequence {
    private Version mVersion = new Version("version");

    private DigestAlgorithmIdentifiers mDigestAlgorithms;

    private ContentInfo mContentInfo;

    private ExtendedCertificatesAndCertificates mCertificates;

    private CertificateRevocationLists mCrls;

    private SignerInfos mSignerInfos;

    /**
     * The order of the addComponent calls fixes the field order in the encoded sequence, so
     * reordering these blocks changes the encoded output.
     */
    public ScepSignedData() {
        addComponent(mVersion);

        mDigestAlgorithms = new DigestAlgorithmIdentifiers(
                "DigestAlgorithmIdentifiers");
        addComponent(mDigestAlgorithms);

        mContentInfo = new ContentInfo("contentInfo");
        mContentInfo.setOptional(true);
        addComponent(mContentInfo);

        mCertificates = new ExtendedCertificatesAndCertificates("certificates") {
            // Builds the certificate collection's content octets by concatenating its components'
            // encodings in the order they were added.
            public byte[] makeContentsOctets() throws EncodeException {
                return catentateComponentEncodings(encodeComponents());
            }
        };
        // context-specific [0]
        mCertificates.setTag(128, 0,
                1, true);
        addComponent(mCertificates);

        mCrls = new CertificateRevocationLists("crls");
        // context-specific [1]
        mCrls.setTag(128, 1,
                1, true);
        addComponent(mCrls);

        mSignerInfos = new SignerInfos("signerInfos");
        addComponent(mSignerInfos);
    }

    public ScepSignedData(String identifier) {
        this();
        setIdentifier(identifier);
    }

    /**
     * Appends to the [1]-tagged CRL collection, so getCrlCount grows by one on each call.
     */
    public void addCrl(CertificateRevocationList crl) {
        mCrls.addComponent(crl);
    }

    public ExtendedCertificatesAndCertificates getCertificates() {
        return mCertificates;
    }

    public ContentInfo getContentInfo() {
        return mContentInfo;
    }

    public CertificateRevocationList getCrl(int index) {
        return mCrls.getCrl(index);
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

    public SignerInfo getSignerInfo(int index) {
        return mSignerInfos.getSignerInfo(index);
    }

    public SignerInfos getSignerInfos() {
        return mSignerInfos;
    }

    public Version getVersion() {
        return mVersion;
    }

    /**
     * Passes the mapper through to the signer-info collection; this object keeps no copy of it.
     */
    public void setAuthenticatedTypeMapper(TypeMapper typeMapper) {
        mSignerInfos.setAuthenticatedTypeMapper(typeMapper);
    }
}

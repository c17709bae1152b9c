/*
 * A key-pair structure holding the issued certificate or an encrypted certificate, an optional
 * tagged SignedAndEnvelopedData, and tagged publication info. toCertifiedKeyPairOld converts it
 * into a CertifiedKeyPair, unpacking the first recipient of the enveloped data into an
 * EncryptedValue.
 */
package cmp;

import crmf.EncryptedValue;
import crmf.PkiPublicationInfo;

import pkcs7.RecipientInfo;
import pkcs7.SignedAndEnvelopedData;

public class CertifiedKeyPairOld extends com.zentafen.security.asn1.SequenceType {
    private EncryptedCertBlock certOrEncCert;
    private SignedAndEnvelopedData cert;
    private PkiPublicationInfo publicationInfo;

    public CertifiedKeyPairOld() {
        super();
        certOrEncCert = new EncryptedCertBlock("certOrEncCert");
        addComponent(certOrEncCert);
        // The SignedAndEnvelopedData is built without an identifier; the tag set next is what
        // separates it from publicationInfo.
        cert = new SignedAndEnvelopedData();
        cert.setTag(0x80, 0, 2, true);
        addComponent(cert);
        publicationInfo = new PkiPublicationInfo("publicationInfo");
        publicationInfo.setTag(0x80, 1, 2, true);
        addComponent(publicationInfo);
    }

    public EncryptedCertBlock getCertOrEncCert() {
        return certOrEncCert;
    }

    public SignedAndEnvelopedData getCert() {
        return cert;
    }

    public PkiPublicationInfo getPublicationInfo() {
        return publicationInfo;
    }

    /**
     * Returns a CertifiedKeyPair despite the method name. certOrEncCert and publicationInfo are
     * always copied; privateKey stays at its default unless cert is set.
     */
    public CertifiedKeyPair toCertifiedKeyPairOld() {
        CertifiedKeyPair retval = new CertifiedKeyPair("CertifiedKeyPairOld");

        retval.getCertOrEncCert().copyFrom(certOrEncCert);
        retval.getPublicationInfo().copyFrom(publicationInfo);
        if (!(cert.isDefaultValue())) {
	
			/* Take the first recipient */
            RecipientInfo oldRecipientInfo = (RecipientInfo) cert.getRecipientInfos().getRecipientInfoSet().getComponent(0);
            EncryptedValue encKey = retval.getPrivateKey();

            encKey.getKeyAlg().copyFrom(oldRecipientInfo.getKeyEncryptionAlgorithm());

            encKey.getEncSymmKey().setValue(oldRecipientInfo.getEncryptedKey().getValue());
            // The whole content-encryption AlgorithmIdentifier is copied, parameters included.
            encKey.getSymmAlg().copyFrom(cert.getEncryptedContentInfo().getContentEncryptionAlgorithm());
            encKey.getEncValue().setValue(cert.getEncryptedContentInfo().getEncryptedContent().getValue());

        }
        return retval;
    }

    public CertifiedKeyPairOld(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}

package cmp;

import algorithm.AlgorithmOids;
import algorithm.OctetStringParams;

import asn1.AlgorithmIdentifier;
import asn1.DistinguishedName2;
import asn1.CertificateSerialNumber;

import crmf.EncryptedValue;
import crmf.PkiPublicationInfo;

import java.math.BigInteger;

import pkcs7.SignedAndEnvelopedData;

import security.oid.RsaOids;

/**
 * The current layout, with the private key as an EncryptedValue; toCertifiedKeyPair converts to
 * CertifiedKeyPairOld, which carries it as SignedAndEnvelopedData.
 */
public class CertifiedKeyPair extends com.zentafen.security.asn1.SequenceType {
    private EncryptedCertBlock certOrEncCert;
    private EncryptedValue privateKey;
    private PkiPublicationInfo publicationInfo;

    public CertifiedKeyPair() {
        super();
        clearComponents();
        certOrEncCert = new EncryptedCertBlock("certOrEncCert");
        addComponent(certOrEncCert);
        privateKey = new EncryptedValue("privateKey");
        privateKey.setTag(0x80, 0, 2, true);
        addComponent(privateKey);
        publicationInfo = new PkiPublicationInfo("publicationInfo");
        publicationInfo.setTag(0x80, 1, 2, true);
        addComponent(publicationInfo);
    }

    /* Signer name "CN=CA" and serial number 1 are fixed values.
     */
    private static SignedAndEnvelopedData buildCertTemplate(
            com.zentafen.security.asn1.ObjectIdentifier2 symmAlgOid,
            com.zentafen.security.asn1.ObjectIdentifier2 asymmAlgOid,
            com.zentafen.security.asn1.ObjectIdentifier2 digestAlgOid,
            byte[] iv,
            byte[] encryptedSymmKey,
            byte[] encryptedContent) {

        // Built the same way as CertResponse2.buildCertResponse: a null iv puts a Null named Null
        // into the content encryption parameters, and the digest and key encryption parameters
        // always get a fresh Null.
        SignedAndEnvelopedData certTemplate;

        certTemplate = new SignedAndEnvelopedData();
        DistinguishedName2 signerName = new DistinguishedName2();
        signerName.addDistinguishedName("CN=CA");
        CertificateSerialNumber certSerial = new CertificateSerialNumber();
        certSerial.setValue(BigInteger.valueOf(1));

        pkcs7.ContentEncryptionAlgorithm contentEncryptAlg = new pkcs7.ContentEncryptionAlgorithm();
        contentEncryptAlg.getAlgorithm().assignFrom(symmAlgOid);
        if (iv == null) {
            contentEncryptAlg.getParameters().setActual(new com.zentafen.security.asn1.Null("Null"));
        } else {

            com.zentafen.security.asn1.Asn1Object params1 = new OctetStringParams("iv");
            params1.setValue(iv);
            contentEncryptAlg.getParameters().setActual(params1);

        }

        pkcs7.DigestAlgorithm digestAlg = new pkcs7.DigestAlgorithm();
        digestAlg.getAlgorithm().assignFrom(digestAlgOid);
        digestAlg.getParameters().setActual(new com.zentafen.security.asn1.Null());

        AlgorithmIdentifier encryptedKeyAlg = new AlgorithmIdentifier();
        encryptedKeyAlg.getAlgorithm().assignFrom(asymmAlgOid);
        encryptedKeyAlg.getParameters().setActual(new com.zentafen.security.asn1.Null());

        certTemplate.populate(
                signerName,
                certSerial,
                encryptedKeyAlg,
                encryptedSymmKey,
                digestAlg,
                contentEncryptAlg,
                encryptedContent,
                AlgorithmOids.contentType);

        return certTemplate;
    }

    public EncryptedCertBlock getCertOrEncCert() {
        return certOrEncCert;
    }

    public EncryptedValue getPrivateKey() {
        return privateKey;
    }

    public PkiPublicationInfo getPublicationInfo() {
        return publicationInfo;
    }

    /**
     * Returns a CertifiedKeyPairOld, whatever the name says. A set privateKey is wrapped with a
     * SHA-1 digest OID and signer CN=CA with serial 1. Only the OIDs of its symmAlg and keyAlg and
     * the IV of its symmAlg carry over, so a round trip through toCertifiedKeyPairOld does not
     * bring back their other parameters.
     */
    public CertifiedKeyPairOld toCertifiedKeyPair() {
        CertifiedKeyPairOld retval = new CertifiedKeyPairOld("CertifiedKeyPair");
        retval.getCertOrEncCert().copyFrom(certOrEncCert);
        retval.getPublicationInfo().copyFrom(publicationInfo);
        if ((!(privateKey.isDefaultValue()))) {
            SignedAndEnvelopedData signedEnvelopedTemplate = null;
            signedEnvelopedTemplate = buildCertTemplate(
                    privateKey.getSymmAlg().getAlgorithm(),
                    privateKey.getKeyAlg().getAlgorithm(),
                    RsaOids.sha1,
                    privateKey.getSymmAlg().getParameters().getActual() instanceof OctetStringParams ? (byte[]) privateKey.getSymmAlg().getParameters().getValue() : null, // IV
                    ((byte[]) privateKey.getEncSymmKey().getValue()),
                    ((byte[]) privateKey.getEncValue().getValue()));
            retval.getCert().copyFrom(signedEnvelopedTemplate);
        }

        return retval;
    }

    public CertifiedKeyPair(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}

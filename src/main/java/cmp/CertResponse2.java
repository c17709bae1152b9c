/*
 * One certificate response entry: request id, status, an optional CertifiedKeyPairOld holding a
 * SignedAndEnvelopedData, and optional rspInfo. A class-wide version chooses the wire layout.
 * V1_0_X always reads and writes the older OldCertResponse layout, converting its encrypted value
 * to and from a SignedAndEnvelopedData. Any other version writes the current layout and, on read,
 * falls back to the old layout when decoding fails. setVersion changes every instance, so it must
 * be called before encoding or decoding.
 */
package cmp;

import algorithm.AlgorithmOids;
import algorithm.OctetStringParams;

import asn1.AlgorithmIdentifier;
import asn1.DistinguishedName2;
import asn1.CertificateSerialNumber;

import cert.OldCertResponse;

import java.math.BigInteger;

import pkcs7.RecipientInfo;
import pkcs7.RecipientInfos;

import protocol.ProtocolVersion;

import security.oid.RsaOids;

public class CertResponse2 extends com.zentafen.security.asn1.SequenceType {
    private com.zentafen.security.asn1.AsnInteger certReqId;
    private PkiStatusInfo status;
    private CertifiedKeyPairOld certifiedKeyPair;
    private com.zentafen.security.asn1.OctetStringType rspInfo;

    /**
     * Static, so one setting applies to all instances and threads at once; the default is V1_5_X,
     * the current layout.
     */
    private static ProtocolVersion version = ProtocolVersion.V1_5_X;

    /**
     * Components are added in encoding order; certifiedKeyPair and rspInfo may be absent.
     */
    public CertResponse2() {
        super();
        certReqId = new com.zentafen.security.asn1.AsnInteger("certReqId");
        addComponent(certReqId);
        status = new PkiStatusInfo("status");
        addComponent(status);
        certifiedKeyPair = new CertifiedKeyPairOld("certifiedKeyPair");
        certifiedKeyPair.setOptional(true);
        addComponent(certifiedKeyPair);
        rspInfo = new com.zentafen.security.asn1.OctetStringType("rspInfo");
        rspInfo.setOptional(true);
        addComponent(rspInfo);
    }

    /* Signer name "CN=CA" and serial number 1 are fixed values.
     */
    private static pkcs7.SignedAndEnvelopedData buildCertResponse(
            com.zentafen.security.asn1.ObjectIdentifier2 symmAlgOid,
            com.zentafen.security.asn1.ObjectIdentifier2 asymmAlgOid,
            com.zentafen.security.asn1.ObjectIdentifier2 digestAlgOid,
            byte[] iv,
            byte[] encryptedSymmKey,
            byte[] encryptedContent) {

        // A null iv puts a Null named Null into the content encryption parameters; otherwise the iv
        // goes in as OctetStringParams. Digest and key encryption parameters always get a fresh
        // Null.
        pkcs7.SignedAndEnvelopedData certResponse;

		/* Create and populate SignedAndEnvelopedData */
        certResponse = new pkcs7.SignedAndEnvelopedData();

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

        //digestAlg
        pkcs7.DigestAlgorithm digestAlg = new pkcs7.DigestAlgorithm();
        //param 1 oid, param 2 NULL
        digestAlg.getAlgorithm().assignFrom(digestAlgOid);
        digestAlg.getParameters().setActual(new com.zentafen.security.asn1.Null());

        AlgorithmIdentifier encryptedKeyAlg = new AlgorithmIdentifier();
        encryptedKeyAlg.getAlgorithm().assignFrom(asymmAlgOid);
        encryptedKeyAlg.getParameters().setActual(new com.zentafen.security.asn1.Null());

        // AlgorithmOids.contentType is always passed as the content type, whatever the inputs.
        certResponse.populate(
                signerName,
                certSerial,
                encryptedKeyAlg,
                encryptedSymmKey,
                digestAlg,
                contentEncryptAlg,
                encryptedContent,
                AlgorithmOids.contentType);

        return certResponse;
    }

    /**
     * Converts the old layout. A set encrypted value is rewrapped as SignedAndEnvelopedData with a
     * SHA-1 digest OID; only the OIDs of the old symmAlg and keyAlg and the IV of the symmAlg carry
     * over, not their other parameters.
     */
    private void copyFromOld(OldCertResponse oldCertResponse) {
        this.certReqId.copyFrom(oldCertResponse.getCertReqId());
        status.copyFrom(oldCertResponse.getStatus());

        // rspInfo and both key-pair parts are copied whether or not the old response sets them.
        rspInfo.copyFrom(oldCertResponse.getRspInfo());

        certifiedKeyPair.getCertOrEncCert().copyFrom(
                oldCertResponse.getCertifiedKeyPairOld().getCertOrEncCert());
        certifiedKeyPair.getPublicationInfo().copyFrom(
                oldCertResponse.getCertifiedKeyPairOld().getPublicationInfo());

        crmf.EncryptedValue encKey = oldCertResponse.getCertifiedKeyPairOld().getPrivateKey();
        // A default encrypted value means no private key was sent, so cert keeps its default
        // value.
        if (!encKey.isDefaultValue()) {
            pkcs7.SignedAndEnvelopedData certResponse = null;
            certResponse = buildCertResponse(
                    encKey.getSymmAlg().getAlgorithm(),
                    encKey.getKeyAlg().getAlgorithm(),
                    RsaOids.sha1,
                    encKey.getSymmAlg().getParameters().getActual() instanceof OctetStringParams ? (byte[]) encKey.getSymmAlg().getParameters().getValue() : null, // IV
                    ((byte[]) encKey.getEncSymmKey().getValue()),
                    ((byte[]) encKey.getEncValue().getValue()));
            certifiedKeyPair.getCert().copyFrom(certResponse);
        }
    }

    public static void setVersion(ProtocolVersion version) {
        CertResponse2.version = version;
    }

    public com.zentafen.security.asn1.AsnInteger getCertReqId() {
        return certReqId;
    }

    public CertifiedKeyPairOld getCertifiedKeyPair() {
        return certifiedKeyPair;
    }

    public com.zentafen.security.asn1.OctetStringType getRspInfo() {
        return rspInfo;
    }

    public PkiStatusInfo getStatus() {
        return status;
    }

    // Decodes in the current format only, without the old-format fallback
    public void decodeBase(com.zentafen.security.asn1.Asn1InputStream is) throws com.zentafen.security.asn1.Asn1Exception {
        super.decodeFrom(is);
    }

    @Override
    public void decodeFrom(com.zentafen.security.asn1.Asn1InputStream is) throws com.zentafen.security.asn1.Asn1Exception {

        // Decoding branches on the static version, not on the bytes, except for the fallback
        // below.
        switch (version) {
            case V1_0_X: {
                // With V1_0_X the old layout is read directly, and the current layout is never
                // tried.
                OldCertResponse oldCertResponse = new OldCertResponse("old.oldCertResponse");
                oldCertResponse.decodeFrom(is);

                copyFromOld(oldCertResponse);

                break;
            }
            default: {
                // The start position is saved so the fallback can reread this element from its
                // first byte.
                int startPosition = is.getPosition();
                try {
                    super.decodeFrom(is);
                } catch (com.zentafen.security.asn1.Asn1Exception e) {
                    // try again
                    byte[] buffer = is.getBuffer();
                    // The copy runs to the end of the buffer, so it can include elements after
                    // this one; the stream position is fixed afterwards from the re-encoded
                    // length.
                    int len = buffer.length - startPosition;
                    byte[] begOfOldCertResponseDerData = new byte[len];
                    System.arraycopy(buffer, startPosition, begOfOldCertResponseDerData, 0, len);

                    OldCertResponse oldCertResponse = new OldCertResponse("old.oldCertResponse");
                    oldCertResponse.decode(begOfOldCertResponseDerData);

                    byte[] oldCertResponseDerData = null;
                    try {
                        oldCertResponseDerData = oldCertResponse.encode();
                    } catch (com.zentafen.security.asn1.Asn1EncodeException ee) {
                    }
                    // Skips from wherever the failed decode stopped to just past the old element.
                    // For example, start 100, a 60-byte encoding and position 130 give a skip of
                    // 30, ending at 160. This relies on re-encoding giving the same length as the
                    // bytes read.
                    int bytesToSkip = startPosition + oldCertResponseDerData.length - is.getPosition();
                    is.skip(bytesToSkip);

                    copyFromOld(oldCertResponse);

                }
            }
        }
    }

    @Override
    public byte[] encode() throws com.zentafen.security.asn1.Asn1EncodeException {

        // Encoding also follows the static version, so one object may encode differently after
        // setVersion.
        switch (version) {
            case V1_0_X:
			/* Convert to the old response layout, moving the enveloped certificate
			 * back into an encrypted value
			 */
                OldCertResponse oldCertResponse = new OldCertResponse("old.oldCertResponse");

                oldCertResponse.getCertReqId().copyFrom(certReqId);
                oldCertResponse.getStatus().copyFrom(status);
                oldCertResponse.getRspInfo().copyFrom(rspInfo);

                oldCertResponse.getCertifiedKeyPairOld().getCertOrEncCert().copyFrom(certifiedKeyPair.getCertOrEncCert());
                oldCertResponse.getCertifiedKeyPairOld().getPublicationInfo().copyFrom(certifiedKeyPair.getPublicationInfo());

                // The encrypted value in the old layout is filled only when a
                // SignedAndEnvelopedData was set.
                if ((!(certifiedKeyPair.getCert().isDefaultValue()))) {
                    pkcs7.SignedAndEnvelopedData certResponse = certifiedKeyPair.getCert();
                    RecipientInfo oldRecipientInfo = null;
                    RecipientInfos recipientInfos = certResponse.getRecipientInfos();
                    // Takes the first recipient from the set form; if the set is empty, it takes
                    // the first from the sequence form.
                    if (recipientInfos.getRecipientInfoSet().getComponentCount() > 0) {
                        oldRecipientInfo = (RecipientInfo) recipientInfos.getRecipientInfoSet().getComponent(0);

                    } else {
                        oldRecipientInfo = (RecipientInfo) recipientInfos.getRecipientInfoSequence().getComponent(0);

                    }
                    // encKey belongs to oldCertResponse, so the calls below fill the old structure
                    // in place.
                    crmf.EncryptedValue encKey = oldCertResponse.getCertifiedKeyPairOld().getPrivateKey();
                    encKey.getKeyAlg().copyFrom(oldRecipientInfo.getKeyEncryptionAlgorithm());
                    encKey.getEncSymmKey().setValue(oldRecipientInfo.getEncryptedKey().getValue());
                    // The symmetric algorithm is copied only when its OID is set; the encrypted
                    // content is copied in both cases.
                    if (!certResponse.getEncryptedContentInfo().getContentEncryptionAlgorithm().getAlgorithm().isDefaultValue()) {
                        encKey.getSymmAlg().copyFrom(certResponse.getEncryptedContentInfo().getContentEncryptionAlgorithm());
                        encKey.getEncValue().setValue(certResponse.getEncryptedContentInfo().getEncryptedContent().getValue());

                    } else {
                        encKey.getEncValue().setValue(certResponse.getEncryptedContentInfo().getEncryptedContent().getValue());
                    }

                }
                return oldCertResponse.encode();

            default:
                byte[] body = super.encode();
                return body;
        }
    }

    public CertResponse2(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}

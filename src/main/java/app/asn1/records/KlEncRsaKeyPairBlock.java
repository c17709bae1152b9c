package app.asn1.records;

import java.util.Vector;
import algorithm.AlgorithmOids;
import algorithm.OctetStringParams;
import asn1.AlgorithmIdentifier;
import asn1.DistinguishedName2;
import asn1.RsaPublicKey;
import asn1.CertificateSerialNumber;
import com.zentafen.security.asn1.Asn1BinaryValue;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1InputStream;
import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import crmf.EncryptedValue;
import java.math.BigInteger;
import pkcs7.ContentEncryptionAlgorithm;
import pkcs7.DigestAlgorithm;
import pkcs7.RecipientInfo;
import pkcs7.SignedAndEnvelopedData;
import protocol.ProtocolVersion;
import security.oid.RsaOids;

/**
 * This class encapsulates an encrypted RSA key pair.
 */
public class KlEncRsaKeyPairBlock extends SequenceType {

    /** Format version used when decoding and encoding this block. **/
    private static ProtocolVersion version = ProtocolVersion.V1_5_X;

    /** @see #getRsaPublicKey() rsaPublicKey*/
    private RsaPublicKey rsaPublicKey = new RsaPublicKey("RSAPublicKey");

    /**
     * The enveloped key pair.
     *
     * @see #getEncryptedData()
     */
    private SignedAndEnvelopedData keyPairBlock;

    /** Instantiates an empty block. */
    public KlEncRsaKeyPairBlock() {
        // New-format layout: the RSA public key, followed by the enveloped key pair.
        super();
        addComponent(rsaPublicKey);
        keyPairBlock = new SignedAndEnvelopedData();
        addComponent(keyPairBlock);
    }

    /**
     * Wraps old-format encrypted values in a SignedAndEnvelopedData. The issuer "CN=CA" and
     * serial 1 are fixed. Only the algorithms, the encrypted key and the encrypted content come
     * from the caller.
     */
    private static SignedAndEnvelopedData buildCertTemplate(ObjectIdentifier2 algorithmOid,
                                                             ObjectIdentifier2 publicKeyAlgOid,
                                                             ObjectIdentifier2 digestAlgorithmOid,
                                                             byte[] iV, byte[] encryptedKey, byte[] encryptedData) {
        SignedAndEnvelopedData result = new SignedAndEnvelopedData();

        DistinguishedName2 issuer = new DistinguishedName2();
        issuer.addDistinguishedName("CN=CA");
        CertificateSerialNumber serialNumber = new CertificateSerialNumber();
        serialNumber.setValue(BigInteger.valueOf(1));

        ContentEncryptionAlgorithm contentEncryptionAlgorithm = new ContentEncryptionAlgorithm();
        contentEncryptionAlgorithm.getAlgorithm().assignFrom(algorithmOid);
        // A null IV gives NULL content-encryption parameters; otherwise the IV goes in as an octet
        // string named "iv". Digest and signature parameters are always NULL.
        if (iV == null) {
            contentEncryptionAlgorithm.getParameters().setActual(new Null("Null"));
        } else {
            Asn1BinaryValue parameter = new OctetStringParams("iv");
            parameter.setValue(iV);
            contentEncryptionAlgorithm.getParameters().setActual(parameter);
        }
        DigestAlgorithm digestAlgorithm = new DigestAlgorithm();
        digestAlgorithm.getAlgorithm().assignFrom(digestAlgorithmOid);
        digestAlgorithm.getParameters().setActual(new Null());

        AlgorithmIdentifier signatureAlgorithm = new AlgorithmIdentifier();
        signatureAlgorithm.getAlgorithm().assignFrom(publicKeyAlgOid);
        signatureAlgorithm.getParameters().setActual(new Null());

        result.populate(issuer, serialNumber, signatureAlgorithm, encryptedKey, digestAlgorithm,
                contentEncryptionAlgorithm,  encryptedData, AlgorithmOids.contentType);
        return result;
    }

    /**
     * The public key is always copied. The envelope is rebuilt only when the old value is set;
     * otherwise keyPairBlock is left as it was. Only the algorithm OIDs and the symmetric IV carry
     * over, other parameters become NULL, and the digest is always RsaOids.sha1.
     */
    private void applyOldKeyPair(KlEncryptedValueBlock oldKeyPair) {
        rsaPublicKey.copyFrom(oldKeyPair.getRsaPublicKey());
        if (!oldKeyPair.getEncValue().isDefaultValue()) {
            EncryptedValue value = oldKeyPair.getEncValue();
            SignedAndEnvelopedData envelopedData = buildCertTemplate(
                    value.getSymmAlg().getAlgorithm(), value.getKeyAlg().getAlgorithm(),
                    RsaOids.sha1, value.getSymmAlg().getParameters().getActual() instanceof OctetStringParams ? (byte[]) value.getSymmAlg().getParameters().getValue() : null, (byte[])value.getEncSymmKey().getValue(),
                    (byte[])value.getEncValue().getValue());
            keyPairBlock.copyFrom(envelopedData);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public static void setVersion(ProtocolVersion version) {
        // version is static, so this changes decoding and encoding for every instance at once.
        KlEncRsaKeyPairBlock.version = version;
    }

    /**
     * Returns the enveloped key pair.
     *
     * @return The enveloped key pair */
    public SignedAndEnvelopedData getEncryptedData() {
        return keyPairBlock;
    }

    /**
     * Returns the RSA public key component
     *
     * @return The RSA public key */
    public RsaPublicKey getRsaPublicKey() {
        return rsaPublicKey;
    }

    public KlEncryptedValueBlock toOldFormat() {
        KlEncryptedValueBlock r = new KlEncryptedValueBlock("KLEncRSAKeyPairOld");
        r.getRsaPublicKey().copyFrom(rsaPublicKey);
        // If the envelope is still at its default, encValue in the result also stays at its
        // default.
        if (!keyPairBlock.isDefaultValue()) {
            // Only the first recipient info is used; any further recipients are dropped.
            RecipientInfo recipientInfo2 = (RecipientInfo)keyPairBlock.getRecipientInfos().
                    getRecipientInfoSet().getComponent(0);
            EncryptedValue value = r.getEncValue();
            // Algorithms are copied whole here, parameters included, unlike the reverse conversion
            // in applyOldKeyPair.
            value.getKeyAlg().copyFrom(recipientInfo2.getKeyEncryptionAlgorithm());
            value.getEncSymmKey().setValue(recipientInfo2.getEncryptedKey().getValue());
            value.getSymmAlg().copyFrom(keyPairBlock.getEncryptedContentInfo().getContentEncryptionAlgorithm());
            value.getEncValue().setValue(keyPairBlock.getEncryptedContentInfo().getEncryptedContent().getValue());
        }
        return r;
    }

    @Override
    public void decodeFrom(Asn1InputStream istream) throws Asn1Exception {
        // V1_0_X reads only the old layout and converts it. Every other version tries the new
        // layout first.
        switch (version) {
            case V1_0_X:
            {
                KlEncryptedValueBlock r = new KlEncryptedValueBlock("KLEncRSAKeyPairOld");
                r.decodeFrom(istream);
                applyOldKeyPair(r);
                break;
            }
            default:
                int oldPosition = istream.getPosition();
                try {
                    super.decodeFrom(istream);
                } catch (Asn1Exception ex) {
                    // fall back to the old format and skip the bytes it occupies
                    byte[] sourceBuffer = istream.getBuffer();
                    // The old block is decoded from a copy running from the block start to the
                    // buffer end, because the failed attempt may have moved the stream.
                    byte[] temp = new byte[sourceBuffer.length - oldPosition];
                    System.arraycopy(sourceBuffer, oldPosition, temp, 0, temp.length);
                    KlEncryptedValueBlock r = new KlEncryptedValueBlock("KLEncRSAKeyPairOld");
                    r.decode(temp);
                    byte[] buf = null;
                    try {
                        // Re-encoding gives the number of bytes the old block occupied. This
                        // assumes the re-encoded length equals the length that was read.
                        buf = r.encode();
                    } catch (Asn1EncodeException ignored) {
                    }
                    // Skips relative to wherever the failed attempt stopped. For example, a
                    // 50-byte block at 10 with the failed read stopped at 14 skips 46, ending at
                    // 60.
                    istream.skip(oldPosition + buf.length - istream.getPosition());
                    applyOldKeyPair(r);
                }
        }
    }

    @Override
    public byte[] encodeContent() throws Asn1EncodeException {
        switch (version) {
            case V1_0_X:
                // V1_0_X writes the old layout, converting the current content first.
                return toOldFormat().encodeContent();
            default:
                Vector contents = encodeComponents();
                return concatenate(contents);
        }
    }

    /** Instantiates an empty block with the supplied tag field name. */
    @SuppressWarnings("UnusedDeclaration")
    public KlEncRsaKeyPairBlock(String tagName) {
        this();
        setIdentifier(tagName);
    }
}

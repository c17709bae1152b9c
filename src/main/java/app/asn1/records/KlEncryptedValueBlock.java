/*
 * Holds the older key-pair layout: an RSA public key followed by a CRMF EncryptedValue.
 * toCertifiedKeyPair rebuilds that content as a KlEncRsaKeyPairBlock whose SignedAndEnvelopedData
 * is made by buildCertTemplate. KlEncRsaKeyPairBlock.toOldFormat goes the other way, so the two
 * classes convert in both directions. KlEncRsaKeyPairBlock also decodes through this class when
 * its version is V1_0_X, or when decoding its newer layout throws.
 */
package app.asn1.records;

import java.util.Vector;
import algorithm.AlgorithmOids;
import algorithm.OctetStringParams;
import asn1.RsaPublicKey;
import asn1.DistinguishedName2;
import asn1.CertificateSerialNumber;
import asn1.AlgorithmIdentifier;
import com.zentafen.security.asn1.Asn1BinaryValue;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;
import crmf.EncryptedValue;
import java.math.BigInteger;
import pkcs7.ContentEncryptionAlgorithm;
import pkcs7.DigestAlgorithm;
import pkcs7.SignedAndEnvelopedData;
import security.oid.RsaOids;

/**
 * <blockquote><pre>
 * KLEncryptedValueBlock  ::= SEQUENCE
 * {
 *      RSAPublicKey        RsaPublicKey,
 *      KLEncryptedValue    EncryptedValue
 * }
 * </pre></blockquote>
 *
 */
public class KlEncryptedValueBlock extends SequenceType {

    /** @see #getRsaPublicKey() rsaPublicKey*/
    private RsaPublicKey rsaPublicKey = new RsaPublicKey("RSAPublicKey");

    /**
     * @see #getEncValue()
     */
    private EncryptedValue encValue;

    /** Instantiates an empty block. */
    public KlEncryptedValueBlock() {
        super();
        addComponent(rsaPublicKey);
        encValue = new EncryptedValue("KLEncryptedValue");
        addComponent(encValue);
    }

    /**
     * Fills a SignedAndEnvelopedData with a fixed issuer of CN=CA and serial number 1, so only the
     * algorithm OIDs, the optional IV and the two encrypted byte arrays differ between calls.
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
        // A null iV makes the content-encryption parameters an ASN.1 NULL. Otherwise the IV bytes
        // go in as an octet-string parameter; for example, a 16-byte IV becomes a 16-byte octet
        // string.
        if (iV == null) {
            contentEncryptionAlgorithm.getParameters().setActual(new Null("Null"));
        } else {
            Asn1BinaryValue parameter = new OctetStringParams("iv");
            parameter.setValue(iV);
            contentEncryptionAlgorithm.getParameters().setActual(parameter);
        }
        DigestAlgorithm digestAlgorithm = new DigestAlgorithm();
        digestAlgorithm.getAlgorithm().assignFrom(digestAlgorithmOid);
        // The digest and signature algorithms always carry NULL parameters, whatever parameters
        // the source algorithm identifiers held.
        digestAlgorithm.getParameters().setActual(new Null());

        AlgorithmIdentifier signatureAlgorithm = new AlgorithmIdentifier();
        signatureAlgorithm.getAlgorithm().assignFrom(publicKeyAlgOid);
        signatureAlgorithm.getParameters().setActual(new Null());

        result.populate(issuer, serialNumber, signatureAlgorithm, encryptedKey, digestAlgorithm,
                contentEncryptionAlgorithm,  encryptedData, AlgorithmOids.contentType);
        return result;
    }

    public EncryptedValue getEncValue() {
        return encValue;
    }

    public RsaPublicKey getRsaPublicKey() {
        return rsaPublicKey;
    }

    public KlEncRsaKeyPairBlock toCertifiedKeyPair() {
        // Converts to the new layout under the identifier "CertifiedKeyPair". The public key is
        // always copied. The envelope is built only when encValue is set, keeping only the
        // algorithm OIDs and the symmetric IV, with RsaOids.sha1 as the digest.
        KlEncRsaKeyPairBlock result = new KlEncRsaKeyPairBlock("CertifiedKeyPair");
        result.getRsaPublicKey().copyFrom(rsaPublicKey);
        // An EncryptedValue still at its default leaves the result's envelope at its own default.
        // toOldFormat makes the same check on the envelope, so an empty value stays empty through
        // a round trip.
        if (!getEncValue().isDefaultValue()) {
            EncryptedValue value = getEncValue();
            // The IV is passed only when the symmetric parameters hold OctetStringParams. Any
            // other parameter, such as NULL, becomes a null iV and so a NULL parameter in the
            // rebuilt envelope.
            SignedAndEnvelopedData envelopedData = buildCertTemplate(
                    value.getSymmAlg().getAlgorithm(), value.getKeyAlg().getAlgorithm(),
                    RsaOids.sha1, value.getSymmAlg().getParameters().getActual() instanceof OctetStringParams ? (byte[]) value.getSymmAlg().getParameters().getValue() : null, (byte[])value.getEncSymmKey().getValue(),
                    (byte[])value.getEncValue().getValue());
            result.getEncryptedData().copyFrom(envelopedData);
        }
        return result;
    }

    /**
     * Encodes the components in order, public key then encrypted value, and joins the bytes.
     * KlEncRsaKeyPairBlock reaches this through toOldFormat when it writes the old format.
     */
    @Override
    public byte[] encodeContent() throws Asn1EncodeException {
        Vector contents = encodeComponents();
        return concatenate(contents);
    }

    /** Instantiates an empty block with the supplied tag field name. */
    @SuppressWarnings("UnusedDeclaration")
    public KlEncryptedValueBlock(String tagName) {
        // Runs the empty constructor so both components exist before the element is renamed to
        // tagName.
        this();
        setIdentifier(tagName);
    }
}

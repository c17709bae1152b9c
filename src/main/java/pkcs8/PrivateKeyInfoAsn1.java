/*
 * Describes an unencrypted private key, so one component list serves both decoding and encoding.
 * The three required fields are added first and the attributes set last.
 */
package pkcs8;

import com.zentafen.security.asn1.Asn1TypedSetOf;
import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import asn1.AlgorithmIdentifier;

/**
 * PrivateKeyInfo ::= SEQUENCE { version INTEGER, privateKeyAlgorithm AlgorithmIdentifier,
 * privateKey OCTET STRING, attributes [0] IMPLICIT SET OF Attribute OPTIONAL }
 */
public class PrivateKeyInfoAsn1 extends SequenceType {
    private AsnInteger version = new AsnInteger("version");
    private AlgorithmIdentifier privateKeyAlgorithm = new AlgorithmIdentifier("privateKeyAlgorithm");
    /**
     * Holds the key's algorithm-specific encoding as opaque bytes.
     */
    private OctetStringType privateKey = new OctetStringType("privateKey");
    private Asn1TypedSetOf attributes = new Asn1TypedSetOf("attributes");

    public PrivateKeyInfoAsn1() {
        addComponent(version);
        addComponent(privateKeyAlgorithm);
        addComponent(privateKey);
        // Each attribute is kept as Asn1Any, so no attribute-specific type is decoded.
        attributes.setComponentClass(Asn1Any.class);
        attributes.setTag(128, 0, 1, false);
        // Optional, so an encoding with no [0] element after privateKey still matches.
        attributes.setOptional(true);
        addComponent(attributes);
    }

    public PrivateKeyInfoAsn1(String identifier) {
        this();
        setIdentifier(identifier);
    }

    public AsnInteger getVersion() {
        return version;
    }

    public AlgorithmIdentifier getPrivateKeyAlgorithm() {
        return privateKeyAlgorithm;
    }

    public OctetStringType getPrivateKey() {
        return privateKey;
    }

    public Asn1TypedSetOf getAttributes() {
        return attributes;
    }
}

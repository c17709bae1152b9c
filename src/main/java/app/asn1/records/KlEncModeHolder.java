/*
 * Groups a tagged RSA public key with an algorithm identifier, in the order shown in the class
 * comment. CertKeyRecord uses it for its context-tagged encryption mode field.
 */
package app.asn1.records;

import asn1.AlgorithmIdentifier;
import com.zentafen.security.asn1.SequenceType;

/**
 * <blockquote><pre>
 * KlEncModeHolder ::= SEQUENCE
 * {
 *      KLEncKey                RsaPublicKeyTagged,
 *      AlgorithmIdentifier     AlgorithmIdentifier
 * }
 * </pre></blockquote>
 */
public class KlEncModeHolder extends SequenceType {

    /** @see #getEncKey() encKey*/
    private RsaPublicKeyTagged encKey = new RsaPublicKeyTagged("KLEncKey");

    /** @see #getAlgorithmId() algorithmId*/
    private AlgorithmIdentifier algorithmId;

    public KlEncModeHolder() {
        super();
        addComponent(encKey);
        algorithmId = new AlgorithmIdentifier("AlgorithmIdentifier");
        addComponent(algorithmId);
    }

    public RsaPublicKeyTagged getEncKey() {
        return encKey;
    }

    public AlgorithmIdentifier getAlgorithmId() {
        return algorithmId;
    }

    /**
     * Delegates to the empty constructor, so the key comes before the algorithm identifier, then
     * renames the element to tagName.
     */
    @SuppressWarnings("UnusedDeclaration")
    public KlEncModeHolder(String tagName) {
        this();
        setIdentifier(tagName);
    }
}

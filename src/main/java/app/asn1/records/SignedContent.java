/*
 * Holds an octet-string content, an octet-string signature and a subject public key info, in that
 * order, as one ASN.1 sequence.
 */
package app.asn1.records;

import asn1.SubjectPublicKeyInfo;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

public class SignedContent extends SequenceType {

    /** @see #getContent() content*/
    private OctetStringType content = new OctetStringType("content");

    /** @see #getSign() sign*/
    private OctetStringType sign;

    /** @see #getPublicKey() publicKey*/
    private SubjectPublicKeyInfo publicKey;

    public SignedContent() {
        super();
        addComponent(content);
        sign = new OctetStringType("sign");
        addComponent(sign);
        publicKey = new SubjectPublicKeyInfo("publicKey");
        addComponent(publicKey);
    }

    public OctetStringType getContent() {
        return content;
    }

    public SubjectPublicKeyInfo getPublicKey() {
        return publicKey;
    }

    public OctetStringType getSign() {
        return sign;
    }

    /**
     * Runs the empty constructor, so all three fields exist in encoding order before the element
     * is renamed to tagName.
     */
    public SignedContent(String tagName) {
        this();
        setIdentifier(tagName);
    }
}

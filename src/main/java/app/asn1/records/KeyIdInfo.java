package app.asn1.records;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.PrintableStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * Structure that holds a key identifier, its bitlength and a comment.
 */
public class KeyIdInfo extends SequenceType {

    /** @see #getKeyId() keyId*/
    private OctetStringType keyId = new OctetStringType("keyId");

    /** @see #getBitNum() bitNum */
    private AsnInteger bitNum;

    /** @see #getComment() comment*/
    private PrintableStringType comment;

    /** Instantiates an empty block. */
    @SuppressWarnings("UnusedDeclaration")
    public KeyIdInfo() {
        // Field order is keyId, bitNum, comment. keyId is created at its declaration, so it exists
        // before this constructor runs. The other two are created here.
        super();
        addComponent(keyId);
        bitNum = new AsnInteger("bitNum");
        addComponent(bitNum);
        comment = new PrintableStringType("comment");
        addComponent(comment);
    }

    /**
     * A static method that returns the OID's value.
     * @return The key Id/bitlength block's OID.
     */
    public static ObjectIdentifier2 keyInfoOid() {
        // Returns a new instance on every call. OidRegistry keeps its own separate instance under
        // this OID.
        ObjectIdentifier2 ret = new ObjectIdentifier2();
        ret.setDotted("2.16.156.1.11000.4.4");
        return ret;
    }

    /**
     * The bitlength of the key.
     *
     * @return The key bitlength. */
    public AsnInteger getBitNum() {
        return bitNum;
    }

    /**
     * Returns the 'comment' value
     *
     * @return The comment */
    public PrintableStringType getComment() {
        return comment;
    }

    /**
     * Returns the key identifier
     *
     * @return The key identifier */
    public OctetStringType getKeyId() {
        return keyId;
    }

    /** Instantiates an empty block with the supplied tag field name. */
    @SuppressWarnings("UnusedDeclaration")
    public KeyIdInfo(String tagName) {
        // this() runs first so that all three components exist before the identifier is set.
        this();
        setIdentifier(tagName);
    }
}

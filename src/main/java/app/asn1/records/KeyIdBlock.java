package app.asn1.records;

import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * Structure that contains a key identifier value.
 */
public class KeyIdBlock extends SequenceType {

    /** @see #getKeyId() keyId*/
    private OctetStringType keyId = new OctetStringType("keyId");

    /** Instantiates an empty block. */
    @SuppressWarnings("UnusedDeclaration")
    public KeyIdBlock() {
        // keyId is the only component. The default constructor leaves the identifier unset; only
        // the tagName constructor sets it.
        super();
        addComponent(keyId);
    }

    /**
     * A static method that returns the OID's value.
     * @return The key identifier block OID.
     */
    public static ObjectIdentifier2 keyIdOid() {
        // Returns a new instance on every call, so callers can modify it freely.
        ObjectIdentifier2 ret = new ObjectIdentifier2();
        ret.setDotted("2.16.156.1.11000.4.3");
        return ret;
    }

    /**
     * Returns the key identifier value.
     *
     * @return The key identifier */
    public OctetStringType getKeyId() {
        return keyId;
    }

    /** Instantiates an empty block with the supplied tag field name. */
    @SuppressWarnings("UnusedDeclaration")
    public KeyIdBlock(String tagName) {
        this();
        setIdentifier(tagName);
    }
}

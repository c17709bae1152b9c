/*
 * A sequence of an object identifier for the key type followed by the key bits; KeyData offers it
 * as one of its three ways to supply a key.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.ObjectIdentifier2;

public class SymmetricKey extends SequenceType
{
    /**
     * Fields are private, so callers reach them only through the getters, which return the held
     * component objects themselves.
     */
    private ObjectIdentifier2 typeId;
    private BitString keyValue;

    public SymmetricKey()
    {
        typeId = new ObjectIdentifier2("typeId");
        addComponent(typeId);
        keyValue = new BitString("keyValue");
        addComponent(keyValue);
    }

    public BitString getKeyValue()
    {
        return keyValue;
    }

    public ObjectIdentifier2 getTypeId()
    {
        return typeId;
    }

    public SymmetricKey(String s)
    {
        this();
        setIdentifier(s);
    }
}

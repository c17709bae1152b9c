/*
 * A choice of how a key is given: an integer index, a raw bit string, or a SymmetricKey sequence
 * with a type id. No tags are set here, so the three alternatives are told apart by their
 * differing universal types alone.
 */
package kms.protocol;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.Choice;

public class KeyData extends Choice
{
    private AsnInteger keyIndex;
    private BitString keyValue;
    private SymmetricKey symKey;

    public KeyData()
    {
        keyIndex = new AsnInteger("keyIndex");
        addComponent(keyIndex);
        keyValue = new BitString("keyValue");
        addComponent(keyValue);
        symKey = new SymmetricKey("symKey");
        addComponent(symKey);
    }

    public AsnInteger getKeyIndex()
    {
        return keyIndex;
    }

    public BitString getKeyValue()
    {
        return keyValue;
    }

    public SymmetricKey getSymKey()
    {
        return symKey;
    }

    public KeyData(String s)
    {
        this();
        setIdentifier(s);
    }
}

package kms.protocol;

import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.BitString2;
import com.zentafen.security.asn1.Choice2;

/**
 * Key reference used by the sign, verify, encrypt, decrypt and hash requests. keyIndex, keyValue
 * and symKey are private and reachable only through the getters.
 */
public class KeyData extends Choice2
{
    private AsnInteger2 keyIndex;
    private BitString2 keyValue;
    private SymmetricKey symKey;

    public KeyData()
    {
        keyIndex = new AsnInteger2("keyIndex");
        addComponent(keyIndex);
        keyValue = new BitString2("keyValue");
        addComponent(keyValue);
        symKey = new SymmetricKey("symKey");
        addComponent(symKey);
    }

    public AsnInteger2 getKeyIndex()
    {
        return keyIndex;
    }

    public BitString2 getKeyValue()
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

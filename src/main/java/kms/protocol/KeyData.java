package kms.protocol;

import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.n_2;
import com.zentafen.security.asn1.o_2;

/**
 * Key reference used by the sign, verify, encrypt, decrypt and hash requests. keyIndex, keyValue
 * and symKey are private and reachable only through the getters.
 */
public class KeyData extends o_2
{
    private k_2 keyIndex;
    private n_2 keyValue;
    private SymmetricKey symKey;

    public KeyData()
    {
        keyIndex = new k_2("keyIndex");
        I(keyIndex);
        keyValue = new n_2("keyValue");
        I(keyValue);
        symKey = new SymmetricKey("symKey");
        I(symKey);
    }

    public k_2 getKeyIndex()
    {
        return keyIndex;
    }

    public n_2 getKeyValue()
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

package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.n_2;
import com.zentafen.security.asn1.z_2;

/**
 * Nested inside KeyData as symKey; typeId and keyValue are private and reachable only through the
 * getters.
 */
public class SymmetricKey extends c0_2
{
    private z_2 typeId;
    private n_2 keyValue;

    public SymmetricKey()
    {
        typeId = new z_2("typeId");
        I(typeId);
        keyValue = new n_2("keyValue");
        I(keyValue);
    }

    public n_2 getKeyValue()
    {
        return keyValue;
    }

    public z_2 getTypeId()
    {
        return typeId;
    }

    public SymmetricKey(String s)
    {
        this();
        setIdentifier(s);
    }
}

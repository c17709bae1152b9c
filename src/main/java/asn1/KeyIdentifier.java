package asn1;

import com.zentafen.security.asn1.OctetStringType;

/**
 * KeyIdentifier ::= OCTET STRING
 */
public class KeyIdentifier extends OctetStringType
{

    /**
     * Used as the [0] keyIdentifier of AuthorityKeyIdentifier; adds no behaviour.
     */
    public KeyIdentifier()
    {
    }

    public KeyIdentifier(String id)
    {
        this();
        setIdentifier(id);
    }
}

package asn1;

/**
 * INTEGER type that adds nothing to AsnInteger2.
 */
public class IntegerValue extends com.zentafen.security.asn1.AsnInteger2
{
    public IntegerValue()
    {
        super();
    }
}

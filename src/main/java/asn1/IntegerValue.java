package asn1;

/**
 * INTEGER type that adds nothing to AsnInteger.
 */
public class IntegerValue extends com.zentafen.security.asn1.AsnInteger
{
    public IntegerValue()
    {
        super();
    }
}

package asn1;

/**
 * INTEGER type whose only addition is the identifier-setting constructor.
 */
public class SerialNumber2 extends com.zentafen.security.asn1.AsnInteger2
{
    public SerialNumber2()
    {
        super();
    }
    
    public SerialNumber2(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}

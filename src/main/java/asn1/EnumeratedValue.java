package asn1;

/**
 * Built directly on AsnInteger; this class sets no tag of its own.
 */
public class EnumeratedValue extends com.zentafen.security.asn1.AsnInteger
{
    public EnumeratedValue()
    {
        super();
    }
    public EnumeratedValue(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}

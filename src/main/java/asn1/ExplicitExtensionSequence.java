package asn1;

/**
 * SEQUENCE OF AttributeTypeAndValue2 that needs at least one element.
 */
public class ExplicitExtensionSequence extends com.zentafen.security.asn1.Asn1TypedSequenceOf
{
    public ExplicitExtensionSequence()
    {
        super();
        setComponentClass(AttributeTypeAndValue2.class);
        setMinCount(1);
    }
    public ExplicitExtensionSequence(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}

package asn1;

/**
 * SEQUENCE OF AttributeTypeAndValues that needs at least one element.
 */
public class ExplicitExtensionSequence extends com.zentafen.security.asn1.Asn1TypedSequenceOf
{
    public ExplicitExtensionSequence()
    {
        super();
        setComponentClass(AttributeTypeAndValues.class);
        setMinCount(1);
    }
    public ExplicitExtensionSequence(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}

package asn1;

/**
 * SEQUENCE OF DistributionPoint that needs at least one element.
 */
public class ExplicitSequence extends com.zentafen.security.asn1.Asn1TypedSequenceOf
{
    public ExplicitSequence()
    {
        super();
        setComponentClass(DistributionPoint.class);
        setMinCount(1);
    }
    
    public ExplicitSequence(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}

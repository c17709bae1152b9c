package asn1;

/**
 * SEQUENCE OF PolicyInformation that needs at least one element.
 */
public class PolicyInformationSequence extends com.zentafen.security.asn1.Asn1TypedSequenceOf
{
    public PolicyInformationSequence()
    {
        super();
        setComponentClass(PolicyInformation.class);
        setMinCount(1);
    }
    
    public PolicyInformationSequence(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }
}

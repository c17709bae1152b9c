/*
 * A generic signed structure: a sequence of a wrapped value, an algorithm identifier and a
 * signature bit string. The constructor reserves slot 0 with null. setWrappedValue both remembers
 * the value and places it in that slot, and subclasses such as Certificate2 call it from their
 * constructors.
 */
package asn1;

public class SignatureAlgorithmAndValue extends com.zentafen.security.asn1.SequenceType
{
    private com.zentafen.security.asn1.Asn1Element wrappedValue = null;
    
    private AlgorithmIdentifier algorithmIdentifier;
    private com.zentafen.security.asn1.BitString signature;

 
    public SignatureAlgorithmAndValue()
    {
        super();
        // The null placeholder keeps slot 0 for the wrapped value, so the algorithm identifier and
        // signature sit at positions 1 and 2.
        addComponent(null);
        
        algorithmIdentifier = new AlgorithmIdentifier("algorithmIdentifier");
        addComponent(algorithmIdentifier);
        
        signature = new com.zentafen.security.asn1.BitString("signature");
        addComponent(signature);
    }

    
    public AlgorithmIdentifier getAlgorithmIdentifier()
    {
        return algorithmIdentifier;
    }
    
    public com.zentafen.security.asn1.BitString getSignature()
    {
        return signature;
    }

    public com.zentafen.security.asn1.Asn1Element getWrappedValue()
    {
        return wrappedValue;
    }
    
    public void setAlgorithm(com.zentafen.security.asn1.ObjectIdentifier2 identifier, com.zentafen.security.asn1.Asn1Element parameters)
    {
        algorithmIdentifier.getAlgorithm().copyFrom(identifier);
        // parameters goes to setActual as given, null included.
        algorithmIdentifier.getParameters().setActual(parameters);
    }

    public void setWrappedValue(com.zentafen.security.asn1.Asn1Element wrappedValue)
    {
        // Both the field and slot 0 are updated, which keeps getWrappedValue in step with the
        // component that is encoded.
        this.wrappedValue = wrappedValue;

        setComponent(wrappedValue, 0);
    }

    public SignatureAlgorithmAndValue(String elementIdentifier)
    {
        this();
        setIdentifier(elementIdentifier);
    }

    public SignatureAlgorithmAndValue(com.zentafen.security.asn1.Asn1Element wrappedValue)
    {
        this();
        setWrappedValue(wrappedValue);
    }

    public SignatureAlgorithmAndValue(com.zentafen.security.asn1.Asn1Element wrappedValue, String elementIdentifier)
    {
        this(wrappedValue);
        setIdentifier(elementIdentifier);
    }
}

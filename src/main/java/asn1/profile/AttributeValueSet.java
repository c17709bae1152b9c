package asn1.profile;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

import asn1.AttributeTypeAndValues;

/**
 * Sequence of AttributeTypeAndValue elements.
 */
public class AttributeValueSet extends Asn1TypedSequenceOf
{

    /**
     * The default constructor of AttributeValueSet
     */
    public AttributeValueSet()
    {
        // Elements are AttributeTypeAndValues. No minimum count is set here, unlike the other
        // SEQUENCE OF types in this package.
        setComponentClass(AttributeTypeAndValues.class);
    }//end of constructor

    /**
     * constructor of identifier, forwards to default constructor and sets
     * identifier of result object.
     *
     * @param pstrIdentifier the identifier to be applied
     */
    public AttributeValueSet(String pstrIdentifier)
    {
        this();
        setIdentifier(pstrIdentifier);
    }//end of constructor

}//end of class

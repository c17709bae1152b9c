/*
 * Declares a sequence-of whose elements are AccessDescription values and which needs at least one
 * element.
 */
package asn1;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class AttributeSequence extends Asn1TypedSequenceOf
{
    public AttributeSequence()
    {
        setComponentClass(AccessDescription.class);
        setMinCount(1);
    }
    
    public AttributeSequence(String ident)
    {
        this();
        setIdentifier(ident);
    }
}

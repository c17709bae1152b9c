package asn1;

import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * Object identifier used as the type half of an AttributeTypeAndValue.
 */
public class AttributeType extends ObjectIdentifier2 {
 
    public AttributeType() {
    }
    
    public AttributeType(String ident)
    {
        this();
        setIdentifier(ident);
    }

}

package asn1;

import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * Object identifier used as the type half of an AttributeTypeAndValue.
 */
public class AttributeType2 extends ObjectIdentifier2 {
 
    public AttributeType2() {
    }
    
    public AttributeType2(String ident)
    {
        this();
        setIdentifier(ident);
    }

}

package pkcs9;

import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1TypedSequenceOf;

/**
 * SMIMECapabilities attribute value: a SEQUENCE OF capabilities, each kept as it was encoded.
 */
public class AttributeValue extends Asn1TypedSequenceOf {

    public AttributeValue() {
        super();
        setComponentClass(Asn1Any.class);
    }

    public AttributeValue(String identifier) {
        this();
        setIdentifier(identifier);
    }
}

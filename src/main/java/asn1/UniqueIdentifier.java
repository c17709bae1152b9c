/*
 * A plain bit string type that only adds a constructor which sets the element identifier.
 */
package asn1;

import com.zentafen.security.asn1.BitString;

/**
 * UniqueIdentifier ::= BIT STRING
 */
public class UniqueIdentifier extends BitString {

    public UniqueIdentifier() {
        super();
    }

    public UniqueIdentifier(String identifier) {
        this();
        setIdentifier(identifier);
    }
}

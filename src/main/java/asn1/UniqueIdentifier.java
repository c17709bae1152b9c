package asn1;

import com.zentafen.security.asn1.BitString2;

/**
 * UniqueIdentifier ::= BIT STRING
 */
public class UniqueIdentifier extends BitString2 {

    public UniqueIdentifier() {
        super();
    }

    public UniqueIdentifier(String identifier) {
        this();
        setIdentifier(identifier);
    }
}

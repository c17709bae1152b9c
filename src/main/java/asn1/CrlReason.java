/*
 * ENUMERATED element for CRL reasons; its second constructor also sets the element identifier.
 */
package asn1;

import com.zentafen.security.asn1.Enumerated;

/**
 * CRLReason ::= ENUMERATED
 */
public class CrlReason extends Enumerated {

    public CrlReason() {
        super();
    }

    public CrlReason(String identifier) {
        this();
        setIdentifier(identifier);
    }
}

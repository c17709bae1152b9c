package asn1;

import com.zentafen.security.asn1.Enumerated2;

/**
 * CRLReason ::= ENUMERATED
 */
public class CrlReason extends Enumerated2 {

    public CrlReason() {
        super();
    }

    public CrlReason(String identifier) {
        this();
        setIdentifier(identifier);
    }
}

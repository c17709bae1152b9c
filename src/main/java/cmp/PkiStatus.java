package cmp;

import com.zentafen.security.asn1.AsnInteger2;

/**
 * PKIStatus ::= INTEGER
 */
public class PkiStatus extends AsnInteger2 {

    public PkiStatus() {
        super();
    }

    public PkiStatus(String identifier) {
        this();
        setIdentifier(identifier);
    }
}

package cmp;

import com.zentafen.security.asn1.AsnInteger;

/**
 * PKIStatus ::= INTEGER
 */
public class PkiStatus extends AsnInteger {

    public PkiStatus() {
        super();
    }

    public PkiStatus(String identifier) {
        this();
        setIdentifier(identifier);
    }
}

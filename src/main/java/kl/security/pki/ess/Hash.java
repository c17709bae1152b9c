/*
 * An OCTET STRING subtype that only adds a constructor setting its identifier.
 */
package kl.security.pki.ess;

import kl.security.asn1.OctetString;

public class Hash extends OctetString {

    public Hash() {
        super();
    }

    public Hash(String id) {
        this();
        setIdentifier(id);
    }
}

/*
 * AsnInteger subtype with no range check of its own; the String constructor sets the identifier.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnInteger;

public class SkipCerts extends AsnInteger {

    public SkipCerts() {
        super();
    }

    public SkipCerts(String id) {
        this();
        setIdentifier(id);
    }
}

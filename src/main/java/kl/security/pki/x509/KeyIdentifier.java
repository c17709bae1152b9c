/*
 * OctetString subtype, extended in turn by SubjectKeyIdentifier; the String constructor sets the
 * identifier.
 */
package kl.security.pki.x509;

import kl.security.asn1.OctetString;

public class KeyIdentifier extends OctetString {

    public KeyIdentifier() {
        super();
    }

    public KeyIdentifier(String id) {
        this();
        setIdentifier(id);
    }
}

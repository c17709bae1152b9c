/*
 * OctetString subtype; the String constructor first builds the default instance, then sets the
 * identifier.
 */
package kl.security.pki.scep;

import kl.security.asn1.OctetString;

public class SenderNonce extends OctetString {

    public SenderNonce() {
        super();
    }

    public SenderNonce(String id) {
        this();
        setIdentifier(id);
    }
}

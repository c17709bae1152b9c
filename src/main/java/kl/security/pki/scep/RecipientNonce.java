/*
 * OctetString subtype with no own fields; the String constructor also sets the identifier.
 */
package kl.security.pki.scep;

import kl.security.asn1.OctetString;

public class RecipientNonce extends OctetString {

    public RecipientNonce() {
        super();
    }

    public RecipientNonce(String id) {
        this();
        setIdentifier(id);
    }
}

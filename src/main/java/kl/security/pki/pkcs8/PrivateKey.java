/*
 * OctetString subtype with no added behaviour; the String constructor sets the identifier too.
 */
package kl.security.pki.pkcs8;

import kl.security.asn1.OctetString;

public class PrivateKey extends OctetString {

    public PrivateKey() {
        super();
    }

    public PrivateKey(String id) {
        this();
        setIdentifier(id);
    }
}

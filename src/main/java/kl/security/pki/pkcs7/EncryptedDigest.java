/*
 * OctetString subtype adding no behaviour; the String constructor sets the identifier after
 * default construction.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.OctetString;

public class EncryptedDigest extends OctetString {

    public EncryptedDigest() {
        super();
    }

    public EncryptedDigest(String id) {
        this();
        setIdentifier(id);
    }
}

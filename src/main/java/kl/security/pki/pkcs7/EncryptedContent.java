/*
 * An OCTET STRING subtype whose string constructor sets its identifier after default construction.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.OctetString;

public class EncryptedContent extends OctetString {

    public EncryptedContent() {
        super();
    }

    public EncryptedContent(String id) {
        this();
        setIdentifier(id);
    }
}

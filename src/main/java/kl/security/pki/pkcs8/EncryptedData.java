/*
 * OctetString subtype with no extra state; constructing with a String also sets the identifier.
 */
package kl.security.pki.pkcs8;

import kl.security.asn1.OctetString;

public class EncryptedData extends OctetString {

    public EncryptedData() {
        super();
    }

    public EncryptedData(String id) {
        this();
        setIdentifier(id);
    }
}

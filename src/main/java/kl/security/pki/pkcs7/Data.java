/*
 * An OCTET STRING subtype whose only addition is an identifier-setting constructor.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.OctetString;

public class Data extends OctetString {

    public Data() {
        super();
    }

    public Data(String id) {
        this();
        setIdentifier(id);
    }
}

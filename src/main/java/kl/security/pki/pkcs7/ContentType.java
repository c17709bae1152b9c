/*
 * An OBJECT IDENTIFIER subtype whose string constructor sets its identifier after default
 * construction.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.ObjectIdentifier;

public class ContentType extends ObjectIdentifier {

    public ContentType() {
        super();
    }

    public ContentType(String id) {
        this();
        setIdentifier(id);
    }
}

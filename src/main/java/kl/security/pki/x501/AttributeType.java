/*
 * ObjectIdentifier subtype in x501, separate from the x509 AttributeType of the same shape.
 */
package kl.security.pki.x501;

import kl.security.asn1.ObjectIdentifier;

public class AttributeType extends ObjectIdentifier {

    public AttributeType() {
        super();
    }

    public AttributeType(String id) {
        this();
        setIdentifier(id);
    }
}

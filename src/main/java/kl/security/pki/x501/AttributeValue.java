/*
 * Subtype of Any with no added rules; the String constructor also sets the identifier.
 */
package kl.security.pki.x501;

import kl.security.asn1.Any;

public class AttributeValue extends Any {

    public AttributeValue() {
        super();
    }

    public AttributeValue(String id) {
        this();
        setIdentifier(id);
    }
}

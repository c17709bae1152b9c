/*
 * DirectoryString subtype, unlike the x501 AttributeValue, which extends Any.
 */
package kl.security.pki.x509;

public class AttributeValue extends DirectoryString {

    public AttributeValue() {
        super();
    }

    public AttributeValue(String id) {
        this();
        setIdentifier(id);
    }
}

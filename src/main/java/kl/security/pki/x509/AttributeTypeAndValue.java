/*
 * A SEQUENCE pairing one AttributeType with one AttributeValue, type first, with getters for both
 * live components.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;

/**
 *  AttributeTypeAndValue ::= SEQUENCE {
 *       type  		AttributeType,
 *       value 		AttributeValue }
 */

public class AttributeTypeAndValue extends Sequence {
    private AttributeType mType = new AttributeType("type");

    private AttributeValue mValue;

    public AttributeTypeAndValue() {
        addComponent(mType);

        mValue = new AttributeValue("value");
        addComponent(mValue);
    }

    public AttributeTypeAndValue(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }

    public AttributeType getAttributeType() {
        return mType;
    }

    public AttributeValue getAttributeValue() {
        return mValue;
    }

    /**
     * Renders type=value from each component's own toString, so the type appears in whatever form
     * AttributeType prints, not the x520 abbreviation that Attribute.toString uses.
     */
    public String toString() {
        return mType.toString() + "=" + mValue.toString();
    }
}

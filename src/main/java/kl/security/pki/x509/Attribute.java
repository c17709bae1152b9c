/*
 * An attribute SEQUENCE of a type and a SET OF at least one AttributeValue, with a toString for
 * display.
 */
package kl.security.pki.x509;

import kl.security.asn1.Sequence;
import kl.security.asn1.SetOf;

public class Attribute extends Sequence {
    private AttributeType mType = new AttributeType("type");

    private SetOf mValues;

    public Attribute() {
        addComponent(mType);

        mValues = new SetOf("values");
        mValues.setComponentClass(AttributeValue.class);
        mValues.setMinimumSize(1);
        addComponent(mValues);
    }

    public Attribute(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }

    public AttributeType getType() {
        return mType;
    }

    public SetOf getValues() {
        return mValues;
    }
    
    /**
     * Builds abbreviation=value1,value2 from the x520 abbreviation of the type; for an
     * abbreviation A and values x and y the result is A=x,y. Each element is cast to
     * AttributeValue before printing.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(kl.security.pki.x520.Identifiers.getAbbreviation(mType));
        sb.append("=");
        for (int i = 0; i < mValues.getComponentCount(); i++) {
            if (i > 0)
                sb.append(",");
            sb.append(((AttributeValue)mValues.getComponent(i)).toString());
        }
        return sb.toString();
    }
}

package asn1;

import com.zentafen.security.asn1.Asn1TypedSetOf;
import com.zentafen.security.asn1.ObjectIdentifier2;
import names.AttributeNames;

/**
 * RelativeDistinguishedName: SET OF AttributeTypeAndValue
 */
public class RelativeDistinguishedName extends Asn1TypedSetOf
{
    public RelativeDistinguishedName()
    {
        // Components are declared as AttributeTypeAndValue, and getTypeAndValue casts to that
        // class.
        setComponentClass(AttributeTypeAndValue.class);
    }

    public AttributeTypeAndValue getTypeAndValue(int index)
    {
        return (AttributeTypeAndValue)getComponent(index);
    }

    /**
     * returns the value for a given attribute or null if not found
     *
     * @param type ObjectIdentifier2 which should match the objectId
     * @return The String value for the ObjectIdentifier2
     */

    public String getValueByType(ObjectIdentifier2 type)
    {
        String result = null;
        // There is no break, so when several values share the type the last one wins. A null type
        // throws at type.equals.
        for (int i = 0; i < getComponentCount(); i++) {
            AttributeTypeAndValue tv = getTypeAndValue(i);
            if (type.equals(tv.getType())) {
               result = tv.getAttributeValue().getString();
            }
        }
        return result;
    }

        /**
         * @return The attributes as "name=value" pairs separated by " , ",
         *        with the e-mail attribute written as EMAIL.
         */

    public String toDistinguishedName()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < getComponentCount(); i++) {
            // The separator goes before every pair except the first, so an empty set yields an
            // empty string.
            if (i > 0) sb.append(" , ");
            AttributeTypeAndValue tv = getTypeAndValue(i);
            if (AttributeNames.emailOid.equals(tv.getType())) {
                sb.append("EMAIL");
            }
            else {
                sb.append(AttributeNames.getTypeName(tv.getType()));
            }
            sb.append("=");
            sb.append(tv.getAttributeValue().getValue());
        }
        return sb.toString();
    }
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < getComponentCount(); i++) {
            // Values are joined with "+", and the e-mail type is not rewritten to EMAIL here,
            // unlike toDistinguishedName.
            if (i > 0) sb.append("+");
            AttributeTypeAndValue tv = getTypeAndValue(i);
            sb.append(AttributeNames.getTypeName(tv.getType()));
            sb.append("=");
            sb.append(tv.getAttributeValue().getValue());
        }
        return sb.toString();
    }

    public RelativeDistinguishedName(String identifier)
    {
        this();
        setIdentifier(identifier);
    }

}

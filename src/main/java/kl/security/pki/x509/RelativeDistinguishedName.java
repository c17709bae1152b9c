/*
 * Models one relative distinguished name as an ASN.1 SET OF attribute type-and-value pairs.
 * Attributes can be read by OID or rendered as text. toString joins the pairs with "+", while
 * toJavaRDNString joins them with " , " and writes the email attribute as EMAIL. Both turn OIDs
 * into abbreviations through Identifiers.
 */
package kl.security.pki.x509;

import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.SetOf;

public class RelativeDistinguishedName
    extends SetOf
{
    public RelativeDistinguishedName()
    {
        super();
        setComponentClass(AttributeTypeAndValue.class);
    }

    public AttributeTypeAndValue getAttributeTypeAndValue(int i_index)
    {
        return (AttributeTypeAndValue)getComponent(i_index);
    }

    /**
     * Scans every pair and overwrites the result on each match, so with two matches the last one
     * is returned; null when nothing matches or the set is empty. i_oid must not be null because
     * equals is called on it.
     */
    public String getAttributeValue(ObjectIdentifier i_oid)
    {
        String value = null;

        for (int i = 0; i < getComponentCount(); i++) {
            AttributeTypeAndValue currentATAV = getAttributeTypeAndValue(i);
            if (i_oid.equals(currentATAV.getAttributeType())) {
                value = currentATAV.getAttributeValue().getActualValue();
            }
        }

        return value;
    }

    public String toJavaRDNString()
    {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < getComponentCount(); i++) {
            if (i > 0) {
                buffer.append(" , ");
            }

            AttributeTypeAndValue atav = getAttributeTypeAndValue(i);
            // The email-address OID is written as EMAIL instead of its looked-up abbreviation.
            if (kl.security.pki.x520.Identifiers.rsaEmailAddr.equals(atav.getAttributeType())) {
                buffer.append("EMAIL");
            }
            else {
                buffer.append(kl.security.pki.x520.Identifiers.getAbbreviation(atav.getAttributeType()));
            }
            buffer.append("=");

            buffer.append(atav.getAttributeValue().getValue());
        }

        return buffer.toString();
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        // Pairs are joined with "+" in stored order, giving text such as "CN=a+O=b".
        for (int i = 0; i < getComponentCount(); i++) {
            if (i > 0) {
                buffer.append("+");
            }
            AttributeTypeAndValue atav = getAttributeTypeAndValue(i);

            buffer.append(kl.security.pki.x520.Identifiers.getAbbreviation(atav.getAttributeType()));
            buffer.append("=");

            buffer.append(atav.getAttributeValue().getValue());
        }

        return buffer.toString();
    }

    /**
     * Constructor with a single parameter.
     */

    public RelativeDistinguishedName(String i_identifier)
    {
        this();
        setIdentifier(i_identifier);
    }
}

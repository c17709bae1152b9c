/*
 * Models a distinguished name as an ordered ASN.1 SEQUENCE OF relative distinguished names. addRDN
 * turns an X.520 abbreviation into an attribute OID through Identifiers and appends a
 * one-attribute RDN. Values are read back by OID, which searches every attribute of each RDN, or
 * by abbreviation, which checks only the first attribute of each RDN. toString prints the RDNs
 * from last to first.
 */
package kl.security.pki.x509;

import java.io.Serializable;

import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.SequenceOf;

public class RDNSequence_1
    extends SequenceOf
    implements Serializable
{
    public RDNSequence_1()
    {
        super();
        // Declares the element type, so decoded and added components must be
        // RelativeDistinguishedName.
        setComponentClass(RelativeDistinguishedName.class);
    }

    /**
     * Appends an RDN holding a single attribute with a printable string value.
     */

    public void addRDN(String i_abbrev, String i_value)
    {
        // Component identifiers are built from the abbreviation, so "CN" gives "CNRDN" and
        // "CNTypeAndValue".
        RelativeDistinguishedName rdn = new RelativeDistinguishedName(i_abbrev + "RDN");
        AttributeTypeAndValue atav = new AttributeTypeAndValue(i_abbrev + "TypeAndValue");

        atav.getAttributeType().copy(kl.security.pki.x520.Identifiers.getIdentifier(i_abbrev));
        // Selects the printable-string alternative of the value choice and then sets its text, so
        // the value is held as a printable string.
        atav.getAttributeValue().setActual(atav.getAttributeValue().getPrintableString());
        atav.getAttributeValue().getPrintableString().setValue(i_value);
        rdn.addComponent(atav, AttributeTypeAndValue.class);

        addComponent(rdn, RelativeDistinguishedName.class);
    }

    /**
     * Returns the first non-null match, scanning RDNs from index 0, or null when no RDN holds the
     * OID, including for an empty sequence.
     */
    public String getAttributeValue(ObjectIdentifier i_oid)
    {
        String value = null;

        for (int i = 0; i < getComponentCount(); i++) {
            RelativeDistinguishedName currentRDN =
                getRelativeDistinguishedName(i);
            String temp = currentRDN.getAttributeValue(i_oid);
            if (temp != null) {
                return temp;
            }
        }

        return value;
    }

    public String getRDNValue(String i_attributeName)
    {
        String value = null;

        for (int i = 0; i < getComponentCount(); i++) {
            // Only component 0 of each RDN is compared, so a later attribute in a multi-valued RDN
            // is never found here; the cast assumes the chosen value holds a String.
            AttributeTypeAndValue desiredAttrTypeAndValue =
                (AttributeTypeAndValue)(getRelativeDistinguishedName(i)).getComponent(0);
            ObjectIdentifier rdnId = kl.security.pki.x520.Identifiers.getIdentifier(i_attributeName);
            if (desiredAttrTypeAndValue.getAttributeType().equals(rdnId)) {
                return (String)desiredAttrTypeAndValue.getAttributeValue().getActual().getValue();
            }
        }

        return value;
    }

    public RelativeDistinguishedName getRelativeDistinguishedName(int i_index)
    {
        return (RelativeDistinguishedName)getComponent(i_index);
    }

    public String toString()
    {
        StringBuffer value = new StringBuffer();

        // Walks from the last RDN to the first and puts ", " before every entry except the first
        // one printed; RDNs C=CN, O=X, CN=y print as "CN=y, O=X, C=CN".
        for (int i = getComponentCount() - 1; i >= 0; i--) {
            if (i < getComponentCount() - 1) {
                value.append(", ");
            }
            value.append(getComponent(i).toString());
        }

        return value.toString();
    }

    /**
     * Constructor with a single parameter.
     */

    public RDNSequence_1(String i_identifier)
    {
        this();
        setIdentifier(i_identifier);
    }
}

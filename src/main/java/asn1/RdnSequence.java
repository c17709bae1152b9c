/*
 * Holds a sequence of RelativeDistinguishedName elements with helpers to add and look up values.
 * addAttribute appends one new RDN per call and always stores the value as a PrintableString. The
 * lookups return the first match in stored order, while toString prints the RDNs last to first.
 */
package asn1;

import java.io.Serializable;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.ObjectIdentifier2;

import names.AttributeNames;

public class RdnSequence extends Asn1TypedSequenceOf implements Serializable {
	public RdnSequence() {
		this.setComponentClass(RelativeDistinguishedName.class);
	}
	public RdnSequence(final String id) {
		this();
		this.setIdentifier(id);
	}
	public void addAttribute(final String attr, final String value) {
		RelativeDistinguishedName rdn = new RelativeDistinguishedName(attr + "RDN");
		AttributeTypeAndValue typeAndValue = new AttributeTypeAndValue(attr + "TypeAndValue");
		typeAndValue.getType().copyFrom(AttributeNames.getOid(attr));
		typeAndValue.getAttributeValue().setActual(typeAndValue.getAttributeValue().getPrintableString());
		typeAndValue.getAttributeValue().getPrintableString().setValue(value);
		rdn.addTyped(typeAndValue, AttributeTypeAndValue.class);
		this.addTyped(rdn, RelativeDistinguishedName.class);
	}
	/**
	 * Returns the value from the first RDN that has the given type, or null if none does or the
	 * sequence is empty.
	 */
	public String getFirstValue(final ObjectIdentifier2 attr) {
		for (int i = 0; i < this.getComponentCount(); i++) {
			String tmp = this.getRdn(i).getValueByType(attr);
			if(tmp!=null){
				return tmp;
			}
		}
		return null;
	}
	/**
	 * Checks only the first pair of each RDN, looking up the OID for attr on every pass, and
	 * returns the first match's value cast to String. Returns null when nothing matches.
	 */
	public String getValueByName(final String attr){
		for (int i = 0; i < this.getComponentCount(); i++) {
			AttributeTypeAndValue workHorse = (AttributeTypeAndValue) ((RelativeDistinguishedName) this
					.getComponent(i)).getComponent(0);
			ObjectIdentifier2 oid=AttributeNames.getOid(attr);		
			if (workHorse.getType().equals(oid)) {
				return (String) workHorse.getAttributeValue().getActual().getValue();
		}
		}
		return null;
	}

	
	public RelativeDistinguishedName getRdn(final int i){
		return (RelativeDistinguishedName)this.getComponent(i);
	}
	
	/**
	 * Prints from the last RDN to the first, separated by ", ". After addAttribute for O and then
	 * for CN, the CN RDN is printed first.
	 */
	public String toString() {
		StringBuffer out = new StringBuffer();
		for(int i = this.getComponentCount() - 1; i >= 0; --i) {
			if(i < this.getComponentCount() - 1) {
				out.append(", ");
			}
			out.append(this.getComponent(i).toString());
		}
		return out.toString();
	}

}

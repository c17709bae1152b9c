/*
 * Pairs an attribute type OID with a DirectoryString-based value in a two-component sequence, type
 * first. toString joins the two components' own strings as type=value.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;

public class AttributeTypeAndValue extends SequenceType {
	public AttributeTypeAndValue() {
		this.type = new AttributeType("type");
		this.addComponent(this.type);
		this.value = new AttributeValue("value");
		this.addComponent(this.value);
	}
	public AttributeTypeAndValue(final String id) {
		this();
		this.setIdentifier(id);
	}
	public AttributeType getType() {
		return this.type;
	}
	public AttributeValue getAttributeValue() {
		return this.value;
	}
	public String toString() {
		return this.type.toString() + '=' + this.value.toString();
	}
	
	private AttributeType type;
	private AttributeValue value;

}

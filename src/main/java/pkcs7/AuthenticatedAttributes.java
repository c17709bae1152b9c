/*
 * Holds a SET OF AttributeSpec that share one class resolver and can be searched by attribute
 * type. addComponent passes the stored resolver to each attribute as it is added, so setResolver
 * must run first; attributes added earlier keep whatever resolver they had.
 */
package pkcs7;

import asn1.attribute.AttributeSpec;
import com.zentafen.security.asn1.Asn1ClassResolver;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1TypedSetOf;
import com.zentafen.security.asn1.ObjectIdentifier2;

public class AuthenticatedAttributes extends Asn1TypedSetOf {
	private Asn1ClassResolver resolver;

	public AuthenticatedAttributes() {
		setComponentClass(AttributeSpec.class);
	}

	@Override
	public void addComponent(Asn1Element elem) {
		super.addComponent(elem);
		AttributeSpec att = (AttributeSpec) elem;
		att.setResolver(this.resolver);
	}

	public AttributeSpec findAttribute(ObjectIdentifier2 oid) {
		for (int i = 0; i < this.getComponentCount(); i++) {
			AttributeSpec att = getAttribute(i);
			// The first attribute whose type equals oid wins; an empty set or no match gives null.
			if (oid.equals(att.getType()))
				return (att);
		}
		return (null);
	}

	public AttributeSpec getAttribute(int i) {
		return ((AttributeSpec) this.getComponent(i));
	}

	public void setResolver(Asn1ClassResolver r) {
		this.resolver = r;
	}

	public AuthenticatedAttributes(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}

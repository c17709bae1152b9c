/*
 * Models a PKCS#12 attribute: an identifier plus a SET OF values whose element class depends on
 * that identifier. The visitor registered on attrId passes the element it visits to
 * selectAttrValueType, which narrows the component class of the set.
 */
package pkcs12;

import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1TypedSetOf;
import com.zentafen.security.asn1.Asn1Visitor;
import com.zentafen.security.asn1.BmpString;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.SequenceType;

import pkcs9.FriendlyNameValue;
import pkcs9.LocalKeyIdValue;
import pkcs9.Pkcs9Oids;

/**
 * Attribute
 * <pre>
PKCS12Attribute ::= SEQUENCE {
	attrId ATTRIBUTE.&id ({PKCS12AttrSet}),
	attrValues SET OF ATTRIBUTE.&Type ({PKCS12AttrSet}{@attrId})
}
 
PKCS12AttrSet PKCS12-ATTRIBUTE ::= {
	friendlyName | localKeyId, ... -- Other PKCS12 attributeS
}
 
 </pre>
 */
public class Pkcs12Attribute extends SequenceType {
	private ObjectIdentifier2 attrId = new ObjectIdentifier2("attrId");

	private Asn1TypedSetOf attrValues;

	public Pkcs12Attribute() {
		addComponent(attrId);
		attrId.acceptChildren(new Asn1Visitor() {
			@Override
			public void visit(Asn1Element p) throws Asn1Exception {
				Pkcs12Attribute.dispatchAttrId(Pkcs12Attribute.this, p);
			}
		});
		attrValues = new Asn1TypedSetOf("attrValues");
		// Asn1Any is the fallback element type until an identifier narrows it.
		attrValues.setComponentClass(Asn1Any.class);
		addComponent(attrValues);
	}

	public static void dispatchAttrId(Pkcs12Attribute holder,
			Asn1Element attrId) throws Asn1Exception {
		holder.selectAttrValueType(attrId);
	}

	/**
	 * friendlyName selects FriendlyNameValue, localKeyId selects LocalKeyIdValue, and one further
	 * OID built from a fixed dotted string selects BmpString; that OID object is rebuilt on every
	 * call. Any other identifier throws Asn1Exception and leaves the component class as it was.
	 */
	private void selectAttrValueType(Asn1Element attrId) throws Asn1Exception {
		if (attrId.equals(Pkcs9Oids.friendlyName)) {
			attrValues.setComponentClass(FriendlyNameValue.class);
		} else if (attrId.equals(Pkcs9Oids.localKeyId)) {
			attrValues.setComponentClass(LocalKeyIdValue.class);
		} else {
			final ObjectIdentifier2 microsoftUselessAttribute = new ObjectIdentifier2(
					"microsoftUselessAttribute");
			microsoftUselessAttribute.setDotted("1.3.6.1.4.1.311.17.1");
			if (attrId.equals(microsoftUselessAttribute)) {
				attrValues.setComponentClass(BmpString.class);
			} else {
				throw new Asn1Exception("unimplemented PKCS12Attribute.BagId "
						+ attrId.toString());
			}
		}
	}

	public ObjectIdentifier2 getAttrId() {
		return attrId;
	}

	public Asn1TypedSetOf getAttrValues() {
		return attrValues;
	}

	public Pkcs12Attribute(String name) {
		this();
		this.setIdentifier(name);
	}
}

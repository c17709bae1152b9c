/*
 * ASN.1 choice between three alternatives, created and added in the order octets, oid, string. A
 * caller selects one with setActual and then sets its value through the matching getter.
 * Attributes always selects the UTF8String alternative when storing charging identities and
 * groups, and reads it back with getString.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.Choice;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.UTF8String;

/*
                Value ::= CHOICE {
                    octets OCTET STRING,
                    oid OBJECT IDENTIFIER,
                    string UTF8String
                 }
*/
public class IetfAttrSyntaxSingleValue extends Choice {
	public IetfAttrSyntaxSingleValue() {
		octets = new OctetString("octets");
		this.addComponent(octets);
		oid = new ObjectIdentifier("oid");
		this.addComponent(oid);
		string = new UTF8String("string");
		this.addComponent(string);
	}

	public IetfAttrSyntaxSingleValue(String strIdentifier) {
		this();
		setIdentifier(strIdentifier);
	}

	private OctetString octets;
	private ObjectIdentifier oid;
	private UTF8String string;

	public OctetString getOctets() {
		return octets;
	}

	public ObjectIdentifier getOid() {
		return oid;
	}

	public UTF8String getString() {
		return string;
	}
}

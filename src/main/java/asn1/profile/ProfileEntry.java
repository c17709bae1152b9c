/*
 * Models an ASN.1 CHOICE among three alternatives: an octet string, an object identifier, and a
 * UTF-8 string named "string". The constructor registers them in that order. The getters return
 * the component objects themselves, so callers read or fill the chosen alternative in place.
 */
package asn1.profile;

import com.zentafen.security.asn1.Asn1Utf8String;
import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;

public class ProfileEntry extends Choice {

	private OctetStringType octets = new OctetStringType("octets");

	private ObjectIdentifier2 oid;

	private Asn1Utf8String text;

	public ProfileEntry() {
		addComponent(octets);
		this.oid = new ObjectIdentifier2("oid");
		addComponent(this.oid);
		this.text = new Asn1Utf8String("string");
		addComponent(this.text);
	}

	public OctetStringType getOctets() {
		return this.octets;
	}

	public ObjectIdentifier2 getOid() {
		return this.oid;
	}

	public Asn1Utf8String getText() {
		return this.text;
	}

	public ProfileEntry(String identifier) {
		this();
		setIdentifier(identifier);
	}
}

/*
 * Models an ASN.1 SEQUENCE of a required PublicationMethod integer followed by a GeneralName named
 * controls. The constructor fixes that order, and only controls may be absent.
 */
package asn1.profile;

import com.zentafen.security.asn1.SequenceType;

import asn1.GeneralName;

public class PublicationInfo extends SequenceType {

	private PublicationMethod publicationMethod;

	private GeneralName controls;

	public PublicationInfo() {
		this.publicationMethod = new PublicationMethod("PublicationMethod");
		addComponent(this.publicationMethod);

		this.controls = new GeneralName("controls");
		this.controls.setOptional(true);
		addComponent(this.controls);
	}

	public PublicationInfo(String identifier) {
		this();
		setIdentifier(identifier);
	}
}

/*
 * Models an ASN.1 SEQUENCE of an integer pubMethod followed by a SEQUENCE OF PublicationInfo. Here
 * the method is a plain AsnInteger rather than PublicationMethod, so it has no named-value
 * printing, and no minimum count is set on the list.
 */
package asn1.profile;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

public class PublicationInfos extends SequenceType {
	private AsnInteger pubMethod;

	private Asn1TypedSequenceOf pubInfos;

	public PublicationInfos() {
		this.pubMethod = new AsnInteger("pubMethod");
		addComponent(this.pubMethod);

		this.pubInfos = new Asn1TypedSequenceOf("PubInfos");
		this.pubInfos.setComponentClass(PublicationInfo.class);
		addComponent(this.pubInfos);
	}

	public PublicationInfos(String identifier) {
		this();
		setIdentifier(identifier);
	}
}

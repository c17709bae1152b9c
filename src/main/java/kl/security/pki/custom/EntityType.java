/*
 * Models an entity type as an ASN.1 SEQUENCE of an integer ID followed by a UTF8 description.
 */
package kl.security.pki.custom;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;
import kl.security.asn1.UTF8String;

public class EntityType extends Sequence {

	private AsnInteger m_entityID;
	private UTF8String m_entityDesc;
	
	public EntityType() {
		m_entityID = new AsnInteger("entityID");
		addComponent(m_entityID);
		m_entityDesc = new UTF8String("entityDesc");
		// Marked optional, so an encoding may end right after the ID and still decode.
		m_entityDesc.setOptional(true);
		addComponent(m_entityDesc);
	}

	public UTF8String getEntityDesc() {
		return m_entityDesc;
	}

	public AsnInteger getEntityID() {
		return m_entityID;
	}

	public EntityType(String name) {
		this();
		setIdentifier(name);
	}
}

/*
 * An ASN.1 SEQUENCE of an integer entity ID followed by a UTF-8 description; CaRequestContent
 * builds one as the value for the entityType OID.
 */
package pki.request;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.Asn1Utf8String;
import com.zentafen.security.asn1.AsnInteger;

public class EntityInfo extends SequenceType {
	
	private AsnInteger entityId;
	private Asn1Utf8String entityDesc;
	
	public EntityInfo(){
		
		entityId = new AsnInteger("entityID");
		addComponent(entityId);
		
		entityDesc = new Asn1Utf8String("entityDesc");
		// Marked optional so that the SEQUENCE can hold only the entity ID.
		entityDesc.setOptional(true);
		addComponent(entityDesc);
		
	}

	public Asn1Utf8String getEntityDesc() {
		return entityDesc;
	}

	public AsnInteger getEntityId() {
		return entityId;
	}
	
	public EntityInfo(String s) {
		this();
		setIdentifier(s);
	}

	

}

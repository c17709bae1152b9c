package pki.request;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.j0_2;
import com.zentafen.security.asn1.k_2;

/**
 * Chosen by CaRequestContent for entityTypeOid. entityID is required, entityDesc may be absent.
 */
public class EntityInfo extends c0_2 {
	
	private k_2 entityId;
	private j0_2 entityDesc;
	
	public EntityInfo(){
		
		entityId = new k_2("entityID");
		I(entityId);
		
		entityDesc = new j0_2("entityDesc");
		entityDesc.setOptional(true);
		I(entityDesc);
		
	}

	public j0_2 getEntityDesc() {
		return entityDesc;
	}

	public k_2 getEntityId() {
		return entityId;
	}
	
	public EntityInfo(String s) {
		this();
		setIdentifier(s);
	}

	

}

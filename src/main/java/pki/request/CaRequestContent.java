package pki.request;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.i0_2;
import com.zentafen.security.asn1.i_2;
import com.zentafen.security.asn1.l_2;
import com.zentafen.security.asn1.q_2;
import com.zentafen.security.asn1.r_2;
import com.zentafen.security.asn1.z_2;

public class CaRequestContent extends c0_2 {
	
	private z_2 type;
	private i_2 value;
	
	/*
	 * CaRequestContent ::= SEQUENCE {
	 * 	type OBJECT IDENTIFIER,
	 * 	value ANY DEFINED BY type
	 * }
	 */
	public CaRequestContent() {
		
		// Type
		type = new z_2("type");
		// type is added before value, in the order the schema above lists them.
		I(type);
		
		// Value
		value = new i_2("value");
		I(value);
		
		// The concrete value element is chosen once the type OID is known
		type.d(new r_2() {
			@Override
			public void a(l_2 element) throws q_2 {
				CaRequestContent.dispatch(CaRequestContent.this, element);
			}
		});

	}

	public static void dispatch(CaRequestContent crc, l_2 element) throws q_2 {
		crc.handleType(element);
	}

	private void handleType(l_2 element) throws q_2 {
		// Ensures the CaOids constants are initialized before the comparisons below.
		CaOids.ensureLoaded();
		if (element.equals(CaOids.caCertReq)) {
			value.U(new CaRequest("caCertReq"));
		} else if(element.equals(CaOids.entityTypeOid)){
			value.U(new EntityInfo("entityType"));
		}else if(element.equals(CaOids.caKeyNotBefore)){
			// Both key validity OIDs get the same i0_2 value type.
			value.U(new i0_2());
		}else if(element.equals(CaOids.caKeyNotAfter)){
			value.U(new i0_2());
		}
		else {
			// Any OID not listed above throws q_2, so unknown content types are rejected.
			throw new q_2("unimplemented ContentType " + element.toString());
		}
	}

	public z_2 getType() {
		return type;
	}

	public CaRequestContent(String s) {
		this();
		setIdentifier(s);
	}

	public i_2 getValue8() {
		return value;
	}

}

package pki.request;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.Asn1UtcTime;
import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1Visitor;
import com.zentafen.security.asn1.ObjectIdentifier2;

public class CaRequestContent extends SequenceType {
	
	private ObjectIdentifier2 type;
	private Asn1Any value;
	
	/*
	 * CaRequestContent ::= SEQUENCE {
	 * 	type OBJECT IDENTIFIER,
	 * 	value ANY DEFINED BY type
	 * }
	 */
	public CaRequestContent() {
		
		// Type
		type = new ObjectIdentifier2("type");
		// type is added before value, in the order the schema above lists them.
		addComponent(type);
		
		// Value
		value = new Asn1Any("value");
		addComponent(value);
		
		// The concrete value element is chosen once the type OID is known
		type.acceptChildren(new Asn1Visitor() {
			@Override
			public void visit(Asn1Element element) throws Asn1Exception {
				CaRequestContent.dispatch(CaRequestContent.this, element);
			}
		});

	}

	public static void dispatch(CaRequestContent crc, Asn1Element element) throws Asn1Exception {
		crc.handleType(element);
	}

	private void handleType(Asn1Element element) throws Asn1Exception {
		// Ensures the CaOids constants are initialized before the comparisons below.
		CaOids.ensureLoaded();
		if (element.equals(CaOids.caCertReq)) {
			value.setActual(new CaRequest("caCertReq"));
		} else if(element.equals(CaOids.entityTypeOid)){
			value.setActual(new EntityInfo("entityType"));
		}else if(element.equals(CaOids.caKeyNotBefore)){
			// Both key validity OIDs get the same Asn1UtcTime value type.
			value.setActual(new Asn1UtcTime());
		}else if(element.equals(CaOids.caKeyNotAfter)){
			value.setActual(new Asn1UtcTime());
		}
		else {
			// Any OID not listed above throws Asn1Exception, so unknown content types are rejected.
			throw new Asn1Exception("unimplemented ContentType " + element.toString());
		}
	}

	public ObjectIdentifier2 getType() {
		return type;
	}

	public CaRequestContent(String s) {
		this();
		setIdentifier(s);
	}

	public Asn1Any getAnyValue() {
		return value;
	}

}

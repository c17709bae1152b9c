package com.zentafen.security.asn1;

import java.util.Hashtable;

/**
 * Asn1ClassResolver implementation that registers ASN.1 classes against OID and
 * recovers them.
 */

public class TypeRegistry implements Asn1ClassResolver {

	private Hashtable classMap = new Hashtable();

	public Class resolveClass(ObjectIdentifier2 oid) {
		return (Class) classMap.get(oid);
	}

	public void register(ObjectIdentifier2 oid, Class factoryClass) {
		classMap.put(oid, factoryClass);
	}
}

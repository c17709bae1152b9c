package com.zentafen.security.asn1;

/**
 * Maps an object identifier to the class to instantiate for the value it names.
 */
public interface Asn1ClassResolver {
    /**
     * Resolve an ObjectIdentifier to an object class.<p>
     *
     * @param oid the object identifier that this ASN1 object represents.
     * @return the implied Class for the object.
     */
    public Class resolveClass(ObjectIdentifier2 oid);
}

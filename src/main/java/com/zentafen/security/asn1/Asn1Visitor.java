package com.zentafen.security.asn1;

/**
 * Interface implemented by traversal classes for ASN.1 trees.
 */

public interface Asn1Visitor {

	public void visit(Asn1Element current) throws Asn1Exception;
}

package pki.request;

import com.zentafen.security.asn1.d0_2;

/**
 * Each element is a CaRequestContent that picks its value type from its own OID.
 */
public class RequestContentSequence extends d0_2 {
	
	/*
	 * RequestContentSequence ::= SEQUENCE OF CaRequestContent
	 */
	public RequestContentSequence() {
		Y(CaRequestContent.class);
		a0(1);
	}
	
	
	public RequestContentSequence(String s) {
		this();
		setIdentifier(s);
	}

}

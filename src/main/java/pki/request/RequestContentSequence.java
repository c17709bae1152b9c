/*
 * An ASN.1 SEQUENCE OF CaRequestContent elements, with a minimum count of one set at construction.
 */
package pki.request;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class RequestContentSequence extends Asn1TypedSequenceOf {
	
	/*
	 * RequestContentSequence ::= SEQUENCE OF CaRequestContent
	 */
	public RequestContentSequence() {
		setComponentClass(CaRequestContent.class);
		setMinCount(1);
	}
	
	
	public RequestContentSequence(String s) {
		this();
		setIdentifier(s);
	}

}

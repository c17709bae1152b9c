/*
 * Holds a response proof as an ASN.1 SEQUENCE of a signature algorithm identifier and an octet
 * string with the proof value, encoded in constructor order; KMRespond retags it as tag 0.
 */
package kl.security.pki.gb.km.response;

import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.SignatureAlgorithmIdentifier;

public class RespondProof extends Sequence {

	private SignatureAlgorithmIdentifier algorithIndentifer = new SignatureAlgorithmIdentifier("algorithIndentifer");											  
	private OctetString respondProofValue ;
	
	public RespondProof() {
		super();

		addComponent(algorithIndentifer);
		respondProofValue = new OctetString("RespondProofValue");
		addComponent(respondProofValue);
		
	}
	/**
	 * Returns the field under the wider AlgorithmIdentifier type.
	 */
	public AlgorithmIdentifier getAlgorithIndentifer() {
		return algorithIndentifer;
	}
	public OctetString getProofValue() {
		return respondProofValue;
	}
	public RespondProof(String identifier) {
		this();
		setIdentifier(identifier);
	}
}

/*
 * Holds a request proof as an ASN.1 SEQUENCE of a signature algorithm identifier followed by an
 * octet string with the proof value; the order of addComponent calls in the constructor is the
 * encoding order.
 */
package kl.security.pki.gb.km.request;

import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeStream;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.SignatureAlgorithmIdentifier;

public class RequestProof extends Sequence {

	private SignatureAlgorithmIdentifier algorithIndentifer = new SignatureAlgorithmIdentifier("algorithIndentifer");
	private OctetString reqProofValue;
	
	/**
	 * Only delegates to Sequence.decode and adds no behaviour.
	 */
	public void decode(DecodeStream ds) throws DecodeException {
		super.decode(ds);
	}
	public RequestProof() {
		addComponent(algorithIndentifer);

		reqProofValue = new OctetString("RequestProofValue");		
		addComponent(reqProofValue);
		
	}
	/**
	 * Returns the field under the wider AlgorithmIdentifier type.
	 */
	public AlgorithmIdentifier getAlgorithIndentifer() {
		return algorithIndentifer;
	}
	public OctetString getProofValue() {
		return reqProofValue;
	}
	public RequestProof(String identifier) {
		this();
		setIdentifier(identifier);
	}
}

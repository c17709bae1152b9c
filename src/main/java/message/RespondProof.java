/*
 * Holds a response proof as an ASN.1 SEQUENCE of an algorithm identifier followed by an octet
 * string value, with both children exposed through getters for filling or reading.
 */
package message;

import asn1.AlgorithmIdentifier;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

/**
 * 数字证明
 *
 */
public class RespondProof extends SequenceType {

	/**
	 * 算法标识
	 */
	private AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier("algorithIndentifer");

	/**
	 * RespondProof 值
	 */
	private OctetStringType respondProofValue;

	public RespondProof() {
		this.addComponent(algorithmIdentifier);
		respondProofValue = new OctetStringType("RespondProofValue");
		this.addComponent(respondProofValue);
	}

	public AlgorithmIdentifier getAlgorithmIdentifier() {
		return algorithmIdentifier;
	}

	public OctetStringType getRespondProofValue() {
		return respondProofValue;
	}

	/**
	 * Sets the identifier after the children are built; ResponseTbs names its instance
	 * "respondProof".
	 */
	public RespondProof(String id) {
		this();
		this.setIdentifier(id);
	}

}

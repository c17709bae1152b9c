/*
 * Models a sequence of AlgorithmOid elements that requires at least one entry.
 */
package asn1;

import com.zentafen.security.asn1.Asn1TypedSequenceOf;

public class SubtreeSequence extends Asn1TypedSequenceOf {

	public SubtreeSequence(String identifier) {
		this();
		setIdentifier(identifier);
	}

	public SubtreeSequence(){
		super();
		this.setComponentClass(AlgorithmOid.class);
		this.setMinCount(1);
	}
	
}

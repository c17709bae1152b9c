/*
 * Models a sequence of two EnumeratedValue elements under context tags [0] and [1], first then
 * second.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;

public class ExplicitTagPair extends SequenceType {

	public ExplicitTagPair(String identifier) {
		this();
		setIdentifier(identifier);
	}

	public ExplicitTagPair(){
		super();
		// Both components are created without identifiers, so only their tags and order set them
		// apart.
		first = new EnumeratedValue();
		first.setTag(0x80, 0, 2, true);
		addComponent(first);
		second = new EnumeratedValue();
		second.setTag(0x80,1,2,true);
		addComponent(second);
	}
	
	private EnumeratedValue first;
	private EnumeratedValue second;

	/**
	 * @return the second
	 */
	public EnumeratedValue getSecond() {
		return second;
	}

	/**
	 * @return the first
	 */
	public EnumeratedValue getFirst() {
		return first;
	}
	
}

/*
 * Models a sequence of two ContentOid elements, first then second.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;

public class TypeValuePair extends SequenceType {

	public TypeValuePair(String identifier) {
		this();
		setIdentifier(identifier);
	}

	private ContentOid first;
	private ContentOid second;

	public TypeValuePair()
	{
		super();
		// Both parts are untagged, of the same type and without identifiers, so position alone
		// tells them apart.
		this.first = new ContentOid();
		this.addComponent(this.first);
		this.second = new ContentOid();
		this.addComponent(this.second);
	}

	/**
	 * @return the first
	 */
	public ContentOid getFirst() {
		return first;
		
	}

	/**
	 * @return the second
	 */
	public ContentOid getSecond() {
		return second;
	}
}

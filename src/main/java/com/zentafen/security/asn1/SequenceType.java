/*
 * SEQUENCE (universal tag 16) whose content is the encodings of its components concatenated in
 * order.
 */
package com.zentafen.security.asn1;

public class SequenceType extends Asn1SequenceOfBase {

	public SequenceType() {
		initTag(16);
	}

	public SequenceType(String id) {
		this();
		setIdentifier(id);
	}
  public boolean isSequenceOf() {
    return false;
  }
	@Override
	public boolean isDefaultValue() {
		// True only when every component is at its default or is an empty SEQUENCE/SET OF, so one
		// non-default component makes the whole sequence non-default.
		if (hasComponents()) {
			for (int i = 0; i < getComponentCount(); i++)
				// an empty SEQUENCE/SET OF holds no value either
				if (!getComponent(i).isDefaultValue() && !(getComponent(i) instanceof Asn1SequenceOfBase
						&& !((Asn1SequenceOfBase) getComponent(i)).hasComponents()))
					return false;
			return true;
		}
		// A sequence with no components is not treated as default.
		return false;
	}

	@Override
	public Class getValueClass() {
		return SequenceType.class;
	}

	@Override
	public byte[] encodeContent() throws Asn1EncodeException {
		return concatenate(encodeComponents());
	}

}

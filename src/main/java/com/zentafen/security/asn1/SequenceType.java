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
		if (hasComponents()) {
			for (int i = 0; i < getComponentCount(); i++)
				if (!getComponent(i).isDefaultValue())
					return false;
			return true;
		}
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

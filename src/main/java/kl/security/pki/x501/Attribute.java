/*
 * An attribute SEQUENCE holding a type followed by a SET OF at least one value, whose element
 * class can switch during decoding. When the type finishes decoding, a listener asks the optional
 * TypeMapper for a class for that type. If the mapper returns one, the values are decoded as that
 * class instead of AttributeValue.
 */
package kl.security.pki.x501;

import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.Sequence;
import kl.security.asn1.SetOf;
import kl.security.asn1.TypeMapper;

public class Attribute extends Sequence {
    
	/**
	 * Must be set through setTypeMapper before decoding to have any effect; while it is null, the
	 * values stay AttributeValue.
	 */
	private TypeMapper mTypeMapper;

	private AttributeType mType = new AttributeType("type");

    private SetOf mValues;

    public Attribute() {
        addComponent(mType);

        mValues = new SetOf("values");
        mValues.setComponentClass(AttributeValue.class);
        mValues.setMinimumSize(1);
        addComponent(mValues);
        
        mType.addDecodeListener(new DecodeListener() {
			public void objectDecoded(AsnObject object) throws DecodeException {
				if(mTypeMapper != null) {
					Class c = mTypeMapper.getActualClass(mType);
					if(c != null) {
						mValues.setComponentClass(c);
					}
				}
			}});
    }

    public Attribute(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }

    public AsnObject getAttributeValue(int index) {
    	return mValues.getComponent(index);
    }
    
    public int getAttributeValueCount() {
    	return mValues.getComponentCount();
    }
    
    public AttributeType getType() {
        return mType;
    }

    public SetOf getValues() {
        return mValues;
    }
    
    public void setTypeMapper(TypeMapper typeMapper) {
    	mTypeMapper = typeMapper;
    }
}

/*
 * Models a SET OF whose elements share one component class: adding, copying and decoding pass
 * mComponentClass to the inherited two-argument forms, while encoding keeps the parent Set's
 * sorted output.
 */
package kl.security.asn1;

/**
 * SetOf
 **/

public class SetOf extends Set
{

	/**
	 * Set through setComponentClass; addComponent, copy and decodeContentsConstructed all pass it
	 * on.
	 */
	private Class mComponentClass;
	private Integer mMaximumSize;
	private Integer mMinimumSize;


	// construction
	public SetOf()
	{
	}


	public SetOf(String identifier)
	{
		this();
		setIdentifier(identifier);
	}


	public void addComponent(AsnObject component)
	{
		addComponent(component, mComponentClass);
	}


	/**
	 * copy()
	 **/
	public void copy(AsnObject object)
	{
		copy(object, mComponentClass);
	}


	/**
	 * decodeContentsConstructed(): decode contents of constructed string type.
	 **/
	public void decodeContentsConstructed(DecodeStream stream, int length) throws DecodeException
	{
		decodeContentsConstructed(stream, length, mComponentClass);
	}


	public Class getCopyableClass()
	{
		return SetOf.class;
	}


	public void setComponentClass(Class klass)
	{
		mComponentClass = klass;
	}


	public void setMaximumSize(int maximumSize)
	{
		mMaximumSize = new Integer(maximumSize);
	}


	public void setMinimumSize(int minimumSize)
	{
		mMinimumSize = new Integer(minimumSize);
	}


}

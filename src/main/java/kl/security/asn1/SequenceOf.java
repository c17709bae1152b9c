package kl.security.asn1;

/**
 * SequenceOf
 * Repeating sequence type
 **/

public class SequenceOf extends Sequence
{
	private Class mComponentClass;
	private Integer mMinimumSize = 1;
	private Integer mMaximumSize = 0;


	public SequenceOf()
	{
	}


	public SequenceOf(String identifier)
	{
		this();
		setIdentifier(identifier);
	}


	public void addComponent(AsnObject component)
	{
		addComponent(component, mComponentClass);
	}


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
		return SequenceOf.class;
	}


	/**
	 * makeContentsOctets(): make contents octets with size checking.
	 **/
	public byte[] makeContentsOctets() throws EncodeException
	{
		if (getComponentCount() < mMinimumSize.intValue())
			throw new EncodeException(getIdentifier() + " componts is not enough.");
		return super.makeContentsOctets();
	}


	/**
	 * setComponentClass(): class of objects contained in SequenceOf
	 **/
	public void setComponentClass(Class klass)
	{
		mComponentClass = klass;
	}


	/**
	 * setMaximumSize(): set maximum size if any
	 **/
	public void setMaximumSize(int maxSize)
	{
		mMaximumSize = new Integer(maxSize);
	}


	/**
	 * setMinimumSize(): set minimum size
	 **/
	public void setMinimumSize(int minimumSize)
	{
		mMinimumSize = new Integer(minimumSize);
	}


}

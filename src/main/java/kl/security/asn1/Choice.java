package kl.security.asn1;

/**
 * The Choice class represents an ASN.1 CHOICE.
 **/

public class Choice extends AbstractStructuredObject
{
	private AsnObject mActual;


	public Choice()
	{
		setType(-1);
	}


	public Choice(String identifier)
	{
		this();
		setIdentifier(identifier);
	}


	/**
	 * copy
	 **/
	public void copy(AsnObject object)
	{
		super.copy(object);

		Choice choice = (Choice) object;
		int actualIndex = choice.indexOf(choice.getActual());
		if (actualIndex >= 0)
		{
			setActual(getComponent(actualIndex));
		}
		else
			setActual(null);
	}


	/**
	 * decode(): decode from DECODE stream.
	 **/
	public void decode(DecodeStream stream) throws DecodeException
	{
		trace(getIdentifier() + " CHOICE");
		indent();
		stream.mark(0);

		// decode tag for current position
		DecodeTag decodeTag = new DecodeTag(stream);
		stream.reset();

		// find actual object to match
		mActual = determineContentType(decodeTag, stream);
		if (mActual == null)
			throw new DecodeException(getIdentifier() + " (CHOICE): data doesn't match valid choices.");

		// if the actual objects is explicitly tagged, skip its tag, thereby exposing the object.
		if (mActual.getTagMethod() == 2)
			stream.skip(decodeTag.getTagLength());

		// decode using actual object
		mActual.decode(stream);
		outdent();
	}


	/**
	 * decodeContentsConstructed(): not supported for a CHOICE.
	 **/
	public void decodeContentsConstructed(DecodeStream encodedOctets, int contentSize) throws DecodeException
	{
		throw new UnsupportedOperationException("Choice.decodeContentsOctets()");
	}


	/**
	 * determineContentType(): return the component whose tag number matches the decoded tag, or null if none does.
	 **/
	public AsnObject determineContentType(DecodeTag decodeTag, DecodeStream encodedOctets)
	{
		AsnObject actual = null;
		for (int i = 0; i < getComponentCount(); i++)
		{
			AsnObject o = getComponent(i);
			if (o.getTagNumber() == decodeTag.getTagNumber())
			{
				actual = o;
				break;
			}
		}
		return actual;
	}


	/**
	 * encode(): encode using the actual object.
	 **/
	public byte[] encode() throws EncodeException
	{
		trace(getIdentifier() + " CHOICE");
		indent();

		// encode using actual object
		// if the actual object is explicitly tagged, wrap its tag around the actual object's tag.
		byte[] encoding = mActual.encode();
		if (mActual.getTagMethod() == 2)
			encoding = (byte[]) arraycat(
			                (byte[]) arraycat(
			                        makeIdentifierOctets(mActual.getTagClass(), 32, mActual.getTagNumber()),
			                        makeLengthOctets(encoding.length)), encoding);

		outdent();
		return encoding;
	}


	public boolean equals(Object obj)
	{
		if (obj instanceof Choice)
		{
			Choice choice = (Choice) obj;

			AsnObject me = getActual();
			AsnObject them = choice.getActual();

			// trim out bad cases
			if (me == null)
				return (them == null) ? true : false;

			// they better be equal
			return me.equals(them);
		}
		else
			return false;
	}


	public AsnObject getActual()
	{
		return mActual;
	}


	public Class getCopyableClass()
	{
		return Choice.class;
	}


	/**
	 * isValueSetted(): the components are alternatives, so the chosen one (decoded or set) decides, as in Any.
	 **/
	public boolean isValueSetted()
	{
		if (mActual instanceof AbstractConstructedObject)
			return ((AbstractConstructedObject) mActual).isValueSetted();
		return mActual != null && !mActual.isDefaultValue();
	}


	/**
	 * getter for value
	 **/
	public Object getValue()
	{
		return (mActual == null) ? null : mActual.getValue();
	}


	/**
	 * isDefaultValue(): return true if no actual object is set or the actual object holds its default value.
	 **/
	public boolean isDefaultValue()
	{
		return (mActual == null) ? true : mActual.isDefaultValue();
	}


	/**
	 * makeContentsOctets(): not supported for a CHOICE.
	 **/
	public byte[] makeContentsOctets()
	{
		throw new UnsupportedOperationException("Choice.makeContentsOctets()");
	}


	/**
	 * matchTag():
	 * If tagNumber has been set, then match on that (fast). If tagNumber == -1, then match on each component (slower).
	 **/
	public boolean matchTag(DecodeTag decodeTag)
	{

		if (mTagNumber != -1)
			return (decodeTag.getTagNumber() != mTagNumber) ? false : true;

		// check each component for match
		for (int i = 0; i < getComponentCount(); i++)
		{
			AsnObject o = getComponent(i);
			if (o.matchTag(decodeTag))
			{
				mActual = o;
				return true;
			}
		}

		return false;
	}


	public void setActual(AsnObject actual)
	{
		mActual = actual;
	}


	/**
	 * setter for value
	 **/
	public void setValue(Object value)
	{
		if (mActual == null)
			throw new IllegalStateException("cannot setValue() without setActual()");

		mActual.setValue(value);
	}


	/**
	 * string representation.
	 **/
	public String toString()
	{
		return (mActual == null) ? null : mActual.toString();
	}

}

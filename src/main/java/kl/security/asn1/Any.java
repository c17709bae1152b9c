package kl.security.asn1;

/**
	ANY type. an Any either wraps an actual object given by setActual(),
	to which most operations are delegated, or keeps the raw decoded
	encoding when no actual object is set.
*/
public class Any extends AbstractConstructedObject
{
	private AsnObject mActual;

	public Any()
	{
		super();
		setType(0);
	}

	public Any(String id)
	{
		this();
		setIdentifier(id);
	}

	/**
	 * accepts every tag so an Any can stand for any element.
	 */
	public void validateTag(DecodeTag tag) throws DecodeException
	{
		//any tag is accepted
	}

	public void copy(AsnObject obj)
	{
		if (this.getCopyableClass().isInstance(obj) == true)
		{
			AsnObject my_actual = getActual();

			Any them = (Any)obj;
			AsnObject them_actual = them.getActual();
			if (them_actual == null)
			{
				// without a source actual, this Any drops its own actual and shares the source's
				// decode tag object, so both re-encode the same octets.
				setActual(null);

				//copy the encoded tag
				this.mDecodeTag = them.mDecodeTag;
			}
			else {
				try {
					if (my_actual == null)
					{
						// the new actual is of the source actual's class and needs an accessible
						// no-argument constructor.
						my_actual = (AsnObject)them_actual.getClass().newInstance();
						my_actual.setIdentifier(them_actual.getIdentifier());
						setActual(my_actual);
					}
					my_actual.copy(them_actual);

				} catch (IllegalAccessException e1) {
					throw new IllegalArgumentException();
				} catch (InstantiationException e2) {
					throw new IllegalArgumentException();
				}
			}
		}
		else {
			throw new IllegalArgumentException("cannot copy values from " +
				obj.getClass().getName() + " to " +
				getClass().getName() + ".  copyable base class is " +
				getCopyableClass().getName());
		}
	}

	public void decode(DecodeStream stream) throws DecodeException
	{
		// without an actual, the generic constructed decoding keeps the raw encoding for encode()
		// and decodeActual().
		if (mActual == null)
			super.decode(stream);
		else
		{
			mActual.decode(stream);
			fireObjectDecoded();
		}
	}

	/**
		decodes the kept encoding into the actual object set by setActual().
	*/
	public void decodeActual() throws DecodeException
	{
		if (mDecodeTag != null)
		{
			// re-reads the kept octets from the tag offset; setActual() must have been called,
			// since mActual is used unchecked.
			DecodeStream new_stream = new DecodeStream(mDecodeTag.getOctets(),
				mDecodeTag.getTagOffset());
			mActual.decode(new_stream);
		}
	}

	public void decodeContentsConstructed(
		DecodeStream stream, int end_offset)
		throws DecodeException
	{
		/*
			decode nested Any components until the end offset is reached.
		*/
		Any actual;
		while (stream.atEnd(end_offset) == false)
		{
			// nested elements become Any objects named "any", each added before it is decoded.
			actual = new Any("any");
			this.addComponent(actual);
			actual.decode(stream);
		}

		stream.assertEnd(end_offset);
	}

	public byte[] encode() throws EncodeException
	{
		/*
			if an actual object is set
		*/
		if (mActual != null)
			return mActual.encode();

		/*
			otherwise fall back to the kept encoding.
		*/
		else
		{
			trace(getAsnText());

			// an Any never decoded and without an actual has nothing to write, so this throws.
			byte[] rv = getEncoded();
			if (rv == null)
			{
				throw new EncodeException(getAsnText() +
					": nothing to encode.");
			}

			return rv;
		}
	}

	public void evaluate()
	{
		// the actual must be an AbstractAsnObject or this cast fails.
		if (mActual != null)
			((AbstractAsnObject)mActual).evaluate();
	}

	public AsnObject getActual() { return mActual; }

	public Class getCopyableClass() { return Any.class; }

	public Object getDefaultValue()
	{
		if (mActual == null)
			throw new UnsupportedOperationException(
				"cannot getDefaultValue() on an ANY without setActual()");
		else
			return mActual.getDefaultValue();
	}

	public java.lang.String getIdentifier()
	{
		if (mActual == null)
			return super.getIdentifier();
		else
			return mActual.getIdentifier();
	}

	public Object getValue()
	{
		if (mActual == null)
			return null;
		else
			return mActual.getValue();
	}

	public int hashCode()
	{
		if (mActual == null)
			return super.hashCode();
		else
			return mActual.hashCode();
	}

	public boolean isDefaultValue()
	{
		// an Any without an actual counts as default, so a containing structured object treats it
		// like any other default-valued component.
		if (mActual == null)
			return true;
		else //not null
			return (mActual.isDefaultValue());
	}

	public boolean isValueSetted()
	{
		if (mActual == null)
			return false;
		else if (mActual instanceof AbstractConstructedObject)
		{
			AbstractConstructedObject construct = (AbstractConstructedObject)mActual;
			return construct.isValueSetted();
		}
		else
		{
			// for a non-constructed actual, "set" means it holds something other than its default.
			return (mActual.isDefaultValue() == false);
		}
	}

	public byte[] makeContentsOctets()
	{
		throw new UnsupportedOperationException("Any.makeContentsOctets()");
	}

	public boolean matchTag(DecodeTag tag)
	{
		// without an actual every tag matches, so the Any takes whatever element comes next in a
		// structure.
		return (mActual == null)? true: mActual.matchTag(tag);
	}

	/**
		sets the actual object. it takes over this Any's tagging (or only
		its optional flag when untagged) and its identifier.
	*/
	public void setActual(AsnObject obj)
	{
		mActual = obj;

		if (obj != null)
		{
			// a tagged Any imposes its tag on the actual; an untagged one passes only its optional
			// flag and the actual keeps its own tag.
			if (mTagMethod != 0)
			{
				obj.setTag(mTagClass,
					mTagNumber, mTagMethod, mOptional);
			}
			else
				obj.setOptional(mOptional);

			java.lang.String id = super.getIdentifier();
			if (id != null)
				mActual.setIdentifier(id);
		}
	}

	public void setDefaultValue(Object obj)
	{
		if (mActual == null)
			throw new UnsupportedOperationException(
				"cannot setDefaultValue() on an ANY without setActual()");
		else
			mActual.setDefaultValue(obj);
	}

	public void setValue(Object obj)
	{
		if (mActual == null)
			throw new UnsupportedOperationException(
				"cannot setValue() on an ANY without setActual()");
		else
			mActual.setValue(obj);
	}

	public java.lang.String toString()
	{
		if (mActual == null)
			return null;
		else
			return mActual.toString();
	}
}

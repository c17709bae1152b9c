package kl.security.asn1;

import java.util.Vector;

/**
	AbstractStructuredObject is a constructed object consisting of 1 or more
	components, and in principle these components can be any other AsnObject.
*/
public abstract class AbstractStructuredObject extends AbstractConstructedObject
{
	/**
		add a component which MUST be an instance of the specified class.
		its identifier is set to the identifier of the containing object,
		followed by "-" and the index of the new component.

		<pre>
			#5 = SEQUENCE OF
			{
					#5-0 = INTEGER,
					#5-1 = INTEGER,
					#5-2 = INTEGER
			}
		</pre>
	*/
	public void addComponent(
		AsnObject args_component, Class args_class)
	{
		// checked before isInstance() so a missing component class fails with a clear message
		// rather than a NullPointerException.
		if (args_class == null)
			throw new IllegalStateException(
				"SEQUENCE/SET OF must have a component class specified.");
		if (args_class.isInstance(args_component) == false)
			throw new IllegalArgumentException("tried to add " +
				args_component.getClass().getName() + " to " +
				getIdentifier() + " SEQUENCE/SET OF "	+
				args_class.getName());

		// the identifier is built before the component is added, so the current count is the new
		// index: the third component of "#5" becomes "#5-2".
		args_component.setIdentifier(getIdentifier() + "-" + getComponentCount());
		super.addComponent(args_component);
	}

	/**
		concatenates the byte arrays held by the vector, in order, into
		a single byte array.
	*/
	public byte[] catentateComponentEncodings(Vector args_vector)
	{
		// first pass sums the lengths so the result is allocated once. an empty vector gives a
		// zero-length array, and every element must be a byte[] or the cast fails.
		int nLength = 0;

		for (int i = 0; i < args_vector.size(); i++)
			nLength += ((byte[])args_vector.elementAt(i)).length;

		byte[] rv = new byte[nLength];

		int nOffset = 0;

		// second pass copies each array at the running offset: arrays of 2 and 3 bytes land at
		// offsets 0 and 2 of a 5-byte result.
		for (int a = 0; a < args_vector.size(); a++)
		{
			byte[] temp = (byte[])args_vector.elementAt(a);

			System.arraycopy(temp, 0, rv, nOffset, temp.length);
			nOffset += temp.length;
		}
		return rv;
	}

	/**
		AbstractStructuredObject's copy() method will recursively invoke
		each component copy(). the components of the source object and the
		destination object should correspond before the copy is done.
	*/
	public void copy(AsnObject args_source)
	{
		// a source of another class is ignored without error.
		if (getCopyableClass().isInstance(args_source) == true)
		{
			AbstractConstructedObject source =
				(AbstractStructuredObject)args_source;

			// the loop runs over the source's count, so this object needs at least as many
			// components as the source.
			for (int i = 0; i < source.getComponentCount(); i++)
			{
				this.getComponent(i).copy(source.getComponent(i));
			}
		}
	}

	/**
		decodes the components in order. a component whose tag does not
		match is skipped if it is optional, or if it holds its default value
		and bIncludeDefaultValueComponent() is false; otherwise decoding fails.
	*/
	public void decodeContentsConstructed(DecodeStream stream, int end_offset)
		throws DecodeException
	{
		DecodeTag tag = new DecodeTag();

		for (int i = 0;
		i < this.getComponentCount() && stream.atEnd(end_offset) == false; )
		{
			AsnObject current = this.getComponent(i);
			// mark/reset only peeks at the tag, so the component that matches decodes from its own
			// first octet.
			stream.mark(0);
			tag.decode(stream);
			stream.reset();

			if (current.matchTag(tag) == true)
			{
				// an explicit tag wraps the component, so its outer tag octets are skipped and the
				// inner encoding is decoded as usual.
				if (current.getTagMethod() == 2) //EXPLICIT
					stream.skip(tag.getTagLength());
				current.decode(stream);

				/*
					indefinite form must end with a end-of-contents tag.
				*/
				if (current.getTagMethod() == 2 && //EXPLICIT
					tag.isDefiniteLength() == false)
				{
					/*
						read end-of-contents tag. it's always 0x0000 here.
					*/
					if (stream.read() != 0 || stream.read() != 0)
						throw new DecodeException("Illegal end-of-contents tag");
				}

				// the index moves on only on a match or a skip. a skipped component consumes
				// nothing, so the same tag is tried against the next component.
				i++; //still going
			}

			/*
				did not match
			*/
			else
			{
				/*
					if the component is optional, or holds its default value
					that need not be present, skip it and try the same tag
					against the next component.
				*/
				if (
					(current.isDefaultValue() == true &&
					bIncludeDefaultValueComponent() == false) ||
					current.isOptional() == true
				)
					i++;

				/*
					the component is non-optional. time to get upset.
				*/
				else
				{
					throw new DecodeException("missing non-optional component " +
						current.getIdentifier() + " of " + getIdentifier() +
						". expected " +
						getTagNumberText(current.getTagNumber()) +
						", got " + getTagNumberText(tag.getTagNumber()));
				}
			}
		}

		stream.assertEnd(end_offset);
	}

	/**
		encodes each component that should be present, in order, into a
		vector of byte arrays. a component holding its default value is
		only encoded when bIncludeDefaultValueComponent() allows it and the
		component is not optional. an optional structured component without
		components or without a set value is left out. explicitly tagged
		components are wrapped in their outer tag.
	*/
	public Vector encodeComponents() throws EncodeException
	{
		// the count is only the initial capacity; skipped components leave the vector shorter.
		Vector rv = new Vector(getComponentCount());

		for (int i = 0; i < getComponentCount(); i++)
		{
			AsnObject current = this.getComponent(i);

			if (current.isDefaultValue() == true)
			{
				if (bIncludeDefaultValueComponent() == true
					&& current.isOptional() == false)
				{
					/*
						only an implicitly tagged component may be encoded
						with its default value.
					*/
					if (current.getTagMethod() != 1) //EXPLICIT=2, IMPLICIT=1, NO=0
						throw new IllegalStateException(
							current.getIdentifier() +
							" is default value but not optional.");

					rv.addElement(current.encode());
				}

				// default-value components never reach the explicit wrapping below.
				continue;
			}

			/*
				(emptiness) could only apply to the structured ASN objects.
			*/
			if (
				current.isOptional() == true &&
				current instanceof AbstractStructuredObject == true
			)
			{
				// only structured components can be empty. an optional one is written only if it
				// has components and a value was set.
				AbstractConstructedObject constructed =
					(AbstractStructuredObject)current;

				/*
					if don't have components at all,
					OR if they are not explicitly set a value.
				*/
				if (
					!(
						constructed.hasComponents() == true &&
						constructed.isValueSetted() == true
					)
				)
					continue;
			}

			byte[] temp = current.encode();

			// the wrapper is built as identifier octets with the constructed bit (32), then length
			// octets of the inner encoding, then the inner encoding. a 3-byte inner encoding gets
			// a length of 3.
			if (current.getTagMethod() == 2) //EXPLICIT
			{
				/*
					prepend the outer constructed identifier octets and the
					length octets of the inner encoding.
				*/
				temp = (byte[])arraycat(
					(byte[])arraycat(
						makeIdentifierOctets(current.getTagClass(), 32,
							current.getTagNumber()),
						makeLengthOctets(temp.length)),
					temp);
			}

			rv.addElement(temp);
		}

		return rv;
	}

	/**
		two structured objects are equal when they have the same number of
		components and each component equals its counterpart in the same order.
	*/
	public boolean equals(Object obj)
	{
		// objects are compared only if they are of the copyable class, so subclasses sharing that
		// class can be equal.
		if (getCopyableClass().isInstance(obj) == true)
		{
			AbstractConstructedObject compare =
				(AbstractStructuredObject)obj;

			if (getComponentCount() == compare.getComponentCount())
			{
				for (int i = 0; i < getComponentCount(); i++)
				{
					if (!getComponent(i).equals(compare.getComponent(i)))
						return false;
				}

				return true;
			}
		}

		return false;
	}

	/**
		not supported on a structured object.
	*/
	public void evaluate()
	{
		throw new UnsupportedOperationException("cannot evaluate() a structured object.");
	}

	/**
		not supported: a structured object has no default value.
	*/
	public Object getDefaultValue()
	{
		throw new UnsupportedOperationException(
			"cannot getDefaultValue() on a structured type.");
	}

	/**
		not supported here; prints the current stack trace before throwing.
		the subclass should override this method to return an appropriate
		value.
	*/
	public Object getValue()
	{
		try { throw new Exception(); } catch (Exception e) { e.printStackTrace(); }
		throw new UnsupportedOperationException(
			"cannot getValue() on a structured type.");
	}

	/**
		not supported on a structured object.
	*/
	public void setDefaultValue(Object obj)
	{
		throw new UnsupportedOperationException(
			"cannot setDefaultValue() on a structured type.");
	}

	/**
		this is unsupported as in setDefaultValue().
	*/
	public void setValue(Object obj)
	{
		throw new UnsupportedOperationException(
			"cannot setValue() on a structured type.");
	}

	public String toString()
	{
		return getComponentCount() + " components";
	}

	public void copy(
		AsnObject args_source, ///< an AsnObject which must be kind of the getCopyableClass()
		Class class_for_new ///< the class instantiated for each new component.
	)
	{
		if (getCopyableClass().isInstance(args_source) == true)
		{
			AbstractConstructedObject source =
				(AbstractStructuredObject)args_source;

			try
			{
				// existing components are dropped first; if instantiation fails partway, the
				// components copied so far stay.
				clearComponents();

				for (int i = 0; i < source.getComponentCount(); i++)
				{
					// class_for_new needs an accessible no-argument constructor; the reflective
					// exceptions become IllegalArgumentException without their cause.
					AsnObject newcomponent = (AsnObject)class_for_new.newInstance();
					newcomponent.copy(source.getComponent(i));
					addComponent(newcomponent);
				}
			}
			catch (InstantiationException e)
			{
				throw new IllegalArgumentException("argument class " +
					class_for_new.getName() + " caused InstantiationException");
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalArgumentException("argument class " +
					class_for_new.getName() + " caused IllegalAccessException");
			}
		}
	}

	/**
		decodes a SEQUENCE/SET OF: every element up to the end offset is
		decoded into a new instance of the given class.
	*/
	public void decodeContentsConstructed(
		DecodeStream stream,
		int end_offset,
		Class class_for_new)
		throws DecodeException
	{
		try {
			DecodeTag tag = new DecodeTag();

			while (stream.atEnd(end_offset) == false)
			{
				stream.mark(0);
				tag.decode(stream);
				stream.reset();

				// a fresh instance is made for every element and used to check the tag, so every
				// element must match the tag of class_for_new.
				AsnObject current = (AsnObject)class_for_new.newInstance();
				if (current.matchTag(tag) == true)
				{
					// added before decoding, so a component whose decode throws stays in the list.
					addComponent(current);
					current.decode(stream);
				}
				else
				{
					throw new DecodeException(
						"wrong type for SEQUENCE/SET OF.  expected " +
						getTagNumberText(current.getTagNumber()) + ", got " +
						getTagNumberText(tag.getTagNumber()));
				}
			}
			stream.assertEnd(end_offset);
		}
		catch (InstantiationException e)
		{
			throw new DecodeException(
				"problem with class passed to " + 
				"AbstractStructuredObject.decodeContentsConstructed()", e);
		}
		catch (IllegalAccessException e)
		{
			throw new DecodeException(
				"problem with class passed to " + 
				"AbstractStructuredObject.decodeContentsConstructed()", e);
		}
	}

	/**
		return true if a non-optional component holding its default value
		should still be included in the encoding, and is required to be
		present when decoding.
	*/
	public boolean bIncludeDefaultValueComponent()
	{
		// subclasses override this to leave default-valued components out of the encoding and let
		// them be absent when decoding.
		return true;
	}
}

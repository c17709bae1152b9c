package kl.security.asn1;

/**
	AsnBoolean is for the ASN.1's Boolean.

<pre>
    boolean-type =  BOOLEAN boolean-value
    boolean-value = builtin-value
    builtin-value = BooleanValue
    BooleanValue = TRUE | FALSE
</pre>
*/
public class AsnBoolean extends AbstractPrimitiveObject
{
    public AsnBoolean()
    {
        super();
        setType(1);
    }

    /**
        AsnBoolean can be created taking an identifier.
        @param id    the identifier of this object.
    */
    public AsnBoolean(String id)
    {
        this();
        setIdentifier(id);
    }

    /////////////////////////////////////////////////////////////////////////////

    /**
        the default value for this Boolean.
    */
    private Boolean mDefaultValue;

    /**
        the value of this Boolean.
    */
    private Boolean mValue;

    /**
        set when a FALSE value was decoded.
    */
    private boolean mDecodedAndValueExisted = false;

    /////////////////////////////////////////////////////////////////////////////

    /**
        copies the value and the decoded flag from the source.
    */
    public void copy(AsnObject source)
    {
        // the cast fails for a source that is not an AsnBoolean. the source is evaluated first so
        // a decoded value not yet read is still copied; the default value is not copied.
        AsnBoolean ab = (AsnBoolean)source;
        ab.evaluate(); //resolve the semantics
        mValue = ab.mValue;

        mDecodedAndValueExisted = ab.mDecodedAndValueExisted;
    }

    public void evaluate()
    {
        // decoded contents are read once and never override a value set by setValue().
        if (mDecodeTag != null && mValue == null)
        {
            /*
				a zero contents octet is FALSE, everything else is TRUE.
			*/
			boolean b = (mDecodeTag.getOctets()[mDecodeTag.getContentOffset()] != 0);
			mValue = new Boolean(b);

			// a FALSE that was present in the encoding stays non-default even when the default is
			// FALSE, so it is written again.
			if (b == false) //a FALSE value was present in the encoding.
				mDecodedAndValueExisted = true;
        }

        /*
			still if no value, assign the default value.
		*/
		if (mDefaultValue != null && mValue == null)
			mValue = new Boolean(mDefaultValue.booleanValue());
	}


	/**
		get the class for the AsnBoolean#copy(AsnObject source) to check if
		the object source is vaild for the copy() on this object.
	*/
	public Class<?> getCopyableClass() { return AsnBoolean.class; }

	/**
		get the default Boolean.
    */
    public Object getDefaultValue() { return mDefaultValue; }

    /**
        get the Boolean.
    */
    public Object getValue() { evaluate(); return mValue; }

    /**
        checks if the Boolean is the default value.
        a decoded FALSE value is never treated as the default value.
    */
    public boolean isDefaultValue()
    {
        evaluate();
        if (mDecodedAndValueExisted == true)
            return false;
        else if (mValue == null)
            return true;
        else
            return (mValue.equals(mDefaultValue) == true);
    }

    /**
		Makes the Boolean value to the octets.
	*/
    public byte[] makeContentsOctets()
    {
        // TRUE is written as 0xFF and FALSE as 0x00, while decoding takes any nonzero octet as
        // TRUE.
        byte rv = (mValue.booleanValue() == true)? (byte)0xff: (byte)0;
        return new byte[] { rv };
    }

    /**
        sets the default value of the Boolean.
        default value will be evaluated as the original value when
        no content is decoded.
    */
    public void setDefaultValue(Object obj)
    {
        mDefaultValue = (Boolean)obj;
    }

    /**
        sets the value of the Boolean.
    */
    public void setValue(Object obj)
    {
        mValue = (Boolean)obj;
    }
}

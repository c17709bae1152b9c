package kl.security.asn1;

import java.math.BigInteger;

/**
	ASN1 INTEGER.

  <pre>
	integer-type = INTEGER integer-value
	integer-value = builtin-value
	builtin-value = SignedNumber
	SignedNumber = ['-'] Number
	Number = DIGIT | Number DIGIT
  </pre>

  usage:
  <pre>
	AsnInteger algorithm = new AsnInteger("id_dsa"); //id-dsa
	algorithm.setDefaultValue(AsnInteger.makeValue(1));
	algorithm.setValue(AsnInteger.makeValue(20));
  </pre>
*/
public class AsnInteger extends AbstractPrimitiveObject
{
    public AsnInteger()
    {
        super();
        setType(2);
    }

    public AsnInteger(String id)
    {
        this();
        setIdentifier(id);
    }

    /////////////////////////////////////////////////////////////////////////////

    private BigInteger mDefaultValue;

    private BigInteger mValue;

    /////////////////////////////////////////////////////////////////////////////

    /**
        makes a BigInteger value.
    */
    public static BigInteger makeValue(String s) { return new BigInteger(s); }

    /**
        makes a BigInteger value.
    */
    public static BigInteger makeValue(int i) { return new BigInteger(Integer.toString(i)); }

    /**
        makes a BigInteger value.
    */
    public static BigInteger makeValue(long l) { return new BigInteger(Long.toString(l)); }

    /////////////////////////////////////////////////////////////////////////////

    /**
        takes the value from the decoded contents if no value is set yet.
    */
    public void evaluate()
    {
        if (mDecodeTag != null && mValue == null)
        {
            // the contents are big-endian two's complement: {0x00, 0x80} is 128 and {0x80} is
            // -128.
            mValue = new BigInteger(mDecodeTag.getEncodedContents());
        }
    }

    public Class getCopyableClass() {
        return AsnInteger.class;
    }

    public Object getDefaultValue() { return mDefaultValue; }

    public int getIntValue()
    {
        evaluate();
        // values outside the int range are cut to their low 32 bits.
        return mValue.intValue();
    }

    public Object getValue()
    {
        evaluate();
        // unlike getIntValue(), this falls back to the default when nothing was set or decoded.
        return (mValue != null)? mValue: mDefaultValue;
    }

    public boolean isDefaultValue()
    {
        evaluate();
        if (mValue == null)
            return true;
        else
            return mValue.equals(mDefaultValue);
    }

    public byte[] makeContentsOctets()
    {
        /*
            take the value from the decoded contents if none is set yet.
            the contents octets are the two's-complement bytes of the value.
        */
        if (mValue == null && mDecodeTag != null)
            mValue = new BigInteger(mDecodeTag.getEncodedContents());

        // toByteArray() gives the shortest two's-complement form: 128 becomes {0x00, 0x80}, -1
        // becomes {0xFF}.
        return mValue.toByteArray();
    }

    public void setDefaultValue(Object obj)
    {
        mDefaultValue = (BigInteger)obj;
    }

    public void setValue(Object obj)
    {
        mValue = (BigInteger)obj;
    }
}

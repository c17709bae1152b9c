/*
 * Provides the shared ASN.1 machinery: tag settings per object, DER encoding, decoding from bytes
 * or streams, listener notification and a console trace. Decoding funnels into
 * decode(DecodeStream), which reads the header into a DecodeTag and checks it with validateTag.
 * Primitive content is skipped and read later by subclasses; constructed content goes to the
 * subclass hook decodeContentsConstructed. Encoding asks the subclass for content octets first,
 * then prepends identifier and length octets. The trace settings and indent depth are static, so
 * every instance and thread shares one trace state, and each indent() must be paired with an
 * outdent().
 */
package kl.security.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

/**
 * Base class for ASN.1 objects: tag handling, DER encoding, decoding and tracing.
 */
public abstract class AbstractAsnObject implements AsnObject {

    /**
     * Printed in the offset column when a trace line has no offset; it is five spaces wide, the
     * same width as a formatted offset.
     */
    private static final String mTraceNumberBlank = "     ";
    private static final String mTraceIndent = "  ";

    /**
     * Shared nesting depth for trace output; decode and encode raise it around nested work, so
     * children print deeper than their parent.
     */
    private static int mIndentLevel = 0;

    /**
     * Off by default; one call to setTraceEnable switches tracing for all objects at once.
     */
    private static boolean mTraceEnable = false;
    private static String mTracePrefix = " ";
    /**
     * Pads offsets to five digits, so offset 42 prints as "00042".
     */
    private static final NumberFormat mTraceNumberFormat = new DecimalFormat("00000");
    private static StringBuffer mTraceBuffer = new StringBuffer();

    /** Identifier. */
    public String mIdentifier;

    /** Tag class, 0 (UNIVERSAL) by default. */
    public int mTagClass = 0;

    /** Tag method, 0 (NONE) by default. */
    public int mTagMethod = 0;

    /**  Tag type. */
    public int mTagNumber;

    /** flag for OPTIONAL primitive objects */
    public boolean mOptional = false;

    /** Tag number of the underlying type, used when the tag method is not <b>IMPLICIT</b>. */
    public int mBaseTagNumber;

    /** Listeners */
    public Vector mDecodeListeners;

    /** Tag read by the last decode. */
    public DecodeTag mDecodeTag;

    public static final String DECODE_PREFIX = " < ";
    public static final String ENCODE_PREFIX = " > ";
    public static final String NO_PREFIX = " ";

    /**
     * Constructor.
     */
    public AbstractAsnObject() {
    }

    /**
     * Constructor with identifier.
     * @param identifier Identifier (variable name).
     */
    public AbstractAsnObject(String identifier) {
        this();
        setIdentifier(identifier);
    }

    /**
     * The values are the class bits of an identifier octet (0x00, 0x40, 0x80, 0xC0); any other
     * value is printed as a decimal number.
     */
    public static String getTagClassText(int tagClassNumber) {
        switch (tagClassNumber) {
            case 0: return "UNIVERSAL";
            case 64: return "APPLICATION";
            case 128: return "CONTEXT";
            case 192: return "PRIVATE";
            default: return Integer.toString(tagClassNumber);
        }
    }

    /**
     * Code 1 (IMPLICIT) makes validateTag and makeIdentifierOctets use this object's own class and
     * number; 0 and 2 use the universal base tag.
     */
    public static String getTagMethodText(int tagMethodNumber) {
        switch (tagMethodNumber) {
            case 0: return "NONE";
            case 1: return "IMPLICIT";
            case 2: return "EXPLICIT";
            default: return Integer.toString(tagMethodNumber);
        }
    }

    /**
     * Maps universal tag numbers to type names; -1 prints as "<various>" and unknown numbers print
     * in decimal.
     */
    public static String getTagNumberText(int tagNumber) {
        switch (tagNumber) {
            case -1: return "<various>";
            case 0: return "ANY";
            case 1: return "BOOLEAN";
            case 2: return "INTEGER";
            case 3: return "BIT STRING";
            case 4: return "OCTET STRING";
            case 5: return "NULL";
            case 6: return "OBJECT IDENTIFIER";
            case 7: return "OBJECT DESCRIPTOR";
            case 9: return "REAL";
            case 10: return "ENUMERATED";
            case 8: return "EXTERNAL";
            case 11: return "EMBEDDED PDV";
            case 12: return "UTF8String";
            case 19: return "PrintableString";
            case 20: return "T61String";
            case 16: return "SEQUENCE";
            case 17: return "SET";
            case 22: return "IA5String";
            case 23: return "UTCTime";
            case 24: return "GeneralizedTime";
            case 25: return "GRAPHICSTR";
            case 26: return "VISIBLESTR";
            case 27: return "GENERALSTR";
            case 28: return "UNIVERSALSTR";
            case 30: return "BMPSTR";
            default: return Integer.toString(tagNumber);
        }
    }

    public int getTagNumber() {
        return mTagNumber;
    }

    /**
     * Builds the one-line description used by the trace; for example, identifier "version" with
     * class 128, number 0, method 2 and base 2 gives "version [0] EXPLICIT INTEGER". The context
     * class is left out of the brackets, and an untagged object gives just "version INTEGER".
     */
    public String getAsnText() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(getIdentifier());
        buffer.append(' ');

        if (mTagMethod != 0) {
            buffer.append('[');
            if (mTagClass != 128) {
                buffer.append(getTagClassText(mTagClass));
                buffer.append(' ');
            }
            buffer.append(mTagNumber);
            buffer.append("] ");
            buffer.append(getTagMethodText(mTagMethod));
            buffer.append(" ");
        }
        buffer.append(getTagNumberText(mBaseTagNumber));
        if (mOptional)
            buffer.append(" OPTIONAL");
        return buffer.toString();
    }

    /** Return the encoded bytes of the decoded object, or null if nothing was decoded.
    */
    public byte[] getEncoded() {
        // mDecodeTag is assigned only in decode(DecodeStream), so an object that was only built
        // for encoding returns null here.
        return mDecodeTag == null ? null : mDecodeTag.getEncodedObject();
    }

    /**
     * Turns runtime failures, such as those from building the DecodeStream over short input, into
     * a checked DecodeException.
     */
    public void decode(byte[] buffer) throws DecodeException {
        try {
            decode(new DecodeStream(buffer));
        } catch (RuntimeException re) {
            throw new DecodeException("Invalid ASN.1 bytes", re);
        }
    }

    /**
     * The vector is created on the first add, so objects without listeners carry none.
     */
    public void addDecodeListener(DecodeListener listener) {
        if (mDecodeListeners == null)
            mDecodeListeners = new Vector();
        mDecodeListeners.addElement(listener);
    }

    public void removeDecodeListener(DecodeListener listener) {
        // Call this only after addDecodeListener; before that the vector is still null.
        mDecodeListeners.removeElement(listener);
    }

    /**
    * Convenience method to fire an event when decoding is complete.
    */
    public void fireObjectDecoded() throws DecodeException {
        // Listeners run in the order they were added, and a DecodeException thrown by one stops
        // the rest.
        if (mDecodeListeners != null) {
            for (int i = 0; i < mDecodeListeners.size(); i++) {
                ((DecodeListener) mDecodeListeners.elementAt(i)).objectDecoded(this);
            }
        }
    }

    /**
     * Joins two arrays through reflection, so primitive arrays such as byte[] work; for example
     * {0x02,0x01} and {0x05} give {0x02,0x01,0x05}. Both arrays must have exactly the same runtime
     * class.
     */
    public Object arraycat(Object first, Object second) {
        Class firstClass = first.getClass();
        Class secondClass = second.getClass();
        if (firstClass != secondClass)
            throw new IllegalArgumentException("differing types passed to arraycat");
        Class componentType = firstClass.getComponentType();
        int firstLen = Array.getLength(first);
        int secondLen = Array.getLength(second);
        int newLen = firstLen + secondLen;
        Object result = Array.newInstance(componentType, newLen);
        System.arraycopy(first, 0, result, 0, firstLen);
        System.arraycopy(second, 0, result, firstLen, secondLen);
        return result;
    }

    /**
     * Each indent() must be matched by an outdent(), or all later trace lines stay shifted.
     */
    public static void indent() {
        mIndentLevel++;
    }

    public static void outdent() {
        mIndentLevel--;
    }

    public static void trace(String text) {
        trace(mTraceNumberBlank, text);
    }

    public static void setTraceEnable(boolean enable) {
        mTraceEnable = enable;
    }

    public static void setTracePrefix(String tracePrefix) {
        mTracePrefix = tracePrefix;
    }

    public static void trace(int offset, String text) {
        trace(mTraceNumberFormat.format(offset), text);
    }

    /**
     * A line is the offset column, the prefix, two spaces per indent level and then the text;
     * offset 12 at level 2 with prefix " " prints "00012" + " " + four spaces + text.
     */
    private static void trace(String offset, String text) {
        if (mTraceEnable) {
            mTraceBuffer = new StringBuffer();
            mTraceBuffer.append(offset);
            mTraceBuffer.append(mTracePrefix);
            for (int i = 0; i < mIndentLevel; i++)
                mTraceBuffer.append(mTraceIndent);
            mTraceBuffer.append(text);
            // Output goes to standard output.
            System.out.println(mTraceBuffer);
        }
    }

    /**
     * Test whether a decoded tag has the tag number of this object.
     * @not_intended_for_general_use
     * @param decodeTag Tag to test.
     */
    public boolean matchTag(DecodeTag decodeTag) {
        // Only the tag number is compared, not the class; AbstractStringObject uses this to check
        // each chunk before decoding it.
        return decodeTag.getTagNumber() == mTagNumber;
    }

    /**
     * Validate a given DecodeTag against this object.
     * @param tag The object to validate against.
     * @exception DecodeException is thrown if the tag is invalid.
     */
    public void validateTag(DecodeTag tag) throws DecodeException {
         // For IMPLICIT, the tag on the wire must carry this object's own class and number. For
         // NONE and EXPLICIT, it must be the universal tag of the base type.
         if (mTagMethod == 1) {
             if (tag.getTagClass() != mTagClass)
                  throw new DecodeException(getIdentifier() + ": wrong tag class. expected " + getTagClassText(mTagClass) + " got " + getTagClassText(tag.getTagClass()));
             if (tag.getTagNumber() != mTagNumber)
                  throw new DecodeException(getIdentifier() + ": wrong tag number. expected " + getTagNumberText(mTagNumber) + " got " + getTagNumberText(tag.getTagNumber()));
         } else {
             if (tag.getTagClass() != 0)
                  throw new DecodeException(getIdentifier() + ": wrong tag class.  expected UNIVERSAL got " + getTagClassText(tag.getTagClass()));
             if (tag.getTagNumber() != mBaseTagNumber)
                  throw new DecodeException(getIdentifier() + ": wrong tag number. expected " + getTagNumberText(mBaseTagNumber) + " got " + getTagNumberText(tag.getTagNumber()));
         }
    }

    /**
     * Set the private tag fields for this object
     * @not_intended_for_general_use
     * @param tagClass Tag class (UNIVERSAL, APPLICATION, CONTEXT, PRIVATE).
     * @param tagNumber Arbitrary ASN tag number.
     * @param tagMethod Tag method (NONE, IMPLICIT, EXPLICIT).
     * @param optional     Is this component optional as defined in ASN.1 specifications
     */
    public void setTag(int tagClass, int tagNumber, int tagMethod, boolean optional) {
        // mBaseTagNumber is left alone, so call setType first: setType overwrites mTagNumber, and
        // calling it afterwards would undo the tag number set here.
        mTagClass = tagClass;
        mTagNumber = tagNumber;
        mTagMethod = tagMethod;
        mOptional = optional;
    }

    /**
     * Retrieve the identifier for this object.
     * @not_intended_for_general_use
     * @see #setIdentifier
     */
    public String getIdentifier() {
        return mIdentifier;
    }

    public int getTagClass() {
        return mTagClass;
    }

    public int getTagMethod() {
        return mTagMethod;
    }

    public boolean isOptional() {
        return mOptional;
    }

    public void setOptional(boolean optional) {
        mOptional = optional;
    }

    /**
     * Sets both numbers to the universal type; a later setTag replaces only mTagNumber, and
     * mBaseTagNumber keeps the type.
     */
    public void setType(int baseTagNumber) {
        mTagNumber = baseTagNumber;
        mBaseTagNumber = baseTagNumber;
    }

    public void setTag(int tagMethod) {
        mTagMethod = tagMethod;
    }

    /**
     * Set the identifier for this object.
     * @not_intended_for_general_use
     * @param identifier New identifier.
     */
    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    /**
     * The core decode path; the overloads that take byte[] and InputStream end up here.
     */
    public void decode(DecodeStream buffer) throws DecodeException {
        try {
            mDecodeTag = new DecodeTag(buffer);
            validateTag(mDecodeTag);
            trace(mDecodeTag.getTagOffset(), getAsnText() + " {" + mDecodeTag.getTagLength() + " + " + mDecodeTag.getContentLength() + "}");
            indent();
            // SEQUENCE and SET children are decoded here through the subclass; primitive values
            // are not parsed at this point.
            if (mDecodeTag.isConstructed()) {
                // With a definite length the end position is contentOffset + contentLength, for
                // example 10 + 5 = 15; -1 is passed when the length is indefinite.
                decodeContentsConstructed(buffer, mDecodeTag.isDefiniteLength() ? mDecodeTag.getContentOffset() + mDecodeTag.getContentLength() : -1);
                // Recorded after the children are read, so the tag knows where the constructed
                // content finished.
                mDecodeTag.markContentEnd(buffer);
            } else {
                // Primitive content is only stepped over; subclasses read the value later from
                // mDecodeTag when it is first requested.
                buffer.skip(mDecodeTag.getContentLength());
                // Guarded so toString, which builds the value, runs only when tracing is on.
                if (mTraceEnable)
                  trace(toString());
            }
            outdent();
            // Listeners fire only after the whole object, children included, has been consumed
            // from the stream.
            fireObjectDecoded();
        } catch (RuntimeException re) {
            throw new DecodeException("Invalid ASN.1 bytes", re);
        }
    }

    /**
     * Reads the whole stream into memory one byte at a time and then decodes the collected bytes;
     * the stream is not closed here.
     */
    public void decode(InputStream buffer) throws DecodeException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int b;
            while ( (b = buffer.read()) != -1) {
                bos.write(b);
            }
            decode(bos.toByteArray());
        } catch (IOException ioe) {
            throw new DecodeException("Decoding failed.", ioe);
        } catch (RuntimeException re) {
            throw new DecodeException("Invalid ASN.1 bytes", re);
        }
    }

    /** Encode the object as tag, length and contents octets.
     * @return encoded bytes
     * @exception EncodeException is thrown when failed to encode the data.
     */
    public byte[] encode() throws EncodeException {
        trace(getAsnText());
        indent();
        if (mTraceEnable)
          if (!isConstructed())
            trace(toString());
        // Content comes first because the length octets need its size.
        byte[] octets = makeContentsOctets();
        byte[] tagOctets = makeTagOctets(octets.length);
        outdent();
        // The result is identifier octets, then length octets, then content.
        return (byte[]) arraycat(tagOctets, octets);
    }

    /**
     * Compare the value to another object and return <b>true</b> only if the internal values are the same.
     * @param obj Object to match.
     * @return <b>true</b> if matched otherwise <b>false</b>.
     */
    public boolean equals(Object obj) {
        // When obj is not of the copyable class, the value is compared with obj itself, so a
        // character string object can equal a plain String with the same text. Values that are
        // byte[] compare by reference here, since arrays use Object.equals.
        Object myValue = getValue();
        if (getCopyableClass().isInstance(obj)) {
            Object objValue = ((AsnObject) obj).getValue();
            if (myValue == null) {
                return objValue == null;
            } else {
                return myValue.equals(objValue);
            }
        } else {
            if (myValue != null && myValue.getClass().isInstance(obj))
                    return myValue.equals(obj);
            else
                return false;
        }
    }

    /**
     * Copy the internal value from another ASN.1 object to this object.  The other object must be an
     * instance of the copyable class of this object.
     * @param obj Object for Value.
     */
    public void copy(AsnObject obj) {
        // The argument must be an instance of this object's copyable class, or an
        // IllegalArgumentException is thrown before any value is set.
        if (!getCopyableClass().isInstance(obj))
            throw new IllegalArgumentException("cannot copy values from " + obj.getClass().getName() + " to "
                    + getClass().getName() + ".  copyable base class is " + getCopyableClass().getName());
        setValue(obj.getValue());
    }

    /**
     * Override this for class verification.
     *
     * @return Class object
     */
    public abstract Class getCopyableClass();

    /**
     * Subclasses fill their value lazily from the decoded tag here.
     */
    public abstract void evaluate();

    public boolean isConstructed() {
        // Only universal SEQUENCE (16) and SET (17) count as constructed; this sets bit 0x20 in
        // the identifier octet.
        return ((mBaseTagNumber == 16) || (mBaseTagNumber == 17));
    }

    public byte[] makeIdentifierOctets() {
        // IMPLICIT uses this object's class and number; NONE and EXPLICIT emit the universal class
        // and base type number as a single identifier.
        return makeIdentifierOctets(mTagMethod == 1 ? mTagClass : 0, isConstructed() ? 32 : 0, mTagMethod == 1 ? mTagNumber : mBaseTagNumber);
    }

    /**
     * Numbers below 31 fit in one octet: context 0x80 | constructed 0x20 | 1 gives 0xA1. Numbers
     * from 31 to 127 use the 0x1F marker followed by the number, so 40 becomes (class | 0x1F),
     * 0x28. Numbers of 128 and above throw an exception.
     */
    public byte[] makeIdentifierOctets(int tagClass, int pcFlag, int tagType) {
        byte[] octets;
        if (tagType < 31) {
            octets = new byte[1];
            octets[0] = (byte) (tagClass | pcFlag | tagType);
        } else if (tagType < 128) {
            octets = new byte[2];
            octets[0] = (byte) (tagClass | pcFlag | 0x1f);
            octets[1] = (byte) ((tagType >> 0) & 0xff);
        } else {
            throw new UnsupportedOperationException("high-tag-number form (tag number > 128) not implemented.");
        }
        return octets;
    }

    /**
     * Short form for sizes below 128: for example, 5 encodes as 0x05, and 0 as 0x00.
     */
    public byte[] makeLengthOctets(int contentSize) {
        byte[] lengthOctets;
        if (contentSize == 0) {
            lengthOctets = new byte[1];
            lengthOctets[0] = 0x00;
        } else if (contentSize < 128) {
            lengthOctets = new byte[1];
            lengthOctets[0] = (byte) contentSize;
        } else {
            // long form: first octet holds 0x80 | number of following length octets
            String contentSizeAsString = Integer.toString(contentSize);
            // BigInteger gives big-endian two's-complement bytes: 200 gives {0x00,0xC8} and 300
            // gives {0x01,0x2C}.
            lengthOctets = new BigInteger(contentSizeAsString).toByteArray();
            // A leading 0x00 sign byte is reused as the count slot, so 200 becomes {0x81,0xC8}.
            // Otherwise the array grows by one, so 300 becomes {0x82,0x01,0x2C}.
            if (lengthOctets[0] != 0) {
                byte [] oldLengthOctets = lengthOctets;
                lengthOctets = new byte[lengthOctets.length + 1];
                System.arraycopy(oldLengthOctets, 0, lengthOctets, 1, oldLengthOctets.length);
            }
            lengthOctets[0] = (byte) ((lengthOctets.length - 1) | 0x80);
        }
        return lengthOctets;
    }

    public byte[] makeTagOctets(int contentSize) {
        // The identifier octets are built separately from the length octets and placed before
        // them.
        byte[] identifierOctets = makeIdentifierOctets();
        byte[] lengthOctets = makeLengthOctets(contentSize);
        byte[] tagOctets = (byte[]) arraycat(identifierOctets, lengthOctets);
        return tagOctets;
    }

    /**
     * Subclasses return only the value octets; encode adds the tag and length around them.
     */
    public abstract byte[] makeContentsOctets() throws EncodeException;

    /**
     * Called by decode for constructed encodings; contentEnd is the end position, or -1 for
     * indefinite length.
     */
    public abstract void decodeContentsConstructed(DecodeStream buffer, int contentEnd) throws DecodeException;

    public String toString() {
        // Goes through getValue, so for lazily decoded subclasses this triggers the decode.
        return getValue().toString();
    }

}

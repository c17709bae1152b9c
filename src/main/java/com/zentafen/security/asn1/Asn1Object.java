package com.zentafen.security.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

public abstract class Asn1Object
	implements Asn1Element {

	// some constants used in formatting the dump.
	public final static String ARROW_OPEN    = " > ";
	public final static String ARROW_CLOSE   = " < ";
	public final static String SPACE         = " ";
	private static String indentString       = " ";
	
	private final static String INDENT       = "     ";
	private final static String DOUBLE_SPACE = "  ";
	
	private static final NumberFormat lengthFormat = new DecimalFormat("00000");

	private static StringBuffer dumpBuffer = new StringBuffer();

	// dump state
	private static int indentLevel = 0;
	private static boolean dumpEnabled = false;
	

	public String identifier;
	public int tagClass = 0;
	public int tagMethod = 0;
	public int tagNumber;
	public int universalTag;
	public boolean optional = false;
	public Vector children;
	public Asn1Header tagInfo;

	public Asn1Object() {
	}

	public Asn1Object(String id) {
		this();
		setIdentifier(id);
	}

	/**
	 * set the indent string used by the dump.  this affects all
	 * loaded Asn1Objects.
	 */
	public static void setIndentString(String aString) {
		indentString = aString;
	}

	/**
	 * dump a line with the current indent level preceded by the
	 * formatted number.
	 */
	public static void dumpTagged(int line, String str) {
		dumpLine(lengthFormat.format(line), str);
	}

	/**
	 * dump a line with the current indent level.
	 */
	public static void dumpIndented(String str) {
		dumpLine(INDENT, str);
	}
	
  private static void dumpLine(String prefix, String msg) {
    if (dumpEnabled) {
      dumpBuffer = new StringBuffer();
      dumpBuffer.append(prefix);
      dumpBuffer.append(indentString);
      for (int i = 0; i < indentLevel; i++)
        dumpBuffer.append(DOUBLE_SPACE);
      dumpBuffer.append(msg);
      System.out.println(dumpBuffer);
    }
  }

  /**
   * return a readable string representing the Asn.1 class.
   */
	public static String tagClassName(int tagClass) {
		switch (tagClass) {
		case 0:
			return "UNIVERSAL";
		case 64:
			return "APPLICATION";
		case 128:
			return "CONTEXT";
		case 192:
			return "PRIVATE";
		default:
			return Integer.toString(tagClass);
		}
	}

  /**
   * return a readable string representing the ASN.1 tagging method.
   */
	public static String tagMethodName(int tagMethod) {
		switch (tagMethod) {
		case 0:
			return "NONE";
		case 1:
			return "IMPLICIT";
		case 2:
			return "EXPLICIT";
		default:
			return Integer.toString(tagMethod);
		}
	}

  /**
   * Return a name string for a supplied universal tag number.
   */
	public static String universalTagName(int uTag) {
		switch (uTag) {
		case -1 :
			return "<various>";
		case 0 :
			return "ANY";
		case 1 :
			return "BOOLEAN";
		case 2 :
			return "INTEGER";
		case 3 :
			return "BIT STRING";
		case 4 :
			return "OCTET STRING";
		case 5 :
			return "NULL";
		case 6 :
			return "OBJECT IDENTIFIER";
		case 7 :
			return "OBJECT DESCRIPTOR";
		case 8 :
			return "EXTERNAL";
		case 9 :
			return "REAL";
		case 10 :
			return "ENUMERATED";
		case 11 :
			return "EMBEDDED PDV";
		case 12 : 
			return "UTF8String";
		case 16 :
			return "SEQUENCE";
		case 17 :
			return "SET";
		case 19:
			return "PrintableString";
		case 20:
			return "T61String";
		case 22:
			return "IA5String";
		case 23:
			return "UTCTime";
		case 24:
			return "GeneralizedTime";
		case 25:
			return "GRAPHICSTR";
		case 26 :
			return "VISIBLESTR";
		case 27:
			return "GENERALSTR";
		case 28 :
			return "UNIVERSALSTR";
		case 30 :
			return "BMPSTR";
		default :
			return Integer.toString(uTag);
		}
	}

  public static void indentIn() {
		indentLevel += 1;
	}

	public static void indentOut() {
		indentLevel -= 1;
	}

	/**
	 * enable or disable the dump output.
	 */
	public static void setDumpEnabled(boolean enabled) {
		dumpEnabled = enabled;
	}

	/**
	 * Initialize the tag number and assume that initially it matches
	 * the universal tag number.
	 */
	public void initTag(int tagNum) {
		tagNumber = tagNum;
		universalTag = tagNum;
	}

	/**
	 * check the suplied tag and throw Asn1Exception if it doesn't
	 * match the expected tag for this ASN.1 object.
	 */
	public void checkTag(Asn1Header tagInfo) throws Asn1Exception {
		if (tagMethod == 1) {
			if (tagInfo.getTagClass() != tagClass)
				throw new Asn1Exception(getIdentifier()
						+ ": wrong tag class. expected "
						+ tagClassName(tagClass)
						+ " got "
						+ tagClassName(tagInfo.getTagClass()));
			else if (tagInfo.getTagNumber() != tagNumber)
				throw new Asn1Exception(getIdentifier()
						+ ": wrong tag number. expected "
						+ universalTagName(tagNumber)
						+ " got "
						+ universalTagName(tagInfo.getTagNumber()));
		} else {
			if (tagInfo.getTagClass() != 0)
				throw new Asn1Exception(getIdentifier()
						+ ": wrong tag class.  expected UNIVERSAL got "
						+ tagClassName(tagInfo.getTagClass()));
			else if (tagInfo.getTagNumber() != universalTag)
				throw new Asn1Exception(getIdentifier()
						+ ": wrong tag number. expected "
						+ universalTagName(universalTag)
						+ " got "
						+ universalTagName(tagInfo.getTagNumber()));
		}
	}

  /**
   * Check whether the tag number of the supplied header matches
   * the tag number of this object.
   */
	@Override
	public boolean matchesTag(Asn1Header tag) {
		return (tag.getTagNumber() == tagNumber);
	}

	// unregister a visitor
	@Override
	public void accept(Asn1Visitor visitor) {
		children.removeElement(visitor);
	}

	@Override
	public void decodeFrom(Asn1InputStream input) throws Asn1Exception {
		try {
			tagInfo = new Asn1Header(input);

			checkTag(tagInfo);

			dumpTagged(tagInfo.getStart(), describeHeader() + " {"
					+ tagInfo.getHeaderLength() + " + " + tagInfo.getLength()
					+ "}");

			indentIn();

			if (tagInfo.isConstructed()) {
				int endOfContent = -1;
				if (tagInfo.isDefiniteLength())
					endOfContent = tagInfo.getContentStart() + tagInfo.getLength();

				decodeContent(input, endOfContent);

        tagInfo.resolveIndefiniteLength(input);
			} else {
				input.skip(tagInfo.getLength());
				if (dumpEnabled)
					dumpIndented(toString());
			}

			indentOut();

			// post-decode notification
			notifyVisitors();

		} catch (RuntimeException ae) {
			throw new Asn1Exception("Invalid ASN.1 bytes", ae);
		} 
	}

	// register a visitor that is notified after decoding
	@Override
	public void acceptChildren(Asn1Visitor aVisitor) {
		if (children == null) {
			children = new Vector();
		}
		children.addElement(aVisitor);
	}

  @Override
  public void copyFrom(Asn1Element other) {
    if (getValueClass().isInstance(other)) {
      setValue(other.getValue());
    }
    else {
      throw new IllegalArgumentException("cannot copy values from "
					 + other.getClass().getName()
					 + " to "
					 + getClass().getName()
					 + ".  copyable base class is "
					 + getValueClass().getName());
    }
  }

  /**
   * return the DER encoding of this object.
   */
	@Override
	public byte[] encode() throws Asn1EncodeException {
		byte[] result;

		dumpIndented(describeHeader());

		indentIn();

		if (dumpEnabled && !isConstructedTag())
			dumpIndented(toString());

		byte[] encodeBytes = encodeContent();
		result = encodeTagAndLength(encodeBytes.length);
		indentOut();
		return (byte[]) arrayCat(result, encodeBytes);
	}

	@Override
	public boolean equals(Object o) {
		Object value = getValue();

		if (getValueClass().isInstance(o))
			return (value == null) ? value == ((Asn1Element) o).getValue()
					: (value.equals(((Asn1Element) o).getValue()));
		else
			return (value != null && value.getClass().isInstance(o)) ? value
					.equals(o) : false;
	}

  /**
   * Concatenate two arrays.  made generic via reflection so
   * that it will work with arrays of any type including primitives.
   */
	public Object arrayCat(Object a, Object b) {
		Class cls = a.getClass();
		if (cls != b.getClass())
			throw new IllegalArgumentException(
					"differing types passed to arraycat");
		Class eltType = cls.getComponentType();
		int len1 = Array.getLength(a);
		int len2 = Array.getLength(b);
		Object c = Array.newInstance(eltType, len1 + len2);
		System.arraycopy(a, 0, c, 0, len1);
		System.arraycopy(b, 0, c, len1, len2);
		return c;
	}

	public void decodeStream(InputStream in) throws Asn1Exception {
		try {
			// read in the entire instream into memory and then call
			// decode on the byte array.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != -1) {
				baos.write(c);
			}
			decode(baos.toByteArray());
		} catch (IOException ioe) {
			throw new Asn1Exception("Decoding failed.", ioe);
		} catch (RuntimeException ce) {
			throw new Asn1Exception("Invalid ASN.1 bytes", ce);
		} 
	}

	@Override
	public void decode(byte[] b) throws Asn1Exception {
		try {
			Asn1InputStream input = new Asn1InputStream(b);
			decodeFrom(input);
		} catch (RuntimeException ce) {
			throw new Asn1Exception("Invalid ASN.1 bytes", ce);
		} 
	}

	@Override
	public byte[] getEncoded() {
		return (tagInfo == null) ? null : tagInfo.getEncodedBytes();
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public int getTagClass() {
		return tagClass;
	}

	@Override
	public int getTagMethod() {
		return tagMethod;
	}

	@Override
	public int getTagNumber() {
		return tagNumber;
	}

	@Override
	public boolean isOptional() {
		return optional;
	}

  /**
   * give the registered visitors a shot at the just-decoded object.
   */
	public void notifyVisitors() throws Asn1Exception {
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				((Asn1Visitor) children.elementAt(i)).visit(this);
			}
		}
	}

	public String describeHeader() {
		StringBuffer sb = new StringBuffer();

		sb.append(getIdentifier());

		sb.append(' ');

		// some kind of tag numbering mechanism is in use
		if (tagMethod != 0) {

			sb.append('[');

			// tag numbering in the context tag class implied by convention
			if (tagClass != 128) {
				sb.append(tagClassName(tagClass));

				sb.append(' ');

			}

			sb.append(tagNumber);

			sb.append("] ");

			sb.append(tagMethodName(tagMethod));

			sb.append(" ");
		}
		sb.append(universalTagName(universalTag));

		// whether optional or not is qualified
		if (optional)
			sb.append(" OPTIONAL");

		return sb.toString();
	}

  /**
   * is this a constructed ASN.1 object (SEQUENCE or SET)?
   */
	public boolean isConstructedTag() {
		return universalTag == 16
				|| universalTag == 17;
	}

	@Override
	public void setIdentifier(String id) {
		identifier = id;
	}

	@Override
	public void setOptional(boolean isOptional) {
		optional = isOptional;
	}

	@Override
	public void setTag(int scope, int tagNum, int method, boolean isOptional) {
		tagClass = scope;
		tagNumber = tagNum;
		tagMethod = method;
		optional = isOptional;
	}

	public byte[] getTagBytes() {
		return makeTagBytes((tagMethod == 1) ? tagClass : 0,
				(isConstructedTag()) ? 32 : 0,
				(tagMethod == 1) ? tagNumber : universalTag);
	}

	@Override
	public String toString() {
		return getValue().toString();
	}

	public byte[] makeTagBytes(int tagClass, int encoding, int tagNum) {
		if (tagNum <  31) {
			return new byte[] { (byte) (tagClass | encoding | tagNum) };
		} else if (tagNum >= 128) {
			throw new UnsupportedOperationException(
					"high-tag-number form (tag number > 128) not implemented.");
		} else {
			return new byte[] {
					(byte) (tagClass | encoding | 0x1f),
					(byte) ((tagNum >> 0) & 0xff) };
		}
	}

	public byte[] makeLengthBytes(int length) {
		if (length == 0) {
			return new byte[] { (byte) 0 };
		} else if (length < 128) {
			return new byte[] { (byte) length };
		} else {
			// the length is longer than can fit in 7 bits.
			// we need to fall back to the longer encoding.
			BigInteger bi = new BigInteger(Integer.toString(length));
			byte[] result = bi.toByteArray();
			if (result[0] != 0) {
				// reserve a leading byte for the length-of-length marker
				// unless BigInteger already produced a zero sign byte.
				byte[] newbuf = new byte[result.length + 1];
				System.arraycopy(result, 0, newbuf, 1, result.length);
				result = newbuf;
			}
			result[0] = (byte) ((result.length - 1) | 0x80);
			return result;
		}
	}

	public byte[] encodeTagAndLength(int length) {
		return (byte[]) arrayCat(getTagBytes(), makeLengthBytes(length));
	}

	public void setTagMethod(int method) {
		tagMethod = method;
	}

	// implemented by subclasses
	abstract public byte[] encodeContent() throws Asn1EncodeException;

	abstract public void decodeContent(Asn1InputStream input, int end)
			throws Asn1Exception;

	abstract public Class getValueClass();

	abstract public void onDecoded();

}

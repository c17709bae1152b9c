/*
 * Holds an ASN.1 string as a Java String in the charset each subclass names. The value is filled
 * in lazily from the decoded header the first time getValue or isDefaultValue runs. A constructed
 * encoding is read by joining the component strings, a primitive one by decoding the content
 * bytes. encodeContent turns the value back into bytes with the same charset.
 */
package com.zentafen.security.asn1;

import java.io.UnsupportedEncodingException;

public abstract class StringType
	extends Asn1ConstructedString {

	private String value;
	private String defaultValue;

	abstract public boolean isValidString(String str);

	@Override
	public Object getDefaultValue() {
		return defaultValue;
	}

	@Override
	public Object getValue() {
		onDecoded();
		return value;
	}

	@Override
	public void onDecoded() {
		// Does nothing once a value exists, so a value given through setValue or one already
		// decoded is never overwritten.
		if (tagInfo != null && value==null) {
			if (hasComponents()) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < getComponentCount(); i++) {
					sb.append((String) getComponent(i).getValue());
				}
				value = sb.toString();
			} else {
				try {
					value = new String(tagInfo.getBuffer(),
							tagInfo.getContentStart(), tagInfo.getLength(),
							getCharset());
				} catch (UnsupportedEncodingException uee) {
					throw new UnsupportedOperationException(
							"unsupported character encoding " + getCharset());
				}
			}
		}
	}

	@Override
	public boolean isDefaultValue() {
		onDecoded();
		// With no value set or decodable, the string counts as default.
		if (value == null)
			return true;
		return value.equals(this.defaultValue);
	}

  @Override
  public Class getValueClass() {
    return StringType.class;
  }

	public abstract String getCharset();

	@Override
	public byte[] encodeContent() throws Asn1EncodeException {
		byte[] result;
		try {
      // Requires a value, so encoding before setValue or a decode throws NullPointerException
      // here.
      result = value.getBytes(getCharset());
		} catch (UnsupportedEncodingException uee) {
			throw new Asn1EncodeException("unsupported character encoding "
					+ getCharset(), uee);
		}

		return result;
	}

	@Override
	public void setDefaultValue(Object val) {
		this.defaultValue = (String) val;
	}

	@Override
	public void setValue(Object val) {
		value = (String) val;
	}

}

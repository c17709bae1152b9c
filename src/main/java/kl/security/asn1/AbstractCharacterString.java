/*
 * Holds a string value that is decoded lazily: the first call to getValue or isDefaultValue runs
 * evaluate. Evaluate either joins chunk components produced by a constructed decode, or converts
 * the content octets using the subclass's character encoding. Encoding writes the string's bytes
 * in that same encoding.
 */
package kl.security.asn1;

import java.io.UnsupportedEncodingException;

/**
 * This abstract class represents a simple character string type object of ASN.1.  Subclasses
 * supply the character encoding.
 */
public abstract class AbstractCharacterString extends AbstractStringObject {

    private String mDefaultValue;
    /**
     * Stays null until evaluate or setValue assigns it.
     */
    private String mValue;

    /**
     * Obtain the internal value of this object.
     * @not_intended_for_general_use
     * @return The string value of the internal value.
     */
    public Object getValue() {
        evaluate();
        return mValue;
    }

    public Class getCopyableClass() {
        return AbstractCharacterString.class;
    }

    /**
     * A null value counts as default; AbstractStringObject.isValueSetted reports the negation of
     * this.
     */
    public boolean isDefaultValue() {
        evaluate();
        if (mValue == null)
            return true;
        else
            return mValue.equals(mDefaultValue);

    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }

    public void setDefaultValue(Object obj) {
        mDefaultValue = (String) obj;
    }

    public void setValue(Object obj) {
        // A value set here is kept, because evaluate only fills mValue while it is null.
        mValue = (String) obj;
    }

    public abstract boolean validateString(String s);

    public abstract String getCharacterEncoding();

    public byte[] makeContentsOctets() throws EncodeException {
        try {
            // The charset comes from the subclass, and the bytes become the content octets.
            return mValue.getBytes(getCharacterEncoding());
        } catch (UnsupportedEncodingException uee) {
            throw new EncodeException("unsupported character encoding " + getCharacterEncoding(), uee);
        }
    }

    public void evaluate() {
        if (mDecodeTag != null) {
            // The value is computed once; later calls reuse it.
            if (mValue == null) {
                if (hasComponents()) {
                    StringBuffer sb = new StringBuffer();
                    // Each component is a chunk decoded by the same class, so chunks "ab" and "cd"
                    // give "abcd".
                    for (int i = 0; i < getComponentCount(); i++) {
                        sb.append((String) getComponent(i).getValue());
                    }
                    mValue = sb.toString();
                } else {
                    try {
                        // Decodes only the content range of the shared octet buffer.
                        mValue = new String(mDecodeTag.getOctets(), mDecodeTag.getContentOffset(), mDecodeTag.getContentLength(), getCharacterEncoding());
                    } catch (UnsupportedEncodingException uee) {
                        // Rethrown unchecked because evaluate declares no checked exceptions.
                        throw new UnsupportedOperationException("unsupported character encoding " + getCharacterEncoding());
                    }
                }
            }
        }
    }


}

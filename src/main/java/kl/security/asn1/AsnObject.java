/*
 * An ASN.1 value node that carries its tag (class, number, method and optionality), an identifier
 * string, and a current and a default value, and converts to and from DER through the decode and
 * encode methods. Listeners registered on an object receive objectDecoded callbacks, which may
 * throw DecodeException.
 */
package kl.security.asn1;

import java.io.InputStream;

/**
 * An ASN.1 object: tag, identifier, value and its DER coding.
 */
public interface AsnObject {

    public void decode(DecodeStream buffer) throws DecodeException;

    public void decode(byte[] buffer) throws DecodeException;

    public void decode(InputStream buffer) throws DecodeException;

    public byte[] encode() throws EncodeException;

    public byte[] getEncoded();

    public void copy(AsnObject obj);

    public boolean matchTag(DecodeTag decodeTag);

    public int getTagMethod();

    public int getTagClass();

    public int getTagNumber();

    /**
     * Argument order is class, number, method, optional, as in setTag(128, 0, 2, true) for the
     * optional [0] newSigCert of KeyRecRepContent.
     */
    public void setTag(int tagClass, int tagNumber, int tagMethod, boolean optional);

    public String getIdentifier();

    public void setIdentifier(String identifier);

    public boolean isOptional();

    public void setOptional(boolean optional);

    public Object getValue();

    public void setValue(Object value);

    public Object getDefaultValue();

    public void setDefaultValue(Object value);

    public boolean isDefaultValue();

    public void addDecodeListener(DecodeListener listener);
}

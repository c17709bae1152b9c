package kl.security.asn1;

/**
 * This abstract class handles string-like objects such as OCTET STRING and UTF8String.  These types may be
 * encoded either as primitive or as constructed objects.
 * This object will accept either kind of encoded string.  However, encoding is always done as a primitive.
 */
public abstract class AbstractStringObject extends AbstractConstructedObject {

    public AbstractStringObject() {
    }

    /*
     * constructed encoding can be used for any string-like object.
     *
     * @param buffer ASN buffer
     * @param contentEnd ASN end content
     * @exception DecodeException if a decoding error occurs
     */
    public void decodeContentsConstructed(DecodeStream buffer, int contentEnd) throws DecodeException {
        // Each chunk's tag is read ahead and the stream reset, so the child's own decode reads the
        // tag again. Children are new instances of this class, which therefore needs an accessible
        // no-argument constructor, and they are named with the identifier plus an index ("s0",
        // "s1", ...).
        try {
            DecodeTag tag = new DecodeTag();
            int idx = 0;
            while (!buffer.atEnd(contentEnd)) {
                buffer.mark(0);
                tag.decode(buffer);
                buffer.reset();
                AsnObject obj = (AsnObject) getClass().newInstance();
                obj.setIdentifier(getIdentifier() + (idx++));
                if (obj.matchTag(tag))
                    obj.decode(buffer);
                else
                    throw new DecodeException("wrong type for constructed string object.  expected " + getTagNumberText(obj.getTagNumber()) + ", got " + getTagNumberText(tag.getTagNumber()));
                addComponent(obj);
            }
            // The chunks must end exactly at contentEnd.
            buffer.assertEnd(contentEnd);
        } catch (InstantiationException ie) {
            throw new DecodeException("bad news", ie);
        } catch (IllegalAccessException iae) {
            throw new DecodeException("bad news", iae);
        }
    }

    public int hashCode() {
        Object value = getValue();
        return value == null ? super.hashCode() : value.hashCode();
    }

    /**
     * A value counts as set only when it differs from the default.
     */
    public boolean isValueSetted() {
        return !isDefaultValue();
    }

}

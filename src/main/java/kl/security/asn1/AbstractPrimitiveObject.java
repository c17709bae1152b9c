/*
 * Rejects constructed encodings for primitive types and hashes each object by its value, so
 * objects that are equal by value get equal hashes.
 */
package kl.security.asn1;

/**
 * Abstract class for all primitive data types.
 */
public abstract class AbstractPrimitiveObject extends AbstractAsnObject {

    public AbstractPrimitiveObject() {
    }

    public void decodeContentsConstructed(DecodeStream buffer, int contentEnd) throws DecodeException {
        // Unchecked here; decode(DecodeStream) wraps it in a DecodeException.
        throw new UnsupportedOperationException("constructed encoding not legal for primitive type " + getTagNumberText(getTagNumber()));
    }

    public int hashCode() {
        Object value = getValue();
        // Falls back to the identity hash when the value is null.
        return value == null ? super.hashCode() : value.hashCode();
    }

}

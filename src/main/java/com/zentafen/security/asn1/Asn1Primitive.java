/*
 * Base for types allowed only in primitive form. Constructed content is rejected with an
 * exception. hashCode follows the value, falling back to the superclass when the value is null.
 */
package com.zentafen.security.asn1;

public abstract class Asn1Primitive extends Asn1Object {
    public void decodeContent(Asn1InputStream in, int contentLength) throws Asn1Exception {
        throw new UnsupportedOperationException("constructed encoding not legal for primitive type " + Asn1Object.universalTagName(this.getTagNumber()));
    }

    public int hashCode() {
        Object value = this.getValue();
        return (value == null) ? super.hashCode() : value.hashCode();
    }
}

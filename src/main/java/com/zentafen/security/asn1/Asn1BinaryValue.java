/*
 * Holds a byte-array value for string-like types that may arrive in constructed form. The value is
 * filled in lazily on the first getValue or isDefaultValue call after decoding. For a constructed
 * encoding, the values of the decoded segments are joined in order; otherwise the subclass's
 * computeValue supplies them.
 */
package com.zentafen.security.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class Asn1BinaryValue extends Asn1ConstructedString {
    private byte[] value;
    private byte[] defaultValue;

    public Object getDefaultValue() {

        return this.defaultValue;
    }

    public Object getValue() {

        onDecoded();
        return this.value;
    }

    public void onDecoded() {

        if ((this.tagInfo != null) && (this.value == null)) {
            if (hasComponents()) {
                try {

                    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

                    for (int i = 0, limit = getComponentCount(); i < limit; i++) {
                        // Every segment's value must be a byte array; segments are appended in
                        // component order.
                        byteOut.write((byte[]) getComponent(i).getValue());
                    }

                    this.value = byteOut.toByteArray();
                } catch (IOException ioErr) {
                    // On failure the value stays null, so isDefaultValue reports true.
                    this.value = null;
                }
            } else {
                this.value = computeValue();
            }
        }
    }

    public boolean isDefaultValue() {

        onDecoded();

        if (this.value == null) {
            return true;
        } else {
            // The comparison is by content, so equal bytes in separate arrays count as the
            // default.
            return java.util.Arrays.equals(this.value, this.defaultValue);
        }
    }

    public Class getValueClass() {

        return Asn1BinaryValue.class;
    }

    public abstract byte[] computeValue();

    public void setDefaultValue(Object value) {

        this.defaultValue = (byte[]) value;
    }

    public void setValue(Object value) {

        this.value = (byte[]) value;
    }
}

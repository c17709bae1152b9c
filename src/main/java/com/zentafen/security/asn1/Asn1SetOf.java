/*
 * A SET OF under universal tag 17. Its encoding sorts the component encodings into ascending
 * unsigned byte order before joining them, and it omits default-valued components.
 */
package com.zentafen.security.asn1;

import java.util.Vector;

public class Asn1SetOf extends Asn1SequenceOfBase {
    public Asn1SetOf() {

        // UNIVERSAL 17: SET
        this.initTag(17);
    }

    /**
     * Creates a new instance of SetOf with the given identifier.
     *
     * @param name name of the sequence
     */
    public Asn1SetOf(String name) {

        this();
        this.setIdentifier(name);
    }

    /**
     * The comparison is lexicographic over unsigned bytes, and when one array is a prefix of the
     * other the shorter sorts first. For 0x7f against 0x80, the signed -128 becomes 128, so 0x7f
     * comes first.
     */
    public int compareEncodings(byte[] bytes1, byte[] bytes2) {

        int minlen = Math.min(bytes1.length, bytes2.length);

        int j;

        for (j = 0; j < minlen && bytes1[j] == bytes2[j]; j++) {
        }

        if (j == minlen) {
            return bytes1.length - bytes2.length;
        }

        int b1 = bytes1[j];
        int b2 = bytes2[j];

        // We want a return value on the 0-to-255 scale.
        return ((b1 < 0) ? b1 + 256 : b1) - ((b2 < 0) ? b2 + 256 : b2);
    }

    /**
     * This is a selection sort that empties the vector passed in. The strict < keeps the earlier
     * of two equal encodings first.
     */
    public Vector sortEncodings(Vector encodings) {

        int minpos = 0;
        Vector sorted = new Vector(encodings.size());

        while (!encodings.isEmpty()) {
            minpos = 0;

            for (int k = 1; k < encodings.size(); k++) {
                if (compareEncodings((byte[]) encodings.elementAt(k), (byte[]) encodings.elementAt(minpos)) < 0) {
                    minpos = k;
                }
            }

            sorted.addElement(encodings.elementAt(minpos));
            encodings.removeElementAt(minpos);
        }

        return sorted;
    }

    /**
     * An empty set is never default. A non-empty set is default only when every component is.
     */
    public boolean isDefaultValue() {

        if (hasComponents()) {
            for (int i = 0, limit = getComponentCount(); i < limit; i++) {
                if (!getComponent(i).isDefaultValue()) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public Class getValueClass() {

        return Asn1SetOf.class;
    }

    public byte[] encodeContent() throws Asn1EncodeException {
        return concatenate(sortEncodings(encodeComponents()));
    }

    public boolean encodesDefaultComponents() {
        return false;
    }
}

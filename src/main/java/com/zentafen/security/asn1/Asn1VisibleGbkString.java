package com.zentafen.security.asn1;

/**
 * VisibleString tag with the GBK charset. isValidString accepts any string, so no character range
 * is enforced.
 */
public class Asn1VisibleGbkString extends StringType {
    public Asn1VisibleGbkString() {

        // UNIVERSAL 26: VisibleString
        this.initTag( 26 );
    }

    /**
     * Creates a new instance with the given identifier.
     *
     * @param name name of the string
     */
    public Asn1VisibleGbkString(String name) {

        this();
        this.setIdentifier(name);
    }

    @Override
    public boolean isValidString(String s) {

        return true;
    }

    @Override
    public String getCharset() {
        return "GBK";
    }
}

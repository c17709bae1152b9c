package com.zentafen.security.asn1;

/**
 * T61String tag, but the text uses the GBK charset. isValidString accepts any string.
 */
public class Asn1T61GbkString extends StringType {
    public Asn1T61GbkString() {

        // UNIVERSAL 20: T61String
        this.initTag(20);
    }

    /**
     * Creates a new instance with the given identifier.
     *
     * @param name name of the string
     */
    public Asn1T61GbkString(String name) {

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

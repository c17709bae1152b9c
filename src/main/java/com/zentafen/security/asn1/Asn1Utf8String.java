package com.zentafen.security.asn1;

/**
 * UTF8String; any Java string is accepted and encoded with the UTF8 charset.
 */
public class Asn1Utf8String extends StringType {
    public Asn1Utf8String() {

        // UNIVERSAL 12: UTF8String
        this.initTag(12);
    }

    /**
     * Creates a new instance with the given identifier.
     *
     * @param name name of the string
     */
    public Asn1Utf8String(String name) {

        this();
        this.setIdentifier(name);
    }

    @Override
    public boolean isValidString(String s) {
        return true;
    }

    @Override
    public String getCharset() {
        return "UTF8";
    }
}

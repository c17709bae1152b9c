package com.zentafen.security.asn1;

import java.text.SimpleDateFormat;

public class Asn1UtcTime extends Asn1TimeBase {
    public Asn1UtcTime() {

        // UNIVERSAL 23: UTCTime
        this.initTag(23);
        // Two-digit-year formats, with and without seconds. SimpleDateFormat maps "yy" into a
        // century window around the current date.
        this.shortFormat = new SimpleDateFormat("yyMMddHHmm");
        this.longFormat = new SimpleDateFormat("yyMMddHHmmss");

    }

    /**
     * Creates a new instance with the given identifier.
     *
     * @param name name of the string
     */
    public Asn1UtcTime(String name) {

        this();
        this.setIdentifier(name);
    }
}

/*
 * ASN.1 UTCTime under universal tag 23, with formats for two-digit years, with and without
 * seconds.
 */
package kl.security.asn1;

import java.text.SimpleDateFormat;

public class UTCTime extends AbstractTimeObject {

    public UTCTime() {
        super();
        setType(23);
        mDateFormatSeconds = new SimpleDateFormat("yyMMddHHmmss");
        mDateFormatMinutes = new SimpleDateFormat("yyMMddHHmm");
    }

    public UTCTime(String id) {
        this();
        setIdentifier(id);
    }
}

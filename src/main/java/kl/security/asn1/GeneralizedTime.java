/*
 * ASN.1 GeneralizedTime under universal tag 24, with formats for four-digit years, with and
 * without seconds.
 */
package kl.security.asn1;

import java.text.SimpleDateFormat;

public class GeneralizedTime extends AbstractTimeObject {

    public GeneralizedTime() {
        super();
        setType(24);
        mDateFormatSeconds = new SimpleDateFormat("yyyyMMddHHmmss");
        mDateFormatMinutes = new SimpleDateFormat("yyyyMMddHHmm");
    }

    public GeneralizedTime(String id) {
        this();
        setIdentifier(id);
    }
}

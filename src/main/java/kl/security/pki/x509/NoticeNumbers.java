/*
 * SequenceOf with the plain AsnInteger class as component class; the constructor adds no element.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.SequenceOf;

public class NoticeNumbers extends SequenceOf {

    public NoticeNumbers() {
        super();
        setComponentClass(AsnInteger.class);
    }

    public NoticeNumbers(String id) {
        this();
        setIdentifier(id);
    }
}

/*
 * An ASN.1 INTEGER subtype whose only addition is an identifier-setting constructor.
 */
package kl.security.pki.gb.km;

import kl.security.asn1.AsnInteger;

public class TaskTag extends AsnInteger {

    public TaskTag() {
        super();
    }

    public TaskTag(String id) {
        this();
        setIdentifier(id);
    }
}

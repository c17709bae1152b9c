/*
 * An ASN.1 INTEGER subtype whose only addition is a constructor that sets its identifier.
 */
package kl.security.pki.gb.km.request;

import kl.security.asn1.AsnInteger;

public class AppKeyLen extends AsnInteger {

    public AppKeyLen() {
        super();
    }

    public AppKeyLen(String id) {
        this();
        setIdentifier(id);
    }
}

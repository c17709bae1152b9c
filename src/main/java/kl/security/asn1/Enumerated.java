/*
 * An ASN.1 ENUMERATED: AsnInteger handling under universal tag 10.
 */
package kl.security.asn1;

public class Enumerated extends AsnInteger {

    public Enumerated() {
        super();
        setType(10);
    }

    public Enumerated(String id) {
        this();
        setIdentifier(id);
    }
}

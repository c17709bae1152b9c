/*
 * An X9.62 ECPoint: an OCTET STRING holding the encoded point, optionally named.
 */
package kl.security.ec.asn1.x962;

import kl.security.asn1.OctetString;

public class ECPoint extends OctetString {

    public ECPoint() {
        super();
    }

    public ECPoint(String id) {
        this();
        setIdentifier(id);
    }
}

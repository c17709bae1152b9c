/*
 * OCTET STRING subtype that RC2CBCParameter uses for its iv field.
 */
package kl.security.pki.cms;

import kl.security.asn1.OctetString;

public class IV extends OctetString {

    public IV() {
        super();
    }

    public IV(String id) {
        this();
        setIdentifier(id);
    }
}

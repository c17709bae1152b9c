/*
 * An INTEGER subtype whose only addition is a constructor setting its identifier.
 */
package kl.security.pki.pkcs6;

import kl.security.asn1.AsnInteger;

public class Version extends AsnInteger {

    public Version() {
        super();
    }

    public Version(String id) {
        this();
        setIdentifier(id);
    }
}

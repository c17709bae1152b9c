/*
 * AsnInteger subtype whose constant v1 is zero; RSAPrivateKeyImpl writes v1 into both of its
 * version fields.
 */
package kl.security.pki.pkcs8;

import java.math.BigInteger;

import kl.security.asn1.AsnInteger;

public class Version extends AsnInteger {

    public static final BigInteger v1 = BigInteger.ZERO;

    public Version() {
        super();
    }

    public Version(String id) {
        this();
        setIdentifier(id);
    }
}

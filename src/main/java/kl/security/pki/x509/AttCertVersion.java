/*
 * INTEGER version number for attribute certificates, with named constants and a toString that
 * prints the name for known values.
 */
package kl.security.pki.x509;

import java.math.BigInteger;

import kl.security.asn1.AsnInteger;

/**
 *  AttCertVersion ::= INTEGER { v1(0), v2(1), v3(2) }
 */

public class AttCertVersion extends AsnInteger{

    public static final BigInteger v1 = new BigInteger("0");
    
    public static final BigInteger v2 = new BigInteger("1");
    
    public static final BigInteger v3 = new BigInteger("2");
    
    public AttCertVersion() {
        super();
    }
    
    
    public AttCertVersion(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }

    
    /**
     * Maps 0, 1 and 2 to v1, v2 and v3; any other value, for example 5, falls back to the
     * AsnInteger rendering.
     */
    public String toString() {
        if (v1.equals(this.getValue())) {
            return "v1";
        }
        if (v2.equals(this.getValue())) {
            return "v2";
        }
        if (v3.equals(this.getValue())) {
            return "v3";
        }
        return super.toString();
    }
}

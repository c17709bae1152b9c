/*
 * ASN.1 INTEGER whose four named constants stand for publication methods. toString compares the
 * held value against each constant in turn and returns the name of the first match, so a value of
 * 2 prints "web"; any other value falls through to AsnInteger's own string.
 */
package kl.security.pki.acrmf;

import java.math.BigInteger;

import kl.security.asn1.AsnInteger;

public class PublicationMethod extends AsnInteger {
	public PublicationMethod() {
	}
	
	public PublicationMethod(String strIdentifier) {
		this();
		setIdentifier(strIdentifier);
	}


    /**
     * Only 0, 1, 2 and 3 have names. Any other value, e.g. 4 or 5, is printed by AsnInteger's own
     * toString.
     */
    public static final BigInteger  doNotCare            = new BigInteger("0");
    public static final BigInteger  x500                   = new BigInteger("1");
    public static final BigInteger  web                      = new BigInteger("2");
    public static final BigInteger  ldap                      = new BigInteger("3");

    /**
     * @see Object#toString()
     */
    public String toString() {
        // BigInteger.equals returns false for a null argument, so a value that was never set also
        // falls through to super.toString.
        if(doNotCare.equals(getValue())) {
            return "doNotCare";
        }
        if(x500.equals(getValue())) {
            return "x500";
        }
        if(web.equals(getValue())) {
            return "web";
        }
        if(ldap.equals(getValue())) {
            return "ldap";
        }
        return super.toString();
    }
}

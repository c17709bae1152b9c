/*
 * An ASN.1 INTEGER whose values 0 to 3 carry names. toString compares the current value against
 * each named constant in turn and prints the matching name; for example, a value of 2 prints as
 * "web".
 */
package asn1.profile;

import java.math.BigInteger;

import com.zentafen.security.asn1.AsnInteger;

public class PublicationMethod extends AsnInteger {

  /**
   * Named values.
   */
  public static final BigInteger DO_NOT_CARE = new BigInteger("0");
  public static final BigInteger X500 = new BigInteger("1");
  public static final BigInteger WEB = new BigInteger("2");
  public static final BigInteger LDAP = new BigInteger("3");

	public PublicationMethod() {
	}
	
	@Override
	public String toString() {
		if (DO_NOT_CARE.equals(getValue())) {
			return "doNotCare";
		} else if (X500.equals(getValue())) {
			return "x500";
		} else if (WEB.equals(getValue())) {
			return "web";
		} else if (LDAP.equals(getValue())) {
			return "ldap";
		}
		// Any value without a name, such as a negative number, prints as the plain integer.
		return super.toString();
	}

	public PublicationMethod(String identifier) {
		this();
		setIdentifier(identifier);
	}
}

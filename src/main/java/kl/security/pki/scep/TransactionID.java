/*
 * PrintableString subtype, not an integer type; the String constructor sets the identifier after
 * construction.
 */
package kl.security.pki.scep;

import kl.security.asn1.PrintableString;

public class TransactionID extends PrintableString {

    public TransactionID() {
        super();
    }

    public TransactionID(String id) {
        this();
        setIdentifier(id);
    }
}

/*
 * PrintableString subtype with no added checks; the String constructor sets the identifier.
 */
package kl.security.pki.scep;

import kl.security.asn1.PrintableString;

public class FailInfo extends PrintableString {

    public FailInfo() {
        super();
    }

    public FailInfo(String id) {
        this();
        setIdentifier(id);
    }
}

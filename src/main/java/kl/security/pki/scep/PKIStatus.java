/*
 * PrintableString subtype; constructing with a String runs the default constructor, then
 * setIdentifier.
 */
package kl.security.pki.scep;

import kl.security.asn1.PrintableString;

public class PKIStatus extends PrintableString {

    public PKIStatus() {
        super();
    }

    public PKIStatus(String id) {
        this();
        setIdentifier(id);
    }
}

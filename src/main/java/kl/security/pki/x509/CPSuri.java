/*
 * IA5String subtype; the String constructor sets the identifier after default construction.
 */
package kl.security.pki.x509;

import kl.security.asn1.IA5String;

public class CPSuri extends IA5String {

    public CPSuri() {
        super();
    }

    public CPSuri(String id) {
        this();
        setIdentifier(id);
    }
}

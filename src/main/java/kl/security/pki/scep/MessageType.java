/*
 * PrintableString subtype that only adds a constructor taking the identifier to set.
 */
package kl.security.pki.scep;

import kl.security.asn1.PrintableString;

public class MessageType extends PrintableString {

    public MessageType() {
        super();
    }

    public MessageType(String id) {
        this();
        setIdentifier(id);
    }
}

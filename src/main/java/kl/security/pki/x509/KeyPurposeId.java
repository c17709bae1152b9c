/*
 * ObjectIdentifier subtype serving as the component class of ExtKeyUsageSyntax; adds no rules.
 */
package kl.security.pki.x509;

import kl.security.asn1.ObjectIdentifier;

public class KeyPurposeId extends ObjectIdentifier {

    public KeyPurposeId() {
        super();
    }

    public KeyPurposeId(String id) {
        this();
        setIdentifier(id);
    }
}

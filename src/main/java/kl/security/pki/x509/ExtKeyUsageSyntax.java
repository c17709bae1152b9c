/*
 * SequenceOf with KeyPurposeId, an ObjectIdentifier subtype, as component class; no element is
 * added.
 */
package kl.security.pki.x509;

import kl.security.asn1.SequenceOf;

public class ExtKeyUsageSyntax extends SequenceOf {

    public ExtKeyUsageSyntax() {
        super();
        setComponentClass(KeyPurposeId.class);
    }

    public ExtKeyUsageSyntax(String id) {
        this();
        setIdentifier(id);
    }
}

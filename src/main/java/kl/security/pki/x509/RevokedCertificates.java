/*
 * SequenceOf with RevokedCertificate as component class; nothing is added at construction time.
 */
package kl.security.pki.x509;

import kl.security.asn1.SequenceOf;

public class RevokedCertificates extends SequenceOf {

    public RevokedCertificates() {
        super();
        setComponentClass(RevokedCertificate.class);
    }

    public RevokedCertificates(String id) {
        this();
        setIdentifier(id);
    }
}

/*
 * SequenceOf with PolicyInformation as component class and no element added at construction.
 */
package kl.security.pki.x509;

import kl.security.asn1.SequenceOf;

public class CertificatePolicies extends SequenceOf {

    public CertificatePolicies() {
        super();
        setComponentClass(PolicyInformation.class);
    }

    public CertificatePolicies(String id) {
        this();
        setIdentifier(id);
    }
}

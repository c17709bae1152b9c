/*
 * ObjectIdentifier subtype that sets no value itself; the String constructor adds the identifier.
 */
package kl.security.pki.x509;

import kl.security.asn1.ObjectIdentifier;

public class CertPolicyId extends ObjectIdentifier {

    public CertPolicyId() {
        super();
    }

    public CertPolicyId(String id) {
        this();
        setIdentifier(id);
    }
}

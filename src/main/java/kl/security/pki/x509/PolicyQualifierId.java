/*
 * ObjectIdentifier subtype; its String constructor runs the default constructor first, then
 * setIdentifier.
 */
package kl.security.pki.x509;

import kl.security.asn1.ObjectIdentifier;

public class PolicyQualifierId extends ObjectIdentifier {

    public PolicyQualifierId() {
        super();
    }

    public PolicyQualifierId(String id) {
        this();
        setIdentifier(id);
    }
}

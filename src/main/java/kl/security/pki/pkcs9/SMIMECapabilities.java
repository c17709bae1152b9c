/*
 * SequenceOf whose elements are SMIMECapability; unlike ExtensionRequestSet, the constructor adds
 * no starting element.
 */
package kl.security.pki.pkcs9;

import kl.security.asn1.SequenceOf;

public class SMIMECapabilities extends SequenceOf {

    public SMIMECapabilities() {
        super();
        setComponentClass(SMIMECapability.class);
    }

    public SMIMECapabilities(String id) {
        this();
        setIdentifier(id);
    }
}

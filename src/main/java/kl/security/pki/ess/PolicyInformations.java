/*
 * A SEQUENCE OF container whose component class is the x509 PolicyInformation. Its string
 * constructor sets the identifier after the default setup.
 */
package kl.security.pki.ess;

import kl.security.asn1.SequenceOf;
import kl.security.pki.x509.PolicyInformation;

public class PolicyInformations extends SequenceOf {

    public PolicyInformations() {
        super();
        setComponentClass(PolicyInformation.class);
    }

    public PolicyInformations(String id) {
        this();
        setIdentifier(id);
    }
}

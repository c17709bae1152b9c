/*
 * SequenceOf with GeneralName as component class; construction leaves the element list untouched.
 */
package kl.security.pki.x509;

import kl.security.asn1.SequenceOf;

public class GeneralNames extends SequenceOf {

    public GeneralNames() {
        super();
        setComponentClass(GeneralName.class);
    }

    public GeneralNames(String id) {
        this();
        setIdentifier(id);
    }
}

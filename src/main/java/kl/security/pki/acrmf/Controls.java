/*
 * A SEQUENCE OF whose components are AttributeTypeAndValue objects, optionally named by an
 * identifier.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.SequenceOf;
import kl.security.pki.pkcs9.AttributeTypeAndValue;

public class Controls extends SequenceOf {

    public Controls() {
        super();
        setComponentClass(AttributeTypeAndValue.class);
    }

    public Controls(String id) {
        this();
        setIdentifier(id);
    }
}

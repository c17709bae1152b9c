/*
 * A SEQUENCE OF whose components are IetfAttrSyntaxSingleValue objects, optionally named.
 */
package kl.security.pki.acrmf;

import kl.security.asn1.SequenceOf;

public class IetfAttrSyntaxValues extends SequenceOf {

    public IetfAttrSyntaxValues() {
        super();
        setComponentClass(IetfAttrSyntaxSingleValue.class);
    }

    public IetfAttrSyntaxValues(String id) {
        this();
        setIdentifier(id);
    }
}

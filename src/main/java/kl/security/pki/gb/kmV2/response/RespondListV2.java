/*
 * A SEQUENCE OF container whose entries use the RespondV2 class. The string constructor also sets
 * its identifier.
 */
package kl.security.pki.gb.kmV2.response;

import kl.security.asn1.SequenceOf;

public class RespondListV2 extends SequenceOf {

    public RespondListV2() {
        super();
        setComponentClass(RespondV2.class);
    }

    public RespondListV2(String id) {
        this();
        setIdentifier(id);
    }
}

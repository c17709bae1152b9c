/*
 * A SEQUENCE OF container whose entries use the RequestV2 class. The string constructor also sets
 * its identifier.
 */
package kl.security.pki.gb.kmV2.request;

import kl.security.asn1.SequenceOf;

public class RequestListV2 extends SequenceOf {

    public RequestListV2() {
        super();
        setComponentClass(RequestV2.class);
    }

    public RequestListV2(String id) {
        this();
        setIdentifier(id);
    }
}

/*
 * A SEQUENCE OF SafeBag entries. getSafeBagAt casts the component at an index to SafeBag, which
 * matches the component class set here.
 */
package kl.security.pki.pkcs12;

import kl.security.asn1.SequenceOf;

/**
 * SafeContents ::= SEQUENCE OF SafeBag
 */
public class SafeContents extends SequenceOf {

    public SafeContents() {
        super();
        setComponentClass(SafeBag.class);
    }

    public SafeContents(String id) {
        this();
        setIdentifier(id);
    }

    public SafeBag getSafeBagAt(int index) {
        return (SafeBag) getComponent(index);
    }
}

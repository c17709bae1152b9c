/*
 * A SEQUENCE OF whose elements are decoded as RevDetailsSeq.
 */
package cmp;

public class CrlEntryDetailsSeq extends com.zentafen.security.asn1.Asn1TypedSequenceOf {

    public CrlEntryDetailsSeq() {
        super();
        setComponentClass(RevDetailsSeq.class);
    }

    public CrlEntryDetailsSeq(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}

/*
 * A SEQUENCE OF whose elements are decoded as PollReqEntry.
 */
package cmp;

public class CertTemplateSeq extends com.zentafen.security.asn1.Asn1TypedSequenceOf {

    public CertTemplateSeq() {
        super();
        setComponentClass(PollReqEntry.class);
    }

    public CertTemplateSeq(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}

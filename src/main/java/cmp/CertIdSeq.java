/*
 * A SEQUENCE OF whose elements are decoded as CertHashStatus.
 */
package cmp;

public class CertIdSeq extends com.zentafen.security.asn1.Asn1TypedSequenceOf {

    public CertIdSeq() {
        super();
        setComponentClass(CertHashStatus.class);
    }

    public CertIdSeq(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }

}

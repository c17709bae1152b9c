/*
 * An ASN.1 SEQUENCE of three SEQUENCE OF members in this order: status (PkiStatusInfo), revCerts
 * (crmf.CertId) and crls (CertificateRevocationList). status and revCerts have a minimum count of
 * one. revCerts and crls carry different setTag values (0 and 1), while status has none.
 */
package cmp;

import asn1.CertificateRevocationList;

public class CertStatusSeq extends com.zentafen.security.asn1.SequenceType {
    private com.zentafen.security.asn1.Asn1TypedSequenceOf status;
    private com.zentafen.security.asn1.Asn1TypedSequenceOf revCerts;
    private com.zentafen.security.asn1.Asn1TypedSequenceOf crls;

    public CertStatusSeq() {
        super();
        this.status = new com.zentafen.security.asn1.Asn1TypedSequenceOf("status");
        status.setComponentClass(PkiStatusInfo.class);
        // A minimum count of one means an empty status list does not satisfy this type.
        status.setMinCount(1);
        addComponent(status);

        revCerts = new com.zentafen.security.asn1.Asn1TypedSequenceOf("revCerts");
        revCerts.setComponentClass(crmf.CertId.class);
        revCerts.setMinCount(1);
        revCerts.setTag(0x80, 0, 2, true);
        addComponent(revCerts);

        crls = new com.zentafen.security.asn1.Asn1TypedSequenceOf("crls");
        crls.setComponentClass(CertificateRevocationList.class);
        crls.setTag(0x80, 1, 2, true);
        addComponent(crls);

    }

    public com.zentafen.security.asn1.Asn1TypedSequenceOf getCrls() {
        return crls;
    }

    public com.zentafen.security.asn1.Asn1TypedSequenceOf getRevCerts() {
        return revCerts;
    }

    public com.zentafen.security.asn1.Asn1TypedSequenceOf getStatus() {

        return status;
    }

    public CertStatusSeq(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}

package cmp;

import asn1.CertificateRevocationList2;

public class CertStatusSeq extends com.zentafen.security.asn1.c0_2 {
    private com.zentafen.security.asn1.d0_2 status;
    private com.zentafen.security.asn1.d0_2 revCerts;
    private com.zentafen.security.asn1.d0_2 crls;

    /**
     * status is added first and untagged; revCerts and crls carry tags whose second argument is 0
     * and 1. Only status and revCerts get a0(1).
     */
    public CertStatusSeq() {
        super();
        this.status = new com.zentafen.security.asn1.d0_2("status");
        status.Y(PkiStatusInfo.class);
        status.a0(1);
        I(status);

        revCerts = new com.zentafen.security.asn1.d0_2("revCerts");
        revCerts.Y(crmf.CertId2.class);
        revCerts.a0(1);
        revCerts.setTag(0x80, 0, 2, true);
        I(revCerts);

        crls = new com.zentafen.security.asn1.d0_2("crls");
        crls.Y(CertificateRevocationList2.class);
        crls.setTag(0x80, 1, 2, true);
        I(crls);

    }

    public com.zentafen.security.asn1.d0_2 getCrls() {
        return crls;
    }

    public com.zentafen.security.asn1.d0_2 getRevCerts() {
        return revCerts;
    }

    public com.zentafen.security.asn1.d0_2 getStatus() {

        return status;
    }

    public CertStatusSeq(java.lang.String arg0) {
        this();
        setIdentifier(arg0);
    }
}

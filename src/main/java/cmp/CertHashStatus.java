package cmp;

public class CertHashStatus extends com.zentafen.security.asn1.c0_2 {

    private com.zentafen.security.asn1.a0_2 certHash;
    private com.zentafen.security.asn1.k_2 certReqId;
    private PkiStatusInfo status;

    /**
     * certHash and certReqId are required; status is optional.
     */
    public CertHashStatus() {
        super();
        // The identifier is m_certHash, not certHash like the field; lookups by name must use that
        // string.
        this.certHash = new com.zentafen.security.asn1.a0_2("m_certHash");
        I(certHash);
        certReqId = new com.zentafen.security.asn1.k_2("certReqId");
        I(certReqId);
        status = new PkiStatusInfo("status");
        status.setOptional(true);
        I(status);
    }

    public com.zentafen.security.asn1.a0_2 getCertHash() {
        return certHash;
    }

    public com.zentafen.security.asn1.k_2 getCertReqId() {
        return certReqId;
    }

    public PkiStatusInfo getStatus() {
        return this.status;
    }

    public CertHashStatus(java.lang.String arg0) {
        this();
        setIdentifier(arg0);
    }
}

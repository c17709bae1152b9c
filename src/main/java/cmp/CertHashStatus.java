/*
 * An ASN.1 SEQUENCE of a certificate hash (octet string), the request id it answers (integer) and
 * an optional PkiStatusInfo, encoded in that order.
 */
package cmp;

public class CertHashStatus extends com.zentafen.security.asn1.SequenceType {

    private com.zentafen.security.asn1.OctetStringType certHash;
    private com.zentafen.security.asn1.AsnInteger certReqId;
    private PkiStatusInfo status;

    public CertHashStatus() {
        super();
        this.certHash = new com.zentafen.security.asn1.OctetStringType("m_certHash");
        addComponent(certHash);
        certReqId = new com.zentafen.security.asn1.AsnInteger("certReqId");
        addComponent(certReqId);
        status = new PkiStatusInfo("status");
        // Marked optional, so the sequence stays valid when no status is present.
        status.setOptional(true);
        addComponent(status);
    }

    public com.zentafen.security.asn1.OctetStringType getCertHash() {
        return certHash;
    }

    public com.zentafen.security.asn1.AsnInteger getCertReqId() {
        return certReqId;
    }

    public PkiStatusInfo getStatus() {
        return this.status;
    }

    public CertHashStatus(java.lang.String identifier) {
        this();
        setIdentifier(identifier);
    }
}

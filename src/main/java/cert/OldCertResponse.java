/*
 * Models the older certificate response as a sequence of four components, of which the last two
 * may be absent. The getters return the component objects themselves for reading or filling.
 */
package cert;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import cmp.CertifiedKeyPair;
import cmp.PkiStatusInfo;

/**
 * The CA's CertResponse before 1.5: SEQUENCE { certReqId INTEGER, status PKIStatusInfo,
 * certifiedKeyPair CertifiedKeyPair OPTIONAL (private key as EncryptedValue), rspInfo OCTET
 * STRING OPTIONAL }
 */
public class OldCertResponse extends SequenceType {
    private AsnInteger certReqId = new AsnInteger("certReqId");
    private PkiStatusInfo status = new PkiStatusInfo("status");
    private CertifiedKeyPair certifiedKeyPair = new CertifiedKeyPair("certifiedKeyPair");
    private OctetStringType rspInfo = new OctetStringType("rspInfo");

    /**
     * The addComponent calls follow the SEQUENCE order in the class comment, and each optional
     * flag is set before its component is added.
     */
    public OldCertResponse() {
        addComponent(certReqId);
        addComponent(status);
        certifiedKeyPair.setOptional(true);
        addComponent(certifiedKeyPair);
        rspInfo.setOptional(true);
        addComponent(rspInfo);
    }

    public OldCertResponse(String identifier) {
        this();
        setIdentifier(identifier);
    }

    public AsnInteger getCertReqId() {
        return certReqId;
    }

    public PkiStatusInfo getStatus() {
        return status;
    }

    /**
     * Returns the object stored in certifiedKeyPair, so changes made through it show in this
     * response.
     */
    public CertifiedKeyPair getCertifiedKeyPairOld() {
        return certifiedKeyPair;
    }

    public OctetStringType getRspInfo() {
        return rspInfo;
    }
}

/*
 * Models an ASN.1 sequence describing one certificate response: a request id, a PkiStatusInfo
 * status, then an optional AttributeCertificate and an optional octet-string rspInfo, registered
 * in that order by the constructor. The getters hand back the same component objects, so callers
 * read or fill values through them.
 */
package cmp2;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import cmp.PkiStatusInfo;

import asn1.AttributeCertificate;

public class CertResponse extends SequenceType
{
    public AsnInteger getCertReqId()
    {
        return certReqId;
    }

    public AttributeCertificate getAttributeCertificate()
    {
        return attributeCertificate;
    }

    public OctetStringType getRspInfo()
    {
        return rspInfo;
    }

    public PkiStatusInfo getStatus()
    {
        return status;
    }

    public CertResponse()
    {
        certReqId = new AsnInteger("certReqId");
        addComponent(certReqId);
        status = new PkiStatusInfo("status");
        addComponent(status);
        attributeCertificate = new AttributeCertificate("AttributeCertificate");
        // Optional, as is rspInfo below; certReqId and status stay required.
        attributeCertificate.setOptional(true);
        addComponent(attributeCertificate);
        rspInfo = new OctetStringType("rspInfo");
        rspInfo.setOptional(true);
        addComponent(rspInfo);
    }

    public CertResponse(String identifier)
    {
        // Builds every component first, so the identifier is set on a complete sequence.
        this();
        setIdentifier(identifier);
    }

    private AsnInteger certReqId;
    private PkiStatusInfo status;
    private AttributeCertificate attributeCertificate;
    private OctetStringType rspInfo;
}

package kl.security.pki.custom.aa;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.pki.cmp.PKIStatusInfo;
import kl.security.pki.x509.AttributeCertificate;

/**
 * ASN1:<br>
 * AttributeCertificateResponse ::= SEQUENCE {<br>
 * certReqId          INTEGER,                    -- to match request<br>
 * status             PKIStatusInfo,<br>
 * attrCert           AttributeCertificate OPTIONAL,<br>
 * rspInfo            OCTET STRING OPTIONAL }<br>
 * 
 * 
 */
public class AttrCertResponse extends Sequence
{

	private AsnInteger m_certReqId;
	private PKIStatusInfo m_status;
	private AttributeCertificate m_certificate;
	private OctetString m_rspInfo;

	/**
	 * default constructor
	 */
	public AttrCertResponse()
	{

		// Components follow the SEQUENCE order: certReqId, status, then the optional attrCert and
		// rspInfo. certReqId carries the id of the request this response answers.
		m_certReqId = new AsnInteger("certReqId");
		addComponent(m_certReqId);

		m_status = new PKIStatusInfo("status");
		addComponent(m_status);

		m_certificate = new AttributeCertificate("AttributeCertificate");
		// The OPTIONAL fields are flagged here, so a decoded response may lack attrCert or
		// rspInfo.
		m_certificate.setOptional(true);
		addComponent(m_certificate);

		m_rspInfo = new OctetString("rspInfo");
		m_rspInfo.setOptional(true);
		addComponent(m_rspInfo);
	}

	/**
	 * @return the certReqId
	 */
	public AsnInteger getCertReqId()
	{
		return m_certReqId;
	}

	/**
	 * @return the certificate
	 */
	public AttributeCertificate getCertificate()
	{
		return m_certificate;
	}

	/**
	 * @return the rspInfo
	 */
	public OctetString getRspInfo()
	{
		return m_rspInfo;
	}

	/**
	 * @return the status
	 */
	public PKIStatusInfo getStatus()
	{
		return m_status;
	}

	/**
	 * secondary constructor
	 * 
	 * @param s
	 *            the identifier to be assigned to this object
	 */
	public AttrCertResponse(String s)
	{
		this();
		setIdentifier(s);
	}

}

package kl.security.pki.cmp;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;

/*
CertStatus ::= SEQUENCE {
	certHash	OCTET STRING
	-- the hash of the certificate, using the same hash algorithm
	-- as used to create and verify the certificate signature
	certReqId	INTEGER
	-- to match this confirmation with the corresponding req/rep 
	
	statusInfo	PKIStatusInfo OPTIONAL
	-- inene value means that CA got a certificate 
	-- over error number which indicates desc  reason
} 
*/
public class CertStatus extends Sequence {

//----------------------------------------------------------------------------------------------------
	private OctetString m_certHash;
	private AsnInteger m_certReqId;
	private PKIStatusInfo m_status;

//----------------------------------------------------------------------------------------------------
	public CertStatus() {
		// The order follows the definition: certHash, certReqId, then the optional status info.
		// certReqId ties this confirmation to its request and response. certHash uses the hash
		// algorithm of the certificate's signature.
		m_certHash = new OctetString("m_certHash"); addComponent(m_certHash);
		m_certReqId = new AsnInteger("certReqId"); addComponent(m_certReqId);
		m_status = new PKIStatusInfo("status");
			m_status.setOptional(true); addComponent(m_status);
	}


//----------------------------------------------------------------------------------------------------
	public CertStatus(String identifier) {
		this();
		setIdentifier(identifier);
	}
	
//----------------------------------------------------------------------------------------------------
	public OctetString getCertHash() {
		return m_certHash;
	}

//----------------------------------------------------------------------------------------------------
	public AsnInteger getCertReqId() {
		return m_certReqId;
	}

//----------------------------------------------------------------------------------------------------
	public PKIStatusInfo getStatus() {
		// Returns the optional statusInfo field, which may be absent after a decode.
		return m_status;
	}

//----------------------------------------------------------------------------------------------------
}

package kl.security.pki.ess;

import kl.security.asn1.Sequence;

/**
 * ESS Certificate identifiers<br>
 * ESSCertID ::= SEQUENCE {<br>
 *	certHash	Hash, 		-- according to HashAlgorithm<br>
 *	issuerSerial IssuerSerial OPTIONAL<br>
 *
 *}
 *
 */
public class ESSCertID extends Sequence
{
	// The certHash computed over the DER encoding of the certificate.
	private Hash m_certHash;
	// Identification of the certificate to be used and the issuing CA.
	private IssuerSerial m_issuerSerial;
	  
	
	/**
	 * default constructor
	 */
    public ESSCertID()
    {
        // certHash is required and comes first. issuerSerial follows it and is flagged optional,
        // as in the ESSCertID definition.
        m_certHash = new Hash("certHash");
        addComponent(m_certHash);
        m_issuerSerial = new IssuerSerial("issuerSerial");
        m_issuerSerial.setOptional(true);
        addComponent(m_issuerSerial);
    }

	/**
	 * Both getters return the component objects themselves, not copies.
	 */
	public Hash getM_certHash()
	{
		return m_certHash;
	}

	public IssuerSerial getM_issuerSerial()
	{
		return m_issuerSerial;
	}
	/**
	 * secondary constructor
	 * @param s the identifier to be assigned to this object
	 */
	 public ESSCertID(String s)
	 {
	        this();
	        setIdentifier(s);
	 }

}

package kl.security.pki.ess;

import kl.security.asn1.Sequence;

/**
 * The SigningCertificate is an attribute of the signer that include the following:<br>
 * SigningCertificate ::= SEQUENCE {<br>
 *	certs		SEQUENCE OF ESSCertID, <br>
 *  			-- according to IssuerSerialSequence of Certificate identifiers.<br>
 *	policies	SEQUENCE OF PolicyInformation OPTIONAL<br>
 *  			-- according to CertificatePoliciesPolicyInformation used in the<br>
 *				-- CertificatePolicies X.509V3CertificateExtension<br>
 *}
 *
 */
public class SigningCertificate extends Sequence
{
	// Certificate identifiers.
	private ESSCertIDs m_certs;
	// Sequence of PolicyInformations used in the CertificatePolicies X.509V3 CertificateExtension
	private PolicyInformations m_policies;
	
	/**
	 * default constructor
	 */
	public SigningCertificate()
	{
		// certs is required and added first. policies follows it and is flagged optional, matching
		// the SigningCertificate definition.
		m_certs = new ESSCertIDs("certs");
		addComponent(m_certs);
		m_policies = new PolicyInformations("policies");
		m_policies.setOptional(true);
		addComponent(m_policies);
	}

	public ESSCertIDs getCerts()
	{
		return m_certs;
	}

	public PolicyInformations getPolicies()
	{
		return m_policies;
	}

	public void setCerts(ESSCertIDs certs)
	{
		m_certs = certs;
	}

	public void setPolicies(PolicyInformations policies)
	{
		m_policies = policies;
	}
	/**
	 * secondary constructor
	 * 
	 * @param s
	 *            the identifier to be assigned to this object
	 */
	public SigningCertificate(String s)
	{
		this();
		setIdentifier(s);
	}

}

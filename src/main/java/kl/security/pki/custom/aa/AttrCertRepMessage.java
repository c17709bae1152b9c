package kl.security.pki.custom.aa;

import kl.security.asn1.Sequence;
import kl.security.asn1.SequenceOf;
import kl.security.pki.x509.AttributeCertificate;

/**
 * ASN1:<br>
 * AttributeCertificateRepMessage ::= SEQUENCE {<br>
 * caPubs		[1]  SEQUENCE SIZE (1..MAX) OF AttributeCertificate<br>
 * OPTIONAL,<br>
 * response     SEQUENCE OF AttributeCertificateResponse }<br>
 * 
 */
public class AttrCertRepMessage extends Sequence
{

	private SequenceOf m_caPubs;
	private SequenceOf m_response;

	/**
	 * default constructor
	 */
	public AttrCertRepMessage()
	{
		// caPubs
		m_caPubs = new SequenceOf("caPubs");
		m_caPubs.setComponentClass(AttributeCertificate.class);
		// Context class 128 with number 1 gives caPubs the [1] tag from the ASN.1 above.
		m_caPubs.setTag(128, 1, 2, true);
		addComponent(m_caPubs);

		// Components are added in SEQUENCE order, so response must stay after caPubs.
		m_response = new SequenceOf("response");
		m_response.setComponentClass(AttrCertResponse.class);
		addComponent(m_response);
	}

	/**
	 * @return the caPubs
	 */
	public SequenceOf getCaPubs()
	{
		return m_caPubs;
	}

	/**
	 * @return the response
	 */
	public SequenceOf getResponse()
	{
		return m_response;
	}

	/**
	 * secondary constructor
	 * 
	 * @param s
	 *            the identifier to be assigned to this object
	 */
	public AttrCertRepMessage(String s)
	{
		this();
		setIdentifier(s);
	}

}

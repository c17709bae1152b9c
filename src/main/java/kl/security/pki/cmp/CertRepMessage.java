/*
 * Holds a CertRepMessage as a sequence of two lists: caPubs, whose elements are Certificate
 * objects under context tag [1], and response, whose elements are CertResponse objects. They are
 * encoded in the order they are added. Callers fill or read the lists through the getters, which
 * return the live components.
 */
package kl.security.pki.cmp;

import kl.security.asn1.Sequence;
import kl.security.asn1.SequenceOf;
import kl.security.pki.x509.Certificate;

/*
CertRepMessage ::= SEQUENCE {
    caPubs SEQUENCE SIZE (1..MAX) OF Certificate OPTIONAL,
    response SEQUENCE OF CertResponse
}
*/
public class CertRepMessage extends Sequence {

//----------------------------------------------------------------------------------------------------
	private SequenceOf m_caPubs;
	private SequenceOf m_response;

//----------------------------------------------------------------------------------------------------
	public CertRepMessage() {
		m_caPubs = new SequenceOf("caPubs");
		// setComponentClass tells the list which element type to create for each entry, so each
		// decoded caPubs entry becomes a Certificate.
		m_caPubs.setComponentClass(Certificate.class);
		m_caPubs.setTag(128, 1, 2, true);
		addComponent(m_caPubs);
		
		m_response = new SequenceOf("response");
		// Entries of this list are CertResponse objects. Unlike caPubs, the list carries no
		// context tag.
		m_response.setComponentClass(CertResponse.class);
		addComponent(m_response);
	}

//----------------------------------------------------------------------------------------------------
	public CertRepMessage(String identifier) {
		this();
		setIdentifier(identifier);
		
	}

//----------------------------------------------------------------------------------------------------
	public SequenceOf getCaPubs() {
		return m_caPubs;
	}

//----------------------------------------------------------------------------------------------------
	public SequenceOf getResponse() {
		return m_response;
	}

//----------------------------------------------------------------------------------------------------
}

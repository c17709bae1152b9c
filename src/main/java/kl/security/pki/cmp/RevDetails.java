/*
 * Models one revocation entry as a sequence of a required certificate template followed by
 * optional CRL entry extensions. Both components are created with the object and added in encoding
 * order.
 */
package kl.security.pki.cmp;

import kl.security.AsnVersion;
import kl.security.asn1.Sequence;
import kl.security.pki.crmf.CertTemplate;
import kl.security.pki.x509.Extensions;

/*
RevDetails ::= SEQUENCE {
    certDetails      CertTemplate,
    crlEntryDetails  Extensions OPTIONAL }
*/
public class RevDetails extends Sequence {
	private static AsnVersion m_koalAsnVersion = AsnVersion.V1_5_X;

	private CertTemplate m_certDetails = new CertTemplate("certDetails");
	private Extensions m_crlEntryDetails = new Extensions("crlEntryDetails");

	public RevDetails() {
		addComponent(m_certDetails);
		// The extensions are marked optional before being added, so an encoding may end after
		// certDetails.
		m_crlEntryDetails.setOptional(true);
		addComponent(m_crlEntryDetails);
	}

	public RevDetails(String identifier) {
		this();
		setIdentifier(identifier);
	}

	public static void setKoalAsnVersion(AsnVersion asnVersion) {
		m_koalAsnVersion = asnVersion;
	}
}

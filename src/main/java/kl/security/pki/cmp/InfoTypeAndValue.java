/*
 * Holds an OID-typed value whose concrete type is chosen during decoding. Once infoType has been
 * decoded, a listener on it sets the matching type into the infoValue Any, before infoValue itself
 * is read. This works because infoType is registered first and so decodes first. Nothing here
 * chooses the value type when encoding.
 */
package kl.security.pki.cmp;

import kl.security.asn1.Any;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;
import kl.security.pki.crmf.CertId;
import kl.security.pki.custom.CACertReq;
import kl.security.pki.custom.EscrowRequest;
import kl.security.pki.custom.Identifiers;
import kl.security.pki.custom.RecoverRequest;
import kl.security.pki.custom.UserInfo;

/*
InfoTypeAndValue ::= SEQUENCE  {
	infoType	OBJECT IDENTIFIER
	infoValue ANY DEFINED BY  infoType OPTIONAL }
*/

public class InfoTypeAndValue extends Sequence {
	private ObjectIdentifier m_infoType;
	private Any m_infoValue;

//----------------------------------------------------------------------------------------------------
	public InfoTypeAndValue() {
		m_infoType = new ObjectIdentifier("infoType"); addComponent(m_infoType);

		m_infoValue = new Any("infoValue");
			m_infoValue.setOptional(true); addComponent(m_infoValue);

		// The listener must be attached before decode runs, since it is the only path to
		// determineContentType.
		m_infoType.addDecodeListener(new DecodeListener() {
			public void objectDecoded(AsnObject object) throws DecodeException {
				determineContentType((ObjectIdentifier) object);
			}
		});
	}

//----------------------------------------------------------------------------------------------------
	public InfoTypeAndValue(String identifier) {
		this();
		setIdentifier(identifier);
		
	}

//----------------------------------------------------------------------------------------------------
	private void determineContentType(ObjectIdentifier infoType) throws DecodeException {
		Identifiers.touch();
		// Five OIDs map to five value types. Each decode sets a fresh, empty instance of the
		// chosen type.
		if (infoType.equals(Identifiers.id_koal_pki_cacertreq)) {
			m_infoValue.setActual(new CACertReq("caCertReq"));
		} else if (infoType.equals(Identifiers.id_koal_pki_escrowReq)) {
			m_infoValue.setActual(new EscrowRequest("escrowRequest"));
		} else if (infoType.equals(Identifiers.id_koal_pki_certRevReq)) {
			m_infoValue.setActual(new RecoverRequest("recoverRequest"));
		} else if (infoType.equals(Identifiers.id_koal_pki_userInfo)) {
			m_infoValue.setActual(new UserInfo("userInfo"));
		} else if (infoType.equals(kl.security.pki.crmf.Identifiers.id_regCtrl_oldCertID)) {
			m_infoValue.setActual(new CertId("certId"));
		} else {
			// Any other OID aborts the whole decode with a DecodeException, even though infoValue
			// is optional.
			throw new DecodeException("unimplemented ContentType " + infoType.toString());
		}
	}

//----------------------------------------------------------------------------------------------------
	public ObjectIdentifier getInfoType() {
		// Returns the live components. After decode, infoValue holds the type chosen in
		// determineContentType.
		return m_infoType;
	}

//----------------------------------------------------------------------------------------------------
	public Any getInfoValue() {
		return m_infoValue;
	}

//----------------------------------------------------------------------------------------------------

}

/*
 * Holds an error message body: a required PKIStatusInfo, then an optional integer error code, then
 * optional PKIFreeText details. They are registered in that order, which is the order they are
 * encoded and decoded. Callers read and set them through the getters, which return the live
 * components.
 */
package kl.security.pki.cmp;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;

/*
ErrMsgContent ::= SEQUENCE {
	pKIStatusInfo	PKIStatusInfo,
	errorCode	Integer OPTIONAL,
		-- implementation - specific error codes
	errorDetails	PKIFreeText OPTIONAL
		-- implementation - specific error details
}
*/
public class ErrorMsgContent extends Sequence {

//----------------------------------------------------------------------------------------------------
	private PKIStatusInfo m_pKIStatusInfo;
	private AsnInteger m_errorCode;
	private PKIFreeText m_errorDetails;

//----------------------------------------------------------------------------------------------------
	public ErrorMsgContent() {
		m_pKIStatusInfo = new PKIStatusInfo("pKIStatusInfo"); addComponent(m_pKIStatusInfo);

		// The error code and the details are both marked optional, so a message may omit either
		// one.
		m_errorCode = new AsnInteger("errorCode");
			m_errorCode.setOptional(true); addComponent(m_errorCode);
		
		m_errorDetails = new PKIFreeText("errorDetails");
			m_errorDetails.setOptional(true); addComponent(m_errorDetails);

	}

//----------------------------------------------------------------------------------------------------
	public ErrorMsgContent(String identifier) {
		this();
		setIdentifier(identifier);
		
	}

//----------------------------------------------------------------------------------------------------
	public AsnInteger getErrorCode() {
		// Returns the component itself, so setting its value fills in the optional error code.
		return m_errorCode;
	}

//----------------------------------------------------------------------------------------------------
	public PKIFreeText getErrorDetails() {
		return m_errorDetails;
	}

//----------------------------------------------------------------------------------------------------
	public PKIStatusInfo getPKIStatusInfo() {
		// The status is the only required field.
		return m_pKIStatusInfo;
	}

//----------------------------------------------------------------------------------------------------
}

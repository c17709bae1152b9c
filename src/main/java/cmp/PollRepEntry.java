/*
 * One poll response entry: a request id and a check-after integer, both required, then an optional
 * free-text reason, encoded in that order.
 */
package cmp;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

public class PollRepEntry extends SequenceType
{
	private AsnInteger certReqId;
	private AsnInteger checkAfter;
	private PkiFreeText reason;
	
	public AsnInteger getCertReqId()
	{
		return certReqId;
	}

	public AsnInteger getCheckAfter()
	{
		return checkAfter;
	}

	public PkiFreeText getReason()
	{
		return reason;
	}

	public PollRepEntry()
	{
		certReqId = new AsnInteger("m_certReqId");
		addComponent( certReqId );
		checkAfter = new AsnInteger("m_checkAfter");
		addComponent( checkAfter );
		reason = new PkiFreeText("m_reason");
		// When present, reason needs at least one string, because PkiFreeText sets a minimum count
		// of one.
		reason.setOptional( true );
		addComponent( reason );
	}

	public PollRepEntry(String identifier )
	{
		this();
		setIdentifier( identifier );
	}
}

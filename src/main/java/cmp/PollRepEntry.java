package cmp;

import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.SequenceType;

public class PollRepEntry extends SequenceType
{
	private AsnInteger2 certReqId;
	private AsnInteger2 checkAfter;
	private PkiFreeText reason;
	
	public AsnInteger2 getCertReqId()
	{
		return certReqId;
	}

	public AsnInteger2 getCheckAfter()
	{
		return checkAfter;
	}

	public PkiFreeText getReason()
	{
		return reason;
	}

	/**
	 * certReqId and checkAfter are required and come before the optional reason text.
	 */
	public PollRepEntry()
	{
		certReqId = new AsnInteger2("m_certReqId");
		addComponent( certReqId );
		checkAfter = new AsnInteger2("m_checkAfter");
		addComponent( checkAfter );
		reason = new PkiFreeText("m_reason");
		reason.setOptional( true );
		addComponent( reason );
	}

	public PollRepEntry(String identifier )
	{
		this();
		setIdentifier( identifier );
	}
}

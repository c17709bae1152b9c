/*
 * One poll request entry holding a single required integer certReqId, whose getter returns the
 * registered component itself.
 */
package cmp;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

public class PollReqEntry extends SequenceType
{
	private AsnInteger certReqId;

	public AsnInteger getCertReqId()
	{
		return certReqId;
	}

	public PollReqEntry()
	{
		certReqId = new AsnInteger("m_certReqId");
		addComponent( certReqId );
	}

	public PollReqEntry(String identifier )
	{
		this();
		setIdentifier( identifier );
	}
}

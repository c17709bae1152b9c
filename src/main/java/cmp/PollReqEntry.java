package cmp;

import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.SequenceType;

/**
 * Poll request entry that holds only the request id it refers to.
 */
public class PollReqEntry extends SequenceType
{
	private AsnInteger2 certReqId;

	public AsnInteger2 getCertReqId()
	{
		return certReqId;
	}

	public PollReqEntry()
	{
		certReqId = new AsnInteger2("m_certReqId");
		addComponent( certReqId );
	}

	public PollReqEntry(String identifier )
	{
		this();
		setIdentifier( identifier );
	}
}

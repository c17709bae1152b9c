/*
 * Selects which key request body to decode for the three-way request choice. When setGbMsgType has
 * stored a known request-type code beforehand, determineContentType maps it straight to the apply,
 * restore or revoke body. Otherwise it inspects the raw DER bytes at the current position and
 * picks the body from their shape.
 */
package kl.security.pki.gb.km.request;

import kl.security.asn1.AsnObject;
import kl.security.asn1.Choice;
import kl.security.asn1.DecodeStream;
import kl.security.asn1.DecodeTag;

/**
 * ASN.1: <br>
 *  Request ::= CHOICE { <br>
 * applykeyreq.  ApplyKeyReq,  --C申请密钥请求 <br>
 * restorekeyreq RestoreKeyReq, --C恢复密钥请求 <br>
 * cancelkeyreq. RevokeKeyReq --C撤销密钥请求 <br>
 * } <br>
 * 
 */
public class Request extends Choice
{
	/**
	 * Starts unknown, which sends determineContentType to the byte-inspection branch.
	 */
	public int m_type = ReqType.REQ_TYPE_UNKNOWN;

	private ApplyKeyReq applykeyreq;
	private RestoreKeyReq restorekeyreq;
	private RevokeKeyReq revokekeyreq;

	/**
	 * default constructor
	 */
	public Request()
	{
		super();
		applykeyreq = new ApplyKeyReq("applykeyreq");
		addComponent(applykeyreq);
		restorekeyreq = new RestoreKeyReq("restorekeyreq");
		addComponent(restorekeyreq);
		revokekeyreq = new RevokeKeyReq("cancelkeyreq");
		addComponent(revokekeyreq);
    }

	/**
	 * 根据请求类型或解码数据确定具体请求类型
	 */
	@Override
	public AsnObject determineContentType(DecodeTag tag, DecodeStream enc)
	{
		AsnObject reqType = null;
		switch(m_type)
		{
			case ReqType.REQ_TYPE_APPLY:
			{
				reqType = getApplykeyreq();
			}break;
			case ReqType.REQ_TYPE_RESTORE:
			{
				reqType = getRestorekeyreq();
			}break;
			case ReqType.REQ_TYPE_REVOKE:
			{
				reqType = getRevokekeyreq();
			}break;
			default:
			{
				/** 类型未知时根据编码数据判断请求类型 */
				byte[] bytes = enc.getBytes();
				int pos = enc.getPosition();
				// Apply is the fallback whenever the bytes run out before a decision.
				reqType = getApplykeyreq();
				if(pos < 0 || pos + 1 >= bytes.length)
				{
					break;
				}
				// A positive length byte is a short-form length below 128; bytes of 0x80 or more
				// are negative in Java, so long-form lengths take the else branch.
				if(bytes[pos+1] > 0)
				{
					reqType = getRevokekeyreq();
				}
				else
				{
					// Counts the length octets plus one: for 30 82 01 20 the offset is 3, and pos
					// moves to the 82 byte, so pos+offset lands on the first content byte, the tag
					// of the first inner element.
					int offset = (bytes[++pos]&0x1f) + 1;
					if(pos + offset >= bytes.length)
					{
						break;
					}
					if(bytes[pos+offset] == 2)
					{
						reqType = getRevokekeyreq();
					}
					else
					{
						pos+=offset+1;
						if(pos >= bytes.length)
						{
							break;
						}
						// Reads the first inner element's length, either in short form or from one
						// or two following octets.
						if(bytes[pos] > 0)
						{
							offset = bytes[pos];
						}
						else if((bytes[pos]&0x1f) == 1)
						{
							if(pos + 1 >= bytes.length)
							{
								break;
							}
							offset = bytes[++pos]&0xff;
						}
						else
						{
							if(pos + 2 >= bytes.length)
							{
								break;
							}
							offset = ((bytes[++pos]&0xff)*256 + (bytes[++pos]&0xff));
						}
						pos+=(offset+1);
						if(pos >= bytes.length)
						{
							break;
						}

						// pos now points at the second inner element's tag; an INTEGER tag (2)
						// there picks apply, and anything else picks restore.
						if(bytes[pos] == 2)
						{
							reqType = getApplykeyreq();
						}
						else
						{
							reqType = getRestorekeyreq();
						}
					}
				}
				break;
			}
		}
		return reqType;
	}

	/**
	 * @return the applykeyreq
	 */
	public ApplyKeyReq getApplykeyreq()
	{
		return applykeyreq;
	}

	/**
	 * @return the restorekeyreq
	 */
	public RestoreKeyReq getRestorekeyreq()
	{
		return restorekeyreq;
	}

	/**
	 * @return the revokekeyreq
	 */
	public RevokeKeyReq getRevokekeyreq()
	{
		return revokekeyreq;
	}

	/**
	 * 设置GB请求类型
	 * @param reqtype 请求类型
	 */
	public void setGbMsgType(int reqtype)
	{
		this.m_type = reqtype;
	}
	
	/**
	 * secondary constructor
	 * 
	 * @param s
	 *            the identifier to be assigned to this object
	 */
	public Request(String s)
	{
		this();
		setIdentifier(s);
	}
}

/*
 * Models the request-type choice among three INTEGER alternatives, picked by the integer value
 * rather than by tag. On decode, determineContentType peeks at the byte two past the current
 * position and picks apply, restore or revoke from the codes 11, 21 and 31. It then reports the
 * code to an optional listener. On encode, setTypeAndValue selects the alternative and stores the
 * same code as its value, so both directions agree.
 */
package kl.security.pki.gb.km.request;

import java.math.BigInteger;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.AsnObject;
import kl.security.asn1.Choice;
import kl.security.asn1.DecodeStream;
import kl.security.asn1.DecodeTag;
import kl.security.pki.gb.km.IDecoderListener;

/**
 * ASN.1: <br>
 *  ReqType ::= CHOICE{ <br>
 * apply INTEGER, --申请 <br>
 * restore INTEGER, --恢复 <br>
 * revoke INTEGER --撒销 <br>
 * }
 * 
 */
public class ReqType extends Choice
{
	public static final int REQ_TYPE_APPLY = 11;
	public static final int REQ_TYPE_RESTORE = 21;
	public static final int REQ_TYPE_REVOKE = 31;
	public static final int REQ_TYPE_UNKNOWN = -1;

	private AsnInteger apply;
	private AsnInteger restore;
	private AsnInteger revoke;

	public IDecoderListener listener;

	/**
	 * default constructor
	 */
	public ReqType()
	{
		super();
		apply = new AsnInteger("apply");
		addComponent(apply);
		restore = new AsnInteger("restore");
		addComponent(restore);
		revoke = new AsnInteger("revoke");
		addComponent(revoke);
	}

	/**
	 * 根据解码数据确定具体ReqType类型,并将该消息的类型通过监听器传递给后续消息
	 */
	@Override
	public AsnObject determineContentType(DecodeTag tag, DecodeStream enc)
	{
		byte[] bytes = enc.getBytes();
		int pos = enc.getPosition();
		/** 根据消息类型字节，判断该消息类型 */
		int reqTypeCode = REQ_TYPE_UNKNOWN;
		AsnObject reqType = null;
		// Reads the third byte from pos; with the element's tag at pos and a one-byte length after
		// it, this is the first value byte, e.g. 02 01 0B gives 11. When pos+2 is out of range the
		// value falls back to -1.
		int typeByte = (pos >= 0 && pos + 2 < bytes.length) ? bytes[pos + 2] : REQ_TYPE_UNKNOWN;
		switch (typeByte)
		{
		case REQ_TYPE_APPLY:
		{
			reqTypeCode = REQ_TYPE_APPLY;
			reqType = getApply();
			break;
		}
		case REQ_TYPE_RESTORE:
		{
			reqTypeCode = REQ_TYPE_RESTORE;
			reqType = getRestorekey();
			break;
		}
		case REQ_TYPE_REVOKE:
		{
			reqTypeCode = REQ_TYPE_REVOKE;
			reqType = getRevokekey();
			break;
		}
		default:
		{
			// Any other value, including the out-of-range -1, is decoded and reported to the
			// listener as apply.
			reqTypeCode = REQ_TYPE_APPLY;
			reqType = getApply();
			break;
		}
		}
		/** 通知监听器消息类型 */
		if(listener != null)
			listener.setGbKMMsgType(reqTypeCode);
		return reqType;
	}

	/**
	 * @return the apply
	 */
	public AsnInteger getApply()
	{
		return apply;
	}

	/**
	 * 获得本对象的int值
	 * 
	 * @return 返回整型的值
	 */
	public int getIntValue()
	{
		// All three alternatives are AsnInteger, so the cast holds for whichever one decode or
		// setTypeAndValue chose.
		int result = ((AsnInteger) getActual()).getIntValue();
		return result;
	}

	/**
	 * @return the restore
	 */
	public AsnInteger getRestorekey()
	{
		return restore;
	}

	/**
	 * @return the revoke
	 */
	public AsnInteger getRevokekey()
	{
		return revoke;
	}

	/**
	 * 设置监听器
	 * @param listener 添加的监听器
	 */
	public void setListener(IDecoderListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * 设置ReqType类型和内容值
	 * @param reqType
	 * @throws Exception
	 */
	public void setTypeAndValue(int reqType)throws Exception
	{
		switch(reqType)
		{
			case REQ_TYPE_APPLY:
			{
				setActual(getApply());
				getApply().setValue(BigInteger.valueOf(reqType));
				break;
			}
			case REQ_TYPE_RESTORE:
			{
				setActual(getRestorekey());
				getRestorekey().setValue(BigInteger.valueOf(reqType));
				break;
			}
			case REQ_TYPE_REVOKE:
			{
				setActual(getRevokekey());
				getRevokekey().setValue(BigInteger.valueOf(reqType));
				break;
			}
			default:
			{
				// Codes other than the three constants are rejected, including REQ_TYPE_UNKNOWN.
				throw new Exception("不支持的ReqType类型");
			}
		}
	}

	/**
	 * secondary constructor
	 * 
	 * @param s
	 *            the identifier to be assigned to this object
	 */
	public ReqType(String s)
	{
		this();
		setIdentifier(s);
	}
}

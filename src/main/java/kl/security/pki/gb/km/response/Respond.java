/*
 * Decodes a CHOICE among apply, restore, revoke and error responses, where the branch is picked
 * from m_type rather than from the tag. m_type is set through setGbMsgType before decoding;
 * RespondList does this for each element from the type that RespondType decoded. Apply and restore
 * are both RetKeyRespond, so their tags alone cannot tell them apart.
 */
package kl.security.pki.gb.km.response;

import kl.security.asn1.AsnObject;
import kl.security.asn1.Choice;
import kl.security.asn1.DecodeStream;
import kl.security.asn1.DecodeTag;

// 这里Respond的Decode会根据Type的类型Decode为正确的数据Object了，而Request如果要进行这样的操作
// 只能是在外面有判断的Type的Tag数据进行了。
public class Respond extends Choice {

	/**
	 * -2 equals RESPOND_TYPE_UNKNOWN, so an element decoded without setGbMsgType falls through to
	 * the default path.
	 */
	public int m_type = -2;
	
	private RetKeyRespond applyKeyRespond = new RetKeyRespond("applyKeyRespond");
	
	private RetKeyRespond restoreKeyRespond;
	
	private RevokeKeyRespond revokeKeyRespond;

	private ErrorPkgRespond errorPkgRepond;
	


	public Respond() {
		super();

		addComponent(applyKeyRespond);
		
		restoreKeyRespond = new RetKeyRespond("restoreKeyRespond");
		addComponent(restoreKeyRespond);

		revokeKeyRespond = new RevokeKeyRespond("revokeKeyRespond");
		addComponent(revokeKeyRespond);
		errorPkgRepond = new ErrorPkgRespond("errorPkgRepond");
		addComponent(errorPkgRepond);			
	}
	/**
	 * Ignores tag and ds. For example, m_type 22 selects restoreKeyRespond and m_type 42 selects
	 * errorPkgRepond.
	 */
	public AsnObject determineContentType(DecodeTag tag, DecodeStream ds) {
		switch(((int)m_type))
		{
		case RespondType.RESPOND_TYPE_APPLY:
			return getApplyKeyRespond();
		case RespondType.RESPOND_TYPE_RESTORE:
			return getRestoreKeyRespond();
		case RespondType.RESPOND_TYPE_REVOKE:
			return getRevokeKeyRespond();
		case RespondType.RESPOND_TYPE_ERROR:
			return getErrorPkgRepond();
		default:
		}
		// An unknown type prints a notice to standard output and falls back to the error branch
		// instead of throwing.
		System.out.print("Respond\u7531\u4e8e\u5176\u4e2d\u6709\u76f8\u540c\u7684\u7c7b\u578b\uff0c\u8981Decode\u5fc5\u987b\u4e3a\u4f7f\u7528setGbMsgType\u65b9\u6cd5\u5b83\u6307\u5b9a\u7c7b\u578b");

		return getErrorPkgRepond();

	}

	public RetKeyRespond getApplyKeyRespond() {
		return applyKeyRespond;
	}
	public ErrorPkgRespond getErrorPkgRepond() {
		return errorPkgRepond;
	}	
	public RetKeyRespond getRestoreKeyRespond() {
		return restoreKeyRespond;
	}
	public RevokeKeyRespond getRevokeKeyRespond() {
		return revokeKeyRespond;
	}	
	public void setGbMsgType(int type)
	{
		m_type = type;
	}
	public Respond(String identifier) {
		this();
		setIdentifier(identifier);
	}


}

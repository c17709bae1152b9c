/*
 * Represents one response as an ASN.1 CHOICE among apply, restore, revoke and error alternatives.
 * Apply and restore are both ApplyKeyRespond, so findChoice ignores the header and chooses by
 * errorCode, which RespondList sets through setRespondType before each element is decoded.
 */
package message;

import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Header;
import com.zentafen.security.asn1.Asn1InputStream;
import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.SequenceType;

/**
 * RespondMessage.respondType: CHOICE二义性问题-decode时需要将respondType赋值
 * 
 */

public class RespondMessage extends Choice {

	/**
	 * 用于类型区分
	 */
	public int errorCode = -2;
	private ApplyKeyRespond applyKeyRespond = new ApplyKeyRespond("applyKeyRespond");
	private ApplyKeyRespond restoreKeyRespond;
	private RevokeKeyRespond revokeKeyRespond;
	private ReplyHeader errorPkgRepond;

	public RespondMessage() {
		this.addComponent(applyKeyRespond);
		restoreKeyRespond = new ApplyKeyRespond("restoreKeyRespond");
		this.addComponent(restoreKeyRespond);
		revokeKeyRespond = new RevokeKeyRespond("revokeKeyRespond");
		this.addComponent(revokeKeyRespond);
		errorPkgRepond = new ReplyHeader("errorPkgRepond");
		this.addComponent(errorPkgRepond);
	}

	/**
	 * Maps 12, 22 and 32 to apply, restore and revoke; 42 and any other value, including the
	 * default -2, give the error header, and every value outside the four listed codes also prints
	 * a notice to standard output. For example, errorCode 22 selects restoreKeyRespond.
	 */
	@Override
	public Asn1Element findChoice(Asn1Header header, Asn1InputStream in) {

		SequenceType sequenceType;

		switch (errorCode) {
		case 12: // 申请
			sequenceType = this.getApplyKeyRespond();
			break;
		case 22: // 恢复
			sequenceType = this.getRestoreKeyRespond();
			break;
		case 32: // 撤销
			sequenceType = this.getRevokeKeyRespond();
			break;
		case 42: // 错误
			sequenceType = this.getErrorPkgRespond();
			break;
		default: // errorCode=-2 缺省
			sequenceType = this.getErrorPkgRespond();
			System.out.print("Respond由于其中有相同的类型，要Decode必须为使用setGbMsgType方法它指定类型");
			break;
		}

		return sequenceType;
	}

	/**
	 * 申请响应
	 *
	 * @return
	 */
	public ApplyKeyRespond getApplyKeyRespond() {
		return this.applyKeyRespond;
	}

	/**
	 * 错误包
	 *
	 * @return
	 */
	public ReplyHeader getErrorPkgRespond() {
		return errorPkgRepond;
	}

	/**
	 * 恢复响应
	 *
	 * @return
	 */
	public ApplyKeyRespond getRestoreKeyRespond() {
		return restoreKeyRespond;
	}

	/**
	 * 撤销响应
	 *
	 * @return
	 */
	public RevokeKeyRespond getRevokeKeyRespond() {
		return revokeKeyRespond;
	}


	/**
	 * Only stores the code; it takes effect at the next findChoice call.
	 */
	public void setRespondType(int respondType) {
		this.errorCode = respondType;
	}


	public RespondMessage(String id) {
		this();
		this.setIdentifier(id);
	}

}

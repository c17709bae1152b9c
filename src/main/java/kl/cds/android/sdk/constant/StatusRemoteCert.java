/*
 * Maps remote certificate status codes to constants with captions. valueOf(int) searches values()
 * in order and throws CdsSdkException with LOCAL_CERT_STATE_ERROR for any id not listed. Ids below
 * 2000 cover the states before a certificate is issued, and 2000 to 2024 cover the states after.
 */
package kl.cds.android.sdk.constant;

import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;

public enum StatusRemoteCert {
	//未签发证书，没有证书
	UNREGISTERED (-2,"未注册"),

	LOGOUT (-1,"已注销"),

	//未发证阶段
	REGISTER2REVIEW (1000,"申请待审核"),

	ISSUE_REFUSED (1001,"申请审核未通过"),

	TOBE_ISSUE (1002,"待发证"),

	//已发证阶段
	
	ISSUED (2000,"已发证"),

	UPDATE2REVIEW (2001,"更新待审核"),
	
	TOBE_UPDATE (2002,"待更新"),

	/**
	 * Deprecated constants are still part of values(), so valueOf(2003) and valueOf(2004) still
	 * resolve to them.
	 */
	@Deprecated
	POSTPONE2REVIEW (2003,"延期待审核"),

	@Deprecated
	TOBE_POSTPONE (2004,"待延期"),
	
	FREEZED (2005,"已冻结"),

	CERT_REVOKED (2006,"证书已废除"),

	REAPPLY2REVIEW (2007,"重发待审核"),

	TOBE_RECOVER   (2008,"待恢复"),

	TOBE_REISSUE   (2009,"待重发"),

	FREEZE2REVIEW (2010,"冻结待审核"),

	TOBE_FREEZE (2011,"待冻结"),

	UNFREEZE2REVIEW (2012,"解冻待审核"),

	TOBE_UNFREEZE (2013,"待解冻"),

	KEYUPDATE2REVIEW (2014,"密钥更新待审核"),

	TOBE_KEYUPDATE (2015,"待更新密钥"),

	RECOVER2REVIEW	(2016,"恢复待审核"),

	REVOKED2REVIEW (2017,"废除待审核"),

	REVOKED2REVIEW2 (2018,"冻结废除待审核"),

	TOBE_REVOKED (2019,"待废除"),

	EXPIRED (2020,"已过期"),

	FREEZED2REVOKED (2021,"冻结待废除"),

	/**
	 * The ids 2022 to 2024 carry the same captions as StatusDevice's UNLOCK2REVIEW, TOBE_UNLOCKED
	 * and LOCKED, but they belong to a separate type, so a value from one enum has to be converted
	 * through its id.
	 */
	UNLOCK2REVIEW (2022,"解锁待审核"),

	TOBE_UNLOCKED (2023,"待解锁"),

	LOCKED (2024,"已锁定");

	private int id;
	private String caption;

	StatusRemoteCert(int id, String caption) {
		this.id = id;
		this.caption = caption;
	}

	public final int getId() {
		return id;
	}

	public final String getCaption() {
		return caption;
	}

	public static StatusRemoteCert valueOf(int id) throws CdsSdkException {
		for (StatusRemoteCert pair: StatusRemoteCert.values()) {
			if(pair.id==id) {
				return pair;
			} 
		} 
		throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_CERT_STATE_ERROR, "证书状态异常，不是标准的证书状态.enum.id="+id);

	}
}

/*
 * Enumerates the states of a certificate request, each as a numeric id with a Chinese caption.
 * valueOf(int) turns a stored id back into its state.
 */
package kl.certdevice.constant;

/**
 * 证书申请状态，业务枚举
 */
public enum CertCheckStatus {

	/**
	 * Ids are grouped: -1 for deregistered, 1000 to 1002 for the initial application stage, and
	 * 2000 to 2021 for states after issuance. All ids are distinct, which the first-match lookup
	 * in valueOf(int) relies on.
	 */
	UNREGISTERED(-1, "已注销"),
	REGISTER2REVIEW(1000, "证书申请待审核"),
	ISSUE_REFUSED(1001, "证书申请审核未通过"),
	TOBE_ISSUE(1002, "待发证"),
	ISSUED(2000, "已发证"),
	UPDATE2REVIEW(2001, "更新待审核"),
	TOBE_UPDATE(2002, "待更新"),
	POSTPONE2REVIEW(2003, "延期待审核"),
	TOBE_POSTPONE(2004, "待延期"),
	FREEZED(2005, "已冻结"),
	CERT_REVOKED(2006, "证书已废除"),
	REAPPLY2REVIEW(2007, "重发待审核"),
	TOBE_RECOVER(2008, "待恢复"),
	TOBE_REISSUE(2009, "待重发"),
	FREEZE2REVIEW(2010, "冻结待审核"),
	TOBE_FREEZE(2011, "待冻结"),
	UNFREEZE2REVIEW(2012, "解冻待审核"),
	TOBE_UNFREEZE(2013, "待解冻"),
	KEYUPDATE2REVIEW(2014, "密钥更新待审核"),
	TOBE_KEYUPDATE(2015, "待更新密钥"),
	RECOVER2REVIEW(2016, "恢复待审核"),
	REVOKED2REVIEW(2017, "废除待审核"),
	REVOKED2REVIEW2(2018, "冻结废除待审核"),
	TOBE_REVOKED(2019, "待废除"),
	EXPIRED(2020, "已过期"),
	FREEZED2REVOKED(2021,"冻结待废除");

	private int id;
	private String caption;

	private CertCheckStatus(int id, String caption) {
		this.id = id;
		this.caption = caption;
	}

	/**
	 * Scans in declaration order. An id that no state uses, such as 0 or 1003, reaches the throw.
	 */
	public static CertCheckStatus valueOf(int enumId) {
		for (CertCheckStatus enumItem : CertCheckStatus.values()) {
			if (enumItem.id == enumId) {
				return enumItem;
			}
		}
		throw new IllegalArgumentException("No enum constant "
				+ CertCheckStatus.class.getCanonicalName() + ".enum.id="
				+ enumId);
	}

	public final int getId() {
		return id;
	}

	public final String getCaption() {
		return caption;
	}
}

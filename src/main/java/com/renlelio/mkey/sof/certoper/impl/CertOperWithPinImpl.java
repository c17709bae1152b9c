package com.renlelio.mkey.sof.certoper.impl;

import android.content.Context;

import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SaveCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;

/**
 * 灵活证书操作实现类
 */

public class CertOperWithPinImpl extends CertOperImpl implements CertOperWithPin {
	/**
	 * Always the same object as this; configure returns it so callers get the concrete type back
	 * for chaining.
	 */
	private CertOperWithPinImpl self;
	
	public CertOperWithPinImpl() {
		self = this;
	}
	
	/**
	 * 初始化类
	 */
	@Override
	public CertOperImpl init(Context context) {
		// Goes through configure so that init and setContext do the same setup and return this
		// instance.
		return configure(context);
	}

	/**
	 * 申请单位证书的方法
	 * @param enterprise：单位数据对象
	 * @param pinCode：证书保护口令
	 * @param apptype：应用标识
	 * @param strExtInfo：扩展信息
	 */
	@Override
	public void applyEnterpriseCert(Enterprise enterprise, String pinCode,
			int apptype, String strExtInfo) {
		// The overloads without a callback cast the stored context to the callback interface. The
		// context given to init must implement it, or this throws ClassCastException before the
		// service is reached. A null context casts to null and is passed on as a null callback.
		service.applyEnterpriseCertWithPin(enterprise, pinCode, apptype, strExtInfo, (ApplyEnterpriseCertCallBack) this.context);
	}

	/**
	 * 申请单位证书的方法
	 * @param enterprise：单位数据对象
	 * @param pinCode：证书保护口令
	 * @param apptype：应用标识
	 * @param strExtInfo：扩展信息
	 * @param callBack：申请单位证书回调对象
	 */
	@Override
	public void applyEnterpriseCert(Enterprise enterprise, String pinCode,
			int apptype, String strExtInfo, ApplyEnterpriseCertCallBack callBack) {
		// The caller's callback is forwarded as given; the stored context is not used as a
		// callback here.
		service.applyEnterpriseCertWithPin(enterprise, pinCode, apptype, strExtInfo, callBack);
	}

	/**
	 * 申请个人证书的方法
	 * @param user：用户数据对象
	 * @param pinCode：证书保护口令
	 * @param apptype：应用标识
	 * @param strExtInfo：扩展信息
	 */
	@Override
	public void applyUserCert(User user, String pinCode, int apptype,
			String strExtInfo) {
		service.applyUserCertWithPin(user, pinCode, apptype, strExtInfo, (ApplyUserCertCallBack) this.context);
	}

	/**
	 * 申请个人证书的方法
	 * @param user：用户数据对象
	 * @param pinCode：证书保护口令
	 * @param apptype：应用标识
	 * @param strExtInfo：扩展信息
	 * @param callBack：申请个人证书回调对象
	 */
	@Override
	public void applyUserCert(User user, String pinCode, int apptype,
			String strExtInfo, ApplyUserCertCallBack callBack) {
		service.applyUserCertWithPin(user, pinCode, apptype, strExtInfo, callBack);
	}

	/**
	 * 初始化并返回当前对象
	 */
	public CertOperWithPinImpl configure(Context context) {
		// This must be super.init and not init. This class's init calls configure, so calling it
		// here would recurse without end.
		super.init(context);
		return self;
	}
	
	/**
	 * 垃圾回收
	 */
	@Override
	public void finalize() {
		// The class holds nothing beyond self, so it only defers to the base class.
		super.finalize();
	}

	/**
	 * 请求单位证书p10。请求单位证书后，再申请单位证书。
	 * @param enterprise：单位数据对象
	 * @param pinCode：证书保护口令
	 */
	@Override
	public void genEnterpriseCSR(Enterprise enterprise, String pinCode) {
		// Same cast rule as applyEnterpriseCert: the context must implement
		// GenEnterpriseCSRCallBack.
		service.genEnterpriseCsrWithPin(enterprise, pinCode, (GenEnterpriseCSRCallBack) this.context);
	}

	/**
	 * 请求单位证书p10。请求单位证书后，再申请单位证书。
	 * @param enterprise：单位数据对象
	 * @param pinCode：证书保护口令
	 * @param callBack：请求单位证书回调对象
	 */
	@Override
	public void genEnterpriseCSR(Enterprise enterprise, String pinCode,
			GenEnterpriseCSRCallBack callBack) {
		service.genEnterpriseCsrWithPin(enterprise, pinCode, callBack);
	}

	/**
	 * 请求个人证书p10。请求个人证书后，再申请个人证书。
	 * @param user：用户数据对象
	 * @param pinCode：证书保护口令
	 */
	@Override
	public void genUserCSR(User user, String pinCode) {
		// The context must implement GenUserCSRCallBack for this cast to succeed.
		service.genUserCsrWithPin(user, pinCode, (GenUserCSRCallBack) this.context);
	}

	/**
	 * 请求个人证书p10。请求个人证书后，再申请个人证书。
	 * @param user：用户数据对象
	 * @param pinCode：证书保护口令
	 * @param callBack：请求个人证书回调对象
	 */
	@Override
	public void genUserCSR(User user, String pinCode, GenUserCSRCallBack callBack) {
		service.genUserCsrWithPin(user, pinCode, callBack);
	}

	/**
	 * 重新请求单位证书,重新请求单位证书后，再重新申请单位证书
	 * @param enterprise：单位信息
	 * @param pinCode：证书保护口令
	 * @param certSN：指定证书序列号
	 * @param p10：证书请求
	 */
	@Override
	public void reApplyEnterpriseCert(Enterprise enterprise, String pinCode,
			String certSN, String p10) {
		// The context must implement ReApplyEnterpriseCertCallBack; certSN and p10 are passed
		// through unchanged.
		service.reapplyEnterpriseCertWithPin(enterprise, pinCode, certSN, p10, (ReApplyEnterpriseCertCallBack) this.context);
	}

	/**
	 * 重新请求单位证书,重新请求单位证书后，再重新申请单位证书
	 * @param enterprise：单位信息
	 * @param pinCode：证书保护口令
	 * @param certSN：指定证书序列号
	 * @param p10：证书请求
	 * @param callBack：重新请求单位证书回调对象
	 */
	@Override
	public void reApplyEnterpriseCert(Enterprise enterprise, String pinCode,
			String certSN, String p10, ReApplyEnterpriseCertCallBack callBack) {
		service.reapplyEnterpriseCertWithPin(enterprise, pinCode, certSN, p10, callBack);
	}

	/**
	 * 重新请求个人证书，重新请求个人证书后，再重新申请个人证书
	 * @param user：个人信息
	 * @param pinCode：证书保护口令
	 * @param certSN：指定证书序列号
	 * @param p10：证书请求
	 */
	@Override
	public void reApplyUserCert(User user, String pinCode,
			String certSN, String p10) {
		service.reapplyUserCertWithPin(user, pinCode, certSN, p10, (ReApplyUserCertCallBack) this.context);
	}

	/**
	 * 重新请求个人证书，重新请求个人证书后，再重新申请个人证书
	 * @param user：个人信息
	 * @param pinCode：证书保护口令
	 * @param certSN：指定证书序列号
	 * @param p10：证书请求
	 * @param callBack：重新请求个人证书回调对象
	 */
	@Override
	public void reApplyUserCert(User user, String pinCode,
			String certSN, String p10, ReApplyUserCertCallBack callBack) {
		service.reapplyUserCertWithPin(user, pinCode, certSN, p10, callBack);
	}

	/**
	 * 保存证书, 在申请了单位证书或者用户证书之后，需要保存证书
	 * @param cert：待保存的证书
	 * @param encryptkeycert：加密密钥对证书
	 * @param encKeyInfo：加密密钥信息
	 * @param oid：未使用
	 * @param pinCode：证书保护口令
	 * @param callBack：保存证书回调对象
	 */
	@Override
	public void saveCert(String cert, String encryptkeycert,
			EncKeyInfo encKeyInfo, String oid, String pinCode,
			SaveCertCallBack callBack) {
		service.saveCertWithPin(cert, encryptkeycert, encKeyInfo, pinCode, callBack);
	}

	/**
	 * 设置上下文参数
	 */
	@Override
	public CertOperWithPin setContext(Context context) {
		// This reruns the full base init through configure, so everything the base init sets is
		// reset, not only the context.
		return configure(context);
	}

	/**
	 * 更新证书操作
	 * @param pinCode：证书保护口令
	 * @param nOperCertType：操作类型
	 * @param strExtinfo:扩展信息。
	 */
	@Override
	public void updateCert(String pinCode, int nOperCertType,
			String strExtinfo) {
		// The service takes the operation type before the PIN, the reverse of this method's
		// parameter order. Keep the swap when editing either side.
		service.updateCertWithPin(nOperCertType, pinCode, strExtinfo, (UpdateCertCallBack) this.context);
	}

	/**
	 * 更新证书操作
	 * @param pinCode：证书保护口令
	 * @param nOperCertType：操作类型
	 * @param strExtinfo:扩展信息。
	 * @param callBack：更新证书回调对象
	 */
	@Override
	public void updateCert(String pinCode, int nOperCertType,
            String strExtinfo, UpdateCertCallBack callBack) {
		// Same reordering of operation type and PIN as the overload above.
		service.updateCertWithPin(nOperCertType, pinCode, strExtinfo, callBack);
	}

	/**
	 * 更新企业信息
	 * @param enterprise：单位信息对象
	 * @param pinCode：证书保护口令
	 * @param strExtinfo：扩展信息
	 */
	@Override
	public void updateEntInfo(Enterprise enterprise, String pinCode, String strExtinfo) {
		// The context must implement UpdateEntInfoCallBack for this cast to succeed.
		service.updateEnterpriseInfoWithPin(enterprise, pinCode, strExtinfo, (UpdateEntInfoCallBack) this.context);
	}

	/**
	 * 更新企业信息
	 * @param enterprise：单位信息对象
	 * @param pinCode：证书保护口令
	 * @param strExtinfo：扩展信息
	 * @param callBack：更新单位证书回调对象
	 */
	@Override
	public void updateEntInfo(Enterprise enterprise, String pinCode, String strExtinfo, UpdateEntInfoCallBack callBack) {
		service.updateEnterpriseInfoWithPin(enterprise, pinCode, strExtinfo, callBack);
	}

	/**
	 * 更新个人信息
	 * @param user：个人信息对象
	 * @param pinCode：证书保护口令
	 * @param strExtinfo：扩展信息
	 */
	@Override
	public void updateUserInfo(User user, String pinCode, String strExtinfo) {
		// The context must implement UpdateUserInfoCallBack for this cast to succeed.
		service.updateUserInfoWithPin(user, pinCode, strExtinfo, (UpdateUserInfoCallBack) this.context);
	}

	/**
	 * 更新个人信息
	 * @param user：个人信息对象
	 * @param pinCode：证书保护口令
	 * @param strExtinfo：扩展信息
	 * @param callBack：更新个人证书回调对象
	 */
	@Override
	public void updateUserInfo(User user, String pinCode, String strExtinfo, UpdateUserInfoCallBack callBack) {
		service.updateUserInfoWithPin(user, pinCode, strExtinfo, callBack);
	}
}

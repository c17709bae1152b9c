/*
 * Provides the same PIN-free certificate operations as CertOperWithoutPinDelegateImpl, but
 * forwards the apply, CSR, re-apply, update and info-update calls to the service methods that
 * carry the Async suffix; saveCert calls the plain saveCert. Each operation has one overload that
 * uses the stored context as its callback and one that accepts the callback directly. init and
 * setContext both lead to configure, which must run before any operation so that the inherited
 * service and context fields are set.
 */
package com.renlelio.mkey.sof.certoper.impl;

import android.content.Context;

import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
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
 * 简单证书操作实现类
 */

public class CertOperWithoutPinImpl extends CertOperImpl implements CertOperWithoutPin {
	/**
	 * Assigned once in the constructor and returned by configure, so configure always yields this
	 * same object.
	 */
	private CertOperWithoutPinImpl self;
	
	public CertOperWithoutPinImpl() {
		self = this;
	}

	/**
	 * 初始化类
	 */
	@Override
	public CertOperImpl init(Context context) {
		// Overriding init keeps callers that only know CertOperImpl on the same set-up path as
		// configure.
		return configure(context);
	}

	/**
	 * 申请单位证书的方法(不带回调)
	 * @param enterprise：单位数据
	 * @param apptype：应用标识
	 * @param strExtInfo：扩展信息
	 */
	@Override
	public void applyEnterpriseCert(Enterprise enterprise, int apptype,
			String strExtInfo) {
		// applyEnterpriseCertAsync returns nothing here; the outcome is reported to the context,
		// which must implement ApplyEnterpriseCertCallBack.
		service.applyEnterpriseCertAsync(enterprise, apptype, strExtInfo, (ApplyEnterpriseCertCallBack) this.context);
	}

	/**
	 * 申请单位证书的方法(带回调)
	 * @param enterprise：单位数据
	 * @param apptype：应用标识
	 * @param strExtInfo：扩展信息
	 */
	@Override
	public void applyEnterpriseCert(Enterprise enterprise, int apptype,
			String strExtInfo, ApplyEnterpriseCertCallBack callBack) {
		service.applyEnterpriseCertAsync(enterprise, apptype, strExtInfo, callBack);
	}

	/**
	 * 申请个人证书的方法(不带回调)
	 * @param user：用户数据对象
	 * @param apptype：应用标识
	 * @param strExtInfo：扩展信息
	 */
	@Override
	public void applyUserCert(User user, int apptype, String strExtInfo) {
		// The user variant follows the same pattern, with ApplyUserCertCallBack.
		service.applyUserCertAsync(user, apptype, strExtInfo, (ApplyUserCertCallBack) this.context);
	}

	/**
	 * 申请个人证书的方法(带回调)
	 * @param user：用户数据对象
	 * @param apptype：应用标识
	 * @param strExtInfo：扩展信息
	 */
	@Override
	public void applyUserCert(User user, int apptype, String strExtInfo,
			ApplyUserCertCallBack callBack) {
		service.applyUserCertAsync(user, apptype, strExtInfo, callBack);
	}

	/**
	 * 初始化并返回当前对象
	 */
	public CertOperWithoutPinImpl configure(Context context) {
		// super.init is required, because init in this class forwards to configure and calling it
		// would loop without end.
		super.init(context);
        // Returning self gives the subclass type, so a caller can chain a CertOperWithoutPin call
        // directly after configure.
        return self;
	}

	/**
	 * 垃圾回收
	 */
	@Override
	public void finalize() {
		// Adds nothing beyond the empty base finalize.
		super.finalize();
	}

	/**
	 * 请求单位证书p10。请求单位证书后，再申请单位证书。(不带回调)
	 * @param enterprise：单位数据对象
	 */
	@Override
	public void genEnterpriseCSR(Enterprise enterprise) {
		// The result reaches the context as GenEnterpriseCSRCallBack; a context without that
		// interface throws ClassCastException here.
		service.genEnterpriseCsrAsync(enterprise, (GenEnterpriseCSRCallBack) this.context);
	}

	/**
	 * 请求单位证书p10。请求单位证书后，再申请单位证书。(带回调)
	 * @param enterprise：单位数据对象
	 */
	@Override
	public void genEnterpriseCSR(Enterprise enterprise, GenEnterpriseCSRCallBack callBack) {
		service.genEnterpriseCsrAsync(enterprise, callBack);
	}

	/**
	 * 请求个人证书。请求个人证书后，再申请个人证书。(不带回调)
	 * @param user用户数据对象
	 */
	@Override
	public void genUserCSR(User user) {
		service.genUserCsrAsync(user, (GenUserCSRCallBack) this.context);
	}

	/**
	 * 请求个人证书。请求个人证书后，再申请个人证书。(带回调)
	 * @param user用户数据对象
	 */
	@Override
	public void genUserCSR(User user, GenUserCSRCallBack callBack) {
		// Uses genUserCsrAsync with the caller's callback; the stored context is not passed.
		service.genUserCsrAsync(user, callBack);
	}

	/**
	 * 重新请求单位证书。不带密码的方式
	 * @param enterprise：单位信息
	 * @param certSN：指定证书序列号
	 * @param p10：证书请求
	 */
	@Override
	public void reApplyEnterpriseCert(Enterprise enterprise,
			String certSN, String p10) {
		// certSN and p10 are passed unchanged; the re-apply is PIN-free, matching the service
		// method without WithPin.
		service.reapplyEnterpriseCertAsync(enterprise, certSN, p10, (ReApplyEnterpriseCertCallBack) this.context);
	}

	/**
	 * 重新请求单位证书
	 * @param enterprise：单位信息
	 * @param certSN：指定证书序列号
	 * @param p10：证书请求
	 */
	@Override
	public void reApplyEnterpriseCert(Enterprise enterprise,
			String certSN, String p10, ReApplyEnterpriseCertCallBack callBack) {
		service.reapplyEnterpriseCertAsync(enterprise, certSN, p10, callBack);
	}

	/**
	 * 重新请求个人证书，不带密码的方式
	 * @param user：个人信息
	 * @param certSN：指定证书序列号
	 * @param p10：证书请求
	 */
	@Override
	public void reApplyUserCert(User user, String certSN, String p10) {
		// Same routing as the enterprise re-apply, with ReApplyUserCertCallBack as the receiver.
		service.reapplyUserCertAsync(user, certSN, p10, (ReApplyUserCertCallBack) this.context);
	}

	/**
	 * 重新请求个人证书
	 * @param user：个人信息
	 * @param certSN：指定证书序列号
	 * @param p10：证书请求
	 */
	@Override
	public void reApplyUserCert(User user, String certSN, String p10,
			ReApplyUserCertCallBack callBack) {
		service.reapplyUserCertAsync(user, certSN, p10, callBack);
	}

	/**
	 * 保存证书, 在申请了单位证书或者用户证书之后，需要保存证书
	 * @param cert：待保存的证书
	 * @param encryptkeycert：加密密钥对证书
	 * @param callBack：保存证书回调对象
	 */
	@Override
	public void saveCert(String cert, String encryptkeycert,
			EncKeyInfo encKeyInfo, String oid, SaveCertCallBack callBack) {
		// Unlike the other operations in this class, saving goes to the plain saveCert, the same
		// call CertOperWithoutPinDelegateImpl makes.
		service.saveCert(cert, encryptkeycert, encKeyInfo, callBack);
	}

	/**
	 * 设置上下文参数
	 */
	@Override
	public CertOperWithoutPin setContext(Context context) {
		// After this call, the overloads without a callback report to the new context.
		return configure(context);
	}

	/**
	 * 更新证书操作
	 * @param nOperCertType：操作类型
	 * @param signdata：原文签名值
	 */
	@Override
	public void updateCert(int nOperCertType, String signdata) {
		// The operation type and signed data go to updateCertAsync in the order this method
		// receives them.
		service.updateCertAsync(nOperCertType, signdata, (UpdateCertCallBack) this.context);
	}

	/**
	 * 更新证书操作
	 * @param nOperCertType：操作类型
	 * @param signdata：原文签名值
	 * @param callBack：更新证书回调对象
	 */
	@Override
	public void updateCert(int nOperCertType, String signdata,
			UpdateCertCallBack callBack) {
		service.updateCertAsync(nOperCertType, signdata, callBack);
	}

	/**
	 * 更新企业信息
	 * @param enterprise：单位信息
	 * @param strExtinfo：扩展信息
	 */
	@Override
	public void updateEntInfo(Enterprise enterprise, String strExtinfo) {
		// The context must implement UpdateEntInfoCallBack for this overload to work.
		service.updateEnterpriseInfoAsync(enterprise, strExtinfo, (UpdateEntInfoCallBack) this.context);
	}

	/**
	 * 更新企业信息
	 * @param enterprise：单位信息
	 * @param strExtinfo：扩展信息
	 * @param callBack：更新单位证书回调对象
	 */
	@Override
	public void updateEntInfo(Enterprise enterprise, String strExtinfo,
			UpdateEntInfoCallBack callBack) {
		service.updateEnterpriseInfoAsync(enterprise, strExtinfo, callBack);
	}

	/**
	 * 更新个人信息
	 * @param user：个人信息
	 * @param strExtinfo：扩展信息
	 */
	@Override
	public void updateUserInfo(User user, String strExtinfo) {
		// Reports to the context, cast as UpdateUserInfoCallBack.
		service.updateUserInfoAsync(user, strExtinfo, (UpdateUserInfoCallBack) this.context);
	}

	/**
	 * 更新个人信息
	 * @param user：个人信息
	 * @param strExtinfo：扩展信息
	 * @param callBack：更新个人证书回调对象
	 */
	@Override
	public void updateUserInfo(User user, String strExtinfo,
			UpdateUserInfoCallBack callBack) {
		// The given callBack receives the result of updateUserInfoAsync.
		service.updateUserInfoAsync(user, strExtinfo, callBack);
	}
}

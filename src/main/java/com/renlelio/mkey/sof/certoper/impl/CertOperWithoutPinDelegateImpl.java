/*
 * Exposes the certificate operations that need no PIN and forwards each one to the
 * CertLogicService methods without the Async suffix that CertOperWithoutPinImpl uses; saveCert is
 * the only operation both classes route to the same service method. As in the other
 * implementations, every operation has one overload that casts the stored context to its callback
 * type and one that takes the callback as an argument. configure, reached through init or
 * setContext, must run first so that service and context are set.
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
 * 简单证书委托证书操作实现类
 */

public class CertOperWithoutPinDelegateImpl extends CertOperImpl implements CertOperWithoutPin {
	
	/**
	 * Holds the same reference as this from construction on; configure returns it.
	 */
	private CertOperWithoutPinDelegateImpl self;
	
	/**
	 * Setting self here, before any configure call, keeps configure from returning null.
	 */
	public CertOperWithoutPinDelegateImpl() {
		self = this;
	}

	/**
	 * Routes the base-type init through configure, so the object is set up the same way whichever
	 * entry point is used.
	 */
	@Override
	public CertOperImpl init(Context context) {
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
		// The stored context is the receiver, so it must implement ApplyEnterpriseCertCallBack or
		// this cast throws ClassCastException.
		service.applyEnterpriseCert(enterprise, apptype, strExtInfo, (ApplyEnterpriseCertCallBack) this.context);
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
		// Goes to the service's applyEnterpriseCert rather than applyEnterpriseCertAsync, which is
		// what separates this class from CertOperWithoutPinImpl.
		service.applyEnterpriseCert(enterprise, apptype, strExtInfo, callBack);
	}

	/**
	 * 申请个人证书的方法(不带回调)
	 * @param user：用户数据对象
	 * @param apptype：应用标识
	 * @param strExtInfo：扩展信息
	 */
	@Override
	public void applyUserCert(User user, int apptype, String strExtInfo) {
		service.applyUserCert(user, apptype, strExtInfo, (ApplyUserCertCallBack) this.context);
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
		service.applyUserCert(user, apptype, strExtInfo, callBack);
	}

	/**
	 * Calls super.init rather than init, since init is overridden to call back into configure.
	 */
	public CertOperWithoutPinDelegateImpl configure(Context context) {
		super.init(context);
		return self;
	}

	/**
	 * Only delegates to the empty base finalize.
	 */
	@Override
	public void finalize() {
		super.finalize();
	}

	/**
	 * 请求单位证书p10。请求单位证书后，再申请单位证书。(不带回调)
	 * @param enterprise：单位数据对象
	 */
	@Override
	public void genEnterpriseCSR(Enterprise enterprise) {
		// The context must implement GenEnterpriseCSRCallBack to receive the result of this
		// request.
		service.genEnterpriseCsr(enterprise, (GenEnterpriseCSRCallBack) this.context);
	}

	/**
	 * 请求单位证书p10。请求单位证书后，再申请单位证书。(带回调)
	 * @param enterprise：单位数据对象
	 */
	@Override
	public void genEnterpriseCSR(Enterprise enterprise, GenEnterpriseCSRCallBack callBack) {
		service.genEnterpriseCsr(enterprise, callBack);
	}

	/**
	 * 请求个人证书。请求个人证书后，再申请个人证书。(不带回调)
	 * @param user用户数据对象
	 */
	@Override
	public void genUserCSR(User user) {
		service.genUserCsr(user, (GenUserCSRCallBack) this.context);
	}

	/**
	 * 请求个人证书。请求个人证书后，再申请个人证书。(带回调)
	 * @param user用户数据对象
	 */
	@Override
	public void genUserCSR(User user, GenUserCSRCallBack callBack) {
		service.genUserCsr(user, callBack);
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
		// Passes certSN and p10 unchanged in the order the service expects; no PIN is sent, in
		// contrast to reapplyEnterpriseCertWithPin.
		service.reapplyEnterpriseCert(enterprise, certSN, p10, (ReApplyEnterpriseCertCallBack) this.context);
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
		service.reapplyEnterpriseCert(enterprise, certSN, p10, callBack);
	}

	/**
	 * 重新请求个人证书，不带密码的方式
	 * @param user：个人信息
	 * @param certSN：指定证书序列号
	 * @param p10：证书请求
	 */
	@Override
	public void reApplyUserCert(User user, String certSN, String p10) {
		// Same routing as the enterprise variant, with a User and ReApplyUserCertCallBack.
		service.reapplyUserCert(user, certSN, p10, (ReApplyUserCertCallBack) this.context);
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
		service.reapplyUserCert(user, certSN, p10, callBack);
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
		// Same service call as CertOperWithoutPinImpl.saveCert; the result goes to callBack.
		service.saveCert(cert, encryptkeycert, encKeyInfo, callBack);
	}

	/**
	 * 设置上下文参数
	 */
	@Override
	public CertOperWithoutPin setContext(Context context) {
		// Reconfigures against the new context and returns this object under the
		// CertOperWithoutPin type.
		return configure(context);
	}

	/**
	 * 更新证书操作
	 * @param nOperCertType：操作类型
	 * @param signdata：原文签名值
	 */
	@Override
	public void updateCert(int nOperCertType, String signdata) {
		// nOperCertType and signdata pass through in the same order, and the outcome reaches the
		// context as UpdateCertCallBack.
		service.updateCert(nOperCertType, signdata, (UpdateCertCallBack) this.context);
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
		service.updateCert(nOperCertType, signdata, callBack);
	}

	/**
	 * 更新企业信息
	 * @param enterprise：单位信息
	 * @param strExtinfo：扩展信息
	 */
	@Override
	public void updateEntInfo(Enterprise enterprise, String strExtinfo) {
		// Sends the enterprise and extra info to updateEnterpriseInfo; the context receives the
		// result.
		service.updateEnterpriseInfo(enterprise, strExtinfo, (UpdateEntInfoCallBack) this.context);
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
		service.updateEnterpriseInfo(enterprise, strExtinfo, callBack);
	}

	/**
	 * 更新个人信息
	 * @param user：个人信息
	 * @param strExtinfo：扩展信息
	 */
	@Override
	public void updateUserInfo(User user, String strExtinfo) {
		// Mirrors updateEntInfo for a User and reports to the context as UpdateUserInfoCallBack.
		service.updateUserInfo(user, strExtinfo, (UpdateUserInfoCallBack) this.context);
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
		// Last of the pairs: the explicit callBack is used and the stored context is not passed.
		service.updateUserInfo(user, strExtinfo, callBack);
	}
}

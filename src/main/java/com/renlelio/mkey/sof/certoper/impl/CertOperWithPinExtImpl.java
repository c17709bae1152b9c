/*
 * Adds PIN-protected certificate operations on top of CertOperImpl: applying for certificates,
 * re-applying, generating requests, saving certificates and updating user or enterprise data, each
 * forwarded to the service's WithPin method. Every operation comes in two overloads; the shorter
 * one casts the stored context to the callback type, and the longer one passes the caller's
 * callback straight through. init and setContext both go through configure, which runs the base
 * init, so one of them must be called before any operation.
 */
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

public class CertOperWithPinExtImpl extends CertOperImpl implements CertOperWithPin {

	/**
	 * Overrides the base init so that callers holding only a CertOperImpl reference still get
	 * configure's set-up.
	 */
	@Override
	public CertOperImpl init(Context context) {
		return configure(context);
	}

	@Override
	public void applyEnterpriseCert(Enterprise enterprise, String pinCode,
			int apptype, String strExtInfo) {
		// Without an explicit callback, the context set in configure receives the result, so it
		// must implement ApplyEnterpriseCertCallBack.
		service.applyEnterpriseCertWithPin(enterprise, pinCode, apptype, strExtInfo, (ApplyEnterpriseCertCallBack) this.context);
	}

	@Override
	public void applyEnterpriseCert(Enterprise enterprise, String pinCode,
			int apptype, String strExtInfo, ApplyEnterpriseCertCallBack callBack) {
		// The given callback is the receiver here, and the stored context is not passed.
		service.applyEnterpriseCertWithPin(enterprise, pinCode, apptype, strExtInfo, callBack);
	}

	@Override
	public void applyUserCert(User user, String pinCode, int apptype,
			String strExtInfo) {
		service.applyUserCertWithPin(user, pinCode, apptype, strExtInfo, (ApplyUserCertCallBack) this.context);
	}

	@Override
	public void applyUserCert(User user, String pinCode, int apptype,
			String strExtInfo, ApplyUserCertCallBack callBack) {
		service.applyUserCertWithPin(user, pinCode, apptype, strExtInfo, callBack);
	}

	/**
	 * Shared by init and setContext; returns this typed as the subclass so callers can chain PIN
	 * operations.
	 */
	public CertOperWithPinExtImpl configure(Context context) {
		// Calls the base init explicitly, because calling init here would dispatch back to the
		// override above and recurse until the stack overflows.
		super.init(context);
	    return this;
	}
	
	/**
	 * Adds nothing to the base finalize, whose body is empty.
	 */
	@Override
	public void finalize() {
		super.finalize();
	}

	@Override
	public void genEnterpriseCSR(Enterprise enterprise, String pinCode) {
		service.genEnterpriseCsrWithPin(enterprise, pinCode, (GenEnterpriseCSRCallBack) this.context);
	}

	@Override
	public void genEnterpriseCSR(Enterprise enterprise, String pinCode,
			GenEnterpriseCSRCallBack callBack) {
		service.genEnterpriseCsrWithPin(enterprise, pinCode, callBack);
	}

	@Override
	public void genUserCSR(User user, String pinCode) {
		service.genUserCsrWithPin(user, pinCode, (GenUserCSRCallBack) this.context);
	}

	@Override
	public void genUserCSR(User user, String pinCode, GenUserCSRCallBack callBack) {
		service.genUserCsrWithPin(user, pinCode, callBack);
	}

	@Override
	public void reApplyEnterpriseCert(Enterprise enterprise, String pinCode,
			String certSN, String p10) {
		service.reapplyEnterpriseCertWithPin(enterprise, pinCode, certSN, p10, (ReApplyEnterpriseCertCallBack) this.context);
	}

	@Override
	public void reApplyEnterpriseCert(Enterprise enterprise, String pinCode,
			String certSN, String p10, ReApplyEnterpriseCertCallBack callBack) {
		service.reapplyEnterpriseCertWithPin(enterprise, pinCode, certSN, p10, callBack);
	}

	@Override
	public void reApplyUserCert(User user, String pinCode,
			String certSN, String p10) {
		service.reapplyUserCertWithPin(user, pinCode, certSN, p10, (ReApplyUserCertCallBack) this.context);
	}

	@Override
	public void reApplyUserCert(User user, String pinCode,
			String certSN, String p10, ReApplyUserCertCallBack callBack) {
		service.reapplyUserCertWithPin(user, pinCode, certSN, p10, callBack);
	}

	@Override
	public void saveCert(String cert, String encryptkeycert,
			EncKeyInfo encKeyInfo, String oid, String pinCode,
			SaveCertCallBack callBack) {
		// The PIN goes to saveCertWithPin, unlike the PIN-free saveCert in CertOperImpl.
		service.saveCertWithPin(cert, encryptkeycert, encKeyInfo, pinCode, callBack);
	}

	/**
	 * Rebinds service and context; later calls to the overloads without a callback report to the
	 * new context.
	 */
	@Override
	public CertOperWithPin setContext(Context context) {
		return configure(context);
	}

	@Override
	public void updateCert(String pinCode, int nOperCertType,
			String strExtinfo) {
		// The service takes the operation type before the PIN, the reverse of this method's
		// parameter order.
		service.updateCertWithPin(nOperCertType, pinCode, strExtinfo, (UpdateCertCallBack) this.context);
	}

	@Override
	public void updateCert(String pinCode, int nOperCertType, String strExtinfo,
			UpdateCertCallBack callBack) {
		service.updateCertWithPin(nOperCertType, pinCode, strExtinfo, callBack);
	}

	@Override
	public void updateEntInfo(Enterprise enterprise, String pinCode,
			String strExtinfo) {
		// Like every short overload here, the cast is checked only when this line runs, so a
		// context lacking UpdateEntInfoCallBack fails at this call rather than at configure.
		service.updateEnterpriseInfoWithPin(enterprise, pinCode, strExtinfo, (UpdateEntInfoCallBack) this.context);
	}

	@Override
	public void updateEntInfo(Enterprise enterprise, String pinCode,
			String strExtinfo, UpdateEntInfoCallBack callBack) {
		service.updateEnterpriseInfoWithPin(enterprise, pinCode, strExtinfo, callBack);
	}

	@Override
	public void updateUserInfo(User user, String pinCode,
			String strExtinfo) {
		service.updateUserInfoWithPin(user, pinCode, strExtinfo, (UpdateUserInfoCallBack) this.context);
	}

	@Override
	public void updateUserInfo(User user, String pinCode,
			String strExtinfo, UpdateUserInfoCallBack callBack) {
		// Forwards the user, PIN and extra info unchanged; because the method returns nothing, the
		// outcome arrives through callBack.
		service.updateUserInfoWithPin(user, pinCode, strExtinfo, callBack);
	}
}

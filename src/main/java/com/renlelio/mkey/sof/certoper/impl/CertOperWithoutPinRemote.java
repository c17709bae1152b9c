/*
 * Adapts the CertOperWithoutPin interface onto the service object inherited from CertOperImpl.
 * Each operation except saveCert goes to the service's *Async method for the same operation, with
 * arguments in the same order. Most operations come in pairs: the overload without a callback
 * casts the inherited context to the callback interface, and the other passes the given callback
 * through unchanged. Every method is void, so outcomes arrive only through the callback the
 * service receives.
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

//未传回调时，以 context 作为回调
public class CertOperWithoutPinRemote extends CertOperImpl implements CertOperWithoutPin{

    /**
     * Overrides the base initializer and routes it through attachContext, so the value returned is
     * this instance typed as CertOperImpl.
     */
    @Override
    public CertOperImpl init(Context context) {
        return attachContext(context);
    }

    /**
     * Same effect as init, but typed as CertOperWithoutPin so callers holding the interface can
     * rebind the context and chain further calls.
     */
    @Override
    public CertOperWithoutPin setContext(Context context) {
        return attachContext(context);
    }

    /**
     * Uses super.init rather than init, because init is overridden above to call this method, and
     * calling it here would recurse without end. The result of super.init is discarded in favour
     * of this, keeping the concrete type.
     */
    public CertOperWithoutPinRemote attachContext(Context context) {
        super.init(context);
        return this;
    }

    /**
     * The cast is checked at run time: a context that does not implement GenUserCSRCallBack throws
     * ClassCastException before the service is called, and a null context is passed on as a null
     * callback.
     */
    @Override
    public void genUserCSR(User user) {
        service.genUserCsrAsync(user, (GenUserCSRCallBack) context);
    }

    @Override
    public void genUserCSR(User user, GenUserCSRCallBack back) {
        // Every operation in this class calls the service's *Async method.
        // CertOperWithoutPinLocal calls the matching plain one.
        service.genUserCsrAsync(user, back);
    }

    /**
     * Context must implement GenEnterpriseCSRCallBack for this overload.
     */
    @Override
    public void genEnterpriseCSR(Enterprise enterprise) {
        service.genEnterpriseCsrAsync(enterprise, (GenEnterpriseCSRCallBack) context);
    }

    @Override
    public void genEnterpriseCSR(Enterprise enterprise, GenEnterpriseCSRCallBack back) {
        service.genEnterpriseCsrAsync(enterprise, back);
    }

    /**
     * Unlike the other operations here, this calls the plain service.saveCert, the same call
     * CertOperWithoutPinLocal makes; no overload falls back to the context, so the callback must
     * be given.
     */
    @Override
    public void saveCert(String certSN, String signCert, EncKeyInfo keyInfo, String certType, SaveCertCallBack back) {
        service.saveCert(certSN, signCert, keyInfo, back);
    }

    /**
     * validityPeriod and contactInfo reach updateCertAsync unchanged; no bounds are checked here.
     */
    @Override
    public void updateCert(int validityPeriod, String contactInfo) {
        service.updateCertAsync(validityPeriod, contactInfo, (UpdateCertCallBack) context);
    }

    @Override
    public void updateCert(int validityPeriod, String contactInfo, UpdateCertCallBack back) {
        service.updateCertAsync(validityPeriod, contactInfo, back);
    }

    /**
     * agentToken and subjectSign are forwarded as given; context must implement
     * ReApplyUserCertCallBack.
     */
    @Override
    public void reApplyUserCert(User user, String agentToken, String subjectSign) {
        service.reapplyUserCertAsync(user, agentToken, subjectSign, (ReApplyUserCertCallBack) context);
    }

    @Override
    public void reApplyUserCert(User user, String agentToken, String subjectSign, ReApplyUserCertCallBack callBack) {
        service.reapplyUserCertAsync(user, agentToken, subjectSign, callBack);
    }

    @Override
    public void reApplyEnterpriseCert(Enterprise enterprise, String agentToken, String subjectSign) {
        service.reapplyEnterpriseCertAsync(enterprise, agentToken, subjectSign, (ReApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void reApplyEnterpriseCert(Enterprise enterprise, String agentToken, String subjectSign, ReApplyEnterpriseCertCallBack callBack) {
        service.reapplyEnterpriseCertAsync(enterprise, agentToken, subjectSign, callBack);
    }

    @Override
    public void updateUserInfo(User user, String agentToken) {
        service.updateUserInfoAsync(user, agentToken, (UpdateUserInfoCallBack) context);
    }

    @Override
    public void updateUserInfo(User user, String agentToken, UpdateUserInfoCallBack callBack) {
        service.updateUserInfoAsync(user, agentToken, callBack);
    }

    /**
     * The interface name updateEntInfo maps to the service's updateEnterpriseInfoAsync; argument
     * order is kept.
     */
    @Override
    public void updateEntInfo(Enterprise enterprise, String agentToken) {
        service.updateEnterpriseInfoAsync(enterprise, agentToken, (UpdateEntInfoCallBack) context);
    }

    @Override
    public void updateEntInfo(Enterprise enterprise, String agentToken, UpdateEntInfoCallBack callBack) {
        service.updateEnterpriseInfoAsync(enterprise, agentToken, callBack);
    }

    /**
     * Context must implement ApplyUserCertCallBack, or the cast throws before applyUserCertAsync
     * runs.
     */
    @Override
    public void applyUserCert(User user, int validityPeriod, String contactInfo) {
        service.applyUserCertAsync(user, validityPeriod, contactInfo, (ApplyUserCertCallBack) context);
    }

    @Override
    public void applyUserCert(User user, int validityPeriod, String contactInfo, ApplyUserCertCallBack callBack) {
        service.applyUserCertAsync(user, validityPeriod, contactInfo, callBack);
    }

    @Override
    public void applyEnterpriseCert(Enterprise enterprise, int validityPeriod, String contactInfo) {
        service.applyEnterpriseCertAsync(enterprise, validityPeriod, contactInfo, (ApplyEnterpriseCertCallBack) context);
    }

    @Override
    public void applyEnterpriseCert(Enterprise enterprise, int validityPeriod, String contactInfo, ApplyEnterpriseCertCallBack callBack) {
        service.applyEnterpriseCertAsync(enterprise, validityPeriod, contactInfo, callBack);
    }

    /**
     * Only delegates to CertOperImpl.finalize; being public, it may also be called directly.
     */
    @Override
    public void finalize() {
        super.finalize();
    }
}

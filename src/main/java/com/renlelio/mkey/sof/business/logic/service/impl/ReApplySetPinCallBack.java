/*
 * Continues a certificate re-application after a PIN has been set. The SetPinResultCallBack result
 * is forwarded, unread, to CertOperLogicServiceImpl.reApplyCertWithPinVo. The subject, PIN,
 * reapply flag, PIN type and both callbacks captured at construction go with it.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.utils.Logger;

public class ReApplySetPinCallBack implements SetPinResultCallBack {
    public final CertOperLogicServiceImpl service;
    public final String subject;
    public final String pin;
    public final boolean reapplyFlag;
    public final String pinType;
    public final ReApplyUserCertCallBack userCallBack;
    public final ReApplyEnterpriseCertCallBack enterpriseCallBack;

    public ReApplySetPinCallBack(CertOperLogicServiceImpl service, String subject, String pin, boolean reapplyFlag, String pinType, ReApplyUserCertCallBack userCallBack, ReApplyEnterpriseCertCallBack enterpriseCallBack) {
        this.service = service;
        this.subject = subject;
        this.pin = pin;
        this.reapplyFlag = reapplyFlag;
        this.pinType = pinType;
        this.userCallBack = userCallBack;
        this.enterpriseCallBack = enterpriseCallBack;
    }

    @Override
    public void setPinResultCallBack(Context context, PinResultVo resultVo) {
        // This path logs the same tag and text as ReApplyAsyncPinCallBack, so the log alone does
        // not show which of the two ran. context is ignored.
        Logger.e("--------进入补办流程1------->", "Pin码校验成功");
        CertOperLogicServiceImpl.reApplyCertWithPinVo(this.service, this.subject, this.pin, this.reapplyFlag, resultVo, this.pinType, this.userCallBack, this.enterpriseCallBack);
    }
}

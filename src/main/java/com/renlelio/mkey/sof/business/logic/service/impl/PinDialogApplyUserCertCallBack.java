/*
 * Wraps an ApplyUserCertCallBack so that, for two of the PIN types, the service's process dialog
 * is dismissed before the apply result is passed on unchanged to the wrapped callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;

public class PinDialogApplyUserCertCallBack implements ApplyUserCertCallBack {

    public final CertOperLogicServiceImpl service;
    public final ApplyUserCertCallBack callBack;
    public final String pinType;

    public PinDialogApplyUserCertCallBack(CertOperLogicServiceImpl service, String pinType, ApplyUserCertCallBack callBack) {
        this.service = service;
        this.pinType = pinType;
        this.callBack = callBack;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
        // Only these two PIN types close the dialog; any other pinType, null included, goes
        // straight to forwarding.
        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(this.pinType) || ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(this.pinType)) {
            CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.service));
        }
        this.callBack.applyUserCertCallBack(applyCertResultVo);
    }
}

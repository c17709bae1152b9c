/*
 * Wraps an enterprise certificate callback so that, for the two PIN types that show a progress
 * dialog, the dialog is dismissed before the result is forwarded unchanged.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;

/**
 * 申请证书口令回调函数
 *
 */
public class PinDialogApplyEnterpriseCertCallBack implements ApplyEnterpriseCertCallBack {

    public final CertOperLogicServiceImpl service;

    public final String pinType;

    public final ApplyEnterpriseCertCallBack enterpriseCallBack;

    public PinDialogApplyEnterpriseCertCallBack(CertOperLogicServiceImpl service, String pinType,
                                      ApplyEnterpriseCertCallBack enterpriseCallBack) {
        this.service = service;
        this.pinType = pinType;
        this.enterpriseCallBack = enterpriseCallBack;
    }

    /**
     * 申请企业证书回调函数
     *
     * @param applyCertResultVo 申请证书返回对象信息
     */
    @Override
    public void applyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
        // For any other PIN type, including null, no dismiss call is made and the result goes
        // straight through.
        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(this.pinType) ||
                ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(this.pinType)) {
            CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.service));
        }
        // The wrapped callback is called without a null check, so it must be set.
        this.enterpriseCallBack.
                applyEnterpriseCertCallBack(applyCertResultVo);
    }
}

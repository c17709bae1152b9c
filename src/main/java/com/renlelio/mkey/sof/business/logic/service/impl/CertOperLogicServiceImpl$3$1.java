/*
 * Routes the outcome of a user certificate application to the callbacks held by the parent. A
 * SAR_CERT_NOT_EXIST result restarts handling through handlePinResult with the pin result saved
 * here. Any other result goes to the enterprise callback if one is set, or else to the user
 * callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;

/**
 * 证书不存在时按pin结果重新处理，否则回调企业或个人申请结果
 */
public class CertOperLogicServiceImpl$3$1 implements ApplyUserCertCallBack {
    public final  CertOperLogicServiceImpl$3 parent;
    public final  PinResultVo pinResult;

    /**
     * Constructor
     */
    public CertOperLogicServiceImpl$3$1(CertOperLogicServiceImpl$3 parent, PinResultVo pinResult) {
        this.parent = parent;
        this.pinResult = pinResult;
    }

    /**
     * @param resultVo 申请证书结果
     */
    @Override
    public void applyUserCertCallBack(ApplyCertResultVo resultVo) {
        if(resultVo.getResultCode() == ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode()) {
            CertOperLogicServiceImpl.handlePinResult(this.parent.service, this.parent.pinType, this.pinResult, this.parent.containerName, this.parent.enterpriseCallBack, this.parent.userCallBack);
        } else if(this.parent.enterpriseCallBack == null) {
            this.parent.userCallBack.applyUserCertCallBack(resultVo);
        } else {
            this.parent.enterpriseCallBack.applyEnterpriseCertCallBack(resultVo);
        }

    }
}

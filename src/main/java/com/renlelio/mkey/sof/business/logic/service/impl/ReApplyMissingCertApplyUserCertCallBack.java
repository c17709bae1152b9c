/*
 * Interprets the result of a plain user-certificate application made during a re-application. A
 * missing certificate switches to CertOperLogicServiceImpl.reapplyCertBySerial with the captured
 * subject, PIN, certificate type and application number. A failed application is relabelled as a
 * failed re-application, logged and reported. Any other result, success included, is reported
 * unchanged. Reports go to the user callback, or to the enterprise callback when the user one is
 * null.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class ReApplyMissingCertApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final CertOperLogicServiceImpl service;
    public final String subject;
    public final String pin;
    public final String certType;
    public final String applicationNo;
    public final ReApplyUserCertCallBack userCallBack;
    public final ReApplyEnterpriseCertCallBack enterpriseCallBack;

    public ReApplyMissingCertApplyUserCertCallBack(CertOperLogicServiceImpl service, String subject, String pin, String certType, String applicationNo, ReApplyUserCertCallBack userCallBack, ReApplyEnterpriseCertCallBack enterpriseCallBack) {
        this.service = service;
        this.subject = subject;
        this.pin = pin;
        this.certType = certType;
        this.applicationNo = applicationNo;
        this.userCallBack = userCallBack;
        this.enterpriseCallBack = enterpriseCallBack;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo resultVo) {
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode()) {
            // No callback is called on this branch; both callbacks are handed to the serial-based
            // flow.
            CertOperLogicServiceImpl.reapplyCertBySerial(this.service, this.subject, this.pin, this.certType, this.applicationNo, this.userCallBack, this.enterpriseCallBack);
        } else if (resultVo.getResultCode() == ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode()) {
            ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_CERT_REAPPLY_FAILED;
            // The caller's resultVo is changed in place, so the callback sees the code and text of
            // SAR_CERT_REAPPLY_FAILED instead of those of SAR_CERT_APPLY_FAILED.
            resultVo.setResultCode(resultCodeConstant.getResultCode());
            resultVo.setResultDesc(resultCodeConstant.getResultDesc());

            UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getUserId(this.service), CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, resultCodeConstant.getResultCode() + "", resultCodeConstant.getResultDesc());
            // With userCallBack null, enterpriseCallBack must be non-null, or this call throws
            // NullPointerException.
            if (this.userCallBack == null) {
                this.enterpriseCallBack.reApplyEnterpriseCertCallBack(resultVo);
            } else {
                this.userCallBack.reApplyUserCertCallBack(resultVo);
            }
        } else if (this.userCallBack == null) {
            this.enterpriseCallBack.reApplyEnterpriseCertCallBack(resultVo);
        } else {
            this.userCallBack.reApplyUserCertCallBack(resultVo);
        }
    }
}

/*
 * Bridges a network step and local CSR generation for user or enterprise certificates. The
 * constructor captures everything genCSR needs. When the network call succeeds, getSuccessResult
 * replays those values into CertOperLogicServiceImpl.genCSR. When it fails, getFailureResult
 * converts the network result to a GenCSRResultVo and reports it to one of the two callbacks. It
 * then writes a user log entry built from the service's container name, user id, apply number and
 * operation.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class GenerateKeyPairNetResultCallBack implements NetResultCallBack {
    public final CertOperLogicServiceImpl service;
    public final String subject;
    public final String pin;
    public final String pinType;
    public final String thresholdNo;
    public final byte[] pubKeyBlob;
    public final Integer option;
    public final GenUserCSRCallBack userCallBack;
    public final GenEnterpriseCSRCallBack enterpriseCallBack;

    public GenerateKeyPairNetResultCallBack(CertOperLogicServiceImpl service, String subject, String pin, String pinType, String thresholdNo, byte[] pubKeyBlob, Integer option, GenUserCSRCallBack userCallBack, GenEnterpriseCSRCallBack enterpriseCallBack) {
        this.service = service;
        this.subject = subject;
        this.pin = pin;
        this.pinType = pinType;
        this.thresholdNo = thresholdNo;
        this.pubKeyBlob = pubKeyBlob;
        this.option = option;
        this.userCallBack = userCallBack;
        this.enterpriseCallBack = enterpriseCallBack;
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        GenCSRResultVo resultVo = new GenCSRResultVo();
        // transferSOFResultVo maps the network result to an SOF result code and text; only those
        // two fields are copied into the CSR result, and its other fields are left unset here.
        ResultVo vo = NetResultConstant.transferSOFResultVo(netResultVo);
        resultVo.setResultCode(vo.getResultCode());
        resultVo.setResultDesc(vo.getResultDesc());
        // The user callback is preferred when set. Otherwise the enterprise callback is used.
        if (this.userCallBack != null) {
            this.userCallBack.genUserCSRCallBack(resultVo);
        } else {
            // If userCallBack is null, enterpriseCallBack must be set, or this call throws
            // NullPointerException.
            this.enterpriseCallBack.genEnterpriseCSRCallBack(resultVo);
        }

        // The log entry is written after the callback has run; the result code is logged in
        // decimal, so 255 becomes "255".
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getUserId(this.service), CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, vo.getResultCode() + "", vo.getResultDesc());
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        // The PIN is masked in the log. netResultVo is not read on success; the flow resumes
        // purely from the values captured at construction.
        Logger.e("--------subject------>", this.subject + "....");
        Logger.e("--------pin------>", "****....");
        Logger.e("--------pinType------>", this.pinType + "....");
        Logger.e("--------thresholdNo------>", this.thresholdNo + "....");
        Logger.e("--------pubKeyBlob------>", this.pubKeyBlob + "....");
        CertOperLogicServiceImpl.genCSR(this.service, this.subject, this.pin, this.pinType, this.thresholdNo, this.pubKeyBlob, this.option, this.userCallBack, this.enterpriseCallBack);
    }
}

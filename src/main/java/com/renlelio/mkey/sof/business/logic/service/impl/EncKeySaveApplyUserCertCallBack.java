/*
 * Finishes the encryption-key save started by EncKeyEnvelopeNetResultCallBack. When the save
 * reports SAR_OK, it looks up the application number and checks the container record. Only if that
 * check passes does the result carry both certificates and the number. Every path ends by sending
 * the same result object to the outer request's callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;

public class EncKeySaveApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final EncKeyEnvelopeNetResultCallBack outer;

    public EncKeySaveApplyUserCertCallBack(EncKeyEnvelopeNetResultCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo_apply){
        // Result codes are compared with ==, so both sides are treated as numeric values.
        if(ResultCodeConstant.SAR_OK.getResultCode() == applyCertResultVo_apply.getResultCode()) {

            // The application number is looked up by app name before the record check, and it is
            // used only when that check passes.
            String applicationNo = CertOperLogicServiceImpl.getContainerStore(outer.service).findAppInfo(CertOperLogicServiceImpl.getAppName(outer.service)).getApplicationNo();
            Logger.error("------获取数据库中的应用编号---->>","应用编号"+applicationNo);
            // The record check uses container name, user id and the stored startTime value; its
            // boolean alone decides whether the save counts as success.
            boolean result = CertOperLogicServiceImpl.getContainerStore(outer.service).checkRecord(CertOperLogicServiceImpl.getContainerName(outer.service),
                    CertOperLogicServiceImpl.getUserId(outer.service),
                    CertOperLogicServiceImpl.getStartTime(outer.service), 1, "");
            if(result){
                applyCertResultVo_apply.setEncCert(outer.encCert);
                applyCertResultVo_apply.setSignCert(outer.signCert);
                applyCertResultVo_apply.setApplicationNo(applicationNo);
                applyCertResultVo_apply.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                applyCertResultVo_apply.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            }else{
                applyCertResultVo_apply.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
                applyCertResultVo_apply.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
            }
        }else{
            // A non-OK save code is replaced, so the caller never sees the underlying code; no log
            // is written in this class.
            applyCertResultVo_apply.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            applyCertResultVo_apply.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
        }

        // 个人
        outer.callback.applyUserCertCallBack(applyCertResultVo_apply);
    }
}

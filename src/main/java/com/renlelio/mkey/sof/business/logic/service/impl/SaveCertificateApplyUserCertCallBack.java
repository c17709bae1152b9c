/*
 * Turns the outcome of a user certificate apply into the final result of a save-certificate flow.
 * An apply counts as success only when it is OK and checkRecord then passes for the service's app
 * name and container; everything else becomes SAR_CERT_APPLY_FAILED. The code and description are
 * written into the SaveCertInfo owned by the outer SaveCertificateNetResultCallBack, which is then
 * passed to its save callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;

public class SaveCertificateApplyUserCertCallBack implements ApplyUserCertCallBack {
    public final SaveCertificateNetResultCallBack outer;

    public SaveCertificateApplyUserCertCallBack(SaveCertificateNetResultCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
        ResultCodeConstant result;
        if (applyCertResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            result = ResultCodeConstant.SAR_OK;
            Logger.error("------获取数据库中的应用编号---->>", "应用编号" + CertOperLogicServiceImpl.getContainerStore(this.outer.service).findAppInfo(CertOperLogicServiceImpl.getContainerName(this.outer.service)).getApplicationNo());
            // An OK apply is downgraded to failure when checkRecord, called with -1L, 1 and an
            // empty string, returns false.
            if (!CertOperLogicServiceImpl.getContainerStore(this.outer.service).checkRecord(CertOperLogicServiceImpl.getAppName(this.outer.service), CertOperLogicServiceImpl.getContainerName(this.outer.service), -1L, 1, "")) {
                result = ResultCodeConstant.SAR_CERT_APPLY_FAILED;
            }
        } else {
            result = ResultCodeConstant.SAR_CERT_APPLY_FAILED;
        }

        this.outer.saveCertInfo.setResultCode(result.getResultCode());
        this.outer.saveCertInfo.setResultDesc(result.getResultDesc());
        this.outer.callBack.saveCertCallBack(this.outer.saveCertInfo);
    }
}

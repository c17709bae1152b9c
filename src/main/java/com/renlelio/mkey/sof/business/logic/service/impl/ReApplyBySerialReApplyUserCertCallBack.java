/*
 * Second stage of re-applying a certificate by serial. It receives the result of a first
 * re-application. On success it feeds the returned signing certificate into a CSR-based
 * re-application, using the parent's user name, identity, vault PIN and validity time. On failure
 * it forwards the result to the parent's caller and logs it. All state except option is read from
 * the parent ReApplyCertBySerialNetResultCallBack.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class ReApplyBySerialReApplyUserCertCallBack implements ReApplyUserCertCallBack {
    public final ReApplyCertBySerialNetResultCallBack parent;
    public final Integer option;

    public ReApplyBySerialReApplyUserCertCallBack(ReApplyCertBySerialNetResultCallBack parent, Integer option) {
        this.parent = parent;
        this.option = option;
    }

    @Override
    public void reApplyUserCertCallBack(ApplyCertResultVo resultVo) {
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            // signCert goes to the ...WithCsr call with null as the argument after it. The user
            // callback is preferred when both are set, and nothing is called when both are null.
            String signCert = resultVo.getSignCert();
            if (this.parent.userCallBack != null) {
                CertOperLogicServiceImpl.reApplyUserCertWithCsr(this.parent.service, this.parent.userName, this.parent.userIdentity, this.parent.vaultPin, signCert, null, this.option, this.parent.validTime, this.parent.userCallBack);
            } else if (this.parent.enterpriseCallBack != null) {
                CertOperLogicServiceImpl.reApplyEnterpriseCertWithCsr(this.parent.service, this.parent.userName, this.parent.userIdentity, this.parent.vaultPin, signCert, null, this.option, this.parent.validTime, this.parent.enterpriseCallBack);
            }

        } else {
            if (this.parent.userCallBack != null) {
                this.parent.userCallBack.reApplyUserCertCallBack(resultVo);
            } else if (this.parent.enterpriseCallBack != null) {
                this.parent.enterpriseCallBack.reApplyEnterpriseCertCallBack(resultVo);
            }

            // Only the failure path writes a user log entry in this method, using the result code
            // in decimal.
            UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.parent.service), CertOperLogicServiceImpl.getUserId(this.parent.service), CertOperLogicServiceImpl.getCertApplyNo(this.parent.service), CertOperLogicServiceImpl.getOperation(this.parent.service), 2, resultVo.getResultCode() + "", resultVo.getResultDesc());
        }
    }
}

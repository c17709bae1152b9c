/*
 * Success decodes the Base64 signing certificate, parses it with the service's certificate parser
 * and passes the prefixed public key, user name and ID number to the service's handleNetResult.
 * Parse errors report SAR_UNKNOWN_ERR and log, a missing certificate reports SAR_CERT_NOT_EXIST,
 * and a network failure copies the converted result code and description. The certResult object is
 * supplied by the caller and mutated in place before each callback.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * Network callback for fetching a user certificate. It parses the returned signing certificate,
 * builds the public key string and hands off to handleNetResult. Every failure path reports
 * through certResult to the user callback.
 */
public class FetchUserCertNetResultCallBack implements NetResultCallBack {
    public final ApplyCertResultVo certResult;
    public final String idNumber;
    public final ApplyUserCertCallBack userCallBack;
    public final String userName;

    public FetchUserCertNetResultCallBack(CertOperLogicServiceImpl service, ApplyCertResultVo certResult, ApplyUserCertCallBack userCallBack, String userName, String idNumber) {
        this.service = service;
        this.certResult = certResult;
        this.userCallBack = userCallBack;
        this.userName = userName;
        this.idNumber = idNumber;
    }

    public final CertOperLogicServiceImpl service;

    @Override
    public void getSuccessResult(NetResultVo resultVo) {
        String signCert = resultVo.getSignCert();
        resultVo.getEncCert();
        // A null or empty signCert skips decoding entirely and goes to the not-exist branch below.
        if (signCert != null && signCert.length() != 0) {
            CertInfo certInfo;
            try {
                // Both a bad Base64 string and a parser error land in the same catch, since any
                // Exception is caught.
                certInfo = CertOperLogicServiceImpl.getCertParser(this.service).parseCertInfo(Base64Utils.decode(signCert));
            } catch (Exception e) {
                e.printStackTrace();
                this.certResult.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
                this.certResult.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
                this.userCallBack.applyUserCertCallBack(this.certResult);
                UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getUserId(this.service),
                        CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode() + "", ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
                // Returning here keeps handleNetResult from running with no parsed certificate.
                return;
            }
            String publicKeyHex = certInfo.getPublicKey();
            // DER header of an SM2 SubjectPublicKeyInfo, placed in front of the raw public key
            String hearDerData = Base64Utils.encode(new byte[]{48, 89, 48, 19, 6, 7, 42, -122, 72, -50, 61, 2, 1, 6, 8, 42, -127, 28, -49, 85, 1, -126, 45, 3, 66, 0, 4});
            // The Base64 text of the header comes first and the parser's public key value is
            // appended after it as a plain string concatenation.
            publicKeyHex = hearDerData + publicKeyHex;
            CertOperLogicServiceImpl.handleNetResult(this.service, resultVo, this.userName, this.idNumber, publicKeyHex, this.userCallBack);
        } else {
            // Only the code is set in this branch, so certResult keeps whatever description it
            // already had; no log entry is written and the dialog is not dismissed here. The
            // retry-by-PIN callbacks in this package react to this code.
            this.certResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());
            this.userCallBack.applyUserCertCallBack(this.certResult);
        }
    }

    @Override
    public void getFailureResult(NetResultVo resultVo) {
        ResultVo sofResultVo = NetResultConstant.transferSOFResultVo(resultVo);
        this.certResult.setResultCode(sofResultVo.getResultCode());
        this.certResult.setResultDesc(sofResultVo.getResultDesc());

        // The caller is told before the progress dialog is dismissed. The log uses the code and
        // description just copied into certResult.
        this.userCallBack.applyUserCertCallBack(this.certResult);
        // Dismissal happens only on this network-failure path; the success and parse-error paths
        // in this class leave the dialog as it is.
        CertOperLogicServiceImpl.dismissProcessDialog(CertOperLogicServiceImpl.getContext(this.service));
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(this.service), CertOperLogicServiceImpl.getUserId(this.service),
                CertOperLogicServiceImpl.getCertApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, this.certResult.getResultCode() + "", this.certResult.getResultDesc());
    }
}

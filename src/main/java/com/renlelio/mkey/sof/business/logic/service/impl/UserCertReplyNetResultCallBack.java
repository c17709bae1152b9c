/*
 * Handles the server reply to a user certificate request. Every outcome writes into one shared
 * ApplyCertResultVo. On failure, the reply is translated, sent to the user callback and logged. On
 * success, the Base64 sign and encryption certificates are decoded, a single or double cert mode
 * is chosen, and startTime may be updated from the reply's cert number. It then hands the bytes to
 * applyDoubleCert, with UserCertSaveApplyUserCertCallBack completing the chain.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

public class  UserCertReplyNetResultCallBack implements NetResultCallBack {
    public final CertOperLogicServiceImpl service;
    /**
     * A caller-supplied result object that each path mutates and then passes on, so earlier field
     * values stay unless overwritten.
     */
    public final ApplyCertResultVo resultVo;
    public final ApplyUserCertCallBack userCallback;

    public UserCertReplyNetResultCallBack(CertOperLogicServiceImpl service, ApplyCertResultVo resultVo,
            ApplyUserCertCallBack userCallback) {
        this.service = service;
        this.resultVo = resultVo;
        this.userCallback = userCallback;
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        // The translated code and description overwrite resultVo, and the caller is notified
        // before the log entry is written.
        ResultVo oldResultVo=NetResultConstant.transferSOFResultVo(netResultVo);

        resultVo.setResultCode(oldResultVo.getResultCode());
        resultVo.setResultDesc(oldResultVo.getResultDesc());

        userCallback.applyUserCertCallBack(resultVo);

        UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(service),
                CertOperLogicServiceImpl.getUserId(service),
                CertOperLogicServiceImpl.getCertApplyNo(service),
                CertOperLogicServiceImpl.getOperation(service), 2,
                resultVo.getResultCode()+"",
                resultVo.getResultDesc());
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        String signCert = netResultVo.getSignCert();

        String encCert = netResultVo.getEncCert();

        // A null or empty sign cert ends the request with SAR_CERT_NOT_EXIST; only the code is
        // set, so the description keeps its previous value, and nothing is logged.
        if (signCert == null || signCert.length() == 0) {
            resultVo.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());

            userCallback.applyUserCertCallBack(resultVo);
            return;
        }
        byte[] signCertBytes = null;
        try {
            // A sign cert that fails to decode ends the request with SAR_UNKNOWN_ERR, notifies the
            // caller and then logs it.
            signCertBytes = Base64Utils.decode(signCert);
        } catch (Exception e) {

            resultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());

            userCallback.applyUserCertCallBack(resultVo);

            UserLogUtils.addUserLog(CertOperLogicServiceImpl.getContainerName(service),
                    CertOperLogicServiceImpl.getUserId(service),
                    CertOperLogicServiceImpl.getCertApplyNo(service),
                    CertOperLogicServiceImpl.getOperation(service), 2,
                    resultVo.getResultCode()+"",
                    resultVo.getResultDesc());
            return;
        }
        // A failed decode of encCert is only printed; encCertBytes stays null and is still passed
        // to applyDoubleCert.
        byte[] encCertBytes = null;
        try {
            encCertBytes = Base64Utils.decode(encCert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String certPair;
        // The mode depends only on isKeyGenerated: true gives "doubleCert", false gives the
        // literal "signleCert" as spelled.
        if (CertOperLogicServiceImpl.isKeyGenerated(service)) {
            certPair = "doubleCert";
        } else {
            certPair = "signleCert";
        }

        // Only a non-empty cert number updates certNo, which UserCertSaveApplyUserCertCallBack files with the container.
        // Non-numeric text such as "12a" leaves certNo as it was.
        if(!StringUtil.isEmpty(netResultVo.getCertNo())){
            try {
                // The parsed number is stored with setStartTime, which
                // UserCertSaveApplyUserCertCallBack later reads through getStartTime for
                // checkRecord; for example, "1024" stores 1024L.
                CertOperLogicServiceImpl.setStartTime(service,Long.parseLong(netResultVo.getCertNo()));
            } catch (NumberFormatException e) {
                // Parse failure is only printed, and the previously stored startTime value stays
                // in place.
                e.printStackTrace();
            }
        }

        // The first two string arguments are empty. The save result comes back through
        // UserCertSaveApplyUserCertCallBack with the original Base64 strings.
        CertOperLogicServiceImpl.applyDoubleCert(service, "", "", certPair, signCertBytes, encCertBytes,
                new UserCertSaveApplyUserCertCallBack(this, encCert, signCert));
    }
}

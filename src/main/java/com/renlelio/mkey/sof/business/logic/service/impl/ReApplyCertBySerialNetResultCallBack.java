/*
 * Handles the network reply of a serial-based certificate reapplication. On success it generates a
 * key in the device container, signs a subject DN into a request structure and hands it to the
 * service's user or enterprise CSR reapply call; the threshold algorithm takes a separate server
 * round trip instead. Algorithm name, algorithm type and the apply-cert result object live on the
 * shared CertOperLogicServiceImpl, so this callback writes state that the service and the final
 * callback read. Each failure path sets a code on that result, notifies the callback, then writes
 * a user log entry with status 2.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

import java.util.UUID;

public class ReApplyCertBySerialNetResultCallBack implements NetResultCallBack {

    public final CertOperLogicServiceImpl service;
    /**
     * PIN passed to every device and signing call; logs show only a mask in its place.
     */
    public final String vaultPin;
    /**
     * Device container handle used by the SM2 and RSA key calls and by signData.
     */
    public final Long keyHandle;
    /**
     * A non-null userCallBack selects the user flow and enterpriseCallBack is used only when it is
     * null, except in the threshold path, which checks enterpriseCallBack alone.
     */
    public final ReApplyUserCertCallBack userCallBack;
    public final ReApplyEnterpriseCertCallBack enterpriseCallBack;
    /**
     * These three values are only passed through to the CSR reapply call once the request
     * structure is built.
     */
    public final String userName;
    public final String userIdentity;
    public final String validTime;

    public ReApplyCertBySerialNetResultCallBack(CertOperLogicServiceImpl service, String vaultPin, Long keyHandle, ReApplyUserCertCallBack userCallBack, ReApplyEnterpriseCertCallBack enterpriseCallBack, String userName, String userIdentity, String validTime) {
        this.service = service;
        this.vaultPin = vaultPin;
        this.keyHandle = keyHandle;
        this.userCallBack = userCallBack;
        this.enterpriseCallBack = enterpriseCallBack;
        this.userName = userName;
        this.userIdentity = userIdentity;
        this.validTime = validTime;
    }

    @Override
    public void getSuccessResult(NetResultVo netResultVo) {
        // The blob type arrives as a string; a non-numeric value throws NumberFormatException
        // here, before any callback is notified.
        int pubKeyBlobType = Integer.parseInt(netResultVo.getPubKeyBlobType());
        // Buffer filled by the device key call; the same array and pubKeyLen object are later
        // handed to signData and to the CSR reapply call.
        byte[] pubKey = new byte[2000];
        Integer pubKeyLen = new Integer(229);
        // Derives the algorithm name from the service's asymmetric algorithm name and stores it on
        // the service, where each branch below reads it back.
        CertOperLogicServiceImpl.setAlgorithmName(this.service, AlgorithmConstants.getAsyNameByAsyAlgName(CertOperLogicServiceImpl.getAsyAlgName(this.service)));
        Logger.error("----algorithm------>", "\u7b97\u6cd5\uff1a" + CertOperLogicServiceImpl.getAlgorithmName(this.service));
        Logger.error("----pin------>", "pin\uff1a******");
        Logger.error("----containerHandle------>", "containerHandle\uff1a" + this.keyHandle);
        String certData;
        // A non-null userCallBack takes the subject from the user, otherwise from the enterprise.
        if (this.userCallBack != null) {
            certData = CertOperLogicServiceImpl.buildSubjectDnFor(this.service, CertOperLogicServiceImpl.getUser(this.service), null);
        } else {
            certData = CertOperLogicServiceImpl.buildSubjectDnFor(this.service, null, CertOperLogicServiceImpl.getEnterprise(this.service));
        }
        // Threshold keys are generated through a separate server round trip
        if ("THRESHOLD".equals(CertOperLogicServiceImpl.getAlgorithmName(this.service))) {
            // Random 32-character hex identifier for the threshold key, formed by removing the
            // four hyphens from a UUID string.
            String thresholdNo = UUID.randomUUID().toString().replace("-", "");
            // With both callbacks set, this path treats the request as enterprise, because it
            // looks only at whether enterpriseCallBack is null.
            boolean userCert = this.enterpriseCallBack == null;
            // The threshold path ends here; building and submitting the request happen through the
            // callback passed along, not in the steps below.
            CertOperLogicServiceImpl.reApplyUserCert(this.service, userCert, this.vaultPin, pubKeyBlobType, thresholdNo, new ReApplyBySerialReApplyUserCertCallBack(this, pubKeyLen));
            return;
        }
        if ("SM2".equals(CertOperLogicServiceImpl.getAlgorithmName(this.service))) {
            // Any non-zero return from the device call counts as failure.
            if (CertOperLogicServiceImpl.getKeyOperator(this.service).deviceCall(this.keyHandle, this.vaultPin, pubKey, pubKeyLen) != 0) {
                // The error is written onto the service's shared apply-cert result, which is then
                // given to whichever callback is set; the log entry is written after that callback
                // returns.
                CertOperLogicServiceImpl.getApplyCertResult(this.service).setResultCode(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultCode());
                CertOperLogicServiceImpl.getApplyCertResult(this.service).setResultDesc(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
                if (this.userCallBack != null) {
                    this.userCallBack.reApplyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
                } else if (this.enterpriseCallBack != null) {
                    this.enterpriseCallBack.reApplyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
                }
                UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.userId(this.service), CertOperLogicServiceImpl.certApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, "" + ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultCode(), ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
                return;
            }
            // algType 2 is recorded only after SM2 key generation succeeds, whereas the RSA branch
            // sets 1 before its device call, so a failed RSA attempt still leaves algType at 1.
            CertOperLogicServiceImpl.setAlgType(this.service, 2);
        } else if ("RSA".equals(CertOperLogicServiceImpl.getAlgorithmName(this.service))) {
            CertOperLogicServiceImpl.setAlgType(this.service, 1);
            // The RSA call adds the service's configured key bit length to the arguments the SM2
            // call uses.
            if (CertOperLogicServiceImpl.getKeyOperator(this.service).deviceCall(this.keyHandle, this.vaultPin, CertOperLogicServiceImpl.getRsaKeyBits(this.service), pubKey, pubKeyLen) != 0) {
                CertOperLogicServiceImpl.getApplyCertResult(this.service).setResultCode(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultCode());
                CertOperLogicServiceImpl.getApplyCertResult(this.service).setResultDesc(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
                if (this.userCallBack != null) {
                    this.userCallBack.reApplyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
                } else if (this.enterpriseCallBack != null) {
                    this.enterpriseCallBack.reApplyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
                }
                UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.userId(this.service), CertOperLogicServiceImpl.certApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, "" + ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultCode(), ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
                return;
            }
        }
        // Any algorithm name other than THRESHOLD, SM2 or RSA reaches this point with no device
        // key call made and algType left unchanged.
        int asyAlgByAsyAlgName = AlgorithmConstants.getAsyAlgByAsyAlgName(CertOperLogicServiceImpl.getAsyAlgName(this.service));
        // Signs the subject DN built above with the container key; a null return is the only
        // failure this code checks for.
        String pubKeyStruct = CertOperLogicServiceImpl.getCertParser(this.service).signData(this.keyHandle, this.vaultPin, pubKeyBlobType, pubKey, pubKeyLen, certData, asyAlgByAsyAlgName, 0);
        Logger.error("----\u7533\u8bf7\u8bc1\u4e66--->>>", "\u516c\u94a5\u4f53\u7ed3\u6784\uff1a".concat(String.valueOf(pubKeyStruct)));
        if (pubKeyStruct != null) {
            // With both callbacks set, the user flow is taken and the enterprise callback is
            // ignored.
            if (this.userCallBack != null) {
                CertOperLogicServiceImpl.reApplyUserCertWithCsr(this.service, this.userName, this.userIdentity, this.vaultPin, pubKeyStruct, pubKey, pubKeyLen, this.validTime, this.userCallBack);
                return;
            }
            if (this.enterpriseCallBack != null) {
                CertOperLogicServiceImpl.reApplyEnterpriseCertWithCsr(this.service, this.userName, this.userIdentity, this.vaultPin, pubKeyStruct, pubKey, pubKeyLen, this.validTime, this.enterpriseCallBack);
            }
            return;
        }
        // Reached only when signData returned null.
        CertOperLogicServiceImpl.getApplyCertResult(this.service).setResultCode(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult(this.service).setResultDesc(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
        if (this.userCallBack != null) {
            this.userCallBack.reApplyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
        } else if (this.enterpriseCallBack != null) {
            this.enterpriseCallBack.reApplyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
        }
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.userId(this.service), CertOperLogicServiceImpl.certApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, "" + ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultCode(), ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
    }

    @Override
    public void getFailureResult(NetResultVo netResultVo) {
        // Every network failure code is translated directly here, including the generic operation
        // failure that the user and enterprise reply callbacks map to a reapply failure first.
        ResultVo transferSOFResultVo = NetResultConstant.transferSOFResultVo(netResultVo);
        CertOperLogicServiceImpl.getApplyCertResult(this.service).setResultCode(transferSOFResultVo.getResultCode());
        CertOperLogicServiceImpl.getApplyCertResult(this.service).setResultDesc(transferSOFResultVo.getResultDesc());
        if (this.userCallBack != null) {
            this.userCallBack.reApplyUserCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
        } else if (this.enterpriseCallBack != null) {
            this.enterpriseCallBack.reApplyEnterpriseCertCallBack(CertOperLogicServiceImpl.getApplyCertResult(this.service));
        }
        UserLogUtils.addUserLog(CertOperLogicServiceImpl.containerName(this.service), CertOperLogicServiceImpl.userId(this.service), CertOperLogicServiceImpl.certApplyNo(this.service), CertOperLogicServiceImpl.getOperation(this.service), 2, "" + transferSOFResultVo.getResultCode(), transferSOFResultVo.getResultDesc());
    }
}

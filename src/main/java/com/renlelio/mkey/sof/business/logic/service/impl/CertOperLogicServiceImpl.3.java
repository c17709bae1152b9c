package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.CertLogicService;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.NetFileReturnCallBack;
import com.renlelio.mkey.sof.interfaces.NetImportCertReturnCallBack;
import com.renlelio.mkey.sof.interfaces.NetPostReturnCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger2;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

/**
 * One instance carries the state of one operation at a time. The flows read and overwrite shared
 * fields such as keyHandle, applyCertResult2, genCsrResult and isPinCalled, and they finish inside
 * network callbacks, so overlapping operations would see each other's values.
 */
public class CertOperLogicServiceImpl implements CertLogicService {

    private String asyAlgName;

    /**
     * One-shot flag. When it is true, the next PIN caching step is skipped and the flag is reset
     * to false, so only the step after that caches the PIN.
     */
    private boolean isPinCalled = false;
    public byte[] dataBuffer;

    private boolean isDouble;

    /**
     * Stays -1L until it is assigned elsewhere, and updateCertBySignData sends it as is.
     */
    private long signCert = -1L;

    private String publicKey = "";

    private String certApplyNo;

    private String asyAlgName2;
    private String deviceId;

    private String appId2;

    private String appPath;

    private User user;

    private Enterprise enterprise;

    private Long keyHandle;

    private String containerName;

    private ApplyCertResultVo applyCertResult2;

    private SecureDeviceOperations certExporter;

    private LocalStorage containerStore;

    private CertOperations certParser;

    private NetworkOperations applyClient;

    private Long appHandle;

    private String appName;

    private Long containerSeed;

    private int operationCode;

    private String userId;

    private GenCSRResultVo genCsrResult;

    private int algKeyLength;

    private int algType;

    private int applyType;

    /**
     * Imports the certificate result into the container at keyHandle. The signing certificate is
     * Base64 in applicationNo. In double mode the encryption certificate is in userName and the
     * protected key is in encKey. Every failure path reports SAR_UNKNOWN_ERR through the callback
     * once and returns. On success, applyDoubleCert reports the result.
     */
    private void applyCertWithEncKey(String applyId, String credNo, String applicationNo, String userName,
                                     EncKeyInfo enkInfo,
                                     ApplyUserCertCallBack applyUserCertCallBack) {

        String encKey = enkInfo.getEncKey();
        String encKeyType = enkInfo.getEncKeyType();
        enkInfo.getPfxCertPin();
        ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
        Logger2.error("----------------pin-------------------->", "---------<<******");
        Logger2.error("----------------pinType-------------------->", "---------<<" + credNo);
        Logger2.error("----------------signCert-------------------->", "---------<<" + applicationNo);
        Logger2.error("----------------encCert-------------------->", "---------<<" + userName);
        Logger2.error("----------------encKey-------------------->", "---------<<" + encKey);
        Logger2.error("----------------encKeyType-------------------->", "---------<<" + encKeyType);
        // The certificates are parsed here only to log their public keys. A parse or decode
        // failure still aborts the whole import. A null userName is skipped here, but double mode
        // decodes it again later.
        try {
            Logger2.error("************sm2门限算法申请证书************", "*********************************");
            Logger2.error("************sm2门限算法返回签名证书************>", "---------<<" + applicationNo);
            String certPublicKey = certParser.parseCertInfo(Base64Utils.decode(applicationNo)).getPublicKey();
            Logger2.error("************sm2门限算法返回签名公钥************>", "---------<<" + certPublicKey);
            Logger2.error("************sm2门限算法返回加密证书************>", "---------<<" + userName);
            if (userName != null) {
                String encCertPublicKey = certParser.parseCertInfo(Base64Utils.decode(userName)).getPublicKey();
                Logger2.error("************sm2门限算法返回加密公钥************>", "---------<<" + encCertPublicKey);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
            applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);
            return;
        }
        Logger2.error("----------------isDouble-------------------->", "---------<<" + isDouble);
        Logger2.error("----------------alg-------------------->", "---------<<" + asyAlgName2);
        Logger2.error("----------------symAlg-----1--------------->", "---------<<" + enkInfo.getSymAlg());
        // symAlg stays 0 when enkInfo gives no symmetric algorithm name, and that 0 reaches the
        // ENC_P7 device call unchanged.
        int symAlg = 0;
        if (!StringUtil.isEmpty(enkInfo.getSymAlg()))
        {
            symAlg = AlgorithmConstants.getSymmAlgBySymmAlgName(enkInfo
                    .getSymAlg());
            Logger2.error("----------------symAlg-----2--------------->", "---------<<" + symAlg);
        }

        // Single mode imports only the signing certificate. encCertData is passed as null and
        // encKey is never decoded.
        if (!isDouble)
        {
            Logger2.error("-------->>", "导入单证书");

            byte[] signCertData;

            try
            {
                signCertData = Base64Utils.decode(applicationNo);

            }
            catch (Exception e)
            {
                Logger2.error("---内部保存证书--->>", "秘钥保护结构体解base64出错");

                applyCertResultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR
                        .getResultCode());
                applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR
                        .getResultDesc());
                applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);
                return;

            }

            applyDoubleCert(applyId, credNo, "signleCert", signCertData, null,
                    applyUserCertCallBack);

            return;
        }

        Logger2.error("-------->>", "导入双证书");

        // Starts at -1, so any encKeyType other than ENC_P7 or ENC_GM, and ENC_GM with RSA, never
        // reaches applyDoubleCert. Those cases end in cleanUp and SAR_UNKNOWN_ERR.
        int importResult = -1;

        byte[] signCertData;
        byte[] encCertData;

        byte[] encKeyData;

        // All three fields are decoded before any device call, so a bad Base64 field fails before
        // the container is touched.
        try
        {
            encKeyData = Base64Utils.decode(encKey);
            encCertData = Base64Utils.decode(userName);
            signCertData = Base64Utils.decode(applicationNo);

        }
        catch (Exception e)
        {
            Logger2.error("---内部保存证书--->>", "秘钥保护结构体解base64出错");

            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR
                    .getResultCode());
            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR
                    .getResultDesc());
            applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);
            return;

        }

        if ("ENC_P7".equals(encKeyType))
        {
            try
            {
                Logger2.error("---申请证书--->>>", "内部保存证书子流程，非对称算法："
                        + AlgorithmConstants
                        .getAsyAlgByAsyAlgName(asyAlgName) + "---对称算法"
                        + symAlg + "---PIN:******" + "--containerHandle:" + keyHandle);

                // ENC_P7 hands the device the encryption certificate bytes, the key blob and
                // symAlg. ENC_GM hands it only the key blob. The lengths are always taken from the
                // decoded arrays.
                importResult = certExporter.deviceCall(keyHandle, applyId, encCertData, encCertData.length, encKeyData, encKeyData.length, symAlg);

                Logger2.error("---申请证书--->>>", "内部保存证书子流程，导入加密密钥结果：" + importResult);

            }
            catch (Exception e)
            {

                applyCertResultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR
                        .getResultCode());
                applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR
                        .getResultDesc());
                applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);

                return;
            }

        }
        else if ("ENC_GM".equals(encKeyType))
        {
            // asyAlgName2 must be non-null on the ENC_GM path because equals is called on it.
            if (!asyAlgName2.equals("RSA"))
            {
                Logger2.error("---申请证书--->>>", "内部保存证书子流程，导入加密密钥，容器句柄+PIN："
                        + keyHandle + "---******");

                importResult = certExporter.deviceCall(keyHandle, applyId, encKeyData, encKeyData.length);

                Logger2.error("---申请证书--->>>", "内部保存证书子流程，导入加密密钥结果："
                        + importResult);

            }
        }
        // Only 0 counts as a successful key import. cleanUp runs before the failure callback.
        if (importResult == 0)
        {
            // applyDoubleCert invokes the user callback itself, so the log below runs after the
            // caller has already been notified.
            applyDoubleCert(applyId, credNo, "doubleCert", signCertData,
                    encCertData, applyUserCertCallBack);

            Logger2.error("---申请证书--->>>", "内部保存证书子流程，保存证书结果："
                    + importResult);

        }
        else
        {

            cleanUp();
            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR
                    .getResultCode());
            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR
                    .getResultDesc());
            applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);

            return;
        }
    }


    /**
     * Builds a CSR with the key at keyHandle and reports it to each callback that is non-null, to
     * both if both are given. genCsrResult must already be created. It is reused and overwritten
     * here.
     */
    private void genCsrForCert(String credNo, String applyId, String applicationNo, String userName,
                               byte[] keyData, Integer algKeyLen,
                               GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {

        String alg = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        int asyAlg = AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName);

        // For THRESHOLD the table value is replaced by a fixed code before signing. The same alg
        // check later records the container locally.
        if ("THRESHOLD".equals(alg)) {
            asyAlg = 131328;
        }

        String csr = certParser.signData(keyHandle, applyId, 2, keyData, algKeyLen, credNo, asyAlg, 0);

        // A null or empty CSR is a failure. It is reported to the callbacks first and then logged
        // with status 2.
        if (StringUtil.isEmpty(csr)) {
            genCsrResult.setResultCode(ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultCode());
            genCsrResult.setResultDesc(ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultDesc());

            if (genUserCSRCallBack != null) {
                genUserCSRCallBack.genUserCSRCallBack(genCsrResult);
            }
            if (genEnterpriseCSRCallBack != null) {
                genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(genCsrResult);
            }

            UserLogUtils.addUserLog(appName, containerName, userId,
                    operationCode, 2, String.valueOf(ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultCode()),
                    ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultDesc());
            return;
        }

        // The application number returned to the caller comes from the local store for appName.
        // The applicationNo argument only decides PIN caching below.
        String applicationNo2 = containerStore.findAppInfo(appName).getApplicationNo();
        Logger2.error("------获取数据库中的应用编号---->>", "应用编号" + applicationNo2);
        genCsrResult.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
        genCsrResult.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());

        genCsrResult.setCsr(csr);

        genCsrResult.setApplicationNo(applicationNo2);

        // Only THRESHOLD keys get a local record here, keyed by appName and containerName with
        // userName. This happens before any callback runs.
        if ("THRESHOLD".equals(alg)) {
            containerStore.checkRecord(appName, containerName, -1L, -1,
                    userName);
        }

        if (genUserCSRCallBack != null) {
            Logger2.error("---------->", "生成用户csr回调");
            // user must be set whenever genUserCSRCallBack is given. toString on a null user
            // throws before the callback is reached.
            Logger2.error("---genKeyPair--->>", "user:" + user.toString());
            genUserCSRCallBack.genUserCSRCallBack(genCsrResult);
        }

        if (genEnterpriseCSRCallBack != null) {
            genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(genCsrResult);
        }

        // PIN caching runs after the callbacks. With PIN_TYPE_WITHOUT_CACHE, isEnabled is called
        // unless isPinCalled is set, in which case the flag is consumed instead.
        if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(applicationNo)) {
            if (isPinCalled) {
                isPinCalled = false;
            } else {
                containerStore.isEnabled(appName, applyId);
            }
        }

        // The success log is written only after both callbacks have returned.
        UserLogUtils.addUserLog(appName, containerName, userId,
                operationCode, 1,
                String.valueOf(ResultCodeConstant.SAR_OK.getResultCode()),
                "成功");

    }

    /**
     * Makes one asynchronous network call. Its outcome goes to the first non-null callback in the
     * order enterprise, user, update. If all three are null, nothing is notified.
     */
    private void applyCertWithUpdate(String applyId, String thresholdSchemeNo, String thresholdCryptoNo,
                                     String applyContext, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack,
                                     ApplyUserCertCallBack applyUserCertCallBack, UpdateCertCallBack updateCertCallBack) {

        applyClient.callNetworkAsync(containerName, appName, appPath, thresholdSchemeNo, thresholdCryptoNo,
                new NetFileReturnCallBack() {
                    @Override
                    public void netFileReturnCallBack(NetResultVo result) {
                        if (result.getResultCode() != 0) {

                            ResultVo applyVo;
                            // The failure object's type must match the later casts. It is
                            // ApplyCertResultVo whenever an apply callback exists, and a plain
                            // ResultVo only when the update callback alone will receive it.
                            applyVo = applyEnterpriseCertCallBack != null ? new ApplyCertResultVo() : (applyUserCertCallBack != null ? new ApplyCertResultVo() : new ResultVo());

                            applyVo.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultCode());
                            applyVo.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultDesc());
                            // On this path the failure is logged before the callback. The other
                            // flows notify first.
                            UserLogUtils.addUserLog(appName, containerName,
                                    userId, operationCode, 2,
                                    String.valueOf(ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultCode()),
                                    ResultCodeConstant.SAR_CERT_UPDATE_FAILED.getResultDesc());
                            if (applyEnterpriseCertCallBack != null) {
                                applyEnterpriseCertCallBack.applyEnterpriseCertCallBack((ApplyCertResultVo) applyVo);
                            } else if (applyUserCertCallBack != null) {
                                applyUserCertCallBack.applyUserCertCallBack((ApplyCertResultVo) applyVo);
                            } else if (updateCertCallBack != null) {
                                updateCertCallBack.updateCertCallBack(applyVo);
                            }
                            return;
                        }

                        ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
                        applyCertResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                        applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());

                        if (applyEnterpriseCertCallBack != null)
                            applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResultVo);
                        else if (applyUserCertCallBack != null)
                            applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);
                        else if (updateCertCallBack != null)
                            updateCertCallBack.updateCertCallBack(applyCertResultVo);

                    }
                });

    }


    /**
     * Reopens the container with deviceCall2 and then requests the certificate again over the
     * network. The user callback is preferred over the enterprise one, and only the first non-null
     * one is notified.
     */
    private void reApplyCertBySerial(final String serialNumber,
                                     final String pin, final String productCode,
                                     final String backupCode,
                                     ReApplyUserCertCallBack reApplyUserCertCallBack,
                                     ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {

        Logger2.error("进入补办流程", "容器已经存在");

        // The keyHandle field is replaced only when deviceCall2 returns 0, so a failure leaves the
        // earlier handle in place.
        Long keyHandle2 = 215L;
        int deviceCallResult = certExporter.deviceCall2(appHandle,
                containerName, keyHandle2);
        if (deviceCallResult != 0) {

            // Uses the shared applyCertResult2, which reApplyCertFlow creates fresh for each flow.
            applyCertResult2.setResultCode(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED
                    .getResultCode());
            applyCertResult2.setResultDesc(ResultCodeConstant.SAR_CERT_REAPPLY_FAILED
                    .getResultDesc());

            if (reApplyUserCertCallBack != null)
                reApplyUserCertCallBack
                        .reApplyUserCertCallBack(applyCertResult2);
            else if (reApplyEnterpriseCertCallBack != null)
                reApplyEnterpriseCertCallBack
                        .reApplyEnterpriseCertCallBack(applyCertResult2);

            UserLogUtils.addUserLog(appName, containerName,
                    userId, operationCode,
                    2,
                    String.valueOf(ResultCodeConstant.SAR_CERT_APPLY_FAILED
                            .getResultCode()),
                    ResultCodeConstant.SAR_CERT_REAPPLY_FAILED.getResultDesc());
            return;
        }
        this.keyHandle = keyHandle2;

        // Maps RSA to 1, SM2 to 2 and THRESHOLD to 3. Any other name leaves algType at its
        // previous value, which is 0 for a new instance.
        if (("RSA").equals(asyAlgName2)) {
            algType = 1;
        } else if (("SM2").equals(asyAlgName2)) {
            algType = 2;
        } else if (("THRESHOLD").equals(asyAlgName2)) {
            algType = 3;
        }

        applyClient.callNetworkAsync(certApplyNo, appId2, algType,
                algKeyLength, new NetPostReturnCallBack() {
                    @Override
                    public void netPostReturnCallBack(NetResultVo result) {
                        ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
                        if (result.getResultCode() != 0) {

                            applyCertResultVo
                                    .setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED
                                            .getResultCode());
                            applyCertResultVo
                                    .setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED
                                            .getResultDesc());

                            if (reApplyUserCertCallBack != null)
                                reApplyUserCertCallBack
                                        .reApplyUserCertCallBack(applyCertResultVo);
                            else if (reApplyEnterpriseCertCallBack != null)
                                reApplyEnterpriseCertCallBack
                                        .reApplyEnterpriseCertCallBack(applyCertResultVo);

                            UserLogUtils
                                    .addUserLog(
                                            appName,
                                            containerName,
                                            userId,
                                            operationCode,
                                            2,
                                            String.valueOf(ResultCodeConstant.SAR_CERT_APPLY_FAILED
                                                    .getResultCode()),
                                            ResultCodeConstant.SAR_CERT_APPLY_FAILED
                                                    .getResultDesc());
                            return;
                        }

                        applyCertResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                        applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());

                        if (reApplyUserCertCallBack != null)
                            reApplyUserCertCallBack.reApplyUserCertCallBack(applyCertResultVo);
                        else if (reApplyEnterpriseCertCallBack != null)
                            reApplyEnterpriseCertCallBack.reApplyEnterpriseCertCallBack(applyCertResultVo);
                    }
                });

    }

    /**
     * Sends both the certApplyNo argument and the certApplyNo field. reApplyUserCertCallBack must
     * be non-null, because both outcomes call it without a check.
     */
    private void reApplyUserCertWithCsr(String batchNo, String taxSureNo, String signType,
                                        String certApplyNo, byte[] keyData, Integer length, String applyId,
                                        ReApplyUserCertCallBack reApplyUserCertCallBack) {

        applyClient.callNetworkAsync(batchNo, certApplyNo, this.certApplyNo, appId2, user, appPath, appName, containerName, applyId,
                new NetPostReturnCallBack() {
                    @Override
                    public void netPostReturnCallBack(NetResultVo result) {

                        ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
                        if (result.getResultCode() != 0) {

                            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
                            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
                            reApplyUserCertCallBack.reApplyUserCertCallBack(applyCertResultVo);
                            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                                    String.valueOf(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode()),
                                    ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
                            return;
                        }

                        applyCertResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                        applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                        reApplyUserCertCallBack.reApplyUserCertCallBack(applyCertResultVo);
                    }
                });
    }

    /**
     * reApplyEnterpriseCertCallBack must be non-null, because both outcomes call it without a
     * check. applyContext is forwarded to the network call.
     */
    private void reApplyEnterpriseCertWithCsr(String taxpayerNo, String applyId, String cryptoId, String backupNo,
                                              byte[] keyData, Integer algKeyLen, String applyContext, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        applyClient.callNetworkAsync(taxpayerNo, backupNo, certApplyNo, appId2, enterprise, appPath, appName,
                containerName, applyContext, new NetPostReturnCallBack() {
                    @Override
                    public void netPostReturnCallBack(NetResultVo result) {
                        ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
                        if (result.getResultCode() != 0) {

                            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
                            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
                            reApplyEnterpriseCertCallBack.reApplyEnterpriseCertCallBack(applyCertResultVo);
                            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                                    String.valueOf(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode()),
                                    ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
                            return;
                        }

                        applyCertResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                        applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                        reApplyEnterpriseCertCallBack.reApplyEnterpriseCertCallBack(applyCertResultVo);
                    }
                });
    }

    /**
     * Imports the certificates through importCert, with encCertData null in single mode. It may
     * cache the PIN, then always reports to applyUserCertCallBack exactly once, with SAR_OK or
     * SAR_UNKNOWN_ERR.
     */
    private void applyDoubleCert(String applyId, String credNo, String certFlag, byte[] signCertData,
                                 byte[] encCertData, ApplyUserCertCallBack applyUserCertCallBack) {
        Logger2.error("--------保存证书----->>", "标识" + certFlag);
        boolean importSuccess = importCert(certFlag, signCertData, encCertData);
        Logger2.error("--导入证书-->>", "结果：" + importSuccess);
        Logger2.error("--导入证书-->>", "结果：" + credNo);
        // A set isPinCalled means a PIN was just set for the first time. Caching is skipped once
        // and the flag is cleared.
        if (!isPinCalled) {
            // The PIN is cached only after a successful import, with the without-cache PIN type,
            // and with a non-empty applyId.
            if (importSuccess && ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(credNo) && !StringUtil.isEmpty(applyId)) {
                Logger2.error("----------保存证书流程--------->>", "进入缓存pin流程");
                containerStore.isEnabled(appName, applyId);
            }
        } else {
            Logger2.error("----------保存证书流程--------->>", "首次设置PIN，不缓存");
            isPinCalled = false;
        }
        ApplyCertResultVo applyCertResultVo;
        ResultCodeConstant resultCode;
        if (importSuccess) {
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 1,
                    NetResultConstant.NET_SUCCESS.getResultCode(), "成功");
            Base64Utils.encode(signCertData);
            Logger2.error("-----加密证书值---->>", "加密证书" + encCertData);
            Logger2.error("-----加密证书值---->>", "加密证书"
                    + (encCertData != null && encCertData.length > 0 ? Base64Utils.encode(encCertData) : null));
            applyCertResultVo = new ApplyCertResultVo();
            resultCode = ResultCodeConstant.SAR_OK;
        } else {
            applyCertResultVo = new ApplyCertResultVo();
            resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR;
        }
        applyCertResultVo.setResultCode(resultCode.getResultCode());
        applyCertResultVo.setResultDesc(resultCode.getResultDesc());
        applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);
    }

    /**
     * Re-issues a certificate. If the container is missing, it creates one named by computeHash
     * over certApplyNo, deviceId and asyAlgName with containerSeed, records it locally, and then
     * runs reApplyCertBySerial. If the container exists, applyPersonalCert runs first and
     * reApplyCertBySerial follows.
     */
    private void reApplyCertFlow(final String serialNumber, final String pin,
                                 boolean isContainerExists2, String userId,
                                 final String signText, ReApplyUserCertCallBack reApplyUserCertCallBack,
                                 ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {

        // Every reapply flow starts from a new result object, which reApplyCertBySerial then fills
        // on failure.
        applyCertResult2 = new ApplyCertResultVo();

        Logger2.error("----isContainerExists------>>",
                "结果：" + isContainerExists2);

        if (!isContainerExists2) {

            String temContainerNameHash = MKeyServiceImpl
                    .computeHash(certApplyNo
                                    + deviceId + asyAlgName,
                            containerSeed);

            int deviceCallResult = certExporter.deviceCall(appHandle, temContainerNameHash, keyHandle);
            if (deviceCallResult != 0) {
                applyCertResult2.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR
                        .getResultCode());
                applyCertResult2.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR
                        .getResultDesc());
                if (reApplyUserCertCallBack != null)
                    reApplyUserCertCallBack
                            .reApplyUserCertCallBack(applyCertResult2);
                else if (reApplyEnterpriseCertCallBack != null)
                    reApplyEnterpriseCertCallBack
                            .reApplyEnterpriseCertCallBack(applyCertResult2);
                // The failure log uses the hashed container name and the userId field, not the
                // userId parameter.
                UserLogUtils
                        .addUserLog(
                                appName,
                                temContainerNameHash,
                                this.userId,
                                operationCode,
                                2,
                                String.valueOf(ResultCodeConstant.SAR_UNKNOWN_ERR
                                        .getResultCode()),
                                ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
                return;
            }
            Logger2.error("进入补办流程",
                    "容器创建成功");

            ContainerInfo containerInfo = new ContainerInfo();
            containerInfo.setAppName(appName);
            containerInfo.setContainerName(temContainerNameHash);
            containerInfo.setAlgkeyLen(algKeyLength);

            int isDouble2 = isDouble ? 1 : 0;
            containerInfo.setIsDouble(isDouble2);
            containerInfo
                    .setIsCertExist(0);
            containerInfo.setCertApplyNo(certApplyNo);

            long insertResult = containerStore
                    .insertContainer(containerInfo);

            // An insertContainer result of -1 means the local record was not stored. The flow
            // stops with SAR_UNKNOWN_ERR.
            if (insertResult == -1) {
                applyCertResult2.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR
                        .getResultCode());
                applyCertResult2.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR
                        .getResultDesc());

                if (reApplyUserCertCallBack != null)
                    reApplyUserCertCallBack
                            .reApplyUserCertCallBack(applyCertResult2);
                else if (reApplyEnterpriseCertCallBack != null)
                    reApplyEnterpriseCertCallBack
                            .reApplyEnterpriseCertCallBack(applyCertResult2);
                UserLogUtils
                        .addUserLog(
                                appName,
                                temContainerNameHash,
                                this.userId,
                                operationCode,
                                2,
                                String.valueOf(ResultCodeConstant.SAR_UNKNOWN_ERR
                                        .getResultCode()),
                                ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
                return;
            }

            reApplyCertBySerial(serialNumber, pin, userId,
                    signText, reApplyUserCertCallBack,
                    reApplyEnterpriseCertCallBack);

            return;
        } else {

            // 容器存在，补办证书
            applyPersonalCert(userId, pin,
                    new ApplyUserCertCallBack() {
                        @Override
                        public void applyUserCertCallBack(
                                ApplyCertResultVo applyCertResultVo) {
                            // The result code from applyPersonalCert is not checked. The reapply
                            // step runs whatever it reports.
                            reApplyCertBySerial(serialNumber, pin, userId,
                                    signText, reApplyUserCertCallBack,
                                    reApplyEnterpriseCertCallBack);
                        }
                    });

        }

    }


    /**
     * Requests a certificate extension with the signCert, publicKey and applyType fields and the
     * fixed mode "extend". The outcome is delivered only through updateCertCallBack, which must be
     * non-null.
     */
    private void updateCertBySignData(String applyContext, String authGroupNo,
                                      byte[] data, int len, UpdateCertCallBack updateCertCallBack) {
        Logger2.error("-------publicKey-------->", publicKey + "...");

        applyClient.callNetworkAsync(
                signCert,
                publicKey,
                applyType,
                certApplyNo,
                appId2,
                "extend",
                appPath,
                appName,
                new NetImportCertReturnCallBack() {

                    @Override
                    public void netImportCertReturnCallBack(NetResultVo result) {

                        if (result.getResultCode() != 0) {
                            ResultVo applyResult = new ResultVo();
                            // A server code of 2022 maps to SAR_APPLYID_OVERDUE, and any other
                            // nonzero code maps to SAR_PIN_INCORRECT. The user log keeps the raw
                            // server code and description.
                            applyResult
                                    .setResultCode(result.getResultCode() == 2022 ? ResultCodeConstant.SAR_APPLYID_OVERDUE
                                            .getResultCode()
                                            : ResultCodeConstant.SAR_PIN_INCORRECT
                                            .getResultCode());
                            applyResult
                                    .setResultDesc(result.getResultCode() == 2022 ? ResultCodeConstant.SAR_APPLYID_OVERDUE
                                            .getResultDesc()
                                            : ResultCodeConstant.SAR_PIN_INCORRECT
                                            .getResultDesc());

                            updateCertCallBack.updateCertCallBack(applyResult);

                            UserLogUtils
                                    .addUserLog(
                                            appName,
                                            containerName,
                                            userId,
                                            operationCode,
                                            2,
                                            String.valueOf(result.getResultCode()),
                                            result.getResultDesc());
                            return;
                        }

                        ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
                        applyCertResultVo
                                .setResultCode(ResultCodeConstant.SAR_OK
                                        .getResultCode());
                        applyCertResultVo
                                .setResultDesc(ResultCodeConstant.SAR_OK
                                        .getResultDesc());

                        updateCertCallBack.updateCertCallBack(applyCertResultVo);
                    }
                });

    }

}

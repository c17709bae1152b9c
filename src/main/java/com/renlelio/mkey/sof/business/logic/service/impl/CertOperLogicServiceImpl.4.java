package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.CertLogicService;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.CheckPinCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenerateKeyPairCallBack;
import com.renlelio.mkey.sof.interfaces.NetApplyCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UploadDeviceCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger2;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * 证书申请和更新服务类
 *
 */
public class CertOperLogicServiceImpl implements CertLogicService {

    private boolean pinCached = false;
    /**
     * Set by getPinStatus results and by the PIN handlers, and read by verifyPinThenUpdate.
     */
    private String pin;
    /**
     * Holds the Base64-decoded input of the last decryptPrivateKey call.
     */
    public byte[] certBytes;
    /**
     * Operation code written to every user-log entry. startGenEnterpriseCsr sets it to
     * GENERATE_ENTERPRISE_CSR.
     */
    private int operationCode;

    private Context context;
    private String userId;

    private String appId2;
    private String appPath;
    private String containerName;
    private String appId;
    private byte[] cachedBytes2 = null;
    private int algKeyLength;
    private String certApplyNo;
    private String appName;
    private String asyAlgName;
    private String asyAlgName2;
    /**
     * 1 for RSA, 2 for SM2, 3 for THRESHOLD, set by updateCertWithAlgorithm.
     */
    private int algType;

    /**
     * Shared result object. Each operation overwrites its code and description and passes this
     * same instance to the caller, so a caller that keeps it sees later changes.
     */
    private ApplyCertResultVo applyCertResult;
    private GenCSRResultVo genCsrResult;
    private boolean containerExists;

    private Enterprise enterprise;

    private Long appHandle;
    private Long keyHandle;

    //声明和业务层本地存储交互的类
    private LocalStorage containerStore;
    //声明和安全设备进行交互的类
    private SecureDeviceOperations certExporter;
    //声明解析证书的类
    private CertOperations certParser;
    //声明网络请求类
    private NetworkOperations applyClient;
    //声明pin码服务类
    private PinLogicService pinService;


    /**
     * Re-applies through callNetworkAsync with the containerName, appName and appPath fields. The
     * result goes into the shared applyCertResult, and the callback runs on success and failure
     * alike.
     */
    private void reApplyUserCert(final boolean signFlag, final String value, final int algKeyLength, final String reUserId, final ReApplyUserCertCallBack userCallBack) {
        String containerName1 = containerName;
        String appName1 = appName;
        String get_uniqueId1 = appPath;
        applyClient.callNetworkAsync(containerName1, appName1, get_uniqueId1, value, reUserId, new NetApplyCertCallBack() {
            @Override
            public void applyCertCallBack(final ResultVo resultVo) {
                applyCertResult.setResultCode(resultVo.getResultCode());
                applyCertResult.setResultDesc(resultVo.getResultDesc());
                if (ResultCodeConstant.SAR_OK.getResultCode() != resultVo.getResultCode()) {
                    UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultVo.getResultCode(), resultVo.getResultDesc());
                }
                userCallBack.reApplyUserCertCallBack(applyCertResult);
            }
        });
    }

    /**
     * Exports the certificate from keyHandle, reads its public key, resolves the PIN by pinType
     * and then updates the certificate information. updateFlag true reports through
     * updatePersonalCert and false through updateEnterpriseCert.
     */
    private void updateCertInfoByExport(final boolean updateFlag,final String pinType, final long certId, final int finalKeyAlgType, final UpdateUserInfoCallBack updatePersonalCert, final UpdateEntInfoCallBack updateEnterpriseCert) {
        //导出证书
        byte[] exportCert = new byte[2000];
        // The copy below takes the first certDatalenth bytes of the 2000-byte export buffer, so
        // that length has to stay within 2000.
        Integer certDatalenth = new Integer(221);
        // true selects the same slot that importCerts fills with the signing certificate. A result
        // of 0 means success.
        int exportCertResult = certExporter.exportCert(keyHandle, true, exportCert, certDatalenth);
        // The result code is logged in base 16.
        Logger2.error("----更新证书用户信息--->>>", "---导出证书结果码--->>>" + Integer.toString(exportCertResult, 16) + "--证书长度-->>" + certDatalenth);
        if (exportCertResult == 0) {
            byte[] exportCertDatalenthnew = new byte[certDatalenth];
            System.arraycopy(exportCert, 0, exportCertDatalenthnew, 0, certDatalenth);
            //解析证书
            CertInfo certInfo = certParser.parseCertInfo(exportCertDatalenthnew);
            if (certInfo != null) {
                String signdn = certInfo.getPublicKey();
                // PIN_TYPE_WITHOUT_NO_CACHE verifies through checkPinAsync and
                // PIN_TYPE_WITHOUT_CACHE through checkPin. Neither branch sets the pin field, so
                // verifyPinThenUpdate uses the PIN stored by an earlier step.
                if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
                    pinService.checkPinAsync(new CheckPinCallBack() {
                        @Override
                        public void checkPinCallBack(PinResultVo pinResultVo) {
                            if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                                verifyPinThenUpdate(updateFlag,pinType, certId, signdn, finalKeyAlgType, updatePersonalCert, updateEnterpriseCert);
                            } else {
                                applyCertResult.setResultCode(pinResultVo.getResultCode());
                                applyCertResult.setResultDesc(pinResultVo.getResultDesc());
                                if (updateFlag) {
                                    updatePersonalCert.updateUserInfoCallBack(applyCertResult);
                                } else {
                                    updateEnterpriseCert.updateEntInfoCallBack(applyCertResult);
                                }
                                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + pinResultVo.getResultCode(), pinResultVo.getResultDesc());
                            }
                        }
                    });
                } else if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
                    pinService.checkPin(new CheckPinCallBack() {
                        @Override
                        public void checkPinCallBack(PinResultVo pinResultVo) {
                            if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                                verifyPinThenUpdate(updateFlag,pinType, certId, signdn, finalKeyAlgType, updatePersonalCert, updateEnterpriseCert);
                            } else {
                                applyCertResult.setResultCode(pinResultVo.getResultCode());
                                applyCertResult.setResultDesc(pinResultVo.getResultDesc());
                                if (updateFlag) {
                                    updatePersonalCert.updateUserInfoCallBack(applyCertResult);
                                } else {
                                    updateEnterpriseCert.updateEntInfoCallBack(applyCertResult);
                                }
                                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + pinResultVo.getResultCode(), pinResultVo.getResultDesc());
                            }
                        }
                    });
                } else {
                    // Any other pinType is looked up with getPinStatus. The returned PIN is stored
                    // in the pin field before verifyPinThenUpdate reads it.
                    PinResultVo pinResultVo = pinService.getPinStatus(pinType, 0);
                    pin = pinResultVo.getSetPin();
                    int resultCode = pinResultVo.getResultCode();
                    if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
                        applyCertResult.setResultCode(resultCode);
                        applyCertResult.setResultDesc(pinResultVo.getResultDesc());
                        if (updateFlag) {
                            updatePersonalCert.updateUserInfoCallBack(applyCertResult);
                        } else {
                            updateEnterpriseCert.updateEntInfoCallBack(applyCertResult);
                        }
                        UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultCode, pinResultVo.getResultDesc());
                        return;
                    }
                    verifyPinThenUpdate(updateFlag,pinType,certId,signdn,finalKeyAlgType,updatePersonalCert,updateEnterpriseCert);
                }

            } else {
                // A certificate that cannot be parsed is reported with the same code as a failed
                // export.
                if (updateFlag) {
                    applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultCode());
                    applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultDesc());
                    updatePersonalCert.updateUserInfoCallBack(applyCertResult);
                    // These failure logs write the code in base 16, while the PIN and network
                    // failure logs write it in decimal.
                    UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, Integer.toString(ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultCode(), 16), ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultDesc());
                } else {
                    applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultCode());
                    applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultDesc());
                    updateEnterpriseCert.updateEntInfoCallBack(applyCertResult);
                    UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, Integer.toString(ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultCode(), 16), ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultDesc());
                }

            }
        } else {
            if (updateFlag) {
                applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultCode());
                applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultDesc());
                updatePersonalCert.updateUserInfoCallBack(applyCertResult);
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, Integer.toString(ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultCode(), 16), ResultCodeConstant.SAR_CERT_UPDATE_USER_INFO_FAILED.getResultDesc());
            } else {
                applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultCode());
                applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultDesc());
                updateEnterpriseCert.updateEntInfoCallBack(applyCertResult);
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, Integer.toString(ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultCode(), 16), ResultCodeConstant.SAR_CERT_UPDATE_ENT_INFO_FAILED.getResultDesc());
            }
        }
    }

    /**
     * A finalKeyAlgType equal to ParamConstant.SUCESS goes straight to the update. Any other value
     * first generates a key pair with the cached pin, then proceeds to the update whatever the
     * key-pair resultVo holds.
     */
    private void verifyPinThenUpdate(final boolean updateFlag,final String pinType, final long certId, final String signdn, final int finalKeyAlgType, final UpdateUserInfoCallBack updatePersonalCert, final UpdateEntInfoCallBack updateEnterpriseCert){
        if (finalKeyAlgType == ParamConstant.SUCESS) {
            updateCertWithAlgorithm(updateFlag,pinType,certId,signdn,updatePersonalCert,updateEnterpriseCert);
        } else {
            applyPersonalCert(pin, pinType, new GenerateKeyPairCallBack() {
                @Override
                public void generateKeyPairCallBack(ResultVo resultVo) {
                    updateCertWithAlgorithm(updateFlag,pinType,certId,signdn,updatePersonalCert,updateEnterpriseCert);
                }
            });
        }
    }

    /**
     * Sends certApplyNo, appId2 and algKeyLength from the fields, so those must be set first.
     * asyAlgName2 is shared with startGenEnterpriseCsr and is overwritten here.
     */
    private void updateCertWithAlgorithm(final boolean updateFlag,final String pinType, final long certId, final String signdn, final UpdateUserInfoCallBack updatePersonalCert, final UpdateEntInfoCallBack updateEnterpriseCert) {
        //算法类型:1 表示RSA；2 表示SM2；3表示门限
        asyAlgName2 = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        // If the mapped name matches none of the three, algType keeps the value from the previous
        // call, or 0 if there was none.
        if ("RSA".equals(asyAlgName2)) {
            algType = 1;
        } else if ("SM2".equals(asyAlgName2)) {
            algType = 2;
        } else if ("THRESHOLD".equals(asyAlgName2)){
            algType = 3;
        }
        applyClient.callNetworkAsync2(certApplyNo, appId2, algType, algKeyLength, new NetApplyCertCallBack() {
            @Override
            public void applyCertCallBack(ResultVo resultVo) {
                applyCertResult.setResultCode(resultVo.getResultCode());
                applyCertResult.setResultDesc(resultVo.getResultDesc());
                // Only failures go to the user log, but the callback runs in both cases.
                if (ResultCodeConstant.SAR_OK.getResultCode() != resultVo.getResultCode()) {
                    UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultVo.getResultCode(), resultVo.getResultDesc());
                }

                if (updateFlag) {
                    updatePersonalCert.updateUserInfoCallBack(applyCertResult);
                } else {
                    updateEnterpriseCert.updateEntInfoCallBack(applyCertResult);
                }

            }
        });
    }

    /**
     * 处理申请证书的PIN结果
     *
     * @param result
     */
    private void handleApplyPinResult(final boolean isApplyPersonal, final String value, final PinResultVo result, final String reUserId, final ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, final ApplyUserCertCallBack applyPersonalCertCallBack) {
        // On failure, a null applyEnterpriseCertCallBack selects the personal callback.
        if (result.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            applyCertResult.setResultCode(result.getResultCode());
            applyCertResult.setResultDesc(result.getResultDesc());
            ApplyCertResultVo retApplyEntCertResultVo = applyCertResult;
            if (applyEnterpriseCertCallBack == null) {
                applyPersonalCertCallBack.applyUserCertCallBack(retApplyEntCertResultVo);
            } else {
                applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(retApplyEntCertResultVo);
            }
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + result.getResultCode(), result.getResultDesc());
        } else {
            pin = result.getSetPin();
            // PIN values other than the two PIN-mode constants run without the progress dialog.
            // isApplyPersonal true only generates a key pair, while false goes through
            // createContainerAndApply.
            if (!ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(value) && !ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(value)) {
                if (isApplyPersonal) {
                    applyPersonalCert(pin, value, new GenerateKeyPairCallBack() {
                        @Override
                        public void generateKeyPairCallBack(ResultVo resultVo) {
                            applyCdeCert(reUserId, resultVo, applyEnterpriseCertCallBack, applyPersonalCertCallBack);
                        }
                    });
                } else {
                    createContainerAndApply(pin, reUserId, applyEnterpriseCertCallBack, applyPersonalCertCallBack);

                }
            } else {

                // In the PIN-mode branch, the container wrappers below hide this dialog after the
                // caller has been notified.
                showProcessDialog(context);
                if (isApplyPersonal) {
                    com.renlelio.mkey.sof.utils.Logger2.error("---申请个人证书--->>>", "容器存在，生成密钥对");
                    applyPersonalCert(pin, value,new GenerateKeyPairCallBack() {
                        @Override
                        public void generateKeyPairCallBack(ResultVo resultVo) {
                            handleGenerateKeyPairResultAndApply(resultVo, applyEnterpriseCertCallBack, value, reUserId, applyPersonalCertCallBack);
                        }
                    });
                } else {
                    com.renlelio.mkey.sof.utils.Logger2.error("---申请个人证书--->>>", "容器不存在，创建容器");
                    if (applyEnterpriseCertCallBack == null) {
                        // Wraps whichever callback is non-null so the dialog is hidden after the
                        // result is forwarded. The other argument passes through unchanged.
                        createContainerAndApply(value, reUserId, applyEnterpriseCertCallBack, new ApplyUserCertCallBack() {
                            @Override
                            public void applyUserCertCallBack(ApplyCertResultVo result) {
                                applyPersonalCertCallBack.applyUserCertCallBack(result);
                                hideProcessDialog(context);
                            }
                        });
                    } else {
                        createContainerAndApply(value, reUserId, new ApplyEnterpriseCertCallBack() {
                            @Override
                            public void applyEnterpriseCertCallBack(ApplyCertResultVo result) {
                                applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(result);
                                hideProcessDialog(context);
                            }
                        }, applyPersonalCertCallBack);
                    }
                }
            }
        }
    }

    /**
     * 处理生成CSR的PIN结果
     *
     * @param subjectDn
     * @param pinType
     * @param genUserCSRCallBack
     * @param genEnterpriseCSRCallBack
     */
    private void handleGenCsrPinResult(final boolean isGenPersonalCsr, final String subjectDn, final String pinType, final PinResultVo resultVo, final GenUserCSRCallBack genUserCSRCallBack, final GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        // Unlike the apply path, a non-null genUserCSRCallBack is preferred here. A fresh
        // GenCSRResultVo is created for each failure.
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            genCsrResult = new GenCSRResultVo();
            genCsrResult.setResultCode(resultVo.getResultCode());
            genCsrResult.setResultDesc(resultVo.getResultDesc());

            if (genUserCSRCallBack != null) {
                genUserCSRCallBack.genUserCSRCallBack(genCsrResult);
            } else {
                genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(genCsrResult);
            }
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultVo.getResultCode(), resultVo.getResultDesc());
        } else {
            final String pin_value = resultVo.getSetPin();
            // Cached so that later steps reading the pin field see this PIN.
            this.pin = pin_value;

            // Only the two PIN-mode constants show the progress dialog, and each wrapper hides it
            // after forwarding. isGenPersonalCsr picks generateKeyPairAndCsr over
            // createContainerAndCsr.
            if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType) || ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
                showProcessDialog(context);

                if (isGenPersonalCsr) {
                    if (genUserCSRCallBack != null) {
                        generateKeyPairAndCsr(subjectDn, pin_value, pinType, new GenUserCSRCallBack() {
                            @Override
                            public void genUserCSRCallBack(GenCSRResultVo result) {
                                genUserCSRCallBack.genUserCSRCallBack(result);
                                hideProcessDialog(context);
                            }
                        }, genEnterpriseCSRCallBack);
                    } else {
                        generateKeyPairAndCsr(subjectDn, pin_value, pinType, genUserCSRCallBack, new GenEnterpriseCSRCallBack() {
                            @Override
                            public void genEnterpriseCSRCallBack(GenCSRResultVo result) {
                                genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(result);
                                hideProcessDialog(context);
                            }
                        });
                    }

                } else {
                    if (genUserCSRCallBack != null) {
                        createContainerAndCsr(subjectDn, pin_value, pinType, new GenUserCSRCallBack() {
                            @Override
                            public void genUserCSRCallBack(GenCSRResultVo result) {
                                genUserCSRCallBack.genUserCSRCallBack(result);
                                hideProcessDialog(context);
                            }
                        }, genEnterpriseCSRCallBack);
                    } else {
                        createContainerAndCsr(subjectDn, pin_value, pinType, genUserCSRCallBack, new GenEnterpriseCSRCallBack() {
                            @Override
                            public void genEnterpriseCSRCallBack(GenCSRResultVo result) {
                                genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(result);
                                hideProcessDialog(context);
                            }
                        });
                    }
                }
            } else {
                if (isGenPersonalCsr) {
                    // Other pinType values are passed on as null, with no dialog.
                    generateKeyPairAndCsr(subjectDn, pin_value, null, genUserCSRCallBack, genEnterpriseCSRCallBack);
                } else {
                    createContainerAndCsr(subjectDn, pin_value, null, genUserCSRCallBack, genEnterpriseCSRCallBack);
                }
            }
        }
    }


    /**
     * value must be exactly "signleCert" or "doubleCert". Any other string returns false without
     * calling handleFailure.
     */
    private boolean importCerts(String value, byte[] signCertBys3, byte[] encCertBys4) {
        if (value.equals("signleCert")) {
            int importResult = certExporter.importCert(keyHandle, true, signCertBys3, signCertBys3.length);
            com.renlelio.mkey.sof.utils.Logger2.error("-----导入单证书结果------>>", "结果码" + String.valueOf(importResult));
            if (importResult == 0) {
                // Only the single-certificate path also writes the certificate record (0L, 1, "").
                // The double path only sets the exist flag.
                containerStore.updateIsCertExist(appName, containerName, 1);
                containerStore.updateCertRecord(appName, containerName, 0L, 1, "");
                return true;
            } else {
                handleFailure();
                return false;
            }
        } else if (value.equals("doubleCert")) {
            int importResult = certExporter.importCert(keyHandle, true, signCertBys3, signCertBys3.length);
            if (importResult == 0) {
                // The encryption certificate goes into the false slot only after the signing
                // certificate imported with 0.
                int importResult2 = certExporter.importCert(keyHandle, false, encCertBys4, encCertBys4.length);
                if (importResult2 == 0) {
                    containerStore.updateIsCertExist(appName, containerName, 1);
                    return true;
                } else {
                    handleFailure();
                    return false;
                }
            } else {
                // After handleFailure this path falls through to the final return false.
                handleFailure();
            }
        }
        return false;
    }

    /**
     * 以默认PIN的摘要和重试次数调用设备接口设置PIN，成功后更新应用记录
     *
     * @param keyPin
     * @return
     */
    private int verifyPin(String keyPin) {
        // The (Long) cast selects the computeHash overload. The hash of
        // ParamConstant.MKeyDefultPin is passed as the current PIN that keyPin replaces.
        String resVal = MKeyServiceImpl.computeHash(ParamConstant.MKeyDefultPin, (Long) null);
        String pin_retry_times = ConstantPartOfConfig.pin_retry_times;
        // new Integer throws NumberFormatException if pin_retry_times is not a decimal integer
        // string.
        int resultCode = certExporter.changePin(appHandle, resVal, keyPin, new Integer(pin_retry_times));
        // The app PIN flag is set to 1 only on SAR_OK. The raw device code goes back to the caller
        // either way.
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            containerStore.updateAppPinFlag(appName, 1);
        }
        return resultCode;
    }

    /**
     * @param encryptedKeyBinaryBase64
     * @param keyPin
     */
    private String decryptPrivateKey(String encryptedKeyBinaryBase64, final String keyPin, final ApplyUserCertCallBack applyUserCertCallBack) {
        // Returns the decrypted key as Base64. A null return means the callback has already
        // received SAR_UNKNOWN_ERR and the failure is logged, so a caller has to stop rather than
        // report again.
        int length = encryptedKeyBinaryBase64.length();
        // The output buffer is sized to the Base64 text length, which is always more than the
        // decoded data needs. For example, 400 Base64 characters decode to at most 300 bytes,
        // while the buffer holds 400.
        final byte[] privateKey = new byte[length];
        final Integer certLen = new Integer(length);
        try {
            // certBytes is a public field. Each call overwrites it with the decoded input, which
            // the worker thread then reads.
            certBytes = Base64Utils.decode(encryptedKeyBinaryBase64);
        } catch (Exception e) {
            e.printStackTrace();
            ApplyCertResultVo resultVo = new ApplyCertResultVo();
            resultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
            applyUserCertCallBack.applyUserCertCallBack(resultVo);
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode(), ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc() + "(解base64失败)");
            return null;
        }
        final String[] strings = {"decry"};
        final int[] res = new int[1];
        // res[0] starts at 1. If the join below is interrupted before the worker has written, the
        // checks that follow read this initial 1.
        res[0] = 1;
        // The worker is joined right after it starts, so this method still blocks its caller until
        // the device call returns.
        Thread decryptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int resultCode = certExporter.deviceDecryptData(keyPin, certBytes, privateKey, certLen);
                res[0] = resultCode;
                if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
                    strings[0] = "decrySuccess";
                } else {
                    strings[0] = "failed";
                }
            }
        });
        Logger2.error("---门限解密---->>>", "---门限私钥解密线程---->>启动");
        //开启线程
        decryptThread.start();
        try {
            Logger2.error("---门限解密---->>>", "---门限私钥解密线程---->>等待");
            decryptThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger2.error("---门限解密---->>>", "---门限私钥解密线程---->>结束");
        // After a completed join, both holders come from the same resultCode, so the status string
        // and res[0] agree. The two log suffixes (全部 / 部分) only show which branch reported the
        // failure.
        if ("decrySuccess".equals(strings[0])) {
            if (res[0] == SecureResultConstant.SAR_OK.getResultCode()) {
                // Encodes certLen.intValue() bytes of privateKey, counted from the start of the
                // buffer.
                String cachetxt = Base64Utils.encode(privateKey, certLen.intValue());
                return cachetxt;
            } else {
                ApplyCertResultVo resultVo = new ApplyCertResultVo();
                resultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
                applyUserCertCallBack.applyUserCertCallBack(resultVo);
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode(), ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc() + "(门限全部解密失败)");
                return null;
            }
        } else {
            if (res[0] == SecureResultConstant.SAR_OK.getResultCode()) {
                String cachetxt = Base64Utils.encode(privateKey, certLen.intValue());
                return cachetxt;
            } else {
                ApplyCertResultVo resultVo = new ApplyCertResultVo();
                resultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
                applyUserCertCallBack.applyUserCertCallBack(resultVo);
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode(), ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc() + "(门限部分解密失败)");
                return null;
            }
        }
    }

    /**
     * 根据容器、应用和设备的上传状态选择申请证书的流程
     *
     * @param pinType
     * @param reUserId
     */
    private void checkContainerAndApplyCert(final Enterprise enterprise, final User user, final String pinType, final String reUserId, final ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, final ApplyUserCertCallBack applyPersonalCertCallBack) {
        // A known container is handled first. With isCertExist 0, the certificate is applied
        // inside it (appInfo null, flag true); otherwise SAR_CERT_EXIST is returned. Exactly one
        // of enterprise and user must be non-null, because with both or neither no callback runs.
        Logger2.error("---pin1-->>", "pin模式：" + pinType);
        ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
        if (containerInfo != null) {
            int isCertExist = containerInfo.getIsCertExist();
            Logger2.error("证书生成标识", "证书生成标识" + isCertExist);
            if (isCertExist == 0) {
                if (enterprise != null && user == null) {
                    applyCertInContainer(null, true, pinType, reUserId, applyEnterpriseCertCallBack, null);
                    return;
                }
                if (enterprise == null && user != null) {
                    applyCertInContainer(null, true, pinType, reUserId, null, applyPersonalCertCallBack);
                    return;
                }
            } else {
                applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_EXIST.getResultCode());
                applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_EXIST.getResultDesc());
                if (enterprise != null && user == null) {
                    applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResult);
                } else if (enterprise == null && user != null) {
                    applyPersonalCertCallBack.applyUserCertCallBack(applyCertResult);
                }
                // This entry is written even when neither callback ran.
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + ResultCodeConstant.SAR_CERT_EXIST.getResultCode(), ResultCodeConstant.SAR_CERT_EXIST.getResultDesc());
            }
            return;
        }
        // With no container, findAppInfo must return a non-null record. An app that is not
        // uploaded first uploads the device when the device flag is 0, then continues in
        // uploadAppAndApply. An uploaded app applies with flag false.
        final AppInfo appInfo = containerStore.findAppInfo(appName);
        if (appInfo.getAppIsUpload() == 0) {
            if (containerStore.findDeviceInfo().getIsUpload() == 0) {
                Logger2.error("*************申请证书********", "********上传软密码设备******");
                applyClient.uploadDevice(appId2, appPath, appName, new UploadDeviceCallBack() {
                    @Override
                    public void uploadDeviceCallBack(ResultVo resultVo) {
                        // A failed device upload ends the flow here, and a non-null enterprise
                        // callback is preferred.
                        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                            applyCertResult.setResultCode(resultVo.getResultCode());
                            applyCertResult.setResultDesc(resultVo.getResultDesc());
                            if (applyEnterpriseCertCallBack != null) {
                                applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResult);
                            } else {
                                applyPersonalCertCallBack.applyUserCertCallBack(applyCertResult);
                            }
                            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultVo.getResultCode(), resultVo.getResultDesc());
                            return;
                        }
                        uploadAppAndApply(appInfo, enterprise, user, pinType, reUserId, applyEnterpriseCertCallBack, applyPersonalCertCallBack);
                    }
                });
                return;
            }
            uploadAppAndApply(appInfo, enterprise, user, pinType, reUserId, applyEnterpriseCertCallBack, applyPersonalCertCallBack);
            return;
        }
        if (enterprise != null && user == null) {
            applyCertInContainer(appInfo, false, pinType, reUserId, applyEnterpriseCertCallBack, null);
            return;
        }
        if (enterprise == null && user != null) {
            applyCertInContainer(appInfo, false, pinType, reUserId, null, applyPersonalCertCallBack);
        }
    }

    /**
     * 校验网络和参数后开始生成企业CSR
     *
     * @param enterprise
     * @param pinType
     * @param genEnterpriseCSRCallBack
     */
    private void startGenEnterpriseCsr(Enterprise enterprise, String pinType, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        // The network check runs before the parameter check, and its failure reaches the callback
        // without a user-log entry.
        operationCode = OperationConstant.GENERATE_ENTERPRISE_CSR;
        genCsrResult = new GenCSRResultVo();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            genCsrResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            genCsrResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(genCsrResult);
            return;
        }
        Logger2.error("----------证书类型isDouble------------->", containerExists + "....");
        Logger2.error("--------------申请企业csr------------>", "进入csr流程");
        Map<String, Object> map = new HashMap<>();
        map.put("ent", enterprise);
        // The "user" key carries pinType.
        map.put("user", pinType);
        map.put("genEnterpriseCSRCallBack", genEnterpriseCSRCallBack);
        ResultVo checkResult = StringUtil.checkParams(map);
        // asyAlgName2 is derived from the signing algorithm name here, and it is set even when the
        // parameter check fails.
        asyAlgName2 = AlgorithmConstants.getAsyNameBySignAlgName(asyAlgName);
        if (ResultCodeConstant.SAR_OK.getResultCode() != checkResult.getResultCode()) {
            GenCSRResultVo resultVo = new GenCSRResultVo();
            resultVo.setResultCode(checkResult.getResultCode());
            resultVo.setResultDesc(checkResult.getResultDesc());
            genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(resultVo);
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + checkResult.getResultCode(), checkResult.getResultDesc());
            return;
        }
        // Stored before the DN is built, so later steps see this enterprise.
        this.enterprise = enterprise;
        String subjectDn = buildDn(null, enterprise);
        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
            generateEnterpriseCsr(subjectDn, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, null, genEnterpriseCSRCallBack);
            return;
        }
        if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
            generateEnterpriseCsr(subjectDn, ParamConstant.PIN_TYPE_WITHOUT_CACHE, null, genEnterpriseCSRCallBack);
            return;
        }
        // An empty pinType returns the fresh genCsrResult with no code set. Any other string goes
        // on as the pinType itself.
        if (StringUtil.isEmpty(pinType)) {
            genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(genCsrResult);
            return;
        }
        generateEnterpriseCsr(subjectDn, pinType, null, genEnterpriseCSRCallBack);
    }
}

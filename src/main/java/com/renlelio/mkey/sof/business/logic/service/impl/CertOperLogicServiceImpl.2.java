package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.CertLogicService;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.SaveCertInfo;
import com.renlelio.mkey.sof.entity.UpdateResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertWithAppNoCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SaveCertCallBack;
import com.renlelio.mkey.sof.interfaces.SecureDeviceOperationsCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.Logger2;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;
import java.util.UUID;

/**
 * 证书申请、更新、重新申请
 */

public class CertOperLogicServiceImpl implements CertLogicService {
    /**
     * This object keeps per-operation state in its fields (names, handles, pin, shared result
     * objects), and the async callbacks read them later. Two operations running on one instance
     * therefore see each other's values.
     */
    public byte[] certBytes;
    private Context context;
    private SecureDeviceOperations certExporter;
    private PinLogicService pinService;
    private LocalStorage containerStore;
    private NetworkOperations applyClient;
    private Long appHandle;
    private String appName;
    private String appId2;
    private String containerName;
    private String appPath;
    private String asyAlgName2;
    private String userId;
    private Long keyHandle;
    private int algType;
    private String pin;
    private boolean pinCached = false;
    private int operationCode;
    private int algKeyLength;
    private ApplyCertResultVo applyCertResult;
    private ApplyCertResultVo applyCertResult2;
    private GenCSRResultVo genCsrResult;
    private String certApplyNo;
    private boolean containerExists;

    private void returnCertNotFound(SaveCertInfo saveCertInfo, SaveCertCallBack saveCertCallBack) {
        // The static ProcessCode fields are set first, so the log entry and the returned result
        // carry the same description.
        ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
        ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
        int resultCodeTmp = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
        UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCodeTmp + "", ProcessCode.resultDesc);
        saveCertInfo.setResultCode(ProcessCode.resultCode);
        saveCertInfo.setResultDesc(ProcessCode.resultDesc);
        saveCertCallBack.saveCertCallBack(saveCertInfo);
    }

    /**
     * All three branches make the same call. If pinType is empty and matches neither constant, no
     * call is made and the callback is never invoked. appId2 is passed on in the random slot of
     * startCertApply.
     */
    private void applyUserCertByPinType(User user, String pinType, String appId2, ApplyUserCertCallBack applyUserCertCallBack) {
        // Set before dispatch. The THRESHOLD branch of updateCert sets the same value.
        algType = 3;
        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
            startCertApply(pinType, appId2, null, applyUserCertCallBack);
        } else if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
            startCertApply(pinType, appId2, null, applyUserCertCallBack);
        } else {
            if (!StringUtil.isEmpty(pinType)) {
                startCertApply(pinType, appId2, null, applyUserCertCallBack);
            }
        }
    }

    private void applyUserCert(final ApplyUserCertCallBack applyUserCertCallBack) {
        final ApplyCertResultVo applyCertResult = new ApplyCertResultVo();
        AppInfo appInfo = containerStore.findAppInfo(appName);
        // findAppInfo must return a record for appName; its application number identifies the app
        // to the server.
        String applicationNo = appInfo.getApplicationNo();
        Logger2.e("---申请个人证书--->>>", "应用编号" + applicationNo);
        applyClient.callNetworkAsync4(appId2, applicationNo, containerName, new ApplyUserCertWithAppNoCallBack() {
            @Override
            public void applyUserCertWithAppNoCallBack(int resultCode, String resultDesc, String appId, String packageName, String appName2, String applicationNo) {
                if (resultCode == 1) {
                    applyCertResult.setAppId(appId);
                    applyCertResult.setAppName(appName2);
                    applyCertResult.setPackageName(packageName);
                    applyCertResult.setApplicationNo(applicationNo);
                    applyUserCertCallBack.applyUserCertCallBack(applyCertResult);
                } else {
                    // Any network failure is reported to the caller as SAR_CERT_APPLY_FAILED,
                    // replacing the server's code.
                    resultCode = ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode();
                    resultDesc = ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc();
                    int resultCodeTmp = ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode();
                    String operDetail = resultDesc;
                    UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCodeTmp + "", operDetail);
                    applyCertResult.setResultCode(resultCode);
                    applyCertResult.setResultDesc(resultDesc);
                    applyUserCertCallBack.applyUserCertCallBack(applyCertResult);
                }
            }
        });
    }

    private void applyCertWithPin(final String random, PinResultVo pinResultVo, final String appId2, final ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, final ApplyUserCertCallBack applyUserCertCallBack) {
        // A fresh 32-character hex name per call; it shadows the appName field, which stays
        // unchanged.
        final String appName = UUID.randomUUID().toString().replace("-", "");
        String setPin = pinResultVo.getSetPin();
        Logger2.e("---申请证书--->>>", "---SM2门限--获取PIN-->>");
        Logger2.e("---申请证书===========>>>", "组织申请部分公钥请求");
        // The enterprise path takes precedence. The update callback is always null here, so
        // applyCertForPin runs in apply mode.
        if (applyEnterpriseCertCallBack != null) {
            applyCertForPin(random, setPin, appName, appId2, new ApplyEnterpriseCertCallBack() {
                @Override
                public void applyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
                    // The random value travels back to the caller as the session key on every
                    // result, including failures reported by applyCertForPin.
                    applyCertResultVo.setSessionKey(random);
                    applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResultVo);
                }
            }, applyUserCertCallBack, null);
        } else if (applyUserCertCallBack != null) {
            applyCertForPin(random, setPin, appName, appId2, applyEnterpriseCertCallBack, new ApplyUserCertCallBack() {
                @Override
                public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
                    applyCertResultVo.setSessionKey(random);
                    applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);
                }
            }, null);
        }
    }

    private void verifyPin(String pinFromUser, final SetPinResultCallBack setPinResultCallBack) {
        // An empty PIN switches to the interactive PIN entry, whose result is forwarded unchanged.
        if (StringUtil.isEmpty(pinFromUser)) {
            pinService.setPin(new SetPinResultCallBack() {
                @Override
                public void setPinResultCallBack(Context context, PinResultVo pinResultVo) {
                    setPinResultCallBack.setPinResultCallBack(context, pinResultVo);
                }
            });
        } else {
            // In this branch only the hash leaves the method. It is what gets verified and what is
            // placed in setPin.
            String computeHash = MKeyServiceImpl.computeHash(pinFromUser, (Long) null);
            int resultCode = verifyPinHash(computeHash);
            PinResultVo pinResultVo = new PinResultVo();
            pinResultVo.setResultCode(resultCode);
            pinResultVo.setSetPin(computeHash);
            if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
                // Only a successful check sets pinCached; nothing here clears it again.
                pinCached = true;
            }
            setPinResultCallBack.setPinResultCallBack(context, pinResultVo);
        }

    }

    private void saveCertWithPin(final String containerAsyAlgName, final String encCert, final EncKeyInfo encKeyInfo, final String pinFromAppService, final String pinType, final SaveCertCallBack saveCertCallBack) {
        operationCode = OperationConstant.SAVE_CERT;
        // Cleared first so a PIN from an earlier operation is not reused if a check fails.
        pin = "";
        if (containerExists) {
            // With a container present, pinType selects how the PIN is obtained: an async check,
            // interactive entry, or the PIN passed in by the caller.
            if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
                pinService.checkPinAsync(new SetPinResultCallBack() {
                    @Override
                    public void setPinResultCallBack(Context context, PinResultVo pinResultVo) {
                        if (pinResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                            SaveCertInfo saveCertInfo = new SaveCertInfo();
                            saveCertInfo.setResultCode(pinResultVo.getResultCode());
                            saveCertInfo.setResultDesc(pinResultVo.getResultDesc());
                            saveCertCallBack.saveCertCallBack(saveCertInfo);
                        } else {
                            pin = pinResultVo.getSetPin();
                            saveCertificate(containerAsyAlgName, encCert, encKeyInfo, pin, pinType, saveCertCallBack);
                        }
                    }
                });
            } else if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
                pinService.setPin(new SetPinResultCallBack() {
                    @Override
                    public void setPinResultCallBack(Context context, PinResultVo pinResultVo) {
                        if (pinResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                            SaveCertInfo saveCertInfo = new SaveCertInfo();
                            saveCertInfo.setResultCode(pinResultVo.getResultCode());
                            saveCertInfo.setResultDesc(pinResultVo.getResultDesc());
                            saveCertCallBack.saveCertCallBack(saveCertInfo);
                        } else {
                            pin = pinResultVo.getSetPin();
                            saveCertificate(containerAsyAlgName, encCert, encKeyInfo, pin, pinType, saveCertCallBack);
                        }
                    }
                });

            } else {
                Logger2.e("---------------进入输入pin流程-------------->", "进入传pin流程");
                PinResultVo pinResultVo = pinService.getPinStatus(pinFromAppService, 0);
                // The pin field is assigned before the result is checked, so it also holds
                // whatever getPinStatus returned on failure.
                pin = pinResultVo.getSetPin();
                if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                    Logger2.e("3checkWithPin结果描述：", "成功");
                    saveCertificate(containerAsyAlgName, encCert, encKeyInfo, pin, pinType, saveCertCallBack);
                } else {
                    SaveCertInfo saveCertInfo = new SaveCertInfo();
                    saveCertInfo.setResultCode(pinResultVo.getResultCode());
                    saveCertInfo.setResultDesc(pinResultVo.getResultDesc());
                    saveCertCallBack.saveCertCallBack(saveCertInfo);
                }

            }
        } else {
            // Without a container, the certificate is saved with an empty PIN and no check.
            saveCertificate(containerAsyAlgName, encCert, encKeyInfo, "", pinType, saveCertCallBack);
        }
    }

    /**
     * The enterprise callback wins when both are non-null; if both are null, results are dropped.
     * Failures fill the shared applyCertResult field, so it must already be set before this runs.
     */
    private void startCertApply(final String pinType, final String random, final ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, final ApplyUserCertCallBack applyUserCertCallBack) {
        ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
        if (containerInfo == null) {
            final AppInfo appInfo = containerStore.findAppInfo(appName);
            // The soft device is uploaded first only when neither the app nor the device record is
            // marked uploaded (0). If either flag is set, this step is skipped.
            if (appInfo.getAppIsUpload() == 0) {
                if (containerStore.findMKeyInfo().getIsUpload() == 0) {
                    Logger2.e("*************申请门限证书********", "********上传软密码设备******");
                    applyClient.callNetworkAsync2(appId2, appPath, appName,
                            new SecureDeviceOperationsCallBack() {
                                @Override
                                public void secureDeviceOperationsCallBack(int resultCode, String resultDesc, String appName2, String packageName) {
                                    // The network layer signals success with 1, not with SAR_OK.
                                    // Any other code is passed through unchanged to the caller.
                                    if (resultCode == 1) {
                                        applyCertByInfo(appInfo, pinType, random, applyEnterpriseCertCallBack, applyUserCertCallBack);
                                    } else {
                                        UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCode + "", resultDesc);
                                        applyCertResult.setResultCode(resultCode);
                                        applyCertResult.setResultDesc(resultDesc);
                                        if (applyEnterpriseCertCallBack != null) {
                                            applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResult);
                                        } else if (applyUserCertCallBack != null) {
                                            applyUserCertCallBack.applyUserCertCallBack(applyCertResult);
                                        }
                                    }
                                }
                            });
                } else {
                    applyCertByInfo(appInfo, pinType, random, applyEnterpriseCertCallBack, applyUserCertCallBack);
                }
            } else {
                // The argument order of applyCertWithContainer is user callback, then enterprise
                // callback, which is the reverse of this method's parameters.
                applyCertWithContainer(appInfo, false, pinType, random, applyUserCertCallBack, applyEnterpriseCertCallBack);
            }
        } else {
            // A container that already holds a certificate ends the flow with SAR_CERT_EXIST. The
            // caller is notified before the log entry is written.
            if (containerInfo.getIsCertExist() == 1) {
                applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_EXIST.getResultCode());
                applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_EXIST.getResultDesc());
                if (applyEnterpriseCertCallBack != null) {
                    applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResult);
                } else if (applyUserCertCallBack != null) {
                    applyUserCertCallBack.applyUserCertCallBack(applyCertResult);
                }
                int resultCodeTmp = ResultCodeConstant.SAR_CERT_EXIST.getResultCode();
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCodeTmp + "", ResultCodeConstant.SAR_CERT_EXIST.getResultDesc());
            } else {
                applyCertWithContainer(null, true, pinType, random, applyUserCertCallBack, applyEnterpriseCertCallBack);
            }
        }
    }

    private void applyPersonalCert(final String pinType, final String pinFromAppLogic, final ApplyUserCertCallBack applyUserCertCallBack) {
        final ApplyCertResultVo applyPersonalCertResult = new ApplyCertResultVo();
        AppInfo appInfo = containerStore.findAppInfo(appName);
        String applicationNo = appInfo.getApplicationNo();
        Logger2.e("---申请个人证书--->>>", "应用编号" + applicationNo);
        applyClient.callNetworkAsync4(appId2, applicationNo, containerName, new ApplyUserCertWithAppNoCallBack() {
            @Override
            public void applyUserCertWithAppNoCallBack(int resultCode, String resultDesc, String appId, String packageName, String appName2, String applicationNo) {
                if (resultCode == 1) {
                    // On success the flow continues as a normal apply, with pinFromAppLogic passed
                    // in the random slot.
                    startCertApply(pinType, pinFromAppLogic, null, applyUserCertCallBack);
                } else {
                    // The network code is kept for the caller and appended to the text. For
                    // example, "failed" with code 5 becomes "failed(5)". The log entry records
                    // SAR_CERT_APPLY_FAILED instead.
                    resultDesc = resultDesc + "(" + resultCode + ")";
                    int resultCodeTmp = ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode();
                    String operDetail = resultDesc;
                    UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCodeTmp + "", operDetail);
                    applyPersonalCertResult.setResultCode(resultCode);
                    applyPersonalCertResult.setResultDesc(resultDesc);
                    applyUserCertCallBack.applyUserCertCallBack(applyPersonalCertResult);
                }

            }
        });
    }

    private void generateCsr(final String pinType, final String pinFromApp, final GenUserCSRCallBack genUserCSRCallBack, final GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
        Logger2.e("----appName---->", appName + "...0");
        // A container record with an empty name counts as absent, the same as no record.
        if (containerInfo == null || StringUtil.isEmpty(containerInfo.getContainerName())) {
            Logger2.e("----appName---->", appName + "...1");
            final AppInfo appInfo = containerStore.findAppInfo(appName);
            if (appInfo.getAppIsUpload() == 0) {
                if (containerStore.findMKeyInfo().getIsUpload() == 0) {
                    Logger2.e("*************生成CSR********", "********上传软密码设备******");
                    applyClient.callNetworkAsync2(appId2, appPath, appName,
                            new SecureDeviceOperationsCallBack() {
                                @Override
                                public void secureDeviceOperationsCallBack(int resultCode, String resultDesc, String appName2, String packageName) {
                                    if (resultCode == 1) {
                                        genCsrWithAppInfo(appInfo, pinType, pinFromApp, genUserCSRCallBack, genEnterpriseCSRCallBack);
                                    } else {
                                        UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCode + "", resultDesc);
                                        // genCsrResult is a shared field and must be set before
                                        // this flow starts.
                                        genCsrResult.setResultCode(resultCode);
                                        genCsrResult.setResultDesc(resultDesc);
                                        if (genUserCSRCallBack != null) {
                                            genUserCSRCallBack.genUserCSRCallBack(genCsrResult);
                                        } else if (genEnterpriseCSRCallBack != null) {
                                            genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(genCsrResult);
                                        }
                                    }
                                }
                            });
                } else {
                    genCsrWithAppInfo(appInfo, pinType, pinFromApp, genUserCSRCallBack, genEnterpriseCSRCallBack);
                }
            } else {
                genCsrWithContainer(appInfo, false, pinType, pinFromApp, genUserCSRCallBack, genEnterpriseCSRCallBack);
            }
        } else {
            // true marks that the container already exists, so no app info is looked up.
            genCsrWithContainer(null, true, pinType, pinFromApp, genUserCSRCallBack, genEnterpriseCSRCallBack);
        }
    }

    private void updateCert(final String pin, final String yasStatus, final UpdateCertCallBack updateCertCallBack) {
        Logger2.e("---------asyName---1----->", "算法标识" + asyAlgName2);
        Logger2.e("---------containerHandle---2----->", "容器句柄：" + keyHandle);
        // Only a label is logged, never the PIN value.
        Logger2.e("---------pin---3----->", "pin：");
        // 门限算法走单独的更新流程
        if (asyAlgName2.equals("THRESHOLD")) {
            algType = 3;
            final String appName = UUID.randomUUID().toString().replace("-", "");
            applyCertForPin(yasStatus, pin, appName, "", null, null, new UpdateCertCallBack() {
                @Override
                public void updateCertCallBack(Context context, UpdateResultVo updateResultVo) {
                    updateCertCallBack.updateCertCallBack(context, updateResultVo);
                }
            });
        } else {
            // GenKeyTask receives pin before yasStatus, the reverse of the threshold branch, which
            // passes yasStatus first.
            CertOperLogicServiceImpl.GenKeyTask genKeyTask = new CertOperLogicServiceImpl.GenKeyTask("UPDATE_CERT", asyAlgName2, pin, yasStatus, "", "");
            genKeyTask.setUpdateCallBack(updateCertCallBack);
            genKeyTask.execute();
        }
    }

    private void reapplyCert(final String randomFromUser, final String pinFromService2, final Boolean exportRandom, final PinResultVo pinResultVo, final String pinFromAppLogic, final ReApplyUserCertCallBack reApplyUserCertCallBack, final ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        // A failed PIN result ends the reapply with that code. Unlike the apply flows, the user
        // callback wins here when both are set.
        if (pinResultVo.getResultCode() != SecureResultConstant.SAR_OK.getResultCode()) {
            applyCertResult2 = new ApplyCertResultVo();
            applyCertResult2.setResultCode(pinResultVo.getResultCode());
            applyCertResult2.setResultDesc(pinResultVo.getResultDesc());
            if (reApplyUserCertCallBack != null) {
                reApplyUserCertCallBack.reApplyUserCertCallBack(applyCertResult2);
            } else if (reApplyEnterpriseCertCallBack != null) {
                reApplyEnterpriseCertCallBack.reApplyEnterpriseCertCallBack(applyCertResult2);
            }
            int resultCodeTmp = pinResultVo.getResultCode();
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCodeTmp + "", pinResultVo.getResultDesc());
        } else {
            // This is the PIN value that comes back from the PIN step. It is not pinFromService2,
            // which carries the PIN type.
            final String pinFromService = pinResultVo.getSetPin();
            // pinFromService2 is compared with the PIN-type constants. Only those two types show
            // the progress dialog before reapplying.
            if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinFromService2) || ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinFromService2)) {
                showProcessDialog(context);
                if (reApplyUserCertCallBack != null) {
                    reapplyCertBySetPin(randomFromUser, pinFromService2, exportRandom, pinFromService, pinFromAppLogic, new ReApplyUserCertCallBack() {
                        @Override
                        public void reApplyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
                            reApplyUserCertCallBack.reApplyUserCertCallBack(applyCertResultVo);
                        }
                    }, reApplyEnterpriseCertCallBack);
                } else if (reApplyEnterpriseCertCallBack != null) {
                    reapplyCertBySetPin(randomFromUser, pinFromService2, exportRandom, pinFromService, pinFromAppLogic, reApplyUserCertCallBack, new ReApplyEnterpriseCertCallBack() {
                        @Override
                        public void reApplyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
                            reApplyEnterpriseCertCallBack.reApplyEnterpriseCertCallBack(applyCertResultVo);
                        }
                    });
                }
            } else {
                reapplyCertBySetPin(randomFromUser, pinFromService2, exportRandom, pinFromService, pinFromAppLogic, reApplyUserCertCallBack, reApplyEnterpriseCertCallBack);
            }

        }
    }

    private void generateKeyPairForApply(final String signCertNo, final String algorithmIdentification, final String pinFromService, final ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, final ApplyUserCertCallBack applyUserCertCallBack) {
        // 申请证书所用的密钥标识
        Long keyId = 215L;
        // Any non-zero result from the device call aborts the apply.
        int handleResult = certExporter.deviceCall2(appHandle, containerName, keyId);
        if (handleResult != 0) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
            // With no enterprise callback the user callback is used, so at least one must be
            // non-null.
            if (applyEnterpriseCertCallBack == null) {
                applyUserCertCallBack.applyUserCertCallBack(applyCertResult);
            } else {
                applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResult);
            }
            int resultCodeTmp = ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode();
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCodeTmp + "", ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
        } else {
            // The key handle is recorded only after the device call succeeds. Later steps read
            // keyHandle from this field.
            keyHandle = keyId;
            Logger2.e("-------------------------------->", "进入生成密钥对流程");
            // In the apply mode, the third and fourth arguments carry signCertNo and
            // algorithmIdentification, and the PIN goes last.
            CertOperLogicServiceImpl.GenKeyTask genKeyTassk = new CertOperLogicServiceImpl.GenKeyTask("APPLY_CERT", asyAlgName2, signCertNo, algorithmIdentification, "", pinFromService);
            genKeyTassk.setApplyCallBack(applyEnterpriseCertCallBack, applyUserCertCallBack);
            genKeyTassk.execute();
        }
    }

    private void createContainerAndCsr(String containerName2, String cryptPin, String cryptId, GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        // The device call uses the containerName field, not containerName2. containerName2 is only
        // passed on to key generation.
        int resultCode = certExporter.deviceCall(appHandle, containerName, keyHandle);
        if (resultCode == 0) {
            ContainerInfo container = new ContainerInfo();
            container.setAppName(appName);container.setContainerName(containerName);
            // The container record is written with no certificate (isCertExist 0) before the key
            // pair and CSR are generated.
            container.setIsDouble(containerExists ? 1 : 0);
            container.setIsCertExist(0);container.setCertApplyNo(certApplyNo);
            containerStore.insertContainer(container);
            generateKeyPairAndCsr(containerName2, cryptPin, cryptId, genUserCSRCallBack, genEnterpriseCSRCallBack);
        } else {
            genCsrResult.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
            genCsrResult.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
            // With no user callback the enterprise callback is used, so at least one must be
            // non-null. The caller is notified before the log entry is written.
            if (genUserCSRCallBack != null) {
                genUserCSRCallBack.genUserCSRCallBack(genCsrResult);
            } else {
                genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(genCsrResult);
            }
            resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
            String resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCode + "", resultDesc);
        }
    }
}

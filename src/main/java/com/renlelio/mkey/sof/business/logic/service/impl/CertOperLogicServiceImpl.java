package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import com.renlelio.mkey.sof.activity.RoundProcessDialog;
import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.api.PinOperations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.CertLogicService;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.entity.WhiteListInfo;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SaveCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;
import java.util.Map;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.entity.SaveCertInfo;
import com.renlelio.mkey.sof.entity.UpdateResultVo;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertWithAppNoCallBack;
import com.renlelio.mkey.sof.interfaces.SecureDeviceOperationsCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import java.util.UUID;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.interfaces.NetFileReturnCallBack;
import com.renlelio.mkey.sof.interfaces.NetImportCertReturnCallBack;
import com.renlelio.mkey.sof.interfaces.NetPostReturnCallBack;
import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.interfaces.CheckPinCallBack;
import com.renlelio.mkey.sof.interfaces.GenerateKeyPairCallBack;
import com.renlelio.mkey.sof.interfaces.NetApplyCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UploadDeviceCallBack;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import java.util.HashMap;
import com.renlelio.mkey.sof.entity.CertDN;
import com.renlelio.mkey.sof.activity.CheckWhiteListActivity;
import com.renlelio.mkey.sof.business.core.api.NetworkCallBack;
import com.renlelio.mkey.sof.business.core.api.UploadAppCallBack;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertStatusCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.interfaces.OnDelayCertCallBack;
import java.util.Arrays;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.utils.ConfigReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Certificate flows for one app and container: container check, subject building, key pair and CSR
 * requests, apply, update and export. Results go to the given callbacks and to UserLogUtils.
 * Failure paths reuse the genCsrResult and applyCertResult fields, so those must be set before
 * such a path runs.
 *
 * 证书申请、更新、重新申请
 *
 * One instance carries the state of one operation at a time. The flows read and overwrite shared
 * fields such as keyHandle, applyCertResult2, genCsrResult and isPinCalled, and they finish inside
 * network callbacks, so overlapping operations would see each other's values.
 *
 * 证书申请和更新服务类
 *
 * Each call stores its working state in instance fields such as the result objects, operationCode
 * and the handles. Overlapping operations on one instance overwrite each other's state.
 *
 * Each operation overwrites shared fields such as operationCode and applyCertResult, and reports
 * through the static ProcessCode. One instance should therefore run one operation at a time, and
 * ProcessCode holds whatever the last operation stored.
 *
 * Holds the state of one current certificate operation. importCert and bindCert fill the app,
 * container and key fields that the other methods read, and each entry method overwrites
 * operationCode. Async callbacks read these fields when they run, not when the request was sent,
 * so a call started in between changes what they log.
 *
 * Certificate operations that combine the secure device (certExporter), the certificate parser
 * (certParser) and local container records (containerStore). Async operations report through
 * callbacks, and the list/get queries report through the static ProcessCode fields. Every call
 * writes shared instance state (applyCertResult, operationCode, user, enterprise, certNo), so a
 * new call overwrites what the previous one left.
 */
public class CertOperLogicServiceImpl implements CertLogicService {
    /**
     * Set by the constructor and replaced by init. It is used for the network-availability checks,
     * for the progress dialog and as the context handed to PIN callbacks.
     */
    private Context context = null;
    /**
     * Holds the PIN digest that a PIN step stores from PinResultVo.getSetPin. saveCertificate
     * reads it for its device export, and generateKeyPairForApply receives it as signCertNo from
     * createContainerAndApply and handleGenerateKeyPairResultAndApply.
     */
    private String pin;
    /**
     * Written by applyCert from the caller's PIN argument and by the two static setters. The
     * static getPinValue lets other classes read it.
     */
    private String pinValue;
    /**
     * Taken from the provider's getNetLogicService in the constructor and taken again in init.
     * Every PIN check goes through it: checkPin, checkPinAsync, setPin, getPinStatus and
     * savePinResult.
     */
    private PinLogicService pinService=null;
    /**
     * Local records for apps, containers and the device, looked up by the appName and
     * containerName fields. Flows read the row flags here (isCertExist, certChangeFlag,
     * appIsUpload) to choose their next step.
     */
    private LocalStorage containerStore=null;
   /**
    * importCert sets this to 2 when containerExists is true and to 1 otherwise.
    * applyCertWithEncKey imports a sign and encryption pair only when it is 2, and isDoubleCert
    * tests the same value.
    */
   private int isDouble;
    /**
     * Algorithm code sent in network requests: 1 for RSA, 2 for SM2, 3 for THRESHOLD. Each flow
     * sets it from asyName just before the request, and a name outside those three leaves the
     * previous value in place.
     */
    private int algType;
    private int algKeyLength;
    private String asyAlgName ;  //算法名称
    /**
     * Holds the algorithm name (RSA, SM2, THRESHOLD) when checkContainerExist, applyCert,
     * performUpdateCert or delayCert last wrote it, and the numeric id as text after reissueCert
     * or saveCertificate. Every comparison against "THRESHOLD" or "RSA" depends on which of these
     * ran last.
     */
    private String asyName ;
    private User user;
    /**
     * Field-by-field copy of the caller's User, made in generateUserCsr after the parameters pass
     * validation.
     */
    private User copiedUser;
    private int certDays;
    private Enterprise enterprise;

    private String appPath;
    private String appName;
    private String appId;
    private String appId2;
    /**
     * -1 means no certificate number is known yet. performUpdateCert and delayCert3 load it from
     * the container row; handleNetResult and updateCertBySignData take it from a server answer.
     */
    private long certNo = -1L;
    /**
     * Comes from importCert. It is sent with most network requests and stored on every container
     * row this class inserts.
     */
    private String certApplyNo ;
    /**
     * Created fresh by generateUserCsr and startGenEnterpriseCsr. Later CSR steps
     * (generateKeyPair, createContainerAndCsr, generateKeyPairAndCsr, genCsrForCert) write their
     * outcome into it rather than making their own, so one of those entries must run first.
     */
    private GenCSRResultVo genCsrResult;
    /**
     * Result object shared by the apply, update, extension and info-change flows. Entry methods
     * create it, and nested failure paths only set its code and description before handing it on.
     */
    private ApplyCertResultVo applyCertResult;
    /**
     * Result object of the re-issue flow. reApplyCertFlow recreates it, and reApplyCertBySerial
     * writes its failures into it. getApplyCertResult returns this field, not applyCertResult.
     */
    private ApplyCertResultVo applyCertResult2;

    private PinOperations csrService=null;
    private NetworkOperations applyClient=null;

    private String pinText="";
    private CertOperations certParser =null;
    /**
     * Public key blob, reached only through setPublicKeyBlob and getPublicKeyBlob.
     */
    private byte[] cachedBytes=null;
    /**
     * Certificate bytes reached through getSignedCert, getSignCertBytes and setSignCertBytes.
     */
    private byte[] cachedBytes2=null;
    /**
     * Set true by verifyPin(String, SetPinResultCallBack) when the device accepts the new PIN;
     * setPinCached can also write it.
     */
    private boolean pinCached =false;
    private String deviceId;
    /**
     * Static, so every instance shows and dismisses the same dialog. Both showProcessDialog and
     * the static dismissProcessDialog go through it.
     */
    private static RoundProcessDialog processDialog=new RoundProcessDialog();
    /**
     * Replaced with a fresh object each time checkWhiteList runs.
     */
    private WhiteListInfo whiteListInfo;
    private String subjectDn;
    private String resultCodeStr;
    private String resultDescStr;
    private int applyType;
    private String userId;
    /**
     * Copied from importCert. saveCertificate takes its double-certificate branch, which needs
     * EncKeyInfo and an encrypted key export, only when this is true. createContainerAndCsr stores
     * it on the new row as isDouble 1 or 0.
     */
    private boolean containerExists;
    /**
     * Device application handle from importCert, bindCert or release. Container creation,
     * container opening, PIN setting and container enumeration all use it.
     */
    private Long appHandle;
    /**
     * Handle of the open container. openContainer, a key-pair step or importCert replaces it;
     * cleanUp closes it and sets it to null. Every import, export and signing call on the device
     * uses it.
     */
    private Long keyHandle;
    private String containerName;
    /**
     * Seed that reApplyCertFlow passes to MKeyServiceImpl.computeHash when it names a new
     * container.
     */
    private Long containerSeed;
    /**
     * Operation id written by each entry method and passed to every UserLogUtils entry, including
     * entries written later in callbacks, which read the value current at that time.
     */
    private int operationCode;
    /**
     * Filled by decryptPrivateKey with the decoded encrypted key; its worker thread reads it from
     * there. getEncCertBytes and setEncCertBytes also reach it.
     */
    public byte[] certBytes;
    /**
     * Device interface used for container creation and opening, key generation, PIN setting,
     * certificate import and export, and handle closing.
     */
    private SecureDeviceOperations certExporter=null;

    /**
     * Takes each collaborator from the ServiceProviderImpl singleton. The getPkcs7Operations
     * result and the second getPinOperations result are not stored, so only the assigned fields
     * carry state.
     */
    public CertOperLogicServiceImpl(Context context) {
        this.context = context;
        ServiceProvider provider = ServiceProviderImpl.getInstance();

        provider.getPkcs7Operations();
        this.certExporter = provider.getSecureDeviceOperations();
        this.pinService = provider.getNetLogicService();
        this.containerStore = provider.getLocalStorage();
        this.certParser = provider.getCertOperations();
        this.csrService = provider.getPinOperations();
        this.applyClient = provider.getNetworkOperations();
        provider.getPinOperations();
    }
    /**
     * The static accessors in this class take the instance as their first argument. The callback
     * classes built with this use them to read and write private state, so renaming a field means
     * updating the matching accessor.
     */
    public static boolean isKeyGenerated(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.containerExists;

    }
    /**
     * Returns certNo, which is -1 until a container row or a server answer sets it.
     */
    public static long getStartTime(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.certNo;
    }

    public static byte[] getPublicKeyBlob(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.cachedBytes;
    }
    public static GenCSRResultVo getGenCsrResult(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.genCsrResult;
    }

    public static byte[] getSignedCert(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.cachedBytes2;
    }
    /**
     * Returns the derived asyName, not the raw asyAlgName.
     */
    public static String getAlgorithmName(CertOperLogicServiceImpl certOperLogicServiceImpl) {
        return certOperLogicServiceImpl.asyName;
    }
    /**
     * Returns applyCertResult2, the re-issue result; getApplyCertResult2 and getApplyCertResultVo
     * return applyCertResult instead.
     */
    public static ApplyCertResultVo getApplyCertResult(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.applyCertResult2;
    }
    public static String getPinText(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.pinText;
    }

    public static PinOperations getCsrService(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.csrService;
    }
    public static int setCertDays(CertOperLogicServiceImpl certOperLogicServiceImpl, int certDays){
        return certOperLogicServiceImpl.certDays = certDays;
    }

    /**
     * 按算法类型调用设备接口：RSA 与 SM2/THRESHOLD 走不同接口，其它算法返回 1
     */
    private int invokeDeviceByAlg(Long handle, String container, byte[] eccBlob, int eccBlobLen, int rsaBits, byte[] rsaBlob, int rsaBlobLen, byte[] rsaOut, int rsaOutLen) {
        // Dispatches on asyName, which is derived in checkContainerExist. Before that it is
        // null, and like any name other than RSA, SM2 or THRESHOLD it yields 1 without touching
        // the device. RSA uses the bit length and the rsa buffers. SM2 and THRESHOLD use only the
        // ECC blob.
        return "RSA".equals(this.asyName) ? certExporter.deviceCall(handle, container, rsaBits, rsaBlob, rsaBlobLen, rsaOut, rsaOutLen)
                : "SM2".equals(this.asyName) || "THRESHOLD".equals(this.asyName) ? certExporter.deviceCall(handle, container, eccBlob, eccBlobLen) : 1;
    }

    /**
     * Writes certNo, the same field getStartTime, getCertNo and setCertNo reach.
     */
    public static long setStartTime(CertOperLogicServiceImpl certOperLogicServiceImpl, long startTime){
        return certOperLogicServiceImpl.certNo = startTime;
    }

    /**
     * Returns the validation ResultVo when the parameters fail, and null when no row exists for
     * appName and containerName. Otherwise it returns that same ResultVo recoded as SAR_CERT_EXIST
     * or SAR_CERT_NOT_EXIST according to the row's isCertExist flag. reissueCert reads null as "no
     * container yet" and goes on to upload the app.
     */
    private ResultVo checkContainerExist(Map<String, Object> params) {
        // asyName is refreshed before the parameter check, so it follows asyAlgName even when
        // the check fails and the method returns early.
        asyName = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        ResultVo resultVo = StringUtil.checkParams(params);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            return resultVo;
        }
        // The lookup uses the appName and containerName fields, not anything from params, so
        // importCert must have set them.
        ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
        Logger.error("----------containerInfo---------->", "判断容器是否存在" + containerInfo);
        if (null != containerInfo) {
            ResultCodeConstant resultCodeConstant;
            if (containerInfo.getIsCertExist() == 1) {
                resultCodeConstant = ResultCodeConstant.SAR_CERT_EXIST;
            } else {
                resultCodeConstant = ResultCodeConstant.SAR_CERT_NOT_EXIST;
            }
            resultVo.setResultCode(resultCodeConstant.getResultCode());
            resultVo.setResultDesc(resultCodeConstant.getResultDesc());
        } else {
            // Null here is the only way the caller learns that no row exists.
            resultVo = null;
        }
        return resultVo;
    }
    public static Long setCertHandle(CertOperLogicServiceImpl certOperLogicServiceImpl,Long keyHandle){
        return   certOperLogicServiceImpl.keyHandle=keyHandle;
    }
    public static String getAppPath(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return  certOperLogicServiceImpl.appPath;
    }
    public static String buildSubjectDnFor(CertOperLogicServiceImpl certOperLogicServiceImpl, User user, Enterprise enterprise){
        return certOperLogicServiceImpl.buildSubjectDn(user, enterprise);
    }
    public static String setPinText(CertOperLogicServiceImpl certOperLogicServiceImpl,String pinText){
        return certOperLogicServiceImpl.pinText=pinText;
    }
    /**
     * Builds the subject as "attribute,value;" pairs in a fixed order; a non-null user wins over
     * the enterprise and both null gives "". Optional attributes are skipped when empty, and
     * countryName falls back to CN. Example: a user named X with org Y and nothing else set gives
     * "commonName,X;organizationName,Y;countryName,CN;". The enterprise form never carries unit or
     * organization.
     */
    private String buildSubjectDn(User user, Enterprise enterprise) {
        String subjectDn = "";
        if (null != user) {
            subjectDn = "commonName," + user.getUserName() + ";";
            if (!StringUtil.isEmpty(user.getUnit())) {
                subjectDn += "organizationalUnitName," + user.getUnit() + ";";
            }
            if (!StringUtil.isEmpty(user.getOrg())) {
                subjectDn += "organizationName," + user.getOrg() + ";";
            }
            if (!StringUtil.isEmpty(user.getCity())) {
                subjectDn += "localityName," + user.getCity() + ";";
            }
            if (!StringUtil.isEmpty(user.getProvince())) {
                subjectDn += "stateOrProvinceName," + user.getProvince() + ";";
            }
            if (!StringUtil.isEmpty(user.getCountry())) {
                subjectDn += "countryName," + user.getCountry() + ";";
            } else {
                subjectDn += "countryName,CN;";
            }

            Logger.error("-------个人主题项-------->", subjectDn);


        } else if (null != enterprise) {
            subjectDn = "commonName," + enterprise.getEntName() + ";";
            if (!StringUtil.isEmpty(enterprise.getCity())) {
                subjectDn += "localityName," + enterprise.getCity() + ";";
            }
            if (!StringUtil.isEmpty(enterprise.getProvince())) {
                subjectDn += "stateOrProvinceName," + enterprise.getProvince() + ";";
            }
            if (!StringUtil.isEmpty(enterprise.getCountry())) {
                subjectDn += "countryName," + enterprise.getCountry() + ";";
            } else {
                subjectDn += "countryName,CN;";
            }
            Logger.error("-------企业主题项-------->", subjectDn);

        }
        return subjectDn;
    }
    /**
     * Exports the container's certificate as Base64 and reports the outcome through ProcessCode
     * and the user log. It returns null when the container row is missing, when the device call
     * fails and when encoding yields null; callers tell these cases apart only through
     * ProcessCode.resultCode.
     */
    private String exportCertificate(boolean isSymCert) {
        byte[] certData = new byte[2048];
        Integer certLen   =new Integer(351);
        ResultCodeConstant resultCodeConstant = null;
        Logger.error("---------加密证书流程----------->","进入加密证书流程");

        // The local record is checked before touching the device, so a missing record never
        // reaches deviceCall.
        boolean isContainerExist = containerStore.hasEntry(appName, this.containerName );
               String encrytedCert = null;
        Logger.error("---------加密证书流程----------->", "加密证书流程" + isContainerExist);
        if (!isContainerExist) {
            //容器不存在
            ResultCodeConstant resultCodeConstant2 = ResultCodeConstant.SAR_CERT_NOT_EXIST;
            ProcessCode.resultCode = resultCodeConstant2.getResultCode();
            ProcessCode.resultDesc = resultCodeConstant2.getResultDesc();
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultCodeConstant2.getResultCode(), resultCodeConstant2.getResultDesc());
        } else {
                //获取证书
                int  retc= certExporter.deviceCall(keyHandle, isSymCert, certData, certLen);
                Logger.error("---------加密证书流程----------->","导出证书结果码--- >>" + String.valueOf( retc));

                if (retc == SecureResultConstant.SAR_OK.getResultCode()) {
                    encrytedCert = Base64Utils.encode(certData, certLen.intValue());
                Logger.error("---------加密证书流程----------->","导出证书--- >>" + encrytedCert);

                // Base64Utils.encode returning null is reported as SAR_UNKNOWN_ERR rather than as
                // a not-found certificate.
                if (null == encrytedCert) {
                    resultCodeConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
                    ProcessCode.resultCode = resultCodeConstant.getResultCode();
                    ProcessCode.resultDesc = resultCodeConstant.getResultDesc();
                    UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultCodeConstant.getResultCode(), resultCodeConstant.getResultDesc());
                    return null;
                }
                resultCodeConstant = ResultCodeConstant.SAR_OK;
                ProcessCode.resultCode = resultCodeConstant.getResultCode();
                ProcessCode.resultDesc = resultCodeConstant.getResultDesc();
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 1, "" + resultCodeConstant.getResultCode(), resultCodeConstant.getResultDesc());
                return encrytedCert;
            } else {
                // Any non-zero device result, not only a missing certificate, maps to
                // SAR_CERT_NOT_FOUNT here.
                resultCodeConstant = ResultCodeConstant.SAR_CERT_NOT_FOUNT;
                ProcessCode.resultCode = resultCodeConstant.getResultCode();
                ProcessCode.resultDesc = resultCodeConstant.getResultDesc();
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultCodeConstant.getResultCode(), resultCodeConstant.getResultDesc());
            }
        }
        return null;
    }
    /**
     * With resultCode 0 it sends the key-pair request for the stored user or enterprise, and
     * GenerateKeyPairNetResultCallBack carries the CSR work on. The user callback is checked
     * first, so only one request goes out, and with both callbacks null nothing happens. Any other
     * resultCode is reported as SAR_UNKNOWN_ERR through genCsrResult to every non-null callback,
     * so genCsrResult must already exist.
     */
    private void generateKeyPair(int resultCode, String subjectDn, String pin, String businessNo, String certType, byte[] publicKeyBlob, Integer publicKeyBlobLen, GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        ResultCodeConstant resultCodeConstant;
        if(resultCode== 0){
            if(null!=genUserCSRCallBack) {
                // user.toString() in the log needs the user field set, which generateUserCsr does
                // before this path.
                Logger.error("---genKeyPair--->>", "user:" + user.toString());
                applyClient.callNetworkAsync(user, containerName, algType,appPath,appName,appId2,""+certApplyNo,isDouble,
                        new GenerateKeyPairNetResultCallBack(this, subjectDn, pin, businessNo, certType, publicKeyBlob, publicKeyBlobLen, genUserCSRCallBack, genEnterpriseCSRCallBack));
                return;
            }
            if(null!=genEnterpriseCSRCallBack) {
                applyClient.callNetworkAsync(enterprise, containerName, algType,appPath,appName,appId2,""+certApplyNo,isDouble,
                        new GenerateKeyPairNetResultCallBack(this, subjectDn, pin, businessNo, certType, publicKeyBlob, publicKeyBlobLen, genUserCSRCallBack, genEnterpriseCSRCallBack));
                return;
            }

        } else {
            ResultVo resultVo = genCsrResult;
            resultCodeConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
            resultVo.setResultCode(resultCodeConstant.getResultCode());
            genCsrResult.setResultDesc(resultCodeConstant.getResultDesc());
            if (null != genUserCSRCallBack) {
                genUserCSRCallBack.genUserCSRCallBack(genCsrResult);
            }
            if (null != genEnterpriseCSRCallBack) {
                genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(genCsrResult);
            }
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultCodeConstant.getResultCode(), resultCodeConstant.getResultDesc());
        }
    }
    /**
     * A non-SAR_OK resultCode is reported at once through applyCertResult. Otherwise the renewal
     * request goes out with the certApplyNo, appId2, algType and algKeyLength fields, and
     * UpdateCertificateNetResultCallBack finishes the update with the key blob and callback it
     * keeps.
     */
    private void updateCertificate(int resultCode, String certType, String businessNo, byte[] rsaPublicKeyBlob, int rsaPublicKeyBlobLen, UpdateCertCallBack updateCertCallBack) {
        Logger.error("---------resultCode---4----->", "resultCode：" + String.valueOf(resultCode));
        // new String(rsaPublicKeyBlob) runs before the result check, so the blob must be non-null
        // even on the failure path.
        Logger.error("---------resultCode---5----->","rsaPublicKeyBlob：" +new String(rsaPublicKeyBlob));
        Logger.error("---------resultCode---6----->","rsaPublicKeyBlobLen：" + String.valueOf(rsaPublicKeyBlobLen));

        if (resultCode != SecureResultConstant.SAR_OK.getResultCode()) {
            //更新失败：返回
            ResultVo resultVo = applyCertResult;
            ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
            resultVo.setResultCode(resultCodeConstant.getResultCode());
            applyCertResult.setResultDesc(resultCodeConstant.getResultDesc());
            updateCertCallBack.updateCertCallBack(applyCertResult);
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultCodeConstant.getResultCode(), resultCodeConstant.getResultDesc());
            return;
        }
        Logger.error("-----businessNo---->>", "businessNo:" + appId2);
        //向服务端申请证书并更新本地证书
        applyClient.callNetworkAsync(certApplyNo,appId2,algType,algKeyLength,
                new UpdateCertificateNetResultCallBack(this, certType, rsaPublicKeyBlob, rsaPublicKeyBlobLen, businessNo, updateCertCallBack));
    }
    /**
     * A failure gets a new ApplyCertResultVo, not the shared field. The user callback is preferred
     * and the enterprise one is used only when it is null, so at least one must be non-null. On
     * success ApplyCertificateNetResultCallBack receives the container name, key blob, businessNo
     * and certType for the steps that follow.
     */
    private void applyCertificate(int resultCode, String certType, String businessNo, byte[] publicKeyBlob, Integer publicKeyBlobLen, String subjectDn, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack) {
        if (resultCode != SecureResultConstant.SAR_OK.getResultCode()) {
            //申请失败：返回
            ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
            ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_CERT_APPLY_FAILED;
            applyCertResultVo.setResultCode(resultCodeConstant.getResultCode());
            applyCertResultVo.setResultDesc(resultCodeConstant.getResultDesc());
            if (null == applyUserCertCallBack) {
                applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResultVo);
            } else {
                applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);
            }

            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultCodeConstant.getResultCode(), resultCodeConstant.getResultDesc());
            return;
        }
        //向服务端申请证书: the key blob type comes first, then the P10 is sent with the apply
        applyClient.callNetworkAsync(certApplyNo,appId2,algType,algKeyLength,
                new ApplyCertificateNetResultCallBack(this, applyUserCertCallBack, applyEnterpriseCertCallBack, containerName, publicKeyBlob, publicKeyBlobLen, businessNo, certType));

    }
    /**
     * Called from performUpdateCert with the caller's PIN or PIN mode in pinType and the
     * container's change flag in updateStatus. PIN_TYPE_WITHOUT_CACHE goes through checkPin and
     * PIN_TYPE_WITHOUT_NO_CACHE through checkPinAsync, each with a callback that resumes the
     * update. Any other text is taken as the PIN itself and checked synchronously with
     * getPinStatus.
     */
    private void handlePin(int resultCode, byte[] publicKeyBlob, byte[] certData, long startTime, String pinType, int updateStatus, final UpdateCertCallBack updateCertCallBack) {
        Logger.error("------pin------>", "判断模式" + String.valueOf(pinType));
        if (pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)) {
            Logger.error("------pin------>", "进入缓存pin模式");
            pinService.checkPin(new UpdateCertPinCallBack(this, updateCertCallBack, resultCode, publicKeyBlob, certData, startTime, updateStatus));
            return;
        }
        if (pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE)) {
            pinService.checkPinAsync(new UpdateCertAsyncPinCallBack(this, updateCertCallBack, resultCode, publicKeyBlob, certData, startTime, updateStatus));
            return;
        }
        // A failed PIN check is written into applyCertResult, which performUpdateCert created at
        // its start.
        PinResultVo pinResultVo = pinService.getPinStatus(pinType, 0);
        int pinResultCode = pinResultVo.getResultCode();
        String setPin = pinResultVo.getSetPin();
        if (pinResultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            applyCertResult.setResultCode(pinResultCode);
            applyCertResult.setResultDesc(pinResultVo.getResultDesc());
            updateCertCallBack.updateCertCallBack(applyCertResult);
            //更新失败记录log
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + pinResultCode, pinResultVo.getResultDesc());
            return;
        }
        // businessNo is null on this synchronous path; the PIN digest from the check becomes the
        // pin passed on.
        handlePinAndUpdate(resultCode, publicKeyBlob, certData, startTime, setPin, null, updateStatus, updateCertCallBack);

    }
    /**
     * Only pin, businessNo, updateStatus and the callback decide this step. A change flag of
     * SUCESS renews directly. Any other flag, which performUpdateCert limits to UPDATE_CERT, wraps
     * the callback in RetryBySignDataUpdateCertCallBack so its result can lead to a further step.
     */
    private void handlePinAndUpdate(int resultCode, byte[] publicKeyBlob, byte[] certData, long startTime, String pin, String businessNo, int updateStatus, final UpdateCertCallBack updateCertCallBack) {
        if (updateStatus == ParamConstant.SUCESS) {
            updateCert(pin, businessNo, updateCertCallBack);
            return;
        }
        updateCert(pin, businessNo, new RetryBySignDataUpdateCertCallBack(this, updateCertCallBack, pin, businessNo));
    }

    public static void delayCert(CertOperLogicServiceImpl certOperLogicServiceImpl,int operationCode, final String containerName, final DelayCertCallBack delayCertCallBack){
        certOperLogicServiceImpl.performDelayCert(operationCode, containerName, delayCertCallBack);

    }
    public static void generateKeyPair(CertOperLogicServiceImpl certOperLogicServiceImpl,int resultCode,String subjectDn,String pin,String businessNo,String certType,byte[] publicKeyBlob,Integer publicKeyBlobLen,GenUserCSRCallBack genUserCSRCallBack,GenEnterpriseCSRCallBack genEnterpriseCSRCallBack){
        certOperLogicServiceImpl.generateKeyPair(resultCode, subjectDn, pin, businessNo, certType, publicKeyBlob, publicKeyBlobLen, genUserCSRCallBack, genEnterpriseCSRCallBack);
    }
    public static void updateCertificate(CertOperLogicServiceImpl certOperLogicServiceImpl,int resultCode, String certType, String businessNo, byte[] rsaPublicKeyBlob, int rsaPublicKeyBlobLen,UpdateCertCallBack updateCertCallBack){
        certOperLogicServiceImpl.updateCertificate(resultCode, certType, businessNo, rsaPublicKeyBlob, rsaPublicKeyBlobLen, updateCertCallBack);
    }
    public static void applyCertificate(CertOperLogicServiceImpl certOperLogicServiceImpl,int resultCode,String certType,String businessNo,byte[] publicKeyBlob,Integer publicKeyBlobLen,String subjectDn,ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack,ApplyUserCertCallBack applyUserCertCallBack){
        certOperLogicServiceImpl.applyCertificate(resultCode, certType, businessNo, publicKeyBlob, publicKeyBlobLen, subjectDn, applyEnterpriseCertCallBack, applyUserCertCallBack);
    }

    public static void handlePinAndUpdate(CertOperLogicServiceImpl certOperLogicServiceImpl,int resultCode, byte[] publicKeyBlob, byte[] certData, long startTime, String pin, String businessNo, int updateStatus, final UpdateCertCallBack updateCertCallBack){
        certOperLogicServiceImpl.handlePinAndUpdate(resultCode, publicKeyBlob, certData, startTime, pin, businessNo, updateStatus, updateCertCallBack);


    }
    public static void applyCertForEntAndUser(CertOperLogicServiceImpl certOperLogicServiceImpl,AppInfo appInfo,Enterprise enterprise,User user,String containerName,String pin,ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack,ApplyUserCertCallBack applyUserCertCallBack){
        certOperLogicServiceImpl.uploadAppAndApply(appInfo,enterprise,user,containerName,pin,applyEnterpriseCertCallBack,applyUserCertCallBack);
    }
    public static void applyCertByInfo(CertOperLogicServiceImpl certOperLogicServiceImpl,AppInfo appInfo,String containerName,String pin,ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack,ApplyUserCertCallBack applyUserCertCallBack){
        certOperLogicServiceImpl.applyCertByInfo(  appInfo,  containerName,  pin,  applyEnterpriseCertCallBack,  applyUserCertCallBack);
    }
    public static void genCsrWithAppInfo(CertOperLogicServiceImpl certOperLogicServiceImpl,AppInfo appInfo,String containerName,String pin,GenUserCSRCallBack genUserCSRCallBack,GenEnterpriseCSRCallBack genEnterpriseCSRCallBack){
        certOperLogicServiceImpl.genCsrWithAppInfo(  appInfo,  containerName, pin,  genUserCSRCallBack,  genEnterpriseCSRCallBack);
    }
    public static void reApplyCertFlow(CertOperLogicServiceImpl certOperLogicServiceImpl,AppInfo appInfo,String containerName,String appId,boolean isActiveCert,String pin,ReApplyUserCertCallBack reApplyUserCertCallBack,ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack){
        certOperLogicServiceImpl.reApplyCertFlow(appInfo,containerName,appId,  isActiveCert,pin,reApplyUserCertCallBack,reApplyEnterpriseCertCallBack);
    }
    public static void reApplyCertWithUser(CertOperLogicServiceImpl certOperLogicServiceImpl,AppInfo appInfo,String containerName,boolean isCertExist,User user,Enterprise enterprise,String appId,String pin,ReApplyUserCertCallBack reApplyUserCertCallBack,ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack){
         certOperLogicServiceImpl.reApplyCertWithUser(appInfo,containerName,isCertExist,
                 user, enterprise,appId,pin,reApplyUserCertCallBack,reApplyEnterpriseCertCallBack);
    }
    public static void inputPinCertFlow(CertOperLogicServiceImpl certOperLogicServiceImpl,AppInfo appInfo,boolean isEncSignCertExist,String pin,String containerName,ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack,ApplyUserCertCallBack applyUserCertCallBack){
        certOperLogicServiceImpl.applyCertInContainer(appInfo,isEncSignCertExist,pin,containerName,applyEnterpriseCertCallBack,applyUserCertCallBack);
    }
    public static void applyCertWithContainer(CertOperLogicServiceImpl certOperLogicServiceImpl,AppInfo appInfo,boolean isEncSignCertExist,String pin,String containerName,ApplyUserCertCallBack applyUserCertCallBack,ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack) {
        certOperLogicServiceImpl.applyCertWithContainer(appInfo, isEncSignCertExist, pin, containerName, applyUserCertCallBack, applyEnterpriseCertCallBack);
    }
    public static void genCsrWithContainer(CertOperLogicServiceImpl certOperLogicServiceImpl,AppInfo appInfo,boolean isSignCertExist,String pin,String containerName, GenUserCSRCallBack genUserCSRCallBack,  GenEnterpriseCSRCallBack genEnterpriseCSRCallBack){
        certOperLogicServiceImpl.genCsrWithContainer(appInfo, isSignCertExist, pin, containerName, genUserCSRCallBack,genEnterpriseCSRCallBack);
    }
    public static void applyCertOnServer(CertOperLogicServiceImpl certOperLogicServiceImpl,Enterprise enterprise, User user, String containerName, String pin, String appId, String theBusinessNo, int resultCode, int resultlen, String subjectDn, String rsaPublicKeyBlob, String containerCipherName, String rsaPublicKeyBlobLen, int pinValue, String pinValueLen, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack) {
        // Adapts a string-based call: the key blob text becomes bytes with the platform default
        // charset, resultlen becomes the blob length and containerCipherName becomes certType. The
        // other string arguments are not passed on.
        certOperLogicServiceImpl.applyCertificate(resultCode, containerCipherName, theBusinessNo, rsaPublicKeyBlob.getBytes(), resultlen, subjectDn, applyEnterpriseCertCallBack, applyUserCertCallBack);
    }
    public static void handleNetResult(CertOperLogicServiceImpl certOperLogicServiceImpl,NetResultVo netResultVo, String encKeyInfo, String asyncInitContainerCipher, String id, ApplyUserCertCallBack applyUserCertCallBack) {
        certOperLogicServiceImpl.handleNetResult(  netResultVo,  encKeyInfo,  asyncInitContainerCipher,  id,  applyUserCertCallBack);
    }
    public static void handlePinResult(CertOperLogicServiceImpl certOperLogicServiceImpl, String containerName, PinResultVo pinStatus, String pin, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack){
        // Treats the call as personal exactly when the user callback is non-null. The container
        // name argument fills handleApplyPinResult's reUserId slot.
        certOperLogicServiceImpl.handleApplyPinResult(applyUserCertCallBack != null, pin, pinStatus, containerName, applyEnterpriseCertCallBack, applyUserCertCallBack);
    }

    public static void saveCert(CertOperLogicServiceImpl certOperLogicServiceImpl, String rootKeyCert, String id, EncKeyInfo certInfoForDevice, String containerName, String pin, SaveCertCallBack saveCertCallBack){
        certOperLogicServiceImpl.saveCertificate(rootKeyCert,  id,certInfoForDevice, containerName,pin, saveCertCallBack);
    }
    public static void applyPersonalCert(CertOperLogicServiceImpl certOperLogicServiceImpl,String id,String rsaPublicKeyBlob,ApplyUserCertCallBack applyUserCertCallBack){
        certOperLogicServiceImpl.applyPersonalCert( id, rsaPublicKeyBlob,applyUserCertCallBack);
    }
    public static void updateCert(CertOperLogicServiceImpl certOperLogicServiceImpl,String rootKeyCert,String id,UpdateCertCallBack updateCertCallBack){
        certOperLogicServiceImpl.updateCert( rootKeyCert,  id, updateCertCallBack);
    }

    /**
     * ProcessCode is set first because saveCertInfo and the log both copy their code and text from
     * it.
     */
    private void returnCertNotFound(SaveCertInfo saveCertInfo, SaveCertCallBack saveCertCallBack) {
        ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
        ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
        int resultCodeTmp = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
        UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCodeTmp + "", ProcessCode.resultDesc);
        saveCertInfo.setResultCode(ProcessCode.resultCode);
        saveCertInfo.setResultDesc(ProcessCode.resultDesc);
        saveCertCallBack.saveCertCallBack(saveCertInfo);
    }

    /**
     * Forces algType to 3. Any non-empty pinType, the two modes included, reaches startCertApply
     * with appId2 in the random slot, and an empty or null pinType returns without calling back.
     */
    private void applyUserCertByPinType(User user, String pinType, String appId2, ApplyUserCertCallBack applyUserCertCallBack) {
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

    /**
     * Asks the server for an SMS verification code using the application number stored on the app
     * row, so findAppInfo(appName) must return a row. A result of 1 fills the app identity into a
     * fresh result; any other code becomes SAR_CERT_APPLY_FAILED, is logged and is passed to the
     * callback.
     */
    private void applyUserCert(final ApplyUserCertCallBack applyUserCertCallBack) {
        final ApplyCertResultVo applyCertResult = new ApplyCertResultVo();
        AppInfo appInfo = containerStore.findAppInfo(appName);
        String applicationNo = appInfo.getApplicationNo();
        Logger.e("---申请个人证书--->>>", "应用编号" + applicationNo);
        applyClient.requestSmsVerificationCode(appId2, applicationNo, containerName, new ApplyUserCertWithAppNoCallBack() {
            @Override
            public void applyUserCertWithAppNoCallBack(int resultCode, String resultDesc, String appId, String packageName, String appName2, String applicationNo) {
                if (resultCode == 1) {
                    applyCertResult.setAppId(appId);
                    applyCertResult.setAppName(appName2);
                    applyCertResult.setPackageName(packageName);
                    applyCertResult.setApplicationNo(applicationNo);
                    applyUserCertCallBack.applyUserCertCallBack(applyCertResult);
                } else {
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

    /**
     * Builds a 32-character id by removing the dashes from a random UUID, for example
     * 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000. It sends that
     * id as thresholdCryptoNo and the PIN digest as thresholdSchemeNo. The wrapped callback stamps
     * random as the session key before handing the result on, and the enterprise callback takes
     * precedence.
     */
    private void applyCertWithPin(final String random, PinResultVo pinResultVo, final String appId2, final ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, final ApplyUserCertCallBack applyUserCertCallBack) {
        final String appName = UUID.randomUUID().toString().replace("-", "");
        String setPin = pinResultVo.getSetPin();
        Logger.e("---申请证书--->>>", "---SM2门限--获取PIN-->>");
        Logger.e("---申请证书===========>>>", "组织申请部分公钥请求");
        if (applyEnterpriseCertCallBack != null) {
            applyCertWithUpdate(random, setPin, appName, appId2, new ApplyEnterpriseCertCallBack() {
                @Override
                public void applyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
                    applyCertResultVo.setSessionKey(random);
                    applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResultVo);
                }
            }, applyUserCertCallBack, null);
        } else if (applyUserCertCallBack != null) {
            applyCertWithUpdate(random, setPin, appName, appId2, applyEnterpriseCertCallBack, new ApplyUserCertCallBack() {
                @Override
                public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
                    applyCertResultVo.setSessionKey(random);
                    applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);
                }
            }, null);
        }
    }

    /**
     * An empty PIN is delegated to pinService.setPin, and its result is forwarded unchanged.
     * Otherwise the PIN is hashed with a null seed and set on the device in place of the default
     * PIN. The result carries that hash as setPin, and a success also sets pinCached. Both
     * branches call the callback exactly once.
     */
    private void verifyPin(String pinFromUser, final SetPinResultCallBack setPinResultCallBack) {
        if (StringUtil.isEmpty(pinFromUser)) {
            pinService.setPin(new SetPinResultCallBack() {
                @Override
                public void setPinResultCallBack(Context context, PinResultVo pinResultVo) {
                    setPinResultCallBack.setPinResultCallBack(context, pinResultVo);
                }
            });
        } else {
            String computeHash = MKeyServiceImpl.computeHash(pinFromUser, (Long) null);
            int resultCode = verifyPin(computeHash);
            PinResultVo pinResultVo = new PinResultVo();
            pinResultVo.setResultCode(resultCode);
            pinResultVo.setSetPin(computeHash);
            if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
                pinCached = true;
            }
            setPinResultCallBack.setPinResultCallBack(context, pinResultVo);
        }

    }

    /**
     * The first two arguments travel on to saveCertificate as signCert and signCertName, the
     * fourth is read only in the caller-PIN branch, and pinType picks the branch and travels on
     * too. saveCertificate reads the PIN for its export from the pin field, which is why each
     * double-certificate branch stores the digest there before saving.
     */
    private void saveCertWithPin(final String containerAsyAlgName, final String encCert, final EncKeyInfo encKeyInfo, final String pinFromAppService, final String pinType, final SaveCertCallBack saveCertCallBack) {
        operationCode = OperationConstant.SAVE_CERT;
        // Cleared first so the export in saveCertificate never uses a PIN left by an earlier
        // operation.
        pin = "";
        if (containerExists) {
            if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
                pinService.checkPinAsync(new com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack() {
                    @Override
                    public void checkPinResultCallBack(Context context, PinResultVo pinResultVo) {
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
                Logger.e("---------------进入输入pin流程-------------->", "进入传pin流程");
                PinResultVo pinResultVo = pinService.getPinStatus(pinFromAppService, 0);
                pin = pinResultVo.getSetPin();
                if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                    Logger.e("3checkWithPin结果描述：", "成功");
                    saveCertificate(containerAsyAlgName, encCert, encKeyInfo, pin, pinType, saveCertCallBack);
                } else {
                    SaveCertInfo saveCertInfo = new SaveCertInfo();
                    saveCertInfo.setResultCode(pinResultVo.getResultCode());
                    saveCertInfo.setResultDesc(pinResultVo.getResultDesc());
                    saveCertCallBack.saveCertCallBack(saveCertInfo);
                }

            }
        } else {
            // Without containerExists there is no encrypted key to export, so no PIN step runs and
            // saving starts at once with an empty PIN value.
            saveCertificate(containerAsyAlgName, encCert, encKeyInfo, "", pinType, saveCertCallBack);
        }
    }

    /**
     * Picks the apply route from local records. With no container row, an app flag of 0 and a
     * device flag of 0, it uploads first and then applies. With an app flag of 0 and the device
     * already uploaded, it applies through applyCertByInfo. With the app uploaded, it applies in a
     * new container. An existing row with a certificate is rejected as SAR_CERT_EXIST; a row
     * without one reuses the container. The random argument is passed on as the PIN in every
     * route.
     */
    private void startCertApply(final String pinType, final String random, final ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, final ApplyUserCertCallBack applyUserCertCallBack) {
        ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
        if (containerInfo == null) {
            final AppInfo appInfo = containerStore.findAppInfo(appName);
            if (appInfo.getAppIsUpload() == 0) {
                if (containerStore.findMKeyInfo().getIsUpload() == 0) {
                    Logger.e("*************申请门限证书********", "********上传软密码设备******");
                    applyClient.uploadApp(appId2, appPath, appName,
                            new SecureDeviceOperationsCallBack() {
                                @Override
                                public void secureDeviceOperationsCallBack(int resultCode, String resultDesc, String appName2, String packageName) {
                                    if (resultCode == 1) {
                                        applyCertByInfo(appInfo, pinType, random, applyEnterpriseCertCallBack, applyUserCertCallBack);
                                    } else {
                                        // The upload failure reaches the caller with the server's
                                        // own code and text, written into the shared
                                        // applyCertResult.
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
                applyCertWithContainer(appInfo, false, pinType, random, applyUserCertCallBack, applyEnterpriseCertCallBack);
            }
        } else {
            if (containerInfo.getIsCertExist() == 1) {
                // applyCertResult must already exist on this path; applyCert and the check helpers
                // create it.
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

    /**
     * Requests the SMS code first and starts the apply only when the server returns 1. On failure
     * the caller gets the server's raw code, and the description has the code appended: a code of
     * 5 with text "x" gives "x(5)". The log entry uses SAR_CERT_APPLY_FAILED instead.
     */
    private void applyPersonalCert(final String pinType, final String pinFromAppLogic, final ApplyUserCertCallBack applyUserCertCallBack) {
        final ApplyCertResultVo applyPersonalCertResult = new ApplyCertResultVo();
        AppInfo appInfo = containerStore.findAppInfo(appName);
        String applicationNo = appInfo.getApplicationNo();
        Logger.e("---申请个人证书--->>>", "应用编号" + applicationNo);
        applyClient.requestSmsVerificationCode(appId2, applicationNo, containerName, new ApplyUserCertWithAppNoCallBack() {
            @Override
            public void applyUserCertWithAppNoCallBack(int resultCode, String resultDesc, String appId, String packageName, String appName2, String applicationNo) {
                if (resultCode == 1) {
                    startCertApply(pinType, pinFromAppLogic, null, applyUserCertCallBack);
                } else {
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

    /**
     * Callers pass the subject DN as pinType and the PIN mode or PIN as pinFromApp; both go on
     * unchanged into genCsrWithContainer. The routing follows startCertApply, except that a row
     * whose container name is empty is treated like a missing row. An existing row goes straight
     * to the existing-container path whatever its certificate flag.
     */
    private void generateCsr(final String pinType, final String pinFromApp, final GenUserCSRCallBack genUserCSRCallBack, final GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
        Logger.e("----appName---->", appName + "...0");
        if (containerInfo == null || StringUtil.isEmpty(containerInfo.getContainerName())) {
            Logger.e("----appName---->", appName + "...1");
            final AppInfo appInfo = containerStore.findAppInfo(appName);
            if (appInfo.getAppIsUpload() == 0) {
                if (containerStore.findMKeyInfo().getIsUpload() == 0) {
                    Logger.e("*************生成CSR********", "********上传软密码设备******");
                    applyClient.uploadApp(appId2, appPath, appName,
                            new SecureDeviceOperationsCallBack() {
                                @Override
                                public void secureDeviceOperationsCallBack(int resultCode, String resultDesc, String appName2, String packageName) {
                                    if (resultCode == 1) {
                                        genCsrWithAppInfo(appInfo, pinType, pinFromApp, genUserCSRCallBack, genEnterpriseCSRCallBack);
                                    } else {
                                        UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCode + "", resultDesc);
                                        // genCsrResult must exist; generateUserCsr and
                                        // startGenEnterpriseCsr create it before calling here.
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
            genCsrWithContainer(null, true, pinType, pinFromApp, genUserCSRCallBack, genEnterpriseCSRCallBack);
        }
    }

    /**
     * asyName must be non-null because equals is called on it; performUpdateCert sets it first.
     * THRESHOLD keys go through the server-part request and, when that succeeds, the renewal
     * request in updateCertBySignData. Any other algorithm runs GenKeyTask with task id
     * UPDATE_CERT and the caller's callback.
     */
    private void updateCert(final String pin, final String yasStatus, final UpdateCertCallBack updateCertCallBack) {
        Logger.e("---------asyName---1----->", "算法标识" + asyName);
        Logger.e("---------containerHandle---2----->", "容器句柄：" + keyHandle);
        Logger.e("---------pin---3----->", "pin：");
        // 门限算法走单独的更新流程
        if (asyName.equals("THRESHOLD")) {
            // Written before the threshold request, so every later request from this instance
            // sends 3 until another flow changes it.
            algType = 3;
            // A fresh 32-character id per renewal, made by removing the dashes from a random UUID.
            final String appName = UUID.randomUUID().toString().replace("-", "");
            applyCertWithUpdate(yasStatus, pin, appName, "", null, null, new UpdateCertCallBack() {
                @Override
                public void updateCertCallBack(Context context, UpdateResultVo updateResultVo) {
                    // The new key's public key (ThresholdKeyNetResultCallBack stores it) goes on to the update request.
                    if (updateResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                        updateCertBySignData(yasStatus, containerName, null, 0, updateCertCallBack);
                        return;
                    }
                    updateCertCallBack.updateCertCallBack(context, updateResultVo);
                }
            });
        } else {
            GenKeyTask genKeyTask = new GenKeyTask(this, "UPDATE_CERT", asyName, pin, yasStatus, "", "");
            genKeyTask.setUpdateCallBack(updateCertCallBack);
            genKeyTask.execute();
        }
    }

    /**
     * A failed PIN result gets a new applyCertResult2, goes to the user callback first and is
     * logged. On success the PIN digest from the result replaces the PIN. exportRandom is unboxed
     * into the boolean parameter of the next step, so it must be non-null.
     */
    private void reapplyCert(final String randomFromUser, final String pinFromService2, final Boolean exportRandom, final PinResultVo pinResultVo, final String pinFromAppLogic, final ReApplyUserCertCallBack reApplyUserCertCallBack, final ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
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
            final String pinFromService = pinResultVo.getSetPin();
            // For the two PIN modes a progress dialog is shown and the callbacks are wrapped. A
            // PIN the caller gave skips the dialog and passes the callbacks through as they are.
            if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinFromService2) || ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinFromService2)) {
                showProcessDialog(context);
                if (reApplyUserCertCallBack != null) {
                    reApplyCertFlow(randomFromUser, pinFromService, exportRandom, pinFromAppLogic, pinFromService2, new ReApplyUserCertCallBack() {
                        @Override
                        public void reApplyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
                            reApplyUserCertCallBack.reApplyUserCertCallBack(applyCertResultVo);
                        }
                    }, reApplyEnterpriseCertCallBack);
                } else if (reApplyEnterpriseCertCallBack != null) {
                    reApplyCertFlow(randomFromUser, pinFromService, exportRandom, pinFromAppLogic, pinFromService2, reApplyUserCertCallBack, new ReApplyEnterpriseCertCallBack() {
                        @Override
                        public void reApplyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
                            reApplyEnterpriseCertCallBack.reApplyEnterpriseCertCallBack(applyCertResultVo);
                        }
                    });
                }
            } else {
                reApplyCertFlow(randomFromUser, pinFromService, exportRandom, pinFromAppLogic, pinFromService2, reApplyUserCertCallBack, reApplyEnterpriseCertCallBack);
            }

        }
    }

    /**
     * Callers pass the PIN digest as signCertNo, the PIN type as algorithmIdentification and the
     * caller's PIN as pinFromService. The container is opened first, and keyHandle changes only
     * when openContainer returns 0. A failure is reported as SAR_CERT_APPLY_FAILED through the
     * user callback when the enterprise callback is null.
     */
    private void generateKeyPairForApply(final String signCertNo, final String algorithmIdentification, final String pinFromService, final ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, final ApplyUserCertCallBack applyUserCertCallBack) {
        // 申请证书所用的密钥标识
        Long keyId = 215L;
        int handleResult = certExporter.openContainer(appHandle, containerName, keyId);
        if (handleResult != 0) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
            if (applyEnterpriseCertCallBack == null) {
                applyUserCertCallBack.applyUserCertCallBack(applyCertResult);
            } else {
                applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResult);
            }
            int resultCodeTmp = ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode();
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, resultCodeTmp + "", ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
        } else {
            // Stored before either key path, because the threshold callbacks and GenKeyTask work
            // on keyHandle.
            keyHandle = keyId;
            // As for a CSR (genKeyPair), a threshold key is made with the server's part (p1).
            if ("THRESHOLD".equals(asyName)) {
                algType = 3;
                // Same id rule as the other threshold requests: a random UUID without dashes, with
                // appId2 as the apply context.
                applyCertWithUpdate(pinFromService, signCertNo, UUID.randomUUID().toString().replace("-", ""), appId2,
                        applyEnterpriseCertCallBack, applyUserCertCallBack, null);
                return;
            }
            Logger.e("-------------------------------->", "进入生成密钥对流程");
            // GenKeyTask with task id APPLY_CERT makes the key pair for the non-threshold
            // algorithms and reports through the apply callbacks set on the next line.
            GenKeyTask genKeyTassk = new GenKeyTask(this, "APPLY_CERT", asyName, signCertNo, algorithmIdentification, "", pinFromService);
            genKeyTassk.setApplyCallBack(applyEnterpriseCertCallBack, applyUserCertCallBack);
            genKeyTassk.execute();
        }
    }

    /**
     * Creates the container named by the containerName field; the containerName2, cryptPin and
     * cryptId arguments go on to generateKeyPairAndCsr as its pinType, pinValue and
     * secondPinValue. A failed creation is reported as SAR_UNKNOWN_ERR through the user callback,
     * or through the enterprise callback when the user callback is null.
     */
    private void createContainerAndCsr(String containerName2, String cryptPin, String cryptId, GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        int resultCode = certExporter.deviceCall(appHandle, containerName, keyHandle);
        if (resultCode == 0) {
            ContainerInfo container = new ContainerInfo();
            container.setAppName(appName);container.setContainerName(containerName);
            container.setIsDouble(containerExists ? 1 : 0);
            container.setIsCertExist(0);container.setCertApplyNo(certApplyNo);
            // The row is written before the key pair is made, so a failed key generation still
            // leaves a row with isCertExist 0, which generateCsr later treats as an existing
            // container.
            containerStore.insertContainer(container);
            generateKeyPairAndCsr(containerName2, cryptPin, cryptId, genUserCSRCallBack, genEnterpriseCSRCallBack);
        } else {
            genCsrResult.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
            genCsrResult.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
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

    /**
     * When true, the next CSR or import skips marking the PIN as cached and resets the flag to
     * false.
     */
    private boolean isPinCalled = false;
    public byte[] dataBuffer;

    /**
     * Public key text that callback classes set through setPublicKey; updateCertBySignData sends
     * it with the renewal. It starts as "".
     */
    private String publicKey = "";

    /**
     * applicationNo carries the Base64 signing certificate, userName the Base64 encryption
     * certificate and credNo the PIN mode, while applyId goes to the device import. Both
     * certificates are parsed first, so bad Base64 or a parse error stops the flow with
     * SAR_UNKNOWN_ERR before any device call. With isDouble not 2, only the signing certificate is
     * imported.
     */
    private void applyCertWithEncKey(String applyId, String credNo, String applicationNo, String userName,
                                     EncKeyInfo enkInfo,
                                     ApplyUserCertCallBack applyUserCertCallBack) {

        String encKey = enkInfo.getEncKey();
        String encKeyType = enkInfo.getEncKeyType();
        enkInfo.getPfxCertPin();
        ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
        Logger.error("----------------pin-------------------->", "---------<<******");
        Logger.error("----------------pinType-------------------->", "---------<<" + credNo);
        Logger.error("----------------signCert-------------------->", "---------<<" + applicationNo);
        Logger.error("----------------encCert-------------------->", "---------<<" + userName);
        Logger.error("----------------encKey-------------------->", "---------<<" + encKey);
        Logger.error("----------------encKeyType-------------------->", "---------<<" + encKeyType);
        try {
            Logger.error("************sm2门限算法申请证书************", "*********************************");
            Logger.error("************sm2门限算法返回签名证书************>", "---------<<" + applicationNo);
            String certPublicKey = certParser.parseCertInfo(Base64Utils.decode(applicationNo)).getPublicKey();
            Logger.error("************sm2门限算法返回签名公钥************>", "---------<<" + certPublicKey);
            Logger.error("************sm2门限算法返回加密证书************>", "---------<<" + userName);
            if (userName != null) {
                String encCertPublicKey = certParser.parseCertInfo(Base64Utils.decode(userName)).getPublicKey();
                Logger.error("************sm2门限算法返回加密公钥************>", "---------<<" + encCertPublicKey);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
            applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);
            return;
        }
        Logger.error("----------------isDouble-------------------->", "---------<<" + isDouble);
        Logger.error("----------------alg-------------------->", "---------<<" + asyName);
        Logger.error("----------------symAlg-----1--------------->", "---------<<" + enkInfo.getSymAlg());
        int symAlg = 0;
        // An empty symmetric algorithm name leaves symAlg at 0 for the ENC_P7 import.
        if (!StringUtil.isEmpty(enkInfo.getSymAlg()))
        {
            symAlg = AlgorithmConstants.getSymmAlgBySymmAlgName(enkInfo
                    .getSymAlg());
            Logger.error("----------------symAlg-----2--------------->", "---------<<" + symAlg);
        }

        // isDouble is 2 only when importCert recorded containerExists, so every other value takes
        // the single-certificate path.
        if (isDouble != 2)
        {
            Logger.error("-------->>", "导入单证书");

            byte[] signCertData;

            try
            {
                signCertData = Base64Utils.decode(applicationNo);

            }
            catch (Exception e)
            {
                Logger.error("---内部保存证书--->>", "秘钥保护结构体解base64出错");

                applyCertResultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR
                        .getResultCode());
                applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR
                        .getResultDesc());
                applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);
                return;

            }

            // The flag text must match importCerts exactly; no encryption certificate goes with
            // it.
            applyDoubleCert(applyId, credNo, "signleCert", signCertData, null,
                    applyUserCertCallBack);

            return;
        }

        Logger.error("-------->>", "导入双证书");

        // Stays -1 unless one of the two key-import branches runs. An unknown encKeyType, or
        // ENC_GM with an RSA key, therefore ends in cleanUp and SAR_UNKNOWN_ERR.
        int importResult = -1;

        byte[] signCertData;
        byte[] encCertData;

        byte[] encKeyData;

        try
        {
            encKeyData = Base64Utils.decode(encKey);
            encCertData = Base64Utils.decode(userName);
            signCertData = Base64Utils.decode(applicationNo);

        }
        catch (Exception e)
        {
            Logger.error("---内部保存证书--->>", "秘钥保护结构体解base64出错");

            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR
                    .getResultCode());
            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR
                    .getResultDesc());
            applyUserCertCallBack.applyUserCertCallBack(applyCertResultVo);
            return;

        }

        // ENC_P7 hands the device the encryption certificate together with the protected key and
        // the symmetric algorithm. ENC_GM below hands over only the key.
        if ("ENC_P7".equals(encKeyType))
        {
            try
            {
                Logger.error("---申请证书--->>>", "内部保存证书子流程，非对称算法："
                        + AlgorithmConstants
                        .getAsyAlgByAsyAlgName(asyAlgName) + "---对称算法"
                        + symAlg + "---PIN:******" + "--containerHandle:" + keyHandle);

                importResult = certExporter.deviceCall(keyHandle, applyId, encCertData, encCertData.length, encKeyData, encKeyData.length, symAlg);

                Logger.error("---申请证书--->>>", "内部保存证书子流程，导入加密密钥结果：" + importResult);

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
            // asyName must be non-null on the ENC_GM path because equals is called on it.
            if (!asyName.equals("RSA"))
            {
                Logger.error("---申请证书--->>>", "内部保存证书子流程，导入加密密钥，容器句柄+PIN："
                        + keyHandle + "---******");

                importResult = certExporter.deviceCall(keyHandle, applyId, encKeyData, encKeyData.length);

                Logger.error("---申请证书--->>>", "内部保存证书子流程，导入加密密钥结果："
                        + importResult);

            }
        }
        // Only a key import that returned 0 goes on to import both certificates through
        // applyDoubleCert.
        if (importResult == 0)
        {
            applyDoubleCert(applyId, credNo, "doubleCert", signCertData,
                    encCertData, applyUserCertCallBack);

            Logger.error("---申请证书--->>>", "内部保存证书子流程，保存证书结果："
                    + importResult);

        }
        else
        {

            // The container handle is closed before reporting, so any later device step needs a
            // new keyHandle.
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
     * Signs a CSR with the key in keyHandle, so a key-pair step must have set it. applyId is the
     * signing context and applicationNo carries the PIN mode, which decides PIN caching at the
     * end. An empty CSR is reported as SAR_CSR_GEN_FAILED to every non-null callback.
     */
    private void genCsrForCert(String credNo, String applyId, String applicationNo, String userName,
                               byte[] keyData, Integer algKeyLen,
                               GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {

        String alg = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        int asyAlg = AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName);

        // THRESHOLD uses a fixed algorithm id for the signing call instead of the id derived from
        // asyAlgName.
        if ("THRESHOLD".equals(alg)) {
            asyAlg = 131328;
        }

        String csr = certParser.signData(keyHandle, applyId, 2, keyData, algKeyLen, credNo, asyAlg, 0);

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

        // The app row must exist, since its application number is copied into the result next to
        // the CSR.
        String applicationNo2 = containerStore.findAppInfo(appName).getApplicationNo();
        Logger.error("------获取数据库中的应用编号---->>", "应用编号" + applicationNo2);
        genCsrResult.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
        genCsrResult.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());

        genCsrResult.setCsr(csr);

        genCsrResult.setApplicationNo(applicationNo2);

        // For threshold keys, userName is stored on the container row with placeholder values for
        // the certificate number and flag.
        if ("THRESHOLD".equals(alg)) {
            containerStore.checkRecord(appName, containerName, -1L, -1,
                    userName);
        }

        if (genUserCSRCallBack != null) {
            Logger.error("---------->", "生成用户csr回调");
            // user.toString() needs the user field set, which generateUserCsr does.
            Logger.error("---genKeyPair--->>", "user:" + user.toString());
            genUserCSRCallBack.genUserCSRCallBack(genCsrResult);
        }

        if (genEnterpriseCSRCallBack != null) {
            genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(genCsrResult);
        }

        // The PIN is marked cached only in the WITHOUT_CACHE mode, and only when isPinCalled was
        // not set; a set flag is consumed and cleared instead.
        if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(applicationNo)) {
            if (isPinCalled) {
                isPinCalled = false;
            } else {
                containerStore.isEnabled(appName, applyId);
            }
        }

        UserLogUtils.addUserLog(appName, containerName, userId,
                operationCode, 1,
                String.valueOf(ResultCodeConstant.SAR_OK.getResultCode()),
                "成功");

    }

    /**
     * One of the three callbacks is set by each caller: the apply callbacks from the apply and
     * key-pair paths, and updateCertCallBack from updateCert. The request sends only the
     * container, app and path fields together with the two threshold numbers.
     */
    private void applyCertWithUpdate(String applyId, String thresholdSchemeNo, String thresholdCryptoNo,
                                     String applyContext, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack,
                                     ApplyUserCertCallBack applyUserCertCallBack, UpdateCertCallBack updateCertCallBack) {

        // The server's part of the threshold key (p1) comes back to ThresholdKeyNetResultCallBack,
        // which makes the key pair and goes on with the apply.
        applyClient.callNetworkAsync(containerName, appName, appPath, thresholdSchemeNo, thresholdCryptoNo,
                new ThresholdKeyNetResultCallBack(this, applyEnterpriseCertCallBack, applyUserCertCallBack, updateCertCallBack,
                        thresholdCryptoNo, thresholdSchemeNo, applyId, applyContext));

    }


    /**
     * Reopens the container with openContainer and then requests the certificate again over the
     * network. The user callback is preferred over the enterprise one, and only the first non-null
     * one is notified.
     */
    private void reApplyCertBySerial(final String serialNumber,
                                     final String pin, final String productCode,
                                     final String backupCode,
                                     ReApplyUserCertCallBack reApplyUserCertCallBack,
                                     ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {

        Logger.error("进入补办流程", "容器已经存在");

        // The keyHandle field is replaced only when openContainer returns 0, so a failure leaves the
        // earlier handle in place.
        Long keyHandle2 = 215L;
        int deviceCallResult = certExporter.openContainer(appHandle,
                containerName, keyHandle2);
        if (deviceCallResult != 0) {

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

        // Maps the name form of asyName to the request code, for example SM2 gives 2; a numeric
        // asyName matches none of them and leaves algType unchanged.
        if (("RSA").equals(asyName)) {
            algType = 1;
        } else if (("SM2").equals(asyName)) {
            algType = 2;
        } else if (("THRESHOLD").equals(asyName)) {
            algType = 3;
        }

        // The answer's key blob type decides how ReApplyCertBySerialNetResultCallBack packs the new key
        // pair for the re-apply request.
        applyClient.callNetworkAsync(certApplyNo, appId2, algType, algKeyLength,
                new ReApplyCertBySerialNetResultCallBack(this, pin, keyHandle2, reApplyUserCertCallBack, reApplyEnterpriseCertCallBack,
                        productCode, backupCode, serialNumber));

    }

    /**
     * The request carries batchNo, the certApplyNo argument, the certApplyNo field, appId2, the
     * stored user, the app path and name, the container and applyId. A failed answer becomes
     * SAR_CERT_APPLY_FAILED; a success is imported by handleNetResult.
     */
    private void reApplyUserCertWithCsr(String batchNo, String taxSureNo, String signType,
                                        String certApplyNo, byte[] keyData, Integer length, String applyId,
                                        ReApplyUserCertCallBack reApplyUserCertCallBack) {

        applyClient.callNetworkAsync(batchNo, certApplyNo, this.certApplyNo, appId2, user, appPath, appName, containerName, applyId,
                new NetPostReturnCallBack() {
                    @Override
                    public void netPostReturnCallBack(NetResultVo result) {

                        ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
                        if (!NetResultConstant.NET_SUCCESS.getResultCode().equals(result.getResultCode())) {

                            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
                            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
                            reApplyUserCertCallBack.reApplyUserCertCallBack(applyCertResultVo);
                            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                                    String.valueOf(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode()),
                                    ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
                            return;
                        }

                        // The re-issued certificate goes into the container and back to the caller.
                        handleNetResult(result, null, null, null, reApplyUserCertCallBack::reApplyUserCertCallBack);
                    }
                });
    }

    /**
     * Enterprise counterpart of reApplyUserCertWithCsr. It sends taxpayerNo, backupNo, the
     * certApplyNo field, the stored enterprise and applyContext, and imports the answer the same
     * way.
     */
    private void reApplyEnterpriseCertWithCsr(String taxpayerNo, String applyId, String cryptoId, String backupNo,
                                              byte[] keyData, Integer algKeyLen, String applyContext, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        applyClient.callNetworkAsync(taxpayerNo, backupNo, certApplyNo, appId2, enterprise, appPath, appName,
                containerName, applyContext, new NetPostReturnCallBack() {
                    @Override
                    public void netPostReturnCallBack(NetResultVo result) {
                        ApplyCertResultVo applyCertResultVo = new ApplyCertResultVo();
                        if (!NetResultConstant.NET_SUCCESS.getResultCode().equals(result.getResultCode())) {

                            applyCertResultVo.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
                            applyCertResultVo.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
                            reApplyEnterpriseCertCallBack.reApplyEnterpriseCertCallBack(applyCertResultVo);
                            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                                    String.valueOf(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode()),
                                    ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
                            return;
                        }

                        // The re-issued certificate goes into the container and back to the caller.
                        handleNetResult(result, null, null, null, reApplyEnterpriseCertCallBack::reApplyEnterpriseCertCallBack);
                    }
                });
    }

    /**
     * Imports through importCerts, then marks the PIN cached only when the import succeeded,
     * credNo is the WITHOUT_CACHE mode, applyId is non-empty and isPinCalled was false. The
     * callback always gets a fresh result: SAR_OK after a good import, SAR_UNKNOWN_ERR otherwise.
     * A set isPinCalled is cleared instead of caching.
     */
    private void applyDoubleCert(String applyId, String credNo, String certFlag, byte[] signCertData,
                                 byte[] encCertData, ApplyUserCertCallBack applyUserCertCallBack) {
        Logger.error("--------保存证书----->>", "标识" + certFlag);
        boolean importSuccess = importCerts(certFlag, signCertData, encCertData);
        Logger.error("--导入证书-->>", "结果：" + importSuccess);
        Logger.error("--导入证书-->>", "结果：" + credNo);
        if (!isPinCalled) {
            if (importSuccess && ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(credNo) && !StringUtil.isEmpty(applyId)) {
                Logger.error("----------保存证书流程--------->>", "进入缓存pin流程");
                containerStore.isEnabled(appName, applyId);
            }
        } else {
            Logger.error("----------保存证书流程--------->>", "首次设置PIN，不缓存");
            isPinCalled = false;
        }
        ApplyCertResultVo applyCertResultVo;
        ResultCodeConstant resultCode;
        if (importSuccess) {
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 1,
                    NetResultConstant.NET_SUCCESS.getResultCode(), "成功");
            Base64Utils.encode(signCertData);
            Logger.error("-----加密证书值---->>", "加密证书" + encCertData);
            Logger.error("-----加密证书值---->>", "加密证书"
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
     * Without a container, it names a new one by hashing certApplyNo, deviceId and asyAlgName with
     * containerSeed, creates it, records a row and then re-applies. With a container, it runs the
     * SMS step first. userId and signText reach reApplyCertBySerial as its productCode and
     * backupCode.
     */
    private void reApplyCertFlow(final String serialNumber, final String pin,
                                 boolean isContainerExists2, String userId,
                                 final String signText, ReApplyUserCertCallBack reApplyUserCertCallBack,
                                 ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {

        // A fresh result object here is what reApplyCertBySerial's failure path writes into.
        applyCertResult2 = new ApplyCertResultVo();

        Logger.error("----isContainerExists------>>",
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
            Logger.error("进入补办流程",
                    "容器创建成功");

            ContainerInfo containerInfo = new ContainerInfo();
            containerInfo.setAppName(appName);
            containerInfo.setContainerName(temContainerNameHash);
            containerInfo.setAlgkeyLen(algKeyLength);

            // Maps the isDouble field to the row flag: 2 gives 1, any other value gives 0.
            int isDouble2 = isDouble == 2 ? 1 : 0;
            containerInfo.setIsDouble(isDouble2);
            containerInfo
                    .setIsCertExist(0);
            containerInfo.setCertApplyNo(certApplyNo);

            long insertResult = containerStore
                    .insertContainer(containerInfo);

            // A return value of -1 from insertContainer is treated as a failed insert and stops
            // the flow before the re-apply request.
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
                            reApplyCertBySerial(serialNumber, pin, userId,
                                    signText, reApplyUserCertCallBack,
                                    reApplyEnterpriseCertCallBack);
                        }
                    });

        }

    }


    /**
     * Requests the renewed certificate with the certNo (loaded from the container by performUpdateCert),
     * publicKey and applyType fields and the fixed mode "extend". The outcome is delivered only
     * through updateCertCallBack, which must be non-null.
     */
    private void updateCertBySignData(String applyContext, String authGroupNo,
                                      byte[] data, int len, UpdateCertCallBack updateCertCallBack) {
        Logger.error("-------publicKey-------->", publicKey + "...");

        applyClient.callNetworkAsync(
                certNo,
                appId2,
                applyType,
                certApplyNo,
                publicKey,
                "extend",
                appPath,
                appName,
                new NetImportCertReturnCallBack() {

                    @Override
                    public void netImportCertReturnCallBack(NetResultVo result) {

                        // Maps the server code "2022" to SAR_APPLYID_OVERDUE and every other
                        // failure code to SAR_PIN_INCORRECT. The log keeps the server's own code
                        // and text.
                        if (!NetResultConstant.NET_SUCCESS.getResultCode().equals(result.getResultCode())) {
                            ResultVo applyResult = new ResultVo();
                            applyResult
                                    .setResultCode("2022".equals(result.getResultCode()) ? ResultCodeConstant.SAR_APPLYID_OVERDUE
                                            .getResultCode()
                                            : ResultCodeConstant.SAR_PIN_INCORRECT
                                            .getResultCode());
                            applyResult
                                    .setResultDesc("2022".equals(result.getResultCode()) ? ResultCodeConstant.SAR_APPLYID_OVERDUE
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

                        // As the extension does: the server's new certificate (and its number)
                        // goes into the container and back to the caller.
                        String encCert = result.getEncCert();
                        boolean doubleCert = !StringUtil.isEmpty(encCert);
                        // Empty applyId and credNo keep applyDoubleCert from marking the PIN
                        // cached.
                        applyDoubleCert("", "", doubleCert ? "doubleCert" : "signleCert", Base64Utils.decode(result.getSignCert()),
                                doubleCert ? Base64Utils.decode(encCert) : null, applyCertResultVo -> {
                                    if (applyCertResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                                        applyCertResultVo.setSignCert(result.getSignCert());
                                        applyCertResultVo.setEncCert(encCert);
                                        try {
                                            // The server's number becomes certNo: "123" gives 123,
                                            // while "" or text that is not a number gives -1. The
                                            // container row is then marked with it.
                                            certNo = StringUtil.isEmpty(result.getCertNo()) ? -1L : Long.parseLong(result.getCertNo());
                                        } catch (NumberFormatException e) {
                                            certNo = -1L;
                                        }
                                        containerStore.checkRecord(appName, containerName, certNo, 1, "");
                                    }
                                    updateCertCallBack.updateCertCallBack(applyCertResultVo);
                                });
                    }
                });

    }


    /**
     * Asks for the server's part of a threshold key with the containerName, appName and appPath
     * fields. The result goes into the shared applyCertResult, and the callback runs on success and
     * failure alike.
     */
    private void reApplyUserCert(final boolean signFlag, final String value, final int algKeyLength, final String reUserId, final ReApplyUserCertCallBack userCallBack) {
        String containerName1 = containerName;
        String appName1 = appName;
        String get_uniqueId1 = appPath;
        // The server's part of the threshold key (p1) comes back to ReApplyThresholdKeyNetResultCallBack.
        applyClient.callNetworkAsync(containerName1, appName1, get_uniqueId1, value, reUserId,
                new ReApplyThresholdKeyNetResultCallBack(this, userCallBack, reUserId, value, signFlag, algKeyLength));
    }

    /**
     * Exports the signing certificate, keeps exactly the length the device reports, parses it and
     * takes its public key as signdn. The PIN is then settled by mode, or by getPinStatus for a
     * PIN the caller gave, before verifyPinThenUpdate. An export or parse failure is reported as
     * the user or enterprise info-update failure, logged with its code in hex: a code of 10 is
     * logged as "a".
     */
    private void updateCertInfoByExport(final boolean updateFlag,final String pinType, final long certId, final int finalKeyAlgType, final UpdateUserInfoCallBack updatePersonalCert, final UpdateEntInfoCallBack updateEnterpriseCert) {
        //导出证书
        byte[] exportCert = new byte[2000];
        Integer certDatalenth = new Integer(221);
        int exportCertResult = certExporter.deviceCall(keyHandle, true, exportCert, certDatalenth);
        Logger.error("----更新证书用户信息--->>>", "---导出证书结果码--->>>" + Integer.toString(exportCertResult, 16) + "--证书长度-->>" + certDatalenth);
        if (exportCertResult == 0) {
            // The copy trims the fixed export buffer to the reported length so the parser sees
            // only certificate bytes.
            byte[] exportCertDatalenthnew = new byte[certDatalenth];
            System.arraycopy(exportCert, 0, exportCertDatalenthnew, 0, certDatalenth);
            //解析证书
            CertInfo certInfo = certParser.parseCertInfo(exportCertDatalenthnew);
            if (certInfo != null) {
                String signdn = certInfo.getPublicKey();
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
                    PinResultVo pinResultVo = pinService.getPinStatus(pinType, 0);
                    // The digest is stored even before the result is checked;
                    // verifyPinThenUpdate's container step reads it from this field.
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

    private void verifyPinThenUpdate(final boolean updateFlag,final String pinType, final long certId, final String signdn, final int finalKeyAlgType, final UpdateUserInfoCallBack updatePersonalCert, final UpdateEntInfoCallBack updateEnterpriseCert){
        // finalKeyAlgType carries the container's change flag from updateCertInfo, not an
        // algorithm. SUCESS goes straight to the info update. Otherwise a container is created
        // first, and the update runs whatever result that step returns.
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
     * asyName is shared with startGenEnterpriseCsr and is overwritten here.
     */
    private void updateCertWithAlgorithm(final boolean updateFlag,final String pinType, final long certId, final String signdn, final UpdateUserInfoCallBack updatePersonalCert, final UpdateEntInfoCallBack updateEnterpriseCert) {
        //算法类型:1 表示RSA；2 表示SM2；3表示门限
        asyName = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        if ("RSA".equals(asyName)) {
            algType = 1;
        } else if ("SM2".equals(asyName)) {
            algType = 2;
        } else if ("THRESHOLD".equals(asyName)){
            algType = 3;
        }
        // The answer's key blob type decides the request UpdateCertWithAlgorithmNetResultCallBack builds for the
        // new holder data.
        applyClient.callNetworkAsync(certApplyNo, appId2, algType, algKeyLength,
                new UpdateCertWithAlgorithmNetResultCallBack(this, updateFlag, signdn, updatePersonalCert, updateEnterpriseCert, certId, pinType));
    }

    /**
     * 处理申请证书的PIN结果
     *
     * @param result
     */
    private void handleApplyPinResult(final boolean isApplyPersonal, final String value, final PinResultVo result, final String reUserId, final ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, final ApplyUserCertCallBack applyPersonalCertCallBack) {
        // A failed PIN result goes into applyCertResult, to the personal callback when the
        // enterprise one is null, and into the log. On success the digest becomes pin. A
        // caller-given PIN creates the container and then the key pair through
        // handleGenerateKeyPairResultAndApply when personal, or through createContainerAndApply
        // otherwise; the two PIN modes do the same behind a progress dialog.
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
            if (!ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(value) && !ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(value)) {
                if (isApplyPersonal) {
                    applyPersonalCert(pin, value, new GenerateKeyPairCallBack() {
                        @Override
                        public void generateKeyPairCallBack(ResultVo resultVo) {
                            handleGenerateKeyPairResultAndApply(resultVo, applyEnterpriseCertCallBack, value, reUserId, applyPersonalCertCallBack);
                        }
                    });
                } else {
                    // The PIN digest, not the mode, fills createContainerAndApply's pinType slot
                    // on this path.
                    createContainerAndApply(pin, reUserId, applyEnterpriseCertCallBack, applyPersonalCertCallBack);

                }
            } else {

                showProcessDialog(context);
                if (isApplyPersonal) {
                    com.renlelio.mkey.sof.utils.Logger.error("---申请个人证书--->>>", "容器存在，生成密钥对");
                    applyPersonalCert(pin, value,new GenerateKeyPairCallBack() {
                        @Override
                        public void generateKeyPairCallBack(ResultVo resultVo) {
                            handleGenerateKeyPairResultAndApply(resultVo, applyEnterpriseCertCallBack, value, reUserId, applyPersonalCertCallBack);
                        }
                    });
                } else {
                    com.renlelio.mkey.sof.utils.Logger.error("---申请个人证书--->>>", "容器不存在，创建容器");
                    if (applyEnterpriseCertCallBack == null) {
                        // The wrapper dismisses the dialog after the caller's callback has run.
                        createContainerAndApply(value, reUserId, applyEnterpriseCertCallBack, new ApplyUserCertCallBack() {
                            @Override
                            public void applyUserCertCallBack(ApplyCertResultVo result) {
                                applyPersonalCertCallBack.applyUserCertCallBack(result);
                                dismissProcessDialog(context);
                            }
                        });
                    } else {
                        createContainerAndApply(value, reUserId, new ApplyEnterpriseCertCallBack() {
                            @Override
                            public void applyEnterpriseCertCallBack(ApplyCertResultVo result) {
                                applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(result);
                                dismissProcessDialog(context);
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
        // A failed PIN result gets a new genCsrResult and goes to the user callback, or to the
        // enterprise callback when that is null. On success the digest becomes pin.
        // isGenPersonalCsr true goes straight to the key pair in the existing container; false
        // creates the container first.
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
            this.pin = pin_value;

            // Only the two PIN modes show the progress dialog; their wrappers dismiss it once the
            // result has been handed on.
            if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType) || ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
                showProcessDialog(context);

                if (isGenPersonalCsr) {
                    if (genUserCSRCallBack != null) {
                        generateKeyPairAndCsr(subjectDn, pin_value, pinType, new GenUserCSRCallBack() {
                            @Override
                            public void genUserCSRCallBack(GenCSRResultVo result) {
                                genUserCSRCallBack.genUserCSRCallBack(result);
                                dismissProcessDialog(context);
                            }
                        }, genEnterpriseCSRCallBack);
                    } else {
                        generateKeyPairAndCsr(subjectDn, pin_value, pinType, genUserCSRCallBack, new GenEnterpriseCSRCallBack() {
                            @Override
                            public void genEnterpriseCSRCallBack(GenCSRResultVo result) {
                                genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(result);
                                dismissProcessDialog(context);
                            }
                        });
                    }

                } else {
                    if (genUserCSRCallBack != null) {
                        createContainerAndCsr(subjectDn, pin_value, pinType, new GenUserCSRCallBack() {
                            @Override
                            public void genUserCSRCallBack(GenCSRResultVo result) {
                                genUserCSRCallBack.genUserCSRCallBack(result);
                                dismissProcessDialog(context);
                            }
                        }, genEnterpriseCSRCallBack);
                    } else {
                        createContainerAndCsr(subjectDn, pin_value, pinType, genUserCSRCallBack, new GenEnterpriseCSRCallBack() {
                            @Override
                            public void genEnterpriseCSRCallBack(GenCSRResultVo result) {
                                genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(result);
                                dismissProcessDialog(context);
                            }
                        });
                    }
                }
            } else {
                // For a PIN the caller gave, no dialog is shown and secondPinValue is null.
                if (isGenPersonalCsr) {
                    generateKeyPairAndCsr(subjectDn, pin_value, null, genUserCSRCallBack, genEnterpriseCSRCallBack);
                } else {
                    createContainerAndCsr(subjectDn, pin_value, null, genUserCSRCallBack, genEnterpriseCSRCallBack);
                }
            }
        }
    }


    /**
     * The flag text picks the import. signleCert imports only the signing certificate; doubleCert
     * imports the signing and then the encryption certificate and stops at the first failure. A
     * failed import closes the handle through cleanUp, and any other flag returns false without a
     * device call.
     */
    private boolean importCerts(String value, byte[] signCertBys3, byte[] encCertBys4) {
        if (value.equals("signleCert")) {
            int importResult = certExporter.deviceCall(keyHandle, true, signCertBys3, signCertBys3.length);
            com.renlelio.mkey.sof.utils.Logger.error("-----导入单证书结果------>>", "结果码" + String.valueOf(importResult));
            if (importResult == 0) {
                // Only the single-certificate path also marks the certificate imported.
                // The double path only sets the exist flag.
                containerStore.checkRecord(appName, containerName, 1);
                containerStore.checkRecord(appName, containerName, 0L, 1, "");
                return true;
            } else {
                cleanUp();
                return false;
            }
        } else if (value.equals("doubleCert")) {
            int importResult = certExporter.deviceCall(keyHandle, true, signCertBys3, signCertBys3.length);
            if (importResult == 0) {
                // The encryption certificate goes in only after the signing one succeeded.
                int importResult2 = certExporter.deviceCall(keyHandle, false, encCertBys4, encCertBys4.length);
                if (importResult2 == 0) {
                    containerStore.checkRecord(appName, containerName, 0L, 1, "");
                    return true;
                } else {
                    cleanUp();
                    return false;
                }
            } else {
                cleanUp();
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
        // Sets the new PIN on the device over the digest of the default PIN, with the retry count
        // read from configuration. new Integer throws NumberFormatException if that setting is not
        // a number. A successful set marks the app record.
        String resVal = MKeyServiceImpl.computeHash(ParamConstant.MKeyDefultPin, (Long) null);
        String pin_retry_times = ConstantPartOfConfig.pin_retry_times;
        int resultCode = certExporter.deviceCall(appHandle, resVal, keyPin, new Integer(pin_retry_times));
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            containerStore.isEnabled(appName, 1);
        }
        return resultCode;
    }

    /**
     * @param encryptedKeyBinaryBase64
     * @param keyPin
     */
    private String decryptPrivateKey(String encryptedKeyBinaryBase64, final String keyPin, final ApplyUserCertCallBack applyUserCertCallBack) {
        // Decodes the encrypted key into certBytes and runs the device decryption on a worker
        // thread. A Base64 failure or a non-SAR_OK device result is reported through the callback
        // and the log, and null is returned; success returns the Base64 of the decrypted key.
        int length = encryptedKeyBinaryBase64.length();
        // privateKey is sized to the Base64 text length, and certLen starts at the same value.
        final byte[] privateKey = new byte[length];
        final Integer certLen = new Integer(length);
        try {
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
        // The worker thread cannot assign the method's locals, so it reports through the
        // one-element arrays strings and res. join makes the caller wait, so the method still
        // returns its result directly.
        final String[] strings = {"decry"};
        final int[] res = new int[1];
        res[0] = 1;
        Thread decryptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int resultCode = certExporter.eccPriKeyOperation(keyHandle, keyPin, certBytes, certBytes.length, privateKey, certLen);
                res[0] = resultCode;
                if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
                    strings[0] = "decrySuccess";
                } else {
                    strings[0] = "failed";
                }
            }
        });
        Logger.error("---门限解密---->>>", "---门限私钥解密线程---->>启动");
        //开启线程
        decryptThread.start();
        try {
            Logger.error("---门限解密---->>>", "---门限私钥解密线程---->>等待");
            decryptThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.error("---门限解密---->>>", "---门限私钥解密线程---->>结束");
        // Both branches decide on res[0]; strings[0] only selects which description the failure
        // log carries. A device result of SAR_OK sets decrySuccess and returns the Base64 of
        // certLen bytes of privateKey.
        if ("decrySuccess".equals(strings[0])) {
            if (res[0] == SecureResultConstant.SAR_OK.getResultCode()) {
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
        Logger.error("---pin1-->>", "pin模式：" + pinType);
        ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
        // An existing row ends the method here. With no certificate, exactly one of enterprise and
        // user must be set; with both or neither it returns without a callback.
        if (containerInfo != null) {
            int isCertExist = containerInfo.getIsCertExist();
            Logger.error("证书生成标识", "证书生成标识" + isCertExist);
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
                // applyCertResult exists here because applyCert creates it before calling this
                // method.
                applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_EXIST.getResultCode());
                applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_EXIST.getResultDesc());
                if (enterprise != null && user == null) {
                    applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResult);
                } else if (enterprise == null && user != null) {
                    applyPersonalCertCallBack.applyUserCertCallBack(applyCertResult);
                }
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + ResultCodeConstant.SAR_CERT_EXIST.getResultCode(), ResultCodeConstant.SAR_CERT_EXIST.getResultDesc());
            }
            return;
        }
        final AppInfo appInfo = containerStore.findAppInfo(appName);
        // An app flag of 0 means the app still needs uploading. When the device flag is also 0,
        // the device is uploaded before the app; otherwise only the app is uploaded.
        if (appInfo.getAppIsUpload() == 0) {
            if (containerStore.findMKeyInfo().getIsUpload() == 0) {
                Logger.error("*************申请证书********", "********上传软密码设备******");
                applyClient.uploadDevice(appId2, appPath, appName, new UploadDeviceCallBack() {
                    @Override
                    public void uploadDeviceCallBack(ResultVo resultVo) {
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
        // An uploaded app with no container row applies in a new container.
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
        // Sets operationCode and a fresh genCsrResult before the network check, so every exit can
        // report through it.
        operationCode = OperationConstant.GENERATE_ENTERPRISE_CSR;
        genCsrResult = new GenCSRResultVo();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            genCsrResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            genCsrResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(genCsrResult);
            return;
        }
        Logger.error("----------证书类型isDouble------------->", containerExists + "....");
        Logger.error("--------------申请企业csr------------>", "进入csr流程");
        Map<String, Object> map = new HashMap<>();
        map.put("ent", enterprise);
        map.put("user", pinType);
        map.put("genEnterpriseCSRCallBack", genEnterpriseCSRCallBack);
        ResultVo checkResult = StringUtil.checkParams(map);
        // asyName is derived from the signing algorithm name here, and it is set even when the
        // parameter check fails.
        asyName = AlgorithmConstants.getAsyNameBySignAlgName(asyAlgName);
        if (ResultCodeConstant.SAR_OK.getResultCode() != checkResult.getResultCode()) {
            GenCSRResultVo resultVo = new GenCSRResultVo();
            resultVo.setResultCode(checkResult.getResultCode());
            resultVo.setResultDesc(checkResult.getResultDesc());
            genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(resultVo);
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + checkResult.getResultCode(), checkResult.getResultDesc());
            return;
        }
        // The enterprise is stored only after validation; the key-pair request reads it from this
        // field.
        this.enterprise = enterprise;
        String subjectDn = buildSubjectDn(null, enterprise);
        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
            generateCsr(subjectDn, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, null, genEnterpriseCSRCallBack);
            return;
        }
        if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
            generateCsr(subjectDn, ParamConstant.PIN_TYPE_WITHOUT_CACHE, null, genEnterpriseCSRCallBack);
            return;
        }
        // An empty pinType hands back genCsrResult as created, with no code set by this method.
        if (StringUtil.isEmpty(pinType)) {
            genEnterpriseCSRCallBack.genEnterpriseCSRCallBack(genCsrResult);
            return;
        }
        generateCsr(subjectDn, pinType, null, genEnterpriseCSRCallBack);
    }


    /**
     * 企业用户直接申请证书（输入PIN)
     *
     * @param enterprise  企业用户信息
     * @param pinType     PIN码缓存类型
     * @param pinValue    PIN码值
     * @param cb          回调函数
     */
    private void applyEnterpriseCertWithPin(Enterprise enterprise, String pinType, String pinValue,
                                           ApplyEnterpriseCertCallBack cb) {
        // All three branches call applyCert the same way; an empty or null pinType returns without
        // a callback.
        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
            applyCert(enterprise, null, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, pinValue, cb, null);
        } else if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
            applyCert(enterprise, null, ParamConstant.PIN_TYPE_WITHOUT_CACHE, pinValue, cb, null);
        } else if (!StringUtil.isEmpty(pinType)) {
            applyCert(enterprise, null, pinType, pinValue, cb, null);
        }
    }

    /**
     * 生成申请证书CSR
     *
     * @param user    申请人信息
     * @param pinType PIN码缓存类型
     * @param cb      回调函数
     */
    private void generateUserCsr(User user, String pinType, GenUserCSRCallBack cb) {
        // Sets the operation and a fresh genCsrResult before anything can fail, so each exit
        // reports through the same object.
        operationCode = OperationConstant.GENERATE_USER_CSR;
        genCsrResult = new GenCSRResultVo();

        // 检查网络是否连接正常
        if (!NetworkUtils.isNetworkAvailable(context)) {
            genCsrResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            genCsrResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            cb.genUserCSRCallBack(genCsrResult);
            return;
        }

        // 校验参数
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user", user);
        params.put("pin", pinType);
        params.put("genUserCSRCallBack", cb);
        ResultVo resultVo = StringUtil.validateParams(params);
        Logger.error("----\u751f\u6210CSR\u6821\u9a8c\u53c2\u6570---->>", "\u7ed3\u679c\u7801\uff1a" + resultVo.getResultCode());
        Logger.error("----\u751f\u6210CSR\u6821\u9a8c\u53c2\u6570---->>", "\u7ed3\u679c\u63cf\u8ff0\uff1a" + resultVo.getResultDesc());
        if (ResultCodeConstant.SAR_OK.getResultCode() != resultVo.getResultCode()) {
            genCsrResult.setResultCode(resultVo.getResultCode());
            genCsrResult.setResultDesc(resultVo.getResultDesc());
            cb.genUserCSRCallBack(genCsrResult);
            return;
        }

        // 用户信息赋值
        this.user = user;
        copiedUser = new User();
        copiedUser.setUserName(user.getUserName());
        copiedUser.setCardNo(user.getCardNo());
        copiedUser.setCardType(user.getCardType());
        copiedUser.setAddress(user.getAddress());
        copiedUser.setCity(user.getCity());
        copiedUser.setCountry(user.getCountry());
        copiedUser.setEmail(user.getEmail());
        copiedUser.setGender(user.getGender());
        copiedUser.setMobile(user.getMobile());
        copiedUser.setZipcode(user.getZipcode());
        copiedUser.setUnit(user.getUnit());
        copiedUser.setOrg(user.getOrg());
        copiedUser.setProvince(user.getProvince());

        // The subject comes from the stored user; the enterprise part of buildSubjectDn is not
        // used here.
        String subjectDn = buildSubjectDn(user, (Enterprise) null);

        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)
                || ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
            generateCsr(subjectDn, pinType, cb, null);
        } else if (!StringUtil.isEmpty(pinType)) {
            generateCsr(subjectDn, pinType, cb, null);
        } else {
            cb.genUserCSRCallBack(genCsrResult);
        }
    }

    /**
     * 用户申请证书
     *
     * @param user    用户信息
     * @param pinType pin码（永不缓存/暂时缓存）
     * @param pinvalue
     * @param cb      回调函数
     */
    private void applyUserCertWithPin(User user, String pinType, String pinvalue, ApplyUserCertCallBack cb) {
        // Both branches call applyCert the same way; an empty or null pinType returns without a
        // callback.
        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)
                || ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
            applyCert(null, user, pinType, pinvalue, null, cb);
        } else if (!StringUtil.isEmpty(pinType)) {
            applyCert(null, user, pinType, pinvalue, null, cb);
        }
    }

    /**
     * 保存证书
     *
     * @param signCert    签名证书Base64格式
     * @param keypairInfo 加密密钥+密钥类型+对称加密算法
     * @param cb          回调函数
     */
    private void saveCertificate(String signCert,
                                 String signCertName,
                                 EncKeyInfo keypairInfo,
                                 String pinType,
                                 String pinValue,
                                 SaveCertCallBack cb) {
        // Only the double-certificate case adds the encryption fields to the parameter map, so
        // only that case validates them. A missing row ends in returnCertNotFound. Without
        // containerExists the signing certificate is decoded and imported alone. With
        // containerExists the encrypted key is exported through the device and sent to the server,
        // and SaveCertificateNetResultCallBack finishes the save.
        String algorithm = "";
        // asyName is overwritten here with the text form of the algorithm id. performUpdateCert
        // instead stores the algorithm name in the same field, so its content depends on which
        // method ran last.
        algorithm = AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName) + "";
        asyName = algorithm;
        SaveCertInfo saveCertInfo = new SaveCertInfo();
        String encKey = "";
        String encKeyType = "";
        String symAlg = "";
        Map<String, Object> paramsList = new HashMap<String, Object>();
        paramsList.put("signCert", signCert);
        // With containerExists, a null EncKeyInfo is rejected as SAR_IN_DATA_ERR before
        // validation.
        if (containerExists) {
            if (null != keypairInfo) {
                encKey = keypairInfo.getEncKey();
                encKeyType = keypairInfo.getEncKeyType();
                symAlg = keypairInfo.getSymAlg();
                paramsList.put("encKey", encKey);
                paramsList.put("encKeyType", encKeyType);
                paramsList.put("symAlg", symAlg);
                Logger.error("----------------symAlg-----1--------------->", "---------<<" + keypairInfo.getSymAlg());
            } else {
                saveCertInfo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
                saveCertInfo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
                ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
                cb.saveCertCallBack(saveCertInfo);
                return;
            }
        }
        ResultVo resultVo = StringUtil.validateParams(paramsList);
        if (ResultCodeConstant.SAR_OK.getResultCode() != resultVo.getResultCode()) {
            saveCertInfo.setResultCode(resultVo.getResultCode());
            saveCertInfo.setResultDesc(resultVo.getResultDesc());
            ProcessCode.resultCode = resultVo.getResultCode();
            ProcessCode.resultDesc = resultVo.getResultDesc();
            cb.saveCertCallBack(saveCertInfo);
            return;
        }
        // 查询数据库中是否存在该容器记录
        Logger.error("--------\u4fdd\u5b58\u8bc1\u4e66\u6d41\u7a0b----1--->", "\u8fdb\u5165\u4fdd\u5b58\u8bc1\u4e66\u6d41\u7a0b" + appName + "===" + containerName);
        boolean result = (containerStore.findContainer(appName, containerName) != null);
        Logger.error("--------\u4fdd\u5b58\u8bc1\u4e66\u6d41\u7a0b---2---->", "\u8fdb\u5165\u4fdd\u5b58\u8bc1\u4e66\u6d41\u7a0b" + result);
        if (!result) {
            returnCertNotFound(saveCertInfo, cb);
        } else {
            if (!containerExists) {
                byte[] signCertBytes = null;
                try {
                    // 解析签名证书
                    signCertBytes = Base64Utils.decode(signCert);
                } catch (Exception e) {
                    Logger.error("---\u5185\u90e8\u4fdd\u5b58\u8bc1\u4e66--\u5355\u8bc1\u4e66-->>", "--->>>\u7b7e\u540d\u8bc1\u4e66\u89e3\u6790base64\u51fa\u9519");
                    ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_SAVE_FAILED.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_SAVE_FAILED
                            .getResultDesc();
                    UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
                            2,
                            Integer.toString(ProcessCode.resultCode, 16), "\u89e3\u6790base64\u5931\u8d25");
                    saveCertInfo.setResultCode(ProcessCode.resultCode);
                    saveCertInfo.setResultDesc(ProcessCode.resultDesc);
                    cb.saveCertCallBack(saveCertInfo);
                    return;
                }
                // Null because the single-certificate import ignores the encryption-certificate
                // argument.
                byte[] signKeystore = null;

                if (importCerts("signleCert", signCertBytes, signKeystore)) {
                    saveCertInfo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                    saveCertInfo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                    cb.saveCertCallBack(saveCertInfo);
                } else {
                    saveCertInfo.setResultCode(ResultCodeConstant.SAR_CERT_SAVE_FAILED.getResultCode());
                    saveCertInfo.setResultDesc(ResultCodeConstant.SAR_CERT_SAVE_FAILED.getResultDesc());
                    cb.saveCertCallBack(saveCertInfo);
                }

            } else {
                // 导出加密密钥
                keypairInfo.setEncKeyType("ENC_P7");
                keypairInfo.setSymAlg("SM4_ECB");
                byte[] exportKey = null;

                byte[] texCipher = new byte[32];
                byte[] texLen = new byte[150];
                Integer texDataLength = new Integer(150);
                try {
                    exportKey = Base64Utils.decode(encKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isthreshold = false;
                if ("THRESHOLD".equals(asyName)) {
                    isthreshold = true;
                }
                // The export uses the pin field, which saveCertWithPin set in each
                // double-certificate branch.
                int result1 = certExporter.deviceCall(keyHandle,
                        pin, isthreshold ? 1 : 0, exportKey, exportKey.length, texCipher,
                        texLen, texDataLength);
                Logger.error("\u8c03\u7528\u6838\u5fc3\u5e93SM1ExportKey\u65b9\u6cd5", "\u7ed3\u679c\u4e3a\uff1a" + result1);
                if (result1 != SecureResultConstant.SAR_OK.getResultCode()) {
                    ResultCodeConstant msg = ResultCodeConstant.SAR_UNKNOWN_ERR;
                    saveCertInfo.setResultCode(msg.getResultCode());
                    saveCertInfo.setResultDesc(msg.getResultDesc());
                    cb.saveCertCallBack(saveCertInfo);
                    String code = msg.getResultCode() + "";
                    String desc = msg.getResultDesc();
                    UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
                            2, code, desc + "(\u5bfc\u51fasm1\u6570\u5b57\u4fe1\u5c01\u5931\u8d25)");
                    return;
                }
                // cekHex encodes all of texCipher, while ekceHex encodes texLen only up to
                // texDataLength.
                String cekHex = Base64Utils.encode(texCipher);
                String ekceHex = Base64Utils.encode(texLen, texDataLength.intValue());
                if ("THRESHOLD".equals(asyName)) {
                    if (ekceHex == null) {
                        return;
                    }
                }

                // 获取证书中公钥信息
                CertInfo certInfo = null;
                try {
                    certInfo = certParser.parseCertInfo(Base64Utils.decode(signCert));
                } catch (Exception e) {
                    e.printStackTrace();
                    ResultCodeConstant msg = ResultCodeConstant.SAR_UNKNOWN_ERR;
                    saveCertInfo.setResultCode(msg.getResultCode());
                    String desc = msg.getResultDesc();
                    saveCertInfo.setResultDesc(desc + "\uff1a\u89e3\u6790\u8bc1\u4e66\u9519\u8bef");
                    cb.saveCertCallBack(saveCertInfo);
                    UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
                            2, msg.getResultCode() + "", msg.getResultDesc());
                    return;
                }

                String uncompKey = certInfo.getPublicKey();
                // SM2 公钥 SubjectPublicKeyInfo 头部
                String head = Base64Utils.encode(new byte[]{48, 89, 48, 19, 6, 7, 42, -122, 72, -50, 61, 2, 1, 6, 8,
                        42, -127, 28, -49, 85, 1, -126, 45, 3, 66, 0, 4});
                String pubkey = head + uncompKey;

                String backupNo = "2";
                // The server result goes to SaveCertificateNetResultCallBack, which keeps the
                // changed keypairInfo, the signing certificate and the caller's callback.
                applyClient.analyzeSm1Envelope(ekceHex, backupNo, pubkey, cekHex,
                        new SaveCertificateNetResultCallBack(this, keypairInfo, signCert, signCertName, saveCertInfo, cb));
            }
        }
    }

    /**
     * 创建容器并申请证书
     *
     * @param pinType  PIN码缓存类型
     * @param pinValue PIN码值
     * @param cb       回调函数
     */
    private void createContainerAndApply(String pinType, String pinValue, ApplyEnterpriseCertCallBack cb,
                                         ApplyUserCertCallBack ucb) {
        // Creates the container named by the containerName field. A failure is reported as
        // SAR_CERT_APPLY_FAILED through the user callback when cb is null. On success a row is
        // recorded with no certificate and not imported, then the key pair is made with the pin
        // field, pinType and pinValue.
        Logger.error("--------\u521b\u5efa\u5bb9\u5668-------->", "\u5bb9\u5668\u53e5\u67c4" + appHandle);
        Logger.error("--------\u521b\u5efa\u5bb9\u5668-------->", "\u5bb9\u5668\u540d" + containerName);
        int result = certExporter.deviceCall(appHandle,
                containerName, 0xD6L);
        Logger.error("---\u4ea7\u751f\u5bb9\u5668-->>", "\u5bb9\u5668\uff1a" + result);

        if (0 != result) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
            if (null == cb) {
                ucb.applyUserCertCallBack(applyCertResult);
            } else {
                cb.applyEnterpriseCertCallBack(applyCertResult);
            }
            ResultCodeConstant msg = ResultCodeConstant.SAR_CERT_APPLY_FAILED;
            String code = msg.getResultCode() + "";
            String desc = msg.getResultDesc();
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
                    2, code, desc);
            return;
        }
        // 产生容器成功时存入容器信息至数据库
        ContainerInfo containerInfo = new ContainerInfo();
        containerInfo.setAppName(appName);
        containerInfo.setContainerName(containerName);
        // The row takes the isDouble field as it stands, 2 or 1 after importCert.
        containerInfo.setIsDouble(isDouble);
        containerInfo.setAlgkeyLen(algKeyLength);
        containerInfo.setIsCertExist(0);
        // listUserCerts skips containers whose import flag is not 1; the single-certificate import
        // sets it later.
        containerInfo.setIsCertImport(0);
        containerInfo.setCertApplyNo(certApplyNo);
        containerStore.insertContainer(containerInfo);

        generateKeyPairForApply(pin, pinType, pinValue, cb, ucb);
    }

    /**
     * 生成密钥对和CSR
     *
     * @param pinType         PIN码缓存类型
     * @param pinValue        PIN码值
     * @param secondPinValue
     * @param cb              回调函数
     */
    private void generateKeyPairAndCsr(String pinType, String pinValue, String secondPinValue,
                                       GenUserCSRCallBack cb, GenEnterpriseCSRCallBack ecb) {
        // 生成密钥对
        Logger.error("-------\u8fdb\u5165\u65b9\u6cd5------->", "\u8fdb\u5165\u751f\u6210\u516c\u79c1\u94a5\u65b9\u6cd5");
        // Generates the key pair in the container, and keyHandle takes algId only when that
        // succeeds. THRESHOLD keys then ask the server for its part with a fresh dash-free UUID as
        // operateId. Other algorithms run GenKeyTask with task id GEN_CSR. A failure is reported
        // as SAR_CSR_GEN_FAILED through cb, or through ecb when cb is null.
        Logger.error("---------algorithm----------->", asyAlgName + "");
        String alg = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        Logger.error("---------alg----------->", alg + ".....");
        Long algId = 300L;
        Logger.error("---------alg----------->", appHandle + "....." + containerName + "...." + algId);
        int result = certExporter.deviceCall(appHandle, containerName,
                algId);
        Logger.error("------------->", result + "....");
        Logger.error("------------->", algId + "....");
        if (result != SecureResultConstant.SAR_OK.getResultCode()) {
            // 生成密钥对失败
            genCsrResult.setResultCode(ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultCode());
            genCsrResult.setResultDesc(ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultDesc());
            if (null != cb) {
                cb.genUserCSRCallBack(genCsrResult);
            } else {
                ecb.genEnterpriseCSRCallBack(genCsrResult);
            }
            ResultCodeConstant msg = ResultCodeConstant.SAR_CSR_GEN_FAILED;
            String code = msg.getResultCode() + "";
            String desc = msg.getResultDesc();
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
                    2, code, desc);
            return;
        }
        keyHandle = algId;
        if ("THRESHOLD".equals(alg)) {
            Logger.error("-----\u751f\u6210CSR-\u751f\u6210\u516c\u94a5----->", 3 + "");
            algType = 3;
            String operateId = UUID.randomUUID().toString().replaceAll("-", "");
            applyClient.callNetworkAsync(containerName, appName, appPath, pinValue
                    , operateId, new GenerateKeyPairAndCsrNetResultCallBack(this, algId, pinValue, pinType, secondPinValue, operateId, cb, ecb));
        } else {
            GenKeyTask task = new GenKeyTask(this, "GEN_CSR",
                    alg, pinValue, secondPinValue, pinType, "");
            task.setGenCSRCallBack(ecb, cb);
            task.execute();
        }
    }

    /**
     * 导出公钥
     *
     * @return 公钥数据
     */
    private byte[] exportPublicKey(boolean isSign) {
        // Returns null when the device export fails, otherwise the export buffer.
        byte[] pubKeyBytes = new byte[2000];
        Integer pubKeyLen = new Integer(201);

        Logger.error("--containerHandle-->>", "\u5bb9\u5668\u53e5\u67c4\uff1a" + keyHandle);
        int result = certExporter.exportEccPublicKey(keyHandle, isSign,
                pubKeyBytes, pubKeyLen);
        if (result != SecureResultConstant.SAR_OK.getResultCode()) {
            return null;
        }
        return pubKeyBytes;
    }

    /**
     * Sets cached bytes.
     *
     * @param bytes the bytes
     * @return the cached bytes
     */
    public static byte[] setPublicKeyBlob(CertOperLogicServiceImpl certOperLogicServiceImpl, byte[] bytes) {
        // Stores the blob and returns it, so the call can be used inside an expression.
        certOperLogicServiceImpl.cachedBytes = bytes;
        return bytes;
    }

    /**
     * Gets apply cert result.
     *
     * @param certOperLogicServiceImpl the cert oper logic service impl
     * @return the apply cert result
     */
    public static ApplyCertResultVo getApplyCertResult2(CertOperLogicServiceImpl certOperLogicServiceImpl) {
        return certOperLogicServiceImpl.applyCertResult;
    }

    /**
     * Sets session pin.
     *
     * @param certOperLogicServiceImpl the cert oper logic service impl
     * @param pinValue                 the pin value
     * @return the session pin
     */
    public static String setSessionPin(CertOperLogicServiceImpl certOperLogicServiceImpl, String pinValue) {
        certOperLogicServiceImpl.pinValue = pinValue;
        return pinValue;
    }

    /**
     * certNo is -1 until performUpdateCert loads it from the container row or a server answer sets it.
     */
    private void performDelayCert(int filed, String pin, DelayCertCallBack cb) {
        // Sends certNo, appId2, the requested period, certApplyNo and the app and container
        // fields. DelayCertNetResultCallBack handles the server's reply.
        CertOperLogicServiceImpl.this.applyClient.callNetworkAsync(
                CertOperLogicServiceImpl.this.certNo, (String) null, (String) null, appId2, (String) null, filed,
                CertOperLogicServiceImpl.this.certApplyNo, appPath, containerName, appName, new DelayCertNetResultCallBack(this, cb));
    }

    /**
     * 更新证书
     *
     * @param filed    更新申请字段
     * @param pinValue 解密pin码值
     * @param cb       回调函数
     */
    private void performUpdateCert(int filed, String pinValue, UpdateCertCallBack cb) {
        // applyCertResult is replaced before any check so every exit reports through it. asyName
        // is set before the network check because updateCert calls equals on it later.
        applyCertResult = new ApplyCertResultVo();

        asyName = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        if (!NetworkUtils.isNetworkAvailable(this.context)){
            applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            cb.updateCertCallBack(applyCertResult);
            return;
        }
        // 检验字段filed和pin是否正确
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("month", filed);
        params.put("pin", pinValue);
        ResultVo resultVo = StringUtil.validateParams(params);
        int errCode = resultVo.getResultCode();

        if (errCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            applyCertResult.setResultCode(errCode);
            applyCertResult.setResultDesc(resultVo.getResultDesc());
            cb.updateCertCallBack(applyCertResult);
            return;
        }
        // The validated period is stored for the renewal request in updateCertBySignData.
        applyType = filed;
        Logger.error("----\u6570\u636e\u5e93\u53c2\u65701----->>", "appName:" + appName);
        Logger.error("----\u6570\u636e\u5e93\u53c2\u65702----->>", "containerName:" + containerName);
        // 查询数据库
        if (!(containerStore.findContainer(appName, containerName) != null)) {
            // 证书不存在
            applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST
                    .getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST
                    .getResultDesc());
            cb.updateCertCallBack(applyCertResult);
            ResultCodeConstant msg = ResultCodeConstant.SAR_CERT_NOT_EXIST;
            String code = msg.getResultCode() + "";
            String desc = msg.getResultDesc();
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
                    2, code, desc);
            return;
        }
        // Read a second time, now for its certificate number and flags.
        ContainerInfo container = containerStore.findContainer(appName, containerName);
        // certNo stays -1 until this line loads it from the container row. performDelayCert sends
        // whatever certNo holds at the time it is called.
        certNo = container.getCertNo();
        int isDouble = container.getIsDouble();
        int state = container.getCertChangeFlag();
        Logger.error("------certChange------>", "\u8bc1\u4e66\u53d8\u66f4\u6807\u8bc6" + state);
        Logger.error("------isDouble------>", "\u5355\u53cc\u8bc1\u4e66\u6807\u8bc6" + isDouble);
        // Only SUCESS and UPDATE_CERT may go on. DELAY_CERT reports an unfinished extension, and
        // any other flag reports an unfinished info change.
        if (!(state == ParamConstant.SUCESS || state == ParamConstant.UPDATE_CERT)) {
            if (state == ParamConstant.DELAY_CERT) {
                // 延期
                applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN
                        .getResultCode());
                applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN
                        .getResultDesc());
                cb.updateCertCallBack(applyCertResult);
                ResultCodeConstant msg = ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN;
                String code = msg.getResultCode() + "";
                String desc = msg.getResultDesc();
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
                        2, code, desc);
            } else {
                applyCertResult
                        .setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN
                                .getResultCode());
                applyCertResult
                        .setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN
                                .getResultDesc());
                cb.updateCertCallBack(applyCertResult);
                ResultCodeConstant msg = ResultCodeConstant.SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN;
                String code = msg.getResultCode() + "";
                String desc = msg.getResultDesc();
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
                        2, code, desc);
            }
            return;
        }
        // filed fills the resultCode slot and certNo the startTime slot; pinValue is the PIN mode
        // or PIN handlePin acts on.
        handlePin(filed, null, null, certNo, pinValue, state, cb);
    }

    /**
     * Dismiss process dialog.
     *
     * @param applicationContext the context
     */
    public static void dismissProcessDialog(Context applicationContext) {
        processDialog.dissmissProcessDialog(applicationContext);
    }
	public byte[] certData;
	private boolean appExists;
	private String packageName;

	/**
	 * The third argument is handed to applyCert as the PIN. An empty or null pinType returns
	 * without a callback.
	 */
	private void applyEnterpriseWithPinType(Enterprise enterprise,
			String pinType, String appName, ApplyEnterpriseCertCallBack activity) {
		if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
			applyCert(enterprise, null,
					ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, appName, activity,
					null);
		} else if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
			applyCert(enterprise, null,
					ParamConstant.PIN_TYPE_WITHOUT_CACHE, appName,
					activity, null);

		} else if (!StringUtil.isEmpty(pinType)) {
			applyCert(enterprise, null, pinType, appName, activity, null);
		}
	}

	/**
	 * Same as applyEnterpriseWithPinType for a user: the third argument becomes the PIN and an
	 * empty pinType does nothing.
	 */
	private void applyUserWithPinType(User user, String pinType, String appName,
									  ApplyUserCertCallBack activity) {
		if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
			applyCert(null, user, pinType,
					appName, null, activity);
		} else if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
			applyCert(null, user, pinType, appName, null,
					activity);

		} else if (!StringUtil.isEmpty(pinType)) {
			applyCert(null, user, pinType, appName,
					null, activity);
		}
	}

	/**
	 * On failure a new applyCertResult carries the validation code to the callback and false is
	 * returned, so the caller must stop.
	 */
	private boolean checkEnterpriseParams(Enterprise enterprise, int month,
			String pin, ApplyEnterpriseCertCallBack activity) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("ent", enterprise);
		dataMap.put("month", month);
		dataMap.put("pin", pin);
		dataMap.put("applyEnterpriseCertCallBack", activity);
		ResultVo resultVo = StringUtil.validateParams(dataMap);
		Logger.error("---申请企业证书--参数检验->>","---code:"+resultVo.getResultCode()+"---desc:"+resultVo.getResultDesc());
		if (ResultCodeConstant.SAR_OK.getResultCode() != resultVo.getResultCode()) {
			applyCertResult = new ApplyCertResultVo();
			applyCertResult.setResultCode(resultVo.getResultCode());
			applyCertResult.setResultDesc(resultVo.getResultDesc());
			activity.applyEnterpriseCertCallBack(applyCertResult);
			return false;
		}
		return true;
	}

	/**
	 * Same contract as checkEnterpriseParams for a user.
	 */
	private boolean checkUserParams(User user, int month, String pin,
			ApplyUserCertCallBack activity) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("user", user);
		dataMap.put("month", Integer.valueOf(month));
		dataMap.put("pin", pin);
		dataMap.put("applyUserCertCallBack", activity);
		ResultVo resultVo = StringUtil.validateParams(dataMap);
		Logger.error("--------参数校验结果------>>","..."+activity);
		Logger.error("--------参数校验结果------>>",resultVo.getResultDesc());
		if (ResultCodeConstant.SAR_OK.getResultCode() != resultVo.getResultCode()) {
			applyCertResult = new ApplyCertResultVo();
			applyCertResult.setResultCode(resultVo.getResultCode());
			applyCertResult.setResultDesc(resultVo.getResultDesc());
			activity.applyUserCertCallBack(applyCertResult);
			return false;
		}
		return true;
	}

	public static String getAppName(CertOperLogicServiceImpl impl) {
		return impl.appName;
	}

	/**
	 * Overwrites asyName directly, replacing whichever form an earlier flow stored.
	 */
	public static String setAlgorithmName(CertOperLogicServiceImpl impl, String value) {
		impl.asyName = value;
		return value;
	}

	public static String getContainerName(CertOperLogicServiceImpl impl) {
		return impl.containerName;
	}

	public static String setAppPath(CertOperLogicServiceImpl impl, String value) {
		impl.appPath = value;
		return value;
	}

	public static String getUserId(CertOperLogicServiceImpl impl) {
		return impl.userId;
	}

	public static String setPinValue(CertOperLogicServiceImpl impl, String value) {
		impl.pinValue = value;
		return value;
	}

	private void reportCertSaveFailed() {
		ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_CERT_SAVE_FAILED;
		ProcessCode.resultCode = resultCodeConstant.getResultCode();
		ProcessCode.resultDesc = resultCodeConstant.getResultDesc();
		/* 记录日志 */
		UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
				2,
				"" + ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode(),
				ProcessCode.resultDesc);
	}

	public static int getOperationCode(CertOperLogicServiceImpl impl) {
		return impl.operationCode;
	}

	/**
	 * Runs resolveAlgType for the given name, falling back to the current algType.
	 */
	public static int accessResolveAlgType(CertOperLogicServiceImpl impl, String value) {
		return impl.resolveAlgType(value);
	}

	public static Context getContext(CertOperLogicServiceImpl impl) {
		return impl.context;
	}

	public static Long getAppHandle(CertOperLogicServiceImpl impl) {
		return impl.appHandle;
	}

	public static Long getKeyHandle(CertOperLogicServiceImpl impl) {
		return impl.keyHandle;
	}

	public static SecureDeviceOperations getCertExporter(CertOperLogicServiceImpl impl) {
		return impl.certExporter;
	}

	public static int getIsDouble(CertOperLogicServiceImpl impl) {
		return impl.isDouble;
	}

	public static int getCertDays(CertOperLogicServiceImpl impl) {
		return impl.certDays;
	}

	public static String getSubjectDn(CertOperLogicServiceImpl impl) {
		return impl.subjectDn;
	}

	public static Enterprise getEnterprise(CertOperLogicServiceImpl impl) {
		return impl.enterprise;
	}

	public static User getUser(CertOperLogicServiceImpl impl) {
		return impl.user;
	}

	public static int getAlgType(CertOperLogicServiceImpl impl) {
		return impl.algType;
	}

	public static String getPackageName(CertOperLogicServiceImpl impl) {
		return impl.packageName;
	}

	public static int getApplyType(CertOperLogicServiceImpl impl) {
		return impl.applyType;
	}

	public static String getAsyAlgName(CertOperLogicServiceImpl impl) {
		return impl.asyAlgName;
	}

	public static CertOperations getCertParser(CertOperLogicServiceImpl impl) {
		return impl.certParser;
	}

	public static int getAlgKeyLength(CertOperLogicServiceImpl impl) {
		return impl.algKeyLength;
	}

	public static String getDeviceId(CertOperLogicServiceImpl impl) {
		return impl.deviceId;
	}

	public static String getCertApplyNo(CertOperLogicServiceImpl impl) {
		return impl.certApplyNo;
	}

	public static String getPinValue(CertOperLogicServiceImpl impl) {
		return impl.pinValue;
	}

	@Override
	public String getCertValue(int statuts) {
		operationCode = OperationConstant.GET_CERT_BASE_INFO;
		String result = null;

		/* 校验入参 */
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("userInfoType", statuts);
		ResultVo resultVo = StringUtil.validateParams(dataMap);
		Logger.error("------获取证书基本信息--------->",
				resultVo.getResultCode() + "");
		if (ResultCodeConstant.SAR_OK.getResultCode() == resultVo.getResultCode()) {
			boolean dataStored = containerStore.hasEntry(appName, containerName);
			Logger.error("判断容器、证书生成标识","返回的结果"+String.valueOf(dataStored));
			if (dataStored) {
				ResultCodeConstant returnCode;
				byte[] cert = new byte[2048];
				Integer certLen = new Integer(210);
				Logger.error("----获取证书基本信息--->>>", "---容器句柄--->>>"
						+ this.keyHandle);
				int ret = certExporter.deviceCall(this.keyHandle, true,
						cert, certLen);
				Logger.error("----获取证书基本信息--->>>", "----导出证书--->>>"
						+ String.valueOf(ret));
				// This log line encodes the buffer before the export result is checked.
				Logger.error("----获取证书扩展信息--->>>", "----证书base64-->>>"
						+ Base64Utils.encode(cert, certLen));
				if (0 == ret) {
					// The parser gets a copy trimmed to the reported length.
					byte[] certStream = new byte[certLen];
					System.arraycopy(cert, 0, certStream, 0, certLen);
					CertInfo certInfo = certParser.parseCertInfo(certStream);
					if (null != certInfo) {
						Logger.error("----获取证书基本信息--->>>", "----解析证书--->>>"
								+ certInfo.getSerial());
						returnCode = ResultCodeConstant.SAR_OK;
						/* 保存结果信息 */
						ProcessCode.resultCode(returnCode.getResultCode());
						ProcessCode.resultDesc(returnCode.getResultDesc());
						/* 记录日志 */
						UserLogUtils.addUserLog(appName, containerName, userId,
								operationCode, 1,
								Integer.toString(returnCode.getResultCode(), 16),
								returnCode.getResultDesc());
						CertDN issuerDn = certInfo.getIssuer();
						CertDN subjectDn = certInfo.getSubject();
						switch (statuts) {
							case 1:
								return certInfo.getVersion();
							case 2:
								return certInfo.getSubjectCN();
							case 3:
								return certInfo.getSerial();
							case 4:
								return issuerDn != null ? certInfo.getIssuer()
										.getCN() : "";
							case 5:
								return issuerDn != null ? certInfo.getIssuer()
										.getOrg() : "";
							case 6:
								return issuerDn != null ? certInfo.getIssuer()
										.getOU() : "";
							case 7:
								return issuerDn != null ? certInfo.getIssuer()
										.getS() : "";
							case 8:
								return issuerDn != null ? certInfo.getIssuer()
										.getCommonName() : "";
							case 9:
								return issuerDn != null ? certInfo.getIssuer()
										.getL() : "";
							case 10:
								return issuerDn != null ? certInfo.getIssuer()
										.getEmail() : "";
							case 11:
								return certInfo.getStartDate();
							case 12:
								return certInfo.getEndDate();
							case 13:
								return subjectDn != null ? subjectDn.getCN() : "";
							case 14:
								return subjectDn != null ? subjectDn.getOrg() : "";
							case 15:
								return subjectDn != null ? subjectDn.getOU() : "";
							case 16:
								return subjectDn != null ? subjectDn.getS() : "";
							case 18:
								return subjectDn != null ? subjectDn.getL() : "";
							case 19:
								return subjectDn != null ? subjectDn.getEmail() : "";
							default:
								return null;
						}
					} else {
						returnCode = ResultCodeConstant.SAR_CERT_INFO_GET_FAILED;
					}
				} else {
					returnCode = ResultCodeConstant.SAR_CERT_EXPORT_FAILED;
				}
				/* 获取失败 */
				/* 保存结果信息 */
				ProcessCode.resultCode(returnCode.getResultCode());
				ProcessCode.resultDesc(returnCode.getResultDesc());
				/* 记录日志 */
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
						2,
						Integer.toString(returnCode.getResultCode(), 16),
						returnCode.getResultDesc());
			} else {
				/* 证书不存在 */
				ResultCodeConstant returnCode = ResultCodeConstant.SAR_CERT_NOT_EXIST;
				/* 保存结果信息 */
				ProcessCode.resultCode(returnCode.getResultCode());
				ProcessCode.resultDesc(returnCode.getResultDesc());
				/* 记录日志 */
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
						2,
						Integer.toString(returnCode.getResultCode(), 16),
						returnCode.getResultDesc());
			}
		} else {
			/* 校验失败 */
			/* 保存结果信息 */
			ProcessCode.resultCode(resultVo.getResultCode());
			ProcessCode.resultDesc(resultVo.getResultDesc());
		}
		return result;
	}

	@Override
	public String getCertInfo(String oid) {
		operationCode = OperationConstant.GET_CERT_OID_INFO;
		String result = null;

		/* 校验入参 */
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("oid", oid);
		ResultVo resultVo = StringUtil.validateParams(dataMap);
		if (ResultCodeConstant.SAR_OK.getResultCode() == resultVo.getResultCode()) {
			boolean dataStored = containerStore.hasEntry(appName, containerName);
			if (dataStored) {
				byte[] cert = new byte[2048];
				Integer certLen = new Integer(381);
				Logger.error("----获取证书扩展项信息--->>>", "---容器句柄--->>>"
						+ this.keyHandle);
				int ret = certExporter.deviceCall(this.keyHandle, true,
						cert, certLen);
				Logger.error("----获取证书扩展信息--->>>", "----导出证书--->>>"
						+ String.valueOf(ret));
				Logger.error("----获取证书扩展信息--->>>", "----证书base64-->>>"
						+ Base64Utils.encode(cert, certLen));
				if (0 == ret) {
					String extInfo = certParser.verifyData(cert, certLen, oid);
					Logger.error("----获取证书扩展信息--->>>", "----获取扩展信息--->>>"
							+ String.valueOf(ret));
					if (!StringUtil.isEmpty(extInfo)) {
						ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
						ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
						/* 记录日志 */
						UserLogUtils.addUserLog(appName, containerName, userId,
								operationCode, 1,
								Integer.toString(ResultCodeConstant.SAR_OK.getResultCode()),
								ResultCodeConstant.SAR_OK.getResultDesc());
						result = extInfo;
					} else {
						ResultCodeConstant returnCode = ResultCodeConstant.SAR_CERT_EXT_INFO_GET_FAILED;
						/* 保存结果信息 */
						ProcessCode.resultCode = returnCode.getResultCode();
						ProcessCode.resultDesc = returnCode.getResultDesc();
						/* 记录日志 */
						UserLogUtils.addUserLog(appName, containerName, userId,
								operationCode, 2,
								Integer.toString(returnCode.getResultCode()),
								returnCode.getResultDesc());
						System.out.println("-----testGetCertInfoByOid--->>1");
					}
				} else {
					/* 获取失败 */
					ResultCodeConstant returnCode = ResultCodeConstant.SAR_CERT_EXT_INFO_GET_FAILED;
					/* 保存结果信息 */
					ProcessCode.resultCode = returnCode.getResultCode();
					ProcessCode.resultDesc = returnCode.getResultDesc();
					/* 记录日志 */
					UserLogUtils.addUserLog(appName, containerName, userId,
							operationCode, 2,
							Integer.toString(returnCode.getResultCode()),
							returnCode.getResultDesc());
					System.out.println("-----testGetCertInfoByOid--->>2");
				}
			} else {
				/* 证书不存在 */
				ResultCodeConstant returnCode = ResultCodeConstant.SAR_CERT_NOT_EXIST;
				/* 保存结果信息 */
				ProcessCode.resultCode = returnCode.getResultCode();
				ProcessCode.resultDesc = returnCode.getResultDesc();
				/* 记录日志 */
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
						2,
						Integer.toString(returnCode.getResultCode()),
						returnCode.getResultDesc());
				System.out.println("-----testGetCertInfoByOid--->>3");
			}
		} else {
			/* 参数校验失败 */
			/* 保存结果信息 */
			ProcessCode.resultCode = resultVo.getResultCode();
			ProcessCode.resultDesc = resultVo.getResultDesc();
		}
		return result;
	}

	@Override
	public void clear() {
	}

	/**
	 * Any validation failure is reported as SAR_IN_DATA_ERR, whatever code the validation
	 * returned. On success the period and the algorithm code are stored before the extension
	 * request, which sends them.
	 */
	@Override
	public void delayCert(int applyType, String pin, DelayCertCallBack activity) {
		applyCertResult = new ApplyCertResultVo();
		operationCode = OperationConstant.EXTEND_CERT;

		Logger.error("--------如参日期------->>","..."+applyType);
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("month", applyType);
		dataMap.put("delayCertCallBack", activity);
		ResultVo resultVo = StringUtil.validateParams(dataMap);
		Logger.error("--------校验参数结果------->>","..."+resultVo.getResultDesc());
		if (ResultCodeConstant.SAR_OK.getResultCode() == resultVo.getResultCode()) {
			this.applyType = applyType;
			this.asyName = AlgorithmConstants
					.getAsyNameByAsyAlgName(asyAlgName);
			if ("RSA".equals(asyName)) {
				this.algType = 1;
			} else if ("SM2".equals(asyName)) {
				this.algType = 2;
			} else if ("THRESHOLD".equals(asyName)) {
				this.algType = 3;
			}
			performDelayCert(applyType, pin, activity);
		} else {
			applyCertResult.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
			applyCertResult.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
			activity.delayCertCallBack(applyCertResult);
		}
	}

	/**
	 * Renews with the PIN_TYPE_WITHOUT_NO_CACHE mode; the string argument is not passed on.
	 */
	@Override
	public void updateCert(int oldCertType, String processDialog,
			UpdateCertCallBack activity) {
		operationCode = OperationConstant.UPDATE_CERT;
		performUpdateCert(oldCertType, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE,
				activity);
	}

	/**
	 * The caller's PIN goes into performUpdateCert's PIN slot, and handlePin treats it as the PIN
	 * itself unless it matches one of the two modes.
	 */
	@Override
	public void updateCertWithPin(int oldCertType, String pin,
			String processDialog, UpdateCertCallBack activity) {
		operationCode = OperationConstant.UPDATE_CERT;
		performUpdateCert(oldCertType, pin, activity);
	}

    /**
     * 更新证书状态
     *
     * @param certStatus             更新证书状态
     * @param pin                    pin
     * @param updateCertStatusCallBack 回调
     */
    @Override
    public void updateCertStatus(long certStatus, String pin, UpdateCertStatusCallBack updateCertStatusCallBack) {
        // 操作类型：更新证书状态
        operationCode = OperationConstant.UPDATE_CERT_STATUS;
        // The anonymous callback below writes into this same object, so the caller receives the
        // export and request outcomes in it.
        ResultVo resultVo = new ResultVo();
        Logger.error("---------入参校验-------->","...."+certStatus);
        Map<String, Object> inMap = new HashMap<>();
        inMap.put("certStatus", certStatus);
        inMap.put("updateCertStatusCallBack", updateCertStatusCallBack);
        ResultVo validateResultVo = StringUtil.validate(inMap);
        if (ResultCodeConstant.SAR_OK.getResultCode() != validateResultVo.getResultCode()) {
            updateCertStatusCallBack.updateCertStatusCallBack(validateResultVo);
            return;
        }
        // certStatus 1 maps to request type 20, 2 maps to 30, and anything else to 10; for example
        // 5 gives 10.
        int opType = certStatus == 1L ? 20 :
                certStatus == 2L ? 30 : 10;

        boolean isexistContainer = containerStore.hasEntry(appName, containerName);
        Logger.error("---------判断容器、证书结果-------->","...."+isexistContainer);
        if (!isexistContainer) {
            // 容器不存在
            ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_CERT_NOT_EXIST;
            validateResultVo.setResultCode(resultCodeConstant.getResultCode());
            validateResultVo.setResultDesc(resultCodeConstant.getResultDesc());
            updateCertStatusCallBack.updateCertStatusCallBack(validateResultVo);
            // 失败记录用户日志
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                    Integer.toString(resultCodeConstant.getResultCode(),16), resultCodeConstant.getResultDesc());
            return;
        }
        byte[] cert = new byte[2048];
        Integer certLen = new Integer(222);

        // 导出签名证书
        int deviceCallResultVo = certExporter.deviceCall(keyHandle, true, cert, certLen);
        Logger.error("-----------导出数字证书结果---------->","..."+deviceCallResultVo);
        if (0 != deviceCallResultVo) {
            ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
            resultVo.setResultCode(resultCodeConstant.getResultCode());
            resultVo.setResultDesc(resultCodeConstant.getResultDesc());
            updateCertStatusCallBack.updateCertStatusCallBack(resultVo);
            // 失败记录用户日志
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                    Integer.toString(resultCodeConstant.getResultCode(),16), resultCodeConstant.getResultDesc());
            return;
        }
        // 调试日志
        byte[] realCert = new byte[certLen];
        System.arraycopy(cert, 0, realCert, 0, certLen);
        Logger.error("--------导出的签名证书------------>", Arrays.toString(realCert));

        CertInfo certInfo = certParser.parseCertInfo(realCert);
        // The parse result must be non-null, since its serial is read here and on the next check.
        Logger.error("-----------certInfo.getSerial---------->","..."+certInfo.getSerial());

        if (StringUtil.isEmpty(certInfo.getSerial())) {
            ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
            resultVo.setResultCode(resultCodeConstant.getResultCode());
            resultVo.setResultDesc(resultCodeConstant.getResultDesc());
            updateCertStatusCallBack.updateCertStatusCallBack(resultVo);
            // 失败记录用户日志
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                    Integer.toString(resultCodeConstant.getResultCode(),16), resultCodeConstant.getResultDesc());
        } else {
            ContainerInfo baseInfo = containerStore.findContainer(appName, containerName);
            // Uses the row's certificate number, or 1 when the row is missing; this local does not
            // change the certNo field.
            long certNo = 1;
            if (null != baseInfo) {
                certNo = baseInfo.getCertNo();
            }
            Logger.error("----------证书编号----------->","....."+certNo);
            applyClient.callNetworkAsync(containerName, appName, appPath, certNo, certApplyNo, appId2, opType,new NetworkCallBack() {
                @Override
                public void callBackMethod(ResultVo inResultVo) {
                    if ((ResultCodeConstant.SAR_OK.getResultCode() != inResultVo.getResultCode())) {
                        Logger.error("----------请求失败----------->","...."+inResultVo.getResultCode());
                        ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
                        resultVo.setResultCode(resultCodeConstant.getResultCode());
                        resultVo.setResultDesc(resultCodeConstant.getResultDesc());
                        updateCertStatusCallBack.updateCertStatusCallBack(resultVo);
                        // 失败记录用户日志
                        UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                                Integer.toString(resultCodeConstant.getResultCode(),16), resultCodeConstant.getResultDesc());
                        return;
                    }
                    Logger.error("----------请求成功----------->","...."+opType);
                    ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_OK;
                    resultVo.setResultCode(resultCodeConstant.getResultCode());
                    resultVo.setResultDesc(resultCodeConstant.getResultDesc());
                    updateCertStatusCallBack.updateCertStatusCallBack(resultVo);
                }
            });


        }
    }

    /**
     * Replaces context and pinService. Other collaborators keep what the constructor set.
     */
    @Override
    public void init(Context context) {
        this.context = context;
        pinService = ServiceProviderImpl.getInstance().getNetLogicService();
    }

    @Override
    public void checkWhiteList(Context context, CheckWhiteListCallBack checkWhiteListCallBack) {
        whiteListInfo = new WhiteListInfo();
        // The caller's callback is stored in a static field of CheckWhiteListActivity, so a later
        // check from any instance replaces it.
        CheckWhiteListActivity.checkWhiteListCallBack = checkWhiteListCallBack;
        csrService.checkWhiteList(context, new CheckingWhiteListPhoneCallBack(this, new CheckWhiteListCallBack() {
            @Override
            public void checkWhiteListCallBack(ResultVo resultVo, WhiteListInfo whiteListInfo) {
                checkWhiteListCallBack.checkWhiteListCallBack(resultVo, whiteListInfo);
            }
        }));
    }

    /**
     * 申请企业证书
     *
     * @param enterprise                  企业信息
     * @param isScanApply                 申请类型
     * @param pin                         pin码
     * @param applyEnterpriseCertCallBack 申请企业证书回调
     */
    @Override
    public void applyEnterpriseCert(Enterprise enterprise, int isScanApply, String pin, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack) {
        // applyType stores the scan flag, and user is cleared so applyCertFlow takes the
        // enterprise branch.
        applyType = isScanApply;
        // 操作类型：申请企业证书
        operationCode = OperationConstant.APPLY_ENTERPRISE_CERT;
        this.enterprise = enterprise;
        this.user = null;
        // 实施申请企业证书
        applyCertFlow(enterprise, null, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, pin, applyEnterpriseCertCallBack, null);
    }

    @Override
    public void genEnterpriseCsr(Enterprise enterprise, GenEnterpriseCSRCallBack genEnterpriseCsrCallBack) {
        this.startGenEnterpriseCsr(enterprise, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, genEnterpriseCsrCallBack);
    }

    @Override
    public void applyEnterpriseCertWithPin(Enterprise enterprise, String pinType, int isScanApply, String pin, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack) {
        applyType = isScanApply;
        // 操作类型：申请企业证书
        operationCode = OperationConstant.APPLY_ENTERPRISE_CERT;
        this.enterprise = enterprise;
        this.user = null;
        applyCertFlow(enterprise, null, pinType, pin, applyEnterpriseCertCallBack, null);
    }

    @Override
    public void genEnterpriseCsrWithPin(Enterprise enterprise, String pinType, GenEnterpriseCSRCallBack genEnterpriseCsrCallBack) {
        this.startGenEnterpriseCsr(enterprise, pinType, genEnterpriseCsrCallBack);
    }

    /**
     * 更新企业信息
     *
     * @param enterprise                  企业信息
     * @param pin                         pin码
     * @param updateEntInfoCallBack       更新企业信息回调
     */
    @Override
    public void updateEnterpriseInfo(Enterprise enterprise, String pin, UpdateEntInfoCallBack updateEntInfoCallBack) {
        // The network and parameter failures both report through this fresh object.
        applyCertResult = new ApplyCertResultVo();
        // 网络未连接 稍后重试
        if (!NetworkUtils.isNetworkAvailable(context)) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            updateEntInfoCallBack.updateEntInfoCallBack(applyCertResult);
            return;
        }
        // 需要先验证入参是否合规
        Map<String, Object> inMap = new HashMap<>();
        inMap.put("ent", enterprise);
        inMap.put("updateEntInfoCallBack", updateEntInfoCallBack);
        ResultVo resultVo = StringUtil.validate(inMap);
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            this.enterprise = enterprise;
            // 操作类型：更新企业信息
            operationCode = OperationConstant.UPDATE_ENTERPRISE_INFO;
            updateCertInfo(false, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, null, updateEntInfoCallBack);

        } else {
            applyCertResult.setResultCode(resultVo.getResultCode());
            applyCertResult.setResultDesc(resultVo.getResultDesc());
            updateEntInfoCallBack.updateEntInfoCallBack(applyCertResult);
        }

    }

    /**
     * 补办企业证书
     *
     * @param enterprise                  企业信息
     * @param oldPin                      原pin码
     * @param pin                         pin码
     * @param reApplyEnterpriseCertCallBack 补办企业证书回调
     */
    @Override
    public void reapplyEnterpriseCert(Enterprise enterprise, String oldPin, String pin, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        // oldPin becomes reissueCert's first argument, and the PIN-check mode is fixed to
        // PIN_TYPE_WITHOUT_NO_CACHE.
        Logger.error("---补办企业--->>","补办弹pin不缓存");
        // 操作类型：补办企业证书
        operationCode = OperationConstant.REISSUE_ENTERPRISE_CERT;
        reissueCert(oldPin, null, enterprise, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, pin, null, reApplyEnterpriseCertCallBack);
    }

    @Override
    public void updateEnterpriseInfoWithPin(Enterprise enterprise, String pinType, String pin, UpdateEntInfoCallBack updateEntInfoCallBack) {
        applyCertResult = new ApplyCertResultVo();
        // 网络未连接 稍后重试
        if (!NetworkUtils.isNetworkAvailable(context)) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            updateEntInfoCallBack.updateEntInfoCallBack(applyCertResult);
            return;
        }
        // 需要先验证入参是否合规
        Map<String, Object> inMap = new HashMap<>();
        inMap.put("ent", enterprise);
        inMap.put("pin", pinType);
        inMap.put("updateEntInfoCallBack", updateEntInfoCallBack);
        ResultVo resultVo = StringUtil.validate(inMap);
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            // The pin field holds the caller's argument until a PIN check replaces it with a
            // digest.
            this.pin = pinType;
            this.enterprise = enterprise;
            // 操作类型：更新企业信息
            operationCode = OperationConstant.UPDATE_ENTERPRISE_INFO;
            updateCertInfo(false, pinType, null, updateEntInfoCallBack);
        } else {
            applyCertResult.setResultCode(resultVo.getResultCode());
            applyCertResult.setResultDesc(resultVo.getResultDesc());
            updateEntInfoCallBack.updateEntInfoCallBack(applyCertResult);
        }
    }

    @Override
    public void reapplyEnterpriseCertWithPin(Enterprise enterprise, String oldPinType, String oldPin, String pin, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        Logger.error("---补办企业--->>","补办传pin不缓存");
        // 操作类型：补办企业证书
        operationCode = OperationConstant.REISSUE_ENTERPRISE_CERT;
        reissueCert(oldPin, null, enterprise, oldPinType, pin, null, reApplyEnterpriseCertCallBack);
    }

    /**
     * 申请个人证书
     *
     * @param user                     个人信息
     * @param isScanApply              申请类型
     * @param pin                      pin码
     * @param applyUserCertCallBack    申请个人用户证书回调方法
     */
    @Override
    public void applyUserCert(User user, int isScanApply, String pin, ApplyUserCertCallBack applyUserCertCallBack) {
        this.user = user;
        this.enterprise = null;
        applyType = isScanApply;
        // 操作类型：申请个人证书
        operationCode = OperationConstant.APPLY_USER_CERT;
        // 实施申请用户证书
        applyCertFlow(null, user, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, pin, null, applyUserCertCallBack);

    }

    @Override
    public void genUserCsr(User user, GenUserCSRCallBack genUserCsrCallBack) {
        this.generateUserCsr(user, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, genUserCsrCallBack);
    }

    @Override
    public void applyUserCertWithPin(User user, String pinType, int isScanApply, String pin, ApplyUserCertCallBack applyUserCertCallBack) {
        this.user = user;
        this.enterprise = null;
        applyType = isScanApply;
        // 操作类型：申请个人证书
        operationCode = OperationConstant.APPLY_USER_CERT;
        applyCertFlow(null, user, pinType, pin, null, applyUserCertCallBack);
    }

    @Override
    public void genUserCsrWithPin(User user, String pinType, GenUserCSRCallBack genUserCsrCallBack) {
        this.generateUserCsr(user, pinType, genUserCsrCallBack);
    }

    /**
     * 更新个人用户信息
     *
     * @param user                   个人信息
     * @param pin                    pin码
     * @param updateUserInfoCallBack 更新个人用户信息回调方法
     */
    @Override
    public void updateUserInfo(User user, String pin, UpdateUserInfoCallBack updateUserInfoCallBack) {
        applyCertResult = new ApplyCertResultVo();
        // 网络未连接 稍后重试
        if (!NetworkUtils.isNetworkAvailable(context)) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            updateUserInfoCallBack.updateUserInfoCallBack(applyCertResult);
            return;
        }
        // 需要先验证入参是否合规
        Map<String, Object> inMap = new HashMap<>();
        inMap.put("user", user);
        inMap.put("updateUserInfoCallBack", updateUserInfoCallBack);
        ResultVo resultVo = StringUtil.validate(inMap);

        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            this.user = user;
            // 操作类型：更新个人信息
            operationCode = OperationConstant.UPDATE_USER_INFO;
            updateCertInfo(true, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, updateUserInfoCallBack, null);

        } else {
            applyCertResult.setResultCode(resultVo.getResultCode());
            applyCertResult.setResultDesc(resultVo.getResultDesc());
            updateUserInfoCallBack.updateUserInfoCallBack(applyCertResult);
        }
    }

    /**
     * 补办个人证书
     *
     * @param user                              个人信息
     * @param oldPin                            原pin码
     * @param pin                               pin码
     * @param reApplyUserCertCallBack           补办个人用户证书回调方法
     */
    @Override
    public void reapplyUserCert(User user, String oldPin, String pin, ReApplyUserCertCallBack reApplyUserCertCallBack) {
        Logger.error("---补办个人--->>","补办弹pin不缓存");
        // 操作类型：补办个人证书
        operationCode = OperationConstant.REISSUE_USER_CERT;
        reissueCert(oldPin, user, null, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, pin, reApplyUserCertCallBack, null);
    }

    /**
     * 更新个人信息
     *
     * @param user                    个人信息
     * @param pinType                 pin
     * @param pin                     pin值
     * @param updateUserInfoCallBack  更新个人用户信息回调方法
     */
    @Override
    public void updateUserInfoWithPin(User user, String pinType, String pin, UpdateUserInfoCallBack updateUserInfoCallBack) {
        applyCertResult = new ApplyCertResultVo();
        // 网络未连接 稍后重试
        if (!NetworkUtils.isNetworkAvailable(context)) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            updateUserInfoCallBack.updateUserInfoCallBack(applyCertResult);
            return;
        }
        // 需要先验证入参是否合规
        Map<String, Object> inMap = new HashMap<>();
        inMap.put("user", user);
        inMap.put("pin", pinType);
        inMap.put("updateUserInfoCallBack", updateUserInfoCallBack);
        ResultVo resultVo = StringUtil.validate(inMap);

        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            this.pin = pinType;
            this.user = user;
            // 操作类型：更新个人信息
            operationCode = OperationConstant.UPDATE_USER_INFO;
            updateCertInfo(true, pinType, updateUserInfoCallBack, null);

        } else {
            applyCertResult.setResultCode(resultVo.getResultCode());
            applyCertResult.setResultDesc(resultVo.getResultDesc());
            updateUserInfoCallBack.updateUserInfoCallBack(applyCertResult);
        }
    }

    /**
     * 补办个人证书
     *
     * @param user                              个人信息
     * @param oldPinType                        pin类型
     * @param oldPin                            原pin码
     * @param pin                               pin码
     * @param reApplyUserCertCallBack           补办个人用户证书回调方法
     */
    @Override
    public void reapplyUserCertWithPin(User user, String oldPinType, String oldPin, String pin, ReApplyUserCertCallBack reApplyUserCertCallBack) {
        Logger.error("------>>","补办传pin不缓存");
        operationCode = OperationConstant.REISSUE_USER_CERT;
        reissueCert(oldPin, user, null, oldPinType, pin, reApplyUserCertCallBack, null);
    }

    /**
     * 设置应用句柄
     *
     * @param appHandle
     */
    @Override
    public void release(Long appHandle) {
        // Only stores the application handle; nothing is closed here.
        this.appHandle = appHandle;
    }


    /**
     * 补办个人/企业证书
     *
     * @param pinType
     * @param u                        用户信息
     * @param ent                      企业信息
     * @param pinType2
     * @param pin2
     * @param userCallBack             个人回调
     * @param enterpriseCallBack       企业回调
     */
    public void reissueCert(String pinType, User u, Enterprise ent, String pinType2, String pin2, ReApplyUserCertCallBack userCallBack, ReApplyEnterpriseCertCallBack enterpriseCallBack) {

        // 非对称算法标识
        asyName = "" + AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName);
        Map<String, Object> inMap = new HashMap<>();
        applyCertResult = new ApplyCertResultVo();
        // 网络未连接 稍后重试
        if (!NetworkUtils.isNetworkAvailable(context)) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
            if (userCallBack != null) {
                userCallBack.reApplyUserCertCallBack(applyCertResult);
            } else if (enterpriseCallBack != null) {
                enterpriseCallBack.reApplyEnterpriseCertCallBack(applyCertResult);
            }
            return;
        }

        // 验证签名容器/签名证书是否已经存在
        ResultVo containerResultVo = null;
        // checkContainerExist sets asyName again in its name form, so the numeric text above
        // remains only when there is no network or when neither user nor enterprise is given.
        if (u != null) {
            user = u;
            inMap.put("user", user);
            inMap.put("pin", pinType2);
            containerResultVo = checkContainerExist(inMap);

        } else if (ent != null) {
            Logger.error("--开始校验参数--->", "ent:" + ent.toString());
            enterprise = ent;
            inMap.put("ent", enterprise);
            inMap.put("pin", pinType2);
            containerResultVo = checkContainerExist(inMap);
        }
        // 证书不存在标识
        boolean isRevoked[] = {false};
        // The four codes below each end the method. Any other code from checkContainerExist
        // matches none of them and the method returns without a callback.
        if (containerResultVo != null) {
            applyCertResult.setResultCode(containerResultVo.getResultCode());
            applyCertResult.setResultDesc(containerResultVo.getResultDesc());
            // 入参校验失败
            if (containerResultVo.getResultCode() == ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode()) {
                if (userCallBack != null) {
                    userCallBack.reApplyUserCertCallBack(applyCertResult);
                } else if (enterpriseCallBack != null) {
                    enterpriseCallBack.reApplyEnterpriseCertCallBack(applyCertResult);
                }
                return;
                // 证书信息长度不合法
            } else if (containerResultVo.getResultCode() == ResultCodeConstant.SAR_IN_DATA_LEN_ERR.getResultCode()) {
                if (userCallBack != null) {
                    userCallBack.reApplyUserCertCallBack(applyCertResult);

                } else if (enterpriseCallBack != null) {
                    enterpriseCallBack.reApplyEnterpriseCertCallBack(applyCertResult);
                }
                return;
                // 证书已存在不能重复申请
            } else if (containerResultVo.getResultCode() == ResultCodeConstant.SAR_CERT_EXIST.getResultCode()) {
                if (userCallBack != null) {
                    userCallBack.reApplyUserCertCallBack(applyCertResult);
                } else if (enterpriseCallBack != null) {
                    enterpriseCallBack.reApplyEnterpriseCertCallBack(applyCertResult);
                }
                // 记录用户日志
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
                        "" + ResultCodeConstant.SAR_CERT_EXIST.getResultCode(), ResultCodeConstant.SAR_CERT_EXIST.getResultDesc());
                return;
                // 证书不存在 走补办流程
            } else if (containerResultVo.getResultCode() == ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode()) {
                isRevoked[0] = true;
                // The null AppInfo selects the AppInfo overload of reApplyCertFlow, which starts
                // with the PIN step.
                reApplyCertFlow(null, pinType, pinType2, isRevoked[0], pin2, userCallBack, enterpriseCallBack);
                return;
            }
        } else {
            Logger.error("----appName---->", appName + "...1");

            // No container row: the app row must exist, and its upload flags decide whether to
            // upload before the re-issue.
            AppInfo appInfo = containerStore.findAppInfo(appName);
            if (appInfo.getAppIsUpload() == 0) {
                if (containerStore.findMKeyInfo().getIsUpload() == 0) {
                    Logger.error("*************补办证书********","********上传软密码设备******");

                    applyClient.uploadApp(appId2, appPath, appName, new UploadAppCallBack() {
                        @Override
                        public void callBackMethod(AppInfo newAppInfo, ResultVo resultVo) {
                            if (ResultCodeConstant.SAR_OK.getResultCode() != resultVo.getResultCode()) {
                                applyCertResult.setResultCode(resultVo.getResultCode());
                                applyCertResult.setResultDesc(resultVo.getResultDesc());
                                if (userCallBack != null) {
                                    userCallBack.reApplyUserCertCallBack(applyCertResult);
                                } else if (enterpriseCallBack != null) {
                                    enterpriseCallBack.reApplyEnterpriseCertCallBack(applyCertResult);
                                }
                                return;
                            }
                            reApplyCertWithUser(appInfo, pinType, isRevoked[0], u, ent, pinType2, pin2, userCallBack, enterpriseCallBack);
                        }
                    });
                } else {
                    reApplyCertWithUser(appInfo, pinType, isRevoked[0], u, ent, pinType2, pin2, userCallBack, enterpriseCallBack);
                }
            } else {
                reApplyCertFlow(appInfo, pinType, pinType2, isRevoked[0], pin2, userCallBack, enterpriseCallBack);
            }
        }
    }

    @Override
    public void saveCert(String oldPinType, String oldPin, EncKeyInfo encKey, SaveCertCallBack saveCertCallBack) {
        // The pin field fills the fourth slot, which the private saveCertWithPin reads only as a
        // caller-given PIN.
        this.saveCertWithPin(oldPinType,oldPin,encKey,pin,ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE,saveCertCallBack);
    }

    @Override
    public void saveCertWithPin(String oldPinType, String oldPin, EncKeyInfo encKey, String pinType, SaveCertCallBack saveCertCallBack) {
        // The caller's pinType fills the private method's caller-PIN slot, and
        // PIN_TYPE_WITH_NO_CACHE fills the slot that picks the branch.
        this.saveCertWithPin(oldPinType,oldPin,encKey,pinType,ParamConstant.PIN_TYPE_WITH_NO_CACHE,saveCertCallBack);
    }

    @Override
    public void bindCert(String appName, String appId2, String userId, Long appHandle) {
        this.appName = appName;
        this.appId2 = appId2;
        this.userId = userId;
        this.appHandle = appHandle;
    }

    @Override
    public void importCert(String appPath, String appId2, String userId, String certApplyNo, String deviceId, String appName, Long appHandle, String containerName, Long keyHandle, String asyAlgName, int algKeyLength, boolean containerExists) {
        this.appPath = appPath;
        this.appId2 = appId2;
        this.userId = userId;
        this.certApplyNo = certApplyNo;
        this.deviceId = deviceId;
        this.appName = appName;
        this.appHandle = appHandle;
        this.containerName = containerName;
        this.keyHandle = keyHandle;
        this.asyAlgName = asyAlgName;
        this.algKeyLength = algKeyLength;
        this.containerExists = containerExists;
        // 2 marks a container set up for a sign and encryption pair; applyCertWithEncKey and
        // isDoubleCert test this value.
        isDouble = containerExists ? 2 : 1;
        pinService.savePinResult(appHandle.longValue(), appName, userId,asyAlgName,containerName);
    }


	/**
	 * 变更证书用户信息的操作流程
	 *
	 * @param isUser true表示用户证书操作，false表示企业证书操作
	 * @param pinType PIN码来源方式
	 * @param userUpdateCallBack 更新用户证书回调函数
	 * @param entUpdateCallBack 更新企业证书回调函数
	 */
	public void updateCertInfo(final boolean isUser, final String pinType,
								   final UpdateUserInfoCallBack userUpdateCallBack,
								   final UpdateEntInfoCallBack entUpdateCallBack) {
		//判断容器是否存在
		ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
		// applyCertResult must already exist, because every branch writes into it; the public
		// update entries create it.
		if (containerInfo != null) {
			//判断证书是否存在
			//若证书不存在，返回错误码：证书不存在
			if (containerInfo.getIsCertExist() != 1) {
				applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());
				applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
				if (isUser) {
					userUpdateCallBack.updateUserInfoCallBack(applyCertResult);
				} else {
					entUpdateCallBack.updateEntInfoCallBack(applyCertResult);
				}
				//保存证书操作日志
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
						Integer.toString(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode(), 16),
						ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
				return;
			}
			//获取证书编号
			final long certNo = containerInfo.getCertNo();
			int certChange = containerInfo.getCertChangeFlag();
			Logger.error("------certChange------>","证书变更标识" + certChange);
			//证书没有未完成的操作，或只有信息变更时，继续变更流程
			if ((certChange == ParamConstant.SUCESS) || (certChange == ParamConstant.UPDATE_CERT_INFO)) {
				updateCertInfoByExport(isUser, pinType, certNo, certChange, userUpdateCallBack, entUpdateCallBack);
			} else {
				//否则返回错误码：
				//延期证书操作未完成
				//更新证书操作未完成
				if (certChange == ParamConstant.DELAY_CERT) {
					applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultCode());
					applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultDesc());
					//保存证书操作日志
					UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
							"" + ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultCode(),
							ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultDesc());

				} else {
					applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultCode());
					applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultDesc());
					//保存证书操作日志
					UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
							"" + ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultCode(),
							ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultDesc());
				}

				if (!isUser) {
					entUpdateCallBack.updateEntInfoCallBack(applyCertResult);
				} else {
					userUpdateCallBack.updateUserInfoCallBack(applyCertResult);
				}
			}
		} else {
			final int resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
			final String resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
			String processCode = Integer.toString(resultCode, 16);
			applyCertResult.setResultCode(resultCode);
			applyCertResult.setResultDesc(resultDesc);
			if (isUser) {
				userUpdateCallBack.updateUserInfoCallBack(applyCertResult);
			} else {
				entUpdateCallBack.updateEntInfoCallBack(applyCertResult);
			}
			//添加更新企业证书或者用户证书流水
			UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
					processCode, resultDesc);
		}
	}

	/*******************************************导出加密证书******************************************/
	@Override
	public String getDeviceNo() {
		// Passes false to exportCertificate; getEnterpriseNo passes true.
		operationCode = OperationConstant.EXPORT_ENCRYPT_CERT;
		return exportCertificate(false);
	}

	/******************************************* 证书延期 ******************************************/
	/**
	 * 证书延期
	 *
	 * @param certValidity
	 * @param pinType      PIN码来源方式
	 * @param callBack     证书延期回调接口
	 */
	public void delayCert3(final int certValidity, final String pinType, final DelayCertCallBack callBack) {
		//判断容器是否存在 并获取证书编号
		Logger.error("---delay--->", "delay");
		boolean containerInfoResult = containerStore.hasEntry(appName, containerName);
		Logger.error("---delay--->", "containerInfoResult:" + containerInfoResult);
		if (containerInfoResult) {//容器存在
			ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
			certNo = containerInfo.getCertNo();
			int certChange = containerInfo.getCertChangeFlag();
			Logger.error("------certChange------>","证书变更标识" + certChange);
			Logger.error("------isDouble------>","单双证书标识" + containerExists);
			if (certChange == ParamConstant.SUCESS) {
				performDelayCert(certValidity, pinType, callBack);
			} else if (certChange == ParamConstant.DELAY_CERT) {
				//延期操作未完成，继续延期流程
				startDelayFlow(new OnDelayCertCallBack() {
					@Override
					public void onDelayCertCallBack(final int result) {
						// Only a cleared flag goes on to the extension request; otherwise the code
						// from startDelayFlow is reported.
						if (result == SecureResultConstant.SAR_OK.getResultCode()) {
							performDelayCert(certValidity, pinType, callBack);
						} else {
							applyCertResult.setResultCode(result);
							applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_INFO_ERR.getResultDesc());
							callBack.delayCertCallBack(applyCertResult);
							UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
									Integer.toString(result, 16),
									ResultCodeConstant.SAR_CERT_UPDATE_INFO_ERR.getResultDesc());
						}
					}
				});
			} else if (certChange == ParamConstant.UPDATE_CERT) {
				applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultCode());
				applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultDesc());
				callBack.delayCertCallBack(applyCertResult);
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
						"" + ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultCode(),
						ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultDesc());
			} else {
				applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN.getResultCode());
				applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN.getResultDesc());
				callBack.delayCertCallBack(applyCertResult);
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
						"" + ResultCodeConstant.SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN.getResultCode(),
						ResultCodeConstant.SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN.getResultDesc());
			}
		} else {
			applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());
			applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
			callBack.delayCertCallBack(applyCertResult);
			UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
					"" + ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode(),
					ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
		}
	}

	/**************************************** 证书更新 *********************************************/
	/*************************************** 只更新证书 ********************************************/
	@Override
	public void updateCertAsync(final int certValidity, final String type, final UpdateCertCallBack callback) {
		// Renews with the PIN_TYPE_WITHOUT_CACHE mode; the type argument is not passed on.
		operationCode = OperationConstant.UPDATE_CERT;

		performUpdateCert(certValidity, ParamConstant.PIN_TYPE_WITHOUT_CACHE, callback);
	}

	public void showProcessDialog(Context context) {
		processDialog.showRoundProcessDialogloading(context);
	}

	/******************************************* 申请企业证书 ***************************************/
	/*******************************************  完整的申请企业证书接口 *****************************/
	@Override
	public void applyEnterpriseCertAsync(final Enterprise enterprise,
										 final int certValidity, final String pinType, final ApplyEnterpriseCertCallBack callback) {
		// pinType is handed to applyCertFlow as the PIN, and the check mode is fixed to
		// PIN_TYPE_WITHOUT_CACHE.
		this.applyType = certValidity;
		operationCode = OperationConstant.APPLY_ENTERPRISE_CERT;
		//记录申请单位对象
		this.enterprise = enterprise;
		this.user = null;

		//申请证书
		applyCertFlow(enterprise, null, ParamConstant.PIN_TYPE_WITHOUT_CACHE, pinType, callback, null);
	}

	// 生成CSR
	@Override
	public void genEnterpriseCsrAsync(final Enterprise enterprise, final GenEnterpriseCSRCallBack callBack) {
		startGenEnterpriseCsr(enterprise, ParamConstant.PIN_TYPE_WITHOUT_CACHE, callBack);
	}

	/**
	 * 变更企业用户信息
	 *
	 * @param enterprise 单位对象
	 * @param pinType PIN码来源方式
	 * @param callBack 变更用户信息回调函数
	 */
	@Override
	public void updateEnterpriseInfoAsync(final Enterprise enterprise, final String pinType,
										  final UpdateEntInfoCallBack callBack) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			applyCertResult = new ApplyCertResultVo();
			applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
			applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
			callBack.updateEntInfoCallBack(applyCertResult);
			return;
		}
		Logger.error("--------->","进入了变更企业证书用户信息");
		// 检查接口参数并更新
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("ent", enterprise);
		paramsMap.put("updateEntInfoCallBack", callBack);
		ResultVo checkResult = StringUtil.checkParams(paramsMap);
		// The parameter-failure branch writes into the applyCertResult an earlier operation left,
		// so one must already exist.
		if (checkResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
			this.enterprise = enterprise;
			operationCode = OperationConstant.UPDATE_ENTERPRISE_INFO;
			updateCertInfo(false, ParamConstant.PIN_TYPE_WITHOUT_CACHE, null, callBack);
		} else {
			applyCertResult.setResultCode(checkResult.getResultCode());
			applyCertResult.setResultDesc(checkResult.getResultDesc());
			callBack.updateEntInfoCallBack(applyCertResult);
		}
	}

	/**
	 * 企业证书补办接口
	 *
	 * @param enterprise 单位对象
	 * @param pinType PIN码来源方式
	 * @param callback 证书补办回调接口
	 */
	@Override
	public void reapplyEnterpriseCertAsync(final Enterprise enterprise, final String certReissState,
										   final String pinType, final ReApplyEnterpriseCertCallBack callback) {
		Logger.error("---补办企业--->>","补办弹pin缓存");
		operationCode = OperationConstant.REISSUE_ENTERPRISE_CERT;
		reissueCert(certReissState, null, enterprise, ParamConstant.PIN_TYPE_WITHOUT_CACHE, pinType, null, callback);
	}

	/******************************************* 申请个人证书 ***************************************/
	/*******************************************  完整的申请个人证书接口 *****************************/
	@Override
	public void applyUserCertAsync(final User user, final int certValidity,
								   final String pinType, final ApplyUserCertCallBack callback) {
		this.user = user;
		this.enterprise = null;
		this.applyType = certValidity;
		operationCode = OperationConstant.APPLY_USER_CERT;
		//申请证书
		Logger.error("-------申请证书流程------->","进入弹pin缓存");
		applyCertFlow(null, user, ParamConstant.PIN_TYPE_WITHOUT_CACHE, pinType, null, callback);
	}

	// 生成CSR
	@Override
	public void genUserCsrAsync(final User user, final GenUserCSRCallBack callBack) {
		generateUserCsr(user, ParamConstant.PIN_TYPE_WITHOUT_CACHE, callBack);
	}

	/********************************************* 用户证书变更 ************************************/
	/**
	 * 变更个人用户信息
	 *
	 * @param user 用户对象
	 * @param pinType PIN码来源方式
	 * @param callBack 变更用户信息回调函数
	 */
	@Override
	public void updateUserInfoAsync(final User user, final String pinType,
									final UpdateUserInfoCallBack callBack) {
		// Created before the network check, so both failure branches and updateCertInfo share it.
		applyCertResult = new ApplyCertResultVo();

		if (!NetworkUtils.isNetworkAvailable(context)) {
			applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
			applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
			callBack.updateUserInfoCallBack(applyCertResult);
			return;
		}

		// 检查接口参数并更新
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("user", user);
		paramsMap.put("updateUserInfoCallBack", callBack);
		ResultVo checkResult = StringUtil.checkParams(paramsMap);
		if (checkResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
			this.user = user;
			operationCode = OperationConstant.UPDATE_USER_INFO;
			updateCertInfo(true, ParamConstant.PIN_TYPE_WITHOUT_CACHE, callBack, null);
		} else {
			applyCertResult.setResultCode(checkResult.getResultCode());
			applyCertResult.setResultDesc(checkResult.getResultDesc());
			callBack.updateUserInfoCallBack(applyCertResult);
		}
	}

	/***************************************** 补办用户证书 ***************************************/
	@Override
	public void reapplyUserCertAsync(final User user, final String certReissState,
									 final String pinType, final ReApplyUserCertCallBack callback) {
		Logger.error("------>>","补办弹pin缓存");
		operationCode = OperationConstant.REISSUE_USER_CERT;
		reissueCert(certReissState, user, null, ParamConstant.PIN_TYPE_WITHOUT_CACHE, pinType, callback, null);
	}

	//保存证书
	@Override
	public void saveCertAsync(final String appName, final String containerName, final EncKeyInfo encKeyInfo,
							  final SaveCertCallBack callback) {
		saveCertWithPin(appName, containerName, encKeyInfo, "", ParamConstant.PIN_TYPE_WITHOUT_CACHE, callback);
	}

	/*************************************** 导出签名证书 *****************************************/
	@Override
	public String getEnterpriseNo() {
		operationCode = OperationConstant.EXPORT_SIGNATURE_CERT;
		return exportCertificate(true);
	}

	@Override
	public List<UserCert> listUserCerts() {
		final String[] appNameArray = new String[50];
		List<UserCert> userCertList = new ArrayList<UserCert>();

		//判断是否已经初始化
		if (!MKeyServiceImpl.initialized) {//如果没有初始化
			ConfigReader deviceInfoHelper = new ConfigReader(this.context);
			String deviceId = deviceInfoHelper.getSerial();
			String appKey = deviceInfoHelper.getUrl();
			String appSecret = deviceInfoHelper.getModel();
			//初始化设备
			int deviceInitResult = certExporter.deviceCall(appKey, deviceId, appSecret);
			if (deviceInitResult != SecureResultConstant.SAR_OK.getResultCode()) {
				ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
				ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
				return null;
			}
		}

		// 获取应用数组
		int enumAppResult = certExporter.deviceCall(appNameArray);
		if (enumAppResult == 0) {
			Logger.error("---获取所有用户证书列表--->>>", "---应用名数组--->>>" + Arrays.toString(appNameArray));
			for (int i = 0; i < appNameArray.length; i++) {
				String tempAppName = appNameArray[i];
				if (StringUtil.isEmpty(tempAppName)) {//已经遍历完成
					break;
				}

				//打开应用，句柄由设备接口回填
				Long appHandle = 287L;
				int openAppResult = certExporter.deviceCall(tempAppName, appHandle);
				// An app that fails to open is skipped, and the next one is tried.
				if (openAppResult != 0) {
					//打开应用失败，跳过此应用
					continue;
				}
				String[] containerNameArray = new String[50];

				//获取当前应用下的所有容器
				int enumContainerResult = certExporter.deviceCall(appHandle, containerNameArray);
				UserCert userCert = new UserCert();
				int count = 0;
				//枚举容器成功
				if (enumContainerResult == 0) {
					Logger.error("---获取所有用户证书列表--->>>", "---容器名数组--->>>" + Arrays.toString(containerNameArray));
					List<CertInfo> tempCertInfoList = new ArrayList<CertInfo>();
					for (int j = 0; j < containerNameArray.length; j++) {
						String tempContainerName = containerNameArray[j];
						if (StringUtil.isEmpty(tempContainerName)) {//遍历完成
							break;
						}

						// Each enumerated container must have a local row, since its import flag
						// is read directly.
						ContainerInfo containerInfo = containerStore.findContainer(tempAppName, tempContainerName);
						//判断证书已经导入
						if (containerInfo.getIsCertImport() != 1) {
							//证书未导入，该容器跳过，继续遍历下一容器
							continue;
						}

						// 获取容器句柄
						Long containerHandle = 293L;
						int openContainerResult = certExporter.openContainer(appHandle, tempContainerName, containerHandle);
						if (openContainerResult == 0) {
							//调用得到证书的方法
							byte[] certContent = new byte[2000];
							Integer certLen = new Integer(278);
							int exportCertResult = certExporter.deviceCall(containerHandle, true, certContent, certLen);
							if (exportCertResult == 0) {
								count++;
								byte[] parseCert = new byte[certLen];
								System.arraycopy(certContent, 0, parseCert, 0, certLen);
								//解析证书
								CertInfo certInfo = certParser.parseCertInfo(parseCert);
								// Each parsed certificate is tagged with its row's apply number.
								certInfo.setCertApplyNo(containerInfo.getCertApplyNo());
								tempCertInfoList.add(certInfo);
							}
						}
					}
					userCert.setCertList(tempCertInfoList);
				}

				if (count > 0) {
					//获取流水号和用户号
					AppInfo appInfo = containerStore.findAppInfo(tempAppName);
					String appCertSerNo = appInfo.getBusinessNo();
					String appCertUserNo = appInfo.getBusinessUserName();
					userCert.setBusinessNO(appCertSerNo);
					userCert.setBusinessUserName(appCertUserNo);
					userCertList.add(userCert);
				}

			}

			// An empty list comes back as null with SAR_CERT_NOT_EXIST, not as an empty list.
			if (userCertList.size() > 0) {
				ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
				ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
				return userCertList;
			}

			//证书不存在
			ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
			return null;
		}

		ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
		ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
		return null;
	}

	@Override
	public UserCert getUserCert() {
		// Lists the certificates in up to 20 containers of the current appHandle and wraps them
		// with the app's business number and user name. Without initialisation it returns null
		// with SAR_NOT_INITIALIZE. A failed enumeration returns null and leaves ProcessCode as it
		// was.
		final String[] containerNameArray = new String[20];
		List<CertInfo> tempCertInfoList = new ArrayList<CertInfo>();

		if (!MKeyServiceImpl.initialized) {
			ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
			return null;
		}

		// 获取容器数组
		Logger.error("---获取用户证书-->>", "--应用句柄-->>" + appHandle);
		int enumContainerResult = certExporter.deviceCall(appHandle, containerNameArray);
		Logger.error("---获取用户证书-->>", "--枚举容器结果码-->>" + enumContainerResult);
		if (enumContainerResult == 0) {
			Logger.error("---获取用户证书-->>", "--容器名数组-->>" + Arrays.toString(containerNameArray));
			Logger.error("---获取用户证书-->>", "--容器名-->>" + containerName);
			//遍历容器数组，导出各容器中的证书
			int count = 0;
			for (int i = 0; i < containerNameArray.length; i++) {
				String tempContainerName = containerNameArray[i];
				if (StringUtil.isEmpty(tempContainerName)) {//遍历完成
					break;
				}
				//容器句柄，由设备接口回填
				Long containerHandle = 271L;
				int openContainerResult = certExporter.openContainer(appHandle, tempContainerName, containerHandle);
				Logger.error("---获取用户证书-->>", "--打开容器结果码-->>" + openContainerResult + "--容器句柄-->>" + containerHandle);
				if (openContainerResult == 0) {
					byte[] certContent = new byte[2000];
					Integer certLen = new Integer(239);
					//获取用户证书
					int exportCertResult = certExporter.deviceCall(containerHandle, true, certContent, certLen);
					Logger.error("---获取用户证书-->>", "--导出证书结果码-->>" + exportCertResult);
					if (exportCertResult == 0) {
						count++;
						byte[] parseCert = new byte[certLen];
						System.arraycopy(certContent, 0, parseCert, 0, certLen);
						//解析证书
						CertInfo certInfo = certParser.parseCertInfo(parseCert);
						Logger.error("---获取用户证书-->>", "--应用名-->>" + appName + "--容器名-->>" + tempContainerName);
						// Each container with an exported certificate must also have a local row
						// under the current appName.
						ContainerInfo containerInfo = containerStore.findContainer(appName, tempContainerName);
						certInfo.setCertApplyNo(containerInfo.getCertApplyNo());
						tempCertInfoList.add(certInfo);
					}
				}
			}
			if (count > 0) {
				//获取流水号和用户号
				AppInfo appInfo = containerStore.findAppInfo(appName);
				String appCertSerNo = appInfo.getBusinessNo();
				String appCertUserNo = appInfo.getBusinessUserName();

				UserCert userCert = new UserCert();
				userCert.setBusinessNO(appCertSerNo);
				userCert.setBusinessUserName(appCertUserNo);
				userCert.setCertList(tempCertInfoList);
				ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
				ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
				return userCert;
			}

			//证书不存在
			ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
			return null;
		}
		return null;
	}

    static ApplyCertResultVo getApplyCertResultVo(CertOperLogicServiceImpl o) {
        return o.applyCertResult;
    }

    static GenCSRResultVo getCsrResult(CertOperLogicServiceImpl o) {
        return o.genCsrResult;
    }

    /**
     * getUserName, getOperationName, userId, getOperatorId and operatorId all return userId;
     * getAppId returns appName.
     */
    static String getUserName(CertOperLogicServiceImpl o) {
        return o.userId;
    }

    static String getOperationName(CertOperLogicServiceImpl o) {
        return o.userId;
    }

    static int getOperationType(CertOperLogicServiceImpl o) {
        return o.operationCode;
    }

    static int getLogType(CertOperLogicServiceImpl o) {
        return o.operationCode;
    }

    static Long appHandle(CertOperLogicServiceImpl o) {
        return o.appHandle;
    }

    static String asyAlgName(CertOperLogicServiceImpl o) {
        return o.asyAlgName;
    }

    static String certApplyNo(CertOperLogicServiceImpl o) {
        return o.certApplyNo;
    }

    static String containerName(CertOperLogicServiceImpl o) {
        return o.containerName;
    }

    static Enterprise enterprise(CertOperLogicServiceImpl o) {
        return o.enterprise;
    }

    static String getAppId(CertOperLogicServiceImpl o) {
        return o.appName;
    }

    static String getAppId2(CertOperLogicServiceImpl o) {
        return o.appId2;
    }

    static NetworkOperations getApplyClient(CertOperLogicServiceImpl o) {
        return o.applyClient;
    }

    static String getAsyName(CertOperLogicServiceImpl o) {
        return o.asyName;
    }

    static long getCertNo(CertOperLogicServiceImpl o) {
        return o.certNo;
    }

    static Long getContainerSeed(CertOperLogicServiceImpl o) {
        return o.containerSeed;
    }

    static LocalStorage getContainerStore(CertOperLogicServiceImpl o) {
        return o.containerStore;
    }

    static String getPin(CertOperLogicServiceImpl o) {
        return o.pin;
    }

    static PinLogicService getPinService(CertOperLogicServiceImpl o) {
        return o.pinService;
    }

    static Long keyHandle(CertOperLogicServiceImpl o) {
        return o.keyHandle;
    }

    static void setAlgType(CertOperLogicServiceImpl o, int v) {
        o.algType = v;
    }

    static void setCertNo(CertOperLogicServiceImpl o, long v) {
        o.certNo = v;
    }

    static void setPin(CertOperLogicServiceImpl o, String v) {
        o.pin = v;
    }

    static void setPinCached(CertOperLogicServiceImpl o, boolean v) {
        o.pinCached = v;
    }

    static void setPublicKey(CertOperLogicServiceImpl o, String v) {
        o.publicKey = v;
    }

    static String userId(CertOperLogicServiceImpl o) {
        return o.userId;
    }

    // Members the merged pieces call that none of them defines: each hands on to the flow that does the work.
    private void applyCertFlow(Enterprise enterprise, User user, String pinType, String pin,
                               ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack) {
        // A non-null user picks the personal path; otherwise the enterprise path runs, even with a
        // null enterprise.
        if (user != null) {
            applyUserCertWithPin(user, pinType, pin, applyUserCertCallBack);
        } else {
            applyEnterpriseCertWithPin(enterprise, pinType, pin, applyEnterpriseCertCallBack);
        }
    }

    private void applyCert(Enterprise enterprise, User user, String pinType, String pin,
                           ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack) {
        // A fresh result and the name form of asyName are set before routing, so the failure paths
        // and the THRESHOLD checks further on rely on them.
        applyCertResult = new ApplyCertResultVo();
        pinValue = pin;
        asyName = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        checkContainerAndApplyCert(enterprise, user, pinType, pin, applyEnterpriseCertCallBack, applyUserCertCallBack);
    }

    /**
     * A new container is created first; an existing one only gets its key pair. A PIN given by the
     * caller (not a PIN mode) first opens the key or replaces the default PIN, and the apply goes on
     * with its result.
     */
    private void applyCertInContainer(AppInfo appInfo, boolean containerExists, String pinType, String pin,
                                      ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack) {
        if (containerExists) {
            generateKeyPairForApply(this.pin, pinType, pin, applyEnterpriseCertCallBack, applyUserCertCallBack);
        } else if (!ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType) && !ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
            // pinType here is the caller's PIN. The lambda adapts the PIN result to
            // handleApplyPinResult on the non-personal path.
            openOrSetPin(pinType, (ctx, pinResultVo) -> handleApplyPinResult(false, pinType, pinResultVo, pin, applyEnterpriseCertCallBack, applyUserCertCallBack));
        } else {
            createContainerAndApply(pinType, pin, applyEnterpriseCertCallBack, applyUserCertCallBack);
        }
    }

    /** Registers the app with the server, marks it uploaded, then applies in a new container. */
    private void uploadAppAndApply(final AppInfo appInfo, Enterprise enterprise, User user, final String pinType, final String pin,
                                   final ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, final ApplyUserCertCallBack applyUserCertCallBack) {
        applyClient.uploadApp(appId2, appPath, appName, new SecureDeviceOperationsCallBack() {
            @Override
            public void secureDeviceOperationsCallBack(int resultCode, String resultDesc, String appName2, String packageName) {
                if (resultCode == 1) {
                    // The app is recorded as uploaded before the apply goes on in a new container.
                    containerStore.saveRecord(appName, 1, "");
                    applyCertInContainer(appInfo, false, pinType, pin, applyEnterpriseCertCallBack, applyUserCertCallBack);
                    return;
                }
                applyCertResult.setResultCode(resultCode);
                applyCertResult.setResultDesc(resultDesc);
                if (applyEnterpriseCertCallBack != null) {
                    applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResult);
                } else {
                    applyUserCertCallBack.applyUserCertCallBack(applyCertResult);
                }
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultCode, resultDesc);
            }
        });
    }

    private void applyCertByInfo(AppInfo appInfo, String pinType, String pin,
                                 ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack) {
        // Always uploads the app first; uploadAppAndApply does not read the enterprise and user it
        // receives.
        uploadAppAndApply(appInfo, enterprise, user, pinType, pin, applyEnterpriseCertCallBack, applyUserCertCallBack);
    }

    private void applyCertWithContainer(AppInfo appInfo, boolean containerExists, String pinType, String pin,
                                        ApplyUserCertCallBack applyUserCertCallBack, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack) {
        applyCertInContainer(appInfo, containerExists, pinType, pin, applyEnterpriseCertCallBack, applyUserCertCallBack);
    }

    private void genCsrWithAppInfo(AppInfo appInfo, String pinType, String pin,
                                   GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        genCsrWithContainer(appInfo, false, pinType, pin, genUserCSRCallBack, genEnterpriseCSRCallBack);
    }

    private void genCsrWithContainer(AppInfo appInfo, boolean containerExists, String pinType, String pin,
                                     GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        // The PIN step first: a PIN mode checks the PIN (GenCsrAsyncPinCallBack, GenCsrPinCallBack), a PIN the caller gives opens the
        // key or becomes its first PIN (GenCsrSetPinCallBack); handleGenCsrPinResult then makes the container (or only
        // the key pair) and the CSR.
        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pin)) {
            pinService.checkPinAsync(new GenCsrAsyncPinCallBack(this, containerExists, pinType, pin, genUserCSRCallBack, genEnterpriseCSRCallBack));
        } else if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pin)) {
            pinService.checkPin(new GenCsrPinCallBack(this, containerExists, pinType, pin, genUserCSRCallBack, genEnterpriseCSRCallBack));
        } else {
            openOrSetPin(pin, new GenCsrSetPinCallBack(this, containerExists, pinType, pin, genUserCSRCallBack, genEnterpriseCSRCallBack));
        }
    }

    private void reApplyCertFlow(AppInfo appInfo, String pinType, String pinType2, boolean revoked, String pin,
                                 ReApplyUserCertCallBack reApplyUserCertCallBack, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        // The PIN step first: a PIN mode checks the PIN (ReApplyAsyncPinCallBack, ReApplyPinCallBack), a PIN the caller gives opens the
        // key or becomes its first PIN (ReApplySetPinCallBack); each result goes on to reapplyCert.
        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType2)) {
            pinService.checkPinAsync(new ReApplyAsyncPinCallBack(this, pinType, pinType2, revoked, pin, reApplyUserCertCallBack, reApplyEnterpriseCertCallBack));
        } else if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType2)) {
            pinService.checkPin(new ReApplyPinCallBack(this, pinType, pinType2, revoked, pin, reApplyUserCertCallBack, reApplyEnterpriseCertCallBack));
        } else {
            openOrSetPin(pinType2, new ReApplySetPinCallBack(this, pinType, pinType2, revoked, pin, reApplyUserCertCallBack, reApplyEnterpriseCertCallBack));
        }
    }

    /**
     * A PIN the caller gives is checked once the key's first PIN is set (the app's IS_PIN_SET, which
     * verifyPin sets), else replaces the default PIN (verifyPin).
     */
    private void openOrSetPin(String pin, SetPinResultCallBack setPinResultCallBack) {
        AppInfo appInfo = containerStore.findAppInfo(appName);
        if (appInfo != null && appInfo.getIsPinSet() == 1 && !StringUtil.isEmpty(pin)) {
            setPinResultCallBack.setPinResultCallBack(context, pinService.getPinStatus(pin, 0));
        } else {
            verifyPin(pin, setPinResultCallBack);
        }
    }

    private void reApplyCertWithUser(AppInfo appInfo, String pinType, boolean revoked, User user, Enterprise enterprise, String pinType2,
                                     String pin, ReApplyUserCertCallBack reApplyUserCertCallBack, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        // Stores the user and enterprise for the request steps and then starts the PIN step of the
        // re-issue.
        this.user = user;
        this.enterprise = enterprise;
        reApplyCertFlow(appInfo, pinType, pinType2, revoked, pin, reApplyUserCertCallBack, reApplyEnterpriseCertCallBack);
    }

    /** The server's answer to an apply: its sign (and enc) certificate and its number go into the container. */
    private void handleNetResult(NetResultVo netResultVo, String certType, String subjectDn, String businessNo,
                                 ApplyUserCertCallBack applyUserCertCallBack) {
        ApplyCertResultVo resultVo = new ApplyCertResultVo();
        // Starts as a failure, so a non-success answer or a failed import is reported as
        // SAR_CERT_APPLY_FAILED.
        ResultCodeConstant code = ResultCodeConstant.SAR_CERT_APPLY_FAILED;
        if (NetResultConstant.NET_SUCCESS.getResultCode().equals(netResultVo.getResultCode())) {
            try {
                String encCert = netResultVo.getEncCert();
                boolean doubleCert = !StringUtil.isEmpty(encCert);
                if (importCerts(doubleCert ? "doubleCert" : "signleCert", Base64Utils.decode(netResultVo.getSignCert()),
                        doubleCert ? Base64Utils.decode(encCert) : null)) {
                    code = ResultCodeConstant.SAR_OK;
                    // "" gives -1 and "42" gives 42. Text that is not a number throws, and the
                    // catch reports SAR_CERT_SAVE_FAILED although the certificates are already
                    // imported.
                    certNo = StringUtil.isEmpty(netResultVo.getCertNo()) ? -1L : Long.parseLong(netResultVo.getCertNo());
                    containerStore.checkRecord(appName, containerName, certNo, 1, "");
                    resultVo.setSignCert(netResultVo.getSignCert());
                    resultVo.setEncCert(encCert);
                }
            } catch (Exception e) {
                code = ResultCodeConstant.SAR_CERT_SAVE_FAILED;
            }
        }
        resultVo.setResultCode(code.getResultCode());
        resultVo.setResultDesc(code.getResultDesc());
        UserLogUtils.addUserLog(appName, containerName, userId, operationCode, code == ResultCodeConstant.SAR_OK ? 1 : 2,
                "" + code.getResultCode(), code.getResultDesc());
        applyUserCertCallBack.applyUserCertCallBack(resultVo);
    }

    /** Creates the container whose key pair the apply generates next. */
    private void applyPersonalCert(String pin, String pinType, GenerateKeyPairCallBack generateKeyPairCallBack) {
        ResultVo resultVo = new ResultVo();
        // A result of 0 from the device is reported as SAR_OK and anything else as
        // SAR_CERT_APPLY_FAILED; the callback runs once, synchronously.
        ResultCodeConstant code = certExporter.deviceCall(appHandle, containerName, 0xD6L) == 0
                ? ResultCodeConstant.SAR_OK : ResultCodeConstant.SAR_CERT_APPLY_FAILED;
        resultVo.setResultCode(code.getResultCode());
        resultVo.setResultDesc(code.getResultDesc());
        generateKeyPairCallBack.generateKeyPairCallBack(resultVo);
    }

    private void handleGenerateKeyPairResultAndApply(ResultVo resultVo, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack,
                                                     String pinType, String pin, ApplyUserCertCallBack applyUserCertCallBack) {
        // Success makes the key pair with the pin field as signCertNo. A failure goes into
        // applyCertResult, the enterprise callback is preferred, and no log entry is written.
        if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            generateKeyPairForApply(this.pin, pinType, pin, applyEnterpriseCertCallBack, applyUserCertCallBack);
            return;
        }
        applyCertResult.setResultCode(resultVo.getResultCode());
        applyCertResult.setResultDesc(resultVo.getResultDesc());
        if (applyEnterpriseCertCallBack != null) {
            applyEnterpriseCertCallBack.applyEnterpriseCertCallBack(applyCertResult);
        } else {
            applyUserCertCallBack.applyUserCertCallBack(applyCertResult);
        }
    }

    /** Resumes an unfinished extension: the container's change flag is cleared before it goes on. */
    private void startDelayFlow(OnDelayCertCallBack onDelayCertCallBack) {
        // The callback gets SAR_OK when existsRecord returns true and SAR_UNKNOWN_ERR otherwise.
        onDelayCertCallBack.onDelayCertCallBack(containerStore.existsRecord(appName, containerName, ParamConstant.SUCESS)
                ? SecureResultConstant.SAR_OK.getResultCode() : ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
    }

    /** After a failed import the container handle is given up. */
    private void cleanUp() {
        // Any later step that uses keyHandle needs a new handle from openContainer, a key-pair
        // step or importCert.
        certExporter.closeDevice(keyHandle);
        keyHandle = null;
    }

    private int resolveAlgType(String asyAlgName) {
        // Maps a name to its request code, for example SM2 gives 2. A name outside the three
        // returns the current algType unchanged.
        return "RSA".equals(asyAlgName) ? 1 : "SM2".equals(asyAlgName) ? 2 : "THRESHOLD".equals(asyAlgName) ? 3 : algType;
    }

    static void applyCertWithEncKey(CertOperLogicServiceImpl o, String applyId, String credNo, String applicationNo, String userName,
                                    EncKeyInfo encKeyInfo, ApplyUserCertCallBack applyUserCertCallBack) {
        o.applyCertWithEncKey(applyId, credNo, applicationNo, userName, encKeyInfo, applyUserCertCallBack);
    }

    static void setKeyAlgType(CertOperLogicServiceImpl o, int v) {
        o.algType = v;
    }

    static SecureDeviceOperations getKeyOperator(CertOperLogicServiceImpl o) {
        return o.certExporter;
    }

    static Long getContainerHandle(CertOperLogicServiceImpl o) {
        return o.keyHandle;
    }

    static int getRsaKeyBits(CertOperLogicServiceImpl o) {
        return o.algKeyLength;
    }

    static byte[] getEncCertBytes(CertOperLogicServiceImpl o) {
        return o.certBytes;
    }

    static void setEncCertBytes(CertOperLogicServiceImpl o, byte[] v) {
        o.certBytes = v;
    }

    static byte[] getSignCertBytes(CertOperLogicServiceImpl o) {
        return o.cachedBytes2;
    }

    static void setSignCertBytes(CertOperLogicServiceImpl o, byte[] v) {
        o.cachedBytes2 = v;
    }

    static LocalStorage getDbService(CertOperLogicServiceImpl o) {
        return o.containerStore;
    }

    static String getBusinessType(CertOperLogicServiceImpl o) {
        return o.appId2;
    }

    static int getOperation(CertOperLogicServiceImpl o) {
        return o.operationCode;
    }

    static ApplyCertResultVo getDelayResult(CertOperLogicServiceImpl o) {
        return o.applyCertResult;
    }

    static void setResultCodeStr(CertOperLogicServiceImpl o, String v) {
        o.resultCodeStr = v;
    }

    static String getResultCodeStr(CertOperLogicServiceImpl o) {
        return o.resultCodeStr;
    }

    static void setResultDescStr(CertOperLogicServiceImpl o, String v) {
        o.resultDescStr = v;
    }

    static String getResultDescStr(CertOperLogicServiceImpl o) {
        return o.resultDescStr;
    }

    static boolean isDoubleCert(CertOperLogicServiceImpl o) {
        // True only when importCert was told the container exists.
        return o.isDouble == 2;
    }

    static SecureDeviceOperations getCryptoDispatcher(CertOperLogicServiceImpl o) {
        return o.certExporter;
    }

    static void genCSR(CertOperLogicServiceImpl o, String credNo, String applyId, String applicationNo, String userName, byte[] keyData,
                       Integer algKeyLen, GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        o.genCsrForCert(credNo, applyId, applicationNo, userName, keyData, algKeyLen, genUserCSRCallBack, genEnterpriseCSRCallBack);
    }

    static String getOperatorId(CertOperLogicServiceImpl o) {
        return o.userId;
    }

    static void setOperatorId(CertOperLogicServiceImpl o, String v) {
        o.userId = v;
    }

    void releaseHandle(Long handle) {
        certExporter.closeDevice(handle);
    }

    static void closeKeyHandle(Long handle) {
        // Uses the provider singleton's device interface, not an instance, so it can close a
        // handle without a service object.
        ServiceProviderImpl.getInstance().getSecureDeviceOperations().closeDevice(handle);
    }

    static void updateCertBySignData(CertOperLogicServiceImpl o, String applyContext, String authGroupNo, byte[] data, int len,
                                     UpdateCertCallBack updateCertCallBack) {
        o.updateCertBySignData(applyContext, authGroupNo, data, len, updateCertCallBack);
    }

    static NetworkOperations getSmsService(CertOperLogicServiceImpl o) {
        return o.applyClient;
    }

    static NetworkOperations certUpdateService(CertOperLogicServiceImpl o) {
        return o.applyClient;
    }

    static void applyDoubleCert(CertOperLogicServiceImpl o, String applyId, String credNo, String certFlag, byte[] signCertData,
                                byte[] encCertData, ApplyUserCertCallBack applyUserCertCallBack) {
        o.applyDoubleCert(applyId, credNo, certFlag, signCertData, encCertData, applyUserCertCallBack);
    }

    static String operatorId(CertOperLogicServiceImpl o) {
        return o.userId;
    }

    static void handleGenCsrPinResult(CertOperLogicServiceImpl o, boolean isGenPersonalCsr, String subjectDn, String pinType, PinResultVo resultVo,
                                      GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        o.handleGenCsrPinResult(isGenPersonalCsr, subjectDn, pinType, resultVo, genUserCSRCallBack, genEnterpriseCSRCallBack);
    }

    static void startCertApply(CertOperLogicServiceImpl o, AppInfo appInfo, boolean containerExists, String pinType, String pin,
                               ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack) {
        o.applyCertInContainer(appInfo, containerExists, pinType, pin, applyEnterpriseCertCallBack, applyUserCertCallBack);
    }

    static void generateCsr(CertOperLogicServiceImpl o, AppInfo appInfo, boolean containerExists, String pinType, String pin,
                            GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        o.genCsrWithContainer(appInfo, containerExists, pinType, pin, genUserCSRCallBack, genEnterpriseCSRCallBack);
    }

    static void genCSR(CertOperLogicServiceImpl o, AppInfo appInfo, String pinType, String pin,
                       GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        o.genCsrWithAppInfo(appInfo, pinType, pin, genUserCSRCallBack, genEnterpriseCSRCallBack);
    }

    static void reapplyCert(CertOperLogicServiceImpl o, AppInfo appInfo, String pinType, String pinType2, boolean revoked, String pin,
                            ReApplyUserCertCallBack reApplyUserCertCallBack, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        o.reApplyCertFlow(appInfo, pinType, pinType2, revoked, pin, reApplyUserCertCallBack, reApplyEnterpriseCertCallBack);
    }

    static void genCsrForCert(CertOperLogicServiceImpl o, String credNo, String applyId, String applicationNo, String userName, byte[] keyData,
                              Integer algKeyLen, GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        o.genCsrForCert(credNo, applyId, applicationNo, userName, keyData, algKeyLen, genUserCSRCallBack, genEnterpriseCSRCallBack);
    }

    static void applyCertWithPinResult(CertOperLogicServiceImpl o, boolean isApplyPersonal, String value, PinResultVo result, String reUserId,
                                       ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack) {
        o.handleApplyPinResult(isApplyPersonal, value, result, reUserId, applyEnterpriseCertCallBack, applyUserCertCallBack);
    }

    static void applyCertByPin(CertOperLogicServiceImpl o, Enterprise enterprise, String pinType, String pin,
                               ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack) {
        // With a null enterprise the stored user field is used, so the stored user decides the
        // personal path.
        o.applyCert(enterprise, enterprise == null ? o.user : null, pinType, pin, applyEnterpriseCertCallBack, applyUserCertCallBack);
    }

    static void applyCertAfterApplyNo(CertOperLogicServiceImpl o, AppInfo appInfo, boolean containerExists, String pinType, String pin,
                                      ApplyUserCertCallBack applyUserCertCallBack, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack) {
        o.applyCertWithContainer(appInfo, containerExists, pinType, pin, applyUserCertCallBack, applyEnterpriseCertCallBack);
    }

    static void reApplyCertWithPinVo(CertOperLogicServiceImpl o, String randomFromUser, String pinFromService2, boolean exportRandom,
                                     PinResultVo pinResultVo, String pinFromAppLogic, ReApplyUserCertCallBack reApplyUserCertCallBack,
                                     ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        // exportRandom is boxed here and unboxed again in reApplyCertFlow.
        o.reapplyCert(randomFromUser, pinFromService2, exportRandom, pinResultVo, pinFromAppLogic, reApplyUserCertCallBack, reApplyEnterpriseCertCallBack);
    }

    static void updateInfo(CertOperLogicServiceImpl o, boolean updateFlag, String pinType, long certId, String signdn, int finalKeyAlgType,
                           UpdateUserInfoCallBack updatePersonalCert, UpdateEntInfoCallBack updateEnterpriseCert) {
        o.verifyPinThenUpdate(updateFlag, pinType, certId, signdn, finalKeyAlgType, updatePersonalCert, updateEnterpriseCert);
    }

    static void updateCertInfoNoType(CertOperLogicServiceImpl o, boolean updateFlag, String pinType, long certId, String signdn,
                                     UpdateUserInfoCallBack updatePersonalCert, UpdateEntInfoCallBack updateEnterpriseCert) {
        o.updateCertWithAlgorithm(updateFlag, pinType, certId, signdn, updatePersonalCert, updateEnterpriseCert);
    }

    static void retryDelayCert(CertOperLogicServiceImpl o, int filed, String pin, DelayCertCallBack cb) {
        o.performDelayCert(filed, pin, cb);
    }

    static void reApplyUserCertWithCsr(CertOperLogicServiceImpl o, String batchNo, String taxSureNo, String signType, String certApplyNo,
                                       byte[] keyData, Integer length, String applyId, ReApplyUserCertCallBack reApplyUserCertCallBack) {
        o.reApplyUserCertWithCsr(batchNo, taxSureNo, signType, certApplyNo, keyData, length, applyId, reApplyUserCertCallBack);
    }

    static void reApplyEnterpriseCertWithCsr(CertOperLogicServiceImpl o, String taxpayerNo, String applyId, String cryptoId, String backupNo,
                                             byte[] keyData, Integer algKeyLen, String applyContext, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        o.reApplyEnterpriseCertWithCsr(taxpayerNo, applyId, cryptoId, backupNo, keyData, algKeyLen, applyContext, reApplyEnterpriseCertCallBack);
    }

    static void reApplyUserCert(CertOperLogicServiceImpl o, boolean signFlag, String value, int algKeyLength, String reUserId,
                                ReApplyUserCertCallBack userCallBack) {
        o.reApplyUserCert(signFlag, value, algKeyLength, reUserId, userCallBack);
    }

    static void reapplyCertBySerial(CertOperLogicServiceImpl o, String serialNumber, String pin, String productCode, String backupCode,
                                    ReApplyUserCertCallBack reApplyUserCertCallBack, ReApplyEnterpriseCertCallBack reApplyEnterpriseCertCallBack) {
        o.reApplyCertBySerial(serialNumber, pin, productCode, backupCode, reApplyUserCertCallBack, reApplyEnterpriseCertCallBack);
    }

    static void applyCert(CertOperLogicServiceImpl o, AppInfo appInfo, String pinType, String pin,
                          ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack) {
        o.applyCertByInfo(appInfo, pinType, pin, applyEnterpriseCertCallBack, applyUserCertCallBack);
    }

    static int verifyPin(CertOperLogicServiceImpl o, String keyPin) {
        return o.verifyPin(keyPin);
    }
}

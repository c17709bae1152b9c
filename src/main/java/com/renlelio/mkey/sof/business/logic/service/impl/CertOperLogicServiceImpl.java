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
import com.renlelio.mkey.sof.utils.Logger2;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;
import java.util.Map;

/**
 * Certificate flows for one app and container: container check, subject building, key pair and CSR
 * requests, apply, update and export. Results go to the given callbacks and to UserLogUtils.
 * Failure paths reuse the genCsrResult and applyCertResult fields, so those must be set before
 * such a path runs.
 */
public class CertOperLogicServiceImpl implements CertLogicService {
    private Context context = null;
    private String pin;
    private String pinValue;
    private PinLogicService pinService=null;
    private LocalStorage containerStore=null;
   private int isDouble;
    private int algType;
    private int algKeyLength;
    private String asyAlgName ;  //算法名称
    private String asyAlgName2 ;
    private User user;
    private User copiedUser;
    private int certDays;
    private Enterprise enterprise;

    private String appPath;
    private String appName;
    private String appId;
    private String appId2;
    /**
     * Starts at -1 and is read and written through getStartTime and setStartTime.
     */
    private long certNo = -1L;
    private String certApplyNo ;
    private GenCSRResultVo genCsrResult;
    private ApplyCertResultVo applyCertResult;
    private ApplyCertResultVo applyCertResult2;

    private PinOperations csrService=null;
    private NetworkOperations applyClient=null;

    private String pinText="";
    private CertOperations certParser =null;
    private byte[] cachedBytes=null;
    private byte[] cachedBytes2=null;
    private boolean pinCached =false;
    private String deviceId;
    /**
     * Static, so one dialog is shared by every instance.
     */
    private static RoundProcessDialog processDialog=new RoundProcessDialog();
    private WhiteListInfo whiteListInfo;
    private String subjectDn;
    private int applyType;
    private String userId;
    private boolean containerExists;
    private Long appHandle;
    private Long keyHandle;
    private String containerName;
    private Long containerSeed;
    private int operationCode;
    public byte[] certBytes;
    private SecureDeviceOperations certExporter=null;

    /**
     * Every collaborator comes from the ServiceProviderImpl singleton. pinService is taken from
     * getNetLogicService, not from getPinOperations.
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
     * These static accessors take the instance explicitly. They give any code holding a reference
     * read and write access to its private fields and methods.
     */
    public static boolean isKeyGenerated(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.containerExists;

    }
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
     * Returns the derived asyAlgName2, not the raw asyAlgName.
     */
    public static String getAlgorithmName(CertOperLogicServiceImpl certOperLogicServiceImpl) {
        return certOperLogicServiceImpl.asyAlgName2;
    }
    public static ApplyCertResultVo getApplyCertResult(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.applyCertResult2;
    }
    public static String getPinText(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.pinText;
    }

    public static PinOperations getCsrService(CertOperLogicServiceImpl certOperLogicServiceImpl){
        return certOperLogicServiceImpl.csrService;
    }
    /**
     * Returns the value just assigned, as the other static setters do.
     */
    public static int setCertDays(CertOperLogicServiceImpl certOperLogicServiceImpl, int certDays){
        return certOperLogicServiceImpl.certDays = certDays;
    }

    /**
     * 按算法类型调用设备接口：RSA 与 SM2/THRESHOLD 走不同接口，其它算法返回 1
     */
    private int invokeDeviceByAlg(Long handle, String container, byte[] eccBlob, int eccBlobLen, int rsaBits, byte[] rsaBlob, int rsaBlobLen, byte[] rsaOut, int rsaOutLen) {
        // Dispatches on asyAlgName2, which is derived in checkContainerExist. Before that it is
        // null, and like any name other than RSA, SM2 or THRESHOLD it yields 1 without touching
        // the device. RSA uses the bit length and the rsa buffers. SM2 and THRESHOLD use only the
        // ECC blob.
        return "RSA".equals(this.asyAlgName2) ? certExporter.rsaDeviceCall(handle, container, rsaBits, rsaBlob, rsaBlobLen, rsaOut, rsaOutLen)
                : "SM2".equals(this.asyAlgName2) || "THRESHOLD".equals(this.asyAlgName2) ? certExporter.sm2DeviceCall(handle, container, eccBlob, eccBlobLen) : 1;
    }

    public static long setStartTime(CertOperLogicServiceImpl certOperLogicServiceImpl, long startTime){
        return certOperLogicServiceImpl.certNo = startTime;
    }

    /**
     * Returns the parameter check result when that check fails. Otherwise it returns
     * SAR_CERT_EXIST if the stored container has isCertExist equal to 1 and SAR_CERT_NOT_EXIST for
     * any other value. It returns null when nothing is stored under appName and containerName, so
     * callers must test for null before reading a code.
     */
    private ResultVo checkContainerExist(Map<String, Object> params) {
        // asyAlgName2 is refreshed before the parameter check, so it follows asyAlgName even when
        // the check fails and the method returns early.
        asyAlgName2 = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        ResultVo resultVo = StringUtil.checkParams(params);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            return resultVo;
        }
        ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
        Logger2.error("----------containerInfo---------->", "判断容器是否存在" + containerInfo);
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
    /**
     * Uses the instance only to reach buildSubjectDn, which reads none of its fields.
     */
    public static String buildSubjectDnFor(CertOperLogicServiceImpl certOperLogicServiceImpl, User user, Enterprise enterprise){
        return certOperLogicServiceImpl.buildSubjectDn(user, enterprise);
    }
    public static String setPinText(CertOperLogicServiceImpl certOperLogicServiceImpl,String pinText){
        return certOperLogicServiceImpl.pinText=pinText;
    }
    /**
     * Builds the subject as "attribute,value;" pairs. A user takes precedence over an enterprise,
     * and with both null the result is empty. commonName is always added, empty optional parts are
     * skipped, and a missing country becomes CN. Example: a user named A with org B and nothing
     * else gives "commonName,A;organizationName,B;countryName,CN;".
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

            Logger2.error("-------个人主题项-------->", subjectDn);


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
            Logger2.error("-------企业主题项-------->", subjectDn);

        }
        return subjectDn;
    }
    /**
     * Exports the cert at keyHandle and returns it as Base64, or null. The outcome is also written
     * to the static ProcessCode fields and the user log. Callers read ProcessCode to tell apart a
     * missing container (SAR_CERT_NOT_EXIST), a failed export (SAR_CERT_NOT_FOUNT) and a null
     * encoding (SAR_UNKNOWN_ERR).
     */
    private String exportCertificate(boolean isSymCert) {
        // The device writes into this fixed 2048-byte buffer, and the encode below takes only
        // certLen bytes from it.
        byte[] certData = new byte[2048];
        Integer certLen   =new Integer(351);
        ResultCodeConstant resultCodeConstant = null;
        Logger2.error("---------加密证书流程----------->","进入加密证书流程");

        // The container is looked up in local storage first, so an unknown container never reaches
        // the device call.
        boolean isContainerExist = containerStore.hasEntry(appName, this.containerName );
               String encrytedCert = null;
        Logger2.error("---------加密证书流程----------->", "加密证书流程" + isContainerExist);
        if (!isContainerExist) {
            //容器不存在
            ResultCodeConstant resultCodeConstant2 = ResultCodeConstant.SAR_CERT_NOT_EXIST;
            ProcessCode.resultCode = resultCodeConstant2.getResultCode();
            ProcessCode.resultDesc = resultCodeConstant2.getResultDesc();
            // The status argument of the user log is 1 on success paths and 2 on failure paths
            // throughout this class.
            UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultCodeConstant2.getResultCode(), resultCodeConstant2.getResultDesc());
        } else {
                //获取证书
                int  retc= certExporter.exportCert(keyHandle, isSymCert, certData, certLen);
                Logger2.error("---------加密证书流程----------->","导出证书结果码--- >>" + String.valueOf( retc));

                if (retc == SecureResultConstant.SAR_OK.getResultCode()) {
                    encrytedCert = Base64Utils.encode(certData, certLen.intValue());
                Logger2.error("---------加密证书流程----------->","导出证书--- >>" + encrytedCert);

                // A null encoding counts as an unknown error and ends the export before the
                // success log.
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
                resultCodeConstant = ResultCodeConstant.SAR_CERT_NOT_FOUNT;
                ProcessCode.resultCode = resultCodeConstant.getResultCode();
                ProcessCode.resultDesc = resultCodeConstant.getResultDesc();
                UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2, "" + resultCodeConstant.getResultCode(), resultCodeConstant.getResultDesc());
            }
        }
        return null;
    }
    /**
     * A resultCode of 0 means the local step succeeded and the request goes to the server. The
     * user callback is checked first, so with both callbacks set only the user flow runs. With
     * neither set, nothing is sent or reported. On any other code genCsrResult must already exist,
     * because it is overwritten with SAR_UNKNOWN_ERR and passed to every callback that is set.
     */
    private void generateKeyPair(int resultCode, String subjectDn, String pin, String businessNo, String certType, byte[] publicKeyBlob, Integer publicKeyBlobLen, GenUserCSRCallBack genUserCSRCallBack, GenEnterpriseCSRCallBack genEnterpriseCSRCallBack) {
        ResultCodeConstant resultCodeConstant;
        if(resultCode== 0){
            if(null!=genUserCSRCallBack) {
                Logger2.error("---genKeyPair--->>", "user:" + user.toString());
                applyClient.requestUserCertApply(user, containerName, algType,appPath,appName,appId2,""+certApplyNo,isDouble,
                        new UserCsrNetCallback(this, subjectDn, pin, businessNo, certType, publicKeyBlob, publicKeyBlobLen, genUserCSRCallBack, genEnterpriseCSRCallBack));
                return;
            }
            if(null!=genEnterpriseCSRCallBack) {
                applyClient.requestEnterpriseCertApply(enterprise, containerName, algType,appPath,appName,appId2,""+certApplyNo,isDouble,
                        new EnterpriseCsrNetCallback(this, subjectDn, pin, businessNo, certType, publicKeyBlob, publicKeyBlobLen, genUserCSRCallBack, genEnterpriseCSRCallBack));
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
     * On failure the shared applyCertResult is overwritten with SAR_UNKNOWN_ERR and handed to the
     * callback, so both must be non-null. On success the issue request is sent, and the result
     * arrives later through UpdateCertNetCallback.
     */
    private void updateCertificate(int resultCode, String certType, String businessNo, byte[] rsaPublicKeyBlob, int rsaPublicKeyBlobLen, UpdateCertCallBack updateCertCallBack) {
        Logger2.error("---------resultCode---4----->", "resultCode：" + String.valueOf(resultCode));
        // Building a String from the blob needs a non-null array, and this runs before the failure
        // check.
        Logger2.error("---------resultCode---5----->","rsaPublicKeyBlob：" +new String(rsaPublicKeyBlob));
        Logger2.error("---------resultCode---6----->","rsaPublicKeyBlobLen：" + String.valueOf(rsaPublicKeyBlobLen));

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
        Logger2.error("-----businessNo---->>", "businessNo:" + appId2);
        //向服务端申请证书并更新本地证书
        applyClient.requestCertIssue(certApplyNo,appId2,algType,algKeyLength,
                new UpdateCertNetCallback(this, certType, rsaPublicKeyBlob, rsaPublicKeyBlobLen, businessNo, updateCertCallBack));
    }
    /**
     * On failure this builds a fresh ApplyCertResultVo with SAR_CERT_APPLY_FAILED instead of
     * reusing a field. The user callback is used when present, otherwise the enterprise one, which
     * must then be non-null.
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
        //向服务端申请证书
        applyClient.requestCertIssue(certApplyNo,appId2,algType,algKeyLength,
                new ApplyCertNetCallback(this, applyUserCertCallBack, applyEnterpriseCertCallBack, certType, publicKeyBlob, publicKeyBlobLen, subjectDn, businessNo));

    }
    /**
     * Three PIN modes. The WITHOUT_CACHE constant goes through checkPin and the WITHOUT_NO_CACHE
     * constant through checkPinAsync; both finish in their callbacks. Any other value is read
     * synchronously with getPinStatus. pinType must be non-null because equals is called on it.
     */
    private void handlePin(int resultCode, byte[] publicKeyBlob, byte[] certData, long startTime, String pinType, int updateStatus, final UpdateCertCallBack updateCertCallBack) {
        Logger2.error("------pin------>", "判断模式" + String.valueOf(pinType));
        if (pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)) {
            Logger2.error("------pin------>", "进入缓存pin模式");
            pinService.checkPin(new CachedPinCallback(this, updateCertCallBack, resultCode, publicKeyBlob, certData, startTime, updateStatus));
            return;
        }
        if (pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE)) {
            pinService.checkPinAsync(new NoCachePinCallback(this, updateCertCallBack, resultCode, publicKeyBlob, certData, startTime, updateStatus));
            return;
        }
        // A status other than SAR_OK stops the update and is reported in applyCertResult with the
        // code and text from the PIN service.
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
        // This path has no business number, so null is passed on.
        handlePinAndUpdate(resultCode, publicKeyBlob, certData, startTime, setPin, null, updateStatus, updateCertCallBack);

    }
    /**
     * When updateStatus equals ParamConstant.SUCESS, the caller's callback goes straight to
     * updateCert. Any other status wraps it in CachePinCallItem, carrying the same pin and
     * business number.
     */
    private void handlePinAndUpdate(int resultCode, byte[] publicKeyBlob, byte[] certData, long startTime, String pin, String businessNo, int updateStatus, final UpdateCertCallBack updateCertCallBack) {
        if (updateStatus == ParamConstant.SUCESS) {
            updateCert(pin, businessNo, updateCertCallBack);
            return;
        }
        updateCert(pin, businessNo, new CachePinCallItem(this, pin, businessNo, updateCertCallBack));
    }

    /**
     * The static methods from here on pass their arguments unchanged to the matching instance
     * method and add no checks of their own.
     */
    public static void delayCert(CertOperLogicServiceImpl certOperLogicServiceImpl,int operationCode, final String containerName, final DelayCertCallBack delayCertCallBack){
        certOperLogicServiceImpl.delayCert2(operationCode, containerName, delayCertCallBack);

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
        certOperLogicServiceImpl.applyCertForEntAndUser(appInfo,enterprise,user,containerName,pin,applyEnterpriseCertCallBack,applyUserCertCallBack);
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
        certOperLogicServiceImpl.inputPinCertFlow(appInfo,isEncSignCertExist,pin,containerName,applyEnterpriseCertCallBack,applyUserCertCallBack);
    }
    public static void applyCertWithContainer(CertOperLogicServiceImpl certOperLogicServiceImpl,AppInfo appInfo,boolean isEncSignCertExist,String pin,String containerName,ApplyUserCertCallBack applyUserCertCallBack,ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack) {
        certOperLogicServiceImpl.applyCertWithContainer(appInfo, isEncSignCertExist, pin, containerName, applyUserCertCallBack, applyEnterpriseCertCallBack);
    }
    public static void genCsrWithContainer(CertOperLogicServiceImpl certOperLogicServiceImpl,AppInfo appInfo,boolean isSignCertExist,String pin,String containerName, GenUserCSRCallBack genUserCSRCallBack,  GenEnterpriseCSRCallBack genEnterpriseCSRCallBack){
        certOperLogicServiceImpl.genCsrWithContainer(appInfo, isSignCertExist, pin, containerName, genUserCSRCallBack,genEnterpriseCSRCallBack);
    }
    public static void applyCertOnServer(CertOperLogicServiceImpl certOperLogicServiceImpl,Enterprise enterprise, User user, String containerName, String pin, String appId, String theBusinessNo, int resultCode, int resultlen, String subjectDn, String rsaPublicKeyBlob, String containerCipherName, String rsaPublicKeyBlobLen, int pinValue, String pinValueLen, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack) {
        certOperLogicServiceImpl.applyCertOnServer(  enterprise,  user,  containerName,  pin,  appId,  theBusinessNo,  resultCode,  resultlen,  subjectDn,  rsaPublicKeyBlob,  containerCipherName,  rsaPublicKeyBlobLen,  pinValue,  pinValueLen,  applyEnterpriseCertCallBack,  applyUserCertCallBack);
    }
    public static void handleNetResult(CertOperLogicServiceImpl certOperLogicServiceImpl,NetResultVo netResultVo, String encKeyInfo, String asyncInitContainerCipher, String id, ApplyUserCertCallBack applyUserCertCallBack) {
        certOperLogicServiceImpl.handleNetResult(  netResultVo,  encKeyInfo,  asyncInitContainerCipher,  id,  applyUserCertCallBack);
    }
    public static void handlePinResult(CertOperLogicServiceImpl certOperLogicServiceImpl, String containerName, PinResultVo pinStatus, String pin, ApplyEnterpriseCertCallBack applyEnterpriseCertCallBack, ApplyUserCertCallBack applyUserCertCallBack){
        certOperLogicServiceImpl.handlePinResult(containerName, pinStatus, pin, applyEnterpriseCertCallBack, applyUserCertCallBack);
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
}

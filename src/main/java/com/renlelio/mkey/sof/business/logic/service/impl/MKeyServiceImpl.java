/*
 * Acts as the central factory and session controller for a soft crypto device. initialize
 * validates the business parameters, loads or creates the device record, opens the device with the
 * configured serial, URL and model, and derives the application name by hashing the user name on
 * the device. It then creates or opens that application according to the stored status. Once the
 * static initialized flag is set, the new... methods hash the request values into a container
 * name, open that container on the device, pick an implementation by algorithm family and hand the
 * session handles to a logic service. Outcomes are written to the static ProcessCode fields, which
 * getResult reads back. Collaborators come from the ServiceProviderImpl singleton, and the device
 * reference, hash buffers, pin handle and initialized flag are static, so all instances share
 * them.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;
import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.asymmetric.impl.EmptyAsymmetricWithPin;
import com.renlelio.mkey.sof.asymmetric.impl.EmptyAsymmetricWithoutPin;
import com.renlelio.mkey.sof.asymmetric.impl.EmptyAsymmetricWithoutPinAlt;
import com.renlelio.mkey.sof.asymmetric.impl.RsaAsymmetricWithPin;
import com.renlelio.mkey.sof.asymmetric.impl.RsaAsymmetricWithoutPin;
import com.renlelio.mkey.sof.asymmetric.impl.RsaAsymmetricWithoutPinAlt;
import com.renlelio.mkey.sof.asymmetric.impl.ThresholdAsymmetricWithPin;
import com.renlelio.mkey.sof.asymmetric.impl.ThresholdAsymmetricWithoutPin;
import com.renlelio.mkey.sof.asymmetric.impl.ThresholdAsymmetricWithoutPinAlt;
import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.Pkcs7Operations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.CryptoServiceFactory;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithPinExtImpl;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithPinImpl;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithPinRsa;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithoutPinDelegateImpl;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithoutPinImpl;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithoutPinLocal;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithoutPinRemote;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithoutPinRsa;
import com.renlelio.mkey.sof.certoper.impl.CertOperWithoutPinRsaAlt;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.pkcs.PKCS7WithPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;
import com.renlelio.mkey.sof.pkcs.impl.Pkcs7WithPinImpl;
import com.renlelio.mkey.sof.pkcs.impl.Pkcs7WithoutPinImpl;
import com.renlelio.mkey.sof.pkcs.impl.Pkcs7WithoutPinImplAlt;
import com.renlelio.mkey.sof.signature.SignatureWithPin;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;
import com.renlelio.mkey.sof.signature.impl.EmptySignatureWithPin;
import com.renlelio.mkey.sof.signature.impl.EmptySignatureWithoutPin;
import com.renlelio.mkey.sof.signature.impl.EmptySignatureWithoutPinAlt;
import com.renlelio.mkey.sof.signature.impl.RsaSignatureWithPin;
import com.renlelio.mkey.sof.signature.impl.RsaSignatureWithoutPin;
import com.renlelio.mkey.sof.signature.impl.RsaSignatureWithoutPinAlt;
import com.renlelio.mkey.sof.signature.impl.ThresholdSignatureWithPin;
import com.renlelio.mkey.sof.signature.impl.ThresholdSignatureWithoutPin;
import com.renlelio.mkey.sof.signature.impl.ThresholdSignatureWithoutPinAlt;
import com.renlelio.mkey.sof.symmetric.SymmetricWithPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithPinAes;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithPinDes;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithPinEmpty;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithPinEmptyAlt;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithoutPinAes;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithoutPinAesB;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithoutPinDes;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithoutPinDesB;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithoutPinEmpty;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithoutPinEmptyAlt;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithoutPinEmptyB;
import com.renlelio.mkey.sof.symmetric.impl.SymmetricWithoutPinEmptyC;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.ConfigReader;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements CryptoServiceFactory by keeping the current application and container state in
 * fields. appName, appHandle, containerHash and containerHandle are filled during initialization
 * and container preparation, then passed to each implementation factory's persistence call. The
 * factory methods therefore depend on initialize having finished. For the container fields, they
 * also depend on the preparation step of the same call.
 */
public class MKeyServiceImpl implements CryptoServiceFactory {

    /**
     * Static, so the reference assigned in the constructor or in computeHash is shared by every
     * instance and by the static hash helper.
     */
    public static SecureDeviceOperations sofDevice;
    /**
     * Local storage for device, application and container records; its lookups by appName decide
     * whether containers are known and whether an application already exists.
     */
    public LocalStorage dataRepository;
    public CertOperations certRepository;
    /**
     * Filled by initialize and checkAppState. appName is the device hash of businessUserName
     * rather than the raw name, and it stays null if that hash fails.
     */
    public String businessNo;
    public String businessUserName;
    public String appName;
    /**
     * Preset handles used until releaseHandle or a container preparation replaces them; the
     * numbers are passed to the device as given.
     */
    public Long appHandle = 209L;
    public Long containerHandle = 206L;
    /**
     * Hashed container name recorded by the last successful prepareContainer or
     * prepareContainerAlg call; the persistence calls that follow instantiation read it together
     * with containerHandle.
     */
    public String containerHash;
    /**
     * Static and not set by the constructor; within this class only newCertOperNoPinAlt assigns
     * it, and the PKCS7 factories pass whatever it holds to the hash service.
     */
    public static Long pinHandle;
    /**
     * Set to signature or symmetric by the factory methods before prepareContainerAlg reads it.
     * That method calls equals on it, so it must be non-null first.
     */
    public String serviceType;
    /**
     * Static scratch buffers and offsets handed to the device when computeHash opens a hash
     * handle; they are shared across all callers and are not resized or reset in this class.
     */
    private static byte[] hashInputBuffer = new byte[10];
    private static byte[] hashOutputBuffer = new byte[10];
    private static int hashStart = 0;
    private static int hashEnd = 0;
    public Context context;
    /**
     * Verifies PINs in checkPin; assigned in the constructor and again by init.
     */
    public PinLogicService pinService;
    /**
     * Device record id, loaded from the stored MKeyInfo or generated in checkAppState, then passed
     * to the asymmetric, certificate and signature persistence calls.
     */
    public String mKeyId;
    /**
     * Status values fixed in the constructor, from -2 for invalid up to 2 for revoked.
     */
    public final int statusInvalid;
    public final int statusError;
    public final int statusNormal;
    public final int statusLocked;
    public final int statusRevoked;
    public Pkcs7Operations sessionRepository;
    /**
     * Static flag set by onAppOpened after an application is created or opened. checkPin, the
     * container and certificate factories and isInitialized refuse to work while it is false, and
     * nothing in this class resets it.
     */
    public static boolean initialized;


    /**
     * Assigns the fixed status values and pulls the cert, device, PIN, PKCS7 and local storage
     * collaborators from the provider singleton. Assigning sofDevice through this replaces the
     * shared static reference for all instances.
     */
    public MKeyServiceImpl(Context context) {
        statusInvalid = -2;
        statusError = -1;
        statusNormal = 0;
        statusLocked = 1;
        statusRevoked = 2;
        this.context = context;
        ServiceProvider serviceProvider = ServiceProviderImpl.getInstance();
        this.certRepository = serviceProvider.getCertOperations();
        this.sofDevice = serviceProvider.getSecureDeviceOperations();
        this.pinService = serviceProvider.getNetLogicService();
        sessionRepository = serviceProvider.getPkcs7Operations();
        dataRepository = serviceProvider.getLocalStorage();
    }

    /**
     * Hashes plaintext on the device and returns the digest Base64-encoded, or null if opening the
     * handle or digesting fails. The hashhandle argument is overwritten with a fixed value at
     * once, so what callers pass has no effect. The handle is opened through deviceCall with the
     * shared static buffers, used for one digest into a 64-byte buffer, then closed. Slash and
     * backslash characters are removed from the encoding, so the result is not plain Base64.
     * Callers treat a null or empty return as failure.
     */
    public static String computeHash(String plaintext, Long hashhandle) {
        // Refreshes the static device reference, because this method is static and may run before
        // any instance has been built.
        sofDevice = ServiceProviderImpl.getInstance().getSecureDeviceOperations();
        hashhandle = 200L;
        int type = 1;
        int hashResult = sofDevice.deviceCall(type, hashInputBuffer, hashStart, hashOutputBuffer, hashEnd, hashhandle);
        Logger.error("---hashResult----->", hashResult+"...");
        Logger.error("---hashhandle----->", hashhandle+"...");
        // A nonzero result from opening clears the handle, which skips both the digest and the
        // close below.
        hashhandle = hashResult ==0 ? hashhandle: null;
        String sm3HashResult = null;
        if (hashhandle != null){
            // The length value and the 64-byte output buffer are fixed, and the whole buffer is
            // encoded regardless of how many bytes the digest wrote into it.
            Integer DataHashByteLen = new Integer(200);
            byte[] hashDataByte = new byte[64];
            // plaintext must be non-null at this point. getBytes uses the platform default
            // charset, so non-ASCII names are hashed in that encoding.
            int implicateResult = sofDevice.digest(hashhandle, plaintext.getBytes(), plaintext.getBytes().length, hashDataByte, DataHashByteLen);
            if (implicateResult == 0){
                sm3HashResult = Base64Utils.encode(hashDataByte).replace("/", "").replace("\\", "");
            }
            Logger.error("---digest implicateResult----->", implicateResult + "...");
        }
        // Closes only a handle that was opened successfully, whether or not the digest itself
        // succeeded.
        if (hashhandle != null) {
            sofDevice.closeHandle(hashhandle);
        }
        return sm3HashResult;
    }

    /**
     * Opens the device with the serial, URL and model read from the app configuration, and returns
     * the device's code unchanged; checkAppState treats 0 as success.
     */
    private int initDevice() {
        ConfigReader reader = new ConfigReader(context);
        String serial = reader.getSerial();
        String url = reader.getUrl();
        String model = reader.getModel();
        int ret = sofDevice.deviceCall(url, serial, model);
        return ret;
    }

    //打开容器并记录containerHash与containerHandle
    private int prepareContainer(String certApplyNO, String userCN, String algorithm) {
        // Validates the three inputs, requires initialization, and hashes their concatenation into
        // the container name. It then checks that local storage knows that container under appName
        // and opens it on the device. The method returns -1 to -5 for the failing step, or the
        // device's result on success, which callers compare with SAR_OK. Only success updates
        // containerHandle and containerHash. Example: certApplyNO A1, userCN u1 and algorithm SM2
        // hash the string A1u1SM2.
        Long containerHandle = 201L;
        Map paramMap = new HashMap();
        paramMap.put("certApplyNO", certApplyNO);
        paramMap.put("userCN", userCN);
        paramMap.put("algorithm", algorithm);
        //校验参数
        ResultVo paramVo = StringUtil.validateParams(paramMap);
        if (paramVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = paramVo.getResultCode();
            ProcessCode.resultDesc = paramVo.getResultDesc();
            return -1;
        }
        //判断是否初始化
        if (!initialized) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
            return -2;
        }
        // The concatenation has no separator, so different splits of the same text give the same
        // container name; for example, A1 with u1 and A with 1u1 both hash A1u1 followed by the
        // algorithm.
        String containerHashStr = computeHash(certApplyNO + userCN + algorithm, null);
        // A failed hash returns -3 without touching ProcessCode, so getResult still reports the
        // previous outcome.
        if (StringUtil.isEmpty(containerHashStr)) {
            return -3;
        }
        //判断容器是否存在
        if (!dataRepository.hasEntry(appName, containerHashStr)) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
            return -4;
        }
        // Uses the current appHandle field, so an earlier releaseHandle call changes which
        // application the container is opened in.
        int result = sofDevice.openContainer(appHandle, containerHashStr, containerHandle);
        if (result != SecureResultConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
            return -5;
        }
        // Both fields are written only after the open succeeds; the calling factory reads them
        // next when it persists the session data.
        this.containerHandle = containerHandle;
        this.containerHash = containerHashStr;
        ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
        ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        return result;
    }

    //打开容器并记录containerHash与containerHandle，同时校验algName
    private int prepareContainerAlg(String certApplyNO, String userCN, String algorithm, String algName) {
        // Same steps and return codes as prepareContainer, with algName added to the validated
        // parameters. serviceType is read first, which is why every caller assigns it before
        // calling.
        Long containerHandle = 200L;
        Map paramMap = new HashMap();
        paramMap.put("certApplyNO", certApplyNO);
        paramMap.put("userCN", userCN);
        paramMap.put("algorithm", algorithm);
        //签名SignatureWithoutPin 对称加密是SymmetricWithoutPin，只是选择指定algName
        if (this.serviceType.equals("symmetric")) {
            paramMap.put("", algName);
        } else {
            paramMap.put("", algName);
        }

        //校验参数
        ResultVo paramVo = StringUtil.validateParams(paramMap);
        if (paramVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = paramVo.getResultCode();
            ProcessCode.resultDesc = paramVo.getResultDesc();
            return -1;
        }
        Logger.error("", "校验参数通过");
        //判断是否初始化
        if (!initialized) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
            return -2;
        }
        Logger.error("", "");
        Logger.error("", certApplyNO + "");
        Logger.error("", userCN + "");
        Logger.error("", algorithm + "");
        // The container name is the plain concatenation of the three values, as in
        // prepareContainer. It matches the certificate factories when userCN is given the same DN
        // used there.
        String containerName = certApplyNO + userCN + algorithm;
        Logger.error("", "容器名摘要之前的值" + containerName);
        //摘要得到容器hash
        String containerHashStr = computeHash(containerName, null);
        Logger.error("", "做完摘要后的值" + containerHashStr);
        if (StringUtil.isEmpty(containerHashStr)) {
            return -3;
        }
        Logger.error("", "" + appName);
        //判断容器是否存在
        if (!dataRepository.hasEntry(appName, containerHashStr)) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
            return -4;
        }

        int result = sofDevice.openContainer(appHandle, containerHashStr, containerHandle);
        if (result != SecureResultConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
            return -5;
        }
        this.containerHandle = containerHandle;
        this.containerHash = containerHashStr;
        ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
        ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        Logger.error("", "" + containerHandle);
        return result;
    }

    public int unusedStub(int paramStatus, int status, int i1, String pin) {
        return 0;
    }

    @Override
    public void release() {

    }

    /**
     * 初始化方法：paramStatus为-1时创建应用，否则打开应用
     */
    public void initializeWithStatus(int type, int status, int paramStatus, InitializeCallBack callback) {
        // Entry point after checkAppState. handleStatus first reports locked, revoked, stopped or
        // cancelled states through the callback and stops the flow. Otherwise the application is
        // created or opened. Example: a new user gives paramStatus -1 and type 0, so handleStatus
        // returns true and initializeApp runs.
        dataRepository.existsRecord(mKeyId, 1);
        boolean handleReturn = handleStatus(type, status, callback);
        if (!handleReturn) {
            return;
        } else {
            if (paramStatus == -1) {
                initializeApp(callback);
            } else {
                openApp(callback);
            }
        }

    }

    /**
     * 初始化
     *
     * @param context
     */
    @Override
    public void init(Context context) {
        // Refreshes only the context and PIN service; the repositories and device reference set by
        // the constructor are kept.
        this.context = context;
        ServiceProvider serviceProvider = ServiceProviderImpl.getInstance();
        this.pinService = serviceProvider.getNetLogicService();
    }

    //初始化方法：创建应用口令
    public void initializeApp(InitializeCallBack callback) {
        // Creates the application on the device with the hash of the default PIN and the
        // configured retry count, parsed with Integer.parseInt, so a non-numeric setting throws.
        // On success it stores an AppInfo with status 0, upload flag 0 and PIN-set flag 0, then
        // marks the session initialized. The callback receives SAR_OK or SAR_NOT_INITIALIZE once,
        // whichever branch runs.
        String pinInputRetryCount = ConstantPartOfConfig.pin_retry_times;
        // pinHandle is passed here, but computeHash ignores its handle argument.
        String pinHash = computeHash(ParamConstant.MKeyDefultPin, pinHandle);

        // appHandle holds either the preset number or the value from the last releaseHandle call,
        // and the device receives it as is.
        int createResult = sofDevice.createApplication(appName, pinHash, Integer.parseInt(pinInputRetryCount), 16, appHandle);
        ResultVo resultVo;
        if (createResult == SecureResultConstant.SAR_OK.getResultCode()) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(appName);
            appInfo.setAppStatus(0);
            appInfo.setAppIsUpload(0);
            appInfo.setBusinessUserName(businessUserName);
            appInfo.setBusinessNo(businessNo);
            appInfo.setIsPinSet(0);
            // This stored record is what checkAppState later finds with findAppInfo, so the next
            // initialize for the same device and user opens the application instead of creating it
            // again.
            dataRepository.insertAppInfo(appInfo);
            onAppOpened();
            resultVo = new ResultVo();
            resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
        } else {
            resultVo = new ResultVo();
            resultVo.setResultCode(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc());
        }
        callback.initializeCallBack(resultVo);
    }

    /**
     * 会话句柄转移
     *
     * @param handle
     */
    @Override
    public void releaseHandle(Long handle) {
        // Makes the given handle the current application handle and forwards it to the asymmetric,
        // certificate, symmetric, hash and user logic services. Later persistence calls and the
        // device operations in this class then use the same handle.
        this.appHandle = handle;
        ServiceProvider serviceProvider = ServiceProviderImpl.getInstance();
        serviceProvider.getAsymmetricService().release(handle);
        serviceProvider.getCertLogicService().release(handle);
        serviceProvider.getSymmetricService().release(handle);
        serviceProvider.getHashService().release(handle);
        serviceProvider.getUserLogicService().release(handle);
    }

    /**
     * 初始化
     */
    @Override
    public void initialize(final String businessUserName, final String businessNo, final String appToken, final InitializeCallBack callback) {
        // Runs checkAppState. Unless that returned -2, meaning the failure was already reported
        // through the callback, it passes the stored device status as type and the returned code
        // as both status and paramStatus. Example: an existing device whose app status is 0 gives
        // the MKeyInfo status with 0 and 0, which leads to openApp.
        this.businessNo = businessNo;
        this.businessUserName = businessUserName;
        int statusCode = checkAppState(businessUserName, businessNo, appToken, callback);
        if (statusCode != -2) {
            initializeWithStatus(dataRepository.findMKeyInfo().getmKeyStatus(), statusCode, statusCode, callback);
        }
    }


    /**
     * Decides whether initialization may continue. Device type 1 (locked) and type 2 (revoked)
     * each send one result through the callback and return false. Under type 0, application status
     * 1 (stopped) and status 2 (cancelled) do the same. Any other combination returns true without
     * calling the callback.
     */
    public boolean handleStatus(int type, int status, InitializeCallBack callback) {
        ResultVo resultVo = new ResultVo();
        Logger.error("", type + "" + status);
        dataRepository.checkRecord(mKeyId, type);
        dataRepository.hasEntry(appName, status);
        switch (type) {
            case 1: {
                //设备已锁定
                resultVo.setResultCode(ResultCodeConstant.SAR_MKEY_LOCKED.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_MKEY_LOCKED.getResultDesc());
                break;
            }
            case 2: {
                //设备已注销：删除设备中的全部应用
                dataRepository.hasStorage();
                // The device fills at most 50 application names. The loop stops at the first empty
                // entry, so names after a gap are not processed, and no more than 50 are handled.
                String[] pRtAppList = new String[50];
                sofDevice.deviceCall(pRtAppList);
                for (int i = 0; i < 50; i++) {
                    String appNameTemp = pRtAppList[i];
                    if (StringUtil.isEmpty(appNameTemp)) {
                        break;
                    }
                    // Each listed name is passed alone to deviceCall, the same single-argument
                    // call used for one application in the cancelled case and in isInitialized.
                    sofDevice.deviceCall(appNameTemp);
                }
                resultVo.setResultCode(ResultCodeConstant.SAR_MKEY_REVOKED.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_MKEY_REVOKED.getResultDesc());
                break;
            }
            case 0: {
                if (status == 1) {
                    //应用停用
                    resultVo.setResultCode(ResultCodeConstant.SAR_APPLICATION_NAME_STOP.getResultCode());
                    resultVo.setResultDesc(ResultCodeConstant.SAR_APPLICATION_NAME_STOP.getResultDesc());
                } else if (status == 2) {
                    //应用注销：根据appname 删除所有
                    dataRepository.deleteRecord(appName);
                    // Together with the deleteRecord call above, clears the storage records for
                    // appName before the device call; isInitialized uses the same pair of
                    // removals.
                    dataRepository.removeRecord(appName);
                    sofDevice.deviceCall(appName);
                    resultVo.setResultCode(ResultCodeConstant.SAR_APPLICATION_NAME_CANLL.getResultCode());
                    resultVo.setResultDesc(ResultCodeConstant.SAR_APPLICATION_NAME_CANLL.getResultDesc());
                } else {
                    return true;
                }
                break;
            }
            default:
                return true;
        }
        callback.initializeCallBack(resultVo);
        return false;
    }

    /**
     * 校验口令(仅仅校验使用)
     *
     * @param pin   用户口令
     * @return true/false
     */
    @Override
    public boolean checkPin(String pin, String txnId) {
        // Validates the input, requires initialization, then verifies the PIN through the PIN
        // service against the first container of this application that carries a threshold number.
        // If none does, contName stays empty and thresholdNo keeps the last container's value.
        // certNo is sent as an empty string. The service result becomes the ProcessCode result,
        // and true is returned only for SAR_OK. An empty or missing container list gives
        // SAR_CERT_NOT_EXIST.
        Map paramMap = new HashMap();
        paramMap.put("pin", pin);
        paramMap.put("pin", txnId);
        //校验参数
        ResultVo paramVo = StringUtil.validateParams(paramMap);
        if (paramVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = paramVo.getResultCode();
            ProcessCode.resultDesc = paramVo.getResultDesc();
            return false;
        }
        //判断是否初始化
        if (!initialized) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
            return false;
        }
        // Containers are listed by the current appName, so this check depends on initialize having
        // set it.
        List<ContainerInfo> containerInfos = dataRepository.listContainers(appName);
        String thresholdNo = "";
        String certNo = "";
        String contName = "";
        if (containerInfos != null && containerInfos.size() > 0) {
            for (int i = 0; i < containerInfos.size(); i++) {
                ContainerInfo containerInfo = containerInfos.get(i);
                //取属于门限类型的thresholdNo
                thresholdNo = containerInfo.getThresholdNo();
                if (!StringUtil.isEmpty(thresholdNo)) {
                    contName = containerInfo.getContainerName();
                    break;
                }
            }
            // thresholdNo and contName come from the loop above; the PIN and txnId go to the
            // service unchanged.
            ResultVo resultVo = pinService.verifyPinResult(appName, appHandle, contName, certNo, thresholdNo, pin, txnId);
            boolean verifyPinResult = false;
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                Logger.error("", "" + dataRepository.isPresent(appName));
                verifyPinResult = true;
            }
            ProcessCode.resultCode = resultVo.getResultCode();
            ProcessCode.resultDesc = resultVo.getResultDesc();
            return verifyPinResult;
        } else {
            //容器不存在
            ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
            return false;
        }
    }

    /**
     * Validates the three business parameters, loads or creates the device record, opens the
     * device and derives appName. A return of -2 means a failure has already been sent to the
     * callback. A return of -1 means there is no usable application record, so initialization
     * should create one. Anything else is the stored application status, with -1 mapped to 0 so
     * the application opens normally. A newly generated device record forces -1 even if an AppInfo
     * already exists.
     */
    public int checkAppState(final String businessUserName, final String businessNo, final String appToken, InitializeCallBack callback) {
        ResultVo resultVo = new ResultVo();
        Map paramMap = new HashMap();
        paramMap.put("businessUserName", businessUserName);
        paramMap.put("businessNO", businessNo);
        paramMap.put("appToken", appToken);
        //校验参数
        ResultVo paramVo = StringUtil.validateParams(paramMap);
        if (paramVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            callback.initializeCallBack(paramVo);
            return -2;
        }
        Logger.error("", "参数校验成功");
        this.businessUserName = businessUserName;

        boolean isInit = true;

        //判断是否初始化：
        MKeyInfo mKeyInfo = dataRepository.findMKeyInfo();
        if (mKeyInfo == null) {
            // randomUUID gives 36 characters; removing the four dashes leaves a 32-character hex
            // id.
            this.mKeyId = UUID.randomUUID().toString().replaceAll("-", "");
            MKeyInfo mKeyInfo1 = new MKeyInfo();
            mKeyInfo1.setmKeyId(this.mKeyId);
            // insertMKeyInfo returning -1 is treated as a storage failure and ends initialization
            // with SAR_IN_DATA_ERR.
            if (dataRepository.insertMKeyInfo(mKeyInfo1) == -1) {
                resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
                callback.initializeCallBack(resultVo);
                return -2;
            }
            Logger.error("", "软密码设备不存在，生成成功，ID为：" + this.mKeyId);
            isInit = false;
        } else {
            this.mKeyId = mKeyInfo.getmKeyId();
            Logger.error("", "软密码设备存在，ID为：" + this.mKeyId);
        }
        int resultCode = initDevice();
        if (resultCode == 0) {
            // The application name is the device hash of businessUserName; a null hash falls
            // through to SAR_NOT_INITIALIZE below.
            appName = computeHash(businessUserName, null);
            Logger.error("", "businessUserName:" + businessUserName + "" + appName);
            if (null != appName) {
                //判断是否初始化：
                AppInfo appInfo = dataRepository.findAppInfo(appName);
                if (isInit && appInfo == null) {
                    isInit = false;
                }
                if (isInit) {
                    //判断应用状态：
                    int status = appInfo.getAppStatus();
                    // Example: a stored status of -1 returns 0, so initializeWithStatus opens the
                    // application, while stored values 1 or 2 reach handleStatus as stopped or
                    // cancelled.
                    return status == -1 ? 0 : status;
                }
                return -1;
            }
        }
        // Reached when initDevice fails or appName could not be computed.
        resultVo.setResultCode(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode());
        resultVo.setResultDesc(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc());
        callback.initializeCallBack(resultVo);
        return -2;
    }


    /**
     * Prepares the container, then picks the RSA, SM2 or threshold implementation from the family
     * name mapped from algorithm. On success, the device id, user, application and container
     * handles and the algorithm are stored through the asymmetric service. If preparation fails or
     * the family matches none of the three branches, null is returned and ProcessCode holds
     * whatever prepareContainer left.
     */
    @Override
    public AsymmetricWithoutPin newAsymmetricNoPin(String certApplyNO, String userCN, String algorithm) {
        AsymmetricWithoutPin objAsymWithoutPin = null;
        int containerResultCode = prepareContainer(certApplyNO, userCN, algorithm);
        Logger.error("", containerResultCode + "");
        if (containerResultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                RsaAsymmetricWithoutPin rsaPin = new RsaAsymmetricWithoutPin();
                objAsymWithoutPin = rsaPin;
                rsaPin.configure(context);
            } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                EmptyAsymmetricWithoutPin emptyPin = new EmptyAsymmetricWithoutPin();
                objAsymWithoutPin = emptyPin;
                emptyPin.configure(context);
            } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                ThresholdAsymmetricWithoutPin thresholdPin = new ThresholdAsymmetricWithoutPin();
                objAsymWithoutPin = thresholdPin;
                thresholdPin.configure(context);
            }
        }
        if (objAsymWithoutPin != null) {
            //存储持久化数据
            ServiceProviderImpl.getInstance().getAsymmetricService().decryptWithPriKey(mKeyId, businessUserName, appName, appHandle, containerHash, containerHandle, algorithm);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return objAsymWithoutPin;
    }

    /**
     * Validates the inputs, hashes certApplyNO, certApplyDN and algorithm into the container name,
     * and returns a certificate operator whether or not the container is already known. A stored
     * container is opened first; a missing one is not opened here. When an operator is built, the
     * request is recorded through importCert. Otherwise null is returned with the reason in
     * ProcessCode.
     */
    @Override
    public CertOperWithoutPin newCertOperNoPin(String certApplyNO, String certApplyDN, String algorithm, int algorithmLen, boolean isApplyCert) {
        CertOperWithoutPin objCertOperWithoutPin = null;
        ResultCodeConstant resultConstant;
        Logger.error("", "");
        Logger.error("algorithm", algorithm + "11111");
        Logger.error("algKeyLen", algorithmLen + "====>");
        //参数校验
        if (!StringUtil.isEmpty(certApplyNO)
                && !StringUtil.isEmpty(certApplyDN)
                //校验算法类型
                && (!StringUtil.isEmpty(algorithm))
                && ((algorithmLen == 1024)
                || (algorithmLen == 2048)
                || (algorithmLen == 256)
        )) {
            // Reaching this point needs non-empty texts and a length of 1024, 2048 or 256.
            Logger.error("参数校验通过", algorithm + "11111");
            // Length limits: certApplyNO may have at most 16 characters and certApplyDN at most
            // 128; longer values give SAR_IN_DATA_LEN_ERR.
            if (certApplyNO.length() > 16 || certApplyDN.length() > 128) {
                resultConstant = ResultCodeConstant.SAR_IN_DATA_LEN_ERR;
            } else {
                Logger.error("", algorithm + "");
                Logger.error("", algorithmLen + "");
                // Pairs length with algorithm: RSA needs 1024 or 2048, THRESHOLD needs 256, and
                // other names pass with any of the three lengths. Example: RSA with 256 fails the
                // first clause, THRESHOLD with 2048 fails the second, and SM2 with 1024 passes
                // both. This test uses the raw algorithm string, while the branches below use the
                // mapped family name.
                if ((!"RSA".equals(algorithm) || (1024 == algorithmLen) || (2048 == algorithmLen))
                        && ((!"".equals(algorithm) && !"THRESHOLD".equals(algorithm)) || (256 == algorithmLen))) {
                    //检查是否初始化
                    if (!initialized) {
                        resultConstant = ResultCodeConstant.SAR_NOT_INITIALIZE;
                    } else {
                        //容器name：证书申请编号，证书申请DN，算法类型的摘要
                        String strDigestContainerName = computeHash(certApplyNO + certApplyDN + algorithm, null);
                        Logger.error("--sm3Hash--containerName------>", strDigestContainerName);

                        if (!StringUtil.isEmpty(strDigestContainerName)) {
                            // A stored ContainerInfo with a non-empty name decides whether the
                            // container is opened before the operator is returned.
                            ContainerInfo containerInfo = dataRepository.findContainer(appName, strDigestContainerName);
                            //容器已存在时获取容器句柄
                            if (containerInfo != null && !StringUtil.isEmpty(containerInfo.getContainerName())) {
                                // The shared containerHandle field is reset before opening, and
                                // importCert later receives this field.
                                containerHandle = 0L;
                                int nCreateContainerRet = sofDevice.openContainer(appHandle, strDigestContainerName, containerHandle);
                                // A failed open sets SAR_UNKNOWN_ERR but still reaches the return
                                // below with a null operator, so importCert is skipped.
                                if (nCreateContainerRet != 0) {
                                    ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
                                    ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
                                } else {
                                    ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                                    ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                                    if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                        CertOperWithoutPinRsa rsaCertOper = new CertOperWithoutPinRsa();
                                        objCertOperWithoutPin = rsaCertOper;
                                        rsaCertOper.configure(context);
                                    } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                        CertOperWithoutPinImpl emptyCertOper = new CertOperWithoutPinImpl();
                                        objCertOperWithoutPin = emptyCertOper;
                                        emptyCertOper.configure(context);
                                    } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                        CertOperWithoutPinRemote thresholdCertOper = new CertOperWithoutPinRemote();
                                        objCertOperWithoutPin = thresholdCertOper;
                                        thresholdCertOper.init(context);
                                    }
                                }
                            } else {
                                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                                if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                    CertOperWithoutPinRsa rsaCertOper = new CertOperWithoutPinRsa();
                                    objCertOperWithoutPin = rsaCertOper;
                                    rsaCertOper.configure(context);
                                } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                    CertOperWithoutPinImpl emptyCertOper = new CertOperWithoutPinImpl();
                                    objCertOperWithoutPin = emptyCertOper;
                                    emptyCertOper.configure(context);
                                } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                    CertOperWithoutPinRemote thresholdCertOper = new CertOperWithoutPinRemote();
                                    objCertOperWithoutPin = thresholdCertOper;
                                    thresholdCertOper.init(context);
                                }
                            }
                            // importCert runs only when an operator was built; a family that
                            // matches no branch returns null while ProcessCode still says SAR_OK.
                            if (objCertOperWithoutPin != null) {
                                //增加证书申请编号入库
                                ServiceProviderImpl.getInstance().getCertLogicService().importCert(mKeyId, businessNo, businessUserName, certApplyNO, certApplyDN, appName, appHandle, strDigestContainerName, containerHandle, algorithm, algorithmLen, isApplyCert);
                            }
                            return objCertOperWithoutPin;
                        }
                        // Reached only when hashing the container name failed.
                        resultConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
                    }
                } else {
                    resultConstant = ResultCodeConstant.SAR_IN_DATA_ERR;
                }
            }
        } else {
            resultConstant = ResultCodeConstant.SAR_IN_DATA_ERR;
        }
        ProcessCode.resultCode = resultConstant.getResultCode();
        ProcessCode.resultDesc = resultConstant.getResultDesc();
        return null;
    }

    //获取用户证书方法：
    public UserCert getUserCertByPin(String pin) {
        // Returns the certificate from the certificate logic service once the PIN passes
        // validation and the session is initialized. Null is returned on either failure, with the
        // reason in ProcessCode.
        UserCert userCert = null;
        Map paramMap = new HashMap();
        paramMap.put("pin", pin);
        ResultVo paramVo = StringUtil.validateParams(paramMap);
        if (paramVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = paramVo.getResultCode();
            ProcessCode.resultDesc = paramVo.getResultDesc();
            return null;
        }
        //判断是否初始化
        if (!initialized) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
        } else {
            //返回证书信息
            userCert = ServiceProviderImpl.getInstance().getCertLogicService().getUserCert();
            computeHash(pin, null);
        }
        return userCert;
    }

    /**
     * Sets serviceType before prepareContainerAlg reads it. It then picks the SM2, RSA or
     * threshold signer from the family mapped from the signature algorithm name algName, not from
     * algorithm. Success stores the handles and both algorithm names through the user logic
     * service.
     */
    @Override
    public SignatureWithoutPin newSignatureNoPin(String certApplyNO, String userCN, String algorithm, String algName) {
        this.serviceType = "signature";
        SignatureWithoutPin objSignatureWithoutPin = null;
        int containerResultCode = prepareContainerAlg(certApplyNO, userCN, algorithm, algName);
        Logger.error("", containerResultCode + "");
        if (containerResultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            //实例化对象
            if ("SM2".equals(AlgorithmConstants.getAsyNameBySignAlgName(algName))) {
                EmptySignatureWithoutPin emptySignature = new EmptySignatureWithoutPin();
                objSignatureWithoutPin = emptySignature;
                emptySignature.configure(context);
            } else if ("RSA".equals(AlgorithmConstants.getAsyNameBySignAlgName(algName))) {
                RsaSignatureWithoutPin rsaSignature = new RsaSignatureWithoutPin();
                objSignatureWithoutPin = rsaSignature;
                rsaSignature.configure(context);
            } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameBySignAlgName(algName))) {
                ThresholdSignatureWithoutPin thresholdSignature = new ThresholdSignatureWithoutPin();
                objSignatureWithoutPin = thresholdSignature;
                thresholdSignature.configure(context);
            }
        }
        if (objSignatureWithoutPin != null) {
            //存储持久化数据
            ServiceProviderImpl.getInstance().getUserLogicService().signDataWithPin(mKeyId, appName, businessUserName, appHandle, containerHash, containerHandle, algorithm, algName);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return objSignatureWithoutPin;
    }

    /**
     * Same flow as newSignatureNoPin, but builds the Alt signer classes; the session data is
     * recorded through the same signDataWithPin call.
     */
    @Override
    public SignatureWithoutPin newSignatureNoPinAlt(String certApplyNO, String userCN, String algorithm, String algName) {
        this.serviceType = "signature";
        SignatureWithoutPin objSignatureWithoutPin = null;
        int containerResultCode = prepareContainerAlg(certApplyNO, userCN, algorithm, algName);
        Logger.error("", containerResultCode + "");
        if (containerResultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            //实例化对象
            if ("SM2".equals(AlgorithmConstants.getAsyNameBySignAlgName(algName))) {
                EmptySignatureWithoutPinAlt emptySignature = new EmptySignatureWithoutPinAlt();
                objSignatureWithoutPin = emptySignature;
                emptySignature.configure(context);
            } else if ("RSA".equals(AlgorithmConstants.getAsyNameBySignAlgName(algName))) {
                RsaSignatureWithoutPinAlt rsaSignature = new RsaSignatureWithoutPinAlt();
                objSignatureWithoutPin = rsaSignature;
                rsaSignature.configure(context);
            } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameBySignAlgName(algName))) {
                ThresholdSignatureWithoutPinAlt thresholdSignature = new ThresholdSignatureWithoutPinAlt();
                objSignatureWithoutPin = thresholdSignature;
                thresholdSignature.configure(context);
            }
        }
        if (objSignatureWithoutPin != null) {
            //存储持久化数据
            ServiceProviderImpl.getInstance().getUserLogicService().signDataWithPin(mKeyId, appName, businessUserName, appHandle, containerHash, containerHandle, algorithm, algName);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return objSignatureWithoutPin;
    }

    /**
     * Marks the static session initialized, which unlocks the factory methods for every instance,
     * and binds the certificate for the current appName and appHandle.
     */
    public void onAppOpened() {
        initialized = true;
        ServiceProviderImpl.getInstance().getCertLogicService().bindCert(appName, businessNo, businessUserName, appHandle);
    }

    /**
     * Opens the existing application with the current appName and appHandle. Success runs
     * onAppOpened and sends SAR_OK; failure sends SAR_NOT_INITIALIZE. The callback runs once
     * either way, and the return value repeats the outcome.
     */
    public boolean openApp(InitializeCallBack callback) {
        Logger.error("", "入参:---appName:" + appName + "----appHandle:" + appHandle);
        // A SAR_OK result here is the only route besides initializeApp that sets the initialized
        // flag.
        int openResult = sofDevice.deviceCall(appName, appHandle);
        Logger.error("", "结果:---openResult:" + openResult);
        Logger.error("", "结果:----appHandle:" + appHandle);
        boolean openCode;
        if (openResult == SecureResultConstant.SAR_OK.getResultCode()) {
            onAppOpened();
            ResultVo resultVo = new ResultVo();
            resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            callback.initializeCallBack(resultVo);
            openCode = true;
        } else {
            ResultVo resultVo = new ResultVo();
            resultVo.setResultCode(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc());
            callback.initializeCallBack(resultVo);
            openCode = false;
        }
        return openCode;
    }

    /**
     * With-PIN twin of newAsymmetricNoPin: the same container preparation, family choice and
     * asymmetric-service record, using the WithPin classes.
     */
    @Override
    public AsymmetricWithPin newAsymmetricWithPin(String certApplyNO, String userCN, String algorithm) {
        AsymmetricWithPin objAsymWithoutPin = null;
        int containerResultCode = prepareContainer(certApplyNO, userCN, algorithm);
        if (containerResultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                RsaAsymmetricWithPin rsaPin = new RsaAsymmetricWithPin();
                objAsymWithoutPin = rsaPin;
                rsaPin.configure(context);
            } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                EmptyAsymmetricWithPin emptyPin = new EmptyAsymmetricWithPin();
                objAsymWithoutPin = emptyPin;
                emptyPin.configure(context);
            } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                ThresholdAsymmetricWithPin thresholdPin = new ThresholdAsymmetricWithPin();
                objAsymWithoutPin = thresholdPin;
                thresholdPin.configure(context);
            }
        }
        if (objAsymWithoutPin != null) {
            //存储持久化数据
            ServiceProviderImpl.getInstance().getAsymmetricService().decryptWithPriKey(mKeyId, businessUserName, appName, appHandle, containerHash, containerHandle, algorithm);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return objAsymWithoutPin;
    }

    /**
     * With-PIN twin of newCertOperNoPin, with the same checks and container naming. An existing
     * container is opened after the shared containerHandle is set to 214, and importCert then
     * receives that value.
     */
    @Override
    public CertOperWithPin newCertOperWithPin(String certApplyNO, String certApplyDN, String algorithm, int algorithmLen, boolean isApplyCert) {

        CertOperWithPin objCertOperWithoutPin = null;
        ResultCodeConstant resultConstant;
        //参数校验
        if (!StringUtil.isEmpty(certApplyNO)
                && !StringUtil.isEmpty(certApplyDN)
                //校验算法类型
                && (!StringUtil.isEmpty(algorithm))
                && ((algorithmLen == 1024)
                || (algorithmLen == 2048)
                || (algorithmLen == 256)
        )) {
            if (certApplyNO.length() > 16 || certApplyDN.length() > 128) {
                resultConstant = ResultCodeConstant.SAR_IN_DATA_LEN_ERR;
            } else {
                Logger.error("", algorithm + "");
                Logger.error("", algorithmLen + "");
                if ((!"RSA".equals(algorithm) || (1024 == algorithmLen) || (2048 == algorithmLen))
                        && ((!"".equals(algorithm) && !"THRESHOLD".equals(algorithm)) || (256 == algorithmLen))) {
                    //检查是否初始化
                    if (!initialized) {
                        resultConstant = ResultCodeConstant.SAR_NOT_INITIALIZE;
                    } else {
                        //容器name：证书申请编号，证书申请DN，算法类型的摘要
                        String strDigestContainerName = computeHash(certApplyNO + certApplyDN + algorithm, null);

                        if (!StringUtil.isEmpty(strDigestContainerName)) {
                            ContainerInfo containerInfo = dataRepository.findContainer(appName, strDigestContainerName);
                            //容器已存在时获取容器句柄
                            if (containerInfo != null && !StringUtil.isEmpty(containerInfo.getContainerName())) {
                                containerHandle = 214L;
                                int nCreateContainerRet = sofDevice.openContainer(appHandle, strDigestContainerName, containerHandle);

                                if (nCreateContainerRet != 0) {
                                    ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
                                    ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
                                } else {
                                    ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                                    ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                                    if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                        CertOperWithPinRsa rsaCertOper = new CertOperWithPinRsa();
                                        objCertOperWithoutPin = rsaCertOper;
                                        rsaCertOper.configure(context);
                                    } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                        CertOperWithPinImpl emptyCertOper = new CertOperWithPinImpl();
                                        objCertOperWithoutPin = emptyCertOper;
                                        emptyCertOper.configure(context);
                                    } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                        CertOperWithPinExtImpl thresholdCertOper = new CertOperWithPinExtImpl();
                                        objCertOperWithoutPin = thresholdCertOper;
                                        thresholdCertOper.configure(context);
                                    }
                                }
                            } else {
                                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                                if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                    CertOperWithPinRsa rsaCertOper = new CertOperWithPinRsa();
                                    objCertOperWithoutPin = rsaCertOper;
                                    rsaCertOper.configure(context);
                                } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                    CertOperWithPinImpl emptyCertOper = new CertOperWithPinImpl();
                                    objCertOperWithoutPin = emptyCertOper;
                                    emptyCertOper.configure(context);
                                } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                    CertOperWithPinExtImpl thresholdCertOper = new CertOperWithPinExtImpl();
                                    objCertOperWithoutPin = thresholdCertOper;
                                    thresholdCertOper.configure(context);
                                }
                            }
                            if (objCertOperWithoutPin != null) {
                                //增加证书申请编号入库
                                ServiceProviderImpl.getInstance().getCertLogicService().importCert(mKeyId, businessNo, businessUserName, certApplyNO, certApplyDN, appName, appHandle, strDigestContainerName, containerHandle, algorithm, algorithmLen, isApplyCert);
                            }
                            return objCertOperWithoutPin;
                        }
                        resultConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
                    }
                } else {
                    resultConstant = ResultCodeConstant.SAR_IN_DATA_ERR;
                }
            }
        } else {
            resultConstant = ResultCodeConstant.SAR_IN_DATA_ERR;
        }
        ProcessCode.resultCode = resultConstant.getResultCode();
        ProcessCode.resultDesc = resultConstant.getResultDesc();
        return null;

    }


    /**
     * With-PIN signer factory, following newSignatureNoPin step for step, including setting
     * serviceType before preparation.
     */
    @Override
    public SignatureWithPin newSignatureWithPin(String certApplyNO, String userCN, String algorithm, String algName) {
        this.serviceType = "signature";
        SignatureWithPin objSignatureWithoutPin = null;
        int containerResultCode = prepareContainerAlg(certApplyNO, userCN, algorithm, algName);
        if (containerResultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            //实例化对象
            if ("SM2".equals(AlgorithmConstants.getAsyNameBySignAlgName(algName))) {
                EmptySignatureWithPin emptySignature = new EmptySignatureWithPin();
                objSignatureWithoutPin = emptySignature;
                emptySignature.configure(context);
            } else if ("RSA".equals(AlgorithmConstants.getAsyNameBySignAlgName(algName))) {
                RsaSignatureWithPin rsaSignature = new RsaSignatureWithPin();
                objSignatureWithoutPin = rsaSignature;
                rsaSignature.configure(context);
            } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameBySignAlgName(algName))) {
                ThresholdSignatureWithPin thresholdSignature = new ThresholdSignatureWithPin();
                objSignatureWithoutPin = thresholdSignature;
                thresholdSignature.configure(context);
            }
        }
        if (objSignatureWithoutPin != null) {
            //存储持久化数据
            ServiceProviderImpl.getInstance().getUserLogicService().signDataWithPin(mKeyId, appName, businessUserName, appHandle, containerHash, containerHandle, algorithm, algName);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return objSignatureWithoutPin;
    }

    /**
     * Builds a PKCS7 object for non-threshold families only; threshold gives
     * SAR_NOT_SUPPORT_YET_ERR without preparing a container. Any other mapped family proceeds once
     * prepareContainer succeeds. The static pinHandle is passed to the hash service together with
     * the container state.
     */
    @Override
    public PKCS7WithPin newPkcs7WithPin(String certApplyNO, String userCN, String algorithm) {
        Pkcs7WithPinImpl objPKCS7WithPin = null;
        // The mapped family, not the raw algorithm string, decides the refusal, so any name the
        // mapping turns into THRESHOLD is refused as well.
        if (!"THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            if (prepareContainer(certApplyNO, userCN, algorithm) == SecureResultConstant.SAR_OK.getResultCode()) {
                objPKCS7WithPin = new Pkcs7WithPinImpl();
                objPKCS7WithPin.configure(context);
                //持久化数据保存
                ServiceProviderImpl.getInstance().getHashService().envelopeWithPin(appName, appHandle, algorithm, containerHash, containerHandle, businessUserName, pinHandle);
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
            }
        } else {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
        }
        return objPKCS7WithPin;
    }

    /**
     * No-PIN twin of newPkcs7WithPin, with identical checks and the same envelopeWithPin record.
     */
    @Override
    public PKCS7WithoutPin newPkcs7NoPin(String certApplyNO, String userCN, String algorithm) {
        Pkcs7WithoutPinImpl objPKCS7NoPin = null;
        if (!"THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            if (prepareContainer(certApplyNO, userCN, algorithm) == SecureResultConstant.SAR_OK.getResultCode()) {
                objPKCS7NoPin = new Pkcs7WithoutPinImpl();
                objPKCS7NoPin.configure(context);
                //持久化数据保存
                ServiceProviderImpl.getInstance().getHashService().envelopeWithPin(appName, appHandle, algorithm, containerHash, containerHandle, businessUserName, pinHandle);
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
            }
        } else {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
        }
        return objPKCS7NoPin;
    }

    /**
     * 无口令对称算法实例
     *
     * @param certApplyNO 证书申请编号
     * @param userCN      用户dn
     * @param algorithm   非对称算法类型
     * @param algName     对称算法名称
     * @return objSymmWithoutPin
     */
    @Override
    public SymmetricWithoutPin newSymmetricNoPin(String certApplyNO, String userCN, String algorithm, String algName) {
        // Threshold families are refused before any container work. Otherwise prepareContainerAlg
        // opens the container, and the symmetric name mapped from algName picks the class, with
        // AES and DES each getting their own. A name that matches no branch returns null while
        // ProcessCode holds the preparation result.
        this.serviceType = "symmetric";
        SymmetricWithoutPin objSymmWithoutPin = null;
        if (!"THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            int containerResultCode = prepareContainerAlg(certApplyNO, userCN, algorithm, algName);
            if (containerResultCode == SecureResultConstant.SAR_OK.getResultCode()) {
                //实例化对象
                if ("".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithoutPinEmpty emptySymm = new SymmetricWithoutPinEmpty();
                    objSymmWithoutPin = emptySymm;
                    emptySymm.configure(context);
                } else if ("AES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithoutPinAes aesSymm = new SymmetricWithoutPinAes();
                    objSymmWithoutPin = aesSymm;
                    aesSymm.configure(context);
                } else if ("".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithoutPinEmptyAlt emptyAltSymm = new SymmetricWithoutPinEmptyAlt();
                    objSymmWithoutPin = emptyAltSymm;
                    emptyAltSymm.configure(context);
                } else if ("DES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithoutPinDes desSymm = new SymmetricWithoutPinDes();
                    objSymmWithoutPin = desSymm;
                    desSymm.configure(context);
                }
            }
            // Records the session for later symmetric calls; unlike the asymmetric and signature
            // records, the device id is not passed here.
            if (objSymmWithoutPin != null) {

                //存储持久化数据
                ServiceProviderImpl.getInstance().getSymmetricService().exportSessionKeyWithPin(businessUserName, appName, appHandle, containerHash, containerHandle, algorithm, algName);
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
            }
        } else {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
        }
        return objSymmWithoutPin;
    }

    /**
     * 有口令对称算法实例
     *
     * @param certApplyNO 证书申请编号
     * @param userCN      用户dn
     * @param algorithm   非对称算法类型
     * @param algName     对称算法名称
     * @return objSymWithPin
     */
    @Override
    public SymmetricWithPin newSymmetricWithPin(String certApplyNO, String userCN, String algorithm, String algName) {
        // With-PIN twin of newSymmetricNoPin, selecting the WithPin classes and storing the same
        // session data.
        this.serviceType = "symmetric";
        SymmetricWithPin objSymWithPin = null;
        if (!"THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            int containerResultCode = prepareContainerAlg(certApplyNO, userCN, algorithm, algName);
            if (containerResultCode == SecureResultConstant.SAR_OK.getResultCode()) {
                //实例化对象
                if ("".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithPinEmpty emptySymm = new SymmetricWithPinEmpty();
                    objSymWithPin = emptySymm;
                    emptySymm.configure(context);
                } else if ("AES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithPinAes aesSymm = new SymmetricWithPinAes();
                    objSymWithPin = aesSymm;
                    aesSymm.configure(context);
                } else if ("".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithPinEmptyAlt emptyAltSymm = new SymmetricWithPinEmptyAlt();
                    objSymWithPin = emptyAltSymm;
                    emptyAltSymm.configure(context);
                } else if ("DES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithPinDes desSymm = new SymmetricWithPinDes();
                    objSymWithPin = desSymm;
                    desSymm.configure(context);
                }
            }
            if (objSymWithPin != null) {
                //存储持久化数据
                ServiceProviderImpl.getInstance().getSymmetricService().exportSessionKeyWithPin(businessUserName, appName, appHandle, containerHash, containerHandle, algorithm, algName);
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
            }
        } else {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
        }
        return objSymWithPin;
    }


    /**
     * 清除应用句柄里面的所有容器，并单独为appName的口令设置新口令信息的过程
     *
     * @return
     */
    @Override
    public boolean isInitialized() {
        // Resets an initialized session rather than only reporting it. The application is removed
        // from the device, its storage records are deleted, and it is created again with the
        // default PIN hash. The method returns true only when all steps succeed; otherwise
        // SAR_NOT_INITIALIZE or SAR_UNKNOWN_ERR is left in ProcessCode.
        ResultCodeConstant resultConstant;
        //是否初始化校验
        if (!initialized) {
            resultConstant = ResultCodeConstant.SAR_NOT_INITIALIZE;
        } else {
            Logger.error("", "");
            //删除应用
            int nDeleteResult = sofDevice.deviceCall(appName);
            Logger.error("", nDeleteResult + "");
            //删除数据表中相关的所有数据
            if (nDeleteResult == SecureResultConstant.SAR_OK.getResultCode()
                    && dataRepository.removeRecord(appName) >= 0 && dataRepository.deleteRecord(appName) >= 0) {
                //创建口令
                Long newPinHandle = 310L;
                String pinHash = computeHash(ParamConstant.MKeyDefultPin, pinHandle);
                // The retry count is parsed from configuration as in initializeApp, so a
                // non-numeric value throws here too.
                int nCreatePinRet = sofDevice.createApplication(appName, pinHash, Integer.parseInt(ConstantPartOfConfig.pin_retry_times), 16, newPinHandle);
                Logger.error("", nCreatePinRet + "");
                if (nCreatePinRet == SecureResultConstant.SAR_OK.getResultCode()) {
                    // The new handle becomes appHandle and is sent to all logic services before
                    // the AppInfo is stored. onAppOpened is not called, so the certificate binding
                    // done at initialization is not repeated.
                    releaseHandle(newPinHandle);
                    AppInfo appInfo = new AppInfo();
                    appInfo.setAppName(appName);
                    appInfo.setAppStatus(0);
                    appInfo.setAppIsUpload(0);
                    appInfo.setBusinessUserName(businessUserName);
                    appInfo.setBusinessNo(businessNo);
                    appInfo.setIsPinSet(0);
                    dataRepository.insertAppInfo(appInfo);
                    ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                    return true;
                }
            }
            resultConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
        }
        ProcessCode.resultCode = resultConstant.getResultCode();
        ProcessCode.resultDesc = resultConstant.getResultDesc();
        return false;
    }

    /**
     * Snapshot of the static ProcessCode result, so it reflects the latest operation on any
     * instance; a null description becomes an empty string.
     */
    @Override
    public ResultVo getResult() {
        ResultVo resultVo = new ResultVo();
        resultVo.setResultCode(ProcessCode.resultCode);
        resultVo.setResultDesc(ProcessCode.resultDesc == null ? "" : ProcessCode.resultDesc);
        return resultVo;
    }

    /**
     * 版本信息
     *
     * @return 版本号
     */
    @Override
    public String getVersion() {
        // Reads the SDK version from the shared configuration constants.
        return ConstantPartOfConfig.sdk_version;
    }

    /**
     * Alt twin of newAsymmetricNoPin, differing only in the RSA, SM2 and threshold classes it
     * builds.
     */
    @Override
    public AsymmetricWithoutPin newAsymmetricNoPinAlt(String certApplyNO, String userCN, String algorithm) {
        AsymmetricWithoutPin objAsymWithoutPin = null;
        int containerResultCode = prepareContainer(certApplyNO, userCN, algorithm);
        if (containerResultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                RsaAsymmetricWithoutPinAlt rsaPin = new RsaAsymmetricWithoutPinAlt();
                objAsymWithoutPin = rsaPin;
                rsaPin.configure(context);
            } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                EmptyAsymmetricWithoutPinAlt emptyPin = new EmptyAsymmetricWithoutPinAlt();
                objAsymWithoutPin = emptyPin;
                emptyPin.configure(context);
            } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                ThresholdAsymmetricWithoutPinAlt thresholdPin = new ThresholdAsymmetricWithoutPinAlt();
                objAsymWithoutPin = thresholdPin;
                thresholdPin.configure(context);
            }
        }
        if (objAsymWithoutPin != null) {
            //存储持久化数据
            ServiceProviderImpl.getInstance().getAsymmetricService().decryptWithPriKey(mKeyId, businessUserName, appName, appHandle, containerHash, containerHandle, algorithm);
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        }
        return objAsymWithoutPin;
    }

    /**
     * Alt twin of newPkcs7NoPin: threshold is refused, and the same hash-service record is written
     * on success.
     */
    @Override
    public PKCS7WithoutPin newPkcs7NoPinAlt(String certApplyNO, String userCN, String algorithm) {
        Pkcs7WithoutPinImplAlt objPKCS7NoPin = null;
        if (!"THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            if (prepareContainer(certApplyNO, userCN, algorithm) == SecureResultConstant.SAR_OK.getResultCode()) {
                objPKCS7NoPin = new Pkcs7WithoutPinImplAlt();
                objPKCS7NoPin.configure(context);

                //持久化数据保存
                ServiceProviderImpl.getInstance().getHashService().envelopeWithPin(appName, appHandle, algorithm, containerHash, containerHandle, businessUserName, pinHandle);
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
            }
        } else {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
        }
        return objPKCS7NoPin;
    }

    /**
     * Alt certificate factory with the same input rules as newCertOperNoPin but the container
     * branches in the opposite order. A container missing from storage gets a new operator
     * directly. A known one is opened after containerHandle is set to 200. It also sets the static
     * pinHandle, which the PKCS7 factories pass on later.
     */
    @Override
    public CertOperWithoutPin newCertOperNoPinAlt(String certApplyNO, String certApplyDN, String algorithm, int algorithmLen, boolean isApplyCert) {
        CertOperWithoutPin objCertOperWithoutPin = null;
        ResultCodeConstant resultConstant;
        if ((!StringUtil.isEmpty(certApplyNO))
                && (!StringUtil.isEmpty(certApplyDN))
                //校验算法类型
                && (!StringUtil.isEmpty(algorithm))
                && ((algorithmLen == 1024)
                || (algorithmLen == 2048)
                || (algorithmLen == 256)
        )) {
            if (certApplyNO.length() > 16 || certApplyDN.length() > 128) {
                resultConstant = ResultCodeConstant.SAR_IN_DATA_LEN_ERR;
            } else {
                Logger.error("", algorithm + "");
                Logger.error("", algorithmLen + "");
                if ((!"RSA".equals(algorithm) || (1024 == algorithmLen) || (2048 == algorithmLen))
                        && ((!"".equals(algorithm) && !"THRESHOLD".equals(algorithm)) || (256 == algorithmLen))) {
                    //检查是否初始化
                    if (!initialized) {
                        resultConstant = ResultCodeConstant.SAR_NOT_INITIALIZE;
                    } else {
                        //容器名字 校验结束
                        String containerName = certApplyNO + certApplyDN + algorithm;
                        // pinHandle is static, so this assignment affects every instance;
                        // computeHash ignores it.
                        pinHandle = 200L;
                        String containerHashStr = computeHash(containerName, null);
                        if (!StringUtil.isEmpty(containerHashStr)) {
                            //容器不存在操作
                            if (dataRepository.findContainer(appName, containerHashStr) == null) {
                                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                                Logger.error("----------algorithm----------->", "algorithm的值" + algorithm);
                                if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                    CertOperWithoutPinRsaAlt rsaCertOper = new CertOperWithoutPinRsaAlt();
                                    objCertOperWithoutPin = rsaCertOper;
                                    rsaCertOper.configure(context);
                                } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                    Logger.error("", "");
                                    CertOperWithoutPinDelegateImpl emptyCertOper = new CertOperWithoutPinDelegateImpl();
                                    objCertOperWithoutPin = emptyCertOper;
                                    emptyCertOper.configure(context);
                                } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                    CertOperWithoutPinLocal thresholdCertOper = new CertOperWithoutPinLocal();
                                    objCertOperWithoutPin = thresholdCertOper;
                                    thresholdCertOper.init(context);
                                }
                            } else {
                                containerHandle = 200L;
                                //获取容器句柄
                                int nCreateContainerRet = sofDevice.openContainer(appHandle, containerHashStr, containerHandle);
                                // A failed open leaves the operator null, so after setting
                                // SAR_UNKNOWN_ERR the method returns null and skips importCert.
                                if (nCreateContainerRet != 0) {
                                    //系统内部错误
                                    ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
                                    ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
                                } else {
                                    ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                                    ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();

                                    if ("RSA".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                        CertOperWithoutPinRsaAlt rsaCertOper = new CertOperWithoutPinRsaAlt();
                                        objCertOperWithoutPin = rsaCertOper;
                                        rsaCertOper.configure(context);
                                    } else if ("SM2".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                        CertOperWithoutPinDelegateImpl emptyCertOper = new CertOperWithoutPinDelegateImpl();
                                        objCertOperWithoutPin = emptyCertOper;
                                        emptyCertOper.configure(context);
                                    } else if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
                                        CertOperWithoutPinLocal thresholdCertOper = new CertOperWithoutPinLocal();
                                        objCertOperWithoutPin = thresholdCertOper;
                                        thresholdCertOper.init(context);
                                    }
                                }
                            }
                            if (objCertOperWithoutPin != null) {
                                //增加证书申请编号入库
                                ServiceProviderImpl.getInstance().getCertLogicService().importCert(mKeyId, businessNo, businessUserName, certApplyNO, certApplyDN, appName, appHandle, containerHashStr, containerHandle, algorithm, algorithmLen, isApplyCert);
                            }
                            return objCertOperWithoutPin;
                        }
                        resultConstant = ResultCodeConstant.SAR_UNKNOWN_ERR;
                    }
                } else {
                    resultConstant = ResultCodeConstant.SAR_IN_DATA_ERR;
                }
            }
        } else {
            resultConstant = ResultCodeConstant.SAR_IN_DATA_ERR;
        }
        ProcessCode.resultCode = resultConstant.getResultCode();
        ProcessCode.resultDesc = resultConstant.getResultDesc();
        return null;
    }


    /**
     * 无口令对称算法实例
     *
     * @param certApplyNO 证书申请编号
     * @param userCN      用户dn
     * @param algorithm   非对称算法类型
     * @param algName     对称算法名称
     * @return objSymmWithoutPin
     */
    @Override
    public SymmetricWithoutPin newSymmetricNoPinAlt(String certApplyNO, String userCN, String algorithm, String algName) {
        // Alt twin of newSymmetricNoPin that builds the B and C classes; threshold families are
        // refused, and the same session data is stored on success.
        this.serviceType = "symmetric";
        SymmetricWithoutPin objSymmWithoutPin = null;
        if (!"THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(algorithm))) {
            int containerResultCode = prepareContainerAlg(certApplyNO, userCN, algorithm, algName);
            Logger.error("---------resultCode--------->", containerResultCode + "");
            if (containerResultCode == SecureResultConstant.SAR_OK.getResultCode()) {
                //实例化对象
                if ("".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithoutPinEmptyB emptySymm = new SymmetricWithoutPinEmptyB();
                    objSymmWithoutPin = emptySymm;
                    emptySymm.configure(context);
                } else if ("AES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithoutPinAesB aesSymm = new SymmetricWithoutPinAesB();
                    objSymmWithoutPin = aesSymm;
                    aesSymm.configure(context);
                } else if ("".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithoutPinEmptyC emptyAltSymm = new SymmetricWithoutPinEmptyC();
                    objSymmWithoutPin = emptyAltSymm;
                    emptyAltSymm.configure(context);
                } else if ("DES".equals(AlgorithmConstants.getSymmNameBySymmAlgName(algName))) {
                    SymmetricWithoutPinDesB desSymm = new SymmetricWithoutPinDesB();
                    objSymmWithoutPin = desSymm;
                    desSymm.configure(context);
                }
            }
            if (objSymmWithoutPin != null) {
                //存储持久化数据
                ServiceProviderImpl.getInstance().getSymmetricService().exportSessionKeyWithPin(businessUserName, appName, appHandle, containerHash, containerHandle, algorithm, algName);
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
            }
        } else {
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
        }
        return objSymmWithoutPin;
    }

}

/*
 * Imports a Base64 session key into a secure device container after a PIN check, then uses the
 * resulting key handle for one symmetric decryption (exportSessionKey) or one encryption
 * (getSessionKey), after which the handle is closed and reset. exportSessionKeyWithPin must run
 * first, because it records the container handle, the algorithm id and name, and the business,
 * user and container labels that the import and every user-log entry read. The import itself runs
 * through buildPinResult. checkSessionKey reaches it synchronously, and the two async methods
 * reach it from PIN-check callbacks that hand a ResultVo to the caller's callback. Synchronous
 * methods return null or false on failure and leave the code and description in the static
 * ProcessCode fields. All operations on one instance read and overwrite the same fields without
 * synchronization.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.business.api.LocalStorage;
import android.content.Context;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.business.logic.service.SessionKeyLogicService;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Operation for local session keys
 */
public class LocalSymmetricServiceImpl implements SessionKeyLogicService {

    /**
     * Obtained from getNetLogicService; runs the PIN checks and the savePinResult call that stores
     * the container context.
     */
    private PinLogicService localLogic;
    /**
     * Performs every device call: key import, cipher initialisation, encryption, decryption and
     * handle close.
     */
    private SecureDeviceOperations symmKeyCipher;
    private long containerId;
    /**
     * Container on the device into which buildPinResult imports the session key; in this class
     * only exportSessionKeyWithPin assigns it.
     */
    public long containerHandle;
    /**
     * Session key handle. Null and 200 both make exportSessionKey and getSessionKey fail with
     * SAR_KEY_NOT_FOUNT. A completed cipher run, or a failed encrypt or decrypt step, closes the
     * handle and sets it back to 200.
     */
    private Long keyHandle;
    private String keyLabel;
    /**
     * Numeric algorithm id derived from algorithmName and passed to the device import.
     */
    private int asyAlgorithm;
    private String algorithmName;
    /**
     * Symmetric name derived from algorithmName. "SM4" or "AES" selects a 16-byte IV; any other
     * value, null included, selects an 8-byte IV.
     */
    private String symmAlgName;
    private LocalStorage pinStore;
    /**
     * Labels written into every user-log entry; applicationNo is also the key under which the
     * stored AppInfo is looked up.
     */
    public String applicationNo;
    public String businessNo;
    public String appName;
    /**
     * Operation code for the user log, set by exportSessionKey, checkSessionKey, getSessionKey and
     * getSessionKeyAsync. exportSessionKeyAsync logs with whatever value the previous call left.
     */
    private int operationCode;
    private int keyLength;
    /**
     * Replaced by the stored entry when an import succeeds on the PIN_TYPE_WITHOUT_CACHE path.
     */
    private AppInfo appInfo=new AppInfo();

    /**
     * All three collaborators are fetched from the ServiceProviderImpl instance at construction
     * and are never replaced afterwards.
     */
    public LocalSymmetricServiceImpl(){
        ServiceProvider serviceProvider = ServiceProviderImpl.getInstance();
        localLogic = serviceProvider.getNetLogicService();
        symmKeyCipher = serviceProvider.getSecureDeviceOperations();
        pinStore = serviceProvider.getLocalStorage();
    }

    /**
     * Process PIN return codes and import the session key
     *
     * @param pinType        the PIN is stored in local or not Mandatory
     * @param sessionKey2    the Base64 encoded session key to import Mandatory
     * @param pinStatusVo    pin return status and not null
     * @return ResultVo      the operation status
     */
    private ResultVo buildPinResult(String pinType, String sessionKey2, PinResultVo pinStatusVo){
        // Single result object returned to both the synchronous caller and the callback callers.
        ResultVo exportSessionKeyResultVo = new ResultVo();
        // Set to 200 before the import, so the no-key marker is in place unless the import path
        // changes it.
        keyHandle=200L;
        int pinResultCode = pinStatusVo.getResultCode();
        String resultDesc = pinStatusVo.getResultDesc();
        Logger.error("结果描述", resultDesc);
        // PIN entered by the user; it is passed to the device import and compared with the stored
        // PIN.
        String pin = pinStatusVo.getSetPin();
        byte[] sessionKeyBytes;
        try {
            // The Base64 decode runs before the PIN result is looked at. A decode failure is
            // reported as SAR_SESSION_KEY_LEN_ERR, the same code used when the device rejects the
            // key.
            sessionKeyBytes = Base64Utils.decode(sessionKey2);
        } catch (Exception e) {
            exportSessionKeyResultVo.setResultCode(ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultCode());
            exportSessionKeyResultVo.setResultDesc(ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultDesc());
            UserLogUtils.addUserLog( applicationNo, appName, businessNo, operationCode,
                    2,
                    ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultCode() + "", ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultDesc());
            return exportSessionKeyResultVo;
        }
        int callStatus;
        // Only a PIN check that returned SAR_OK reaches the device. Otherwise the PIN's own code
        // and description become the result, and the failure is logged with status 2.
        if (pinResultCode == ResultCodeConstant.SAR_OK.getResultCode()) {
            Logger.error("---------containerHandle---------->",""+containerHandle);
            Logger.error("---------pin---------->","****");
            Logger.error("---------asyAlg---------->",""+asyAlgorithm);
            Logger.error("---------sessionKey.getBytes()---------->","...."+sessionKeyBytes);
            Logger.error("---------会话密钥长度---------->","...."+sessionKeyBytes.length);
            // Imports the decoded key into the container, with the byte length passed as its own
            // argument. For example, a 16-byte key decoded from 24 Base64 characters passes 16.
            callStatus = symmKeyCipher.deviceCall(containerHandle, pin, asyAlgorithm, sessionKeyBytes, sessionKeyBytes.length, keyHandle);
            Logger.error("---------会话密钥---------->", "...."+keyHandle);
            if (callStatus == SecureResultConstant.SAR_OK.getResultCode()) {
                // Only the PIN_TYPE_WITHOUT_CACHE type, passed by exportSessionKeyAsync, touches
                // stored AppInfo. checkSessionKey and getSessionKeyAsync pass
                // PIN_TYPE_WITHOUT_NO_CACHE.
                if (pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)) {
                    appInfo = pinStore.findAppInfo(applicationNo);
                    // findAppInfo must return an entry for applicationNo here. When its PIN is
                    // missing or differs from the one just used, the entry gets the new PIN and is
                    // handed to removeAppInfo; an identical PIN leaves storage untouched.
                    if (appInfo.getPin() == null || !appInfo.getPin().equals(pin)) {
                        appInfo.setPin(pin);
                        pinStore.removeAppInfo(appInfo);
                    }
                }
                exportSessionKeyResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                exportSessionKeyResultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                // Status 1 marks success in the user log; every failure path in this class logs
                // status 2.
                UserLogUtils.addUserLog(applicationNo, appName, businessNo, operationCode,
                        1,
                        ResultCodeConstant.SAR_OK.getResultCode() + "", "成功");
            } else {
                // Any non-OK device status is reported as SAR_SESSION_KEY_LEN_ERR, whatever code
                // the device returned.
                exportSessionKeyResultVo.setResultCode(ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultCode());
                exportSessionKeyResultVo.setResultDesc(ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultDesc());
                UserLogUtils.addUserLog( applicationNo, appName, businessNo, operationCode,
                        2,
                        ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultCode() + "", ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultDesc());
            }
        } else {
            exportSessionKeyResultVo.setResultCode(pinResultCode);
            exportSessionKeyResultVo.setResultDesc(resultDesc);
            UserLogUtils.addUserLog( applicationNo, appName, businessNo, operationCode,
                    2, pinResultCode + "", resultDesc);
        }
        return exportSessionKeyResultVo;
    }


    /**
     * Turn off the symmetric algorithm session key handle
     *
     * @param handle    session key secure device handle Mandatory
     * @return int        the device result code
     */
    private int closeKeyHandle(Long handle) {
        // Returns the device status unchanged; the callers here at most log it.
        int closeStatus = symmKeyCipher.closeHandle(handle);
        return closeStatus;
    }


    /**
     * Decrypts Base64 ciphertext with the imported session key and returns the plaintext decoded
     * as GB2312, or null with the reason in ProcessCode. The steps run in order: validate the
     * input, require a key handle, initialise decryption with the IV chosen from symmAlgName,
     * Base64-decode, decrypt into the buffer, copy the reported length, then close the handle and
     * reset it to 200.
     */
    @Override
    public String exportSessionKey(String encryptData) {
        operationCode = OperationConstant.DECRYPT_DATA;
        // Output buffer of 200 bytes; ulDestInfoLen starts at that size and gives the number of
        // bytes copied out afterwards.
        byte[] pbDecryptedData = new byte[200];
        Integer ulDestInfoLen = new Integer(pbDecryptedData.length);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("encryptData", encryptData);
        // Any non-OK result from validateParams is copied to ProcessCode and returns null before a
        // user-log entry is written.
        ResultVo resultVo = StringUtil.validateParams(paramsMap);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = resultVo.getResultCode();
            ProcessCode.resultDesc = resultVo.getResultDesc();
            return null;
        }
        Logger.error("-------入参encryptData------->", encryptData);
        int callStatus;
        // Null means no import has run on this instance. 200 is the value set before each import
        // and after each close.
        if (keyHandle == null || keyHandle == 200) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_KEY_NOT_FOUNT.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_KEY_NOT_FOUNT.getResultDesc();
            UserLogUtils.addUserLog(applicationNo, appName, businessNo, operationCode,
                    2, ProcessCode.resultCode + "", "密钥未发现");
            return null;
        } else {
            SecureBlockCipherParam secureBlockCipherParam = new SecureBlockCipherParam();
            // IV length follows the block size: 16 bytes for SM4 or AES, and 8 bytes for any other
            // name. The IV bytes come from a fixed string of that length.
            if ("SM4".equals(symmAlgName) || "AES".equals(symmAlgName)) {
                secureBlockCipherParam.setIvLen(16);
                secureBlockCipherParam.setIv("asdqwerfdxcvasdf".getBytes());
            } else {
                secureBlockCipherParam.setIvLen(8);
                secureBlockCipherParam.setIv("asdqwerf".getBytes());
            }
            secureBlockCipherParam.setFeedBitLen(0);
            secureBlockCipherParam.setPaddingType(0);
            callStatus = symmKeyCipher.decryptInit(keyHandle, secureBlockCipherParam);
            Logger.error("----------解密初始化结果码---------->", "...."+callStatus);
            // A failed initialisation returns before the ciphertext is decoded, leaving keyHandle
            // as it is.
            if (callStatus != SecureResultConstant.SAR_OK.getResultCode()) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultDesc();
                UserLogUtils.addUserLog(applicationNo, appName, businessNo, operationCode,
                        2, ProcessCode.resultCode + "", "解密初始化失败");
                return null;
            }
            byte[] encryptDataByte;
            String inputData = null;
            try {
                // Ciphertext arrives Base64-encoded; a decode failure is reported as
                // SAR_SYM_DEC_FAILED, the same code as a device failure.
                encryptDataByte = Base64Utils.decode(encryptData);
            } catch (Exception e) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultDesc();
                UserLogUtils.addUserLog(applicationNo, appName, businessNo, operationCode,
                        2, ProcessCode.resultCode + "", "base64解密失败");
                return null;
            }
            Logger.error("----------encryptDataByte---------->", "...."+encryptDataByte);
            Logger.error("----------keyHandle---------->", "...."+keyHandle);
            callStatus = symmKeyCipher.decrypt(keyHandle, encryptDataByte, encryptDataByte.length,
                    pbDecryptedData,
                    ulDestInfoLen);
            Logger.error("----------解密结果码---------->", "...."+callStatus);
            // A failed decryption closes the handle and resets it to 200, so the key must be
            // imported again before a retry.
            if (callStatus != SecureResultConstant.SAR_OK.getResultCode()) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultDesc();
                int closeResult = closeKeyHandle(keyHandle);
                keyHandle=200L;
                UserLogUtils.addUserLog(applicationNo, appName, businessNo, operationCode,
                        2, ProcessCode.resultCode + "", "解密失败");
                Logger.error("----------close(keyHandle)---------->", "...."+closeResult);
                return null;
            } else {
                // Copies only the first ulDestInfoLen bytes of the 200-byte buffer into the array
                // that becomes the string.
                byte[] out = new byte[ulDestInfoLen.intValue()];
                System.arraycopy(pbDecryptedData, 0, out, 0, ulDestInfoLen);
                try {
                    Logger.error("---私钥解密-->>","--明文字节长度-->>"+out.length);
                    // Decodes the plaintext as GB2312, the same charset getSessionKey uses to
                    // encode before encrypting.
                    inputData = new String(out, "gb2312");
                } catch (Exception e) {
                    return null;
                }
                Logger.error("---------解密后的值长度-------->", "-->>" + inputData.length());
            }
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
            // Success also closes the handle and resets it to 200, so one import allows one
            // decryption.
            callStatus = closeKeyHandle(keyHandle);
            keyHandle=200L;
            UserLogUtils.addUserLog(applicationNo, appName, businessNo, operationCode,
                    1, ProcessCode.resultCode + "", "成功");
            return inputData;
        }
    }

    /**
     * Leaves every field unchanged, so keyHandle and the context set by exportSessionKeyWithPin
     * survive a reset.
     */
    public void reset() {

    }

    /**
     * Stores the given id as containerId; nothing on the device is closed or freed here.
     */
    @Override
    public void release(Long userId) {
        containerId = userId;
    }

    /**
     * Validates the key, then lets localLogic run checkPin and imports inside its callback with
     * PIN_TYPE_WITHOUT_CACHE. A validation failure is delivered to the same callback rather than
     * returned.
     */
    @Override
    public void exportSessionKeyAsync(final String sessionKey, final ExportSessionKeyCallBack exportSessionKeyCallBack) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("sessionKey", sessionKey);
        ResultVo resultVo = StringUtil.validateParams(paramsMap);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            exportSessionKeyCallBack.exportSessionKeyCallBack(resultVo);
            return;
        }
        localLogic.checkPin(new CheckPinResultCallBack() {
            @Override
            public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                // Runs on whatever thread checkPin calls back on, and reads the context fields as
                // they stand at that moment.
                ResultVo rv = buildPinResult(ParamConstant.PIN_TYPE_WITHOUT_CACHE, sessionKey, pinResultVo);
                exportSessionKeyCallBack.exportSessionKeyCallBack(rv);
            }
        });
    }

    /**
     * Records the context that every other operation reads, so it must be called before them.
     * userLabel becomes applicationNo (the AppInfo key), containerName becomes appName, and
     * businessName becomes businessNo. A null userId or containerHandle throws when unboxed.
     */
    @Override
    public void exportSessionKeyWithPin(String businessName, String userLabel, Long userId,
                             String containerName, Long containerHandle, String keyLabel, String algorithmName) {
        this.businessNo = businessName;
        this.containerId = userId;
        this.applicationNo = userLabel;
        this.containerHandle = containerHandle;
        this.keyLabel = keyLabel;
        this.appName = containerName;
        // algorithmName is mapped twice: once to the numeric id used for the import, and once to
        // the name that picks the IV length. For example, a name mapping to "SM4" gives a 16-byte
        // IV.
        asyAlgorithm = AlgorithmConstants.getSymmAlgBySymmAlgName(algorithmName);
        symmAlgName = AlgorithmConstants.getSymmNameBySymmAlgName(algorithmName);
        this.algorithmName = algorithmName;
        localLogic.savePinResult(userId.longValue(), userLabel, businessName, keyLabel, containerName);
    }

    /**
     * Synchronous import. It validates the key and PIN, fetches the PIN status with
     * getPinStatus(pin, 0), then imports through buildPinResult without touching stored AppInfo. A
     * false return means ProcessCode holds the reason.
     */
    @Override
    public boolean checkSessionKey(String sessionKey, String pin) {
        operationCode = OperationConstant.IMPORT_SESSION_KEY;
        // Sets the no-key marker before validation, so even rejected input leaves keyHandle at 200
        // and a later cipher call fails with SAR_KEY_NOT_FOUNT.
        keyHandle=200L;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("sessionKey", sessionKey);
        paramsMap.put("pin", pin);
        ResultVo resultVo = StringUtil.validateParams(paramsMap);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = resultVo.getResultCode();
            ProcessCode.resultDesc = resultVo.getResultDesc();
            return false;
        }
        PinResultVo pinResultVo = localLogic.getPinStatus(pin, 0);
        ResultVo rv = buildPinResult(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, sessionKey, pinResultVo);
        if (rv.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            return true;
        } else {
            ProcessCode.resultCode = rv.getResultCode();
            ProcessCode.resultDesc = rv.getResultDesc();
            return false;
        }
    }

    /**
     * Encrypts inputData with the imported session key and returns the ciphertext in Base64, or
     * null with the reason in ProcessCode. It mirrors exportSessionKey step for step and uses the
     * same IV rule, so text encrypted here can be decrypted there with the same key and algorithm.
     */
    @Override
    public String getSessionKey(String inputData) {
        operationCode = OperationConstant.ENCRYPT_DATA;
        // Receives the ciphertext; ulDestInfoLen bounds how many of its 200 bytes are
        // Base64-encoded.
        byte[] pbDecryptedData = new byte[200];
        Integer ulDestInfoLen = new Integer(pbDecryptedData.length);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("inputData", inputData);
        ResultVo resultVo = StringUtil.validateParams(paramsMap);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = resultVo.getResultCode();
            ProcessCode.resultDesc = resultVo.getResultDesc();
            return null;
        }
        int callStatus;
        Logger.error("--------会话密钥句柄------------>", "...."+keyHandle);
        if (keyHandle == null || keyHandle == 200) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_KEY_NOT_FOUNT.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_KEY_NOT_FOUNT.getResultDesc();
            UserLogUtils.addUserLog(applicationNo, appName, businessNo, operationCode,
                    2, ProcessCode.resultCode + "", "密钥未发现");
            return null;
        } else {
            SecureBlockCipherParam secureBlockCipherParam = new SecureBlockCipherParam();
            if ("SM4".equals(symmAlgName) || "AES".equals(symmAlgName)) {
                secureBlockCipherParam.setIvLen(16);
                secureBlockCipherParam.setIv("asdqwerfdxcvasdf".getBytes());
            } else {
                secureBlockCipherParam.setIvLen(8);
                secureBlockCipherParam.setIv("asdqwerf".getBytes());
            }

            secureBlockCipherParam.setFeedBitLen(0);
            secureBlockCipherParam.setPaddingType(0);
            // First device step, called with the block-cipher parameters. A non-OK status returns
            // SAR_SYM_ENC_FAILED before the input is encoded.
            callStatus = symmKeyCipher.deviceCall(keyHandle, secureBlockCipherParam);
            Logger.error("--------resultCode------------>", "...."+callStatus);
            if (callStatus != SecureResultConstant.SAR_OK.getResultCode()) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultDesc();
                UserLogUtils.addUserLog(applicationNo, appName, businessNo, operationCode,
                        2, ProcessCode.resultCode + "", "加密初始化失败");
                return null;
            }
            byte[] inputDataBytes;
            try {
                // Encodes the plaintext as GB2312, matching the charset exportSessionKey decodes
                // with.
                inputDataBytes = inputData.getBytes("gb2312");
                Logger.error("---------inputData-------->", "...."+inputDataBytes.length);
            } catch (Exception e) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultDesc();
                UserLogUtils.addUserLog(applicationNo, appName, businessNo, operationCode,
                        2, ProcessCode.resultCode + "", "加密失败");
                return null;
            }
            // Second device step, which encrypts the bytes into the buffer; a failure closes the
            // handle and resets it to 200.
            callStatus = symmKeyCipher.deviceCall(keyHandle, inputDataBytes,
                    inputDataBytes.length, pbDecryptedData, ulDestInfoLen);
            Logger.error("--------单组数据加密结果------------>", "...."+callStatus);
            if (callStatus != SecureResultConstant.SAR_OK.getResultCode()) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultDesc();
                closeKeyHandle(keyHandle);
                keyHandle=200L;
                UserLogUtils.addUserLog(applicationNo, appName, businessNo, operationCode,
                        2, ProcessCode.resultCode + "", "加密失败");
                return null;
            }
            // Only the first ulDestInfoLen bytes are encoded; for example, 16 bytes of ciphertext
            // become 24 Base64 characters.
            String encryptedBase64 = Base64Utils.encode(pbDecryptedData, ulDestInfoLen.intValue());
            Logger.error("--------str------------>","...."+encryptedBase64);
            // Only a non-null encoding records success and closes the handle. A null is returned
            // with keyHandle and ProcessCode left as they were.
            if(encryptedBase64!=null){
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                closeKeyHandle(keyHandle);
                keyHandle=200L;
                UserLogUtils.addUserLog(applicationNo, appName, businessNo, operationCode,
                        1, ProcessCode.resultCode + "", "成功");
            }
            return encryptedBase64;
        }
    }


    /**
     * Asynchronous import like exportSessionKeyAsync, with three differences: it sets
     * IMPORT_SESSION_KEY as the log operation, uses checkPinAsync, and passes
     * PIN_TYPE_WITHOUT_NO_CACHE so stored AppInfo is left alone.
     */
    @Override
    public void getSessionKeyAsync(final String sessionKey, final ExportSessionKeyCallBack exportSessionKeyCallBack) {
        operationCode = OperationConstant.IMPORT_SESSION_KEY;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("sessionKey", sessionKey);
        ResultVo resultVo = StringUtil.validateParams(paramsMap);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            exportSessionKeyCallBack.exportSessionKeyCallBack(resultVo);
            return;
        }
        localLogic.checkPinAsync(new CheckPinResultCallBack() {
            @Override
            public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                ResultVo rv = buildPinResult(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, sessionKey, pinResultVo);
                exportSessionKeyCallBack.exportSessionKeyCallBack(rv);
            }
        });
    }

    /**
     * Gives code in this package access to the private pinStore of the given instance.
     */
    static LocalStorage getPinCache(LocalSymmetricServiceImpl o) {
        return o.pinStore;
    }

    /**
     * Static entry to the private buildPinResult. keyId is passed as the Base64 session key, and
     * pinType decides whether stored AppInfo may change.
     */
    static ResultVo exportSessionKey(LocalSymmetricServiceImpl o, String pinType, String keyId, PinResultVo pinResult) {
        return o.buildPinResult(pinType, keyId, pinResult);
    }
}

package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import android.util.Base64;

import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.Pkcs7Operations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.business.logic.service.SignLogicService;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.P7SignDataInfo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.LogHelperToDisk;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地签名、验签、P1签名、P1验签、P7签名、P7验签的服务类.
 */
public class SignatureLocalLogicServiceImpl implements SignLogicService {

    /** 安卓应用上下文. */
    public Context context;

    /** The pin logic service. */
    private PinLogicService pinService;

    /** 密码运算接口. */
    private SecureDeviceOperations cryptoEngine;

    /** The p 7 codec. */
    private Pkcs7Operations p7Codec;

    /** The cert parser. */
    private CertOperations certParser;

    /** The container dao. */
    private LocalStorage containerStore;

    /** 默认签名者ID. */
    private static byte[] defaultUserId = "1234567812345678".getBytes();

    /** 签名者ID长度. */
    private static int defaultUserIdLength = defaultUserId.length;

    /** 密钥容器句柄. */
    private Long containerHandle;

    /** 应用句柄. */
    private Long applicationHandle;

    /** 密码杂凑算法标识. */
    private int hashAlgorithm;

    /** 密码杂凑算法句柄. */
    private Long hashHandle;

    /** The container name. */
    public String containerName;

    /** The user name. */
    public String userName;

    /** The sign result. */
    private SignResultVo signResult = new SignResultVo();

    /** 缓存接口调用结果 返回SignResultVo对象. */
    private SignResultVo lastResult = new SignResultVo();

    /** Session ID. */
    private String sessionId;

    /** 公私钥算法标识. */
    private String asyAlgName;

    /** 签名算法标识. */
    private String signAlgName;

    /** The operation code. */
    public int operationCode;

    /** 业务类型. */
    public String serviceName;

    /** 缓存的PIN校验结果. */
    private PinResultVo pinResult;

    /** 签名类型. */
    private int signType;

    /**
     * Public text field. clearSignState sets it back to the empty string, and nothing else in this
     * class writes it.
     */
    public String pendingData = "";

    /** The container data. */
    private String containerData;

    /**
     * Flag passed to the public-key export calls in signHash and to the certificate-export
     * deviceCall in finishSignature, buildP1Result and buildP7Result. No code in this class
     * assigns it, so it stays true.
     */
    private boolean enableCert = true;

    /** The verify state. */
    private int verifyState;

    /** The cert name. */
    private String certName = "";

    /**
     * Takes all five collaborators from the ServiceProviderImpl singleton; the PIN service is the
     * one returned by getNetLogicService. No session field is filled here, so signDataWithPin
     * still has to run before any signing or verification call.
     */
    public SignatureLocalLogicServiceImpl(Context context) {
        this.context = context;
        ServiceProvider provider = ServiceProviderImpl.getInstance();
        cryptoEngine = provider.getSecureDeviceOperations();
        p7Codec = provider.getPkcs7Operations();
        certParser = provider.getCertOperations();
        containerStore = provider.getLocalStorage();
        pinService = provider.getNetLogicService();
    }

    /**
     * Only swaps the stored context. The collaborators picked up in the constructor and all
     * session fields stay as they are.
     */
    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Empty body, so calling it clears nothing. lastResult, signResult, pinResult and the session
     * fields survive until later calls overwrite them.
     */
    public void reset() { }

    /**
     * Only records the handle in applicationHandle. No device call is made and nothing is closed
     * here.
     */
    @Override
    public void release(Long handle) {
        applicationHandle = handle;
    }

    /**
     * Synchronous P1 signature of a string. Bad input or a bad PIN value yields SAR_IN_DATA_ERR. A
     * container without an imported certificate returns the check result after copying it to
     * ProcessCode and writing a failure log. A rejected PIN returns the PIN service's code and
     * description without a log here. Otherwise the caller gets the signHash result.
     */
    @Override
    public SignResultVo signData(String inData, String pin) {
        // Both fields are read later: signType 1 makes signHash package the signature with
        // buildP1Result, and every log entry for this call uses operationCode. They are set first
        // so that they are in place before any check can return.
        operationCode = OperationConstant.P1_SIGNATURE;
        signType = 1;
        SignResultVo result = new SignResultVo();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", inData);
        parameters.put("pin", pin);
        // checkParams sees both values in the map. Whatever code it returns, a failure is reported
        // as SAR_IN_DATA_ERR, so the caller cannot tell which parameter was rejected.
        ResultVo resultVo = StringUtil.checkParams(parameters);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            result.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            result.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            return result;
        }

        SignResultVo checkResult = checkCertImported();
        if (checkResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            // The static ProcessCode fields keep the last process result for callers that read
            // them after the call.
            ProcessCode.resultCode = checkResult.getResultCode();
            ProcessCode.resultDesc = checkResult.getResultDesc();
            // Log type 2 marks a failure, and the code is written in hexadecimal: a result code of
            // 255 would be logged as "ff".
            UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                    2, Integer.toString(checkResult.getResultCode(), 16), checkResult.getResultDesc());
            return checkResult;
        } else {
            // The PIN is checked synchronously and only SAR_OK continues to signing. The returned
            // PinResultVo is what signHash later uses to supply the PIN to the device.
            PinResultVo pinResultVo = pinService.getPinStatus(pin, 0);
            if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                // The byte argument is null, so signHash signs the UTF-8 bytes of inData.
                return signHash(inData, null, pinResultVo);
            } else {
                result.setResultCode(pinResultVo.getResultCode());
                result.setResultDesc(pinResultVo.getResultDesc());
            }
        }
        return result;
    }

    /**
     * Same flow as signData for a byte array: parameter check, certificate-import test and
     * synchronous PIN check, then P1 signing of the bytes as given.
     */
    @Override
    public SignResultVo signBytes(byte[] inData, String pin) {
        operationCode = OperationConstant.P1_SIGNATURE;
        signType = 1;
        SignResultVo result = new SignResultVo();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", inData);
        parameters.put("pin", pin);
        ResultVo resultVo = StringUtil.checkParams(parameters);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            result.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            result.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            return result;
        }

        SignResultVo checkResult = checkCertImported();
        if (checkResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = checkResult.getResultCode();
            ProcessCode.resultDesc = checkResult.getResultDesc();
            UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                    2, Integer.toString(checkResult.getResultCode(), 16), checkResult.getResultDesc());
            return checkResult;
        } else {
            PinResultVo pinResultVo = pinService.getPinStatus(pin, 0);
            if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                // The string argument is null, so signHash uses the byte array directly, with no
                // character conversion.
                return signHash(null, inData, pinResultVo);
            } else {
                result.setResultCode(pinResultVo.getResultCode());
                result.setResultDesc(pinResultVo.getResultDesc());
            }
        }
        return result;
    }

    /**
     * Asynchronous P1 signing of a string. Every outcome, including input and certificate errors,
     * is delivered through the callback rather than returned. No PIN is passed in; it is requested
     * through pinService.checkPin.
     */
    @Override
    public void signDataAsync(String inData, SignDataCallBack signDataCallBack) {
        operationCode = OperationConstant.P1_SIGNATURE;
        signType = 1;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", inData);
        ResultVo resultVo = StringUtil.checkParams(parameters);
        // Writes a fixed "0" marker to the log whatever checkParams returned.
        Logger.error("------结果描述----->", "0");
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            // The shared signResult field is filled and handed to the callback. Each async input
            // failure that uses it hands out this same object, and later failures change its code
            // and description.
            signResult.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResult.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            signDataCallBack.signDataCallBack(signResult);
            return;
        }

        SignResultVo checkResult = checkCertImported();
        if (checkResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            // Here the callback fires before the failure log is written, the reverse of the
            // synchronous methods, which log and then return.
            signDataCallBack.signDataCallBack(checkResult);
            UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                    2, Integer.toString(checkResult.getResultCode(), 16), checkResult.getResultDesc());
            return;
        } else {
            // signHash runs only when pinService invokes this callback. It reads signType,
            // operationCode and the session fields as they stand at that moment, so another call
            // on this instance in between changes how the signature is packaged and logged.
            pinService.checkPin(new CheckPinResultCallBack() {
                @Override
                public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                    SignResultVo result;
                    if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                        result = signHash(inData, null, pinResultVo);
                    } else {
                        result = new SignResultVo();
                        result.setResultCode(pinResultVo.getResultCode());
                        result.setResultDesc(pinResultVo.getResultDesc());
                    }
                    // The callback receives either the signHash result or a new object carrying
                    // the PIN error.
                    signDataCallBack.signDataCallBack(result);
                }
            });
        }
    }

    /**
     * Byte-array counterpart of signDataAsync, with the same checks and checkPin callback; the
     * bytes are signed as given.
     */
    @Override
    public void signBytesAsync(byte[] inData, SignDataCallBack signDataCallBack) {
        operationCode = OperationConstant.P1_SIGNATURE;
        signType = 1;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", inData);
        ResultVo resultVo = StringUtil.checkParams(parameters);
        Logger.error("------结果描述----->", "0");
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            signResult.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResult.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            signDataCallBack.signDataCallBack(signResult);
            return;
        }

        SignResultVo checkResult = checkCertImported();
        if (checkResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            signDataCallBack.signDataCallBack(checkResult);
            UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                    2, Integer.toString(checkResult.getResultCode(), 16), checkResult.getResultDesc());
            return;
        } else {
            pinService.checkPin(new CheckPinResultCallBack() {
                @Override
                public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                    SignResultVo result;
                    if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                        // Bytes go in as the data argument with a null string, matching signBytes.
                        result = signHash(null, inData, pinResultVo);
                    } else {
                        result = new SignResultVo();
                        result.setResultCode(pinResultVo.getResultCode());
                        result.setResultDesc(pinResultVo.getResultDesc());
                    }
                    signDataCallBack.signDataCallBack(result);
                }
            });
        }
    }

    /**
     * 签名杂凑.
     *
     * @param inData  the in data
     * @param data    the data
     * @param pinVo   the pin vo
     * @return the sign result vo
     */
    private SignResultVo signHash(String inData, byte[] data, PinResultVo pinVo) {
        // Cached so that signThreshold, which takes no PIN argument, can read the PIN from
        // pinResult. Any later call replaces it.
        pinResult = pinVo;

        // The name looked up from asyAlgName drives the branches below. "SM2" and "THRESHOLD"
        // export an ECC key and "RSA" exports an RSA key. At the signing step "SM2" and "RSA" sign
        // on the device, and every other name, "THRESHOLD" included, goes to signThreshold.
        String asyNameBySignName = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        Logger.error("----hashAlg----->", hashAlgorithm + "...");
        // 2048-byte output buffer for the exported public key; its length is handed over
        // separately as the Integer created next.
        byte[] eccPublicKeyBlob = new byte[1024 * 2];
        Integer eccPublicKeyBlobLen = new Integer(246);
        // The key is exported only when hashAlgorithm is 0x1. In that case a name other than SM2,
        // THRESHOLD or RSA leaves result at -1 and fails below. For any other hashAlgorithm the
        // zero-filled buffer goes to the hash initialization unchanged.
        if (hashAlgorithm == 0x1) {
            int result = -1;
            Logger.error("----数据签名----->", "---容器句柄--->>>" + containerHandle);
            if ("SM2".equals(asyNameBySignName) || "THRESHOLD".equals(asyNameBySignName)) {
                result = cryptoEngine.exportEccPublicKey(containerHandle, enableCert, eccPublicKeyBlob,
                        eccPublicKeyBlobLen);
            } else if ("RSA".equals(asyNameBySignName)) {
                result = cryptoEngine.exportRsaPublicKey(containerHandle, enableCert, eccPublicKeyBlob,
                        eccPublicKeyBlobLen);
            }
            Logger.error("----eccPublicKeyBlob----->", Base64.encodeToString(eccPublicKeyBlob,
                    Base64.NO_WRAP) + "...");
            Logger.error("----eccPublicKeyBlobLen----->", eccPublicKeyBlobLen + "...");
            // A failed export reports SAR_CERT_NOT_EXIST. lastResult is a field, so the returned
            // object is the same one later calls write into.
            if (result != 0) {
                lastResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());
                lastResult.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
                // reportFailure copies lastResult into ProcessCode and writes the failure log with
                // this call's operationCode.
                reportFailure();
                return lastResult;
            }
        }
        // The digest and closeHandle calls take this same handle value, here and in buildP1Result,
        // buildP7Result, finishSignature and signThreshold, so it has to be set before any of them
        // runs.
        hashHandle = 247L;
        Logger.error("----签名----->", "----摘要算法---->>"
            + Integer.toString(hashAlgorithm, 16));
        // Initializes the hash with the exported public key and the static signer ID. Only a 0
        // return leads on to hashing and signing.
        int reVa = cryptoEngine.deviceCall(hashAlgorithm, eccPublicKeyBlob, eccPublicKeyBlobLen.intValue(),
            defaultUserId, defaultUserIdLength, hashHandle);
        if (reVa == 0) {
            // 2048-byte buffer for the digest, with its length passed as an Integer.
            byte[] hashData = new byte[1024 * 2];
            Integer hashDataLen = new Integer(2048);
            byte[] inputData = null;
            // Entry points pass one of the two inputs. When both are supplied the byte array wins,
            // because it is assigned second. signBytesAlt passes an empty string alongside its
            // bytes, and the byte array still takes over.
            if (!StringUtil.isEmpty(inData)) {
                inputData = StringUtil.getBytes(inData, "utf-8");
            }
            if (data != null) {
                Logger.error("数据签名->", "-->字节数组签名");
                inputData = data;
            }
            // Digests all of inputData. Only a 0 return continues to signing; anything else falls
            // through to the SAR_SIGNATURE_FAILED result at the end.
            int r = cryptoEngine.digest(hashHandle, inputData, inputData.length, hashData, hashDataLen);
            if (r == 0) {
                // 2048-byte buffer for the signature value; its length is passed as the Integer on
                // the next line.
                byte[] eccSignatureBlob2 = new byte[1024 * 2];
                Integer eccSignatureBlobLen = new Integer(253);
                int hashLength = hashDataLen;
                // Copies the first hashDataLen bytes of the digest buffer into an array of exactly
                // that size, which is logged and then signed. If hashDataLen were 32, hashData32
                // would hold bytes 0 to 31.
                byte[] hashData32 = new byte[hashLength];
                System.arraycopy(hashData, 0, hashData32, 0, hashDataLen);
                Logger.error("-----hashData32----->", Base64.encodeToString(
                    hashData32, Base64.NO_WRAP) + "...");
                Logger.error("------- hashData32.length------->", hashLength + "...");

                // SM2 signs the digest on the device through the deviceCall overload that takes
                // the container handle, PIN, digest and output buffer.
                if ("SM2".equals(asyNameBySignName)) {
                    Logger.error("-------hashData------->", Arrays.toString(hashData) + "...");
                    Logger.error("-------hashDataLen------->", hashDataLen + "...");

                    // The same six entries are written to the disk log before and after the device
                    // call. The PIN is written as a fixed mask rather than its value.
                    LogHelperToDisk.recordLog("ECCSignData:", null, " containerHandle: " + containerHandle, false);
                    LogHelperToDisk.recordLog("ECCSignData:", null, " getSetPin: ******", false);
                    LogHelperToDisk.recordLog("ECCSignData:", null, " hashData32: "
                        + Base64.encodeToString(hashData32, Base64.NO_WRAP), false);
                    LogHelperToDisk.recordLog("ECCSignData:", null, " length: " + hashLength, false);
                    LogHelperToDisk.recordLog("ECCSignData:", null, " eccSignatureBlob: "
                        + Base64.encodeToString(eccSignatureBlob2, Base64.NO_WRAP), false);
                    LogHelperToDisk.recordLog("ECCSignData:", null, " eccSignatureBlobLen: " + eccSignatureBlobLen, false);

                    int re = cryptoEngine.deviceCall(containerHandle, pinVo.getSetPin(), hashData32,
                        hashLength, eccSignatureBlob2, eccSignatureBlobLen);

                    LogHelperToDisk.recordLog("ECCSignData:", null, " containerHandle: " + containerHandle, false);
                    LogHelperToDisk.recordLog("ECCSignData:", null, " getSetPin: ******", false);
                    LogHelperToDisk.recordLog("ECCSignData:", null, " hashData32: "
                        + Base64.encodeToString(hashData32, Base64.NO_WRAP), false);
                    LogHelperToDisk.recordLog("ECCSignData:", null, " length: " + hashLength, false);
                    LogHelperToDisk.recordLog("ECCSignData:", null, " eccSignatureBlob: "
                        + Base64.encodeToString(eccSignatureBlob2, Base64.NO_WRAP), false);
                    LogHelperToDisk.recordLog("ECCSignData:", null, " eccSignatureBlobLen: " + eccSignatureBlobLen, false);

                    // On success the signature is cut to eccSignatureBlobLen bytes and signType
                    // picks the packaging. 1 gives buildP1Result. 2 gives buildP7Result with the
                    // original text, byte input being turned back into a UTF-8 string. Any other
                    // value goes through finishSignature. A non-zero re falls through to the
                    // SAR_SIGNATURE_FAILED result below.
                    if (re == 0) {
                        byte[] eccSignatureBlob = subArray(eccSignatureBlob2, eccSignatureBlobLen.intValue());
                        if (signType == 1) {
                            return buildP1Result(re, eccSignatureBlob);
                        }
                        if (signType == 2) {
                            return buildP7Result(re, eccSignatureBlob, eccSignatureBlobLen,
                                data != null ? StringUtil.bytesToString(data, "utf-8") : inData);
                        }
                        // finishSignature stores its outcome in lastResult, which is what this
                        // branch returns. The next log line reads signResult, on which
                        // finishSignature sets no description.
                        finishSignature(re, eccSignatureBlob, inData);
                        Logger.error("-------getResultDesc------->", signResult.getResultDesc() + "...");
                        return lastResult;
                    }
                } else if ("RSA".equals(asyNameBySignName)) {
                    // RSA signs the digest with rsaSignData and then makes the same signType
                    // choices as the SM2 branch.
                    int re = cryptoEngine.rsaSignData(containerHandle, pinVo.getSetPin(), hashData32,
                        hashLength, eccSignatureBlob2, eccSignatureBlobLen);

                    if (re == 0) {
                        byte[] eccSignatureBlob = subArray(eccSignatureBlob2, eccSignatureBlobLen.intValue());

                        if (signType == 1) {
                            return buildP1Result(re, eccSignatureBlob);
                        }
                        if (signType == 2) {
                            return buildP7Result(re, eccSignatureBlob, eccSignatureBlobLen,
                                data != null ? StringUtil.bytesToString(data, "utf-8") : inData);
                        }
                        finishSignature(re, eccSignatureBlob, inData);
                        return lastResult;
                    }
                } else {
                    // Every name other than SM2 and RSA ends here. The threshold result is stored
                    // in lastResult as well as returned, so later readers of lastResult see it.
                    SignResultVo thresholdResult = lastResult = signThreshold(data != null ? StringUtil.bytesToString(data, "utf-8") : inData, inputData);
                    // signResult is created with the instance and replaced only by setSignResult,
                    // so this copy into ProcessCode is skipped only when null was stored there.
                    if (this.signResult != null) {
                        ProcessCode.resultCode = thresholdResult.getResultCode();
                        ProcessCode.resultDesc = lastResult.getResultDesc();
                    }
                    return lastResult;
                }
            }
            // Reached when the digest fails or the SM2 or RSA device signature returns non-zero.
            // The hash handle initialized above is closed after the failure is logged.
            lastResult.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            lastResult.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            reportFailure();
            cryptoEngine.closeHandle(hashHandle);
        } else {
            // Hash initialization failed, so no handle is closed on this path.
            lastResult.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            lastResult.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            reportFailure();
        }
        return lastResult;
    }

    /**
     * 截取数组的前length个字节.
     */
    public static byte[] subArray(byte[] source, int length) {
        // Returns a new array holding the first length bytes of source; a length of 64 copies
        // source[0] to source[63]. A length above source.length makes arraycopy throw, and a
        // negative length fails when the array is created.
        byte[] target = new byte[length];
        System.arraycopy(source, 0, target, 0, length);
        return target;
    }

    /**
     * 门限数字签名(私钥签名部分)密码接口调用.
     *
     * @param inData the in data
     * @param inputData the bytes signed
     * @return the sign result vo
     */
    public SignResultVo signThreshold(String inData, byte[] inputData) {
        // 1024-byte buffer for the partial signature produced by deviceTransform, with 312 passed
        // as its length.
        byte[] sPri = new byte[1024];
        Integer strSignPriLen = new Integer(312);
        // Reads the PIN from pinResult, so signHash or signWithPin must have run first on this
        // instance. The input bytes are the original data, not the digest computed in signHash.
        int result = cryptoEngine.deviceTransform(containerHandle, pinResult.getSetPin(),
            inputData, inputData.length, sPri, strSignPriLen);

        Logger.error("---门限签名---->>>", "---门限生成部分签名值结果---->>" + result);
        if (result == 0) {
            // The partial value and the original text go to a ThresholdSignTask on its own thread.
            // The join below blocks the caller until that thread ends, so from the caller's side
            // the call stays synchronous.
            Thread threadSign = new Thread(new ThresholdSignTask(this, sPri, inData));
            Logger.error("---门限签名---->>>", "---门限生成部分签名值线程---->>启动");
            threadSign.start();
            try {
                Logger.error("---门限签名---->>>", "---门限生成部分签名值线程---->>等待");
                threadSign.join();
            } catch (Exception e) {
                // An interrupted join returns a fresh SAR_SIGNATURE_FAILED result and leaves
                // lastResult untouched.
                e.printStackTrace();
                SignResultVo result1 = new SignResultVo();
                result1.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                result1.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
                return result1;
            }
            Logger.error("---门限签名---->>>", "---门限生成部分签名值线程---->>结束");
            // After the join, the outcome is whatever lastResult holds. setThresholdSignResult can
            // replace it, and a null there is turned into SAR_SIGNATURE_FAILED.
            SignResultVo result2 = lastResult;
            if (result2 == null) {
                result2 = new SignResultVo();
                result2.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
                result2.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            }
            return result2;
        } else {
            // deviceTransform failed: the hash handle from signHash is closed and a new failure
            // result is returned.
            SignResultVo result2 = new SignResultVo();
            result2.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            result2.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            cryptoEngine.closeHandle(hashHandle);
            return result2;
        }
    }

    @Override
    public void signDataWithPin(String sessionId, String containerName, String serviceName, Long applicationHandle,
                           String userName, Long containerHandle, String asyAlgName, String signAlgName) {
        // Stores the per-request context that every sign and verify method reads from fields, so
        // this must run before them. Calling it again switches the container and algorithms for
        // all later calls on this instance.
        this.sessionId = sessionId;
        this.containerName = containerName;
        this.applicationHandle = applicationHandle;
        this.userName = userName;
        this.containerHandle = containerHandle;
        this.asyAlgName = asyAlgName;
        this.signAlgName = signAlgName;
        this.serviceName = serviceName;
        // Derived from the signature algorithm name. In signHash and verifySign the value 0x1
        // decides that the public key is exported and fed into hash initialization.
        this.hashAlgorithm = AlgorithmConstants.getHashAlgBySignAlgName(signAlgName);
        //记录此次请求相关信息
        pinService.savePinResult(applicationHandle.longValue(), containerName, serviceName, asyAlgName, userName);
    }

    @Override
    public boolean verifySign(String signValue, String signData, String cert) {

        // Verifies a Base64 signature over signData with the public key from a Base64 certificate,
        // and returns true only when the SM2 or RSA verify call returns 0. Every return path
        // writes a user log and sets operationCode to 0. The three inputs are written to the disk
        // log before any check.
        LogHelperToDisk.recordLog("verifySignedData:", null,
                " signature: " + signValue, false);
        LogHelperToDisk.recordLog("verifySignedData:", null,
                " inputData: " + signData, false);
        LogHelperToDisk.recordLog("verifySignedData:", null,
                " cert: " + cert, false);
        // Snapshots taken before verifyState is reset to 10. The value set by isSigned (20) or
        // checkSignature (30) therefore applies to this one call only, and a direct call sees
        // whatever an earlier caller left.
        int currentOperation = operationCode;
        int currentVerifyState = verifyState;
        verifyState = 10;
        // Codes 24 and 26 are kept for logging. Any other value, including the 0 left by a
        // previous verify, is replaced with VERIFY_P1_SIGNATURE.
        if (currentOperation != 24 && currentOperation != 26) {
            operationCode = OperationConstant.VERIFY_P1_SIGNATURE;
        }
        int resultCode;
        String resultDesc;
        //参数校验
        String asyNameBySignAlgName = AlgorithmConstants.getAsyNameBySignAlgName(signAlgName);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("signature", signValue);
        parameters.put("inputData", signData);
        parameters.put("cert", cert);
        // The key type used below comes from signAlgName, whereas signHash uses asyAlgName;
        // signDataWithPin sets both. All three inputs must pass checkParams, or the block below is
        // skipped and SAR_IN_DATA_ERR results.
        ResultVo resultVo = StringUtil.checkParams(parameters);
        //参数有效性判断
        verify: {
            // Inside this labeled block, break verify leads to the shared log and a false return
            // with SAR_SIGNATURE_VERIFY_FAILED. Leaving it any other way, through invalid
            // parameters or a failed hash initialization, sets SAR_IN_DATA_ERR first.
            if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                byte[] inputCertData;
                try {
                    // A certificate that is not valid Base64 is logged as
                    // SAR_SIGNATURE_VERIFY_FAILED and the method returns at once.
                    inputCertData = Base64Utils.decode(cert);
                } catch (Exception e) {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                    resultCode = ProcessCode.resultCode;
                    resultDesc = ProcessCode.resultDesc;
                    int logType = (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) ? 1 : 2;
                    UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode, logType,
                            Integer.toString(resultCode, 16), resultDesc);
                    operationCode = 0;
                    return false;
                }
                //解码字节数组 获得证书信息
                CertInfo certInfo = certParser.parseCertInfo(inputCertData);
                // A certificate that parses without a public key fails verification the same way.
                if ((certInfo.getPublicKey() == null)) {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                    resultCode = ProcessCode.resultCode;
                    resultDesc = ProcessCode.resultDesc;
                    int logType = (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) ? 1 : 2;
                    UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode, logType,
                            Integer.toString(resultCode, 16), resultDesc);
                    operationCode = 0;
                    return false;
                }
                //获得公钥
                byte[] publicKeyData;
                //公钥字节数组
                try {
                    // The public key in the certificate info is itself a Base64 string and is
                    // decoded to raw bytes here.
                    publicKeyData = Base64Utils.decode(certInfo.getPublicKey());
                } catch (Exception e) {
                    ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                    resultCode = ProcessCode.resultCode;
                    resultDesc = ProcessCode.resultDesc;
                    int logType = (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) ? 1 : 2;
                    UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode, logType,
                            Integer.toString(resultCode, 16), resultDesc);
                    operationCode = 0;
                    return false;
                }

                //公钥字节数组的长度
                Integer publicKeyLength = publicKeyData.length;
                //签名者公钥
                byte[] certData;

                // Chooses the key material for hash initialization, mirroring signHash. With
                // hashAlgorithm 0x1, SM2 and THRESHOLD derive it through certParser.signData from
                // the public key and subject CN, and other names use the decoded public key. With
                // any other hash algorithm a 100-byte zero-filled array is used.
                if (hashAlgorithm == 0x1) {
                    if ("SM2".equals(asyNameBySignAlgName) || "THRESHOLD".equals(asyNameBySignAlgName)) {
                        String cn = certInfo.getSubjectCN();

                        int asyAlg = AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName);
                        // certName starts as an empty string and nothing in this class assigns it.
                        // The Base64 output of this call becomes certData, used for both the hash
                        // initialization and the SM2 verify call.
                        String certBase64 = certParser.signData(this.containerHandle, certName, 1,
                                publicKeyData, publicKeyLength, cn, asyAlg, 1);

                        try {
                            certData = Base64Utils.decode(certBase64);
                        } catch (Exception e) {
                            ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                            ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                            resultCode = ProcessCode.resultCode;
                            resultDesc = ProcessCode.resultDesc;
                            int logType = (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) ? 1 : 2;
                            UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode, logType,
                                    Integer.toString(resultCode, 16), resultDesc);
                            operationCode = 0;
                            return false;
                        }

                    } else {
                        certData = publicKeyData;
                    }
                } else {
                    certData = new byte[100];
                }
                int certDataLen = certData.length;
                int r = -1;
                //摘要句柄
                hashHandle = 247L;
                // For THRESHOLD keys the static signer ID and its length are reset to the 16-byte
                // literal. The fields are static, so the change reaches every instance.
                if ("THRESHOLD".equals(AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName))) {
                    defaultUserId = "1234567812345678".getBytes();
                    defaultUserIdLength = 16;
                }
                Logger.error("----验证签名--->>>", "---签名者公钥--->>"
                    + Arrays.toString(certData) + "--签名者公钥长度-->>" + certDataLen);
                Logger.error("----验证签名--->>>", "---签名者id--->>"
                    + Arrays.toString(defaultUserId) + "--签名者id长度-->>" + defaultUserIdLength);
                //初始化摘要杂凑算法
                int result = cryptoEngine.deviceCall(hashAlgorithm, certData, certDataLen, defaultUserId,
                    defaultUserIdLength, hashHandle);

                Logger.error("----验证签名--->>>", "---摘要初始化结果--->>" + result
                    + "--摘要句柄--" + hashHandle);

                // Hash initialized: the source text is decoded and digested.
                if (result == 0) {
                    byte[] hashData = new byte[1024 * 2];
                    // 2048-byte digest buffer, with 252 passed as its length.
                    Integer hashDataLen = new Integer(252);
                    byte[] mSourceData;
                    //P7带原文验签时原文为Base64编码
                    if (currentVerifyState == 20) {
                        Logger.error("-------inputData--------->", signData + "...");
                        try {
                            mSourceData = Base64Utils.decode(signData);
                        } catch (Exception e) {
                            ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                            ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                            resultCode = ProcessCode.resultCode;
                            resultDesc = ProcessCode.resultDesc;
                            int logType = (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) ? 1 : 2;
                            UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode, logType,
                                    Integer.toString(resultCode, 16), resultDesc);
                            operationCode = 0;
                            return false;
                        }
                    } else {
                        Logger.error("-------inputData--------->", signData + "-----getBytes----->" + new String(signData.getBytes()));
                        mSourceData = StringUtil.getBytes(signData, "utf-8");
                    }

                    // A non-zero digest result skips to the SAR_SIGNATURE_VERIFY_FAILED path
                    // below.
                    if (cryptoEngine.digest(hashHandle, mSourceData, mSourceData.length, hashData, hashDataLen) == 0) {
                        // Exact-size copy of the first hashDataLen bytes, built the same way as
                        // hashData32 in signHash.
                        byte[] disposableData = new byte[hashDataLen.intValue()];
                        System.arraycopy(hashData, 0, disposableData, 0, hashDataLen);
                        int disposableLength = hashDataLen;
                        Logger.error("-----hashData32----->", Base64.encodeToString(disposableData,
                                Base64.NO_WRAP) + "...");
                        byte[] privSignData;
                        try {
                            // The signature value must be Base64; a decode error returns false
                            // with SAR_SIGNATURE_VERIFY_FAILED.
                            privSignData = Base64Utils.decode(signValue);
                        } catch (Exception e) {
                            ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                            ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                            resultCode = ProcessCode.resultCode;
                            resultDesc = ProcessCode.resultDesc;
                            int logType = (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) ? 1 : 2;
                            UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode, logType,
                                    Integer.toString(resultCode, 16), resultDesc);
                            operationCode = 0;
                            return false;
                        }
                        Logger.error("-------signature--------->", "---->>>" + signValue);
                        int signLen = privSignData.length;

                        //验证签名
                        if ("SM2".equals(asyNameBySignAlgName) || "THRESHOLD".equals(asyNameBySignAlgName)) {
                            // SM2 and THRESHOLD verify with certData through deviceCall, and RSA
                            // verifies with the raw public key through rsaVerify. Any other name
                            // leaves r at -1 and fails.
                            r = cryptoEngine.deviceCall(certData, certDataLen, disposableData,
                                    disposableLength, privSignData, signLen);
                        } else if ("RSA".equals(asyNameBySignAlgName)) {
                            r = cryptoEngine.rsaVerify(publicKeyData, publicKeyLength.intValue(), disposableData,
                                    disposableLength, privSignData, signLen);
                        }

                        // verifyState was already reset at entry and is set to 10 again after the
                        // device call.
                        verifyState = 10;
                        Logger.error("-------验证签名--------->", "---摘要值Base64-->>" + Base64Utils.encode(disposableData));
                        Logger.error("-------验证签名--------->", "---摘要值-->>" + Arrays.toString(disposableData));
                        Logger.error("-------验证签名--------->", "---摘要长度-->>" + disposableLength);
                        Logger.error("-------验证签名--------->", "---公钥Base64-->>" + Base64Utils.encode(certData));
                        Logger.error("-------验证签名--------->", "---公钥-->>" + Arrays.toString(certData));
                        Logger.error("-------验证签名--------->", "---公钥长度-->>" + certDataLen);
                        Logger.error("-------验证签名--------->", "---签名值Base64-->>" + Base64Utils.encode(privSignData));
                        Logger.error("-------验证签名--------->", "---签名值-->>" + Arrays.toString(privSignData));
                        Logger.error("-------验证签名--------->", "---签名值长度-->>" + signLen);

                        Logger.error("----签名验证---->>>", "----验签结果---->>" + r);
                        // On success ProcessCode becomes SAR_OK and the hash handle is closed. The
                        // log entry, though, takes its code and description from lastResult, the
                        // outcome of the last signing on this instance.
                        if (r == 0) {
                            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                            cryptoEngine.closeHandle(hashHandle);

                            resultCode = lastResult.getResultCode();
                            resultDesc = lastResult.getResultDesc();
                            int logType = (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) ? 1 : 2;
                            UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode, logType,
                                    Integer.toString(resultCode, 16), resultDesc);
                            operationCode = 0;
                            return true;
                        }
                    }
                    // Digest or verify failure: the hash handle is closed before breaking to the
                    // shared log.
                    ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                    cryptoEngine.closeHandle(hashHandle);
                    break verify;
                }
            }
            // Reached for invalid parameters and when the hash initialization returned non-zero.
            ProcessCode.resultCode = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc();
        }
        // Shared exit for every failure that did not already return: logs with the ProcessCode
        // values and resets operationCode to 0.
        resultCode = ProcessCode.resultCode;
        resultDesc = ProcessCode.resultDesc;
        int logType = (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) ? 1 : 2;
        UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode, logType,
                Integer.toString(resultCode, 16), resultDesc);
        operationCode = 0;
        return false;
    }

    /**
     * Packaging for signType values other than 1 and 2. Exports the container certificate and
     * builds signed data with p7Codec.decryptData, writing the outcome into lastResult. A failed
     * certificate export returns false without touching lastResult, so signHash then returns
     * whatever lastResult already held.
     */
    @SuppressWarnings("unused")
    public boolean finishSignature(int resultCode, byte[] eccSignatureBlob, String inputData) {
        boolean status = false;
        if (resultCode == 0) {
            // 2048-byte certificate buffer, with 262 passed as its length.
            byte[] eccCertBlob = new byte[1024 * 2];
            Integer eccCertBlobLen = new Integer(262);
            int re = cryptoEngine.deviceCall(containerHandle, enableCert, eccCertBlob, eccCertBlobLen);

            if (re != 0) {
                cryptoEngine.closeHandle(hashHandle);
                return status;
            }

            // The certificate is encoded from eccCertBlobLen bytes and stored on signResult; this
            // is the only write to signResult in this method.
            String certData = Base64Utils.encode(eccCertBlob, eccCertBlobLen.intValue());
            signResult.setCert(certData);

            // Trimmed copy of the certificate, as handed to the P7 codec.
            byte[] certDataNew = subArray(eccCertBlob, eccCertBlobLen.intValue());
            Integer asyAlg = AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName);

            Logger.error("----eccSignatureBlob---->", Base64.encodeToString(eccSignatureBlob,
                    Base64.NO_WRAP));
            Logger.error("----certDataNew---->", Base64.encodeToString(certDataNew,
                    Base64.NO_WRAP));
            Logger.error("----inputData---->", inputData + "...");

            // asyAlg 196864 is passed to the codec as 131328. Every other value passes unchanged,
            // so 65536 stays 65536.
            Integer p7Alg = asyAlg.intValue() == 196864 ? Integer.valueOf(131328) : asyAlg;
            // Combines the signature, certificate and original text; a null return means packaging
            // failed.
            String signData = p7Codec.decryptData(eccSignatureBlob, certDataNew, inputData, p7Alg.intValue());

            // Success fills lastResult with the packaged data, the certificate and SAR_OK, then
            // closes the hash handle.
            if (signData != null) {
                lastResult.setSignData(signData);
                lastResult.setCert(Base64Utils.encode(eccCertBlob, eccCertBlobLen.intValue()));
                lastResult.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                lastResult.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                status = true;
                cryptoEngine.closeHandle(hashHandle);
                return status;
            }
        }
        // Reached for a non-zero resultCode or a null packaging result.
        lastResult.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
        lastResult.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
        cryptoEngine.closeHandle(hashHandle);

        return status;
    }

    @SuppressWarnings("unused")
    public SignResultVo buildP1Result(int resultCode, byte[] eccSignatureBlob) {
        SignResultVo result = new SignResultVo();
        if (resultCode != 0) {
            result.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            result.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            cryptoEngine.closeHandle(hashHandle);
            return result;
        }
        byte[] eccCertBlob = new byte[1024 * 2];
        // 256 is passed as the certificate buffer length.
        Integer eccCertBlobLen = new Integer(256);
        int re = cryptoEngine.deviceCall(containerHandle, enableCert, eccCertBlob, eccCertBlobLen);
        if (re != 0) {
            result.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            result.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            cryptoEngine.closeHandle(hashHandle);
            return result;
        }

        String encapP1Data = Base64Utils.encode(eccSignatureBlob, eccSignatureBlob.length);
        Logger.error("----encapP1Data--->", encapP1Data + "...");
        // The handle is closed before the empty check, so both remaining outcomes leave it closed.
        cryptoEngine.closeHandle(hashHandle);
        if (StringUtil.isEmpty(encapP1Data)) {
            result.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            result.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            return result;
        }
        result.setSignData(encapP1Data);
        result.setCert(Base64Utils.encode(eccCertBlob, eccCertBlobLen.intValue()));
        result.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
        result.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
        return result;
    }

    /**
     * Builds a fresh result holding P7 signed data from p7Codec.encryptData plus the Base64
     * certificate. hashHandle is closed on each failure path, and each failure appends a bracketed
     * note to the description.
     */
    public SignResultVo buildP7Result(int resultCode, byte[] eccSignatureBlob, Integer eccSignatureBlobLen,
                                      String inputData) {
        SignResultVo result = new SignResultVo();
        if (resultCode != 0) {
            result.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            result.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
            cryptoEngine.closeHandle(hashHandle);
            return result;
        }
        byte[] eccCertBlob = new byte[1024 * 2];
        Integer eccCertBlobLen = new Integer(257);
        int re = cryptoEngine.deviceCall(containerHandle, enableCert, eccCertBlob,
            eccCertBlobLen);
        if (re != 0) {
            result.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            // The appended note says the certificate export failed.
            result.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc()
                + "(导出证书失败)");
            cryptoEngine.closeHandle(hashHandle);
            return result;
        }
        byte[] certDataNew = subArray(eccCertBlob, eccCertBlobLen.intValue());

        Integer asyAlg = AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName);
        Logger.error("----eccSignatureBlob---->", Base64.encodeToString(eccSignatureBlob,
                Base64.NO_WRAP));
        Logger.error("----certDataNew---->", Base64.encodeToString(certDataNew,
                Base64.NO_WRAP));
        Logger.error("----inputData---->", inputData + "...");

        // asyAlg 196864 becomes 65536 for encryptData, whereas finishSignature maps the same value
        // to 131328; other values pass unchanged.
        Integer p7Alg = asyAlg.intValue() == 196864 ? Integer.valueOf(65536) : asyAlg;
        // Receives the signature with its length, the trimmed certificate, the original text and
        // the mapped algorithm. Null means the P7 structure could not be built.
        String signData = p7Codec.encryptData(eccSignatureBlob,
                eccSignatureBlobLen, certDataNew, inputData, p7Alg.intValue());

        if (signData == null) {
            result.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
            // The appended note says building the P7 structure failed.
            result.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc()
                + "(封装P7结构失败)");
            cryptoEngine.closeHandle(hashHandle);
            return result;
        }
        result.setSignData(signData);
        result.setCert(Base64Utils.encode(eccCertBlob, eccCertBlobLen.intValue()));
        result.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
        result.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
        return result;
    }

    /**
     * Asynchronous P7 attached signing of a string. signType 2 sends the signature to
     * buildP7Result and the PIN comes through pinService.checkPin. Input failures reuse the shared
     * signResult object.
     */
    @SuppressWarnings("unused")
    @Override
    public void signDataWithCallback(String inData, SignDataCallBack signDataCallBack) {
        operationCode = OperationConstant.P7_ATTACHED_SIGNATURE;
        signType = 2;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", inData);
        int resultCode = StringUtil.checkParams(parameters).getResultCode();

        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            signResult.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResult.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            signDataCallBack.signDataCallBack(signResult);
            return;
        } else {
            SignResultVo result = checkCertImported();
            if (result.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                signDataCallBack.signDataCallBack(result);
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        2, Integer.toString(result.getResultCode(), 16), result.getResultDesc());
                return;
            } else {
                pinService.checkPin(new CheckPinResultCallBack() {
                    @Override
                    public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                        SignResultVo result;
                        if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            // The string goes in as inData, so its UTF-8 bytes are hashed and the
                            // same text is embedded by buildP7Result.
                            result = signHash(inData, null, pinResultVo);
                        } else {
                            result = new SignResultVo();
                            result.setResultCode(pinResultVo.getResultCode());
                            result.setResultDesc(pinResultVo.getResultDesc());
                        }
                        signDataCallBack.signDataCallBack(result);
                    }
                });
            }
        }
    }

    /**
     * Byte-array form of signDataWithCallback, with the same signType, checks and checkPin
     * callback.
     */
    @SuppressWarnings("unused")
    @Override
    public void signBytesWithCallback(byte[] inData, SignDataCallBack signDataCallBack) {
        operationCode = OperationConstant.P7_ATTACHED_SIGNATURE;
        signType = 2;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", inData);
        int resultCode = StringUtil.checkParams(parameters).getResultCode();
        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            signResult.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResult.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            signDataCallBack.signDataCallBack(signResult);
            return;
        } else {
            SignResultVo result = checkCertImported();
            if (result.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                signDataCallBack.signDataCallBack(result);
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        2, Integer.toString(result.getResultCode(), 16), result.getResultDesc());
                return;
            } else {
                pinService.checkPin(new CheckPinResultCallBack() {
                    @Override
                    public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                        SignResultVo result;
                        if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            // The bytes are hashed as given and converted to UTF-8 text only for
                            // the P7 structure.
                            result = signHash(null, inData, pinResultVo);
                        } else {
                            result = new SignResultVo();
                            result.setResultCode(pinResultVo.getResultCode());
                            result.setResultDesc(pinResultVo.getResultDesc());
                        }
                        signDataCallBack.signDataCallBack(result);
                    }
                });
            }
        }
    }

    /**
     * Synchronous P7 attached signing of a string with a supplied PIN. Unlike signData, an input
     * failure reports checkParams' own code and description and writes them to ProcessCode; a PIN
     * failure does the same with the PIN result.
     */
    @SuppressWarnings("unused")
    @Override
    public SignResultVo signDataAlt(String inData, String pin) {
        operationCode = OperationConstant.P7_ATTACHED_SIGNATURE;
        signType = 2;
        SignResultVo result = new SignResultVo();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", inData);
        parameters.put("pin", pin);
        ResultVo resultVo = StringUtil.checkParams(parameters);
        int resultCode = resultVo.getResultCode();
        String resultDesc;
        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = resultVo.getResultCode();
            resultDesc = resultVo.getResultDesc();
        } else {
            SignResultVo checkResult = checkCertImported();
            if (checkResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                ProcessCode.resultCode = checkResult.getResultCode();
                ProcessCode.resultDesc = checkResult.getResultDesc();
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        2, Integer.toString(checkResult.getResultCode(), 16), checkResult.getResultDesc());
                return checkResult;
            } else {
                PinResultVo pinResultVo = pinService.getPinStatus(pin, 0);
                if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                    // On success the signHash result is returned directly, without this method
                    // touching ProcessCode.
                    return signHash(inData, null, pinResultVo);
                } else {
                    ProcessCode.resultCode = pinResultVo.getResultCode();
                    resultDesc = pinResultVo.getResultDesc();
                }
            }
        }
        // Shared tail for input and PIN failures, both of which set the code and description
        // before reaching it. A PIN result code of 5, for example, ends up in ProcessCode and in
        // the returned result alike.
        ProcessCode.resultDesc = resultDesc;
        result.setResultCode(ProcessCode.resultCode);
        result.setResultDesc(ProcessCode.resultDesc);
        return result;
    }

    /**
     * Synchronous P7 attached signing of a byte array. Input failures return checkParams' code and
     * description without updating ProcessCode, and a missing certificate is logged but likewise
     * not written to ProcessCode.
     */
    @SuppressWarnings("unused")
    @Override
    public SignResultVo signBytesAlt(byte[] inData, String pin) {
        operationCode = OperationConstant.P7_ATTACHED_SIGNATURE;
        signType = 2;

        SignResultVo result = new SignResultVo();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", inData);
        parameters.put("pin", pin);
        ResultVo resultVo = StringUtil.checkParams(parameters);
        int resultCode = resultVo.getResultCode();
        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            result.setResultCode(resultVo.getResultCode());
            result.setResultDesc(resultVo.getResultDesc());
            return result;
        } else {
            SignResultVo result2 = checkCertImported();
            if (result2.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        2, Integer.toString(result2.getResultCode(), 16), result2.getResultDesc());
                return result2;
            } else {
                PinResultVo pinResultVo = pinService.getPinStatus(pin, 0);
                if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                    // An empty string goes in beside the bytes. signHash lets the byte array take
                    // over and turns the same bytes back into UTF-8 text for the P7 structure.
                    result = signHash("", inData, pinResultVo);
                } else {
                    result.setResultCode(pinResultVo.getResultCode());
                    result.setResultDesc(pinResultVo.getResultDesc());
                }
            }
        }
        return result;
    }

    /**
     * Hands the current containerData to containerStore.isEnabled, discarding its return value,
     * and only then empties containerData and pendingData. The call must therefore come before the
     * clearing. setContainerData is what fills containerData.
     */
    public void clearSignState() {
        containerStore.isEnabled(containerName, containerData);
        containerData = "";
        pendingData = "";
    }

    /**
     * Verifies an attached P7 signature: p7Codec.parseSignData parses the Base64 input, and its
     * signature, original text and certificate go to verifySign. verifyState 20 tells verifySign
     * that the extracted text is Base64.
     */
    @Override
    public boolean isSigned(String sign) {
        verifyState = 20;
        operationCode = OperationConstant.VERIFY_P7_ATTACHED_SIGNATURE;
        boolean status = false;
        ResultCodeConstant resultCodeConstant;
        // A null or empty string sets SAR_IN_DATA_ERR and returns false without a user log. A
        // structure that fails to parse does the same with SAR_SIGNATURE_VERIFY_FAILED.
        if (sign != null && !sign.equals("")) {
            byte[] inData;
            try {
                // A Base64 error, unlike the two cases above, is logged before false is returned.
                inData = Base64Utils.decode(sign);
            } catch (Exception e) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                int resultCode = ProcessCode.resultCode;
                String resultDesc = ProcessCode.resultDesc;
                int logType = (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) ? 1 : 2;
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode, logType,
                        Integer.toString(resultCode, 16), resultDesc);
                return false;
            }
            P7SignDataInfo p7SignDataInfo = p7Codec.parseSignData(inData);
            if (p7SignDataInfo != null) {

                Logger.error("----eccSignatureBlob---->", p7SignDataInfo.getSignBlob() + "...");
                Logger.error("----inputData---->", p7SignDataInfo.getPlainData() + "...");
                Logger.error("----certDataNew---->", p7SignDataInfo.getCert() + "...");
                // verifySign keeps the operationCode set above only if it is 24 or 26, and resets
                // it to 0 when done.
                return verifySign(p7SignDataInfo.getSignBlob(), p7SignDataInfo.getPlainData(),
                        p7SignDataInfo.getCert());
            }
            resultCodeConstant = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED;
        } else {
            resultCodeConstant = ResultCodeConstant.SAR_IN_DATA_ERR;
        }
        ProcessCode.resultCode = resultCodeConstant.getResultCode();
        ProcessCode.resultDesc = resultCodeConstant.getResultDesc();
        return status;
    }

    /**
     * Verifies a detached P7 signature. p7Codec.parseSignedData supplies the structure, and the
     * separately supplied signData is the original text. verifyState 30 makes verifySign use the
     * UTF-8 bytes of signData.
     */
    @Override
    public boolean checkSignature(String signValue, String signData) {
        verifyState = 30;
        operationCode = OperationConstant.VERIFY_P7_DETACHED_SIGNATURE;
        boolean status = false;

        ResultCodeConstant resultCodeConstant;
        // Both arguments must be non-null and non-empty; otherwise SAR_IN_DATA_ERR is set and no
        // log is written.
        if (signValue != null && !signValue.equals("") && (signData != null
            && !signData.equals(""))) {
            byte[] inData;
            try {
                inData = Base64Utils.decode(signValue);
            } catch (Exception e) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED.getResultDesc();
                int resultCode = ProcessCode.resultCode;
                String resultDesc = ProcessCode.resultDesc;
                int logType = (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) ? 1 : 2;
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode, logType,
                        Integer.toString(resultCode, 16), resultDesc);
                return false;
            }
            P7SignDataInfo p7SignDataInfo = p7Codec.parseSignedData(inData);
            if (p7SignDataInfo != null) {
                Logger.error("----eccSignatureBlob---->", p7SignDataInfo.getSignBlob() + "...");
                Logger.error("----inputData---->", signData + "...");
                Logger.error("----certDataNew---->", p7SignDataInfo.getCert() + "...");
                // signData from the caller, not the parsed structure, supplies the text that is
                // verified.
                return verifySign(p7SignDataInfo.getSignBlob(), signData, p7SignDataInfo.getCert());
            }
            resultCodeConstant = ResultCodeConstant.SAR_SIGNATURE_VERIFY_FAILED;
        } else {
            resultCodeConstant = ResultCodeConstant.SAR_IN_DATA_ERR;
        }
        ProcessCode.resultCode = resultCodeConstant.getResultCode();
        ProcessCode.resultDesc = resultCodeConstant.getResultDesc();
        return status;
    }

    /**
     * Synchronous signing with signType 3, so signHash packages the result through finishSignature
     * into lastResult, which is what the caller receives on success. Input failures return
     * checkParams' own code and description.
     */
    @SuppressWarnings("unused")
    @Override
    public SignResultVo signDataHex(String inData, String pin) {
        operationCode = OperationConstant.P7_DETACHED_SIGNATURE;
        signType = 3;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", inData);
        parameters.put("pin", pin);
        ResultVo resultVo = StringUtil.checkParams(parameters);
        SignResultVo result = new SignResultVo();
        int resultCode = resultVo.getResultCode();
        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            result.setResultCode(resultVo.getResultCode());
            result.setResultDesc(resultVo.getResultDesc());
            return result;
        } else {
            SignResultVo result2 = checkCertImported();
            if (result2.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        2, Integer.toString(result2.getResultCode(), 16), result2.getResultDesc());
                return result2;
            } else {
                PinResultVo pinResultVo = pinService.getPinStatus(pin, 0);
                if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                    // The string's UTF-8 bytes are hashed, and the same text is passed on to
                    // finishSignature for packaging.
                    result = signHash(inData, null, pinResultVo);
                } else {
                    result.setResultCode(pinResultVo.getResultCode());
                    result.setResultDesc(pinResultVo.getResultDesc());
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Asynchronous signType 3 signing of a string, with the PIN from checkPin. Input failures
     * reuse signResult.
     */
    @SuppressWarnings("unused")
    @Override
    public void signDataHexAsync(String inData, SignDataCallBack signDataCallBack) {
        operationCode = OperationConstant.P7_DETACHED_SIGNATURE;
        signType = 3;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", inData);
        int resultCode = StringUtil.checkParams(parameters).getResultCode();

        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            signResult.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResult.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            signDataCallBack.signDataCallBack(signResult);
            return;
        } else {
            SignResultVo result = checkCertImported();
            if (result.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                signDataCallBack.signDataCallBack(result);
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        2, Integer.toString(result.getResultCode(), 16), result.getResultDesc());
                return;
            } else {
                pinService.checkPin(new CheckPinResultCallBack() {
                    @Override
                    public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                        SignResultVo result11;
                        if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            // The returned object is lastResult whenever finishSignature handled
                            // the packaging.
                            result11 = signHash(inData, null, pinResultVo);
                        } else {
                            result11 = new SignResultVo();
                            result11.setResultCode(pinResultVo.getResultCode());
                            result11.setResultDesc(pinResultVo.getResultDesc());
                        }
                        signDataCallBack.signDataCallBack(result11);
                    }
                });
            }
        }
    }

    /**
     * Asynchronous P7 attached signing of bytes. signType 2 routes to buildP7Result, and the PIN
     * comes from checkPinAsync rather than checkPin. Input failures use a new result object, not
     * signResult.
     */
    @SuppressWarnings("unused")
    @Override
    public void signBytesHexAsync(byte[] inData, SignDataCallBack signDataCallBack) {
        operationCode = OperationConstant.P7_ATTACHED_SIGNATURE;
        signType = 2;

        SignResultVo result = new SignResultVo();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", inData);
        int resultCode = StringUtil.checkParams(parameters).getResultCode();
        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            result.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            result.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            signDataCallBack.signDataCallBack(result);
            return;
        } else {
            SignResultVo result2 = checkCertImported();
            if (result2.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                signDataCallBack.signDataCallBack(result2);
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        2, Integer.toString(result2.getResultCode(), 16), result2.getResultDesc());
                return;
            } else {
                pinService.checkPinAsync(new CheckPinResultCallBack() {
                    @Override
                    public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                        SignResultVo result11;
                        if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            // The bytes are hashed as given and turned into UTF-8 text only for
                            // the P7 structure.
                            result11 = signHash(null, inData, pinResultVo);
                        } else {
                            result11 = new SignResultVo();
                            result11.setResultCode(pinResultVo.getResultCode());
                            result11.setResultDesc(pinResultVo.getResultDesc());
                        }
                        signDataCallBack.signDataCallBack(result11);
                    }
                });
            }
        }
    }


    /**
     * Signs the given string with signType 3 and P7_DETACHED_SIGNATURE, as signDataHexAsync does,
     * so finishSignature does the packaging. The PIN comes from checkPinAsync, and input failures
     * reuse signResult.
     */
    @Override
    public void verifySignAsync(String sign, SignDataCallBack signDataCallBack) {
        operationCode = OperationConstant.P7_DETACHED_SIGNATURE;
        signType = 3;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", sign);
        int resultCode = StringUtil.checkParams(parameters).getResultCode();
        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            signResult.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResult.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            signDataCallBack.signDataCallBack(signResult);
            return;
        } else {
            SignResultVo result = checkCertImported();
            if (result.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                signDataCallBack.signDataCallBack(result);
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        2, Integer.toString(result.getResultCode(), 16), result.getResultDesc());
                return;
            } else {
                pinService.checkPinAsync(new CheckPinResultCallBack() {
                    @Override
                    public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                        SignResultVo result11;
                        if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            // The string is passed as inData, so its UTF-8 bytes are what gets
                            // hashed and signed.
                            result11 = signHash(sign, null, pinResultVo);
                        } else {
                            result11 = new SignResultVo();
                            result11.setResultCode(pinResultVo.getResultCode());
                            result11.setResultDesc(pinResultVo.getResultDesc());
                        }
                        signDataCallBack.signDataCallBack(result11);
                    }
                });
            }
        }
    }

    /**
     * Signs the byte array with signType 1, so buildP1Result packages it. The PIN comes from
     * checkPinAsync, and input failures reuse signResult.
     */
    @SuppressWarnings("unused")
    @Override
    public void verifyBytesAsync(byte[] data, SignDataCallBack signDataCallBack) {
        operationCode = OperationConstant.P1_SIGNATURE;
        signType = 1;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", data);
        int resultCode = StringUtil.checkParams(parameters).getResultCode();

        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            signResult.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResult.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            signDataCallBack.signDataCallBack(signResult);
            return;
        } else {
            SignResultVo result = checkCertImported();
            if (result.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                signDataCallBack.signDataCallBack(result);
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        2, Integer.toString(result.getResultCode(), 16), result.getResultDesc());
                return;
            } else {
                pinService.checkPinAsync(new CheckPinResultCallBack() {
                    @Override
                    public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                        SignResultVo result11;
                        if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            // A null string is passed with the bytes, so the bytes are hashed
                            // without conversion.
                            result11 = signHash(null, data, pinResultVo);
                        } else {
                            result11 = new SignResultVo();
                            result11.setResultCode(pinResultVo.getResultCode());
                            result11.setResultDesc(pinResultVo.getResultDesc());
                        }
                        signDataCallBack.signDataCallBack(result11);
                    }
                });
            }
        }
    }

    /**
     * Signs the string with signType 2, so buildP7Result packages it, after a checkPinAsync
     * callback. Input failures use a new object.
     */
    @Override
    public void extractSignAsync(String sign, SignDataCallBack signDataCallBack) {
        operationCode = OperationConstant.P7_ATTACHED_SIGNATURE;
        signType = 2;
        SignResultVo result = new SignResultVo();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", sign);
        int resultCode = StringUtil.checkParams(parameters).getResultCode();

        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            result.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            result.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            signDataCallBack.signDataCallBack(result);
            return;
        } else {
            SignResultVo result2 = checkCertImported();
            if (result2.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                signDataCallBack.signDataCallBack(result2);
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        2, Integer.toString(result2.getResultCode(), 16), result2.getResultDesc());
                return;
            } else {
                pinService.checkPinAsync(new CheckPinResultCallBack() {
                    @Override
                    public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                        SignResultVo result11;
                        if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            // The string's UTF-8 bytes are hashed, and the same string is embedded
                            // in the P7 structure.
                            result11 = signHash(sign, null, pinResultVo);
                        } else {
                            result11 = new SignResultVo();
                            result11.setResultCode(pinResultVo.getResultCode());
                            result11.setResultDesc(pinResultVo.getResultDesc());
                        }
                        signDataCallBack.signDataCallBack(result11);
                    }
                });
            }
        }
    }

    /**
     * Signs the string with signType 1, so buildP1Result packages it, after a checkPinAsync
     * callback. Input failures reuse signResult.
     */
    @Override
    public void finishSignAsync(String sign, SignDataCallBack signDataCallBack) {
        operationCode = OperationConstant.P1_SIGNATURE;
        signType = 1;

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("inputData", sign);
        int resultCode = StringUtil.checkParams(parameters).getResultCode();

        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            signResult.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            signResult.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
            signDataCallBack.signDataCallBack(signResult);
            return;
        } else {
            SignResultVo result = checkCertImported();
            if (result.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                signDataCallBack.signDataCallBack(result);
                UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode,
                        2, Integer.toString(result.getResultCode(), 16), result.getResultDesc());
                return;
            } else {
                pinService.checkPinAsync(new CheckPinResultCallBack() {
                    @Override
                    public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                        SignResultVo result11;
                        if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            // Only the P1 signature and certificate come back; the string itself
                            // is not embedded.
                            result11 = signHash(sign, null, pinResultVo);
                        } else {
                            result11 = new SignResultVo();
                            result11.setResultCode(pinResultVo.getResultCode());
                            result11.setResultDesc(pinResultVo.getResultDesc());
                        }
                        signDataCallBack.signDataCallBack(result11);
                    }
                });
            }
        }
    }

    /**
     * Check cert imported.
     *
     * @return the sign result vo
     */
    private SignResultVo checkCertImported() {
        SignResultVo resultVo = new SignResultVo();

        // Looks the container up by both containerName and userName from signDataWithPin. A
        // missing record or an import flag other than 1 gives SAR_CERT_NOT_FOUNT, which is
        // distinct from the SAR_CERT_NOT_EXIST that signHash uses when key export fails.
        ContainerInfo container = containerStore.findContainer(containerName, userName);

        if (container != null && container.getIsCertImport() == 1) {
            resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
        } else {
            resultVo.setResultCode(ResultCodeConstant.SAR_CERT_NOT_FOUNT.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_FOUNT.getResultDesc());
        }
        return resultVo;
    }

    /**
     * 更新处理结果, 失败时记录用户日志.
     */
    private void reportFailure() {
        // ProcessCode is updated from lastResult on every call, but a user log is written only
        // when the code differs from SAR_OK.
        int resultCode = lastResult.getResultCode();
        String resultDesc = lastResult.getResultDesc();
        ProcessCode.resultCode = resultCode;
        ProcessCode.resultDesc = resultDesc;
        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            UserLogUtils.addUserLog(containerName, userName, serviceName, operationCode, 2,
                Integer.toString(resultCode, 16), resultDesc);
        }
    }

    /**
     * The static accessors from here down give code in the same package access to private fields.
     * Each returns or assigns one field, except signWithPin, which calls signHash.
     */
    static SecureDeviceOperations getCryptoEngine(SignatureLocalLogicServiceImpl o) {
        return o.cryptoEngine;
    }

    static PinResultVo getPinResult(SignatureLocalLogicServiceImpl o) {
        return o.pinResult;
    }

    static SignResultVo getSignResult(SignatureLocalLogicServiceImpl o) {
        return o.signResult;
    }

    static int getSignType(SignatureLocalLogicServiceImpl o) {
        return o.signType;
    }

    /**
     * The containerData stored here is what clearSignState later hands to
     * containerStore.isEnabled.
     */
    static void setContainerData(SignatureLocalLogicServiceImpl o, String v) {
        o.containerData = v;
    }

    static LocalStorage getLocalStorage(SignatureLocalLogicServiceImpl o) {
        return o.containerStore;
    }

    /**
     * Returns sessionId, as set by signDataWithPin.
     */
    static String getSignParam(SignatureLocalLogicServiceImpl o) {
        return o.sessionId;
    }

    /**
     * Returns containerHandle, as set by signDataWithPin.
     */
    static Long getKeyHandle(SignatureLocalLogicServiceImpl o) {
        return o.containerHandle;
    }

    /**
     * Returns hashHandle, which signHash and verifySign set before hashing.
     */
    static Long getSessionHandle(SignatureLocalLogicServiceImpl o) {
        return o.hashHandle;
    }

    /**
     * Replaces lastResult. signThreshold returns this value after its join, and turns a null
     * stored here into SAR_SIGNATURE_FAILED.
     */
    static void setThresholdSignResult(SignatureLocalLogicServiceImpl o, SignResultVo v) {
        o.lastResult = v;
    }

    /**
     * Goes through signHash, so it also caches pinVo in pinResult and follows the current signType
     * and session fields.
     */
    static SignResultVo signWithPin(SignatureLocalLogicServiceImpl o, String inData, byte[] data, PinResultVo pinVo) {
        return o.signHash(inData, data, pinVo);
    }

    /**
     * Replaces signResult, the object handed to callbacks on async input failures. Storing null
     * skips the ProcessCode update in signHash's threshold branch.
     */
    static void setSignResult(SignatureLocalLogicServiceImpl o, SignResultVo v) {
        o.signResult = v;
    }
}

/*
 * Handles local PKCS#7 work on a secure device. It builds enveloped data from a recipient
 * certificate and input text by exporting a device session key and encrypting with it. It opens
 * envelopes with a PIN through parseP7Envelope, which both the synchronous and the callback-based
 * paths use. It also pulls the plaintext, signature or certificate out of P7 signed data.
 * envelopeWithPin stores the container, algorithm and identity context that the later calls read,
 * so it normally runs first. Synchronous methods report status through the static ProcessCode
 * fields; callback methods report it in a DisEnvResultVo.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.business.api.CertOperations;
import android.content.Context;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.Pkcs7Operations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.DigitalEnvelopeLogicService;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.DisEnvResultVo;
import com.renlelio.mkey.sof.entity.P7EnvDataInfo;
import com.renlelio.mkey.sof.entity.P7SignDataInfo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地数字信封
 **/
public class PKCS7LocalLogicServiceImpl implements DigitalEnvelopeLogicService {

    /**
     * Set by envelopeWithPin. digestEnvelope passes it when exporting a session key, and
     * parseP7Envelope passes it to deviceCall when importing the envelope's key, so both depend on
     * envelopeWithPin having run.
     */
    public Long containerHandle;
    public Long deviceHandle;
    /**
     * Asymmetric algorithm name from envelopeWithPin. digestEnvelope uses it to pick the export
     * call, to validate parameters and to get the asymmetric code written into the envelope.
     */
    public String asyAlgName;
    public String certSerial;
    public Long sessionHandle;
    public String containerName;
    /**
     * Stored by envelopeWithPin. In this class it is only written into user log records, together
     * with certSerial and containerName.
     */
    public String pinValue;
    /**
     * Set at the start of each public operation and read by every user log call that follows.
     * Overlapping operations on one instance therefore overwrite each other's tag.
     */
    public int operationCode;
    public Pkcs7Operations p7Codec;
    public SecureDeviceOperations cryptoApi;
    public PinLogicService pinService;
    public CertOperations certParser;
    public LocalStorage sessionKeyHelper;
    /**
     * Takes all collaborators from the ServiceProviderImpl singleton, so every instance works
     * against the same provider services. The PIN service is the one returned by
     * getNetLogicService.
     */
    public PKCS7LocalLogicServiceImpl() {
        ServiceProvider provider = ServiceProviderImpl.getInstance();
        this.p7Codec = provider.getPkcs7Operations();
        this.cryptoApi = provider.getSecureDeviceOperations();
        this.pinService = provider.getNetLogicService();
        this.certParser = provider.getCertOperations();
        this.sessionKeyHelper = provider.getLocalStorage();
    }

    public void reset() {

    }

    /**
     * Only records the given handle in sessionHandle. Nothing is closed here.
     */
    @Override
    public void release(Long session) {
        sessionHandle = session;
    }



    /**
     * Opens an envelope after a PIN check, reporting through the callback. The data is only
     * validated up front; the PIN comes from the checkPin callback, and the work is then done by
     * parseP7Envelope. The operation code is ANALYZE_P7_ENVELOP, the same one the synchronous
     * decrypt path uses.
     */
    @Override
    public void decryptEnvelopeAsync(String p7Data, DisEnvDataCallBack callBack) {
        operationCode = OperationConstant.ANALYZE_P7_ENVELOP;
        DisEnvResultVo dataVo = new DisEnvResultVo();
        // 参数校验
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("p7Data", p7Data);
        ResultVo resultVo = StringUtil.validateParams(paramMap);
        // On a validation failure the callback fires at once with the validation code, and no PIN
        // check starts.
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            dataVo.setResultCode(resultVo.getResultCode());
            dataVo.setResultDesc(resultVo.getResultDesc());
            callBack.disEnvDataCallBack(dataVo);
            return;
        }

        // The remaining work runs inside the PIN callback. Its timing and thread are set by
        // checkPin, not by this method.
        pinService.checkPin(new CheckPinResultCallBack() {
            @Override
            public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                String setPinValue = pinResultVo.getSetPin();
                DisEnvResultVo resultVo = parseP7Envelope(p7Data, setPinValue);
                dataVo.setResultCode(resultVo.getResultCode());
                dataVo.setResultDesc(resultVo.getResultDesc());
                // The caller sees plaintext only when the parse reports SAR_OK. Otherwise data
                // stays unset and only the failure code and description are passed on.
                if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                    String originalData = resultVo.getData();
                    dataVo.setData(originalData);
                }
                callBack.disEnvDataCallBack(dataVo);
            }
        });
    }


    /**
     * Caches the context later calls need (container and device handles, algorithm, certificate
     * serial, PIN) and hands the PIN result to the PIN service. No device call is made here.
     */
    @Override
    public void envelopeWithPin(String pinValue, Long session,String asyAlg,String certSerial,Long containerHandle,String containerName,Long deviceHandle) {
        this.containerName = containerName;
        this.deviceHandle = deviceHandle;
        this.asyAlgName = asyAlg;
        this.pinValue = pinValue;
        this.sessionHandle = session;
        this.certSerial = certSerial;
        this.containerHandle = containerHandle;
        pinService.savePinResult(session,pinValue,containerName,asyAlg,certSerial);
    }

    /**
     * Parses PKCS#7 signed data, not an envelope, and returns one part of it chosen by
     * returnDataFlag. p7Type 0 uses parseSignData and 1 uses parseSignedData; any other value
     * leaves results null and fails. The status is left in ProcessCode, and null is returned on
     * failure.
     */
    @Override
    public String encryptEnvelope(String p7Data, int returnDataFlag, int p7Type) {
        operationCode = OperationConstant.ANALYZE_P7_SIGN_DATA;
        // 参数校验
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("p7Data", p7Data);
        paramMap.put("signDataType", returnDataFlag);
        paramMap.put("p7Type", p7Type);
        ResultVo resultVo = StringUtil.validateParams(paramMap);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            // Validation failures set ProcessCode but write no user log, unlike the later
            // failures.
            ProcessCode.resultCode = resultVo.getResultCode();
            ProcessCode.resultDesc = resultVo.getResultDesc();
            return null;
        }

        byte[] p7Byte;
        try {
            p7Byte = Base64Utils.decode(p7Data);
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultDesc();
            // In every user log call, status 2 marks a failure and 1 a success. The result code is
            // written in hexadecimal, so a code of 255 appears as "ff".
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode(), 16), "p7签名包解base64出错");
            return null;
        }

        // Catches input that decodes to nothing, so an empty byte array never reaches the parser.
        if (p7Byte == null || p7Byte.length <= 0) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode(), 16), "p7签名包解base64出错");
            return null;
        }

        P7SignDataInfo results = null;
        try {
            // A p7Type other than 0 or 1 calls neither parser, so results stays null and the null
            // check below reports SAR_ANAL_P7_SIGNATURE_FAILED.
            if (p7Type == 0) {
                results = p7Codec.parseSignData(p7Byte);
            } else if (p7Type == 1) {
                results = p7Codec.parseSignedData(p7Byte);
            }
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode(), 16), "p7签名包解析出错");
            return null;
        }

        // Both parse paths end in the same error code; only the log text tells a decode failure
        // from a parse failure.
        if (results == null) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode(), 16), "p7签名包解析出错");
            return null;
        }

        // 按类型取返回数据
        String p7VerifyResult = null;
        try {
            // Flag 1 returns the plaintext, 2 the signature blob and 3 the certificate. Any other
            // flag, or flag 1 with p7Type 1, leaves the result null while the status is still set
            // to SAR_OK below.
            if (returnDataFlag == 1) {
                //返回原文
                if (p7Type == 1) {
                    // 该类型不返回原文
                } else {
                    // The plain data arrives Base64-encoded. It is decoded to bytes and then read
                    // as UTF-8 text, and any error in either step is caught and reported as a
                    // parse failure.
                    p7VerifyResult = StringUtil.bytesToString(Base64Utils.decode(results.getPlainData()), "utf-8");
                }
            } else if (returnDataFlag == 2) {
                //返回p7签名
                p7VerifyResult = results.getSignBlob();
            } else if (returnDataFlag == 3) {
                //返回证书
                p7VerifyResult = results.getCert();
            }
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ANAL_P7_SIGNATURE_FAILED.getResultCode(), 16), "p7签名包解析出错");
            return null;
        }
        // Reached only when every step above succeeded, so a null return with SAR_OK means the
        // requested part is not returned for this flag and type.
        ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
        ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 1,
                Integer.toString(ProcessCode.resultCode, 16), ProcessCode.resultDesc);
        return p7VerifyResult;
    }

    /**
     * Synchronous envelope opening. It validates the data and PIN, checks the PIN through
     * getPinStatus, then delegates to parseP7Envelope. The pinValue parameter hides the field of
     * the same name: the PIN check uses the argument, while the logs use the cached field.
     */
    @Override
    public String decryptEnvelope(String pinValue, String p7Data) {
        operationCode = OperationConstant.ANALYZE_P7_ENVELOP;
        // 参数校验
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("p7Data", p7Data);
        paramMap.put("pin", pinValue);
        ResultVo resultVo = StringUtil.validateParams(paramMap);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = resultVo.getResultCode();
            ProcessCode.resultDesc = resultVo.getResultDesc();
            return null;
        }
        // pin校验
        PinResultVo pinResult = pinService.getPinStatus(pinValue, 0);
        // A failed PIN check stops here with the PIN service's code and description copied into
        // ProcessCode, before any device call.
        if (pinResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = pinResult.getResultCode();
            ProcessCode.resultDesc = pinResult.getResultDesc();
            // Logs with the cached identity from envelopeWithPin (this.pinValue, certSerial,
            // containerName), not the PIN just passed in.
            UserLogUtils.addUserLog(this.pinValue, this.certSerial, this.containerName, operationCode, 2,
                    Integer.toString(pinResult.getResultCode(), 16), pinResult.getResultDesc());
            return null;
        }
        // The PIN handed on is the one returned by getPinStatus, not the raw parameter.
        DisEnvResultVo resultVo1 = parseP7Envelope(p7Data, pinResult.getSetPin());
        ProcessCode.resultCode = resultVo1.getResultCode();
        ProcessCode.resultDesc = resultVo1.getResultDesc();
        if (resultVo1.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            return resultVo1.getData();
        }
        return null;
    }

    /**
     * Builds a PKCS#7 envelope for the recipient certificate. The steps run in a fixed order:
     * validate, decode and parse the certificate, export a session key under its public key, set
     * up symmetric encryption, encrypt the gb2312 bytes of inputData, then wrap everything with
     * envelopeData. The asymmetric algorithm comes from the asyAlgName field, not from the
     * certificate. Returns the envelope string, or null with ProcessCode set.
     */
    @Override
    public String digestEnvelope(final String certBase64, final String symAlg, String inputData) {
        operationCode = OperationConstant.ENCAP_P7_ENVELOP;
        // 非对称算法名
        String asyAlgMatch = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        // 对称算法名
        String symAlgMatch = AlgorithmConstants.getSymmNameBySymmAlgName(symAlg);
        // asyAlgName is validated with the arguments, so a missing envelopeWithPin context is
        // reported like a bad argument.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("cert", certBase64);
        paramMap.put("symAlg", symAlg);
        paramMap.put("asymAlg", asyAlgName);
        paramMap.put("inputData", inputData);

        ResultVo resultVo = StringUtil.validateParams(paramMap);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = resultVo.getResultCode();
            ProcessCode.resultDesc = resultVo.getResultDesc();
            return null;
        }

        // sm2证书暂时只支持sm4算法加密信封
        if ("SM2".equals(asyAlgMatch) && !"SM4".equals(symAlgMatch)) {
            // With an SM2 key, any symmetric algorithm whose matched name is not SM4 is rejected
            // before the certificate is touched.
            ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_SUPPORT_YET_ERR.getResultDesc();
            return null;
        }
        Logger.error("----------校验参数通过----------->", "校验参数通过");

        // The decoded certificate bytes are kept, because envelopeData takes the raw certificate
        // as well as the ciphertext.
        byte[] cert;
        try {
            Logger.error("----------封装数字信封----------->", "----证书入参---->>>" + certBase64);
            cert = Base64Utils.decode(certBase64);
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16), "证书解base64出错");
            return null;
        }
        Logger.error("----------校验参数通过----------->", "校验参数通过" + cert);

        if (cert == null || cert.length <= 0) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16), "证书解base64出错");
            return null;
        }

        // 解析证书
        CertInfo certInfo;
        try {
            certInfo = certParser.parseCertInfo(cert);
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16), "证书解析出错");
            return null;
        }
        Logger.error("----------certInfo----------->", "校验参数通过" + certInfo);
        if (certInfo == null) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16), "证书解析出错");
            return null;
        }


        // The parsed certificate gives its public key as Base64, which is decoded here into the
        // bytes used for the export.
        byte[] publicKey;
        try {
            publicKey = Base64Utils.decode(certInfo.getPublicKey());
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16), "证书公钥解base64出错");
            return null;
        }


        // Starts as -1 so that an asymmetric name other than RSA or SM2, which calls neither
        // export routine, still fails the check below.
        int exportResult = -1;
        Long sessionKeyHandle = 234L;
        // The output buffer is at least 200 bytes, or the public key length if that is larger. A
        // 64-byte key gives 200 bytes; a 270-byte key gives 270.
        byte[] sessionKey = new byte[Math.max(200, publicKey.length)];
        Integer sessionKeyLen = new Integer(sessionKey.length);
        int symAlgCode = AlgorithmConstants.getSymmAlgBySymmAlgName(symAlg);
        Logger.error("----封装数字信封--->>>",
                "---容器句柄--->>>" + containerHandle + "---非对称算法--->>>" + asyAlgMatch);
        // RSA uses exportRsaSessionKey. SM2 uses deviceCall with the same argument list. Both must
        // return 0 to continue, and both share sessionKeyHandle, which the encryption steps then
        // use.
        if ("RSA".equals(asyAlgMatch)) {
            exportResult = cryptoApi.exportRsaSessionKey(containerHandle, symAlgCode, publicKey, publicKey.length,
                    sessionKey, sessionKeyLen, sessionKeyHandle);
        } else if ("SM2".equals(asyAlgMatch)) {
            exportResult = cryptoApi.deviceCall(containerHandle, symAlgCode, publicKey, publicKey.length,
                    sessionKey, sessionKeyLen, sessionKeyHandle);
        }
        Logger.error("----------exportKeyResult----------->", "返回的结果" + exportResult);
        Logger.error("----------sessionKeyLen----------->", "返回的结果" + sessionKeyLen);
        if (exportResult != 0) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16), "导出会话密钥出错");
            return null;
        }
        // The IV length follows the block size: 16 bytes for SM4 or AES and 8 bytes otherwise,
        // each filled from a fixed ASCII string. parseP7Envelope builds the same parameters, so
        // the two must stay in step for its envelopes to decrypt.
        SecureBlockCipherParam blockCipherParam = new SecureBlockCipherParam();
        if ("SM4".equals(symAlgMatch) || "AES".equals(symAlgMatch)) {
            blockCipherParam.setIvLen(16);
            blockCipherParam.setIv("asdqwerfdxcvasdf".getBytes());
        } else {
            blockCipherParam.setIvLen(8);
            blockCipherParam.setIv("asdqwerf".getBytes());
        }
        // Feedback bit length 0 and padding type 1 match the values parseP7Envelope sets before
        // decrypting.
        blockCipherParam.setFeedBitLen(0);
        blockCipherParam.setPaddingType(1);

        // This init must succeed before the encryption call below, which uses the same
        // sessionKeyHandle.
        int encInitResult = cryptoApi.deviceCall(sessionKeyHandle, blockCipherParam);
        Logger.error("----------encInitResult----------->", "返回的结果" + encInitResult);
        if (encInitResult != 0) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16), "加密初始化出错");
            return null;
        }

        // gb2312 is the charset parseP7Envelope uses to turn decrypted bytes back into text.
        // Changing one side alone would corrupt non-ASCII content.
        byte[] inputDataByte;
        try {
            inputDataByte = inputData.getBytes("gb2312");
            Logger.error("---------inputData-------->", "...." + inputDataByte.length);
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16), "获取gb2312字节出错");
            // 释放会话密钥
            releaseSessionKey(sessionKeyHandle);
            return null;
        }
        // The buffer allows 16 bytes beyond the input for padding. A 30-byte input gets a 46-byte
        // buffer.
        byte[] encOutput = new byte[16 + inputDataByte.length];
        Integer encOutputLen = new Integer(241);
        Logger.error("----封装数字信封--->>>", "---对称加密--密钥句柄--->>>" + sessionKeyHandle);
        int encResult = cryptoApi.deviceCall(sessionKeyHandle, inputDataByte, inputDataByte.length,
                encOutput, encOutputLen);
        Logger.error("----------Encrypt----------->",
                "返回的结果" + encResult + "--加密数据长度-->>" + encOutputLen);
        Logger.error("----------Encrypt----------->",
                "--加密密文-->>" + Base64Utils.encode(encOutput, encOutputLen));
        // The encryption counts as failed on a nonzero result or a nonpositive reported length.
        if (encResult != 0 || encOutputLen <= 0) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16), "单组数据加密出错");
            // 释放会话密钥
            releaseSessionKey(sessionKeyHandle);
            return null;
        }
        // 非对称算法
        int asyAlgNode = AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName);

        // The asymmetric code again comes from asyAlgName, the same field that chose the export
        // routine, so the envelope records the algorithm that wrapped the key.
        Logger.error("----------makeP7EnvelopedData----------->",
                "--对称算法-->>" + symAlgCode + "--非对称算法-->>" + asyAlgNode);
        // Combines the ciphertext, the symmetric code, the exported session key with its length,
        // the asymmetric code and the certificate bytes into the envelope string. A null return is
        // the only failure signal checked.
        String envRet = p7Codec.envelopeData(encOutput, encOutputLen, symAlgCode, sessionKey,
                sessionKeyLen, asyAlgNode, cert);
        Logger.error("----------makeP7EnvelopedData----------->", "返回的结果" + encInitResult);
        if (envRet == null) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_ENV_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_ENV_FAILED.getResultDesc();
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_ENV_FAILED.getResultCode(), 16), "封装p7数字信封出错");
            // 释放会话密钥
            releaseSessionKey(sessionKeyHandle);
            return null;
        }

        Logger.error("----------makeP7EnvelopedData----------->", "--数字信封--->>>" + envRet);
        // On success the status is SAR_OK, a success log is written and the session key is
        // released before the envelope is returned.
        ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
        ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
        UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 1,
                Integer.toString(ResultCodeConstant.SAR_OK.getResultCode(), 16), "成功");
        // 释放会话密钥
        releaseSessionKey(sessionKeyHandle);
        return envRet;
    }

    /**
     * Opens a Base64 PKCS#7 envelope. It decodes and parses the envelope, imports its wrapped
     * session key using the PIN, initialises decryption, decrypts and decodes the result as gb2312
     * text. Every failure is returned in the DisEnvResultVo rather than in ProcessCode; callers
     * copy it where they need it.
     */
    private DisEnvResultVo parseP7Envelope(String data, String pin) {
        DisEnvResultVo resultVo = new DisEnvResultVo();

        byte[] p7Data;
        Logger.error("------------p7DataDecode--------->", "P7数字信封-->>" + data);
        try {
            // A decode exception and an empty result share the code SAR_DIS_ENV_FAILED and the
            // same log text.
            p7Data = Base64Utils.decode(data);
        } catch (Exception e) {
            resultVo.setResultCode(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultDesc());
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode(), 16), "数字信封解base64出错");
            return resultVo;
        }
        Logger.error("------------p7DataDecode--------->", "P7数字信封byte[]-->>" + Arrays.toString(p7Data));

        if (p7Data == null || p7Data.length <= 0) {
            resultVo.setResultCode(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultDesc());
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode(), 16), "数字信封解base64出错");
            return resultVo;
        }

        // parseEnvelopeData signals failure only by returning null. The algorithms, wrapped key
        // and ciphertext used below all come from its result.
        P7EnvDataInfo p7Info = p7Codec.parseEnvelopeData(p7Data);
        if (p7Info == null) {
            resultVo.setResultCode(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultDesc());
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode(), 16), "解析数字信封出错");
            return resultVo;
        }

        // 非对称算法
        int asyAlg = p7Info.getAsyAlgorithm();
        // 对称算法
        int symAlg = p7Info.getSymAlgorithm();
        // 密文密钥密文数据
        byte[] cipherKey = p7Info.getKeyCipherData();
        // 密钥密文长度
        int keyCiphertextLen = p7Info.getKeyCipherDataLen();
        // 加密密文数据
        byte[] cipher_data = p7Info.getCipherData();
        // 密文数据长度
        int cipherDataLen = p7Info.getCipherDataLen();

        Logger.error("---------parseP7EnvelopedData-------->", "--非对称算法->>>" + asyAlg + "--对称算法->>>" + symAlg + "--密钥密文长度--" + keyCiphertextLen);
        // 会话密钥句柄
        Long containerHandle = 265L;
        Logger.error("---------ImportSessionKey-------->", "--容器句柄->>>" + this.containerHandle);
        Logger.error("---------ImportSessionKey-------->", "--会话密钥密文->>>" + Base64Utils.encode(cipherKey, keyCiphertextLen));
        Logger.error("---------ImportSessionKey-------->", "--加密密文->>>" + Base64Utils.encode(cipher_data, cipherDataLen));
        // The local containerHandle declared above hides the field. The field is the container
        // passed to deviceCall, while the local value is the handle that decryptInit, decrypt and
        // releaseSessionKey then use.
        int imResult = cryptoApi.deviceCall(this.containerHandle, pin, symAlg,
                cipherKey, keyCiphertextLen, containerHandle);
        Logger.error("---------imResult-------->", "--->>>" + imResult);
        // The result defaults to failure, so any branch below that does not reach a full decrypt
        // returns SAR_DIS_ENV_FAILED without setting it again.
        resultVo.setResultCode(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode());
        resultVo.setResultDesc(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultDesc());

        // Device results are compared with SecureResultConstant.SAR_OK, while the reported codes
        // come from ResultCodeConstant.
        if (imResult == SecureResultConstant.SAR_OK.getResultCode()) {
            String symAlgName = AlgorithmConstants.getSymmNameBySymmAlg(symAlg);
            SecureBlockCipherParam blockCipherParam = new SecureBlockCipherParam();
            // The IV and padding here mirror the values digestEnvelope uses. The symmetric name
            // comes from the algorithm code inside the envelope.
            if ("SM4".equals(symAlgName) || "AES".equals(symAlgName)) {
                blockCipherParam.setIvLen(16);
                blockCipherParam.setIv("asdqwerfdxcvasdf".getBytes());
            } else {
                blockCipherParam.setIvLen(8);
                blockCipherParam.setIv("asdqwerf".getBytes());
            }
            blockCipherParam.setFeedBitLen(0);
            blockCipherParam.setPaddingType(1);

            // Decryption is initialised on the same handle that was just passed to deviceCall, and
            // decrypt uses it afterwards.
            imResult = cryptoApi.decryptInit( containerHandle, blockCipherParam );
            Logger.error("---------DecryptInit-------->", "---结果码>>>" + imResult);

            if (imResult == SecureResultConstant.SAR_OK.getResultCode()) {
                // The output buffer is the size of the ciphertext, since padded block decryption
                // does not produce more bytes than it reads.
                byte[] outputBuf = new byte[cipherDataLen];
                // 解密后的数据长度
                Integer outputBufLen = new Integer(cipherDataLen);
                imResult = cryptoApi.decrypt(containerHandle, cipher_data,
                        cipherDataLen, outputBuf, outputBufLen);
                Logger.error("---------Decrypt-------->", "---结果码>>>" + imResult + "--解密后的明文长度-->>" + outputBufLen);

                if (imResult == SecureResultConstant.SAR_OK.getResultCode()) {
                    // 返回值
                    resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                    resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());

                    // 明文
                    String outputData = null;
                    // The buffer is trimmed to the reported output length before being decoded as
                    // gb2312 text.
                    byte[] outputDataByte = new byte[outputBufLen];
                    System.arraycopy(outputBuf, 0, outputDataByte, 0, outputBufLen);
                    try {
                        Logger.error("---私钥解密-->>", "--明文字节长度-->>" + outputDataByte.length);
                        outputData = new String(outputDataByte, "gb2312");
                    } catch (Exception e) {
                        resultVo.setResultCode(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultCode());
                        resultVo.setResultDesc(ResultCodeConstant.SAR_DIS_ENV_FAILED.getResultDesc());

                        UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                                Integer.toString(resultVo.getResultCode(), 16), resultVo.getResultDesc());
                        return null;
                    }
                    Logger.error("---------Decrypt-------->", "--解密后的明文长度-->>" + outputData.length());
                    resultVo.setData(outputData);

                    UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 1,
                            Integer.toString(resultVo.getResultCode(), 16), resultVo.getResultDesc());
                } else {
                    UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                            Integer.toString(resultVo.getResultCode(), 16), resultVo.getResultDesc());
                }
            } else {
                UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                        Integer.toString(resultVo.getResultCode(), 16), resultVo.getResultDesc());
            }
            // 释放会话密钥
            releaseSessionKey(containerHandle);
        } else {
            UserLogUtils.addUserLog(pinValue, certSerial, containerName, operationCode, 2,
                    Integer.toString(resultVo.getResultCode(), 16), resultVo.getResultDesc());
        }
        // The session key is released only when the import call succeeded. A failed import returns
        // without a release.
        return resultVo;
    }

    /**
     * Closes the handle on a new thread, so the caller returns without waiting, and the close may
     * finish after the result has already been handed back.
     */
    private void releaseSessionKey(Long sessionHandle) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                cryptoApi.closeHandle(sessionHandle);
            }
        }).start();
    }

    /**
     * Apart from its name, this follows the same path as decryptEnvelopeAsync: validate the data,
     * check the PIN, call parseP7Envelope and report through the callback. The PIN comes from
     * checkPinAsync instead of checkPin.
     */
    @Override
    public void encryptEnvelopeAsync(String p7Data, DisEnvDataCallBack callBack) {
        operationCode = OperationConstant.ANALYZE_P7_ENVELOP;
        DisEnvResultVo dataVo = new DisEnvResultVo();
        // 参数校验
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("p7Data", p7Data);
        ResultVo resultVo = StringUtil.validateParams(paramMap);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            dataVo.setResultCode(resultVo.getResultCode());
            dataVo.setResultDesc(resultVo.getResultDesc());
            callBack.disEnvDataCallBack(dataVo);
            return;
        }

        // The result is delivered from checkPinAsync's callback, whose thread and timing that
        // service decides.
        pinService.checkPinAsync(new CheckPinResultCallBack() {
            @Override
            public void checkPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                String setPinValue = pinResultVo.getSetPin();
                DisEnvResultVo resultVo = parseP7Envelope(p7Data, setPinValue);
                dataVo.setResultCode(resultVo.getResultCode());
                dataVo.setResultDesc(resultVo.getResultDesc());
                if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                    String originalData = resultVo.getData();
                    dataVo.setData(originalData);
                }
                callBack.disEnvDataCallBack(dataVo);
            }
        });
    }

    /**
     * A static entry point that runs parseP7Envelope on the given instance, using that instance's
     * cached container handle and log context.
     */
    static DisEnvResultVo decodeP7Envelope(PKCS7LocalLogicServiceImpl o, String data, String pin) {
        return o.parseP7Envelope(data, pin);
    }
}

/*
 * Encrypts and decrypts data with asymmetric keys through secure-device operations. Decryption
 * runs on Base64 ciphertext after a PIN check; encryption uses a public key taken from a Base64
 * certificate. decryptWithPriKey should run first, because it stores the device, app, user, key ID
 * and algorithm identifier that later calls read from fields. The two callback entry points
 * validate input, hand a lambda to the PIN service and run decryptWithPinResult on its result,
 * while decryptKey and getKeyValue run synchronously and publish their outcome through the static
 * ProcessCode fields. Every outcome shown also goes to the user log, with status 1 for success and
 * 2 for failure.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import android.util.Base64;

import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.AsymmetricLogicService;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.AsymdencryptResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-operation state (algorithm, key ID, ciphertext, result object) lives in instance fields, so
 * each operation overwrites what the previous one left on the same instance.
 */
public class AsymmetricLocalLogicServiceImpl implements AsymmetricLogicService {
    private SecureDeviceOperations secureCipher;// 安全芯片接口
    private PinLogicService pinService;
    private LocalStorage pinDao;

    private CertOperations certParser;// 证书解析
    private NetworkOperations certDao;

    /**
     * Replaced by the record loaded in updatePinIfChanged; the initial empty object is only a
     * placeholder until then.
     */
    private AppInfo appInfo = new AppInfo();
    /**
     * One result object is mutated and returned by every decryption path, so a caller holding an
     * earlier result sees later changes; setDecryptResult can swap in another instance.
     */
    private AsymdencryptResultVo decryptResult = new AsymdencryptResultVo();


    public long sessionId;// session句柄
    private String certData;// 证书
    public String appCode;// 应用标识

    public String deviceCode;// 设备号
    public long keyId;// 密钥ID
    public String userCode;// 用户标识
    private String asyAlgName;// 算法标识
    private String asyName;// 算法名称
    /**
     * Set to 200 by getKeyValue, passed to the device as the output length and then used as the
     * count of buffer bytes to Base64-encode.
     */
    private Integer cipherLength;// 密文长度

    /**
     * Set at the start of each public operation and passed into every user log entry it writes.
     */
    private int operationCode;// 操作码
    /**
     * Written by decryptWithPinResult after Base64 decoding, so getCipherBytes can hand the raw
     * ciphertext to other code in the package.
     */
    private byte[] cipherBytes;

    /**
     * Holds the last updatePinIfChanged result, which decides whether the plaintext is decoded.
     */
    private boolean flag;


    /**
     * All collaborators come from the ServiceProviderImpl singleton; the PIN service is the one
     * returned by getNetLogicService.
     */
    public AsymmetricLocalLogicServiceImpl() {
        ServiceProvider fac = ServiceProviderImpl.getInstance();
        this.secureCipher = fac.getSecureDeviceOperations();
        this.pinService = fac.getNetLogicService();
        this.certParser = fac.getCertOperations();
        this.pinDao = fac.getLocalStorage();
        this.certDao = fac.getNetworkOperations();
    }

    @Override
    public void release(Long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void decryptPriKey(String encData, PriKeyDecryptCallBack callBack) {
        /**
         * 非对称注释
         * 1）校验参数有效性
         * 2）调用安全芯片执行解密操作
         */
        operationCode = OperationConstant.PRIVATE_KEY_DECRYPT;
        boolean check = verifyDecryptParams(encData, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, callBack);
        if (check) {
            Logger.error("-----私钥解密---->>", "进入起页面流程");
            pinService.checkPinAsync((ctx, pinResult) -> {
                decryptResult = decryptWithPinResult(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, encData, pinResult);
                callBack.priKeyDecryptCallBack(decryptResult);
            });
        }
    }

    /**
     * 解密
     * @param pinType pin类型
     * @param encDate 密文
     * @param pinResult pin校验结果
     * @return 解密结果
     */
    private AsymdencryptResultVo decryptWithPinResult(String pinType, String encDate, PinResultVo pinResult) {
        // Fixed 200-byte output buffers for plaintext and the exported public key; the Integer
        // lengths travel with them into the device calls.
        byte[] plainBuf = new byte[200];
        Integer plainLength = new Integer(201);
        byte[] publicKey = new byte[200];
        Integer publicKeyLen = new Integer(202);

        int resultCode = pinResult.getResultCode();
        // This PIN is the one sent to the device and later compared with the stored PIN.
        String pin = pinResult.getSetPin();

        try {
            // Decoding failure returns SAR_ASYM_DEC_FAILED before the device is touched.
            cipherBytes = Base64Utils.decode(encDate);
            Logger.error("-------encDateByte------------>", "....." + cipherBytes);
        } catch (Exception e) {
            e.printStackTrace();
            decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
            decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
            UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + decryptResult.getResultCode(), "解base64失败");
            return decryptResult;
        }
        Logger.error("-------pin------------>", "******");
        Logger.error("-------encDateByte------------>", "....." + encDate);

        // asyName comes from verifyDecryptParams, which must have run; the exact strings RSA and
        // SM2 pick chip decryption, and any other name falls to the threshold task.
        if (asyName.equals("RSA")) {

            // 导出公钥
            resultCode = secureCipher.exportRsaPublicKey(keyId, false, publicKey, publicKeyLen);

            Logger.error("-------------resultCode--------------->", "返回的结果" + resultCode);

            if (resultCode != SecureResultConstant.SAR_OK.getResultCode()) {
                decryptResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());
                decryptResult.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
                // 添加日志记录
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + decryptResult.getResultCode(), "导出公钥失败");
                return decryptResult;
            }

            // 私钥解密
            resultCode = secureCipher.deviceControl(keyId, pin, cipherBytes, cipherBytes.length, plainBuf, plainLength);

            Logger.error("-------------resultCode1--------------->", "返回的结果1" + resultCode);

            if (resultCode != SecureResultConstant.SAR_OK.getResultCode()) {
                decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
                decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
                // 添加日志记录
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + decryptResult.getResultCode(), "私钥解密失败");
                return decryptResult;
            }
        } else if (asyName.equals("SM2")) {

            // 导出公钥
            resultCode = secureCipher.exportEccPublicKey(keyId, false, publicKey, publicKeyLen);

            Logger.error("--------导出公钥结果--------->", "........" + resultCode);

            if (resultCode != SecureResultConstant.SAR_OK.getResultCode()) {
                decryptResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());
                decryptResult.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
                // 添加日志记录
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + decryptResult.getResultCode(), "导出公钥失败");
                return decryptResult;
            }
            Logger.error("-------cipherDataLen-------->", "....." + cipherBytes.length);
            // 私钥解密
            resultCode = secureCipher.eccPriKeyOperation(keyId, pin, cipherBytes, cipherBytes.length, plainBuf, plainLength);

            Logger.error("--------私钥解密结果--------->", "........" + resultCode);

            if (resultCode != SecureResultConstant.SAR_OK.getResultCode()) {
                decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
                decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
                // 添加日志记录
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + decryptResult.getResultCode(), "私钥解密失败");
                return decryptResult;
            }

        } else {
            // Single-element arrays carry results out of the two-party decryption task.
            final String[] jobFlag = {"decry"};
            final int[] jobResultCode = {1};
            byte[] finalPlainBuf = plainBuf;
            Integer finalPlainLength = plainLength;
            // The task receives this instance, the PIN, the plaintext buffer and length, and the
            // two result arrays. start followed by join blocks the caller, so this branch is
            // effectively synchronous.
            Thread thread = new Thread(new ThresholdDecryptTask(this, pin, finalPlainBuf, finalPlainLength, jobResultCode, jobFlag));
            Logger.error("---门限解密---->>>", "---门限私钥解密线程---->>启动");
            thread.start();
            try {
                Logger.error("---门限解密---->>>", "---门限私钥解密线程---->>等待");
                // An interruption is only printed; the arrays are then read as they stand, still
                // holding "decry" and 1 if nothing wrote them.
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Logger.error("---门限解密---->>>", "---门限私钥解密线程---->>结束");
            // Both flag cases succeed only when the code equals SAR_OK; they differ in the log
            // text. For example, flag "decrySuccess" with a non-OK code logs a partial threshold
            // failure, while "decry" with a non-OK code logs a general asymmetric failure.
            if ("decrySuccess".equals(jobFlag[0])){
                if (jobResultCode[0] == SecureResultConstant.SAR_OK.getResultCode()) {

                } else {
                    decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
                    decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
                    // 添加日志记录
                    UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + decryptResult.getResultCode(), "门限部分解密失败");
                    return decryptResult;
                }
            }else{
                if (jobResultCode[0] == SecureResultConstant.SAR_OK.getResultCode()) {

                } else {
                    decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
                    decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
                    // 添加日志记录
                    UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + decryptResult.getResultCode(), "非对称解密失败");
                    return decryptResult;
                }
            }

        }

        // 更新数据库中的pin
        flag = updatePinIfChanged(pinType,pin);
        Logger.error("-------------isUpdate--------------->","返回的结果" + flag);
        if (flag) {
            // Copies plainLength bytes of plainBuf into a fresh array before text decoding.
            byte[] plainBuf1 = new byte[plainLength];
            System.arraycopy(plainBuf, 0, plainBuf1, 0, plainLength);

            String plain = null;

            try {
                Logger.error("---私钥解密-->>", "--明文字节-->>" + plainBuf1.length);
                // Plaintext is read as GB2312; if decoding throws, this method returns null
                // instead of a result object.
                plain = new String(plainBuf1, "gb2312");
            } catch (Exception e) {
                return null;
            }

            Logger.error("-----------最后结果------------->", "最后结果->" + plain.length());
            // An empty string counts as a failed conversion, not as success with empty data.
            if (!plain.equals("")) {
                decryptResult.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                decryptResult.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                 decryptResult.setData(plain);
                // 添加日志记录
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 1, "" + decryptResult.getResultCode(), "非对称解密成功");
            } else {
                decryptResult.setResultCode(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultCode());
                decryptResult.setResultDesc(ResultCodeConstant.SAR_ASYM_DEC_FAILED.getResultDesc());
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + decryptResult.getResultCode(), "数据格式转换失败");
            }
        } else {
            decryptResult.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
            decryptResult.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
            UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + decryptResult.getResultCode(), "数据库更新数据失败");
        }

        return decryptResult;
    }

    @Override
    public void decryptPriKeyAsync(String encData, PriKeyDecryptCallBack callBack) {
        /**
         * 非对称注释
         * 1）校验参数有效性
         * 2）调用安全芯片执行解密操作
         */
        operationCode = OperationConstant.PRIVATE_KEY_DECRYPT;
        boolean check = verifyDecryptParams(encData, ParamConstant.PIN_TYPE_WITHOUT_CACHE, callBack);
        if (check) {
            pinService.checkPin((ctx, pinResult) -> {
                decryptResult = decryptWithPinResult(ParamConstant.PIN_TYPE_WITHOUT_CACHE, encData, pinResult);
                callBack.priKeyDecryptCallBack(decryptResult);
            });
        }
    }

    /**
     * 解密必要参数校验
     * @param encDate 密文
     * @param pinType pin或pin类型
     * @param callBack 回调
     * @return 参数是否有效
     */
    private boolean verifyDecryptParams(String encDate, String pinType, PriKeyDecryptCallBack callBack) {

        // 获取算法名称
        asyName = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);

        Logger.error("---------alg------->", asyName);

        // 参数校验
        Map<String, Object> params = new HashMap<>();
        // The "pin" key receives the pinType argument, which is a constant on the callback paths
        // and the user's PIN in decryptKey.
        params.put("encData", encDate);
        params.put("pin", pinType);
        ResultVo result = StringUtil.checkParams(params);

        // Callback paths are recognised by pinType matching one of the two constants; decryptKey
        // passes a real PIN and a null callback, so its failures land in ProcessCode and the
        // callback is not touched.
        if (result.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            // 异步调用通过回调返回结果
            if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType) || ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
                decryptResult.setResultCode(result.getResultCode());
                decryptResult.setResultDesc(result.getResultDesc());
                callBack.priKeyDecryptCallBack(decryptResult);
            } else {
                // 同步调用记录结果码
                ProcessCode.resultCode = result.getResultCode();
                ProcessCode.resultDesc = result.getResultDesc();
            }
            return false;
        }
        return true;
    }

    /**
     * 更新pin
     * 无缓存pin类型时，数据库中的pin与校验后的pin不同则更新数据库
     */
    private boolean updatePinIfChanged(String cachePinType, String pin) {

        // Only PIN_TYPE_WITHOUT_CACHE reaches storage. For example, if the stored PIN is null, the
        // verified PIN is set on the loaded record and that record is passed to removeAppInfo;
        // equal PINs skip the write.
        if (cachePinType.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)) {

            // 获取app信息
            appInfo = pinDao.findAppInfo(appCode);
            String pin1 = appInfo.getPin();
            Logger.error("--------数据库中取出的pin值------>>", "******");
            Logger.error("--------验pin后的值------>>", "******");
            // 两个pin做比较
            if (pin1 == null || (!pin1.equals(pin))) {
                Logger.error("--------两个pin做比较------>>", "进入更新pin流程");
                appInfo.setPin(pin);
                pinDao.removeAppInfo(appInfo);
            }
        }
        // Returns true on every path, whether or not anything was written.
        return true;
    }

    @Override
    public void decryptWithPriKey(String certData, String deviceCode, String appCode, Long sessionId, String userCode, Long keyId, String asyAlgName) {
        this.certData = certData;
        this.deviceCode = deviceCode;
        this.appCode = appCode;
        this.sessionId = sessionId;
        this.userCode = userCode;
        this.keyId = keyId;
        this.asyAlgName = asyAlgName;
        pinService.savePinResult(sessionId.longValue(), appCode, deviceCode, asyAlgName, userCode);
    }

    @Override
    public String decryptKey(String encDate, String pin) {
        /**
         * 非对称注释
         * 1）校验参数有效性
         * 2）调用安全芯片执行解密操作
         */
        operationCode = OperationConstant.PRIVATE_KEY_DECRYPT;
        // 校验参数
        String encKey = null;
        // Passes the user's PIN as the type, so parameter failures go to ProcessCode.
        boolean check = verifyDecryptParams(encDate, pin, null);
        Logger.error("------pin值-------->>", "******");
        if (check) {
            PinResultVo pinResult = pinService.getPinStatus(pin, 0);
            int resultCode = pinResult.getResultCode();

            String resultDesc = pinResult.getResultDesc();
            if (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) {

                // Decrypts with PIN_TYPE_WITHOUT_NO_CACHE, so this path never updates the stored
                // PIN; the decrypted text is returned only when the final code is SAR_OK.
                decryptResult = decryptWithPinResult(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, encDate, pinResult);

                resultCode = decryptResult.getResultCode();
                resultDesc = decryptResult.getResultDesc();
                ProcessCode.resultCode = resultCode;
                ProcessCode.resultDesc = resultDesc;
                if (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) {
                    encKey = decryptResult.getData();
                }
            } else if (resultCode == ResultCodeConstant.SAR_PIN_LOCKED.getResultCode()) {
                ProcessCode.resultCode = resultCode;
                ProcessCode.resultDesc = resultDesc;
                // 添加日志记录
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + resultCode, pinResult.getResultDesc());
                return encKey;
            } else if (resultCode == ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode()) {
                ProcessCode.resultCode = resultCode;
                ProcessCode.resultDesc = resultDesc;
                // 添加日志记录
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + resultCode, pinResult.getResultDesc());
                return encKey;
            } else if (resultCode == SecureResultConstant.SAR_PIN_INCORRECT.getResultCode()) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc();
                // 添加日志记录
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + resultCode, pinResult.getResultDesc());
                return encKey;
            }
        }
        // Any other PIN status falls through here and returns null with ProcessCode unchanged.
        return encKey;
    }

    @Override
    public String getKeyValue(String cert, String inputData) {
        operationCode = OperationConstant.PUBLIC_KEY_ENCRYPT;
        // 校验参数
        String cipherData = null;
        byte[] byCipherDataBuf = new byte[200];
        cipherLength = 200;
        // 获取算法名称
        asyName = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        Map<String, Object> params = new HashMap<>();
        params.put("cert", cert);
        params.put("inputData", inputData);
        ResultVo result = StringUtil.checkParams(params);
        int resultCode = result.getResultCode();
        Logger.error("校验参数结果","校验参数结果"+result.getResultDesc());
        if (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) {

            // The certificate is decoded without line wrapping and parsed; the public key it
            // yields is itself a Base64 string.
            byte[] byde = Base64.decode(cert.getBytes(), Base64.NO_WRAP);
            Logger.error("*******证书base64编码********>",Base64.encodeToString(byde, Base64.DEFAULT));

            // 取证书中的公钥
            String publicKey = certParser.parseCertInfo(byde).getPublicKey();
            Logger.error("*******publicKey********","*****publicKey*******>>"+publicKey);

            if (publicKey == null) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_ASYM_ENC_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_ASYM_ENC_FAILED.getResultDesc();
                // 添加日志记录
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + ProcessCode.resultCode, "失败");
                return null;
            }
            Logger.error("---------alg-------->", asyName);
            Logger.error("---------inputData-------->", "******");
            byte[] byteCert = null;
            try {
                // A decoding failure here is only printed, and byteCert stays null.
                byteCert = Base64Utils.decode(publicKey);
                Logger.error("解完base64的公钥值","publickey-------"+byteCert);
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte[] byteOriginData;
            try {
                // Input text is encoded as GB2312; if this throws, null is returned without
                // updating ProcessCode.
                byteOriginData = inputData.getBytes("gb2312");
                Logger.error("---------inputData-------->", "......" + byteOriginData.length);
            } catch (Exception e) {
                return null;
            }
            // Only the exact name RSA selects the external RSA operation; every other algorithm
            // goes to deviceCall, with no threshold branch here.
            if (asyName.equals("RSA")) {
                resultCode = secureCipher.extRsaPubKeyOperation(byteCert, byteCert.length, byteOriginData, byteOriginData.length, byCipherDataBuf, cipherLength);
            } else {
                resultCode = secureCipher.deviceCall(byteCert, byteCert.length, byteOriginData, byteOriginData.length, byCipherDataBuf, cipherLength);
            }
            Logger.error("--------cipherData------->","...." + Arrays.toString(byCipherDataBuf));
            Logger.error("--------cipherDataLen------->","...." + cipherLength.intValue());
            Logger.error("---------secure外来公钥加密结果-------->", "....." + resultCode);
            if (resultCode != SecureResultConstant.SAR_OK.getResultCode()) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_ASYM_ENC_FAILED.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_ASYM_ENC_FAILED.getResultDesc();
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 2, "" + ProcessCode.resultCode, "失败");
                return null;
            }

            // Encodes only the first cipherLength bytes of the 200-byte buffer.
            cipherData = Base64Utils.encode(byCipherDataBuf, cipherLength.intValue());
            if (cipherData != null) {
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                UserLogUtils.addUserLog(appCode, userCode, deviceCode, operationCode, 1,  "" + ProcessCode.resultCode, "成功");
            }
            Logger.error("----------加密的密文--------->", cipherData);
            return cipherData;
        }
        // Parameter-check failure codes are copied into ProcessCode as is.
        ProcessCode.resultCode = result.getResultCode();
        ProcessCode.resultDesc = result.getResultDesc();

        return null;
    }

    public void reset() {
    }

    /**
     * Package-level static accessors expose private collaborators and state to code in the same
     * package without widening field visibility.
     */
    static NetworkOperations getCertDao(AsymmetricLocalLogicServiceImpl o) {
        return o.certDao;
    }

    static String getCertData(AsymmetricLocalLogicServiceImpl o) {
        return o.certData;
    }

    static byte[] getCipherBytes(AsymmetricLocalLogicServiceImpl o) {
        return o.cipherBytes;
    }

    static AsymdencryptResultVo getDecryptResult(AsymmetricLocalLogicServiceImpl o) {
        return o.decryptResult;
    }

    static int getOperationCode(AsymmetricLocalLogicServiceImpl o) {
        return o.operationCode;
    }

    static LocalStorage getPinDao(AsymmetricLocalLogicServiceImpl o) {
        return o.pinDao;
    }

    static SecureDeviceOperations getSecureCipher(AsymmetricLocalLogicServiceImpl o) {
        return o.secureCipher;
    }

    /**
     * Lets package code run the full decryption pipeline, including device calls, PIN update and
     * logging, on a given instance.
     */
    static AsymdencryptResultVo decryptWithPinVo(AsymmetricLocalLogicServiceImpl o, String pinType, String encData, PinResultVo pinResult) {
        return o.decryptWithPinResult(pinType, encData, pinResult);
    }

    /**
     * Replaces the shared result object; later decryption paths mutate whichever instance is
     * current.
     */
    static void setDecryptResult(AsymmetricLocalLogicServiceImpl o, AsymdencryptResultVo v) {
        o.decryptResult = v;
    }
}

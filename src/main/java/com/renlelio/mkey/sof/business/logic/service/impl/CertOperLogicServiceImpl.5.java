package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import com.renlelio.mkey.sof.activity.RoundProcessDialog;
import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.CertLogicService;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SaveCertInfo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.SaveCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger2;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Each call stores its working state in instance fields such as the result objects, operationCode
 * and the handles. Overlapping operations on one instance overwrite each other's state.
 */
public class CertOperLogicServiceImpl implements CertLogicService {

    /**
     * The dialog is static, so every instance shares it, and dismissProcessDialog closes it for
     * all of them.
     */
    private static RoundProcessDialog processDialog = new RoundProcessDialog();
    private GenCSRResultVo genCsrResult;
    private String pin;
    private ApplyCertResultVo applyCertResult;
    private int operationCode;
    private String pinValue;
    private int isDouble;
    private User user;
    private User copiedUser;
    public byte[] certBytes;
    private int algKeyLength;
    private String appName;
    private String containerName;
    private String userId;
    private LocalStorage containerStore; // 数据库对象
    private long certNo = -1L;
    private String certApplyNo;
    private NetworkOperations applyClient; // 证书申请客户端对象
    private SecureDeviceOperations certExporter;
    private CertOperations certParser; // 证书解析工具类对象
    private Long appHandle; // 应用句柄
    private Long keyHandle; // 容器句柄
    private byte[] cachedBytes = null;
    private boolean containerExists;
    private String asyAlgName;
    private int applyType;
    private String asyAlgName2;
    private int algType;
    private String appId2;
    private String appPath;
    private Context context;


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
        // Every branch forwards pinType unchanged, with the enterprise callback in the fifth
        // argument and null in the sixth. A null or empty pinType matches no branch, so nothing is
        // called and no callback fires.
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
        // operationCode is set first so that every log written later in this flow carries the code
        // for this operation.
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
        Logger2.error("----\u751f\u6210CSR\u6821\u9a8c\u53c2\u6570---->>", "\u7ed3\u679c\u7801\uff1a" + resultVo.getResultCode());
        Logger2.error("----\u751f\u6210CSR\u6821\u9a8c\u53c2\u6570---->>", "\u7ed3\u679c\u63cf\u8ff0\uff1a" + resultVo.getResultDesc());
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

        String subjectDn = buildSubjectDn(user, (Enterprise) null);

        if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)
                || ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
            generateCsr(subjectDn, pinType, cb, null);
        } else if (!StringUtil.isEmpty(pinType)) {
            generateCsr(subjectDn, pinType, cb, null);
        } else {
            // Reached only when pinType is null or empty. genCsrResult is returned as freshly
            // created, with no result code set here.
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
        // A null or empty pinType matches no branch, so applyCert is not called and cb is never
        // invoked. The user callback goes in the sixth argument.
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
        String algorithm = "";
        // asyAlgName2 is overwritten here with the text form of the algorithm id. updateCert2
        // instead stores the algorithm name in the same field, so its content depends on which
        // method ran last.
        algorithm = AlgorithmConstants.getAsyAlgByAsyAlgName(asyAlgName) + "";
        asyAlgName2 = algorithm;
        SaveCertInfo saveCertInfo = new SaveCertInfo();
        String encKey = "";
        String encKeyType = "";
        String symAlg = "";
        Map<String, Object> paramsList = new HashMap<String, Object>();
        paramsList.put("signCert", signCert);
        // When containerExists is true, keypairInfo is required and its three fields are added to
        // the validated parameters. A null keypairInfo fails with SAR_IN_DATA_ERR before any
        // database or device call.
        if (containerExists) {
            if (null != keypairInfo) {
                encKey = keypairInfo.getEncKey();
                encKeyType = keypairInfo.getEncKeyType();
                symAlg = keypairInfo.getSymAlg();
                paramsList.put("encKey", encKey);
                paramsList.put("encKeyType", encKeyType);
                paramsList.put("symAlg", symAlg);
                Logger2.error("----------------symAlg-----1--------------->", "---------<<" + keypairInfo.getSymAlg());
            } else {
                saveCertInfo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
                saveCertInfo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
                // ProcessCode holds static result fields that are shared by all instances. They
                // are set in addition to the value given to the callback.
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
        Logger2.error("--------\u4fdd\u5b58\u8bc1\u4e66\u6d41\u7a0b----1--->", "\u8fdb\u5165\u4fdd\u5b58\u8bc1\u4e66\u6d41\u7a0b" + appName + "===" + containerName);
        boolean result = containerStore.hasContainer(appName, containerName);
        Logger2.error("--------\u4fdd\u5b58\u8bc1\u4e66\u6d41\u7a0b---2---->", "\u8fdb\u5165\u4fdd\u5b58\u8bc1\u4e66\u6d41\u7a0b" + result);
        // If the database has no record for appName and containerName, handleNoContainer answers
        // the callback.
        if (!result) {
            handleNoContainer(saveCertInfo, cb);
        } else {
            if (!containerExists) {
                byte[] signCertBytes = null;
                try {
                    // 解析签名证书
                    signCertBytes = Base64Utils.decode(signCert);
                } catch (Exception e) {
                    Logger2.error("---\u5185\u90e8\u4fdd\u5b58\u8bc1\u4e66--\u5355\u8bc1\u4e66-->>", "--->>>\u7b7e\u540d\u8bc1\u4e66\u89e3\u6790base64\u51fa\u9519");
                    ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_SAVE_FAILED.getResultCode();
                    ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_SAVE_FAILED
                            .getResultDesc();
                    UserLogUtils.writeLog(appName, containerName, userId, operationCode,
                            2,
                            Integer.toString(ProcessCode.resultCode, 16), "\u89e3\u6790base64\u5931\u8d25");
                    saveCertInfo.setResultCode(ProcessCode.resultCode);
                    saveCertInfo.setResultDesc(ProcessCode.resultDesc);
                    cb.saveCertCallBack(saveCertInfo);
                    return;
                }
                byte[] signKeystore = null;

                // Single-certificate path: only the signing certificate is imported. signKeystore
                // is always null here.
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

                // texCipher is a fixed 32-byte output buffer. texLen is a 150-byte output buffer,
                // and texDataLength starts at that same capacity of 150.
                byte[] texCipher = new byte[32];
                byte[] texLen = new byte[150];
                Integer texDataLength = new Integer(150);
                try {
                    exportKey = Base64Utils.decode(encKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isthreshold = false;
                // isthreshold becomes the 1 or 0 flag passed to exportSymKey.
                if ("THRESHOLD".equals(asyAlgName2)) {
                    isthreshold = true;
                }
                int result1 = certExporter.exportSymKey(keyHandle,
                        pin, isthreshold ? 1 : 0, exportKey, exportKey.length, texCipher,
                        texLen, texDataLength);
                Logger2.error("\u8c03\u7528\u6838\u5fc3\u5e93SM1ExportKey\u65b9\u6cd5", "\u7ed3\u679c\u4e3a\uff1a" + result1);
                if (result1 != SecureResultConstant.SAR_OK.getResultCode()) {
                    ResultCodeConstant msg = ResultCodeConstant.SAR_UNKNOWN_ERR;
                    saveCertInfo.setResultCode(msg.getResultCode());
                    saveCertInfo.setResultDesc(msg.getResultDesc());
                    cb.saveCertCallBack(saveCertInfo);
                    String code = msg.getResultCode() + "";
                    String desc = msg.getResultDesc();
                    UserLogUtils.writeLog(appName, containerName, userId, operationCode,
                            2, code, desc + "(\u5bfc\u51fasm1\u6570\u5b57\u4fe1\u5c01\u5931\u8d25)");
                    return;
                }
                String cekHex = Base64Utils.encode(texCipher);
                // Only the first texDataLength bytes of texLen are encoded, not the whole 150-byte
                // buffer.
                String ekceHex = Base64Utils.encode(texLen, texDataLength.intValue());
                if ("THRESHOLD".equals(asyAlgName2)) {
                    if (ekceHex == null) {
                        return;
                    }
                }

                // 获取证书中公钥信息
                CertInfo certInfo = null;
                try {
                    certInfo = certParser.parseCert(Base64Utils.decode(signCert));
                } catch (Exception e) {
                    e.printStackTrace();
                    ResultCodeConstant msg = ResultCodeConstant.SAR_UNKNOWN_ERR;
                    saveCertInfo.setResultCode(msg.getResultCode());
                    String desc = msg.getResultDesc();
                    saveCertInfo.setResultDesc(desc + "\uff1a\u89e3\u6790\u8bc1\u4e66\u9519\u8bef");
                    cb.saveCertCallBack(saveCertInfo);
                    UserLogUtils.writeLog(appName, containerName, userId, operationCode,
                            2, msg.getResultCode() + "", msg.getResultDesc());
                    return;
                }

                String uncompKey = certInfo.getPublicKey();
                // SM2 公钥 SubjectPublicKeyInfo 头部
                String head = Base64Utils.encode(new byte[]{48, 89, 48, 19, 6, 7, 42, -122, 72, -50, 61, 2, 1, 6, 8,
                        42, -127, 28, -49, 85, 1, -126, 45, 3, 66, 0, 4});
                String pubkey = head + uncompKey;

                String backupNo = "2";
                // The encrypted key, the backup number, the prefixed public key and the cipher are
                // sent together. The result is handled by the callback built with this instance.
                applyClient.submitEncKey(ekceHex, backupNo, pubkey, cekHex,
                        new CertOperLogicServiceImpl$68(this, keypairInfo, signCert, signCertName, saveCertInfo, cb));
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
        Logger2.error("--------\u521b\u5efa\u5bb9\u5668-------->", "\u5bb9\u5668\u53e5\u67c4" + appHandle);
        Logger2.error("--------\u521b\u5efa\u5bb9\u5668-------->", "\u5bb9\u5668\u540d" + containerName);
        int result = certExporter.createContainer(appHandle,
                containerName, 0xD6L);
        Logger2.error("---\u4ea7\u751f\u5bb9\u5668-->>", "\u5bb9\u5668\uff1a" + result);

        if (0 != result) {
            applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_APPLY_FAILED.getResultDesc());
            // A null cb means a user request, so ucb is used. Callers must pass exactly one
            // non-null callback.
            if (null == cb) {
                ucb.applyUserCertCallBack(applyCertResult);
            } else {
                cb.applyEnterpriseCertCallBack(applyCertResult);
            }
            ResultCodeConstant msg = ResultCodeConstant.SAR_CERT_APPLY_FAILED;
            String code = msg.getResultCode() + "";
            String desc = msg.getResultDesc();
            UserLogUtils.writeLog(appName, containerName, userId, operationCode,
                    2, code, desc);
            return;
        }
        // 产生容器成功时存入容器信息至数据库
        ContainerInfo containerInfo = new ContainerInfo();
        containerInfo.setAppName(appName);
        containerInfo.setContainerName(containerName);
        containerInfo.setIsDouble(isDouble);
        containerInfo.setAlgkeyLen(algKeyLength);
        containerInfo.setIsCertExist(0);
        containerInfo.setIsCertImport(0);
        containerInfo.setCertApplyNo(certApplyNo);
        // The database row is inserted only after the device container was created (result 0).
        // Both flags start at 0 because no certificate exists or has been imported yet.
        containerStore.insertContainer(containerInfo);

        // The pin field is passed here, not the pinValue parameter.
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
        Logger2.error("-------\u8fdb\u5165\u65b9\u6cd5------->", "\u8fdb\u5165\u751f\u6210\u516c\u79c1\u94a5\u65b9\u6cd5");
        Logger2.error("---------algorithm----------->", asyAlgName + "");
        String alg = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        Logger2.error("---------alg----------->", alg + ".....");
        Long algId = 300L;
        Logger2.error("---------alg----------->", appHandle + "....." + containerName + "...." + algId);
        int result = certExporter.genKeyPair(appHandle, containerName,
                algId);
        Logger2.error("------------->", result + "....");
        Logger2.error("------------->", algId + "....");
        if (result != SecureResultConstant.SAR_OK.getResultCode()) {
            // 生成密钥对失败
            genCsrResult.setResultCode(ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultCode());
            genCsrResult.setResultDesc(ResultCodeConstant.SAR_CSR_GEN_FAILED.getResultDesc());
            // Exactly one of cb and ecb is expected to be non-null. A non-null cb means a user
            // request; otherwise the enterprise callback is used.
            if (null != cb) {
                cb.genUserCSRCallBack(genCsrResult);
            } else {
                ecb.genEnterpriseCSRCallBack(genCsrResult);
            }
            ResultCodeConstant msg = ResultCodeConstant.SAR_CSR_GEN_FAILED;
            String code = msg.getResultCode() + "";
            String desc = msg.getResultDesc();
            UserLogUtils.writeLog(appName, containerName, userId, operationCode,
                    2, code, desc);
            return;
        }
        // keyHandle takes the same value that was passed as algId to genKeyPair. exportPublicKey
        // and exportSymKey later address the key through keyHandle, so changing algId here changes
        // which key those calls use.
        keyHandle = algId;
        if ("THRESHOLD".equals(alg)) {
            Logger2.error("-----\u751f\u6210CSR-\u751f\u6210\u516c\u94a5----->", 3 + "");
            // algType 3 marks the threshold path. Every other algorithm runs GenKeyTask instead
            // and reports through the callbacks set on that task.
            algType = 3;
            // operateId is a random UUID with its hyphens removed, which leaves 32 hex characters.
            // The same id goes to genThresholdKey and to its callback so the two can be matched.
            String operateId = UUID.randomUUID().toString().replaceAll("-", "");
            applyClient.genThresholdKey(containerName, appName, appPath, pinValue
                    , operateId, new CertOperLogicServiceImpl$38(this, algId, pinValue, pinType, secondPinValue, operateId, cb, ecb));
        } else {
            CertOperLogicServiceImpl$GenKeyTask task = new CertOperLogicServiceImpl$GenKeyTask(this, "GEN_CSR",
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
        // The buffer is 2000 bytes, but the length passed in starts at 201. On success the whole
        // 2000-byte buffer is returned without trimming to any length, so callers must know the
        // key size themselves. On failure the method returns null.
        byte[] pubKeyBytes = new byte[2000];
        Integer pubKeyLen = new Integer(201);

        Logger2.error("--containerHandle-->>", "\u5bb9\u5668\u53e5\u67c4\uff1a" + keyHandle);
        int result = certExporter.exportPublicKey(keyHandle, isSign,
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
    public static byte[] setCachedBytes2(CertOperLogicServiceImpl certOperLogicServiceImpl, byte[] bytes) {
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
     * certNo is -1 unless updateCert2 loaded it from the container row.
     */
    private void delayCert2(int filed, String pin, DelayCertCallBack cb) {
        CertOperLogicServiceImpl.this.applyClient.delayCert(
                CertOperLogicServiceImpl.this.certNo, filed,
                CertOperLogicServiceImpl.this.certApplyNo, appId2, pin, appPath, appName, new CertOperLogicServiceImpl$28(this, cb));
    }

    /**
     * 更新证书
     *
     * @param filed    更新申请字段
     * @param pinValue 解密pin码值
     * @param cb       回调函数
     */
    private void updateCert2(int filed, String pinValue, UpdateCertCallBack cb) {
        // A fresh result object is created on each call, so getApplyCertResult2 returns the object
        // from the latest call.
        applyCertResult = new ApplyCertResultVo();

        asyAlgName2 = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        // The network check comes before parameter validation, matching generateUserCsr.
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
        // applyType keeps the requested update field for the later steps.
        applyType = filed;
        Logger2.error("----\u6570\u636e\u5e93\u53c2\u65701----->>", "appName:" + appName);
        Logger2.error("----\u6570\u636e\u5e93\u53c2\u65702----->>", "containerName:" + containerName);
        // 查询数据库
        if (!containerStore.hasContainer(appName, containerName)) {
            // 证书不存在
            applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST
                    .getResultCode());
            applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST
                    .getResultDesc());
            cb.updateCertCallBack(applyCertResult);
            ResultCodeConstant msg = ResultCodeConstant.SAR_CERT_NOT_EXIST;
            String code = msg.getResultCode() + "";
            String desc = msg.getResultDesc();
            UserLogUtils.writeLog(appName, containerName, userId, operationCode,
                    2, code, desc);
            return;
        }
        ContainerInfo container = containerStore.queryContainer(appName, containerName);
        // certNo stays -1 until this line loads it from the container row. delayCert2 sends
        // whatever certNo holds at the time it is called.
        certNo = container.getCertNo();
        // This local isDouble shadows the field, so the field keeps its earlier value.
        int isDouble = container.getIsDouble();
        int state = container.getCertChangeFlag();
        Logger2.error("------certChange------>", "\u8bc1\u4e66\u53d8\u66f4\u6807\u8bc6" + state);
        Logger2.error("------isDouble------>", "\u5355\u53cc\u8bc1\u4e66\u6807\u8bc6" + isDouble);
        // Only the SUCESS and UPDATE_CERT states may proceed. DELAY_CERT reports that a delay is
        // still unfinished, and any other state reports that an info update is unfinished. Both
        // cases log and return without calling handlePin.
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
                UserLogUtils.writeLog(appName, containerName, userId, operationCode,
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
                UserLogUtils.writeLog(appName, containerName, userId, operationCode,
                        2, code, desc);
            }
            return;
        }
        // Only the update callback is passed. The two null arguments take the place of the other
        // callback kinds.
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
}

package kl.certdevice.loader;

import kl.certdevice.bean.BlockCipherParam;
import kl.certdevice.bean.DeviceInfo;
import kl.certdevice.bean.ECCCipherBlob;
import kl.certdevice.bean.ECCPublicKeyBlob;
import kl.certdevice.bean.ECCSignatureBlob;
import kl.certdevice.bean.RSAPublicKeyBlob;
import kl.common.jni.utils.ReturnBoolean;
import kl.common.jni.utils.ReturnBytes;
import kl.common.jni.utils.ReturnInt;
import kl.common.jni.utils.ReturnLong;

public class JNISKFProviderLoader {

    /**
     * 以下是对APP层提供的导出接口实现
     */
    public native static int loadProvider(String libPath, ReturnLong pHandle);

    /**
     * 创建密钥， 从 enumProviders 获取的 libHandle
     */
    public native static int SKF_GenECCKeyPair(long libHandle, long devHandle, int numBits, ECCPublicKeyBlob blob);

    /**
     * 创建密钥容器, 从 enumProviders 获取的 libHandle
     */
    public native static int SKF_CreateContainer(long libHandle, long appHandle, String conName,
                                                 ReturnLong pConHandle);

    /**
     * 关闭一个连接, 从 enumProviders 获取的 libHandle
     */
    public native static int unloadProvider(long libHandle);

    /**
     * 0.获取连接的设备列表  return 0 Same as SAR_OK
     * @param libHandle - IN 输入库文件句柄
     * @param hasDevice - 是否需要获取存在有效设备, true-需要  false-需要返回全部设备
     * @param deviceNames - OUT 返回设备列表，格式: device1\0device2\0\0
     * @return  SAR_FAIL,或者正常错误返回；
     * @return 如果 hasDevice 为false 那么返回的设备列表格式 单个 device1||status  status表示在线状态 0--无效设备 1--有效设备
     */
    public native static int SKF_EnumDev(long libHandle, boolean hasDevice, ReturnBytes deviceNames);

    /**
     * 1.连接设备
     * @param libHandle - IN 输入库文件句柄
     * @param deviceName - IN 设备名称
     * @param pHandle - OUT 返回连接句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_ConnectDev(long libHandle, String deviceName, ReturnLong pHandle);

    /**
     * 2.设备认证
     * @param libHandle - IN 输入库文件句柄
     * @param devHandle - IN 设备句柄
     * @param authData - IN 认证数据
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_DevAuth(long libHandle, long devHandle, byte[] authData);

    /**
     * 3.关闭设备连接
     * @param libHandle - IN 输入库文件句柄
     * @param devHandle - IN 设备句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_DisConnectDev(long libHandle, long devHandle);

    /**
     * 4.获取设备信息
     * @param libHandle - IN 输入库文件句柄
     * @param devHandle - IN 设备句柄
     * @param devInfo - OUT 返回设备信息
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_GetDevInfo(long libHandle, long devHandle, DeviceInfo devInfo);

    /**
     * 5.判断当前设备是否存在
     * @param libHandle - IN 输入库文件句柄
     * @param deviceName - IN 设备名称
     * @param pState - OUT return 设备状态 0-无效设备 1-有效设备
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_GetDevState(long libHandle, String deviceName, ReturnLong pState);

    /**
     * 6.枚举应用
     * @param libHandle - IN 输入库文件句柄
     * @param devHandle - IN 设备句柄
     * @param appNameList - OUT 应用名列表，以\0分隔，以\0\0结尾
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_EnumApplication(long libHandle, long devHandle, ReturnBytes appNameList);

    /**
     * 7.打开应用
     * @param libHandle - IN 输入库文件句柄
     * @param devHandle - IN 设备句柄
     * @param appName - IN 应用名称
     * @param appHandle - OUT 返回应用句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_OpenApplication(long libHandle, long devHandle, String appName, ReturnLong appHandle);

    /**
     * 8.关闭应用
     * @param libHandle - IN 输入库文件句柄
     * @param appHandle - IN 应用句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_CloseApplication(long libHandle, long appHandle);

    /**
     * 9.创建应用
     * @param libHandle - IN 输入库文件句柄
     * @param devHandle - IN 设备句柄
     * @param appName - IN 应用名称
     * @param adminPIN - IN 管理员 PIN
     * @param pINRetr - IN 最大重试次数
     * @param userPIN - IN 用户 PIN
     * @param uNgRetr - IN 用户 PIN 最大重试次数
     * @param rights - IN 创建文件和容器的权限
     * @param appHandle - OUT 返回应用句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_CreateApplication(long libHandle, long devHandle, String appName, String adminPIN, int pINRetr, String userPIN, int uNgRetr, int rights, ReturnLong appHandle);

    /**
     * 10.删除应用
     * @param libHandle - IN 输入库文件句柄
     * @param devHandle - IN 设备句柄
     * @param appName - IN 应用名称
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_DeleteApplication(long libHandle, long devHandle, String appName);

    /**
     * 11.枚举容器
     * @param libHandle - IN 输入库文件句柄
     * @param appHandle - IN 应用句柄
     * @param nameList - OUT 容器名称列表，以\0分隔，以\0\0结尾
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_EnumContainer(long libHandle, long appHandle, ReturnBytes nameList);

    /**
     * 12.打开容器
     * @param libHandle - IN 输入库文件句柄
     * @param appHandle - IN 应用句柄
     * @param conName - IN 容器名称
     * @param pConHandle - OUT 返回容器句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_OpenContainer(long libHandle, long appHandle, String conName, ReturnLong pConHandle);

    /**
     * 13.关闭容器
     * @param libHandle - IN 输入库文件句柄
     * @param conHandle - IN 容器句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_CloseContainer(long libHandle, long conHandle);

    /**
     * 14.获取容器类型
     * @param libHandle - IN 输入库文件句柄
     * @param conHandle - IN 容器句柄
     * @param containerType - OUT 返回容器类型
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_GetContainerType(long libHandle, long conHandle, ReturnInt containerType);

    /**
     * 15.删除容器
     * @param libHandle - IN 输入库文件句柄
     * @param appHandle - IN 应用句柄
     * @param conName - IN 容器名称
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_DeleteContainer(long libHandle, long appHandle, String conName);

    /**
     * 16.导出公钥
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param isSign - IN 是否为签名密钥
     * @param pbPublicKey - OUT 导出公钥
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_ExportPublicKey(long libHandle, long containerHandle, boolean isSign, ReturnBytes pbPublicKey);

    /**
     * 17.生成密钥
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param bits - IN 密钥模长
     * @param pbPublicKey - OUT 返回公钥数据
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_GenRSAKeyPair(long libHandle, long containerHandle, int bits, RSAPublicKeyBlob pbPublicKey);

    /**
     * 18.导入密钥对
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param symntype - IN pbwrappedKeyBlob使用的加密算法标识
     * @param pbwrappedKeyBlob - IN 使用会话密钥加密的私钥数据
     * @param pbEncryptedData - IN 私钥数据的会话密钥加密数据
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_ImportRSAKeyPair(long libHandle, long containerHandle, int symntype,
                                                  byte[] pbwrappedKeyBlob, byte[] pbEncryptedData);

    /**
     * 19.RSA 签名
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param dataBuffer - IN 待签名数据
     * @param signBuffer - OUT 返回签名数据
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_RSASignData(long libHandle, long containerHandle, byte[] dataBuffer, ReturnBytes signBuffer);

    /**
     * 23.导入密钥
     * @param libHandle - IN 输入库文件句柄
     * @param contHandle - IN 容器句柄, must present
     * @param symAlgId - IN 算法标识
     * @param encryptedKey - IN 对称密钥
     * @param pHandle - OUT 返回密钥句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_SetSymmKey(long libHandle, long contHandle, int symAlgId, byte[] encryptedKey, ReturnLong pHandle);

    /**
     * 24.加密初始化
     * @param libHandle - IN 输入库文件句柄
     * @param encryptHandle - IN 密钥句柄
     * @param encParam - IN BlockCipherParam 的加密初始化参数
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_EncryptInit(long libHandle, long encryptHandle, BlockCipherParam encParam);

    /**
     * 25.单组数据加密
     * @param libHandle - IN 输入库文件句柄
     * @param encryptHandle - IN 密钥句柄
     * @param data - IN 明文数据
     * @param encryptedData - OUT 加密后的密文
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_EncryptUpdate(long libHandle, long encryptHandle, byte[] data, ReturnBytes encryptedData);

    /**
     * 26.加密结束
     * @param libHandle - IN 输入库文件句柄
     * @param encryptHandle - IN 密钥句柄
     * @param encryptedData - OUT 加密后的密文
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_EncryptFinal(long libHandle, long encryptHandle, ReturnBytes encryptedData);

    /**
     * 27.解密初始化
     * @param libHandle - IN 输入库文件句柄
     * @param encryptHandle - IN 密钥句柄
     * @param encParam - IN BlockCipherParam 的解密初始化参数
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_DecryptInit(long libHandle, long encryptHandle, BlockCipherParam encParam);

    /**
     * 28.单组数据解密
     * @param libHandle - IN 输入库文件句柄
     * @param encryptHandle - IN 密钥句柄
     * @param data - IN 密文数据
     * @param decryptedData - OUT 解密后的明文
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_DecryptUpdate(long libHandle, long encryptHandle, byte[] data, ReturnBytes decryptedData);

    /**
     * 29.解密结束
     * @param libHandle - IN 输入库文件句柄
     * @param encryptHandle - IN 密钥句柄
     * @param decryptedData - OUT 解密后的明文
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_DecryptFinal(long libHandle, long encryptHandle, ReturnBytes decryptedData);

    /**
     * 30.杂凑初始化
     * @param libHandle - IN 输入库文件句柄    DIGEST_SM3
     * @param devHandle - IN 设备句柄
     * @param algorithm - IN 哈希算法标识，DIGEST_SHA1, DIGEST_SHA256, DIGEST_SM3
     * @param eccPublicKeyBlob - IN ECC 密钥数据
     * @param idData - IN ID 值数据
     * @param digestHandle - OUT 返回杂凑句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_DigestInit(long libHandle, long devHandle, int algorithm, ECCPublicKeyBlob eccPublicKeyBlob, byte[] idData, ReturnLong digestHandle);

    /**
     * 单组数据杂凑并结束
     * @param libHandle - IN 输入库文件句柄
     * @param digestHandle - IN 杂凑句柄
     * @param data - IN 待杂凑的数据
     * @param digest - OUT 杂凑值
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_Digest(long libHandle, long digestHandle, byte[] data, ReturnBytes digest);

    /**
     * 31.单组数据杂凑
     * @param libHandle - IN 输入库文件句柄
     * @param digestHandle - IN 杂凑句柄
     * @param data - IN 待杂凑的数据
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_DigestUpdate(long libHandle, long digestHandle, byte[] data);

    /**
     * 32.杂凑结束
     * @param libHandle - IN 输入库文件句柄
     * @param digestHandle - IN 杂凑句柄
     * @param digest - OUT 杂凑值
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_DigestFinal(long libHandle, long digestHandle, ReturnBytes digest);

    /**
     * 33.MAC 运算初始化
     * @param libHandle - IN 输入库文件句柄
     * @param encryptHandle - IN 密钥句柄
     * @param blkCipherParam - IN BLOCKCIPHERPARAM 的加密初始化参数
     * @param macHandle - OUT 返回 MAC 运算句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_MacInit(long libHandle, long encryptHandle, BlockCipherParam blkCipherParam, ReturnLong macHandle);

    /**
     * 34.单组数据 MAC 运算
     * @param libHandle - IN 输入库文件句柄
     * @param macHandle - IN MAC 运算句柄
     * @param data - IN 待运算的数据
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_MacUpdate(long libHandle, long macHandle, byte[] data);

    /**
     * 35.MAC 运算结束
     * @param libHandle - IN 输入库文件句柄
     * @param macHandle - IN MAC 运算句柄
     * @param mac - OUT MAC 值
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_MacFinal(long libHandle, long macHandle, ReturnBytes mac);

    /**
     * 关闭句柄
     * @param libHandle - IN 输入库文件句柄
     * @param handle - IN 要关闭的句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_CloseHandle(long libHandle, long handle);

    /**
     * 40.导出证书
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param isSign - IN 是否为签名证书
     * @param pbCert - OUT 证书数据
     * @return return 0 Same as SAR_OK
     */
    public static native int SKF_ExportCertificate(long libHandle, long containerHandle, boolean isSign, ReturnBytes pbCert);

    /**
     * 41.导入证书
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param isSign - IN 是否为签名证书
     * @param pbCert - IN 证书数据
     * @return return 0 Same as SAR_OK
     */
    public static native int SKF_ImportCertificate(long libHandle, long containerHandle, boolean isSign, byte[] pbCert);

    /**
     * 42.导入pfx
     * @param libHandle - IN 输入库文件句柄
     * @param appHandle - IN 应用句柄
     * @param pfx - IN pfx文件数据
     * @param isSign - IN 是否为签名密钥
     * @param pin - IN pfx文件口令
     * @return return 0 Same as SAR_OK
     */
    public static native int SKF_ImportPFX(long libHandle, long appHandle, byte[] pfx, boolean isSign, byte[] pin);

    /**
     * 45.导出pfx
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param password - IN pfx文件口令
     * @param pbPFX - OUT pfx文件数据
     * @return return 0 Same as SAR_OK
     */
    public static native int SKF_ExportEncPFX(long libHandle, long containerHandle, byte[] password, ReturnBytes pbPFX);

    /**
     * 47. exterior named, not the skf protose
     * @param libHandle - IN 输入库文件句柄
     * @param contHandle - IN 容器句柄, container must exist
     * @param oriData - IN 加密的数据
     * @param eccPublicKeyBlob - IN ECC 公钥数据
     * @param cipherData - OUT 密文数据
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_ExtECCEncrypt(long libHandle, long contHandle, byte[] oriData, ECCPublicKeyBlob eccPublicKeyBlob, ECCCipherBlob cipherData);

    /**
     * 48. exterior named, not the skf protose
     * @param libHandle - IN 输入库文件句柄
     * @param contHandle - IN 容器句柄, container must exist
     * @param cipherData - IN 密文数据
     * @param decryptedData - OUT 解密后的明文
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_ExtECCDecrypt(long libHandle, long contHandle, ECCCipherBlob cipherData, ReturnBytes decryptedData);

    /**
     * 50.ECC 签名, DIGEST_SM3, DIGEST_SHA1, DIGEST_SHA256
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param dataBuffer - IN 待签名运算哈希结果数据
     * @param signBuffer - OUT 返回签名结果
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_ECCSignData(long libHandle, long containerHandle, byte[] dataBuffer, ECCSignatureBlob signBuffer);

    /**
     * 51.ECC 验签
     * @param libHandle - IN 输入库文件句柄
     * @param devHandle - IN 设备句柄
     * @param eccPublicKeyBlob - IN ECC 公钥数据
     * @param data - IN 待验证的杂凑数据
     * @param dataLen - IN 待验证数据的长度
     * @param signatureBlob - IN 待验证的签名值
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_ECCVerify(long libHandle, long devHandle, ECCPublicKeyBlob eccPublicKeyBlob, byte[] data, long dataLen, ECCSignatureBlob signatureBlob);

    /**********************************更改口令操作*****************************************************************************************/
    public native static int SKF_GenRandom(long libHandle, long devHandle, int len, ReturnBytes random);

    /**
     * Changes the admin or user PIN of the application, as chosen by adminOrUser. retryCount
     * returns the attempts left, which is useful after a failed old PIN.
     */
    public native static int SKF_ChangePIN(long libHandle, long appHandle, int adminOrUser, String oldPin, String newPin, ReturnInt retryCount);

    /**
     * Unlocks the application for the chosen user type. On a wrong PIN, retryCount reports how
     * many attempts remain before the PIN locks.
     */
    public native static int SKF_VerifyPIN(long libHandle, long appHandle, int userType, String pin, ReturnInt retryCount);

    /**
     * Needs the admin PIN, replaces the user PIN with newUserPin, and reports the remaining admin
     * attempts in retryCount.
     */
    public native static int SKF_UnblockPIN(long libHandle, long appHandle, String adminPin, String newUserPin, ReturnInt retryCount);

    /**
     * Read-only query. It fills the maximum and remaining retry counts for userType, and reports
     * through adminPin whether the admin PIN applies.
     */
    public native static int SKF_GetPINInfo(long libHandle, long appHandle, int userType, ReturnInt maxCount, ReturnInt retryCount, ReturnBoolean adminPin);

    /**
     * 协商密钥********************************************************************************
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param agreementHandle - IN 密钥协商句柄
     * @param sign_user_id - IN 本方的ID信息
     * @param tempECCPublicKeyBlob - OUT 返回本方协商参数中的临时ECC密钥对的公钥
     * @param agreementHandle1 - OUT 返回密钥协商句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_GenerateAgreementDataWithECC(long libHandle, long containerHandle, long agreementHandle, String sign_user_id,
                                                              ECCPublicKeyBlob tempECCPublicKeyBlob, ReturnLong agreementHandle1);

    /**
     * 产生协商数据并计算会话密钥
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param agreementHandle - IN 密钥协商句柄
     * @param sponsorECCPublicKeyBlob - IN 发起方的ECC公钥
     * @param sponsorTempECCPublicKeyBlob - IN 发起方的临时ECC公钥
     * @param tempECCPublicKeyBlob - OUT 本方的临时ECC公钥
     * @param responderId - IN 本方的ID信息
     * @param sponsorId - IN 发起方的ID信息
     * @param keyHandle - OUT 返回对应的密钥句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_GenerateAgreementDataAndKeyWithECC(long libHandle, long containerHandle, long agreementHandle,
                                                                    ECCPublicKeyBlob sponsorECCPublicKeyBlob, ECCPublicKeyBlob sponsorTempECCPublicKeyBlob,
                                                                    ECCPublicKeyBlob tempECCPublicKeyBlob, String responderId, String sponsorId,
                                                                    ReturnLong keyHandle);

    /**
     * 协商密钥
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param senderECCPublicKeyBlob - IN 对方的ECC公钥
     * @param responderHandle1 - IN 对方的临时ECC公钥
     * @param responderId - IN 对方的ID信息
     * @param keyHandle - OUT 返回对应的密钥句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_GenerateKeyWithECC(long libHandle, long containerHandle, ECCPublicKeyBlob senderECCPublicKeyBlob, ECCPublicKeyBlob responderHandle1, String responderId, ReturnLong keyHandle);

    /**
     * 导入ECC密钥对
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param symAlgoRithom - IN 对称算法标识
     * @param keyLen - IN 密钥长度
     * @param keyBits - IN 密钥模长
     * @param cipherID - IN 加密的私钥数据
     * @param generatePair - IN ECC 公钥数据
     * @param wrapPrikeyPKCS8 - IN 加密的对称密钥
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_ImportECCKeyPair(long libHandle, long containerHandle, int symAlgoRithom, int keyLen, int keyBits, byte[] cipherID,
                                                  ECCPublicKeyBlob generatePair, ECCCipherBlob wrapPrikeyPKCS8);

    /**
     * 导入会话密钥
     * @param libHandle - IN 输入库文件句柄
     * @param containerHandle - IN 容器句柄
     * @param key - IN 算法标识
     * @param mode - IN 会话密钥数据
     * @param keyHandle - OUT 返回对应的密钥句柄
     * @return return 0 Same as SAR_OK
     */
    public native static int SKF_ImportSessionKey(long libHandle, long containerHandle, int key, byte[] mode, ReturnLong keyHandle);
}

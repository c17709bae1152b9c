/*
 * Wraps cryptographic work on one bound device: digests, raw and PKCS#1-style signing, PKCS#7
 * signing and verification, digital envelopes, symmetric and ECC encryption, key pair generation
 * and import, certificate and PFX import or export, and PKCS#10 request building. Most instance
 * methods first open the device or its container through JDeviceMgr, and signing or key-writing
 * paths also verify the user PIN. They then pass the provider handle, plus the device or container
 * handle, to ProviderLoader. The P7 engine methods use ProviderMgr's P7 provider instead of the
 * bound device. Multi-part symmetric ciphers live in the SymManager singleton keyed by handle, so
 * SymInitCipher, SymUpdate and SymDoFinal must run in that order.
 */
package kl.certdevice;

import com.zentafen.security.asn1.Asn1Exception;

import asn1.Certificate2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import kl.certdevice.bean.BlockCipherParam;
import kl.certdevice.bean.ECCCipherBlob;
import kl.certdevice.bean.EnvelopedKeyBlob;
import kl.certdevice.bean.EnvelopedKeyPairData;
import kl.certdevice.constant.AsymmAlgorithm;
import kl.certdevice.constant.ContainerType;
import kl.certdevice.constant.DigestAlgorithm;
import kl.certdevice.constant.MACType;
import kl.certdevice.constant.PINType;
import kl.certdevice.constant.SymmAlgorithm;
import kl.certdevice.constant.SymnCipher;
import kl.certdevice.exception.DeviceError;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.loader.P7EngineLoader;
import kl.certdevice.loader.ProviderLoader;
import kl.certdevice.provider.ProviderMgr;
import kl.certdevice.util.Args;
import kl.certdevice.util.CertFormat;
import kl.certdevice.util.DigestInfoUtil;
import kl.certdevice.util.JDeviceUtil;
import kl.certdevice.util.PFXUtils;
import kl.certdevice.util.PKCS7Utils;
import kl.certdevice.util.SignAlgorithmUtil;
import kl.certdevice.util.Sym.AESCipher;
import kl.certdevice.util.Sym.AbstractCipher;
import kl.certdevice.util.Sym.KeyCipher;
import kl.certdevice.util.Sym.SymManager;
import kl.certdevice.util.Sym.SymUtil;
import kl.certdevice.util.log.LogSKFJNISDK;
import kl.security.asn1.DecodeException;
import kl.security.asn1.EncodeException;
import kl.security.asn1.Null;
import kl.security.asn1.UTF8String;
import kl.security.ec.KoalEcPublicKey;
import kl.security.pki.custom.KLKeySafe;
import kl.security.pki.pkcs10.CertificationRequest;
import kl.security.pki.pkcs12.PFX;
import kl.security.pki.pkcs7.SignerInfo;
import kl.security.pki.pkcs9.AttributeTypeAndValue;
import kl.security.pki.pkcs9.ExtensionRequest;
import kl.security.pki.pkcs9.ExtensionRequestSet;
import kl.security.pki.pkcs9.Identifiers;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.Certificate;
import kl.security.pki.x509.Extension;

import lombok.SneakyThrows;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import taltario.Base642;

import pkcs7.ContentInfo;
import pkcs7.SignedData;

/**
 * Title: 封装证书设备相关的调用操作<br/>
 *
 * @see kl.certdevice.JDeviceMgr
 */
public class JDeviceEnroll {
    /**
     * 密钥协商的模式 oid
     */
    public static final String COOPERATION_MODE_OID = "2.17.157.1.11000.1.1.2";
    /**
     * 密钥对模式标识 oid
     */
    public static final String KEYPAIR_MODEL_FLAG = "2.17.157.1.11000.1.1";
    /**
     * Set once by the constructor and never reassigned; every instance method reaches the provider
     * handle and the device or container handles through it.
     */
    private final JDevice device;
    /**
     * PKCS#10 请求中 KLKeySafe 扩展的 oid
     */
    private static final String KLKEY_SAFE_OID = "1.2.86.11.7.1998.100";

    /**
     * use slf4j
     */
    private static final Logger logger = LoggerFactory.getLogger(JDeviceEnroll.class);

    /**
     * 构造器，该 JDeviceEnroll 此后与构造器传入的 JDevice 一一对应
     *
     * @param device
     * @throws java.lang.IllegalArgumentException 当 device 为空时
     */

    public JDeviceEnroll(JDevice device) {
        // Rejecting null here means no later getDevice() call in any method can return a null
        // device.
        Args.notNull(device, "device");
        this.device = device;
    }

    /**
     * 验证P7的签名
     *
     * @param p7Data     P7的签名数据
     * @param contentSrc 原文数据，可以为 null
     * @return p7的签名验证结果
     * @throws DeviceException 该方法不应该调用,已经被 {@link #P7Verify(byte[],byte[],int)} 替代
     */

    @Deprecated
    public static boolean J_P7Verify(byte[] p7Data, byte[] contentSrc)
            throws DeviceException {

        // The decoded ContentInfo must carry signed data, because the next step casts its content
        // to SignedData without checking the type.
        ContentInfo info = new ContentInfo();
        try {
            info.decode(p7Data);
        } catch (Asn1Exception e) {
            throw new DeviceException(1, "签名不能识别");
        }

        SignedData signedData = (SignedData) info.getContent().getActual();
        signedData.getContentInfo().getContent().getActual();
        // 取证书集合中的第一张证书作为签名者证书
        Certificate2 signerCert = signedData.getCertificates().getCertificate(0).getCertificate();
        // The P7 bytes and the original text are both turned into Base64 strings because
        // PKCS7Utils.verify takes text forms; a null contentSrc is passed on as null.
        String p7 = new String(Base642.encode(p7Data));
        String contentSrc_ = contentSrc != null ? new String(Base642.encode(contentSrc)) : null;
        try {
            // Any failure during verification, including a bad key or malformed signature, is
            // reported with the same code 1 message as a decode failure.
            return PKCS7Utils.verify(signerCert.getPublicKey(), contentSrc_, p7);
        } catch (Exception e) {
            throw new DeviceException(1, "签名不能识别");
        }
    }


    /**
     * 验证p7的签名
     *
     * @param p7Data     签名数据
     * @param contentSrc 原文数据
     * @param mode       数据签名模式
     * @return 验证结果
     * @throws DeviceException 验证异常
     */

    public static boolean P7Verify(byte[] p7Data, byte[] contentSrc, int mode)
            throws DeviceException {
        // A missing signature fails before the P7 engine is fetched.
        if (p7Data == null) {
            throw new DeviceException(1, new Exception("无签名数据"));
        }
        // Mode 1 is the detached form, where the signature holds no content, so the original data
        // is required; in other modes contentSrc may be null.
        if (mode == 1 && contentSrc == null) {
            throw new DeviceException(1, new Exception("Dettach模式下必须传入原文数据"));
        }
        P7EngineLoader p7EngineLoader = ProviderMgr.getP7Provider();
        // The raw P7 bytes are converted to PEM before they reach the engine; no certificate
        // argument is supplied.
        boolean p7Result = p7EngineLoader.Verify(CertFormat.P7PemFormat(p7Data), null, contentSrc, mode);
        String p7Info7 = new String(p7EngineLoader.GetErrorStr());
        logger.warn("SKF_JNI_P7Engine", p7Info7);
        return p7Result;
    }

    /**
     * ECC 非对称加密
     *
     * @param base64Cert 证书，base64
     * @param digest     待加密的数据
     * @return 加密结果
     * @throws DeviceException 已封装了一下
     */

    public ECCCipherBlob EXECCEncrypt(byte[] digest, String base64Cert) throws DeviceException {
        // Every failure inside the try, including Base64 decoding, certificate decoding and the
        // native call, becomes the same DeviceException, and the original cause is not attached.
        try {
            // 获取基础公钥
            final Certificate certificate = new Certificate();
            certificate.decode(Base64.decodeBase64(base64Cert.getBytes()));
            // The certificate must hold an EC public key; an RSA certificate fails this cast and
            // ends in the generic encryption error.
            final KoalEcPublicKey publicKey = (KoalEcPublicKey) certificate.getPublicKey();

            // 公钥加密
            JDeviceMgr.openDevice(getDevice());
            return ProviderLoader.ExtEccEncrypt(getDevice().getProvider().getHandle(), getDevice().getHandle().getDevHandle(),
                    digest, publicKey);
        } catch (Exception e) {
            throw new DeviceException(1, "ECC公钥加密失败");
        }
    }

    /**
     * ECC 私钥解密
     *
     * @param eccCipherBlob 待解密的数据
     * @return 解密结果
     * @throws DeviceException 已封装了一下
     */

    public byte[] EXEccDecrypt(ECCCipherBlob eccCipherBlob) throws DeviceException {

        try {
            // 用容器中的私钥解密
            JDeviceMgr.openContainer(getDevice());
            return ProviderLoader.ExtEccDecrypt(getDevice().getProvider().getHandle(), getDevice().getHandle().getConHandle(), eccCipherBlob);
        } catch (Exception e) {
            throw new DeviceException(1, "ECC私钥解密失败");
        }
    }


    /**
     * 用P7 的方式去解密
     *
     * @param enveloped P7数据
     * @param b64Certs  Base64 编码的证书
     * @return 解密后的原文数据
     * @throws DecodeException
     */

    public byte[] EnvelopedDecrypt(byte[] enveloped, String[] b64Certs, boolean attatch) throws DecodeException {
        P7EngineLoader p7EngineLoader = ProviderMgr.getP7Provider();
        // The attach flag maps to the engine mode in reverse: attach false gives 1, the detached
        // mode also used by P7Verify, and attach true gives 0.
        byte[] p7_Enveloped_result = p7EngineLoader.Decrypt(CertFormat.P7PemFormat(enveloped), CertFormat.Base64ToPem(b64Certs), !attatch ? 1 : 0);
        String p7Info2 = new String(p7EngineLoader.GetErrorStr());
        logger.warn("SKF_JNI_P7Engine", p7Info2);
        return p7_Enveloped_result;
    }


    public byte[] EnvelopedEncrypt(String[] certs, byte[] plainText) throws DecodeException {
        P7EngineLoader p7EngineLoader = ProviderMgr.getP7Provider();
        // The symmetric algorithm is whatever the engine currently holds, so a prior
        // setEnvelopSymnAlgorithm call changes the envelope produced here.
        byte[] enveloped = p7EngineLoader.Encrypt(plainText, CertFormat.Base64ToPem(certs), p7EngineLoader.getCipher().getId());
        String p7Info2 = new String(p7EngineLoader.GetErrorStr());
        logger.warn("SKF_JNI_P7Engine", p7Info2);
        // The engine returns PEM, which is converted to Base64 before it is returned.
        return CertFormat.PemToBase64(enveloped);
    }


    /**
     * <p>数字信封解密<br>
     * 从导出的PFX中获取私钥 exportEncPfx("123456")<br>
     * 用上述的私钥解密p7数据
     *
     * @param envelopedData 数字信封
     * @return 解密后的数据
     * @throws {@link Exception}
     * @deprecated 使用 {@link #EnvelopedDecrypt(byte[], String[], boolean)}
     **/
    @Deprecated
    public byte[] J_EnvelopedDecrypt(byte[] envelopedData) throws Exception {
        // The same password literal exports the container's encryption PFX and then unlocks its
        // private key, so both uses must stay equal.
        return PFXUtils.EnvelopedDecrypt(
                PKCS7Utils.getPrivateKey(exportEncPfx("123456"), "123456".toCharArray()),
                envelopedData);
    }

    /**
     * 证书加密
     *
     * @param x509Certificate 证书
     * @param signData        原文数据
     * @return 创建好的p7数字信封(enveloped数据类型)
     * @throws Exception
     */
    @Deprecated
    public byte[] J_EnvelopedEncrypt(Certificate x509Certificate, byte[] signData) throws Exception {
        // Builds the envelope in software with the named "DES" cipher and the certificate's public
        // key, then DER-encodes it.
        return PFXUtils.makeEnvelop("DES", signData, x509Certificate.getPublicKey()).encode();
    }

    /**
     * 获取私钥p7签名
     *
     * @param signData 原文数据
     * @return 签名后的p7结果
     * @throws Exception 该方法不应该调用，已经被 {@link #P7sign(int, byte[])} 替代
     */

    @Deprecated
    public byte[] J_P7sign(int mode, byte[] signData) throws Exception {
        try {
            // Signs in software with the key unwrapped from the exported PFX; the mode is passed
            // straight to PKCS7Utils.
            return PKCS7Utils.p7Sign(signData, exportEncPfx("123456"), "123456", mode);
        } catch (EncodeException e) {
            // Only encode and algorithm errors are remapped; other exceptions propagate unchanged
            // through the throws clause.
            throw new DeviceException(1, "PFX不能解码");
        } catch (NoSuchAlgorithmException e) {
            throw new DeviceException(1, "没有对应的加密算法");
        }
    }

    /**
     * 使用P7引擎做P7签名
     *
     * @param mode     签名模式  0 普通签名,签名结果数据包含原文 1 Detach签名,签名结果数据不包含原文
     *                 Attach模式,因为P7数据中包含原始文件内容，所以P7文件大小通常和源文件大小差不多，大文件时不推荐使用
     *                 Dettach模式因为P7文件中不包含原文内容，所以代价是验证P7必须重新传入原文件内容
     * @param signData 原文数据
     * @return 签名后的p7结果
     */

    public byte[] P7sign(int mode, byte[] signData) {
        P7EngineLoader p7EngineLoader = ProviderMgr.getP7Provider();
        // The P7 engine signs with its own configured signer and reads no state of the bound
        // device.
        byte[] p7_result = p7EngineLoader.Sign(signData, mode);
        String p7Info = new String(p7EngineLoader.GetErrorStr());
        logger.warn("SKF_JNI_P7Engine", p7Info);
        // The engine output is PEM; callers receive the Base64 form.
        return CertFormat.PemToBase64(p7_result);
    }

    /**
     * 完成多组数据的加密或解密运算，并返回运算结果。
     *
     * @param hCipherHandle 该运算的句柄。
     * @return 本次运算的结果。
     * @throws DeviceException
     */

    public byte[] SymDoFinal(long hCipherHandle) throws DeviceException {
        // The handle must come from SymInitCipher and must not have been finished already, since
        // SymDoFinal removes its entry.
        AbstractCipher symManager = SymManager.getInstance().getCipher(hCipherHandle);
        byte[] result = symManager.DoFinal();
        // Removal happens only after DoFinal returns, so if DoFinal throws, the cipher stays
        // registered under the handle.
        SymManager.getInstance().removeCipher(hCipherHandle);
        return result;
    }

    /**
     * 初始化多组数据的加密或解密运算的数据。
     *
     * @param symmAlgorithm 对称加密算法标识
     * @param encryptOrDecrypt 加密或者解密
     * @param key        加密密钥。
     * @param IV         IV 初始向量
     * @param PaddingType 填充方式
     * @return 运算句柄
     * @throws DeviceException
     */

    public long SymInitCipher(SymmAlgorithm symmAlgorithm, int encryptOrDecrypt, byte[] key, byte[] IV, int PaddingType) throws DeviceException {

        AbstractCipher cipher;
        // AES runs in software through AESCipher; every other algorithm goes through KeyCipher,
        // which is given this device so the work can be done on the hardware.
        if (SymUtil.isAES(symmAlgorithm)) {
            cipher = new AESCipher();
        } else {
            KeyCipher keyCipher = new KeyCipher();
            cipher = keyCipher;
            keyCipher.setDevice(device);
        }
        // The handle comes from the cipher's own init, and registering it in the singleton lets
        // SymUpdate and SymDoFinal find it through any JDeviceEnroll instance.
        long cipherHandle = cipher.init(symmAlgorithm, encryptOrDecrypt, key, IV, PaddingType);
        SymManager.getInstance().addCipher(cipherHandle, cipher);
        return cipherHandle;
    }

    /**
     * 对多组数据进行加密或解密运算。
     *
     * @param hCipherHandle 加密/解密句柄。
     * @param data           加密并追加数据，二进制。
     * @return 本次运算的结果。
     * @throws DeviceException
     */
    public byte[] SymUpdate(long hCipherHandle, byte[] data) throws DeviceException {
        // Update returns output for this chunk only; the output of the final block comes from
        // SymDoFinal.
        return SymManager.getInstance().getCipher(hCipherHandle).Update(data);
    }

    /**
     * 消息摘要
     *
     * @param digestAlgorithm DigestAlgorithm 摘要算法标识id
     * @param toBeDigested     摘要的数据
     * @return 摘要值
     * @throws DeviceException
     */

    public byte[] digest(final DigestAlgorithm digestAlgorithm, final byte[] toBeDigested) throws DeviceException {
        // Passes no EC key, which suits SHA-1 and SHA-256; an SM3 digest that needs a Z value must
        // use the three-argument form.
        return digest(digestAlgorithm, toBeDigested, null);
    }

    /**
     * 消息摘要
     *
     * @param digestAlgorithm DigestAlgorithm 摘要算法标识id
     * @param toBeDigested     摘要的数据
     * @param ecPublicKey      SGD_SM3 方法需要传入，用于生成 Z 值，否则可传 null
     * @throws DeviceException
     */

    public byte[] digest(final DigestAlgorithm digestAlgorithm, final byte[] toBeDigested, KoalEcPublicKey ecPublicKey) throws DeviceException {
        // Both arguments are checked before any branch, so a null input never reaches the JDK or
        // the device.
        Args.notNull(digestAlgorithm, "digestAlgorithm");
        Args.notNull(toBeDigested, "toBeDigested");

        // SHA-1 and SHA-256 are computed in the JDK. If the JDK lacks the algorithm, the trace is
        // printed and control falls through to the device path below. Any other algorithm, such as
        // SGD_SM3, skips both branches and goes straight to the device.
        if (DigestAlgorithm.SGD_SHA1.equals(digestAlgorithm)) {
            // SHA1 直接用 JDK 计算
            try {
                return MessageDigest.getInstance("SHA-1").digest(toBeDigested);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // 若调用失败，则用设备计算
            }
        } else if (DigestAlgorithm.SGD_SHA256.equals(digestAlgorithm)) {
            try {
                return MessageDigest.getInstance("SHA-256").digest(toBeDigested);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        // Opening the container first makes sure the device handle used below is open, even though
        // the digest itself uses only the device handle.
        JDeviceMgr.openContainer(getDevice());
        // try 包装，执行结束后释放句柄
        long cryptoHandle = 0;
        // The crypto handle starts at 0 so the finally block can release it quietly even when
        // digestInit fails before a handle exists.
        try {
            // The EC public key goes to the device so it can fold the Z value into an SM3 digest;
            // for other algorithms it may be null.
            cryptoHandle = ProviderLoader.digestInit(getDevice().getProvider().getHandle(),
                    getDevice().getHandle().getDevHandle(), ecPublicKey, digestAlgorithm);
            ProviderLoader.digestUpdate(getDevice().getProvider().getHandle(), cryptoHandle, toBeDigested);
            return ProviderLoader.digestFinal(getDevice().getProvider().getHandle(), cryptoHandle);
        } finally {
            // Runs on success and on every failure, so each digest releases its device handle.
            JDeviceUtil.closeCryptoHandleQuietly(getDevice().getProvider().getHandle(), cryptoHandle);
        }
    }

    /**
     * 导出证书
     *
     * @param sign true 导出签名证书，否则导出加密证书
     * @return 证书实例
     * @throws DeviceException
     */

    public Certificate exportCertificate(boolean sign) throws DeviceException {
        // 未指定容器时返回空
        if (getDevice().getConName() == null) return null;
        // The container is opened before export; the sign flag selects the signing certificate
        // when true and the encryption certificate when false.
        JDeviceMgr.openContainer(getDevice());
        return ProviderLoader.exportCertificate(getDevice().getProvider().getHandle(),
                getDevice().getHandle().getConHandle(), sign);
    }

    /**
     * 导出PFX 不仅仅包括了证书信息，同时还包括了加密密钥对信息
     *
     * @param password 密码
     * @return 导出的PFX
     * @throws DeviceException
     */

    public PFX exportEncPfx(String password) throws DeviceException {
        // A null password is rejected before the container is touched; the password bytes use the
        // platform default charset.
        Args.notNull(password, "password");
        JDeviceMgr.openContainer(device);
        byte[] bytes = ProviderLoader.exportEncPFX(getDevice().getProvider().getHandle(), getDevice().getHandle()
                .getConHandle(), password.getBytes());

        PFX pfx = new PFX();
        try {
            pfx.decode(bytes);
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        return pfx;
    }

    /**
     * 导出容器中公钥
     *
     * @param signFlag 签名/加密公钥标识，true 为签名公钥，false为加密公钥。
     * @return PublicKey
     * @throws DeviceException
     */

    public PublicKey exportPublicKey(boolean signFlag) throws DeviceException {
        JDeviceMgr.openContainer(getDevice());
        // The container type chooses the export call; any type other than RSA or ECC returns null,
        // which the first genP10Req treats as a reason to generate a new key pair.
        ContainerType type = JDeviceMgr.getContainerType(getDevice());
        switch (type) {
            case RSA:
                return ProviderLoader.exportRsaPublicKey(getDevice().getProvider().getHandle(),
                        getDevice().getHandle().getConHandle(), signFlag);
            case ECC:
                return ProviderLoader.exportEccPublicKey(getDevice().getProvider().getHandle(),
                        getDevice().getHandle().getConHandle(), signFlag);
            default:
                return null;
        }
    }

    /**
     * 为容器生成密钥对
     *
     * @param asymmAlgorithm AsymmAlgorithm，
     * @param bits           密钥模长，只对 {@link kl.certdevice.constant.AsymmAlgorithm#SGD_RSA} 有效，其他算法忽略该参数
     * @return PublicKey
     * @throws DeviceException
     */

    public PublicKey genKeyPair(AsymmAlgorithm asymmAlgorithm, int bits) throws DeviceException {
        Args.notNull(asymmAlgorithm, "asymmAlgorithm");
        // Clears the device's user-verified flag before opening the container and verifying the
        // user PIN, so key generation always goes through a fresh PIN check here.
        device.setUserVerified(false);
        JDeviceMgr.openContainer(getDevice());
        JDeviceMgr.verifyPIN(getDevice(), PINType.USER);
        // Only SGD_RSA uses the bits argument; every other algorithm value yields an ECC key pair
        // on the container.
        switch (asymmAlgorithm) {
            case SGD_RSA:
                return ProviderLoader.genRsaKeyPair(getDevice().getProvider().getHandle(),
                        getDevice().getHandle().getConHandle(), bits);
            default:
                return ProviderLoader.genEccKeyPair(getDevice().getProvider().getHandle(),
                        getDevice().getHandle().getConHandle());
        }
    }

    /**
     * 生成 PKCS10 请求
     *
     * @param subjectDN     使用者的 DN
     * @param asymmAlgorithm
     * @param keyBits       转密钥对的位数
     * @param reuseCurrKeyPair 是否重复使用当前密钥对
     * @param symmKeyExt       对称扩展，内容以字节形式放入 extValue 属性中，可以为 null
     * @return 返回 ASN.1 编码的 PKCS10 字节数组
     * @throws kl.certdevice.exception.DeviceException
     */

    @SneakyThrows
    public byte[] genP10Req( String subjectDN, AsymmAlgorithm asymmAlgorithm,
                            int keyBits, boolean reuseCurrKeyPair, String symmKeyExt) {
        // @SneakyThrows lets the checked DeviceException escape even though the signature declares
        // no throws clause.
        Args.notNull(subjectDN, "subjectDN");
        Args.notNull(asymmAlgorithm, "asymmAlgorithm");

        try {
            JDeviceMgr.openContainer(device);
            JDeviceMgr.verifyPIN(getDevice(), PINType.USER);
            // 密钥信息
            PublicKey publicKey = null;


            // When reuse is asked for, a failed export is recovered by generating a new pair for
            // the requested algorithm instead of failing the request.
            if (reuseCurrKeyPair) {
                try {
                    publicKey = exportPublicKey(true);
                    LogSKFJNISDK.d("公钥step1：" + new String(Base642.encode(publicKey.getEncoded())));
                } catch (DeviceException e) {
                    publicKey = genKeyPair(asymmAlgorithm, keyBits);
                    LogSKFJNISDK.d("公钥step1 exception：" + new String(Base642.encode(publicKey.getEncoded())));
                }
            }
            // 若不用当前密钥对 或者当前对象为空
            if (publicKey == null) {
                // Reached when reuse is off, or when exportPublicKey returned null for an unknown
                // container type; for example, reuse true on a container whose type is neither RSA
                // nor ECC ends here with a fresh pair.
                publicKey = genKeyPair(asymmAlgorithm, keyBits);
                LogSKFJNISDK.d("公钥step2：" + new String(Base642.encode(publicKey.getEncoded())));
            }

            final CertificationRequest csr = new CertificationRequest();

            // Default attributes and subject entries are cleared first, so the request carries
            // only the DN parsed from subjectDN and any extensions added below.
            csr.getAttributes().clearComponents();
            csr.getSubject().clearComponents();
            csr.getSubject().addRDNs(subjectDN);

            csr.getSubjectPublicKeyInfo().setPublicKeyValue(publicKey);

            // 有对称扩展时添加 extensionRequest 属性
            if (symmKeyExt != null) {
                // The attribute is typed with the extensionRequest identifier; its value is set
                // later, after all extensions are collected.
                final AttributeTypeAndValue attribute = new AttributeTypeAndValue("extensionRequest");

                attribute.getAttributeType().copy(Identifiers.extensionRequest);

                // Component 0 of this set is cast to ExtensionRequest and receives every extension
                // added below.
                final ExtensionRequestSet extensions = new ExtensionRequestSet("set");

                //对称加密扩展信息 OID 为 1.2.156.10197.1.100
                Extension symmExt = new Extension("symm");
                symmExt.getExtnID().setValue("1.2.156.10197.1.100");
                // The extension value is the raw bytes of the string in the platform default
                // charset, with no ASN.1 wrapping.
                symmExt.setExtValue(symmKeyExt.getBytes());
                ((ExtensionRequest) extensions.getComponent(0)).addComponent(symmExt);
                // The extra key-safe extension is added only when the provider's name equals the
                // file-store name literal; a null provider name throws here and is wrapped by the
                // generic catch.
                if (getDevice().getProvider().getName().equals("KOAL File Store v2.0")) {
                    //文件存储设备时添加 KLKeySafe 扩展  1.2.86.11.7.1998.100
                    Extension klkey = new Extension();

                    klkey.getExtnID().setValue(KLKEY_SAFE_OID);

                    KLKeySafe klKeySafe = new KLKeySafe();
                    // The key-safe structure carries only the v2 key model flag, and its DER
                    // encoding becomes the extension value.
                    klKeySafe.getKeyModelFlag().setValue(kl.security.pki.custom.KLKeySafe.v2);
                    System.out.println("============= KLKEY:{}" + new String(Base642.encode(klKeySafe.encode())));
                    klkey.setExtValue(klKeySafe.encode());
                    ((ExtensionRequest) extensions.getComponent(0)).addComponent(klkey);
                }

                // The attribute is filled only after all extensions are in the set, and is then
                // added as the request's only attribute.
                attribute.getAttributeValue().setActual(extensions);

                csr.getAttributes().addComponent(attribute);

            }
            // Only the encoded CertificationRequestInfo is signed, so subject, public key and
            // attributes must all be final before this point.
            final byte[] tobeSignedData = csr.getCertificationRequestInfo().encode();

            String sigAlg = null;

            byte[] sig = null;
            // Only SGD_RSA and SGD_SM2_1 produce a signature; any other algorithm fails with the
            // not-supported error.
            switch (asymmAlgorithm) {
                case SGD_RSA:
                    //签名算法的有效值有SHA1WITHRSA, SHA256WITHRSA。
                    sigAlg = "SHA256WITHRSA";
                    // RSA requests are always signed with SHA-256 over a DigestInfo, whatever key
                    // size was generated.
                    sig = p1Sign(sigAlg, tobeSignedData, null);
                    break;

                case SGD_SM2_1:
                    sigAlg = "SM3WITHSM2"; // 只支持 这个
                    // The SM2 path needs the public key for the SM3 Z value; if a reused key is
                    // not an EC key, the cast fails and is wrapped as a generic failure.
                    sig = p1Sign(sigAlg, tobeSignedData, (KoalEcPublicKey) publicKey);
                    break;
                default:
                    throw new DeviceException(DeviceError.SAR_NOTSUPPORTYETERR);
            }

            csr.getSignature().setValue(sig);

            final AlgorithmIdentifier sigAlgId = new AlgorithmIdentifier("sigAlg");

            // The OID is looked up from the same name string used for signing, so the two cannot
            // disagree, and the parameters are set to an ASN.1 NULL.
            sigAlgId.getAlgorithm().copy(SignAlgorithmUtil.getOIDByName(sigAlg));
            sigAlgId.getParameters().setActual(new Null("null"));

            // The identifier is copied into the request after the signature value, and neither
            // changes the bytes that were already signed.
            csr.getSignatureAlgorithm().copy(sigAlgId);

            return csr.encode();
        } catch (DeviceException e) {
            // DeviceException passes through with its own code, and every other exception is
            // wrapped with the generic code so callers see one exception type.
            throw e;
        } catch (Exception e) {
            throw new DeviceException(167772162, e);
        }
    }


    /**
     * 生成 PKCS10 请求
     *
     * @param subjectDN     使用者的 DN
     * @param asymmAlgorithm
     * @param keyBits       转密钥对的位数
     * @param reuseCurrKeyPair 是否重复使用当前密钥对
     * @param symmKeyExt       对称扩展，内容以字节形式放入 extValue 属性中，可以为 null
     * @param pkcs7Ext         对其内容做 P7 签名后放入 extValue 属性中，可以为 null
     * @param cidValue         内容放入 UTF8String 类型的 extValue 属性中，可以为 null
     * @return 返回 ASN.1 编码的 PKCS10 字节数组
     * @throws kl.certdevice.exception.DeviceException
     */

    @SneakyThrows
    public byte[] genP10Req( String subjectDN, AsymmAlgorithm asymmAlgorithm, int keyBits, boolean reuseCurrKeyPair,
                                 String symmKeyExt,  String pkcs7Ext, String cidValue) {
        // Same contract as the five-argument form, with two more optional extensions.
        Args.notNull(subjectDN, "subjectDN");
        Args.notNull(asymmAlgorithm, "asymmAlgorithm");
        try {
            JDeviceMgr.openContainer(device);
            JDeviceMgr.verifyPIN(getDevice(), PINType.USER);
            // 密钥信息
            PublicKey publicKey;


            // Unlike the five-argument form, a failed export here is not recovered; the
            // DeviceException propagates to the caller.
            if (reuseCurrKeyPair) {
                publicKey = exportPublicKey(true);
            } else {
                // 不用当前密钥对时生成新密钥对
                publicKey = genKeyPair(asymmAlgorithm, keyBits);
            }

            final CertificationRequest csr = new CertificationRequest();

            csr.getAttributes().clearComponents();
            csr.getSubject().clearComponents();
            csr.getSubject().addRDNs(subjectDN);

            csr.getSubjectPublicKeyInfo().setPublicKeyValue(publicKey);
            // 有扩展时添加 extensionRequest 属性
            if (symmKeyExt != null || pkcs7Ext != null || cidValue != null) {
                final AttributeTypeAndValue attribute = new AttributeTypeAndValue("extensionRequest");

                attribute.getAttributeType().copy(Identifiers.extensionRequest);

                final ExtensionRequestSet extensions = new ExtensionRequestSet("set");

                if (symmKeyExt != null) {
                    //对称加密扩展信息 OID 为 1.2.156.10197.1.100
                    Extension symmExt = new Extension("symm");
                    symmExt.getExtnID().setValue("1.2.156.10197.1.100");
                    symmExt.setExtValue(symmKeyExt.getBytes());
                    ((ExtensionRequest) extensions.getComponent(0)).addComponent(symmExt);
                }

                if (pkcs7Ext != null) {
                    //对内容做P7签名，结果放入 extValue 属性中
                    Extension pkcs7 = new Extension("pkcs7");
                    pkcs7.getExtnID().setValue("2.16.156.1.11000.10.50");
                    // The extension value is an attached P7 signature made by the container's
                    // signing certificate and key, so that certificate must already be imported.
                    pkcs7.setExtValue(p7Sign(pkcs7Ext.getBytes()));
                    ((ExtensionRequest) extensions.getComponent(0)).addComponent(pkcs7);
                }

                if (cidValue != null) {
                    Extension newExt = new Extension("newCid");
                    newExt.getExtnID().setValue("2.16.156.1.11000.10.51");
                    // The CID is wrapped in a UTF8String and DER-encoded, unlike the symmetric
                    // extension, whose value is raw string bytes.
                    UTF8String new_cid = new UTF8String();
                    new_cid.setValue(cidValue);
                    newExt.setExtValue(new_cid.encode());
                    ((ExtensionRequest) extensions.getComponent(0)).addComponent(newExt);
                }
                attribute.getAttributeValue().setActual(extensions);
                csr.getAttributes().addComponent(attribute);
            }

            // The request info is encoded after all three optional extensions, so they are all
            // covered by the signature.
            final byte[] tobeSignedData = csr.getCertificationRequestInfo().encode();

            String sigAlg = null;
            byte[] sig = null;
            // The algorithm choice and signing match the five-argument form: SHA-256 with RSA, or
            // SM3 with SM2 using the EC key for the Z value.
            switch (asymmAlgorithm) {
                case SGD_RSA:
                    //签名算法的有效值有SHA1WITHRSA, SHA256WITHRSA。
                    sigAlg = "SHA256WITHRSA";
                    sig = p1Sign(sigAlg, tobeSignedData, null);
                    break;
                case SGD_SM2_1:
                    sigAlg = "SM3WITHSM2"; // 只支持 这个
                    sig = p1Sign(sigAlg, tobeSignedData, (KoalEcPublicKey) publicKey);
                    break;
                default:
                    throw new DeviceException(DeviceError.SAR_NOTSUPPORTYETERR);
            }
            csr.getSignature().setValue(sig);

            final AlgorithmIdentifier sigAlgId = new AlgorithmIdentifier("sigAlg");

            sigAlgId.getAlgorithm().copy(SignAlgorithmUtil.getOIDByName(sigAlg));
            sigAlgId.getParameters().setActual(new Null("null"));

            csr.getSignatureAlgorithm().copy(sigAlgId);

            // The returned bytes are the DER encoding of the full request: info, algorithm
            // identifier and signature.
            return csr.encode();
        } catch (DeviceException e) {
            throw e;
        } catch (Exception e) {
            throw new DeviceException(167772162, e);
        }
    }

    /**
     * 生成长度为 length 的随机数
     *
     * @param length
     * @return
     */

    public byte[] genRandom(int length) throws DeviceException {
        // Opens the container, then draws the bytes from the device handle.
        JDeviceMgr.openContainer(getDevice());
        return ProviderLoader.genRandom(getDevice().getProvider().getHandle(), getDevice().getHandle().getDevHandle(), length);
    }

    /**
     * @return 获取当前使用的JDevice实例
     */
    public JDevice getDevice() {
        return device;
    }

    /**
     * 获取P7引擎当前所使用的数字信封对称算法
     * 来自JNI
     *
     * @return
     */

    public SymnCipher getEnvelopSymnAlgorithm() {
        // The cipher comes from the P7 provider, not from this instance's device.
        return ProviderMgr.getP7Provider().getCipher();
    }

    /**
     * 导入公钥证书，默认不验证有效性
     *
     * @param signFlag     true 为签名证书
     * @param x509CertData 证书编码数据
     * @throws kl.certdevice.exception.DeviceException
     */

    public void importCertificate(boolean signFlag, byte[] x509CertData) throws DeviceException {
        // The certificate bytes go to the container unchanged; the sign flag chooses the signing
        // or encryption slot.
        Args.notNull(x509CertData, "x509CertBytes");
        JDeviceMgr.openContainer(getDevice());
        ProviderLoader.importCertificate(getDevice().getProvider().getHandle(), getDevice().getHandle()
                .getConHandle(), signFlag, x509CertData);
    }

    /**
     * 导入SM2的公私钥
     *
     * @param envelopedKeyPair SM2公私钥对{@link EnvelopedKeyBlob}
     * @throws DeviceException
     */

    public void importECCKeyPair(byte[] envelopedKeyPair) throws DeviceException {
        Args.notNull(envelopedKeyPair, "envelopedKeyPair");
        JDeviceMgr.openContainer(device);
        // PIN verification runs before the blob is parsed, so a malformed blob still needs a
        // correct PIN to be reported.
        JDeviceMgr.verifyPIN(getDevice(), PINType.USER);
        EnvelopedKeyBlob envelopedKeyBlob;
        try {
            // Any parse failure is printed and reported with code -1, and the cause is not
            // attached.
            envelopedKeyBlob = EnvelopedKeyBlob.valueOf(envelopedKeyPair);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DeviceException(-1, "证书导入环节，数字信封转换异常");
        }
        ProviderLoader.importEccKeyPair(getDevice().getProvider().getHandle(), getDevice().getHandle().getConHandle(),
                envelopedKeyBlob);
    }

    /**
     * 导入密钥对
     *
     * @param algorithm        非对称算法
     * @param envelopedKeyPair 密钥对
     * @throws DeviceException
     * @see AsymmAlgorithm
     */

    public void importKeyPair(AsymmAlgorithm algorithm, byte[] envelopedKeyPair) throws DeviceException {
        Args.notNull(algorithm, "asymmAlgorithm");
        Args.notNull(envelopedKeyPair, "envelopedKeyPair");

        JDeviceMgr.openContainer(device);
        JDeviceMgr.verifyPIN(getDevice(), PINType.USER);
        // The three parts start as null and are filled only by a successful decode; any decode or
        // cast failure is wrapped with the generic code.
        byte[] encryptedSymmKey = null, encryptedKeyPair = null, algOID = null;
        try {
            EnvelopedKeyPairData data = new EnvelopedKeyPairData();
            data.decode(envelopedKeyPair);
            encryptedSymmKey = (byte[]) data.getEncryptedSymmKeyData().getValue();
            encryptedKeyPair = (byte[]) data.getEncryptedKeyPairData().getValue();
            // The symmetric cipher OID is stored as bytes and turned into the dotted string by new
            // String when the RSA path is called.
            algOID = (byte[]) data.getSymmetricCipherOID().getValue();
        } catch (Exception e) {
            throw new DeviceException(167772162, e);
        }
        switch (algorithm) {
            case SGD_RSA:
                // RSA import uses all three decoded parts; importRSAKeyPair opens the container
                // and checks the PIN again.
                importRSAKeyPair(new String(algOID), encryptedSymmKey, encryptedKeyPair);
                break;
            case SGD_SM2_1:
                // The SM2 path passes only the encrypted key pair part, which must itself be an
                // encoded EnvelopedKeyBlob; the symmetric key and OID parts are not used.
                importECCKeyPair(encryptedKeyPair);
                break;
            default:
                // Any algorithm other than RSA or SM2 is rejected after the blob has already been
                // decoded.
                throw new DeviceException(167772163);
        }
    }

    /**
     * 导入pfx文件
     *
     * @param pfxPassword 保护密码
     * @param isSign      签名还是解密的证书
     * @param p12         p12数据{@link kl.security.pki.pkcs12.PFX}
     * @throws DeviceException
     */

    public void importPfx(String pfxPassword, boolean isSign, byte[] p12) throws DeviceException {
        Args.notNull(pfxPassword, "pin");
        Args.notNull(p12, "p12Data");
        // All three handles start at 0 so the finally block can always call disConnect, even when
        // connect itself failed.
        long devHandle = 0, appHandle = 0, conHandle = 0;
        long p_hAPP = 0;
        try {
            p_hAPP = device.getProvider().getHandle();
            // Builds its own connect, application and container chain from the device's names
            // instead of using JDeviceMgr, so these handles are separate from the cached device
            // handles.
            devHandle = ProviderLoader.connect(p_hAPP, device.getDevName());
            appHandle = ProviderLoader.openApplication(p_hAPP, devHandle, device.getAppName());
            conHandle = ProviderLoader.openContainer(p_hAPP, appHandle, device.getConName());
            // Leading and trailing spaces are trimmed from the password before its bytes are sent.
            ProviderLoader.importPFX(p_hAPP, conHandle, pfxPassword.trim().getBytes(), isSign, p12);
        } catch (Exception e) {
            throw new DeviceException(1, "导入pfx失败", e);
        } finally {
            // Disconnect releases the device handle opened above; the application and container
            // handles are not closed separately.
            ProviderLoader.disConnect(p_hAPP, devHandle);
        }
    }

    /**
     * 导入RSA的公私钥
     *
     * @param alg              对称加密算法的oid
     * @param encryptedSymmKey 加密密钥对的对称加密key
     * @param encryptedKeyPair 加密的密钥对
     * @throws DeviceException
     */

    public void importRSAKeyPair(String alg, byte[] encryptedSymmKey, byte[] encryptedKeyPair) throws DeviceException {
        Args.notNull(alg, "symAlgorithmOID");
        Args.notNull(encryptedSymmKey, "encryptedSymmKey");
        Args.notNull(encryptedKeyPair, "encryptedKeyPair");

        JDeviceMgr.openContainer(device);
        JDeviceMgr.verifyPIN(getDevice(), PINType.USER);
        int alg_type = 0;
        // Only the two listed OID strings are accepted, and both map to SGD_SMS4_ECB; any other
        // string fails before the native import.
        if ("1.2.156.10197.1.104".equals(alg) || "1.2.156.10197.1.104.1".equals(alg)) {
            alg_type = SymmAlgorithm.SGD_SMS4_ECB.getId();
        } else {
            throw new DeviceException(167772163, "不支持的保护算法 " + alg);
        }
        ProviderLoader.importRsaKeyPair(getDevice().getProvider().getHandle(), getDevice().getHandle().getConHandle(), alg_type,
                encryptedSymmKey, encryptedKeyPair);
    }

    /**
     * MAC 运算，暂不支持
     *
     * @param macAlgorithm MAC 算法
     * @throws DeviceException 总是抛出
     */
    public byte[] mac(MACType macAlgorithm, byte[] zkey) throws DeviceException {
        // Neither argument is read; every call fails with the same code.
        throw new DeviceException(167772163);
    }

    /**
     * 裸签名
     *
     * @param asymmAlgorithm 硬件接口支持的有效签名算法
     * @param toBeSignedData 待签名的数据
     * @return 签名值
     */

    public byte[] nakeSign(AsymmAlgorithm asymmAlgorithm, byte[] toBeSignedData) throws DeviceException {
        Args.notNull(asymmAlgorithm, "asymmAlgorithm");
        Args.notNull(toBeSignedData, "toBeSignedData");

        JDeviceMgr.openContainer(device);
        JDeviceMgr.verifyPIN(getDevice(), PINType.USER);
        // The caller's algorithm picks the path regardless of the container's key type; the input
        // is signed as given, with no hashing.
        switch (asymmAlgorithm) {
            case SGD_RSA:
                return ProviderLoader.nakedSignRsa(getDevice().getProvider().getHandle(), getDevice().getHandle().getConHandle(),
                        toBeSignedData);
            case SGD_SM2_1:
                try {
                    // The ECC signature object from the device is DER-encoded into bytes, and an
                    // encoding failure is wrapped with the generic code.
                    return ProviderLoader.nakedSignEcc(getDevice().getProvider().getHandle(), getDevice().getHandle().getConHandle(),
                            toBeSignedData).encode();
                } catch (EncodeException e) {
                    throw new DeviceException(167772162, e);
                }
            default:
                // Only SGD_RSA and SGD_SM2_1 are handled; any other algorithm fails before any
                // signing.
                throw new DeviceException(167772163);
        }
    }

    /**
     * 裸签名
     *
     * @param toBeSignedData 待签名的数据
     * @return 签名值
     */

    public byte[] nakeSign(byte[] toBeSignedData) throws DeviceException {
        Args.notNull(toBeSignedData, "toBeSignedData");

        JDeviceMgr.openContainer(device);
        JDeviceMgr.verifyPIN(getDevice(), PINType.USER);
        // The key type comes from the container itself, and any type other than RSA, including an
        // unknown one, is signed on the ECC path.
        ContainerType type = JDeviceMgr.getContainerType(getDevice());
        switch (type) {
            case RSA:
                return ProviderLoader.nakedSignRsa(getDevice().getProvider().getHandle(), getDevice().getHandle().getConHandle(),
                        toBeSignedData);
            default:
                try {
                    return ProviderLoader.nakedSignEcc(getDevice().getProvider().getHandle(), getDevice().getHandle().getConHandle(),
                            toBeSignedData).encode();
                } catch (EncodeException e) {
                    throw new DeviceException(167772162, e);
                }
        }
    }

    /**
     * P1 单 Part 签名
     *
     * @param signAlgorithm PKCS1 标准规定的签名算法字符串
     * @param toBeSigned    待签名数据
     * @param ecPublicKey   SM2SM3 算法签名时需要传入，其他算法签名可以传空值， {@code null}
     * @return PKCS1 标准签名结果
     * @throws DeviceException
     */

    public byte[] p1Sign(String signAlgorithm, byte[] toBeSigned, KoalEcPublicKey ecPublicKey) throws DeviceException {
        // Both arguments are checked, then the container is opened and the PIN verified; nakeSign
        // repeats both steps later.
        Args.notNull(signAlgorithm, "signAlgorithm");
        Args.notNull(toBeSigned, "toBeSigned");

        JDeviceMgr.openContainer(device);
        JDeviceMgr.verifyPIN(getDevice(), PINType.USER);

        // Matching is done on the uppercased name by substring, so "sha256WithRSA" and
        // "SHA256WITHRSA" both choose the SHA-256 branch.
        signAlgorithm = signAlgorithm.toUpperCase();
        // The SHA-1 branch is checked first, but "SHA256" does not contain "SHA1", so
        // "SHA256WITHRSA" falls to the next branch while "SHA1WITHRSA" stops here.
        if (signAlgorithm.contains("RSA") && signAlgorithm.contains("SHA1")) {
            // The SHA-1 digest is wrapped in an ASN.1 DigestInfo, and the raw RSA signature over
            // that structure gives a PKCS#1 v1.5 signature.
            byte[] digestInfo = DigestInfoUtil.encodeASNDigestInfo("SHA1", digest(DigestAlgorithm.SGD_SHA1, toBeSigned));
            return nakeSign(AsymmAlgorithm.SGD_RSA, digestInfo);
        } else if (signAlgorithm.contains("RSA") && signAlgorithm.contains("SHA256")) {
            byte[] digestInfo = DigestInfoUtil.encodeASNDigestInfo("SHA256", digest(
                    DigestAlgorithm.SGD_SHA256, toBeSigned));
            return nakeSign(AsymmAlgorithm.SGD_RSA, digestInfo);
        } else if (signAlgorithm.contains("SM2") && signAlgorithm.contains("SM3")) {
            // An SM2 signature cannot be made without the public key, because the SM3 digest below
            // needs it for the Z value.
            if (ecPublicKey == null) {
                throw new IllegalArgumentException("使用 “SM2WITHSM3” 算法签名的时候，必须有 ecPublicKey");
            }
            // The device computes the SM3 digest including Z, and that digest is what gets the raw
            // SM2 signature.
            byte[] digest = digest(DigestAlgorithm.SGD_SM3, toBeSigned, ecPublicKey);
            return nakeSign(AsymmAlgorithm.SGD_SM2_1, digest);
        } else {
            // Names that contain neither an RSA pair nor an SM2 and SM3 pair fail with the
            // not-supported code.
            throw new DeviceException(167772163);
        }
    }


    /**
     * 传入原始数据进行P7 Attach签名
     *
     * @param data 原文数据
     * @return 签名后的p7数据
     */

    @SneakyThrows
    public byte[] p7Sign(byte[] data) {
        try {
            // 使用签名证书
            Certificate certificate = exportCertificate(true);
            // The signing public key's class picks the algorithms; exportPublicKey returns null
            // for unknown container types, and null fails both instanceof checks.
            PublicKey publicKey = exportPublicKey(true);

            // 创建 SignedInfo，hash 算法与签名算法对应
            SignerInfo signerInfo;

            byte[] attachedSignature;
            if (publicKey instanceof RSAPublicKey) {
                // The data is hashed with SHA-256 to build the signer info's authenticated
                // attributes, and those attributes are what p1Sign signs, not the data itself.
                signerInfo = PKCS7Utils.createSignerInfo(certificate,
                        digest(DigestAlgorithm.valueOfByCommonName(SignAlgorithmUtil.getDigestAlgorithm("SHA256WITHRSA")), data),
                        "SHA256WITHRSA");

                attachedSignature = p1Sign("SHA256WITHRSA", signerInfo.getTobeSignedAuthenticatedAttributesEncoded(), null);
            } else if (publicKey instanceof KoalEcPublicKey) {
                // For SM2 the data digest is SM3 with the Z value from the same public key that
                // later signs the attributes.
                signerInfo = PKCS7Utils.createSignerInfo(certificate,
                        digest(DigestAlgorithm.valueOfByCommonName("SM3"), data, (KoalEcPublicKey) publicKey), "SM3WITHSM2");

                attachedSignature = p1Sign("SM3WITHSM2", signerInfo.getTobeSignedAuthenticatedAttributesEncoded(),
                        (KoalEcPublicKey) publicKey);
            } else {
                // Any key type other than RSA or the EC class is rejected with its own error code.
                throw new DeviceException(167772166, new Exception("未知的非对称公钥类型"));
            }
            // The original data is embedded with the signer info and signature, giving an attached
            // P7 structure.
            return PKCS7Utils.createP7S(certificate, data, signerInfo, attachedSignature);
        } catch (DeviceException e) {
            throw e;
        } catch (Exception e) {
            // Non-device exceptions are wrapped with the generic code; @SneakyThrows lets the
            // checked DeviceException escape.
            throw new DeviceException(167772162, e);
        }
    }


    /**
     * 用来重设数字信封的对称算法设置
     */

    public void setEnvelopSymnAlgorithm(SymnCipher symnCipher) {
        // Changes the cipher held by the P7 provider, which later EnvelopedEncrypt calls and
        // getEnvelopSymnAlgorithm then see.
        ProviderMgr.getP7Provider().setCipher(symnCipher);
    }

    /**
     * 对称解密
     *
     * @param symmAlgorithm   对称加密算法
     * @param secretKeyData   密钥数据
     * @param toBeDecrypted   待解密的数据
     * @param initializeVector 初始向量，可以为 null
     * @param mode            填充方式
     * @return 解密后的数据
     * @throws DeviceException
     */

    public byte[] symDecrypt(SymmAlgorithm symmAlgorithm, byte[] secretKeyData, byte[] toBeDecrypted, byte[] initializeVector, int mode) throws DeviceException {
        Args.notNull(symmAlgorithm, "symmAlgorithm");
        Args.notNull(secretKeyData, "keyData");
        Args.notNull(toBeDecrypted, "toBeDecrypted");

        byte[] result;
        // AES is done in software with operation flag 2, meaning decrypt, so the device is never
        // opened for it.
        if (SymUtil.isAES(symmAlgorithm)) {
            // 2 表示解密
            return SymUtil.AESEncrypt(symmAlgorithm, secretKeyData, toBeDecrypted, initializeVector, mode, 2);
        }
        // Only the device is opened; the key is imported on the device handle, so no container is
        // needed.
        JDeviceMgr.openDevice(getDevice());

        // Starts at 0 so the finally block can safely release it even if the key import fails.
        long defaultSymmKeyHandle = 0;
        try {
            defaultSymmKeyHandle = ProviderLoader.importSymKey(getDevice().getProvider().getHandle(), getDevice().getHandle()
                    .getDevHandle(), symmAlgorithm, secretKeyData);

            BlockCipherParam bcp = new BlockCipherParam();
            bcp.setPaddingType(mode);
            // The IV is set only when one is given, so ECB-style modes can pass null.
            if (initializeVector != null) {
                bcp.setIv(initializeVector);
            }
            ProviderLoader.symDecryptInit(getDevice().getProvider().getHandle(), defaultSymmKeyHandle, bcp);
            result = ProviderLoader.symDecryptUpdate(getDevice().getProvider().getHandle(), defaultSymmKeyHandle, toBeDecrypted);
            // The output of update and final are joined; ArrayUtils.addAll returns a copy of the
            // other array when one side is null, so either call may return nothing.
            return ArrayUtils.addAll(result, ProviderLoader.symDecryptFinal(getDevice().getProvider().getHandle(), defaultSymmKeyHandle));

        } finally {
            // Releases the imported key handle on success and on failure, so each call uses a
            // fresh key.
            JDeviceUtil.closeCryptoHandleQuietly(getDevice().getProvider().getHandle(), defaultSymmKeyHandle);
        }
    }

    /**
     * 对称加密
     *
     * @param symmAlgorithm 对称加密算法
     * @param secretKeyData 密钥数据
     * @param toBeEncrypted 待加密数据
     * @return 返回加密后的数据
     * @throws DeviceException
     */

    public byte[] symEncrypt(SymmAlgorithm symmAlgorithm, byte[] secretKeyData, byte[] toBeEncrypted, byte[] initializeVector, int mode/*Padding type*/) throws DeviceException {
        Args.notNull(symmAlgorithm, "symmAlgorithm");
        Args.notNull(secretKeyData, "keyData");
        Args.notNull(toBeEncrypted, "toBeEncrypted");

        byte[] result;
        // AES stays in software with operation flag 1, meaning encrypt, mirroring symDecrypt.
        if (SymUtil.isAES(symmAlgorithm)) {
            // 1 表示加密
            return SymUtil.AESEncrypt(symmAlgorithm, secretKeyData, toBeEncrypted, initializeVector, mode, 1);
        }
        // Opens only the device; the key is imported on the device handle as in symDecrypt.
        JDeviceMgr.openDevice(getDevice());
        long defSymKeyHandle = 0;
        try {
            // The key data is imported for each call, and its handle is released in the finally
            // block below.
            defSymKeyHandle = ProviderLoader.importSymKey(getDevice().getProvider().getHandle(), getDevice().getHandle()
                    .getDevHandle(), symmAlgorithm, secretKeyData);
            BlockCipherParam bcp = new BlockCipherParam();
            bcp.setPaddingType(mode);
            if (initializeVector != null) {
                bcp.setIv(initializeVector);
            }
            ProviderLoader.symEncryptInit(getDevice().getProvider().getHandle(), defSymKeyHandle, bcp);
            result = ProviderLoader.symEncryptUpdate(getDevice().getProvider().getHandle(), defSymKeyHandle, toBeEncrypted);
            // Ciphertext from update and final are joined, so padding added at the final step is
            // included in the result.
            return ArrayUtils.addAll(result, ProviderLoader.symEncryptFinal(getDevice().getProvider().getHandle(), defSymKeyHandle));

        } finally {
            // Runs even when init or update fails, releasing the key handle that was imported for
            // this call.
            JDeviceUtil.closeCryptoHandleQuietly(getDevice().getProvider().getHandle(), defSymKeyHandle);
        }
    }

}

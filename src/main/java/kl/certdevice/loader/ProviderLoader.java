/*
 * Wraps the native SKF calls of JNISKFProviderLoader as static Java methods. They turn integer
 * return codes into exceptions and out-parameter holders into return values. Most methods follow
 * one pattern: allocate a ReturnBytes, ReturnLong, ReturnInt or bean holder, and pass it with the
 * handles to the native call. On a nonzero code they usually log the handles through SKFLogUtils
 * and throw DeviceException, or WrongPINException in the PIN methods. Handles form a chain:
 * loadProvider yields the provider handle used as the first argument everywhere, connect a device
 * handle, open or create application an application handle, and open or create container a
 * container handle. The class holds no state; close and disconnect methods clear the matching
 * JDeviceStore entry after the native call succeeds, and digest, MAC and symmetric operations rely
 * on the caller running init, update, then final on one handle, as authDevice does for encryption.
 */
package kl.certdevice.loader;

import java.math.BigInteger;

import kl.certdevice.JDeviceStore;
import kl.certdevice.annotation.Rights;
import kl.certdevice.bean.BlockCipherParam;
import kl.certdevice.bean.DeviceInfo;
import kl.certdevice.bean.ECCCipherBlob;
import kl.certdevice.bean.ECCPublicKeyBlob;
import kl.certdevice.bean.ECCSignatureBlob;
import kl.certdevice.bean.EnvelopedKeyBlob;
import kl.certdevice.bean.PINInfo;
import kl.certdevice.bean.RSAPublicKeyBlob;
import kl.certdevice.bean.ResultBlobAndHandle;
import kl.certdevice.constant.AsymmAlgorithm;
import kl.certdevice.constant.ContainerType;
import kl.certdevice.constant.DigestAlgorithm;
import kl.certdevice.constant.PINType;
import kl.certdevice.constant.RightsType;
import kl.certdevice.constant.SymmAlgorithm;
import kl.certdevice.exception.DeviceError;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.exception.WrongPINException;
import kl.certdevice.util.JDeviceUtil;
import kl.certdevice.util.SKFLogUtils;
import kl.certdevice.util.log.LogSKFJNISDK;
import kl.common.jni.utils.ReturnBoolean;
import kl.common.jni.utils.ReturnBytes;
import kl.common.jni.utils.ReturnInt;
import kl.common.jni.utils.ReturnLong;
import kl.crypto.gb.sm4.Sm4;
import kl.security.asn1.DecodeException;
import kl.security.ec.GbEcPublicKey;
import kl.security.ec.KoalEcPublicKey;
import kl.security.ec.asn1.ECDSASignature;
import kl.security.pki.x509.Certificate;
import kl.security.provider.rsa.RSAPublicKeyImpl;
import kl.security.util.Base64;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 提供者接口
 */
public class ProviderLoader
{

    public static byte[] ExtEccDecrypt(long provHandle, long conHandle, ECCCipherBlob blob) throws DeviceException
    {
        // The container handle and cipher blob go straight to the native decrypt. The plaintext is
        // read from the ReturnBytes holder only after a zero return code, so a failed call
        // surfaces only as DeviceException and never as a partially filled result.
        ReturnBytes returnBytes;
        returnBytes = new ReturnBytes();
        int ret = JNISKFProviderLoader.SKF_ExtECCDecrypt(provHandle, conHandle, blob, returnBytes);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.ExtEccDecrypt|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle));
            throw new DeviceException(ret);
        }
        return returnBytes.getValue();
    }

    @Rights(RightsType.SECURE_USER_ACCOUNT)
    public static ECCCipherBlob ExtEccEncrypt(long provHandle, long devHandle, byte[] data, KoalEcPublicKey publicKey) throws DeviceException
    {
        // Empty bean that the native encrypt fills in place and that is returned as is on success.
        ECCCipherBlob eccCipherBlob = new ECCCipherBlob();
        ECCPublicKeyBlob publicKeyBolb;
        try
        {
            // The public key is converted before any native call. A conversion failure of any kind
            // is logged and rethrown as DeviceException with code 1 wrapping the cause, so the
            // device is not called for a key that cannot be converted.
            publicKeyBolb = ECCPublicKeyBlob.valueOf(publicKey);
        }
        catch (Exception e)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.ExtEccEncrypt," + "decodePublickey Failed|" + "provHandle=" + provHandle + ";"
                    + "devHandle=" + devHandle));
            throw new DeviceException(1, e);
        }
        int ret = JNISKFProviderLoader.SKF_ExtECCEncrypt(provHandle, devHandle, data, publicKeyBolb, eccCipherBlob);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.ExtEccEncrypt|" + "provHandle=" + provHandle + ";" + "devHandle=" + devHandle));
            throw new DeviceException(ret);
        }
        return eccCipherBlob;
    }

    public static ResultBlobAndHandle<ECCPublicKeyBlob> SKF_GenerateAgreementDataAndKeyWithECC(long provHandle, long conHandle, long hAgreementHandle,
      ECCPublicKeyBlob pEccPubKeyBlob, ECCPublicKeyBlob pEccId, String sponsorID, String baseSymAlgId) throws DeviceException
    {
        // Output bean of type ECCPublicKeyBlob, filled by the native agreement call; it becomes
        // the blob of the returned pair.
        ECCPublicKeyBlob eccCipherBlob = new ECCPublicKeyBlob();
        // Receives the handle produced by the native call; it is returned alongside the blob.
        ReturnLong handle = new ReturnLong();

        int ret = JNISKFProviderLoader.SKF_GenerateAgreementDataAndKeyWithECC(provHandle,conHandle, hAgreementHandle,
                  pEccPubKeyBlob, pEccId, eccCipherBlob, sponsorID, baseSymAlgId, handle);

        if(ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.SKF_GenerateAgreementDataAndKeyWithECC|" + "provHandle=" + provHandle + ";"
                    + "conHandle=" + conHandle));
            throw new DeviceException(ret);
        }

        // Blob and handle are packed into one result object only after a zero return code, because
        // a Java method can return just one value.
        ResultBlobAndHandle<ECCPublicKeyBlob> blobAndHandle = new ResultBlobAndHandle<ECCPublicKeyBlob>();
        blobAndHandle.setBlob(eccCipherBlob);
        blobAndHandle.setHandle(handle.getValue());
        return blobAndHandle;
    }

    public static ResultBlobAndHandle<ECCPublicKeyBlob> SKF_GenerateAgreementDataWithECC(long provHandle, long conHandle, long hAgreementHandle,
            String sponsorID) throws DeviceException
    {
        // Same flow as the method above but without the peer public-key blobs: only the sponsor ID
        // goes in, and the filled blob and handle come back together.
        ECCPublicKeyBlob eccCipherBlob = new ECCPublicKeyBlob();
        ReturnLong handle = new ReturnLong();

        int ret =JNISKFProviderLoader.SKF_GenerateAgreementDataWithECC(provHandle,conHandle, hAgreementHandle,
                    sponsorID, eccCipherBlob, handle);

        if(ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.SKF_GenerateAgreementDataWithECC|" + "provHandle=" + provHandle + ";"
                    + "conHandle=" + conHandle));
            throw new DeviceException(ret);
        }

        ResultBlobAndHandle<ECCPublicKeyBlob> blobAndHandle = new ResultBlobAndHandle<ECCPublicKeyBlob>();
        blobAndHandle.setBlob(eccCipherBlob);
        blobAndHandle.setHandle(handle.getValue());
        return blobAndHandle;
    }

    public static long SKF_GenerateKeyWithECC(long provHandle, long hAgreementHandle, ECCPublicKeyBlob pEccPubKeyBlob, ECCPublicKeyBlob pTempEccPubKeyBlob,
            String sponsorID) throws DeviceException
    {
        // Only the handle is returned. The agreement handle, both ECC public-key blobs and the
        // sponsor ID are passed through unchanged, and the failure log records only the provider
        // handle.
        ReturnLong handle = new ReturnLong();
        int ret = JNISKFProviderLoader.SKF_GenerateKeyWithECC(provHandle, hAgreementHandle,
                pEccPubKeyBlob, pTempEccPubKeyBlob, sponsorID, handle);

        if(ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.SKF_GenerateKeyWithECC|" + "provHandle=" + provHandle ));
            throw new DeviceException(ret);
        }

        return handle.getValue();
    }

    /**
     * 设备认证
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void authDevice(long provHandle, long devHandle, byte[] authKey) throws DeviceException
    {
        // Get Dev Algorithm
        DeviceInfo info = new DeviceInfo();
        // Fills a DeviceInfo so that its DevAuthAlgId can pick the symmetric algorithm used to
        // answer the device's challenge; only that field is used below.
        JNISKFProviderLoader.SKF_GetDevInfo(provHandle, devHandle, info);

        LogSKFJNISDK.d("kl.certdevice.loader.ProviderLoader.authDevice-SymmAlgorithm" +
                "-valueOf DevAuthAlgId:" + info.toString());

        // The name of this algorithm decides whether the challenge is encrypted in software or on
        // the device.
        SymmAlgorithm symAlgorithm = SymmAlgorithm.valueOf(info.getDevAuthAlgId());

        // 8 random bytes from the device, zero-padded to 16 bytes
        byte[] rand = ArrayUtils.addAll(genRandom(provHandle, devHandle, 8), new byte[8]);

        // Enc Rand
        byte[] encryptedRand = null;
        // Stays 0 on the software path, which tells the finally block there is no device key
        // handle to close.
        long symKeyHandle = 0;
        try
        {
            // The software path runs only for a 16-byte key with an algorithm whose name contains
            // SMS4. For example, a 16-byte key and the 16-byte rand give one ECB pass over one
            // block. Any other key length, such as 24 bytes, takes the device path even for SMS4.
            if (authKey.length == 16 && symAlgorithm.toString().contains("SMS4"))
            {

                Sm4 sms4 = new Sm4();

                encryptedRand = sms4.sm4Ecb(authKey, rand, true);
            }
            else
            {

                // Send device Auth Key
                symKeyHandle = importSymKey(provHandle, devHandle, symAlgorithm, authKey);

                // A default BlockCipherParam is passed to init. The device path then runs init,
                // update and final on the imported key handle and joins the update and final
                // outputs into one ciphertext.
                BlockCipherParam param = new BlockCipherParam();
                symEncryptInit(provHandle, symKeyHandle, param);
                byte[] encryptedRandUpdate = symEncryptUpdate(provHandle, symKeyHandle, rand);
                byte[] encryptedRandFinal = symEncryptFinal(provHandle, symKeyHandle);
                encryptedRand = ArrayUtils.addAll(encryptedRandUpdate, encryptedRandFinal);
            }

            // The encrypted challenge is sent back to the device. A nonzero code is logged and
            // thrown, and the finally block still closes any imported key.
            int ret = JNISKFProviderLoader.SKF_DevAuth(provHandle, devHandle, encryptedRand);
            if (ret != 0)
            {
                LogSKFJNISDK.e("kl.certdevice.loader.ProviderLoader.authDevice-" +
                        "JNISKFProviderLoader.SKF_DevAuth error。ret：" + ret);
                throw new DeviceException(ret);
            }
        }
        finally
        {
            // Close Handle
            if (symKeyHandle != 0)
            {
                // Close errors are swallowed, so a failure here cannot replace an exception
                // already thrown from the try block.
                try
                {
                    closeHandle(provHandle, symKeyHandle);
                }
                catch (DeviceException e)
                {
                    // ignore close exception
                }
            }
        }
    }

    /**
     * 修改PIN码。
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void changePin(long provHandle, long appHandle, PINType pinType, String oldPin, String newPin) throws DeviceException
    {
        // Out-holder for the retry count reported by the device; it is read only when the
        // wrong-PIN code comes back.
        ReturnInt retryInt = new ReturnInt();
        int ret = JNISKFProviderLoader.SKF_ChangePIN(provHandle, appHandle, pinType.getId(), oldPin, newPin, retryInt);
        if (ret != 0)
        {
            // One specific return code maps to WrongPINException carrying the remaining retries,
            // and only that case is logged, with both PINs masked as ***. Every other nonzero code
            // is thrown as a plain DeviceException without a log entry.
            if (ret == 167772196)
            {
                LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.changePin|" + "provHandle=" + provHandle + ";" + "appHandle=" + appHandle + ";"
                        + "pinType=" + pinType + ";" + "oldPIN=" + "***" + ";" + "newPIN" + "***"));
                throw new WrongPINException(retryInt.getValue());
            }
            else
            {
                throw new DeviceException(ret);
            }
        }
    }

    /**
     * 关闭应用句柄
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void closeApplication(long provHandle, long appHandle) throws DeviceException
    {
        int ret = JNISKFProviderLoader.SKF_CloseApplication(provHandle, appHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.openApplication|" + "provHandle=" + provHandle + ";appHandle=" + appHandle));
            throw new DeviceException(ret);
        }
        // The application entry in JDeviceStore is reset only after the native close succeeds; on
        // failure the exception leaves the store unchanged.
        JDeviceStore.getInstance().resetApp(appHandle);
    }

    @Rights(RightsType.SECURE_USER_ACCOUNT)
    public static void closeContainer(long provHandle, long conHandle) throws DeviceException
    {
        int ret = JNISKFProviderLoader.SKF_CloseContainer(provHandle, conHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.closeContainer|" + "provHandle=" + provHandle + ";conHandle=" + conHandle));
            throw new DeviceException(ret);
        }
        // As in closeApplication, the container entry in JDeviceStore is cleared only after a
        // successful close.
        JDeviceStore.getInstance().resetCon(conHandle);
    }

    /**
     * 关闭句柄。
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void closeHandle(long provHandle, long cryptoHandle) throws DeviceException
    {
        // Closes a generic crypto handle, as authDevice does for its imported key. Unlike the
        // application, container and device close methods, it touches no JDeviceStore entry.
        int ret = JNISKFProviderLoader.SKF_CloseHandle(provHandle, cryptoHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.closeHandle|" + "provHandle=" + provHandle + ";cryptoHandle=" + cryptoHandle));
            throw new DeviceException(ret);
        }
    }

    /**
     * 连接设备，获得设备的handle（用于下一步获取应用handle）
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static long connect(long provHandle, String devName) throws DeviceException
    {
        ReturnLong devHandle = new ReturnLong();
        // The device handle returned here is the kind later passed as devHandle to
        // openApplication, genRandom, getDeviceInfo and disConnect.
        int ret = JNISKFProviderLoader.SKF_ConnectDev(provHandle, devName, devHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.connect|" + "provHandle=" + provHandle + ";devName=" + devName + ";devHandle="
                    + devHandle));
            throw new DeviceException(ret);
        }
        return devHandle.getValue();
    }

    /**
     * 创建应用
     */
    @Rights(RightsType.SECURE_ADM_ACCOUNT)
    public static long createApplication(long provHandle, long devHandle, String appName, String newAdminPIN,
            int adminPINRetry, String newUserPIN, int userPINRetry) throws DeviceException
    {
        ReturnLong appHandle = new ReturnLong();

        // Both new PINs are sent with their retry limits. The failure log masks the PINs as ***
        // but keeps the retry counts and application name.
        int ret = JNISKFProviderLoader.SKF_CreateApplication(provHandle, devHandle, appName, newAdminPIN, adminPINRetry, newUserPIN, userPINRetry, 0x10,
                appHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.createApplication|" + "provHandle=" + provHandle + ";" + "appName=" + appName + ";"
                    + "devHandle=" + devHandle + ";" + "newAdminPIN=" + "***" + ";" + "adminPINRetry=" + adminPINRetry + ";" + "newUserPIN=" + "***"
                    + ";" + "userPINRetry=" + userPINRetry));
            throw new DeviceException(ret);
        }
        return appHandle.getValue();
    }

    /**
     * 创建容器
     */
    @Rights(RightsType.SECURE_USER_ACCOUNT)
    public static long createContainer(long provHandle, long appHandle, String containerName) throws DeviceException
    {
        ReturnLong container_value = new ReturnLong();
        // Returns the new container's handle, usable in the same places as one from openContainer.
        int ret = JNISKFProviderLoader.SKF_CreateContainer(provHandle, appHandle, containerName, container_value);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.enumContainer|" + "provHandle=" + provHandle + ";" + "appHandle=" + appHandle + ";"
                    + "containerName=" + containerName));
            throw new DeviceException(ret);
        }
        return container_value.getValue();
    }

    /**
     * 删除应用
     */
    @Rights(RightsType.SECURE_ADM_ACCOUNT)
    public static void deleteApplication(long provHandle, long devHandle, String appName) throws DeviceException
    {
        // The application is addressed by name under a device handle, not by an application
        // handle.
        int ret = JNISKFProviderLoader.SKF_DeleteApplication(provHandle, devHandle, appName);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.deleteApplication|" + "provHandle=" + provHandle + ";" + "devHandle=" + devHandle + ";"
                    + "appName=" + appName));
            throw new DeviceException(ret);
        }
    }

    /**
     * 删除容器。
     */
    @Rights(RightsType.SECURE_USER_ACCOUNT)
    public static void deleteContainer(long provHandle, long appHandle, String containerName) throws DeviceException
    {
        // Works by container name under an open application handle. No JDeviceStore entry is reset
        // here, unlike closeContainer.
        int ret = JNISKFProviderLoader.SKF_DeleteContainer(provHandle, appHandle, containerName);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.deleteContainer|" + "provHandle=" + provHandle + ";" + "appHandle=" + appHandle + ";"
                    + "containerName=" + containerName));
            throw new DeviceException(ret);
        }
    }

    /**
     * 杂凑-摘要。用于对单一分组数据进行杂凑运算。
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static byte[] digest(long provHandle, long digestHandle, byte[] data) throws DeviceException
    {
        ReturnBytes hashData = new ReturnBytes();

        // Single-shot hash of the whole input on a handle from digestInit. The failure log
        // includes the input encoded as Base64.
        int ret = JNISKFProviderLoader.SKF_Digest(provHandle, digestHandle, data, hashData);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.SKF_Digest|" + "provHandle=" + provHandle + ";" + "digestHandle=" + digestHandle + ";"
                    + "data=" + Base64.encode(data)));
            throw new DeviceException(ret);
        }
        return hashData.getValue();
    }

    /**
     * 杂凑-获取结束数据杂凑结果。多用于续模式
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static byte[] digestFinal(long provHandle, long digestHandle) throws DeviceException
    {
        ReturnBytes hashData = new ReturnBytes();
        // Ends a digestInit and digestUpdate sequence and returns the hash bytes held by the
        // out-holder.
        int ret = JNISKFProviderLoader.SKF_DigestFinal(provHandle, digestHandle, hashData);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.digestFinal|" + "provHandle=" + provHandle + ";" + "digestHandle=" + digestHandle));
            throw new DeviceException(ret);
        }
        return hashData.getValue();
    }

    /**
     * 杂凑-初始化
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static long digestInit(long provHandle, long devHandle, KoalEcPublicKey koalEcPublicKey, DigestAlgorithm alg) throws DeviceException
    {
        ReturnLong digestHandle = new ReturnLong();
        // Both stay null unless the algorithm is SGD_SM3, so for other algorithms the key argument
        // appears only in the failure log.
        ECCPublicKeyBlob eccPublicKeyBlob = null;
        byte[] id = null;
        try
        {
            // For SM3 the public key is converted to a blob, and a fixed 16-character ASCII id is
            // encoded with the platform default charset. A conversion failure is reported as
            // SAR_INVALIDPARAMERR with the cause attached.
            if (DigestAlgorithm.SGD_SM3.equals(alg))
            {
                eccPublicKeyBlob = ECCPublicKeyBlob.valueOf(koalEcPublicKey);
                id = "1234567812345678".getBytes();
            }
        }
        catch (Exception e)
        {
            throw new DeviceException(DeviceError.SAR_INVALIDPARAMERR, e);
        }
        // The returned digest handle is what digest, digestUpdate and digestFinal expect as their
        // second argument.
        int ret = JNISKFProviderLoader.SKF_DigestInit(provHandle, devHandle, alg.getId(), eccPublicKeyBlob, id, digestHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.digestInit|" + "provHandle=" + provHandle + ";" + "devHandle=" + devHandle + ";"
                    + "DigestAlgorithm" + alg + ";" + "koalEcPublicKey=" + koalEcPublicKey));
            throw new DeviceException(ret);
        }
        return digestHandle.getValue();
    }

    /**
     * 杂凑-多段连续杂凑算。多用于续模式
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void digestUpdate(long provHandle, long digestHandle, byte[] data) throws DeviceException
    {
        // Can be called repeatedly between digestInit and digestFinal. Each call's data is
        // Base64-encoded into the log only on failure.
        int ret = JNISKFProviderLoader.SKF_DigestUpdate(provHandle, digestHandle, data);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.digestUpdate|" + "provHandle=" + provHandle + ";" + "digestHandle=" + digestHandle + ";"
                    + "data=" + Base64.encode(data)));
            throw new DeviceException(ret);
        }
    }

    /**
     * 断开设备连接
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void disConnect(long provHandle, long devHandle) throws DeviceException
    {
        int ret = JNISKFProviderLoader.SKF_DisConnectDev(provHandle, devHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.disConnect|" + "provHandle=" + provHandle + ";" + "devHandle=" + devHandle));
            throw new DeviceException(ret);
        }
        // Clears the device entry in JDeviceStore after a successful disconnect, mirroring
        // closeApplication and closeContainer.
        JDeviceStore.getInstance().resetDev(devHandle);
    }

    /**
     * 枚举应用。用于枚举设备上已经存在的应用。
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static String[] enumApplication(long provHandle, long devHandle) throws DeviceException
    {
        ReturnBytes apps = new ReturnBytes();

        int ret = JNISKFProviderLoader.SKF_EnumApplication(provHandle, devHandle, apps);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.enumApplication|" + "provHandle=" + provHandle + ";" + "devHandle=" + devHandle));
            throw new DeviceException(ret);
        }
        // The native call returns one byte buffer, and JDeviceUtil.unwrapSpecificToArray turns it
        // into the String array of application names.
        return JDeviceUtil.unwrapSpecificToArray(apps.getValue());
    }

    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static String[] enumContainer(long provHandle, long appHandle) throws DeviceException
    {
        ReturnBytes containers = new ReturnBytes();

        // Same conversion as enumApplication, scoped to one open application handle.
        int ret = JNISKFProviderLoader.SKF_EnumContainer(provHandle, appHandle, containers);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.enumContainer|" + "provHandle=" + provHandle + ";" + "appHandle=" + appHandle));
            throw new DeviceException(ret);
        }
        return JDeviceUtil.unwrapSpecificToArray(containers.getValue());
    }

    /**
     * 枚举设备。
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static String[] enumDevice(long provHandle) throws DeviceException
    {
        ReturnBytes devices = new ReturnBytes();

        // Passes true as the boolean flag of the native enumeration. The resulting byte buffer is
        // converted to device names the same way as applications and containers.
        int ret = JNISKFProviderLoader.SKF_EnumDev(provHandle, true, devices);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.enumDevice|" + "provHandle=" + provHandle ));
            throw new DeviceException(ret);
        }
        return JDeviceUtil.unwrapSpecificToArray(devices.getValue());
    }

    /**
     * 导出用户证书
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static Certificate exportCertificate(long provHandle, long conHandle, boolean bSignFlag) throws DeviceException
    {
        ReturnBytes x509Cert = new ReturnBytes();

        // bSignFlag is forwarded to choose the certificate, and the raw bytes land in the
        // ReturnBytes holder.
        int ret = JNISKFProviderLoader.SKF_ExportCertificate(provHandle, conHandle, bSignFlag, x509Cert);
        if (ret != 0)
        {
            // 使用java日志工具，并且调用自定义的日志格式生成函数
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.exportCertificate|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + ";"
                    + "bSignFlag=" + bSignFlag));
            throw new DeviceException(ret);
        }

        try
        {
            // The string given to the constructor is a label only; the bytes are parsed by decode.
            // A DecodeException is logged and turned into a null return, so callers must handle
            // null as well as DeviceException.
            Certificate cert = new Certificate("SKF_ExportCertificate#x509Cert");
            cert.decode(x509Cert.getValue());
            return cert;
        }
        catch (DecodeException e)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.exportCertificate|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + ";"
                    + "bSignFlag=" + bSignFlag + " " + e.getMessage()));
            return null;
        }

    }

    /**
     * 导出ECC公钥
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static KoalEcPublicKey exportEccPublicKey(long provHandle, long conHandle, boolean bSignFlag) throws DeviceException
    {
        ReturnBytes remotePublicKeyBytes = new ReturnBytes();

        int ret = JNISKFProviderLoader.SKF_ExportPublicKey(provHandle, conHandle, bSignFlag, remotePublicKeyBytes);
        if (ret != 0)
        {
            // Two specific return codes yield null instead of an exception. All other nonzero
            // codes are logged and thrown.
            switch (ret)
            {
            case 167772187:
                return null;
            case 167772161:
                return null;
            default:
                LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.exportEccPublicKey|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle
                        + ";" + "bSignFlag=" + bSignFlag));
                throw new DeviceException(ret);
            }
        }

        // decode
        ECCPublicKeyBlob publilcKeyBlob = ECCPublicKeyBlob.valueOf(remotePublicKeyBytes.getValue());
        // Conversion from blob to KoalEcPublicKey is the one step that can still fail after a
        // successful native call. Any exception there becomes DeviceException with a fixed code
        // and the cause attached.
        try
        {
            return publilcKeyBlob.toECPublicKey();
        }
        catch (Exception e)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.exportEccPublicKey|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + ";"
                    + "bSignFlag=" + bSignFlag + " " + e.getMessage()));
            throw new DeviceException(167772162, e);
        }
    }

    /**
     * 导出PFX数据
     */
    public static byte[] exportEncPFX(long provHandle, long conHandle, byte[] password) throws DeviceException
    {
        ReturnBytes pfxBytes = new ReturnBytes();

        // The password is passed as bytes and masked as *** in the failure log. The PFX bytes from
        // the device are returned as received.
        int ret = JNISKFProviderLoader.SKF_ExportEncPFX(provHandle, conHandle, password, pfxBytes);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.exportEncPFX|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + ";"
                    + "password=" + "***"));
            throw new DeviceException(ret);
        }
        return pfxBytes.getValue();
    }

    /**
     * 导出ECC公钥
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static GbEcPublicKey exportGBEccPublicKey(long provHandle, long conHandle, boolean bSignFlag) throws DeviceException
    {
        ReturnBytes remotePublicKeyBytes = new ReturnBytes();

        // Same flow as exportEccPublicKey, including the two null-returning codes and the log
        // label, except that the blob is converted with toGbEcPublicKey.
        int ret = JNISKFProviderLoader.SKF_ExportPublicKey(provHandle, conHandle, bSignFlag, remotePublicKeyBytes);
        if (ret != 0)
        {
            switch (ret)
            {
            case 167772187:
                return null;
            case 167772161:
                return null;
            default:
                LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.exportEccPublicKey|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle
                        + ";" + "bSignFlag=" + bSignFlag));
                throw new DeviceException(ret);
            }
        }

        // decode
        ECCPublicKeyBlob publilcKeyBlob = ECCPublicKeyBlob.valueOf(remotePublicKeyBytes.getValue());
        try
        {
            return publilcKeyBlob.toGbEcPublicKey();
        }
        catch (Exception e)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.exportEccPublicKey|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + ";"
                    + "bSignFlag=" + bSignFlag + " " + e.getMessage()));
            throw new DeviceException(167772162, e);
        }
    }

    /**
     * 导出RSA公钥
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static RSAPublicKeyImpl exportRsaPublicKey(long provHandle, long conHandle, boolean bSignFlag) throws DeviceException
    {

        ReturnBytes remotePublicKeyBytes = new ReturnBytes();

        int ret = JNISKFProviderLoader.SKF_ExportPublicKey(provHandle, conHandle, bSignFlag, remotePublicKeyBytes);
        if (ret != 0)
        {
            // Only one return code maps to null here, whereas the ECC export methods accept two.
            // The other ECC null code is thrown as DeviceException on this path.
            if (ret == 167772161)
            {
                return null;
            }
            else
            {
                LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.exportRsaPublicKey|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle
                        + ";" + "bSignFlag=" + bSignFlag));
                throw new DeviceException(ret);
            }
        }
        // Parses the raw bytes into an RSAPublicKeyBlob and converts it. No try block wraps this,
        // so any exception from the conversion propagates as is.
        return RSAPublicKeyBlob.valueOf(remotePublicKeyBytes.getValue()).toRSAPublicKey();
    }

    /**
     * 生成ECC密钥对
     */
    @Rights(RightsType.SECURE_USER_ACCOUNT)
    public static KoalEcPublicKey genEccKeyPair(long provHandle, long conHandle) throws DeviceException
    {
        ECCPublicKeyBlob encodePublicKey = new ECCPublicKeyBlob();

        // The algorithm id is fixed to SGD_SM2_1, so every call requests an SM2 key pair. The
        // public half comes back in the bean.
        int ret = JNISKFProviderLoader.SKF_GenECCKeyPair(provHandle, conHandle, AsymmAlgorithm.SGD_SM2_1.getId(), encodePublicKey);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.genEccKeyPair|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle));
            throw new DeviceException(ret);
        }

        try
        {
            // A failure converting the blob maps to the same fixed DeviceException code used by
            // the ECC export methods.
            return encodePublicKey.toECPublicKey();
        }
        catch (Exception e)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.genEccKeyPair|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + " "
                    + e.getMessage()));
            throw new DeviceException(167772162, e);
        }
    }

    /**
     * 生成单一随机数
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static byte[] genRandom(long provHandle, long devHandle, int randomLen) throws DeviceException
    {
        ReturnBytes returnBytes = new ReturnBytes();

        // randomLen is forwarded as given; authDevice calls this with 8 to build its 16-byte
        // challenge.
        int ret = JNISKFProviderLoader.SKF_GenRandom(provHandle, devHandle, randomLen, returnBytes);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.genRandom|" + "provHandle=" + provHandle + ";" + "devHandle=" + devHandle + ";" + "randomLength" + randomLen));
            throw new DeviceException(ret);
        }
        return returnBytes.getValue();
    }

    /**
     * 生成RSA密钥对
     */
    @Rights(RightsType.SECURE_USER_ACCOUNT)
    public static RSAPublicKeyImpl genRsaKeyPair(long provHandle, long conHandle, int bits) throws DeviceException
    {
        RSAPublicKeyBlob publicKeyBlob = new RSAPublicKeyBlob();

        // bits is passed straight to the native call. The filled RSAPublicKeyBlob is converted to
        // the returned public key.
        int ret = JNISKFProviderLoader.SKF_GenRSAKeyPair(provHandle, conHandle, bits, publicKeyBlob);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.genRsaKeyPair|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + ";"
                    + "bitLen=" + bits));
            throw new DeviceException(ret);
        }
        return publicKeyBlob.toRSAPublicKey();
    }

    /**
     * 获取容器类型
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static ContainerType getContainerType(long provHandle, long conHandle) throws DeviceException
    {
        ReturnInt returnType = new ReturnInt();

        int ret = JNISKFProviderLoader.SKF_GetContainerType(provHandle, conHandle, returnType);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.getContainerType|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle));
            throw new DeviceException(ret);
        }
        // Maps the integer type reported by the device to a ContainerType constant through
        // valueOf.
        return ContainerType.valueOf(returnType.getValue());
    }

    /**
     * 获取设备状态
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static long getDevStatus(long provHandle, String devName)
    {
        ReturnLong state = new ReturnLong();

        // The native return code is not read and no DeviceException is declared. The method takes
        // a device name rather than a handle and returns whatever value the state holder holds
        // after the call.
        JNISKFProviderLoader.SKF_GetDevState(provHandle, devName, state);

        return state.getValue();
    }

    /**
     * 获取设备信息
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static DeviceInfo getDeviceInfo(long provHandle, long devHandle) throws DeviceException
    {
        DeviceInfo deviceInfo = new DeviceInfo();

        // Same native call authDevice uses to read the authentication algorithm, but here a
        // nonzero code is logged and thrown.
        int ret = JNISKFProviderLoader.SKF_GetDevInfo(provHandle, devHandle, deviceInfo);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.getDeviceInfo|" + "provHandle=" + provHandle + ";" + "devHandle=" + devHandle));
            throw new DeviceException(ret);
        }
        return deviceInfo;
    }

    /**
     * 获取PIN码信息。
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static PINInfo getPINInfo(long provHandle, long appHandle, PINType pinType) throws DeviceException
    {

        ReturnInt maxRetryCount = new ReturnInt();
        ReturnInt remainRetryCount = new ReturnInt();
        ReturnBoolean defaultPin = new ReturnBoolean();
        // One call fills three holders: maximum retries, remaining retries and whether the PIN is
        // still the default. They are copied into a new PINInfo only after success.
        int ret = JNISKFProviderLoader.SKF_GetPINInfo(provHandle, appHandle, pinType.getId(), maxRetryCount, remainRetryCount, defaultPin);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.getPINInfo|" + "provHandle=" + provHandle + ";" + "appHandle=" + appHandle + ";"
                    + "pinType=" + pinType));
            throw new DeviceException(ret);
        }

        PINInfo pinInfo = new PINInfo();
        pinInfo.setMaxRetryCount(maxRetryCount.getValue());
        pinInfo.setRemainingRetryCount(remainRetryCount.getValue());
        pinInfo.setIsDefaultPIN(defaultPin.getValue());
        return pinInfo;
    }

    /**
     * 导入用户证书
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void importCertificate(long provHandle, long conHandle, boolean bSignFlag, byte[] x509CertBytes) throws DeviceException
    {
        // Certificate bytes are passed raw. On failure they are logged as Base64 under the
        // importRsaKeyPair label.
        int ret = JNISKFProviderLoader.SKF_ImportCertificate(provHandle, conHandle, bSignFlag, x509CertBytes);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.importRsaKeyPair|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + ";"
                    + "bSignFlag=" + bSignFlag + ";" + "x509CertBytes" + Base64.encode(x509CertBytes)));
            throw new DeviceException(ret);
        }
    }

    /**
     * 导入Ecc密钥对
     */
    @Rights(RightsType.SECURE_USER_ACCOUNT)
    public static void importEccKeyPair(long provHandle, long conHandle, EnvelopedKeyBlob envelopedKeyBlob) throws DeviceException
    {
        // The EnvelopedKeyBlob is unpacked into separate native arguments: version, symmetric
        // algorithm id, bit length, encrypted private key, public key and the ECC cipher blob.
        int ret = JNISKFProviderLoader.SKF_ImportECCKeyPair(provHandle, conHandle, envelopedKeyBlob.getVersion(), envelopedKeyBlob.getUlSymmAlgID(),
                envelopedKeyBlob.getUlBits(), envelopedKeyBlob.getCbEncryptedPriKey(), envelopedKeyBlob.getPubKey(),
                envelopedKeyBlob.geteCCCipherBlob());
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.importEccKeyPair|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + ";"
                    + "envelopedKeyBlob=" + envelopedKeyBlob));
            throw new DeviceException(ret);
        }
    }

    /**
     * 导入PFX数据
     */
    public static void importPFX(long provHandle, long conHandle, byte[] password, boolean toBeSignedData, byte[] p12Data) throws DeviceException
    {
        // The password goes to the device but is left out of the failure log, which records the
        // flag and the PFX data as Base64.
        int ret = JNISKFProviderLoader.SKF_ImportPFX(provHandle, conHandle, password, toBeSignedData, p12Data);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.importPFX|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + ";"
                    + "toBeSignedData=" + toBeSignedData + ";" + "p12Data=" + Base64.encode(p12Data)));
            throw new DeviceException(ret);
        }
    }

    /**
     * 导入RSA密钥对
     */
    @Rights(RightsType.SECURE_USER_ACCOUNT)
    public static void importRsaKeyPair(long provHandle, long containerHandle, int symAlgorithmId, byte[] wrappedPublicKey, byte[] wrappedTemporaryPublicKey)
            throws DeviceException
    {
        // All arguments are forwarded as given. The failure log records the symmetric algorithm id
        // but none of the key bytes.
        int ret = JNISKFProviderLoader.SKF_ImportRSAKeyPair(provHandle, containerHandle, symAlgorithmId, wrappedPublicKey, wrappedTemporaryPublicKey);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.importRsaKeyPair|" + "provHandle=" + provHandle + ";" + "conHandle=" + containerHandle
                    + ";" + "symAlgorithmId=" + symAlgorithmId));
            throw new DeviceException(ret);
        }

    }

    /**
     * 导入会话密钥，此函数是对SKF_SetSymmKey的封装。
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static long importSymKey(long provHandle, long devHandle, SymmAlgorithm alg, byte[] symmKey) throws DeviceException
    {
        ReturnLong keyHandle = new ReturnLong();

        // Passes the algorithm's numeric id and the raw key bytes. authDevice releases the
        // returned key handle with closeHandle in its finally block.
        int ret = JNISKFProviderLoader.SKF_SetSymmKey(provHandle, devHandle, alg.getId(), symmKey, keyHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.importSymKey|" + "provHandle=" + provHandle + ";" + "devHandle=" + devHandle + ";"
                    + "SymmAlgorithm=" + alg));
            throw new DeviceException(ret);
        }
        return keyHandle.getValue();
    }

    /**
     * 动态库加载
     *
     * @return provider句柄
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static long loadProvider(String libraryFile) throws DeviceException
    {
        ReturnLong provHandle = new ReturnLong();

        LogSKFJNISDK.d("ProviderLoader-loadProvider-step1");

        // The native loader fills the provider handle that every other method takes as its first
        // argument.
        int ret = JNISKFProviderLoader.loadProvider(libraryFile, provHandle);

        // The library path and the raw result code are logged at info level before the check, so
        // both successful and failed loads leave a trace.
        LogSKFJNISDK.i("kl.certdevice.loader.ProviderLoader.loadProvider-step2 " +
                "current provider drive name(.so):" + libraryFile);
        LogSKFJNISDK.i("kl.certdevice.loader.ProviderLoader.loadProvider-step2 " +
                "current provider load result:" + ret);


        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.loadProvider|" + "libraryFile=" + libraryFile + ";error code=" + ret));
            throw new DeviceException(ret);
        }
        return provHandle.getValue();
    }

    /**
     * mac结束操作
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static byte[] macFinal(long provHandle, long macHandle) throws DeviceException
    {
        ReturnBytes macFinal = new ReturnBytes();
        // Ends the sequence started by macInit and returns the MAC bytes from the out-holder.
        int ret = JNISKFProviderLoader.SKF_MacFinal(provHandle, macHandle, macFinal);

        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.macFinal|" + "provHandle=" + provHandle + ";" + "macHandle=" + macHandle));
            throw new DeviceException(ret);
        }
        return macFinal.getValue();
    }

    /**
     * mac初始化
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static long macInit(long provHandle, long keyHandle, BlockCipherParam bcp) throws DeviceException
    {
        ReturnLong macHandle = new ReturnLong();
        // Combines the key handle and cipher parameters into a new MAC handle for macUpdate and
        // macFinal.
        int ret = JNISKFProviderLoader.SKF_MacInit(provHandle, keyHandle, bcp, macHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.macInit|" + "provHandle=" + provHandle + ";" + "keyHandle=" + keyHandle + ";"
                    + "BlockCipherParam=" + bcp));
            throw new DeviceException(ret);
        }
        return macHandle.getValue();
    }

    /**
     * mac更新操作
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void macUpdate(long provHandle, long macHandle, byte[] data) throws DeviceException
    {
        // Feeds one chunk of data. The chunk is Base64-encoded into the log only when the call
        // fails.
        int ret = JNISKFProviderLoader.SKF_MacUpdate(provHandle, macHandle, data);

        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.macUpdate|" + "provHandle=" + provHandle + ";" + "macHandle=" + macHandle + ";"
                    + "data=" + Base64.encode(data)));
            throw new DeviceException(ret);
        }
    }

    /**
     * 使用ECC私钥及对应算法进行数字签名
     */
    @Rights(RightsType.SECURE_USER_ACCOUNT)
    public static ECDSASignature nakedSignEcc(long provHandle, long conHandle, byte[] contentSHA256) throws DeviceException
    {
        ECCSignatureBlob signatureBlob = new ECCSignatureBlob();
        // The input is passed as is, with no hashing on the Java side, so the caller supplies the
        // value to be signed.
        int ret = JNISKFProviderLoader.SKF_ECCSignData(provHandle, conHandle, contentSHA256, signatureBlob);

        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.nakedSignEcc|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + ";"
                    + "toBeSignedData=" + Base64.encode(contentSHA256)));
            throw new DeviceException(ret);
        }

        // Builds an ECDSASignature from the R and S held in the filled signature blob.
        return signatureBlob.toECDSASignature();
    }

    /**
     * 使用RSA私钥及对应算法进行数字签名
     */
    @Rights(RightsType.SECURE_USER_ACCOUNT)
    public static byte[] nakedSignRsa(long provHandle, long conHandle, byte[] contentSHA256) throws DeviceException
    {
        // Same flow as nakedSignEcc, but the RSA signature is returned as raw bytes without
        // further decoding.
        ReturnBytes signatureBytes = new ReturnBytes();

        // native
        int ret = JNISKFProviderLoader.SKF_RSASignData(provHandle, conHandle, contentSHA256, signatureBytes);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.nakedSignRsa|" + "provHandle=" + provHandle + ";" + "conHandle=" + conHandle + ";"
                    + "toBeSignedData=" + Base64.encode(contentSHA256)));
            throw new DeviceException(ret);
        }

        return signatureBytes.getValue();
    }

    /**
     * 验证ECC版数字签名时的外部调用实现接口
     *
     * @param provHandle  调用底层函数必须参数
     * @param devHandle   调用底层函数必须参数
     * @param data        调用底层函数必须参数
     * @param publicKey   调用底层函数必须参数
     * @return 0为正确返回
     * @throws DeviceException
     */
    public static int nakedVerifyEcc(long provHandle, long devHandle, byte[] data, KoalEcPublicKey publicKey) throws DeviceException
    {
        ECCPublicKeyBlob eccPublicKeyBlob;

        try
        {
            // A public key that cannot be converted becomes DeviceException code 1, as in
            // ExtEccEncrypt.
            eccPublicKeyBlob = ECCPublicKeyBlob.valueOf(publicKey);
        }
        catch (Exception e)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.nakedVerifyEcc," + "ECCVerify Failed|" + "devHandle=" + devHandle));
            throw new DeviceException(1, e);
        }

        // The length of data is sent separately as a long alongside the data itself.
        long ulDataLen = data.length;

        ECCSignatureBlob pSignature = new ECCSignatureBlob();
        ECDSASignature es = new ECDSASignature();
        try {
            // The input is parsed as an encoded ECDSASignature so that its R and S can fill the
            // blob the native verify expects.
            es.decode(data);
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        // BigInteger.toByteArray gives the minimal two's-complement form. A 256-bit R whose top
        // bit is set comes out as 33 bytes with a leading zero, and a small R as fewer than 32
        // bytes.
        pSignature.setR(((BigInteger) es.getR().getValue()).toByteArray());
        pSignature.setS(((BigInteger) es.getS().getValue()).toByteArray());

        // The same data bytes are both the verify input and the source of R and S.
        int ret = JNISKFProviderLoader.SKF_ECCVerify(provHandle, devHandle, eccPublicKeyBlob, data, ulDataLen, pSignature);

        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.nakedVerifyEcc,ECCVerify Failed|" +
                    "devHandle=" + devHandle ));
            throw new DeviceException(ret);
        }
        // Any nonzero code has already thrown, so the value returned here is always 0.
        return ret;
    }

    /**
     * 打开应用
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static long openApplication(long provHandle, long devHandle, String appName) throws DeviceException
    {
        ReturnLong appHandle = new ReturnLong();

        // The returned application handle is what the PIN, container and closeApplication methods
        // take as appHandle.
        int ret = JNISKFProviderLoader.SKF_OpenApplication(provHandle, devHandle, appName, appHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.openApplication|" + "provHandle=" + provHandle + ";" + "devHandle=" + devHandle + ";"
                    + "appName=" + appName));
            throw new DeviceException(ret);
        }
        return appHandle.getValue();
    }

    /**
     * 打开容器
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static long openContainer(long provHandle, long appHandle, String containerName) throws DeviceException
    {
        ReturnLong conHandle = new ReturnLong();

        // Returns a container handle for the key, certificate, signing and closeContainer methods.
        int ret = JNISKFProviderLoader.SKF_OpenContainer(provHandle, appHandle, containerName, conHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.openContainer|" + "provHandle=" + provHandle + ";" + "appHandle=" + appHandle + ";"
                    + "containerName=" + containerName));
            throw new DeviceException(ret);
        }
        return conHandle.getValue();
    }

    /**
     * 结束数据解密操作
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static byte[] symDecryptFinal(long provHandle, long cryptoHandle) throws DeviceException
    {
        ReturnBytes decryptFinalData = new ReturnBytes();
        // Returns any output left after the last symDecryptUpdate. Join it to the update outputs,
        // as authDevice does for encryption.
        int ret = JNISKFProviderLoader.SKF_DecryptFinal(provHandle, cryptoHandle, decryptFinalData);

        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.symDecryptFinal|" + "provHandle=" + provHandle + ";" + "keyHandle=" + cryptoHandle));
            throw new DeviceException(ret);
        }
        return decryptFinalData.getValue();
    }

    /**
     * 解密初始化
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void symDecryptInit(long provHandle, long cryptoHandle, BlockCipherParam bcp) throws DeviceException
    {
        // Prepares the key handle for decryption with the given BlockCipherParam; this precedes
        // symDecryptUpdate on the same handle.
        int ret = JNISKFProviderLoader.SKF_DecryptInit(provHandle, cryptoHandle, bcp);

        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.symDecryptInit|" + "provHandle=" + provHandle + ";" + "keyHandle=" + cryptoHandle + ";"
                    + "BlockCipherParam=" + bcp));
            throw new DeviceException(ret);
        }
    }

    /**
     * 解密更新
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static byte[] symDecryptUpdate(long provHandle, long cryptoHandle, byte[] data) throws DeviceException
    {
        ReturnBytes decryptData = new ReturnBytes();
        // Returns the output produced for this chunk. On failure the input is logged as Base64.
        int ret = JNISKFProviderLoader.SKF_DecryptUpdate(provHandle, cryptoHandle, data, decryptData);

        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.symDecryptUpdate|" + "provHandle=" + provHandle + ";" + "keyHandle=" + cryptoHandle
                    + ";" + "data=" + Base64.encode(data)));
            throw new DeviceException(ret);
        }
        return decryptData.getValue();
    }

    /**
     * 结束数据加密操作
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static byte[] symEncryptFinal(long provHandle, long cryptoHandle) throws DeviceException
    {
        ReturnBytes encryptFinalData = new ReturnBytes();
        // Returns the trailing output; authDevice appends it to the update output to form the full
        // ciphertext.
        int ret = JNISKFProviderLoader.SKF_EncryptFinal(provHandle, cryptoHandle, encryptFinalData);

        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.symEncryptFinal|" + "provHandle=" + provHandle + ";" + "keyHandle=" + cryptoHandle));
            throw new DeviceException(ret);
        }
        return encryptFinalData.getValue();
    }

    /**
     * 加密初始化
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void symEncryptInit(long provHandle, long cryptoHandle, BlockCipherParam bcp) throws DeviceException
    {
        // Init step on a key handle from importSymKey; authDevice passes a default
        // BlockCipherParam here.
        int ret = JNISKFProviderLoader.SKF_EncryptInit(provHandle, cryptoHandle, bcp);

        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.symEncryptInit|" + "provHandle=" + provHandle + ";" + "keyHandle=" + cryptoHandle + ";"
                    + "BlockCipherParam=" + bcp));
            throw new DeviceException(ret);
        }
    }

    /**
     * 加密更新
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static byte[] symEncryptUpdate(long provHandle, long cryptoHandle, byte[] data) throws DeviceException
    {
        ReturnBytes encryptedData = new ReturnBytes();
        // Returns the output for this chunk. In authDevice the chunk is the 16-byte challenge made
        // of 8 random bytes and 8 zero bytes.
        int ret = JNISKFProviderLoader.SKF_EncryptUpdate(provHandle, cryptoHandle, data, encryptedData);

        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.symEncryptUpdate|" + "provHandle=" + provHandle + ";" + "keyHandle=" + cryptoHandle
                    + ";" + "data=" + Base64.encode(data)));
            throw new DeviceException(ret);
        }
        return encryptedData.getValue();
    }

    /**
     * 清理provider
     */
    public static void unloadProvider(long provHandle) throws DeviceException
    {
        // Releases a provider handle obtained from loadProvider; no JDeviceStore entry is reset
        // here.
        int ret = JNISKFProviderLoader.unloadProvider(provHandle);
        if (ret != 0)
        {
            LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.unloadProvider|" + "provHandle=" + provHandle));
            throw new DeviceException(ret);
        }
    }

    /**
     * 解锁用户PIN码
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void unlockUser(long provHandle, long appHandle, String adminPIN, String newUserPIN) throws DeviceException
    {
        ReturnInt retryInt = new ReturnInt();
        // Uses the admin PIN to set a new user PIN. The wrong-PIN code handled in changePin and
        // verifyPIN becomes WrongPINException with the retries left, and both PINs are masked in
        // the log.
        int ret = JNISKFProviderLoader.SKF_UnblockPIN(provHandle, appHandle, adminPIN, newUserPIN, retryInt);

        if (ret != 0)
        {
            if (ret == 167772196)
            {
                LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.unlockUser|" + "provHandle=" + provHandle + ";" + "appHandle=" + appHandle + ";"
                        + "adminPIN=" + "***" + ";" + "newUserPIN=" + "***"));
                throw new WrongPINException(retryInt.getValue());
            }
            else
            {
                throw new DeviceException(ret);
            }
        }
    }

    /**
     * 校验PIN码
     */
    @Rights(RightsType.SECURE_ANYONE_ACCOUNT)
    public static void verifyPIN(long provHandle, long appHandle, PINType pinType, String pin) throws DeviceException
    {
        ReturnInt retryCount = new ReturnInt();
        // ctype is used only in the debug log below; the native call reads the id from pinType
        // again.
        int ctype = pinType.getId();

        // The debug line records the handles and PIN type but masks the PIN as ***.
        LogSKFJNISDK.d(new StringBuilder("ProviderLoader:").append("VerifyPIN:\nprovHandle:" + provHandle +
                "\nappHandle:" + appHandle + "\npinType:" + ctype + "\npIN:" + "***" + "\n").toString());
        int ret = JNISKFProviderLoader.SKF_VerifyPIN(provHandle, appHandle, pinType.getId(), pin, retryCount);

        if (ret != 0)
        {
            // Shares the wrong-PIN mapping of changePin and unlockUser; other nonzero codes are
            // thrown without logging.
            if (ret == 167772196) {

                LogSKFJNISDK.e(SKFLogUtils.genErrInfo("Providerloader.verifyPIN|" + "provHandle=" + provHandle + ";" + "appHandle=" + appHandle + ";"
                        + "pinType=" + pinType + ";" + "pIN" + "***"));
                throw new WrongPINException(retryCount.getValue());
            }
            else
            {
                throw new DeviceException(ret);
            }
        }
    }
}

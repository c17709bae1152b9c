/*
 * Adapts the SecureDeviceOperations interface to an in-process SoftMethods object. Most methods
 * pass their arguments, in the same order, to one SoftMethods call and return its int status
 * unchanged. The constructor fetches that SoftMethods object once, and every forwarding method
 * uses it. The adapter keeps no session state, so the caller must carry the application,
 * container, key, hash and MAC handles (Long arguments) from the call that produced them to the
 * calls that use them. Many methods are deviceCall overloads that differ only in parameter types,
 * so the static types of the arguments decide which native operation runs, and only digest and the
 * six-array ECC verify overload write to the disk log.
 */
package com.renlelio.mkey.sof.business.api.impl;

import android.util.Base64;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.entity.FileInfo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.entity.SecureDeviceInfo;
import com.renlelio.mkey.sof.utils.LocalDataStore;
import com.renlelio.mkey.sof.utils.LogHelperToDisk;

/**
 * Description:本地调用安全设备
 *
 */
public class SoftKeyAdapter implements SecureDeviceOperations {

    private LocalDataStore helper;
    /**
     * Set once in the constructor and never reassigned, so all calls on one adapter go to the same
     * SoftMethods object.
     */
    private SoftMethods softMethods;

    public SoftKeyAdapter() {
        // The key store helper is taken from this provider rather than created by the adapter.
        ServiceProvider serviceProvider = ServiceProviderImpl.getInstance();
        if (helper == null) {
            helper = serviceProvider.getKeyStoreHelper();
        }
        softMethods = SoftMethods.getInstance();
    }

    @Override
    public int deviceCall(int randomLen, byte[] pbRandom) {
        // pbRandom is the caller's own array, so anything SoftMethods writes into it is visible to
        // the caller on return; it must already be allocated at the wanted size.
        return softMethods.SKFGenRandom(randomLen, pbRandom);
    }

    @Override
    public int deviceCall(int ulAlgID, byte[] pbPublicKey, int ulPublicKeyLen, byte[] pbID, int ulIDLen, Long phHash) {
        // Starts a hash whose handle comes back through phHash. The later steps are the
        // deviceCall(Long, byte[], int) overload, which forwards to SKFDigestUpdate, and
        // digestFinal. The caller must pass the same handle to each step because the adapter
        // stores none.
        return softMethods.SKFDigestInit(ulAlgID, pbPublicKey, ulPublicKeyLen, pbID, ulIDLen, phHash);
    }

    @Override
    public int bindDevice(SecureDeviceInfo devInfo) {
        // The caller's SecureDeviceInfo object itself is forwarded, so fields that SoftMethods
        // sets on it are visible to the caller.
        return softMethods.SKFGetDevInfo(devInfo);
    }

    @Override
    public int deviceControl(Long hApplication) {
        // This single-Long overload clears the secure state of an application handle. closeDevice,
        // closeContainer and closeHandle also take one Long but reach different SoftMethods calls,
        // so the method name, not the argument, selects the action.
        return softMethods.SKFClearSecureState(hApplication);
    }

    @Override
    public int deviceCall(Long hContainer, int ulAlgID, byte[] pbSponsorPubKey, int ulSponsorPubKeyLen,
            byte[] pbSponsorTempPubKey, int ulSponsorTempPubKeyLen, byte[] pbTempPubKey, int ulTempPubKeyLen, byte[] pbID, int ulIDLen,
            byte[] pbSponsorID, Integer pulSponsorIDLen, Long phKey) {
        return 0;
    }

    @Override
    public int deviceCall(Long hContainer, int ulAlgID, byte[] pubKey, int pubKeyLen, byte[] szOutData, Integer pulOutLen, Long phKey) {
        // Has the same parameter list as exportRsaSessionKey and deviceCall3; this overload
        // reaches the ECC export, so choosing the method chooses the key family.
        return softMethods.SKFECCExportSessionKey(hContainer, ulAlgID, pubKey, pubKeyLen, szOutData, pulOutLen, phKey);
    }

    @Override
    public int decryptInit(Long hKey, SecureBlockCipherParam blockCipherParam) {
        // The decryption calls on one key handle are decryptInit, decrypt, deviceTransform
        // (SKFDecryptUpdate) and the deviceCall(Long, byte[], Integer) overload (SKFDecryptFinal).
        // The adapter tracks none of this, so the caller owns the order.
        return softMethods.SKFDecryptInit(hKey, blockCipherParam);
    }

    @Override
    public int deviceCall(Long hKey, SecureBlockCipherParam blockCipherParam, Long phMac) {
        return 0;
    }

    @Override
    public int deviceCall(Long hContainer, Integer pulContainerType) {
        return softMethods.SKFGetContainerType(hContainer, pulContainerType);
    }

    @Override
    public int deviceCall(Long hApplication, Integer pulPinType, Integer pulRetryCount) {
        // The (Long, Integer, Integer) overload reads the remaining PIN retry count, while (Long,
        // String, Integer) verifies a PIN; putting a String in the middle changes the operation.
        return softMethods.SKFGetRemainRetryCount(hApplication, pulPinType, pulRetryCount);
    }

    @Override
    public int deviceCall(Long hApplication, String szContainerName) {
        // deviceCall(Long, String) deletes a container, while deviceCall(String) deletes a whole
        // application; the leading Long is the only difference.
        return softMethods.SKFDeleteContainer(hApplication, szContainerName);
    }

    @Override
    public int deviceCall(Long hApplication, String szFileName, int ulFileSize, int ulReadRights, int ulWriteRights) {
        return 0;
    }

    @Override
    public int deviceCall(Long hApplication, String szFileName, int ulOffset, int ulSize, byte[] pbOutData, Integer pulOutLen) {
        return 0;
    }

    @Override
    public int deviceCall(Long hApplication, String szFileName, int ulOffset, byte[] pbData, int ulSize) {
        return 0;
    }

    @Override
    public int deviceCall(Long hContainer, String szContainerName, int ulAlgID, byte[] pbWrappedData, int ulWrappedLen, Long phKey) {
        return softMethods.SKFImportSessionKey(hContainer, szContainerName, ulAlgID, pbWrappedData, ulWrappedLen, phKey);
    }

    @Override
    public int deviceCall(Long hContainer, String szContainerName, int ulSymAlgId, byte[] pbWrappedKey, int ulWrappedKeyLen,
            byte[] pbEncryptedData, int ulEncryptedDataLen) {
        return softMethods.SKFImportRSAKeyPair(hContainer, szContainerName, ulSymAlgId, pbWrappedKey, ulWrappedKeyLen, pbEncryptedData, ulEncryptedDataLen);
    }

    @Override
    public int deviceCall(Long hContainer, String szContainerName, int ulAlgID, byte[] pbData, int ulDataLen, byte[] pbKey,
            byte[] pbOutData, Integer pulOutDataLen) {
        return softMethods.SM1ExportKey(hContainer, szContainerName, ulAlgID, pbData, ulDataLen, pbKey, pbOutData, pulOutDataLen);
    }

    @Override
    public int deviceCall(Long hContainer, String szContainerName, int ulBitsLen, byte[] pbPublicKey, Integer pulPublicKeyLen) {
        // ulBitsLen is passed through unchecked, so the accepted key sizes are whatever
        // SoftMethods accepts.
        return softMethods.SKFGenRSAKeyPair(hContainer, szContainerName, ulBitsLen, pbPublicKey, pulPublicKeyLen);
    }

    @Override
    public int writeFile(Long hApplication, String szFileName, FileInfo fileInfo) {
        return 0;
    }

    @Override
    public int deviceCall(Long hApplication, String szPin, Integer pulRetryCount) {
        // Verifies a PIN, while (Long, String, Long) creates a container. A bare null as the third
        // argument therefore matches both the Integer and the Long overload and does not compile
        // without a cast.
        return softMethods.SKFVerifyPIN(hApplication, szPin, pulRetryCount);
    }

    @Override
    public int deviceCall(Long hApplication, String szContainerName, Long phContainer) {
        return softMethods.SKFCreateContainer(hApplication, szContainerName, phContainer);
    }

    @Override
    public int deviceCall(Long hApplication, String szOldPin, String szNewPin, Integer pulRetryCount) {
        // The old and new PIN strings go through unchanged, and the remaining retry count comes
        // back through pulRetryCount.
        return softMethods.SKFChangePIN(hApplication, szOldPin, szNewPin, pulRetryCount);
    }

    @Override
    public int deviceCall(Long hContainer, String szContainerName, byte[] pbEnvelopedKey, int ulEnvelopedKeyLen) {
        return softMethods.SKFImportECCKeyPair(hContainer, szContainerName, pbEnvelopedKey, ulEnvelopedKeyLen);
    }

    @Override
    public int deviceCall(Long hContainer, String szContainerName, byte[] pbPrivateKey, int ulPrivateKeyLen, byte[] pbPublicKey,
            int ulPublicKeyLen, int ulKeyType) {
        // ulKeyType is forwarded as given. The (Long, String, byte[], int) overload above imports
        // an enveloped ECC pair instead, so the number of trailing arguments decides which import
        // runs.
        return softMethods.SKFImportEncryptKeyPair(hContainer, szContainerName, pbPrivateKey, ulPrivateKeyLen, pbPublicKey, ulPublicKeyLen, ulKeyType);
    }

    @Override
    public int deviceCall(Long hContainer, String szContainerName, byte[] pbPublicKeys, int ulKeyLength, byte[] pbData, int ulDataLen,
            byte[] pbPartSignature, int ulPartSignatureLen, byte[] szSignature, Integer pulSigLen) {
        // The part step is deviceTransform (SKFThresholdSignDataPart). This full step also takes
        // the public keys and a part signature along with the data.
        return softMethods.SKFThresholdSignDataFull(hContainer, szContainerName, pbPublicKeys, ulKeyLength, pbData, ulDataLen, pbPartSignature,
                ulPartSignatureLen, szSignature, pulSigLen);
    }

    @Override
    public int deviceCall(Long hContainer, String szContainerName, byte[] pbPublicKeys, int ulKeyLength, byte[] pbEncryptedData,
            int ulEncryptedDataLen, byte[] pbDecryptedData, Integer pulDecryptedDataLen) {
        // The decryption counterparts are deviceConvert, which reaches SKFThresholdDecryptPart,
        // and thresholdDecryptFullBysign and deviceProcess, which reach the Bysign full and part
        // variants.
        return softMethods.SKFThresholdDecryptFull(hContainer, szContainerName, pbPublicKeys, ulKeyLength, pbEncryptedData, ulEncryptedDataLen,
                pbDecryptedData, pulDecryptedDataLen);
    }

    @Override
    public int eccPriKeyOperation(Long hContainer, String szContainerName, byte[] pbData, int ulDataLen, byte[] szOutData, Integer pulOutDataLen) {
        // eccPriKeyOperation, deviceControl (RSA private key operation), deviceTransform
        // (threshold part signature) and the ECC-sign deviceCall all share this parameter list, so
        // callers must use the exact method name.
        return softMethods.SKFECCPriKeyOperation(hContainer, szContainerName, pbData, ulDataLen, szOutData, pulOutDataLen);
    }

    @Override
    public int deviceCall(Long hContainer, String szContainerName, byte[] pbPublicKey, Integer pulPublicKeyLen) {
        return softMethods.SKFGenECCKeyPair(hContainer, szContainerName, pbPublicKey, pulPublicKeyLen);
    }

    @Override
    public int deviceCall(Long hContainer, String szContainerName, byte[] pbPublicKey, Integer pulPublicKeyLen, byte[] pbPartKey,
            Integer pulPartKeyLen) {
        // Yields two outputs: the public key and a part key, each with its own length holder.
        return softMethods.SKFGenThresholdKeyPair(hContainer, szContainerName, pbPublicKey, pulPublicKeyLen, pbPartKey, pulPartKeyLen);
    }

    @Override
    public int deviceCall(Long hContainer, boolean bSignFlag, byte[] pbCert, int ulCertLen) {
        return softMethods.SKFImportCertificate(hContainer, bSignFlag, pbCert, ulCertLen);
    }

    @Override
    public int deviceCall(Long hContainer, boolean bSignFlag, byte[] pbCert, Integer pulCertLen) {
        // Differs from the certificate import overload only by Integer versus int in the last
        // place. Java tries exact matches before boxing, so with a Long handle, deviceCall(h,
        // true, cert, 256) imports and deviceCall(h, true, cert, len) with an Integer len exports.
        return softMethods.SKFExportCertificate(hContainer, bSignFlag, pbCert, pulCertLen);
    }

    @Override
    public int deviceCall(Long hHashHandle, byte[] pbData, int ulDataLen) {
        return softMethods.SKFDigestUpdate(hHashHandle, pbData, ulDataLen);
    }

    @Override
    public int deviceCall(Long hAgreementHandle, byte[] pbPublicKey, int ulPublicKeyLen, byte[] pbTempPublicKey, int ulTempPublicKeyLen,
            byte[] pbID, int ulIDLen, Long phKey) {
        return 0;
    }

    @Override
    public int decrypt(Long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, Integer pulDataLen) {
        // decrypt, deviceTransform, deviceControl (SKFEncryptUpdate) and the deviceCall overload
        // that reaches SKFEncrypt share one signature; only the method name separates decrypting
        // from encrypting.
        return softMethods.SKFDecrypt(hKey, pbEncryptedData, ulEncryptedLen, pbData, pulDataLen);
    }

    @Override
    public int deviceCall(Long hKey, byte[] pbDecryptedData, Integer pulDecryptedDataLen) {
        return softMethods.SKFDecryptFinal(hKey, pbDecryptedData, pulDecryptedDataLen);
    }

    @Override
    public int deviceCall(Long hApplication, String[] szContainerList) {
        // szContainerList is allocated by the caller. A Java array cannot grow, so SoftMethods can
        // fill only the slots it already has.
        return softMethods.SKFEnumContainer(hApplication, szContainerList);
    }

    @Override
    public int deviceCall(String szAppName) {
        return softMethods.SKFDeleteApplication(szAppName);
    }

    @Override
    public int deviceCall(String szAppName, Long phApplication) {
        // Adding the Long output handle turns the delete of deviceCall(String) into an open.
        return softMethods.SKFOpenApplication(szAppName, phApplication);
    }

    @Override
    public int createApplication(String szAppName, String szAdminPin, int rAdminPinRetry, int rUserPinRetry, Long phApplication) {
        // The admin PIN and both retry limits are forwarded as given; the new application's handle
        // comes back through phApplication.
        return softMethods.SKFCreateApplication(szAppName, szAdminPin, rAdminPinRetry, rUserPinRetry, phApplication);
    }

    @Override
    public int deviceCall(String szDeviceName, String szInitData, String szExtra) {
        // only the second argument is passed to the native layer
        return softMethods.SKFInitDevice(szInitData);
    }

    @Override
    public int deviceCall(byte[] pbData, int ulDataLen, Integer pulOutLen) {
        return 0;
    }

    @Override
    public int deviceCall(byte[] pbPublicKeys, int ulKeyLength, byte[] pbData, int ulDataLen, byte[] pbSignature, int ulSigLen) {
        // Each input is logged before the native call. Byte arrays are Base64-encoded with NO_WRAP
        // so each value stays on one log line, and each length gets its own line so a mismatch
        // with its array shows.
        LogHelperToDisk.recordLog("ECCVerify:", null, " eccPublicKeyBlob: "+ Base64.encodeToString(pbPublicKeys,Base64.NO_WRAP), false);
        LogHelperToDisk.recordLog("ECCVerify:", null, " eccPublicKeyBlobLen: "+ ulKeyLength, false);
        LogHelperToDisk.recordLog("ECCVerify:", null, " data: "+ Base64.encodeToString(pbData,Base64.NO_WRAP), false);
        LogHelperToDisk.recordLog("ECCVerify:", null, " dataLen: "+ ulDataLen, false);
        LogHelperToDisk.recordLog("ECCVerify:", null, " eccSignatureBlob: "+ Base64.encodeToString(pbSignature,Base64.NO_WRAP), false);
        LogHelperToDisk.recordLog("ECCVerify:", null, " eccSignatureBlobLen: "+ ulSigLen, false);
        int result = softMethods.SKFECCVerify(pbPublicKeys, ulKeyLength, pbData, ulDataLen, pbSignature, ulSigLen);
        // Logged after the call, so a log that holds the inputs but no result line means
        // SKFECCVerify did not return normally.
        LogHelperToDisk.recordLog("ECCVerify:", null, " result: "+ result, false);
        return result;
    }

    @Override
    public int deviceCall(byte[] pbPublicKeys, int ulKeyLength, byte[] pbData, int ulDataLen, byte[] szOutData, Integer pulOutDataLen) {
        // Differs from the ECC verify overload only by Integer versus int in the last place. By
        // the same boxing rule as the certificate pair, an Integer argument selects encryption and
        // an int selects verification.
        return softMethods.SKFExtECCEncrypt(pbPublicKeys, ulKeyLength, pbData, ulDataLen, szOutData, pulOutDataLen);
    }

    @Override
    public int deviceCall(String[] szAppList) {
        // Same caller-sized array rule as the container list.
        return softMethods.SKFEnumApplication(szAppList);
    }

    @Override
    public void resetDevice() {}

    @Override
    public int closeContainer(Long hContainer) {
        return softMethods.SKFCloseContainer(hContainer);
    }

    @Override
    public int deviceCall3(Long hContainer, int ulAlgID, byte[] pubKey, int pubKeyLen, byte[] szOutData, Integer pulOutLen, Long phKey) {
        return 0;
    }

    @Override
    public int deviceCall(Long hKey, SecureBlockCipherParam blockCipherParam) {
        // The encrypt counterpart of decryptInit. This init comes first, then deviceControl
        // (SKFEncryptUpdate) or the same-shaped deviceCall (SKFEncrypt), then encryptFinal, all on
        // one key handle.
        return softMethods.SKFEncryptInit(hKey, blockCipherParam);
    }

    @Override
    public int unlockPin(Long hContainer, Integer plRetryCount) {
        return softMethods.SKFUnlockPIN(hContainer, plRetryCount);
    }

    @Override
    public int deviceCall2(Long hApplication, String szFileName) {
        return 0;
    }

    @Override
    public int openContainer(Long hApplication, String szContainerName, Long phContainer) {
        // Opens an existing container, unlike the (Long, String, Long) deviceCall, which takes the
        // same arguments but reaches SKFCreateContainer.
        return softMethods.SKFOpenContainer(hApplication, szContainerName, phContainer);
    }

    @Override
    public int thresholdDecryptFullBysign(Long hContainer, String szContainerName, byte[] pbPublicKeys, int ulKeyLength, byte[] pbEncryptedData,
            int ulEncryptedDataLen, byte[] pbDecryptedData, Integer pulDecryptedDataLen) {
        return softMethods.SKFThresholdDecryptFullBysign(hContainer, szContainerName, pbPublicKeys, ulKeyLength, pbEncryptedData, ulEncryptedDataLen,
                pbDecryptedData, pulDecryptedDataLen);
    }

    @Override
    public int deviceCall(Long hContainer, String szContainerName, byte[] pbData, int ulDataLen, byte[] szSignature, Integer pulSigLen) {
        return softMethods.SKFECCSignData(hContainer, szContainerName, pbData, ulDataLen, szSignature, pulSigLen);
    }

    @Override
    public int exportRsaPublicKey(Long hContainer, boolean bSignFlag, byte[] pbBlob, Integer pulBlobLen) {
        return softMethods.SKFExportRSAPublicKey(hContainer, bSignFlag, pbBlob, pulBlobLen);
    }

    @Override
    public int deviceCall2(Long hMac, byte[] pbData, int ulDataLen) {
        return 0;
    }

    @Override
    public int deviceTransform(Long hKey, byte[] pbEncryptedData, int ulEncryptedLen, byte[] pbData, Integer pulDataLen) {
        return softMethods.SKFDecryptUpdate(hKey, pbEncryptedData, ulEncryptedLen, pbData, pulDataLen);
    }

    @Override
    public int digestFinal(Long hHashHandle, byte[] pbHashData, Integer pulHashLen) {
        return softMethods.SKFDigestFinal(hHashHandle, pbHashData, pulHashLen);
    }

    @Override
    public int deviceCall2(Long hApplication, String[] szFileList) {
        return 0;
    }

    @Override
    public int rsaVerify(byte[] pbPublicKeys, int ulKeyLength, byte[] pbData, int ulDataLen, byte[] pbSignature, int ulSigLen) {
        // Unlike the ECC verify overload, the RSA verify writes nothing to the log.
        return softMethods.SKFRSAVerify(pbPublicKeys, ulKeyLength, pbData, ulDataLen, pbSignature, ulSigLen);
    }

    @Override
    public int extRsaPubKeyOperation(byte[] pbPublicKeys, int ulKeyLength, byte[] pbData, int ulDataLen, byte[] szOutData, Integer pulOutDataLen) {
        return softMethods.SKFExtRSAPubKeyOperation(pbPublicKeys, ulKeyLength, pbData, ulDataLen, szOutData, pulOutDataLen);
    }

    @Override
    public int closeHandle(Long hHandle) {
        return softMethods.SKFCloseHandle(hHandle);
    }

    @Override
    public int exportRsaSessionKey(Long hContainer, int ulAlgID, byte[] pubKey, int pubKeyLen, byte[] szOutData, Integer pulOutLen, Long phKey) {
        return softMethods.SKFRSAExportSessionKey(hContainer, ulAlgID, pubKey, pubKeyLen, szOutData, pulOutLen, phKey);
    }

    @Override
    public int deviceControl(Long hContainer, String szContainerName, byte[] pbData, int ulDataLen, byte[] szOutData, Integer pulOutDataLen) {
        return softMethods.SKFRSAPriKeyOperation(hContainer, szContainerName, pbData, ulDataLen, szOutData, pulOutDataLen);
    }

    @Override
    public int exportEccPublicKey(Long hContainer, boolean bSignFlag, byte[] pbBlob, Integer pulBlobLen) {
        // exportRsaPublicKey and this method share one signature and differ only in which key
        // family's export they reach.
        return softMethods.SKFExportECCPublicKey(hContainer, bSignFlag, pbBlob, pulBlobLen);
    }

    /**
     * hashData and hashDataLen are logged before SKFDigest, so the log shows the output buffer as
     * handed in; after the call only the buffer's length and hashDataLen are logged, and the data
     * only by its length (the data may be a PIN, the digest its credential). A null pbData or
     * pbHashData throws before the digest runs. A null hHashHandle or pulHashLen is written to the
     * log as "null" by string concatenation.
     */
    @Override
    public int digest(Long hHashHandle, byte[] pbData, int ulDataLen, byte[] pbHashData, Integer pulHashLen) {
        LogHelperToDisk.recordLog("SKFDigest:", null, " hashHandle: "+ hHashHandle, false);
        LogHelperToDisk.recordLog("SKFDigest:", null, " data length: "+ pbData.length, false);
        LogHelperToDisk.recordLog("SKFDigest:", null, " dataLen: "+ ulDataLen, false);
        LogHelperToDisk.recordLog("SKFDigest:", null, " hashData: "+ Base64.encodeToString(pbHashData,Base64.NO_WRAP), false);
        LogHelperToDisk.recordLog("SKFDigest:", null, " hashDataLen: "+ pulHashLen, false);
        int result = softMethods.SKFDigest(hHashHandle, pbData, ulDataLen, pbHashData, pulHashLen);
        // After the native call only the output buffer's length is logged, not the digest.
        LogHelperToDisk.recordLog("SKFDigest:", null, " hashData length: "+ pbHashData.length, false);
        LogHelperToDisk.recordLog("SKFDigest:", null, " hashDataLen: "+ pulHashLen, false);
        // Logged last, so a missing result line after the input lines marks a call that threw.
        LogHelperToDisk.recordLog("SKFDigest:", null, " result: "+ result, false);
        return result;
    }

    @Override
    public int encryptFinal(Long hKey, byte[] pbEncryptedData, Integer pulEncryptedDataLen) {
        return softMethods.SKFEncryptFinal(hKey, pbEncryptedData, pulEncryptedDataLen);
    }

    @Override
    public int closeDevice(Long hApplication) {
        // The handle goes to SKFCloseApplication, so it must be an application handle from open or
        // create.
        return softMethods.SKFCloseApplication(hApplication);
    }

    @Override
    public int rsaSignData(Long hContainer, String szContainerName, byte[] pbData, int ulDataLen, byte[] szSignature, Integer pulSigLen) {
        return softMethods.SKFRSASignData(hContainer, szContainerName, pbData, ulDataLen, szSignature, pulSigLen);
    }

    @Override
    public int deviceCall(Long hKey, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        return softMethods.SKFEncrypt(hKey, pbData, ulDataLen, pbEncryptedData, pulEncryptedLen);
    }

    @Override
    public int deviceControl(Long hMac, byte[] pbMacData, Integer pulMacDataLen) {
        return 0;
    }

    @Override
    public int deviceConvert(Long hContainer, String szContainerName, byte[] pbPublicKeys, int ulKeyLength, byte[] pbDecryptedData,
            Integer pulDecryptedDataLen) {
        return softMethods.SKFThresholdDecryptPart(hContainer, szContainerName, pbPublicKeys, ulKeyLength, pbDecryptedData, pulDecryptedDataLen);
    }

    @Override
    public int deviceControl(Long hKey, byte[] pbData, int ulDataLen, byte[] pbEncryptedData, Integer pulEncryptedLen) {
        return softMethods.SKFEncryptUpdate(hKey, pbData, ulDataLen, pbEncryptedData, pulEncryptedLen);
    }

    @Override
    public int deviceTransform(Long hContainer, String szContainerName, byte[] pbData, int ulDataLen, byte[] szSignature, Integer pulSigLen) {
        return softMethods.SKFThresholdSignDataPart(hContainer, szContainerName, pbData, ulDataLen, szSignature, pulSigLen);
    }

    @Override
    public int deviceConvert(Long hMac, byte[] pbData, int ulDataLen, byte[] pbMacData, Integer pulMacLen) {
        return 0;
    }

    @Override
    public int deviceProcess(Long hContainer, String szContainerName, byte[] pbPublicKeys, int ulKeyLength, byte[] szOutData,
            Integer pulOutDataLen) {
        // Its output goes to szOutData; thresholdDecryptFullBysign is the matching full step.
        return softMethods.SKFThresholdDecryptPartBysign(hContainer, szContainerName, pbPublicKeys, ulKeyLength, szOutData, pulOutDataLen);
    }
}

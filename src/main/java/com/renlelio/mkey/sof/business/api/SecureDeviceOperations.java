/*
 * Declares the device-level calls a key backend must provide. All but resetDevice return an int,
 * and inputs are byte arrays paired with int lengths, most behind a leading Long handle.
 * ServiceProviderImpl picks one implementation by secure_switch and hands out that single cached
 * instance. Most calls share the name deviceCall and are told apart only by parameter types and
 * order, so the compiler, not the name, selects the operation.
 */
package com.renlelio.mkey.sof.business.api;

import com.renlelio.mkey.sof.entity.FileInfo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.entity.SecureDeviceInfo;

public interface SecureDeviceOperations {
    /**
     * Overload choice is made at compile time from static argument types. A bare null where
     * several reference types fit, as in deviceCall(handle, null) matching Integer, String and
     * String[], will not compile without a cast. An int literal boxes to Integer but never to
     * Long, so Long parameters need a long value or a cast.
     */
    int deviceCall(int code, byte[] buffer);
    int deviceCall(int flag, byte[] ukeyPin, int pinLength, byte[] challengeHashData, int hashDataLength, Long tempKey);
    int bindDevice(SecureDeviceInfo deviceInfo);
    int closeDevice(Long handle);
    int deviceCall(Long handle, int type, byte[] firstData, int firstDataLength, byte[] secondData, int secondDataLength, byte[] thirdData, int thirdDataLength, byte[] fourthData, int fourthDataLength, byte[] output, Integer outputLength, Long result);
    /**
     * Same parameter types as exportRsaSessionKey and deviceCall3 below; the three differ only by
     * name.
     */
    int deviceCall(Long handle, int applicationId, byte[] containerName, int containerLength, byte[] data, Integer enableFlag, Long tempKey);
    int deviceCall(Long handle, SecureBlockCipherParam cipherParam);
    int deviceCall(Long handle, SecureBlockCipherParam cipherParam, Long result);
    int deviceCall(Long handle, Integer type);
    int deviceCall(Long handle, Integer firstValue, Integer secondValue);
    int deviceCall(Long handle, String ukeyId);
    int deviceCall(Long handle, String sourceType, int containerId, int size, int flag);
    int deviceCall(Long handle, String sourceType, int type, int size, byte[] mkeyId, Integer mkeyIdLength);
    int deviceCall(Long handle, String name, int offset, byte[] data, int dataLength);
    int deviceCall(Long handle, String name, int type, byte[] data, int dataLength, Long result);
    int deviceCall(Long handle, String name, int type, byte[] firstData, int firstDataLength, byte[] secondData, int secondDataLength);
    int deviceCall(Long handle, String name, int type, byte[] input, int inputLength, byte[] extraData, byte[] output, Integer outputLength);
    int deviceCall(Long handle, String name, int type, byte[] output, Integer outputLength);
    int writeFile(Long fileHandle, String filePath, FileInfo buffer);
    int deviceCall(Long handle, String name, Integer result);
    int deviceCall(Long handle, String name, Long result);
    int deviceCall(Long handle, String name, String value, Integer result);
    int deviceCall(Long handle, String name, byte[] data, int dataLength);
    int deviceCall(Long handle, String name, byte[] input, int inputLength, byte[] extraData, int extraDataLength, int flag);
    int deviceCall(Long handle, String name, byte[] firstData, int firstDataLength, byte[] secondData, int secondDataLength, byte[] thirdData, int thirdDataLength, byte[] output, Integer outputLength);
    int deviceCall(Long handle, String name, byte[] firstData, int firstDataLength, byte[] secondData, int secondDataLength, byte[] output, Integer outputLength);
    /**
     * This shape (Long, String, byte[], int, byte[], Integer) recurs as eccPriKeyOperation,
     * rsaSignData, deviceControl, deviceTransform, deviceConvert and deviceProcess.
     */
    int deviceCall(Long handle, String name, byte[] input, int inputLength, byte[] output, Integer outputLength);
    int deviceCall(Long handle, String name, byte[] src, Integer flags);
    int deviceCall(Long handle, String name, byte[] firstOutput, Integer firstOutputLength, byte[] secondOutput, Integer secondOutputLength);
    int deviceCall(Long handle, boolean flag, byte[] deviceId, int deviceIdLength);
    int deviceCall(Long handle, boolean flag, byte[] output, Integer outputLength);
    int deviceCall(Long handle, byte[] pin6, int updateType);
    int deviceCall(Long handle, byte[] firstData, int firstDataLength, byte[] secondData, int secondDataLength, byte[] thirdData, int thirdDataLength, Long result);
    int deviceCall(Long handle, byte[] input, int inputLength, byte[] output, Integer outputLength);
    int deviceCall(Long handle, byte[] output, Integer outputLength);
    int deviceCall(Long handle, String[] names);
    int deviceCall(String name);
    int deviceCall(String name, Long result);
    int createApplication(String alias, String mKeyId, int keySequence, int appType, Long appNameLen);
    int deviceCall(String firstValue, String secondValue, String thirdValue);
    int deviceCall(byte[] devToken, int tokenLength,Integer mode);
    int deviceCall(byte[] firstData, int firstDataLength, byte[] secondData, int secondDataLength, byte[] thirdData, int thirdDataLength);
    int deviceCall(byte[] firstData, int firstDataLength, byte[] secondData, int secondDataLength, byte[] output, Integer outputLength);
    int deviceCall(String[] names);
    /**
     * The only member that returns nothing and takes no arguments.
     */
    void resetDevice();

    /**
     * From here on, the named methods repeat the parameter lists of earlier deviceCall overloads.
     * Java forbids two methods with the same name and parameter types, so each must keep a
     * distinct name: closeContainer, closeHandle, closeDevice and deviceControl(Long) all take
     * just (Long).
     */
    int closeContainer(Long handle);
    int exportRsaSessionKey(Long handle, int algron, byte[] mkeyId, int isInner, byte[] role, Integer publickey,Long len);
    /**
     * Same types as deviceCall(Long, SecureBlockCipherParam).
     */
    int decryptInit(Long handle, SecureBlockCipherParam cipherParam);
    /**
     * Same types as deviceCall(Long, Integer).
     */
    int unlockPin(Long handle, Integer value);
    /**
     * deviceCall2 exists in three forms, each matching a deviceCall overload: (Long, String),
     * (Long, byte[], int) and (Long, String[]).
     */
    int deviceCall2(Long handle, String name);
    /**
     * Same types as deviceCall(Long, String, Long).
     */
    int openContainer(Long handle, String name, Long result);
    /**
     * Same types as the eight-argument deviceCall with two inputs and one output.
     */
    int thresholdDecryptFullBysign(Long handle, String name, byte[] firstData, int firstDataLength, byte[] secondData, int secondDataLength, byte[] output, Integer outputLength);
    int eccPriKeyOperation(Long handle, String name, byte[] input, int inputLength, byte[] output, Integer outputLength);
    /**
     * exportEccPublicKey, exportRsaPublicKey and deviceCall(Long, boolean, byte[], Integer) share
     * one shape.
     */
    int exportEccPublicKey(Long handle, boolean flag, byte[] output, Integer outputLength);
    int deviceCall2(Long handle, byte[] containerName, int containerLength);
    /**
     * decrypt, digest, deviceCall(Long, byte[], int, byte[], Integer), and the handle-only forms
     * of deviceControl, deviceTransform and deviceConvert all share one shape.
     */
    int decrypt(Long handle, byte[] input, int inputLength, byte[] output, Integer outputLength);
    /**
     * digestFinal, encryptFinal, deviceCall(Long, byte[], Integer) and deviceControl(Long, byte[],
     * Integer) share one shape.
     */
    int digestFinal(Long handle, byte[] output, Integer outputLength);
    int deviceCall2(Long handle, String[] names);
    /**
     * rsaVerify and extRsaPubKeyOperation match the handle-less deviceCall overloads of three and
     * two byte arrays.
     */
    int rsaVerify(byte[] firstData, int firstDataLength, byte[] secondData, int secondDataLength, byte[] thirdData, int thirdDataLength);
    int extRsaPubKeyOperation(byte[] firstData, int firstDataLength, byte[] secondData, int secondDataLength, byte[] output, Integer outputLength);

    int closeHandle(Long handle);
    /**
     * Identical types to exportRsaSessionKey and to deviceCall(Long, int, byte[], int, byte[],
     * Integer, Long).
     */
    int deviceCall3(Long handle, int type, byte[] firstData, int firstDataLength, byte[] secondData, Integer secondDataLength, Long result);
    int rsaSignData(Long handle, String name, byte[] input, int inputLength, byte[] output, Integer outputLength);
    int exportRsaPublicKey(Long handle, boolean flag, byte[] output, Integer outputLength);
    int digest(Long handle, byte[] input, int inputLength, byte[] output, Integer outputLength);
    int encryptFinal(Long handle, byte[] output, Integer outputLength);

    /**
     * deviceControl, deviceTransform, deviceConvert and deviceProcess take the same argument
     * shapes. Only the method name decides which operation an implementation runs.
     */
    int deviceControl(Long handle);
    int deviceControl(Long handle, String name, byte[] input, int inputLength, byte[] output, Integer outputLength);
    int deviceControl(Long handle, byte[] input, int inputLength, byte[] output, Integer outputLength);
    int deviceControl(Long handle, byte[] output, Integer outputLength);

    int deviceTransform(Long handle, String name, byte[] input, int inputLength, byte[] output, Integer outputLength);
    int deviceTransform(Long handle, byte[] input, int inputLength, byte[] output, Integer outputLength);

    int deviceConvert(Long handle, String name, byte[] input, int inputLength, byte[] output, Integer outputLength);
    int deviceConvert(Long handle, byte[] input, int inputLength, byte[] output, Integer outputLength);

    int deviceProcess(Long handle, String name, byte[] input, int inputLength, byte[] output, Integer outputLength);
}

/*
 * Declares operations on signed and enveloped data: a byte digest, builders and encoders that
 * return Strings, and parsers that turn encoded bytes into P7SignDataInfo or P7EnvDataInfo.
 * ServiceProviderImpl chooses the implementation by secure_switch.
 */
package com.renlelio.mkey.sof.business.api;

import com.renlelio.mkey.sof.entity.P7EnvDataInfo;
import com.renlelio.mkey.sof.entity.P7SignDataInfo;

public interface Pkcs7Operations {
    byte[] digestData(byte[] inputData);

    P7SignDataInfo parseSignData(byte[] dataToSign);

    String encryptData(byte[] eccSignatureBlob, Integer eccSignatureBlobLen, byte[] cert, String inputData, int algorithm);

    String decryptData(byte[] eccSignatureBlob, byte[] cert, String inputData, int algorithm);

    String encodeData(byte[] cipherToDecode);

    P7EnvDataInfo parseEnvelopeData(byte[] dataToEncrypt);

    String envelopeData(byte[] data, int dataLength, int flags, byte[] cert, int certLength, int option1, byte[] option2);

    String signHash(byte[] data, int dataLength);

    P7SignDataInfo parseSignedData(byte[] signInfo);
}

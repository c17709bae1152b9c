/*
 * Builds and parses PKCS#7 signed and enveloped packages, plus P1 signature packages, through the
 * ASN1Methods singleton. Each method allocates fixed-size local output buffers, calls the matching
 * SKF routine, and treats a return of 0 as success. On success the output is Base64-encoded up to
 * its reported length or wrapped in an info object; otherwise the method returns null. signHash
 * reuses parseSignData, and no state other than the helper is kept between calls.
 */
package com.renlelio.mkey.sof.business.api.impl;

import android.util.Base64;

import com.renlelio.SecureCredential.CoreComponent.ASN1Methods;
import com.renlelio.mkey.sof.business.api.Pkcs7Operations;
import com.renlelio.mkey.sof.business.logic.service.impl.SignatureLocalLogicServiceImpl;
import com.renlelio.mkey.sof.entity.P7EnvDataInfo;
import com.renlelio.mkey.sof.entity.P7SignDataInfo;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger;

import java.util.Arrays;

public class P7ServiceImpl implements Pkcs7Operations {

    /**
     * Obtained once in the constructor; every method calls through it, and being public it can be
     * replaced by callers.
     */
    public ASN1Methods asn1Methods = null;

    public P7ServiceImpl() {
        asn1Methods = ASN1Methods.getInstance();
    }

    /**
     * Nothing to reset, because all buffers are allocated per call.
     */
    public void reset() {

    }

    @Override
    public byte[] digestData(byte[] inputData) {
        // Fixed 2048-byte output buffer. On success a copy trimmed to the parsed length is
        // returned.
        byte[] p1SignatureBlob = new byte[2048];
        // The length Integer is passed with the buffer and then used as the length for trimming. A
        // null inputData throws before the call because its length is read.
        Integer p1SignatureBlobLen = new Integer(271);

        int rv = asn1Methods.SKFAnalysisP1SignPkg(inputData,
                inputData.length, p1SignatureBlob, p1SignatureBlobLen);
        // Trimming happens before the return-code check; on failure the trimmed copy is discarded
        // and null is returned.
        p1SignatureBlob = SignatureLocalLogicServiceImpl.subArray(p1SignatureBlob,
                p1SignatureBlobLen);

        return 0 == rv ? p1SignatureBlob : null;
    }

    // 签名P7拆解
    @Override
    public P7SignDataInfo parseSignData(byte[] p7SignBlob) {
        // Stays null unless the parse returns 0, so callers must null-check the result.
        P7SignDataInfo p7SignDataInfo = null;
        // Output areas are 700 bytes for the signature and the content and 2000 for the
        // certificate, each passed with its own length Integer.
        byte[] eccSignatureBlob = new byte[700];
        Integer eccSignatureBlobLen = new Integer(311);
        byte[] buffer = new byte[700];
        Integer bufferLen = new Integer(312);
        byte[] cert = new byte[2000];
        Integer certLen = new Integer(313);
        Integer algorithm = new Integer(314);

        int rv = asn1Methods.SKFAnalysisP7AttachedSignPkg(p7SignBlob,
                p7SignBlob.length, eccSignatureBlob, eccSignatureBlobLen,
                buffer, bufferLen, cert, certLen);

        if (rv == 0) {
            p7SignDataInfo = new P7SignDataInfo();
            p7SignDataInfo.setAlgorithm(algorithm);
            // Each field is Base64-encoded only up to its length Integer, so the unused tail of
            // the fixed buffer never reaches the result.
            p7SignDataInfo.setCert(Base64Utils.encode(cert, certLen));
            p7SignDataInfo.setCertLen(certLen);
            p7SignDataInfo.setPlainData(Base64Utils.encode(buffer, bufferLen));
            p7SignDataInfo.setSignBlob(Base64Utils.encode(eccSignatureBlob,
                    eccSignatureBlobLen));
            p7SignDataInfo.setSignBlobLen(eccSignatureBlobLen);
        }

        return p7SignDataInfo;
    }

    // 解析不带原文的P7签名数据
    @Override
    public P7SignDataInfo parseSignedData(byte[] p7Data) {
        // Detached variant: there is no content output, so PlainData is left unset on the result.
        P7SignDataInfo p7SignDataInfo = null;
        byte[] eccSignatureBlob2 = new byte[700];
        Integer eccSignatureBlobLen2 = new Integer(263);
        byte[] cert2 = new byte[2000];
        Integer certLen2 = new Integer(261);
        Integer algorithm2 = new Integer(267);

        int rv = asn1Methods.SKFAnalysisP7DetachedSignPkg(p7Data,
                p7Data.length, eccSignatureBlob2, eccSignatureBlobLen2, cert2,
                certLen2);

        if (rv == 0) {
            p7SignDataInfo = new P7SignDataInfo();
            p7SignDataInfo.setAlgorithm(algorithm2);
            p7SignDataInfo.setCert(Base64Utils.encode(cert2, certLen2));
            p7SignDataInfo.setCertLen(certLen2);
            p7SignDataInfo.setSignBlob(Base64Utils.encode(eccSignatureBlob2,
                    eccSignatureBlobLen2));
            p7SignDataInfo.setSignBlobLen(eccSignatureBlobLen2);
        }

        return p7SignDataInfo;
    }

    @Override
    public String encodeData(byte[] input) {
        byte[] output = new byte[2048];
        Integer outputLength = new Integer(254);

        // Wraps the input as a P1 signature package. A null input throws before the call because
        // input.length is read.
        int rv = asn1Methods.SKFCreateP1SignPkg(input, input.length, output,
                outputLength);

        return 0 == rv ? Base64Utils.encode(output, outputLength) : null;
    }

    /**
     * 封装带原文的P7签名数据
     */
    @Override
    public String encryptData(byte[] eccSignatureBlob,
                              Integer eccSignatureBlobLen,
                              byte[] cert,
                              String inputData,
                              int algorithm) {

        byte[] p7SignatureBlob = new byte[2048];
        Integer p7SignatureBlobLen = new Integer(258);

        // Logged at error level with Base64.DEFAULT, which inserts line breaks.
        // eccSignatureBlobLen must not exceed the blob's array length, or encodeToString throws
        // before packaging.
        Logger.error("-------eccSignatureBlob---->",
                Base64.encodeToString(eccSignatureBlob, 0,
                        eccSignatureBlobLen, Base64.DEFAULT) + "....");
        Logger.error("-------eccSignatureBlobLen---->",
                eccSignatureBlobLen + "....");
        Logger.error("-------inputData---->", inputData + "....");
        Logger.error("-------cert---->",
                Base64.encodeToString(cert, 0, cert.length, Base64.DEFAULT) + "....");
        Logger.error("-------cert.length---->", cert.length + "....");
        Logger.error("-------algorithm---->", algorithm + "....");

        // The signature length comes from the caller, while the certificate length is its whole
        // array length.
        int rv = asn1Methods.SKFCreateP7AttachedSignPkg(eccSignatureBlob,
                eccSignatureBlobLen, inputData, cert, cert.length, algorithm,
                p7SignatureBlob, p7SignatureBlobLen);

        Logger.error("-------attached封装结果---->", rv + "....");

        return 0 == rv ? Base64Utils.encode(p7SignatureBlob,
                p7SignatureBlobLen) : null;
    }

    /**
     * 封装不带原文的P7签名数据
     */
    @Override
    public String decryptData(byte[] eccSignatureBlob, byte[] cert,
                              String inputData,
                              int algorithm) {

        byte[] eccSignatureBlobData = new byte[2048];
        Integer eccSignatureBlobLen = new Integer(268);

        Logger.error("-------eccSignatureBlob---->",
                Base64.encodeToString(eccSignatureBlob, 0, eccSignatureBlob.length, Base64.DEFAULT) + "....");
        Logger.error("-------eccSignatureBlobLen---->",
                eccSignatureBlob.length + "....");
        Logger.error("-------inputData---->", inputData + "....");
        Logger.error("-------cert---->",
                Base64.encodeToString(cert, 0, cert.length, Base64.DEFAULT) + "....");
        Logger.error("-------cert.length---->", cert.length + "....");
        Logger.error("-------algorithm---->", algorithm + "....");

        // Remapping a local copy changes only the value passed to the packager. For example,
        // 131328 becomes 401, while 65538 passes through unchanged.
        int algAlg401 = algorithm;

        //算法标识0x00020100在此替换为401
        if (algorithm == 131328) {
            algAlg401 = 401;
        }

        // The whole eccSignatureBlob array length is used, so the caller must pass an array
        // holding exactly the signature.
        int rv = asn1Methods.SKFCreateP7DetachedSignPkg(eccSignatureBlob,
                eccSignatureBlob.length, inputData, cert, cert.length, algAlg401,
                eccSignatureBlobData, eccSignatureBlobLen);

        Logger.error("-------封装结果---->", rv + "....");

        return 0 == rv ? Base64Utils.encode(eccSignatureBlobData,
                eccSignatureBlobLen) : null;
    }

    @Override
    public String signHash(byte[] hashData, int algSymUser) {

        // Parses hashData as an attached P7 package and picks one Base64 field: 1 gives the
        // content, 2 the signature blob and 3 the certificate. Any other selector, a failed parse
        // or an exception, such as a null hashData, yields null.
        String signData = null;
        try {
            P7SignDataInfo p7SignDataInfo = parseSignData(hashData);
            if (p7SignDataInfo != null) {
                if (algSymUser == 1) {
                    signData = p7SignDataInfo.getPlainData();
                } else if (algSymUser == 2) {
                    signData = p7SignDataInfo.getSignBlob();
                } else if (algSymUser == 3) {
                    signData = p7SignDataInfo.getCert();
                }
            }
        } catch (Exception e) {
        }
        return signData;
    }

    @Override
    public P7EnvDataInfo parseEnvelopeData(byte[] p7Data) {
        P7EnvDataInfo p7EnvDataInfo = null;

        byte[] cipherData = new byte[700];
        Integer cipherDataLen = new Integer(315);
        Integer symAlg = new Integer(316);

        byte[] keyCipherData = new byte[200];
        Integer keyCipherDataLen = new Integer(317);
        Integer asyAlg = new Integer(318);

        byte[] cert = new byte[700];
        Integer certLen = new Integer(319);
        try {
            // Runs inside try, so exceptions such as a null p7Data are swallowed and null is
            // returned.
            int rv = asn1Methods.SKFAnalysisP7EnvelopePkg(p7Data,
                    p7Data.length, cipherData, cipherDataLen, symAlg, keyCipherData,
                    keyCipherDataLen, asyAlg);
            if (rv == 0) {
                p7EnvDataInfo = new P7EnvDataInfo();
                p7EnvDataInfo.setAsyAlgorithm(asyAlg);
                p7EnvDataInfo.setCert(cert);

                Logger.error("----解析p7数字信封--->>>", "--cert-->>"
                        + Arrays.toString(cert) + "--certLen-->>" + certLen);

                p7EnvDataInfo.setCertLen(certLen);
                // The raw fixed-size arrays are stored, not trimmed copies, so readers must honour
                // the matching length fields.
                p7EnvDataInfo.setCipherData(cipherData);
                p7EnvDataInfo.setCipherDataLen(cipherDataLen);
                Logger.error("----解析p7数字信封--->>>", "--cipherData-->>"
                        + Arrays.toString(cipherData) + "--cipherDataLen-->>"
                        + cipherDataLen);

                p7EnvDataInfo.setKeyCipherData(keyCipherData);
                p7EnvDataInfo.setKeyCipherDataLen(keyCipherDataLen);

                Logger.error("----解析p7数字信封--->>>", "--keyCipherData-->>"
                        + Arrays.toString(keyCipherData) + "--keyCipherDataLen-->>"
                        + keyCipherDataLen);

                p7EnvDataInfo.setSymAlgorithm(symAlg);
            }
        } catch (Exception e) {
        }
        return p7EnvDataInfo;
    }

    @Override
    public String envelopeData(byte[] sourceData,
                               int sourceDataLen,
                               int algAlgSN,
                               byte[] cert,
                               int algorithm,
                               int revertSymKeyFlg,
                               byte[] p10DataOut) {
        byte[] p7Data = new byte[2000];
        Integer p7DataLen = new Integer(247);

        String p7 = null;
        try {
            // p10DataOut.length is read inside try, so a null p10DataOut is caught and null
            // returned. sourceDataLen is passed as given, not derived from sourceData.
            int rv = asn1Methods.SKFCreateP7EnvelopePkg(sourceData,
                    sourceDataLen, algAlgSN, cert, algorithm, revertSymKeyFlg,
                    p10DataOut, p10DataOut.length, p7Data, p7DataLen);

            if (rv == 0) {
                Logger.error("---封装p7数字信封--->>>", "---数字信封数据长度--->>>"
                        + p7DataLen);
                // Encoded only up to p7DataLen, so the rest of the 2000-byte buffer is left out.
                p7 = Base64Utils.encode(p7Data, p7DataLen);
            }
        } catch (Exception e) {
        }

        return p7;
    }
}

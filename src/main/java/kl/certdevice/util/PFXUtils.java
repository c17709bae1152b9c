/*
 * Reads PKCS#12 (PFX) bytes, pulls out their certificate, classifies it as SM2 or RSA and as a
 * signing certificate or not, and builds and opens SignedAndEnvelopedData envelopes. makeEnvelop
 * encrypts data under a freshly generated session key, wraps that key with the recipient's RSA or
 * SM2 public key, and passes the pieces to makeSignedAndEnvelopedData. EnvelopedDecrypt reverses
 * this with the matching private key. Helpers taking PFX bytes and a password decode through
 * getPFXCert first, so the password must be non-null. All methods are static and share no state.
 */
package kl.certdevice.util;

import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.ObjectIdentifier2;

import asn1.AlgorithmIdentifier;
import asn1.DistinguishedName2;
import asn1.CertificateSerialNumber;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import kl.security.asn1.AbstractDataString;
import kl.security.asn1.DecodeException;
import kl.security.pki.pkcs12.PFX;
import kl.security.pki.x509.Certificate;
import kl.security.pki.x509.Identifiers;
import kl.security.pki.x509.KeyUsage;

import crypto.sm2.CnOids;
import crypto.sm2.Sm2Crypto;

import security.oid.RsaOids;

import pki.request.CaOids;

import algorithm.AlgorithmOids;
import algorithm.OctetStringParams;

import pkcs7.ContentEncryptionAlgorithm;
import pkcs7.DigestAlgorithm;
import pkcs7.RecipientInfo;
import pkcs7.SignedAndEnvelopedData;

public class PFXUtils {

    public static byte[] EnvelopedDecrypt(PrivateKey priv, byte[] penvData) throws Exception {
        SignedAndEnvelopedData signAndEnvData2 = new SignedAndEnvelopedData();
        signAndEnvData2.decode(penvData);
        // Only the first recipient info is read, so the session key is unwrapped using that
        // recipient's encrypted key.
        RecipientInfo recipientInfo2 = (RecipientInfo) (signAndEnvData2.getRecipientInfos().getRecipientInfoSet().getComponent(0));
        byte[] encryptedKey = (byte[]) recipientInfo2.getEncryptedKey().getValue();
        System.out.println("decrypt sessionKey" + new String(encryptedKey));
        byte[] key = null;
        // RSA decryption is chosen only when the key-encryption OID equals rsaEncryption. Every
        // other OID, including the SM2 one makeEnvelop writes, goes to SM2 private-key decryption.
        if (recipientInfo2.getKeyEncryptionAlgorithm().getAlgorithm().equals(RsaOids.rsaEncryption)) {
            Cipher cp = Cipher.getInstance("RSA");
            cp.init(Cipher.DECRYPT_MODE, priv);
            key = cp.doFinal(encryptedKey);
            System.out.println("decrpty key");
        } else {
            Sm2Crypto sm2Crypto = new Sm2Crypto();
            key = sm2Crypto.priDec(priv, encryptedKey);
        }
        byte[] encryptData = (byte[]) signAndEnvData2.getEncryptedContentInfo().getEncryptedContent().getValue();
        // The content is decrypted as DES with the provider's default mode and padding, whatever
        // content OID the envelope records. This is the same transformation makeEnvelop uses when
        // alg is "DES".
        Cipher cp1 = Cipher.getInstance("DES");
        SecretKeySpec keyp = new SecretKeySpec(key, "DES");
        cp1.init(Cipher.DECRYPT_MODE, keyp);
        return cp1.doFinal(encryptData);
    }

    // 判断证书算法类型
    public static String getCertType(Certificate certificate) {
        // The public-key algorithm OID is mapped to a name. Any name containing "SM2" yields
        // "SM2", and every other name yields "RSA".
        String algorithmTypeCertPubKey = SignAlgorithmUtil.getAlgorithmByOID(certificate.getSubjectPublicKeyInfo().getAlgorithm().getAlgorithm().toString());
        if (algorithmTypeCertPubKey.contains("SM2")) {
            return "SM2";
        } else {
            return "RSA";
        }
    }

    public static String getCertType(byte[] pfxBytes, String certPwd) throws Exception {
        Certificate cert = getPFXCert(pfxBytes, certPwd);
        return getCertType(cert);
    }

    // 获取pfx证书内容
    public static Certificate getPFXCert(byte[] pfxBytes, String certPwd) throws Exception {
        // 证书二进制数据解码类
        PFX pfx = new PFX();
        pfx.decode(pfxBytes);
        // 获取证书
        Certificate certificate = PKCS7Utils.getCertificate(pfx, certPwd.toCharArray());
        return certificate;
    }

    /**
     * 读取 filePath 路径的文件到字节数组
     */
    public static byte[] getPfxByte(String filePath) throws IOException {
        File file = new File(filePath);
        // Checking existence first makes a missing path fail with a FileNotFoundException that
        // carries the path.
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }
        // The stream is closed even if a read fails. Data is copied in 1024-byte chunks until read
        // returns -1; for example, a 2500-byte file is read as 1024, 1024 and 452 bytes.
        try (BufferedInputStream bufin = new BufferedInputStream(new FileInputStream(file))) {
            ByteArrayOutputStream bufout = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = bufin.read(buffer, 0, 1024)) != -1) {
                bufout.write(buffer, 0, len);
            }
            return bufout.toByteArray();
        }
    }

    // 判断pfx是否是签名证书
    public static boolean isSignCert(Certificate cert) {
        // 获取证书密钥用法
        AbstractDataString exitedValue = cert.getExtension(Identifiers.id_ce_keyUsage);
        // A certificate without a keyUsage extension is reported as not a signing certificate.
        if (exitedValue == null) {
            return false;
        }
        KeyUsage keyusage = new KeyUsage("KeyUsage");
        // A decode failure is only printed. The method then still returns whatever
        // isDigitalSignature reports for this KeyUsage object.
        try {
            keyusage.decode((byte[]) exitedValue.getValue());
        } catch (DecodeException e) {
            e.printStackTrace();
        }
        return keyusage.isDigitalSignature();
    }

    /**
     * 判断pfx证书是否是签名证书
     */
    public static boolean isSignCert(byte[] pfxBytes, String certPwd) throws Exception {
        Certificate certificate = getPFXCert(pfxBytes, certPwd);
        return isSignCert(certificate);
    }

    // 加密
    public static SignedAndEnvelopedData makeEnvelop(String alg, byte[] data, PublicKey pub) throws Exception {
        byte[] key = null;
        // The alg name drives both the key generator and the cipher. With "DES" the cipher uses
        // the provider's default mode, and no IV is kept, which is why iv is null further down.
        SecretKey sessionKey = KeyGenerator.getInstance(alg).generateKey();
        System.out.println("encrpyt key" + sessionKey.getEncoded());
        Cipher cipher = Cipher.getInstance(alg);
        cipher.init(Cipher.ENCRYPT_MODE, sessionKey);
        byte[] encryptData = cipher.doFinal(data);

        ObjectIdentifier2 keyEncryptionAlgOid;
        // Only RSAPublicKey instances are wrapped with RSA. Any other key type is SM2-encrypted
        // and labelled with the SM2 encryption OID, which EnvelopedDecrypt then sends down its SM2
        // branch.
        if (pub instanceof RSAPublicKey) {
            Cipher cp1 = Cipher.getInstance("RSA");
            cp1.init(Cipher.ENCRYPT_MODE, pub);
            key = cp1.doFinal(sessionKey.getEncoded());
            keyEncryptionAlgOid = RsaOids.rsaEncryption;
        } else {
            Sm2Crypto sm2Crypto = new Sm2Crypto();
            key = sm2Crypto.pubEnc(pub, sessionKey.getEncoded());
            keyEncryptionAlgOid = CnOids.CnGmjAlgoSm2Enc;
        }

        ObjectIdentifier2 objectIdentifier2 = null;
        // The match is case-insensitive, so "des" also records des3Pki. For any other alg, null is
        // passed on as the content-encryption OID.
        if ("DES".equalsIgnoreCase(alg)) {
            objectIdentifier2 = CaOids.des3Pki;
        }
        // SHA-1 is recorded as the digest algorithm, and no IV is supplied, so the content
        // algorithm carries no parameters.
        SignedAndEnvelopedData signAndEnvData2 = makeSignedAndEnvelopedData(objectIdentifier2, keyEncryptionAlgOid, RsaOids.sha1, null, key, encryptData);
        System.out.println("sessionKey" + new String(key));
        return signAndEnvData2;
    }

    // issuer "CN=CA" and serial number 1 are fixed values for the recipient
    private static SignedAndEnvelopedData makeSignedAndEnvelopedData(ObjectIdentifier2 dataOID, ObjectIdentifier2 keyEncryptionAlgOid, ObjectIdentifier2 digestAlgOid, byte[] iv, byte[] encryptedKey, byte[] encryptedContent) {
        SignedAndEnvelopedData signAndEnvData2 = new SignedAndEnvelopedData();

        DistinguishedName2 issuer2 = new DistinguishedName2();
        issuer2.addDistinguishedName("CN=CA");
        CertificateSerialNumber serialNumber = new CertificateSerialNumber();
        serialNumber.setValue(BigInteger.valueOf(1));

        ContentEncryptionAlgorithm encryptAlg = new ContentEncryptionAlgorithm();
        // The content-encryption identifier takes dataOID as given, with parameters added below
        // only when an IV exists.
        encryptAlg.getAlgorithm().copyFrom(dataOID);

        if (iv != null) {
            OctetStringParams param = new OctetStringParams("iv");
            param.setValue(iv);
            encryptAlg.getParameters().setActual(param);
        }

        DigestAlgorithm digestAlg = new DigestAlgorithm();
        digestAlg.getAlgorithm().copyFrom(digestAlgOid);
        // The digest and key-encryption identifiers both carry explicit ASN.1 NULL parameters
        // rather than leaving them absent.
        digestAlg.getParameters().setActual(new Null());

        AlgorithmIdentifier keyEncryptionAlg = new AlgorithmIdentifier();
        keyEncryptionAlg.getAlgorithm().copyFrom(keyEncryptionAlgOid);
        keyEncryptionAlg.getParameters().setActual(new Null());

        // The fixed issuer and serial identify the single recipient. The content type is always
        // recorded as plain data.
        signAndEnvData2.populate(issuer2, serialNumber, keyEncryptionAlg, encryptedKey, digestAlg, encryptAlg, encryptedContent, AlgorithmOids.dataContentType);

        return signAndEnvData2;
    }
}

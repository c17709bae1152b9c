/*
 * Signs data with the certificate and RSA private key stored in a password-protected PKCS#12 file.
 * signWithPfx reads and decodes the file. findCertificate then decrypts the password-encrypted
 * content to take the certificate, and findPrivateKey opens the plain data content to decrypt the
 * shrouded PKCS#8 key, both with the same password. buildSignedData assembles a PKCS#7 SignedData
 * whose inner content carries no data and whose authenticated attributes hold the content type and
 * the SHA-1 digest of the data. Its encrypted digest is an SHA1withRSA signature over those
 * attributes, and the encoded ContentInfo is returned.
 */
package taltario;

import com.zentafen.security.asn1.Asn1Structured;
import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.ObjectIdentifier2;

import asn1.AlgorithmIdentifier;
import asn1.Certificate2;
import asn1.attribute.AttributeSpec;
import asn1.attribute.AttributeValue;

import pkcs12.PbeParams;
import pkcs12.SafeBag;
import pkcs12.SafeBagSet;
import pkcs12.Pfx;
import pkcs12.CertBag;
import pkcs12.Pkcs12Oids;

import pkcs7.ContentInfo;
import pkcs7.DigestAlgorithm;
import pkcs7.EncryptedContentInfo;
import pkcs7.EncryptedData;
import pkcs7.CertificateChoice;
import pkcs7.Pkcs7Oids;
import pkcs7.SignedData;
import pkcs7.SignerInfo;
import pkcs7.IssuerAndSerialNumber;

import pkcs8.EncryptedPrivateKeyInfo;

import pkcs9.Pkcs9Oids;

import security.oid.RsaOids;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PfxSigner
{
    public static byte[] signWithPfx(byte[] dataToSign, String pfxFile, String pfxPwd) throws Exception
    {
        File tempFile = new File(pfxFile);
        // A missing path is reported, with its name, before any read is tried.
        if(!tempFile.exists())
        {
        	throw new Exception("参数指定的PFX文件不存在：" + pfxFile);
        }

        // The buffer is sized from the file length cast to int and filled by one read call; the
        // stream is closed even if the read throws.
        byte[] data = new byte[(int) tempFile.length()];
        FileInputStream fis = new FileInputStream(tempFile);
        try
        {
            fis.read(data);
        }
        finally
        {
            fis.close();
        }
        Pfx pfxObj = new Pfx();
        try
        {
            pfxObj.decode(data);
        }
        catch(Exception decEx)
        {
        	// Decoding failures are rethrown with the original exception attached as the cause.
        	throw new Exception("解析PFX文件失败：", decEx);
        }
        
        Certificate2 cert = findCertificate(pfxObj, pfxPwd.toCharArray());
        // A null from either finder means the file held no content of the needed type, and it is
        // turned into an exception here.
        if(cert == null)
        {
        	throw new Exception("PFX中获取证书失败");
        }
        PrivateKey privKey = findPrivateKey(pfxObj, pfxPwd.toCharArray());
        if(privKey == null)
        {
        	throw new Exception("PFX中或去私钥失败");
        }
        byte[] signedDataResult = buildSignedData(cert, privKey, dataToSign);

        return signedDataResult;
    }

    private static byte[] buildSignedData(Certificate2 cert, PrivateKey privKey, byte[] dataToSign) throws Exception
    {
        ContentInfo contentInfo = new ContentInfo();
        SignedData signedData = new SignedData();

        contentInfo.getContentType().copyFrom(Pkcs7Oids.signedDataOid);

        CertificateChoice certChoice = new CertificateChoice();
        certChoice.getCertificateField().copyFrom(cert);
        // Setting the certificate field as the actual choice is what makes the certificate appear
        // in the output.
        certChoice.setActual(certChoice.getCertificateField());

        // Add all certificates
        signedData.getCertificates().addComponent(certChoice);

        signedData.getVersion().setValue(BigInteger.valueOf(1));

        DigestAlgorithm digestIdentifier = new DigestAlgorithm();
        digestIdentifier.getAlgorithm().copyFrom(RsaOids.sha1);
        digestIdentifier.addComponent(new Null());
        signedData.getDigestAlgorithms().addDigestAlgorithm(digestIdentifier);

        // Add contentInfo
        signedData.getContentInfo().getContentType().copyFrom(Pkcs7Oids.dataOid);
        // dataToSign is not placed in the inner content; it is bound to the signature only through
        // the messageDigest attribute below.
        signedData.getContentInfo().getContent().setActual(new OctetStringType());
        signedData.getContentInfo().getContent().setValue(null);

        // Signer info
        SignerInfo signerInfo = new SignerInfo();
        signerInfo.getVersion().setValue(BigInteger.valueOf(2));

        // The signer is identified by the issuer and serial number of the certificate placed in
        // the certificate set above.
        IssuerAndSerialNumber init = new IssuerAndSerialNumber();
        init.getIssuer().copyFrom(cert.getIssuer());
        init.getSerialNumber().copyFrom(cert.getSerialNumber());

        signerInfo.getIssuerAndSerialNumber().copyFrom(init);
        signerInfo.getDigestAlgorithm().getAlgorithm().copyFrom(RsaOids.sha1);
        signerInfo.getDigestAlgorithm().addComponent(new Null());

        signerInfo.getDigestEncryptionAlgorithm().getAlgorithm().copyFrom(RsaOids.rsaEncryption);
        signerInfo.getDigestEncryptionAlgorithm().addComponent(new Null());

        AttributeSpec contentTypeAttribute = new AttributeSpec();
        // The contentType attribute repeats the data type given to the inner content, so both name
        // the same type.
        contentTypeAttribute.getType().copyFrom(Pkcs9Oids.contentType);
        ObjectIdentifier2 dataContentType = new ObjectIdentifier2();
        dataContentType.copyFrom(Pkcs7Oids.dataOid);
        AttributeValue contentTypeValue = new AttributeValue();
        contentTypeValue.setActual(dataContentType);
        contentTypeAttribute.getValues().addComponent(contentTypeValue);
        signerInfo.getAuthenticatedAttributes().addComponent(contentTypeAttribute);

        AttributeSpec authenticatedAttribute = new AttributeSpec();
        authenticatedAttribute.getType().copyFrom(Pkcs9Oids.messageDigest);
        
        OctetStringType contentDigest = new OctetStringType();
        // SHA-1 here matches the digest algorithm named in signedData and signerInfo, and its
        // 20-byte result becomes the messageDigest value.
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(dataToSign);
        contentDigest.setValue(md.digest());
        
        AttributeValue dataDigest = new AttributeValue();
        dataDigest.setActual(contentDigest);
        
        authenticatedAttribute.getValues().addComponent(dataDigest);
        
        signerInfo.getAuthenticatedAttributes().addComponent(authenticatedAttribute);
        
        // Sign authenticated attributes.
        Signature signature = Signature.getInstance("SHA1WITHRSA");
        // The signature covers the encoded authenticated attributes, not dataToSign itself. Both
        // attributes must therefore be added before this point, since any later change to them
        // would not be covered.
        signature.initSign(privKey);
        signature.update(signerInfo.encodeAuthenticatedAttributes());
        byte[] signedData1 = signature.sign();

        // Set signed data to encrypted digest
        signerInfo.getEncryptedDigest().setValue(signedData1);
        
        signedData.getSignerInfos().addComponent(signerInfo);

        // Set object
        contentInfo.getContent().setActual(signedData);

        // Returns the raw encoding of the whole ContentInfo; no Base64 step is applied here.
        return contentInfo.encode();
    }

    /**
     * Examines only the first content of the authenticated safe that has the encrypted-data type.
     * It decrypts that content, reads its safe bags and returns the certificate from the first
     * cert bag. Returns null when no such content exists, and throws when that content has no cert
     * bag or only a non-X.509 one.
     */
    private static Certificate2 findCertificate(Pfx pfx, char[] password) throws Exception
    {
        Asn1Structured asn1structured = pfx.getAuthenticatedSafe();
        for(int i = 0; i < asn1structured.getComponentCount(); i++)
        {
            ContentInfo contentInfo = (ContentInfo) asn1structured.getComponent(i);
            if(contentInfo.getContentType().equals(Pkcs7Oids.encryptedDataOid))
            {
                EncryptedData encryptedData = (EncryptedData) contentInfo.getContent().getActual();
                EncryptedContentInfo encryptedContentInfo = encryptedData.getEncryptedContentInfo();
                AlgorithmIdentifier algInfo = encryptedContentInfo.getContentEncryptionAlgorithm();
                // The salt, iteration count and algorithm OID come from the encryption algorithm's
                // parameters. The OID string is used directly as the algorithm name for both
                // SecretKeyFactory and Cipher, so lookup depends on a provider registered under
                // that name.
                PbeParams params = (PbeParams) algInfo.getParameters().getActual();
                byte[] salt = (byte[]) params.getSalt().getValue();
                int pos = params.getIterations().intValue();
                String algOid = algInfo.getAlgorithm().toString();
                byte[] cipherText = (byte[]) encryptedContentInfo.getEncryptedContent().getValue();

                // The key spec carries only the password; the salt and iteration count are
                // supplied separately through the parameter spec when the cipher is initialised.
                SecretKey key = SecretKeyFactory.getInstance(algOid).generateSecret(new PBEKeySpec(password));
                PBEParameterSpec params2 = new PBEParameterSpec(salt, pos);
                Cipher cipher = Cipher.getInstance(algOid);
                cipher.init(Cipher.DECRYPT_MODE, key, params2);
                byte[] plainData = cipher.doFinal(cipherText);
                
                // Get all safe bags from PFX package
                SafeBagSet safeBags = new SafeBagSet("safeContents");
                safeBags.decode(plainData);
                SafeBag certBag = null;
                for(int j = 0; j < safeBags.getComponentCount(); j++)
                {
                    SafeBag safeBag = (SafeBag) safeBags.getComponent(j);
                    // Only the first bag with the certBag identifier is used; any later cert bags
                    // are ignored.
                    if(safeBag.getBagId().equals(Pkcs12Oids.certBag))
                    {
                    	certBag = safeBag;
                    	break;
                    }
                }
                if(certBag == null)
                {
                	throw new Exception("获取PFX中证书时，不存在certBag");
                }
                CertBag realBag = (CertBag) certBag.getBagValue().getActual();
                if(!realBag.getCertId().equals(Pkcs12Oids.x509Certificate))
                {
                	throw new Exception("PFX中不存在证书：" + realBag.getCertId());
                }
                // The cert value is an octet string holding the encoded certificate, which is
                // decoded into a fresh Certificate2.
                OctetStringType value = (OctetStringType) realBag.getCertValue().getActual();
                Certificate2 cert = new Certificate2();
                cert.decode((byte[]) value.getValue());
                
                return cert;
            }
        }
        return null;
    }

    /**
     * Examines only the first content of the authenticated safe that has the plain data type, and
     * takes the key from its first pkcs8ShroudedKeyBag. Returns null when no data content exists,
     * and throws when that content has no such bag.
     */
    private static PrivateKey findPrivateKey(Pfx pfx, char[] password) throws Exception
    {
        Asn1Structured asn1structured = pfx.getAuthenticatedSafe();
        
        for(int i = 0; i < asn1structured.getComponentCount(); i++)
        {
            ContentInfo contentInfo = (ContentInfo) asn1structured.getComponent(i);
            if(contentInfo.getContentType().equals(Pkcs7Oids.dataOid))
            {
                // These bytes are decoded straight into safe bags with no decryption step; only
                // the key bag's contents are encrypted.
                byte[] encryptedData = (byte[]) contentInfo.getContent().getActual().getValue();
                
                // Get all safe bags from PFX package
                SafeBagSet safeBags = new SafeBagSet("safeContents");
                safeBags.decode(encryptedData);
                SafeBag keyBag = null;
                for(int j = 0; j < safeBags.getComponentCount(); j++)
                {
                    SafeBag safeBag = (SafeBag) safeBags.getComponent(j);
                    if(safeBag.getBagId().equals(Pkcs12Oids.pkcs8ShroudedKeyBag))
                    {
                    	keyBag = safeBag;
                    	break;
                    }
                }
                if(keyBag == null)
                {
                	throw new Exception("获取PFX中私钥时，不存在pkcs8ShroudedKeyBag");
                }
                EncryptedPrivateKeyInfo pbeKeyInfo = (EncryptedPrivateKeyInfo) keyBag.getBagValue().getActual();
                ObjectIdentifier2 oid = pbeKeyInfo.getEncryptionAlgorithm().getAlgorithm();
                PbeParams pbeParam = (PbeParams) pbeKeyInfo.getEncryptionAlgorithm().getParameters().getActual();

                byte[] cipherText = (byte[]) pbeKeyInfo.getEncryptedData().getValue();
                byte[] salt = (byte[]) pbeParam.getSalt().getValue();
                int intIterations = pbeParam.getIterations().intValue();

                // Key derivation and decryption follow the same steps as in findCertificate, again
                // with the OID string as the algorithm name.
                SecretKey key = SecretKeyFactory.getInstance(oid.toString()).generateSecret(new PBEKeySpec(password));

                PBEParameterSpec params = new PBEParameterSpec(salt, intIterations);
                Cipher cipher = Cipher.getInstance(oid.toString());
                cipher.init(Cipher.DECRYPT_MODE, key, params);
                byte[] plainData = cipher.doFinal(cipherText);

                // The decrypted bytes are read as PKCS#8 key material by an RSA KeyFactory, so the
                // key must be an RSA key or generatePrivate throws.
                PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(plainData);
                PrivateKey privKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
                return privKey;
            }
        }
        return null;
    }
}

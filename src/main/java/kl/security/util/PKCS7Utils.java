/*
 * Builds a detached PKCS#7 SignedData signature over a byte array, using the certificate and RSA
 * private key stored in a PKCS#12 (PFX) file. signP7Detach parses the PFX once with getPFX and
 * hands the same parsed object to getCertificate and getPrivateKey. getCertificate decrypts the
 * first encryptedData part of the file, and getPrivateKey decodes the first plain data part.
 * createP7S then signs a SHA-1 messageDigest attribute with SHA1withRSA and returns the encoded
 * ContentInfo. The password-based decryption uses the algorithm OID string from the file as the
 * JCA algorithm name.
 */
package kl.security.util;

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

import kl.security.asn1.AbstractConstructedObject;
import kl.security.asn1.AbstractDataString;
import kl.security.asn1.Null;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.pki.pkcs12.CertBag;
import kl.security.pki.pkcs12.PFX;
import kl.security.pki.pkcs12.PKCS12PBEParams;
import kl.security.pki.pkcs12.SafeBag;
import kl.security.pki.pkcs12.SafeContents;
import kl.security.pki.pkcs7.ContentInfo;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifier;
import kl.security.pki.pkcs7.EncryptedContentInfo;
import kl.security.pki.pkcs7.EncryptedData;
import kl.security.pki.pkcs7.ExtendedCertificateOrCertificate;
import kl.security.pki.pkcs7.Identifiers;
import kl.security.pki.pkcs7.IssuerAndSerialNumber;
import kl.security.pki.pkcs7.SignedData;
import kl.security.pki.pkcs7.SignerInfo;
import kl.security.pki.pkcs8.EncryptedPrivateKeyInfo;
import kl.security.pki.x501.Attribute;
import kl.security.pki.x501.AttributeValue;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.Certificate;

public class PKCS7Utils
{
	/**
	 * 使用带签名的PFX中的证书和私钥生成P7S
	 * @param cer
	 * @param key
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private static byte[] createP7S(Certificate cer,PrivateKey key,byte[] data)throws Exception
	{
		ContentInfo contentInfo = new ContentInfo();
		SignedData signedData = new SignedData();
		// Only the outer content type is set here; its content is attached at the end, after the
		// SignerInfo has been filled in.
		contentInfo.getContentType().copy(Identifiers.signedData);
		
		ExtendedCertificateOrCertificate certificate = new ExtendedCertificateOrCertificate();
		certificate.getCertificate().copy(cer);
		// setActual selects the certificate branch of the CHOICE, so the copied certificate is
		// what gets encoded.
		certificate.setActual(certificate.getCertificate());
		signedData.getCertificates().addComponent(certificate);
		signedData.getVersion().setValue(BigInteger.valueOf(1));

		DigestAlgorithmIdentifier digestAlgorithmIdentifier = new DigestAlgorithmIdentifier();
		digestAlgorithmIdentifier.getAlgorithm().copy(kl.security.pki.pkcs1.Identifiers.id_SHA1);
		// An explicit ASN.1 NULL is added as the algorithm parameters, here and for both algorithm
		// identifiers of the SignerInfo.
		digestAlgorithmIdentifier.addComponent(new Null());
		signedData.getDigestAlgorithms().addUnique(digestAlgorithmIdentifier);
		
		//==============以下内容为分离签名，待签入内容为空===============
		ContentInfo content = signedData.getContentInfo();
		// The inner content is typed as data, but its value is cleared to null, so the signed
		// bytes are not embedded. A verifier must supply them separately and compare their SHA-1
		// against the messageDigest attribute.
		content.getContentType().copy(Identifiers.data);
		OctetString os = new OctetString();
		content.getContent().setActual(os);
		content.getContent().setValue(null);
		//=====================================================
		
		SignerInfo signerInfo = new SignerInfo();
		signerInfo.getVersion().setValue(BigInteger.valueOf(2));
		IssuerAndSerialNumber issuerAndSerial = new IssuerAndSerialNumber();
		// Issuer and serial are copied from the same certificate that is embedded above, which is
		// how a verifier finds the signer's certificate in the certificates set.
		issuerAndSerial.getIssuer().copy(cer.getIssuer());
		issuerAndSerial.getSerialNumber().copy(cer.getSerialNumber());
		signerInfo.getIssuerAndSerialNumber().copy(issuerAndSerial);
		
		signerInfo.getDigestAlgorithm().getAlgorithm().copy(kl.security.pki.pkcs1.Identifiers.id_SHA1);
		signerInfo.getDigestAlgorithm().addComponent(new Null());
		
		signerInfo.getDigestEncryptionAlgorithm().getAlgorithm().copy(kl.security.pki.pkcs1.Identifiers.rsaEncryption);
		signerInfo.getDigestEncryptionAlgorithm().addComponent(new Null());
		
		Attribute messageDigest = new Attribute();
		// The messageDigest attribute is the only authenticated attribute added, and it holds the
		// SHA-1 of the whole data array.
		messageDigest.getType().copy(kl.security.pki.pkcs9.Identifiers.messageDigest);
		AbstractDataString digest = new OctetString();
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(data);
		digest.setValue(md.digest());
		AttributeValue attrVal = new AttributeValue();
		attrVal.setActual(digest);
		messageDigest.getValues().addComponent(attrVal);
		signerInfo.getAuthenticatedAttributes().addComponent(messageDigest);
		
		Signature signature = Signature.getInstance("SHA1WITHRSA");
		signature.initSign(key);
		// The RSA signature covers the encoding of the authenticated attributes, not the data
		// itself, so the data is bound only through the digest computed above.
		signature.update(signerInfo.getTobeSignedAuthenticatedAttributesEncoded());
		byte[] signedData1 = signature.sign();
		signerInfo.getEncryptedDigest().setValue(signedData1);
		signedData.getSignerInfos().addComponent(signerInfo);
		contentInfo.getContent().setActual(signedData);

		return contentInfo.encode();
	}
	
	/**
	 * 获取证书（PKCS12证书容器中）
	 * @param pfxPath
	 * @param pfxPassword
	 * @return
	 * @throws Exception
	 */
	public static kl.security.pki.x509.Certificate getCertificate(String pfxPath,char[] pfxPassword)throws Exception
	{
		// Reads and parses the file, then takes the certificate from the first encryptedData part.
		// Returns null if the file has none.
		PFX pfx = getPFX(pfxPath);
		return getCertificate(pfx,pfxPassword);
	}
	
	/**
	 * 获取PFX
	 * @param pfxPath
	 * @return
	 * @throws Exception
	 */
	public static PFX getPFX(String pfxPath)throws Exception
	{
		File file = new File(pfxPath);
		if(!file.exists())
		{
			throw new Exception("参数指定的PFX文件不存在：" + pfxPath);
		}
		
		// The buffer is sized from the file length cast to int, and the whole file is read into it
		// before decoding.
		byte[] data = new byte[(int)file.length()];
		FileInputStream fis = new FileInputStream(file);
		try
		{
			fis.read(data);
		}
		finally
		{
			fis.close();
		}
		
		PFX pfx = new PFX();
		try
		{
			pfx.decode(data);
		}
		catch(Exception e)
		{
			// Decoding errors are rethrown with the original exception as the cause.
			throw new Exception("解析PFX文件失败：",e);
		}
		
		return pfx;
	}
	
	/**
	 * 获取私钥
	 * @param pfxPath
	 * @param pfxPassword
	 * @return
	 * @throws Exception
	 */
	public static PrivateKey getPrivateKey(String pfxPath,char[] pfxPassword)throws Exception
	{
		// Reads and parses the file, then takes the key from the first plain data part. Returns
		// null if the file has none.
		PFX pfx = getPFX(pfxPath);
		return getPrivateKey(pfx,pfxPassword);
	}
	
	/**
	 * 生成分离的P7S
	 * @param data	待签文件
	 * @param pfxPath	PFX
	 * @param pfxPassword	PFX密码
	 * @return
	 * @throws Exception
	 */
	public static byte[] signP7Detach(byte[] data,String pfxPath,String pfxPassword)throws Exception
	{
		PFX pfx = getPFX(pfxPath);
		// The String password is turned into a fresh char array for each lookup. A null result
		// means the PFX had no ContentInfo of the needed type.
		kl.security.pki.x509.Certificate cer = getCertificate(pfx,pfxPassword.toCharArray());
		if(cer == null)
		{
			throw new Exception("PFX中获取证书失败");
		}
		
		PrivateKey key = getPrivateKey(pfx,pfxPassword.toCharArray());
		if(key == null)
		{
			throw new Exception("PFX中或去私钥失败");
		}
		
		return createP7S(cer,key,data);
	}
	
	public static kl.security.pki.x509.Certificate getCertificate(PFX pfx,char[] pfxPassword)throws Exception
	{
		AbstractConstructedObject aSafe = pfx.getAuthenticatedSafe();
		// Only the first encryptedData ContentInfo is examined, because the loop either returns or
		// throws inside it. Later parts are never read.
		for(int i = 0;i < aSafe.getComponentCount();++i)
		{
			ContentInfo cert = (ContentInfo)aSafe.getComponent(i);
			if(cert.getContentType().equals(Identifiers.encryptedData))
			{
				EncryptedData encryptedData = (EncryptedData)cert.getContent().getActual();
				EncryptedContentInfo encryptedContentInfo = encryptedData.getEncryptedContentInfo();
				AlgorithmIdentifier aId = encryptedContentInfo.getContentEncryptionAlgorithm();
				PKCS12PBEParams params = (PKCS12PBEParams)aId.getParameters().getActual();
				byte[] salt = (byte[])params.getSalt().getValue();
				int iterations = params.getIterations().getIntValue();
				// The OID's string form serves as the algorithm name for both SecretKeyFactory and
				// Cipher, so an installed provider must register that OID as an alias.
				String pbe = aId.getAlgorithm().toString();
				byte[] defersed = (byte[])encryptedContentInfo.getEncryptedContent().getValue();
				
				SecretKeyFactory skf = SecretKeyFactory.getInstance(pbe);
				// The key spec carries only the password. Salt and iteration count from the file
				// reach the cipher through the PBEParameterSpec at init.
				SecretKey sk = skf.generateSecret(new PBEKeySpec(pfxPassword));
				PBEParameterSpec pps = new PBEParameterSpec(salt,iterations);			
				Cipher c = Cipher.getInstance(pbe);
				c.init(Cipher.DECRYPT_MODE,sk,pps);
				// The decrypted bytes are a DER SafeContents holding the bags.
				byte[] asnDecoded = c.doFinal(defersed);
				SafeContents safeContents = new SafeContents("safeContents");
				safeContents.decode(asnDecoded);
				
				AbstractConstructedObject aObject=null;
				for(int j = 0;j < safeContents.getComponentCount();++j)
		        {
		        	SafeBag bag = (SafeBag)safeContents.getComponent(j);
		            // The first certBag is taken and any further bags are ignored.
		            if(bag.getBagId().equals(kl.security.pki.pkcs12.Identifiers.certBag))
		            {
		            	aObject = bag;
		            	break;
		            }
		        }
				
				if(aObject == null)
				{
					throw new Exception("获取PFX中证书时，不存在certBag");
				}

				CertBag tmp = (CertBag)((SafeBag)aObject).getBagValue().getActual();
				// Only X.509 certificate bags are accepted, and any other certId raises an
				// exception.
				if(tmp.getCertId().equals(kl.security.pki.pkcs12.Identifiers.x509Certificate))
				{
					AbstractDataString octetString = (OctetString)tmp.getCertValue().getActual();
					kl.security.pki.x509.Certificate certificate = new kl.security.pki.x509.Certificate();
					certificate.decode((byte[])octetString.getValue());
					return certificate;
				}
				else
				{
					throw new Exception("PFX中不存在证书：" + tmp.getCertId());
				}
			}
		}
		
		return null;
	}
	
	public static PrivateKey getPrivateKey(PFX pfx,char[] pfxPassword)throws Exception
	{
		AbstractConstructedObject aSafe = pfx.getAuthenticatedSafe();
		for(int i = 0;i < aSafe.getComponentCount();++i)
		{	
			ContentInfo ci = (ContentInfo)aSafe.getComponent(i);
			// A data ContentInfo holds an unencrypted SafeContents, read from the octet string
			// value of its content.
			if(ci.getContentType().equals(Identifiers.data))
			{
				byte[] safeContentsdata = (byte[])ci.getContent().getActual().getValue();
				
				SafeContents safeContents = new SafeContents("safeContents");
				safeContents.decode(safeContentsdata);
				
				AbstractConstructedObject aObject=null;
				for(int j = 0;j < safeContents.getComponentCount();++j)
		        {
		        	SafeBag bag = (SafeBag)safeContents.getComponent(j);
		            // Only the first pkcs8ShroudedKeyBag is used.
		            if(bag.getBagId().equals(kl.security.pki.pkcs12.Identifiers.pkcs8ShroudedKeyBag))
		            {
		            	aObject = bag;
		            	break;
		            }
		        }
				
				if(aObject == null)
				{
					throw new Exception("获取PFX中私钥时，不存在pkcs8ShroudedKeyBag");
				}
				
				EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = (EncryptedPrivateKeyInfo)((SafeBag)aObject).getBagValue().getActual();
				ObjectIdentifier oid = encryptedPrivateKeyInfo.getEncryptionAlgorithm().getAlgorithm();
				PKCS12PBEParams params = (PKCS12PBEParams)encryptedPrivateKeyInfo.getEncryptionAlgorithm().getParameters().getActual();
				byte[] pbeDeversed = (byte[])encryptedPrivateKeyInfo.getEncryptedData().getValue();
				byte[] salt = (byte[])params.getSalt().getValue();
				int iterations = params.getIterations().getIntValue();
				
				SecretKeyFactory skf = SecretKeyFactory.getInstance(oid.toString()); 
				SecretKey sk = skf.generateSecret(new javax.crypto.spec.PBEKeySpec(pfxPassword)); 
				PBEParameterSpec pps =   new PBEParameterSpec(salt, iterations); 

				Cipher c = Cipher.getInstance(oid.toString()); 
				c.init(Cipher.DECRYPT_MODE, sk, pps); 
				// After decryption the bytes are a PKCS#8 PrivateKeyInfo, ready for
				// PKCS8EncodedKeySpec.
				byte[] asn1PrivateKey = c.doFinal(pbeDeversed);
				
				PKCS8EncodedKeySpec keySpec1 = new PKCS8EncodedKeySpec(asn1PrivateKey);
				// The key is always built as RSA, so a non-RSA key makes generatePrivate throw.
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				return keyFactory.generatePrivate(keySpec1);
			}
		}
		
		return null;
	}
}

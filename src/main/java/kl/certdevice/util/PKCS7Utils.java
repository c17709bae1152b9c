/*
 * Builds and reads PKCS#7 SignedData structures using the kl ASN.1 classes and JCA crypto. Signing
 * hashes the content and stores that hash in a messageDigest authenticated attribute through
 * createSignerInfo. It then signs the encoded attributes with RSA and wraps the certificate,
 * content and SignerInfo in a ContentInfo through createP7S. The PFX-based signers first open a
 * PKCS#12 container with the password, taking the certificate from an encrypted safe and the
 * private key from a plain data safe. The verify overloads reverse this: they compare a fresh hash
 * with the messageDigest attribute, then check the signature over the attributes against a public
 * key.
 */
package kl.certdevice.util;

import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import kl.certdevice.exception.DeviceException;
import kl.security.asn1.AbstractAsnObject;
import kl.security.asn1.AbstractConstructedObject;
import kl.security.asn1.AbstractDataString;
import kl.security.asn1.Any;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.EncodeException;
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
import kl.security.pki.x509.Name;
import kl.security.pki.x509.RDNSequence;

import org.apache.commons.codec.binary.Hex;

/**
 * @description 封装PKCS7相关功能
 *
 */

public class PKCS7Utils {

	/**
	 * Selector values shared by parserP7SignData, where they pick which field to extract, and by
	 * the four-argument p7Sign, where 0 embeds the content and 1 leaves it out; PKCS7_PLAIN_TEXT
	 * is read only by the parser.
	 */
	public static final int PKCS7_CERT_INFO = 0;
	public static final int PKCS7_ENCRYPT_DIGEST_DATA = 1;
	public static final int PKCS7_PLAIN_TEXT = 2;

	/**
	 * 生成 PKCS7 数据
	 * 
	 * @param certificate
	 *            证书
	 * @param originalData
	 *            原文
	 * @param signerInfo
	 *            SignerInfo
	 * @param unsignedData
	 *            加密后的摘要数据
	 * @return PKCS7
	 * @throws EncodeException
	 */
	public static byte[] createP7S(Certificate certificate, byte[] originalData, SignerInfo signerInfo, byte[] unsignedData) throws EncodeException {
		ContentInfo contentInfo, finalContentInfo;
		SignedData signedData;
		ExtendedCertificateOrCertificate ext_cert;
		Any any;
		DigestAlgorithmIdentifier digestAlgorithmIdentifier;

		// The outer content type follows the certificate's key: an RSA public key gets the PKCS#7
		// signedData OID, and any other key type gets the national-standard signedData OID.
		contentInfo = new ContentInfo();

		// 添加签名证书之前，先看看证书的算法体制，是国际的还是国家的
		if (certificate.getPublicKey() instanceof RSAPublicKey)
			contentInfo.getContentType().copy(Identifiers.signedData);
		else
			contentInfo.getContentType().copy(kl.security.gb.Identifiers.id_cn_gmj_std_base_security_msg_signedData);

		signedData = new SignedData();

		// 添加签名证书
		ext_cert = new ExtendedCertificateOrCertificate();
		// copy fills the certificate alternative of this CHOICE, and setActual then selects that
		// alternative as the branch to encode.
		ext_cert.getCertificate().copy(certificate);
		ext_cert.setActual(ext_cert.getCertificate());
		signedData.getCertificates().addComponent(ext_cert);

		// 添加版本号
		signedData.getVersion().setValue(BigInteger.valueOf(1));

		// 添加摘要算法
		digestAlgorithmIdentifier = new DigestAlgorithmIdentifier();
		// The SignedData-level digest algorithm is copied from the SignerInfo so both name the
		// same hash; a NULL parameter is appended, and the entry is added with addUnique rather
		// than addComponent.
		digestAlgorithmIdentifier.getAlgorithm().copy(signerInfo.getDigestAlgorithm().getAlgorithm());
		digestAlgorithmIdentifier.addComponent(new Null());
		signedData.getDigestAlgorithms().addUnique(digestAlgorithmIdentifier);

		// 添加Content Info
		signedData.getContentInfo().getContentType().copy(Identifiers.data);
		// The inner content is typed id-data with an OCTET STRING body; a null originalData sets a
		// null value, which the four-argument p7Sign uses for output without content, and the
		// verify overloads then fall back to a caller-supplied content.
		signedData.getContentInfo().getContent().setActual(new OctetString());
		any = (Any) signedData.getContentInfo().getContent();
		if (originalData != null) {
			any.setValue(originalData);
		} else {
			any.setValue(null);
		}

		// 添加 SignerInfos
		signerInfo.getEncryptedDigest().setValue(unsignedData);
		signedData.getSignerInfos().addComponent(signerInfo);

		// 添加 SignedData
		contentInfo.getContent().setActual(signedData);
		// Encodes the whole ContentInfo tree; an encoding failure surfaces as EncodeException.
		return contentInfo.encode();
	}

	/**
	 * 生产 SignerInfo
	 * 
	 * @param certificate
	 *            证书，为空时使用默认的颁发者和序列号
	 * @param digestValue
	 *            摘要数据
	 * @param digestAlgo
	 *            签名算法名 eg.SHA1WITHRSA
	 * @return SignerInfo
	 */
	public static SignerInfo createSignerInfo(Certificate certificate, byte[] digestValue, String digestAlgo) {
		// Both digest arguments are required, while certificate may be null.
		Args.notNull(digestValue, "digestedData");
		Args.notNull(digestAlgo, "signAlgoName");

		// digestAlgo is a combined name such as SHA1WITHRSA; SignAlgorithmUtil splits it into the
		// hash name and the public-key algorithm name, which are mapped to OIDs further down.
		String realDigestAlgo = SignAlgorithmUtil.getDigestAlgorithm(digestAlgo);
		String realSignatureAlgo = SignAlgorithmUtil.getEncryptAlgorithm(digestAlgo);
		SignerInfo signerInfo;
		IssuerAndSerialNumber issuerAndSerialNumber;

		// 生成 SignderInfo
		signerInfo = new SignerInfo();

		// 添加version
		signerInfo.getVersion().setValue(BigInteger.valueOf(2));

		// 添加IssuerAndSerialNumber;
		issuerAndSerialNumber = new IssuerAndSerialNumber();
		// With a certificate, its issuer and serial number identify the signer; without one, a
		// fixed issuer C=CN and the fixed serial shown below are written instead.
		if (certificate != null) {
			issuerAndSerialNumber.getIssuer().copy(certificate.getIssuer());
			issuerAndSerialNumber.getSerialNumber().copy(certificate.getSerialNumber());
		} else {
			RDNSequence issuer = new Name();
			issuer.addRDN("C", "CN");
			issuerAndSerialNumber.getIssuer().copy(issuer);

			AsnInteger serialNumber = new AsnInteger();
			serialNumber.setValue(BigInteger.valueOf(1234567890));
			issuerAndSerialNumber.getSerialNumber().copy(serialNumber);
		}
		signerInfo.getIssuerAndSerialNumber().copy(issuerAndSerialNumber);

		// 添加摘要算法
		signerInfo.getDigestAlgorithm().getAlgorithm().copy(DigestAlgorithmUtil.getDigestAlgorithmOID(realDigestAlgo));
		signerInfo.getDigestAlgorithm().addComponent(new Null());

		// 添加摘要加密算法
		signerInfo.getDigestEncryptionAlgorithm().getAlgorithm().copy(AsymmAlgorithmUtil.getAsymEncryptionOIdByName(realSignatureAlgo));
		signerInfo.getDigestEncryptionAlgorithm().addComponent(new Null());

		// 手动添加认证属性
		Attribute attribute = new Attribute();
		attribute.getType().copy(kl.security.pki.pkcs9.Identifiers.messageDigest);
		AbstractDataString attributeValue = new OctetString();
		attributeValue.setValue(digestValue);
		Any any = new AttributeValue();
		any.setActual(attributeValue);
		attribute.getValues().addComponent(any);
		signerInfo.getAuthenticatedAttributes().addComponent(attribute);
		return signerInfo;
	}

	/**
	 * 从PFX中获取证书
	 * 
	 * @param pfx
	 *            pfx
	 * @param passwordChars
	 *            pfx密码
	 * @return 证书
	 * @throws Exception
	 */
	public static Certificate getCertificate(PFX pfx, char[] passwordChars) throws Exception {
		// Scans the authenticated safe for the first encryptedData ContentInfo and decrypts it
		// with password-based encryption, using the algorithm OID, salt and iteration count stored
		// in the PFX. It returns the first certBag certificate found there. Only that first
		// encrypted safe is examined: a missing certBag or a non-X.509 certBag throws, and a PFX
		// with no encryptedData safe returns null.
		int i, j;
		AbstractConstructedObject authenticatedSafe;

		authenticatedSafe = (AbstractConstructedObject) pfx.getAuthenticatedSafe();
		for (i = 0; i < authenticatedSafe.getComponentCount(); i++) {
			ContentInfo contentInfo = (ContentInfo) authenticatedSafe.getComponent(i);
			if (contentInfo.getContentType().equals(Identifiers.encryptedData)) {
				// 取出加密部分的数据
				EncryptedData encryptedData = (EncryptedData) contentInfo.getContent().getActual();
				EncryptedContentInfo encryptedContentInfo = encryptedData.getEncryptedContentInfo();

				// 获取算法、加密密钥
				AlgorithmIdentifier algorithm = encryptedContentInfo.getContentEncryptionAlgorithm();
				// The cast expects PKCS#12 PBE parameters carrying a salt and an iteration count.
				PKCS12PBEParams params = (PKCS12PBEParams) algorithm.getParameters().getActual();
				byte[] salt = (byte[]) params.getSalt().getValue();
				int iterations = params.getIterations().getIntValue();
				// 生产密钥
				String algoname = algorithm.getAlgorithm().toString();
				// 获取算法、加密数据
				byte[] encryptedData1 = (byte[]) encryptedContentInfo.getEncryptedContent().getValue();

				// The OID string is used as the JCA algorithm name, so a provider must know the
				// PBE algorithm by its OID, otherwise NoSuchAlgorithmException is thrown; the
				// password becomes the key, and the salt and iterations go into the parameter
				// spec.
				SecretKeyFactory skf = SecretKeyFactory.getInstance(algoname);
				SecretKey key = skf.generateSecret(new PBEKeySpec(passwordChars));
				PBEParameterSpec spec = new PBEParameterSpec(salt, iterations);
				Cipher cipher = Cipher.getInstance(algoname);
				cipher.init(Cipher.DECRYPT_MODE, key, spec);
				final byte[] result = cipher.doFinal(encryptedData1);
				// 对解密后的数据进行解析
				SafeContents safeContents2 = new SafeContents("safeContents");
				safeContents2.decode(result);

				SafeBag sb = null;
				// 找出certBag格式的数据
				for (j = 0; j < safeContents2.getComponentCount(); j++) {
					SafeBag safeBag = (SafeBag) safeContents2.getComponent(j);
					if (safeBag.getBagId().equals(kl.security.pki.pkcs12.Identifiers.certBag)) {
						sb = safeBag;
						break;
					}
				}
				if (sb == null) {
					throw new Exception("获取PFX中证书时，不存在certBag");
				}
				// certBag可以有2种格式的证书，还有图片、二进制文件等，此处证书只处理x509格式，对其他格式抛出异常。
				CertBag certBag = (CertBag) sb.getBagValue().getActual();
				// Only X.509 certificates are accepted; any other certId is reported in the
				// exception message.
				if (!certBag.getCertId().equals(kl.security.pki.pkcs12.Identifiers.x509Certificate)) {
					throw new Exception("PFX中不存在证书：" + certBag.getCertId());
				}
				// 提取证书的字节，并生成证书对象
				OctetString actual = (OctetString) certBag.getCertValue().getActual();
				byte[] certBytes = (byte[]) actual.getValue();
				Certificate ask = new Certificate();
				ask.decode(certBytes);
				return ask;
			}

		}

		return null;

	}

	/**
	 * Mirrors getCertificate for the key. It finds the first id-data safe, decodes its
	 * SafeContents, takes the first pkcs8ShroudedKeyBag and decrypts the EncryptedPrivateKeyInfo
	 * with the same password scheme. The result is parsed as a PKCS#8 RSA key. It returns null
	 * only when no id-data safe exists; a safe without a shrouded key bag throws.
	 */
	public static PrivateKey getPrivateKey(PFX pfx, char[] passwordChars) throws Exception {
		int i, j;
		AbstractConstructedObject authenticatedSafe = (AbstractConstructedObject) pfx.getAuthenticatedSafe();
		for (i = 0; i < authenticatedSafe.getComponentCount(); i++) {
			ContentInfo contentInfo = (ContentInfo) authenticatedSafe.getComponent(i);
			if (contentInfo.getContentType().equals(Identifiers.data)) {

				// 取出数据部分
				byte[] encryptedData = (byte[]) contentInfo.getContent().getActual().getValue();

				SafeContents safeContents2 = new SafeContents("safeContents");
				safeContents2.decode(encryptedData);

				SafeBag sb = null;
				// 找出pkcs8ShroudedKeyBag格式的数据
				for (j = 0; j < safeContents2.getComponentCount(); j++) {
					SafeBag safeBag = (SafeBag) safeContents2.getComponent(j);
					if (safeBag.getBagId().equals(kl.security.pki.pkcs12.Identifiers.pkcs8ShroudedKeyBag)) {
						sb = safeBag;
						break;
					}
				}
				if (sb == null) {
					throw new Exception("获取PFX中私钥时，不存在pkcs8ShroudedKeyBag");
				}
				// 获取EncryptedPrivateKeyInfo
				EncryptedPrivateKeyInfo encryptedPrivateKeyInfo = (EncryptedPrivateKeyInfo) sb.getBagValue().getActual();

				// 获取算法、加密密钥
				ObjectIdentifier algo = encryptedPrivateKeyInfo.getEncryptionAlgorithm().getAlgorithm();
				PKCS12PBEParams params = (PKCS12PBEParams) encryptedPrivateKeyInfo.getEncryptionAlgorithm().getParameters().getActual();
				byte[] encryptionData = (byte[]) encryptedPrivateKeyInfo.getEncryptedData().getValue();
				byte[] salt = (byte[]) params.getSalt().getValue();
				int iterations = params.getIterations().getIntValue();

				SecretKeyFactory skf = SecretKeyFactory.getInstance(algo.toString());
				SecretKey key = skf.generateSecret(new PBEKeySpec(passwordChars));
				PBEParameterSpec spec = new PBEParameterSpec(salt, iterations);
				Cipher cipher = Cipher.getInstance(algo.toString());
				cipher.init(Cipher.DECRYPT_MODE, key, spec);
				// 对EncryptionData进行解密
				byte[] data = cipher.doFinal(encryptionData);
				// The decrypted bytes are a PKCS#8 PrivateKeyInfo; with the key factory fixed to
				// RSA, a key of another algorithm makes generatePrivate throw
				// InvalidKeySpecException.
				String stdAlgName = "RSA";
				PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(data);
				KeyFactory kf = KeyFactory.getInstance(stdAlgName);
				return kf.generatePrivate(keySpec);
			}
		}
		return null;
	}

	/**
	 * 对原文进行p7签名，可展示算法级原理
	 * 
	 * @param certificate
	 *            签名所用证书
	 * @param privateKey
	 *            签名所用私钥
	 * @param originalData
	 *            原文
	 * @return 签名后的p7数据
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws SignatureException
	 * @throws EncodeException
	 */
	public static byte[] p7Sign(Certificate certificate, PrivateKey privateKey, byte[] originalData) throws InvalidKeyException, NoSuchAlgorithmException,
			SignatureException, EncodeException {
		// Always signs with SHA-1 and RSA, whatever the key or certificate: the content hash goes
		// into the messageDigest attribute, and the signature is computed over the encoded
		// authenticated attributes, not over the content itself.
		byte[] plainTextHash = null;
		SignerInfo signerInfo;
		byte[] tobeSignedBytes;
		Signature rsaDigestSignature;
		byte[] signatureData;
		byte[] pkcs7Signature = null;
		String digestAlgo = "SHA1WITHRSA";
		// 1，计算hash
		MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
		plainTextHash = messageDigest.digest(originalData);

		// 2，根据hash和证书生产SignerInfo
		signerInfo = createSignerInfo(certificate, plainTextHash, digestAlgo);

		// 3.对AuthAttr签名
		tobeSignedBytes = signerInfo.getTobeSignedAuthenticatedAttributesEncoded();
		// SHA1WITHRSA hashes tobeSignedBytes again internally, so the content is hashed once into
		// the attribute and the attributes are hashed once by the signature.
		rsaDigestSignature = Signature.getInstance(digestAlgo);
		rsaDigestSignature.initSign(privateKey);
		rsaDigestSignature.update(tobeSignedBytes);
		signatureData = rsaDigestSignature.sign();

		// 4、生产pkcs#7
		pkcs7Signature = createP7S(certificate, originalData, signerInfo, signatureData);

		return pkcs7Signature;
	}

	/**
	 * 对原文进行p7签名，工具封装
	 * 
	 * @param data
	 *            原文
	 * @param pfxPathName
	 *            pfx路径
	 * @param pfxPassword
	 *            pfx密码
	 * @return 签名后的p7数据
	 * @throws Exception
	 */
	public static byte[] p7Sign(byte[] data, String pfxPathName, String pfxPassword) throws Exception {
		// Loads a PKCS#12 file from disk, extracts the certificate and key with the same password,
		// and delegates to the certificate-and-key overload.
		byte[] content = null;
		// 0、获取签名证书
		File pfxFile = new File(pfxPathName);
		if (!pfxFile.exists()) {
			throw new Exception("参数指定的PFX文件不存在：" + pfxPathName);
		}
		// 读取PFX文件
		byte[] pfx = new byte[(int) pfxFile.length()];
		FileInputStream pfxFIS = new FileInputStream(pfxFile);
		try {
			pfxFIS.read(pfx);
		} finally {
			pfxFIS.close();
		}
		PFX pfxData = new PFX();
		// 解码PFX文件的字节，成为可操作的PFX对象
		try {
			// A decode failure is rethrown with the underlying exception as its cause.
			pfxData.decode(pfx);
		} catch (Exception e) {
			throw new Exception("解析PFX文件失败：", e);
		}
		// 提取证书
		Certificate certificate = getCertificate(pfxData, pfxPassword.toCharArray());
		if (certificate == null) {
			throw new Exception("PFX中获取证书失败");
		}
		// 提前私钥
		PrivateKey privateKey = getPrivateKey(pfxData, pfxPassword.toCharArray());
		if (privateKey == null) {
			throw new Exception("PFX中或去私钥失败");
		}
		// 1，签名
		content = p7Sign(certificate, privateKey, data);
		return content;
	}

	/**
	 * @ignore
	 * @param originalData
	 * @param pfx
	 * @param pfxPassword
	 * @param type
	 *            0: 带原文的pkcs7； 1: 不带原文的pkcs7； 其他: 返回null
	 * @return
	 * @throws Exception
	 */
	public static byte[] p7Sign(byte[] originalData, PFX pfx, String pfxPassword, int type) throws Exception {
		// Same signing steps as the certificate-and-key overload, but starting from an already
		// decoded PFX. type 0 embeds originalData, and type 1 passes null to createP7S so the
		// output has no content. Any other type still extracts the key and signs, then returns
		// null.
		SignerInfo signerInfo;
		byte[] tobeSignedBytes, signatureData, pkcs7Signature = null;
		Signature msgDigestSignature;
		MessageDigest messageDigest;
		Certificate certificate;
		PrivateKey privateKey;
		byte[] digest;

		// 获取证书
		certificate = getCertificate(pfx, pfxPassword.toCharArray());
		if (certificate == null) {
			throw new Exception("PFX中获取证书失败");
		}

		// 提前私钥
		privateKey = getPrivateKey(pfx, pfxPassword.toCharArray());
		if (privateKey == null) {
			throw new Exception("PFX中或去私钥失败");
		}

		// 1，计算hash
		messageDigest = MessageDigest.getInstance("SHA-1");
		// The hash is always taken over originalData, even when type 1 leaves it out of the
		// output, so a verifier must supply the same bytes to match the messageDigest attribute.
		digest = messageDigest.digest(originalData);

		// 2，根据hash和证书生产SignerInfo
		signerInfo = createSignerInfo(certificate, digest, "SHA1WITHRSA");

		// 3.对AuthAttr签名
		tobeSignedBytes = signerInfo.getTobeSignedAuthenticatedAttributesEncoded();
		msgDigestSignature = Signature.getInstance("SHA1WITHRSA");
		msgDigestSignature.initSign(privateKey);
		msgDigestSignature.update(tobeSignedBytes);
		signatureData = msgDigestSignature.sign();

		// 4、生产pkcs#7
		if (type == PKCS7_CERT_INFO)
			pkcs7Signature = createP7S(certificate, originalData, signerInfo, signatureData);
		else if (type == PKCS7_ENCRYPT_DIGEST_DATA)
			pkcs7Signature = createP7S(certificate, null, signerInfo, signatureData);
		return pkcs7Signature;
	}

	/**
	 * 解析包含pkcs7的 base64数据中指定项内容
	 * 
	 * @param signedData
	 *            包含pkcs7的 base64数据
	 * @param item
	 *            PKCS7_CERT_INFO | PKCS7_ENCRYPT_DIGEST_DATA | PKCS7_PLAIN_TEXT
	 * @return 指定项parser后的base64值，失败时返回null
	 */
	public static String parserP7SignData(String signedData, int item) {
		// Any exception, including bad Base64, a wrong content type or an unknown item, is caught
		// below and logged, and the method then returns null, the same result as for an absent
		// field.
		try {
			SignedData orisignedData;
			String p7Item = null;
			byte[] decodeData;
			orisignedData = new SignedData();
			ContentInfo pkc7Info;
			AbstractAsnObject asnObject;
			// Base64.DEFAULT decoding accepts the line-wrapped text that encodeToString with the
			// same flag produces.
			decodeData = Base64.decode(signedData, Base64.DEFAULT);

			pkc7Info = new ContentInfo();
			pkc7Info.decode(decodeData);
			// The content type is compared as raw OID arc arrays, and only the PKCS#7 signedData
			// OID passes, so output that createP7S built with the national-standard OID for a
			// non-RSA key is rejected here.
			if (!Arrays.equals((long[]) pkc7Info.getContentType().getValue(), (long[]) kl.security.pki.pkcs7.Identifiers.signedData.getValue()))
				throw new DeviceException(1, "不正常的P7 SignData格式");

			orisignedData = (SignedData) pkc7Info.getContent().getActual();

			switch (item) {
			case PKCS7_CERT_INFO:
				// Only the first certificate and the first SignerInfo are read; each value found
				// is returned as Base64 with DEFAULT flags, which wraps long lines.
				asnObject = orisignedData.getCertificates().getExtendedCertificateOrCertificate(0).getActualCertificate();
				if (asnObject == null)
					return null;
				p7Item = Base64.encodeToString(asnObject.getEncoded(), Base64.DEFAULT);
				break;
			case PKCS7_ENCRYPT_DIGEST_DATA:
				byte[] signature = (byte[]) orisignedData.getSignerInfo(0).getEncryptedDigest().getValue();
				if (signature == null)
					return null;
				p7Item = Base64.encodeToString(signature, Base64.DEFAULT);
				break;
			case PKCS7_PLAIN_TEXT:
				// For a signature made without content the stored value is null, and null is
				// returned.
				byte[] originalData = (byte[]) orisignedData.getContentInfo().getContent().getActual().getValue();
				if (originalData == null)
					return null;
				p7Item = Base64.encodeToString(originalData, Base64.DEFAULT);
				break;
			default:
				throw new DeviceException(1, "不支持的解析项");
			}
			return p7Item;
		} catch (Exception e) {
			Log.e("SKF-JNI", "pkcs7 parser error " + e.toString());
			new DeviceException(1, (e instanceof DeviceException) ? e.getCause() : e);
		}
		return null;
	}

	/**
	 * Decodes Base64 signedData and compares a SHA-1 hash of the content with the messageDigest
	 * attribute of the first SignerInfo. It then checks the SHA1withRSA signature over the encoded
	 * authenticated attributes. Embedded content takes priority, and originalData is used only
	 * when the embedded value is null. A hash mismatch throws, while a bad signature returns
	 * false.
	 */
	public static boolean verify(PublicKey publicKey, String originalData, String signedData) throws Exception {
		ContentInfo contentInfo;
		SignedData orisignedData;
		boolean cRet = false;
		byte[] decodeInfo;

		// Decodes with commons-codec, unlike the Android Base64 used in parserP7SignData.
		decodeInfo = org.apache.commons.codec.binary.Base64.decodeBase64(signedData.getBytes());
		contentInfo = new ContentInfo();
		contentInfo.decode(decodeInfo);
		orisignedData = (SignedData) contentInfo.getContent().getActual();

		byte[] originByte = (byte[]) ((OctetString)orisignedData.getContentInfo().getContent().getActual()).getValue();

		// 签名数据中不含原文时使用传入的原文
		byte[] srcbyte = originByte;
		if(srcbyte==null){
			// getBytes uses the platform default charset, so the text must encode to exactly the
			// bytes that were hashed at signing.
			srcbyte = originalData.getBytes();
		}
		
		byte[] digest = null;

		SignerInfo signerInfo = orisignedData.getSignerInfo(0);
		// Only the first messageDigest attribute is used; if there is none, digest stays null,
		// Arrays.equals with the computed hash is false, and the method throws.
		for (int i = 0; i < signerInfo.getAuthenticatedAttributes().getComponentCount(); i++) {
			Attribute attribute = (Attribute) signerInfo.getAuthenticatedAttributes().getComponent(i);
			if (attribute.getType().equals(kl.security.pki.pkcs9.Identifiers.messageDigest  ))
			{
				digest = (byte[]) ((OctetString) attribute.getAttributeValue(0)).getValue();
				break;
			}
		}

	    MessageDigest ms=MessageDigest.getInstance("SHA-1");
	    ms.update(srcbyte);	    
	    byte[] paramdigest = ms.digest();
	    
		if (!Arrays.equals(digest,paramdigest )){
			throw new Exception("原文被串改");
		}

		// The attribute bytes are re-encoded from the decoded SignerInfo, matching what p7Sign
		// passed to Signature.update.
		byte[] attrBytes = signerInfo.getTobeSignedAuthenticatedAttributesEncoded();
		byte[] signature = (byte[]) signerInfo.getEncryptedDigest().getValue();
		
		// 3.验证认证属性的签名
		Signature sig = Signature.getInstance("SHA1WITHRSA");
		sig.initVerify(publicKey);
		sig.update(attrBytes);
		cRet = sig.verify(signature);
		return cRet;
	}

	/**
	 * Same checks as the Base64 overload, but it takes DER bytes directly and prints the attribute
	 * encoding as hex to standard output before verifying.
	 */
	public static boolean verify(PublicKey publicKey, String originalData, byte[] signedData) throws Exception {
		ContentInfo contentInfo;
		SignedData orisignedData;
		boolean cRet = false;

		contentInfo = new ContentInfo();
		contentInfo.decode(signedData);
		orisignedData = (SignedData) contentInfo.getContent().getActual();

		byte[] originByte = (byte[]) ((OctetString)orisignedData.getContentInfo().getContent().getActual()).getValue();

		// 签名数据中不含原文时使用传入的原文
		byte[] srcbyte = originByte;
		if(srcbyte==null){
			srcbyte = originalData.getBytes();
		}
		
		byte[] digest = null;

		SignerInfo signerInfo = orisignedData.getSignerInfo(0);
		for (int i = 0; i < signerInfo.getAuthenticatedAttributes().getComponentCount(); i++) {
			Attribute attribute = (Attribute) signerInfo.getAuthenticatedAttributes().getComponent(i);
			if (attribute.getType().equals(kl.security.pki.pkcs9.Identifiers.messageDigest  ))
			{
				digest = (byte[]) ((OctetString) attribute.getAttributeValue(0)).getValue();
				break;
			}
		}

	    MessageDigest ms=MessageDigest.getInstance("SHA-1");
	    ms.update(srcbyte);	    
	    byte[] paramdigest = ms.digest();
	    
		if (!Arrays.equals(digest,paramdigest )){
			throw new Exception("原文被串改");
		}

		byte[] attrBytes = signerInfo.getTobeSignedAuthenticatedAttributesEncoded();
		byte[] signature = (byte[]) signerInfo.getEncryptedDigest().getValue();
		
        System.out.println(new String(Hex.encodeHex(attrBytes)));

		// 3.验证认证属性的签名
		Signature sig = Signature.getInstance("SHA1WITHRSA");
		sig.initVerify(publicKey);
		sig.update(attrBytes);
		cRet = sig.verify(signature);
		return cRet;
	}

	/**
	 * Here the priority is reversed: a non-null originalData is hashed, and the embedded content
	 * is used only when originalData is null. This overload uses SHA-256 for the attribute
	 * comparison and SHA256withRSA for the signature, so it accepts only signatures made that way,
	 * not the SHA-1 output of p7Sign.
	 */
	public static boolean verify(PublicKey publicKey, byte[] originalData, byte[] signedData) throws Exception {
		ContentInfo contentInfo;
		SignedData orisignedData;
		boolean cRet = false;

		contentInfo = new ContentInfo();
		contentInfo.decode(signedData);
		orisignedData = (SignedData) contentInfo.getContent().getActual();
		
		byte[] originByte = (byte[]) ((OctetString)orisignedData.getContentInfo().getContent().getActual()).getValue();
		
		byte[] srcbyte = originalData;
		
		// 未传入原文时使用签名数据中的原文
		if(srcbyte==null){
			srcbyte = originByte;
		}
		
		byte[] digest = null;

		SignerInfo signerInfo = orisignedData.getSignerInfo(0);
		for (int i = 0; i < signerInfo.getAuthenticatedAttributes().getComponentCount(); i++) {
			Attribute attribute = (Attribute) signerInfo.getAuthenticatedAttributes().getComponent(i);
			if (attribute.getType().equals(kl.security.pki.pkcs9.Identifiers.messageDigest  ))
			{
				digest = (byte[]) ((OctetString) attribute.getAttributeValue(0)).getValue();
				break;
			}
		}

	    MessageDigest ms=MessageDigest.getInstance("SHA-256");
	    ms.update(srcbyte);
	    
	    byte[] paramdigest = ms.digest();

		if (!Arrays.equals(digest,paramdigest )){
			throw new Exception("原文被串改");
		}

		byte[] attrBytes = signerInfo.getTobeSignedAuthenticatedAttributesEncoded();
		byte[] signature = (byte[]) signerInfo.getEncryptedDigest().getValue();
		
		// 3.验证认证属性的签名
		Signature sig = Signature.getInstance("SHA256WITHRSA");
		sig.initVerify(publicKey);
		sig.update(attrBytes);
		cRet = sig.verify(signature);
		return cRet;
	}
	
	/**
	 * Works on an already decoded SignedData with SHA-1, preferring originalData over the embedded
	 * content, and returns false instead of throwing on a hash mismatch. Checked exceptions pass
	 * through unchanged via sneakyThrow, so the signature declares none.
	 */
	public static boolean verify(SignedData orisignedData,PublicKey publicKey,byte[] originalData){
		try{
			byte[] srcbyte = originalData;
			if(srcbyte==null){
				srcbyte = (byte[]) orisignedData.getContentInfo().getContent().getActual().getValue();
			}
			byte[] digest = null;
			SignerInfo signerInfo = orisignedData.getSignerInfo(0);
			for (int i = 0; i < signerInfo.getAuthenticatedAttributes().getComponentCount(); i++) {
				Attribute attribute = (Attribute) signerInfo.getAuthenticatedAttributes().getComponent(i);
				if (attribute.getType().equals(kl.security.pki.pkcs9.Identifiers.messageDigest)) {
					digest = (byte[]) ((OctetString) attribute.getAttributeValue(0)).getValue();
					break;
				}
			}
			if (!Arrays.equals(digest, MessageDigest.getInstance("SHA-1").digest(srcbyte))) {
				return false;
			}
			byte[] attrBytes = orisignedData.getSignerInfos().getSignerInfo(0).getTobeSignedAuthenticatedAttributesEncoded();
			byte[] signature = (byte[]) orisignedData.getSignerInfo(0).getEncryptedDigest().getValue();
			Signature sig = Signature.getInstance("SHA1WithRSA");
			sig.initVerify(publicKey);
			sig.update(attrBytes);
			return sig.verify(signature);
		}catch(Exception e){
			// sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
			// analysis.
			throw sneakyThrow(e);
		}
	}
	/**
	 * Decodes DER bytes into a SignedData and delegates to the SignedData overload, with the same
	 * exception passthrough.
	 */
	public static boolean verify(byte[] signedData, PublicKey publicKey, byte[] originalData){
		try{
			ContentInfo contentInfo;
			SignedData sdata;

			contentInfo = new ContentInfo();
			contentInfo.decode(signedData);
			sdata = (SignedData)contentInfo.getContent().getActual();
			
			return verify(sdata,publicKey,originalData);
			
		}catch(Exception e){
			throw sneakyThrow(e);
		}
	}

	// 不声明受检异常而直接抛出原异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original checked exception propagates without
		// being wrapped.
		throw (T) thrown;
	}
}

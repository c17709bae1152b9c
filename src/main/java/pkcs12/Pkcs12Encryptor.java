package pkcs12;

import com.zentafen.security.asn1.Asn1BinaryValue;
import com.zentafen.security.asn1.Asn1ClassResolver;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.StringType;

import pkcs9.FriendlyNameValue;
import pkcs9.LocalKeyIdValue;
import pkcs9.Pkcs9Oids;

import asn1.AlgorithmIdentifier;
import asn1.Certificate2;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import pkcs7.ContentEncryptionAlgorithm;
import pkcs7.ContentInfo;
import pkcs7.ContentType;
import pkcs7.EncryptedContentInfo;
import pkcs7.EncryptedData;
import pkcs7.Pkcs7Oids;

/**
 * This class presents a PKCS12 encoding/decoding interface. You can decode or encode the representation,
 * pass in a password to decrypt it, and pass in a password to encrypt it. By default the content is encrypted
 * with pbeWithSHAAnd3-KeyTripleDES-CBC.
 * It also can add certificates to the ASN.1.
 */
public class Pkcs12Encryptor {
	/**
	 * Iteration count used by encrypt(byte[], char[]).
	 */
	private static final int DEFAULT_ITERATIONS = 2000;
	/**
	 * Algorithm used by encrypt(byte[], char[]). Its toString() form is handed to the JCE as the
	 * algorithm name, so the installed provider must recognise that name.
	 */
	private static final ObjectIdentifier2 DEFAULT_PBE_ALGORITHM = Pkcs12Oids.pbeWithSHAAnd3KeyTripleDES;

	private EncryptedData encryptedData;
	private ContentInfo contentInfo;

	/**
	 * Builds an empty EncryptedData (version 0, inner content type data) inside a ContentInfo of
	 * type encryptedData. The encrypt methods later fill in the algorithm, parameters and
	 * ciphertext.
	 */
	public Pkcs12Encryptor() {
		this.encryptedData = new EncryptedData("encryptedData");
		this.encryptedData.getVersion().setValue(AsnInteger.fromInt(0));
		this.encryptedData.getEncryptedContentInfo().getContentType()
				.setValue(Pkcs7Oids.dataOid.getValue());

		this.contentInfo = new ContentInfo("contentInfo");
		this.contentInfo.getContentType().copyFrom(Pkcs7Oids.encryptedDataOid);
		this.contentInfo.getContent().setActual(this.encryptedData);
	}

	/**
	 * Parse the DER-encoded ASN.1 content.
	 * 
	 * @param content - byte[], the content
	 */
	public void parse(byte[] content) throws Asn1Exception {
		this.parseDefault(content, false);
	}

	/**
	 * Parse the DER-encoded ASN.1 content, using a given class resolver
	 * 
	 * @param content  - byte[], the content
	 * @param resolver - the class resolver
	 * @param lax      - boolean, whether or not to be lax when parsing.
	 */
	public void parseWithResolver(byte[] content, Asn1ClassResolver resolver,
			boolean lax) throws Asn1Exception {
		// The caller's resolver is consulted first, and a null resolver is accepted. The decoded
		// structure replaces any content held before.
		ClassResolver delegatingResolver = new ClassResolver(resolver);
		this.contentInfo = new ContentInfo("contentInfo");
		this.contentInfo.setTypeResolver(delegatingResolver);
		this.contentInfo.decode(content);

		// On any other content type encryptedData is cleared, so this instance holds no usable
		// encrypted data after the exception.
		if (!Pkcs7Oids.encryptedDataOid.equals(this.contentInfo.getContentType())) {
			this.encryptedData = null;
			throw new Asn1Exception(
					"contentType of decoded PKCS#7 message must be encryptedData");
		}

		this.encryptedData = (EncryptedData) this.contentInfo.getContent()
				.getActual();
	}

	/**
	 * Parse the DER-encoded ASN.1 content, with the default class resolver
	 * 
	 * @param content - byte[], the content
	 * @param lax     - boolean, whether or not to be lax when parsing.
	 */
	public void parseDefault(byte[] content, boolean lax) throws Asn1Exception {
		this.parseWithResolver(content, null, lax);
	}

	/**
	 * Encode, using the "lax" argument set to interpret to false.
	 * 
	 * @return the encoded content
	 */
	public byte[] encode() throws Asn1EncodeException {
		return encodeChecked(false);
	}

	/**
	 * Encode, using the given "lax" argument set to interpret whether to encode
	 * strictly or not.
	 * 
	 * @param lax - boolean, whether or not to be lax when encoding
	 * @return the encoded content
	 */
	public byte[] encodeChecked(boolean lax) throws Asn1EncodeException {
		return this.contentInfo.encode();
	}

	/**
	 * Answer the <code>ContentInfo</code>
	 * 
	 * @return ContentInfo
	 */
	public ContentInfo getContentInfo() {
		return this.contentInfo;
	}

	/**
	 * Decrypt the content
	 * 
	 * @param password - the password to use
	 * @return the decrypted content
	 */
	public byte[] decrypt(char[] password) throws Asn1Exception {
		// Salt and iteration count come from the stored PbeParams. The algorithm identifier's
		// string form names both the key factory and the cipher, so it must be a JCE PBE name.
		EncryptedContentInfo content = this.encryptedData
				.getEncryptedContentInfo();
		ContentEncryptionAlgorithm algorithm = content
				.getContentEncryptionAlgorithm();
		PbeParams pbeParameters = (PbeParams) algorithm.getParameters().getActual();
		PBEParameterSpec params = new PBEParameterSpec(
				(byte[]) pbeParameters.getSalt().getValue(),
				pbeParameters.getIterations().intValue());
		byte[] contentBytes = (byte[]) content.getEncryptedContent().getValue();
		try {
			String algorithmName = algorithm.toString();
			SecretKeyFactory factory = SecretKeyFactory
					.getInstance(algorithmName);
			// The key depends only on the password; salt and iteration count enter through params
			// when the cipher is initialised.
			SecretKey key = factory.generateSecret(new PBEKeySpec(password));
			Cipher cipher = Cipher.getInstance(algorithmName);
			cipher.init(Cipher.DECRYPT_MODE, key, params);
			// With a wrong password the JCE usually reports BadPaddingException, which is rethrown
			// below as Asn1Exception.
			return cipher.doFinal(contentBytes);
		} catch (NoSuchAlgorithmException e) {
			throw new Asn1Exception(
					"Unable to find algorithm specified in ASN object", e);
		} catch (InvalidKeySpecException e) {
			throw new Asn1Exception("Problem with SecretKeyFactory", e);
		} catch (InvalidKeyException e) {
			throw new Asn1Exception(
					"Key generated by SecretKeyFactory is not compatible with Cipher",
					e);
		} catch (IllegalBlockSizeException e) {
			throw new Asn1Exception("Problem with padding in cipher", e);
		} catch (NoSuchPaddingException e) {
			throw new Asn1Exception("Unable to find PKCS5Padding", e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new Asn1Exception(
					"Cipher doesn't want to play with PBEParameterSpec", e);
		} catch (BadPaddingException e) {
			throw new Asn1Exception("Problem with padding in cipher", e);
		} catch (Exception e) {
			// Any other failure inside the try is wrapped as well, so callers only see
			// Asn1Exception.
			throw new Asn1Exception(e);
		}
	}
	
	/**
	 * Add a certificate, encrypted with pbeWithSHAAnd40BitRC2-CBC. Once added, you must encode to store in string.
	 * @param cert
	 * @param password
	 * @param iterationCount
	 * @param salt 
	 * @param alias
	 * @throws Pkcs12Exception
	 */
	public void addCertificate(Certificate2 cert, char[] password, int iterationCount, byte[] salt, String alias)
			throws Pkcs12Exception, Asn1EncodeException {
		// The certificate is always encrypted with this algorithm, whatever encrypt() defaults to.
		// This call overwrites any content already encrypted by this instance, and encode() must
		// follow to get the bytes.
		ObjectIdentifier2 algorithm = Pkcs12Oids.pbeWithSHAAnd40BitRC2;
		try {
			Asn1BinaryValue certOctetString = new OctetStringType("certOctetString");
			certOctetString.setValue(cert.encode());

			CertBag certBag = new CertBag("certBag");
			certBag.getCertId().copyFrom(Pkcs12Oids.x509Certificate);
			certBag.getCertValue().setActual(certOctetString);
			SafeBag safeBag = new SafeBag("safeBag");
			safeBag.getBagId().copyFrom(Pkcs12Oids.certBag);
			safeBag.getBagValue().setActual(certBag);
			// The alias becomes the bag's friendlyName attribute.
			StringType bmpAlias = new FriendlyNameValue("friendlyName");
			bmpAlias.setValue(alias);
			safeBag.addAttribute(Pkcs9Oids.friendlyName, bmpAlias);
			// The localKeyId attribute is built from the certificate itself.
			LocalKeyIdValue localKeyBmpString = new LocalKeyIdValue(cert);
			safeBag.addAttribute(Pkcs9Oids.localKeyId, localKeyBmpString);
			SafeBagSet safeContents = new SafeBagSet("safeContents");
			safeContents.addComponent(safeBag);
			byte[] encoded = safeContents.encode();
			this.encryptWithSalt(encoded, password, iterationCount, salt, algorithm);

		} catch (Exception e) {
			throw new Pkcs12Exception("Unable to encode the certificate: " + e.getMessage(), e);
		}
	}

	/**
	 * Encrypt the content, using default algorithm and iteration count.
	 * 
	 * @param content  - byte[], the content to encrypt
	 * @param password - char[], the password to use
	 */
	public void encrypt(byte[] content, char[] password)
			throws Asn1EncodeException {
		this.encryptWithAlgorithm(content, password,
				DEFAULT_ITERATIONS, DEFAULT_PBE_ALGORITHM);
	}

	/**
	 * Encrypt and add the content, using an algorithm.
	 * 
	 * @param content        - byte[], the content to encrypt
	 * @param password       - char[], the password to use
	 * @param iterationCount - int, the iteration count to use
	 * @param algorithm      - the algorithm used to encrypt
	 */
	public void encryptWithAlgorithm(byte[] content, char[] password,
			int iterationCount, ObjectIdentifier2 algorithm) throws Asn1EncodeException {
		// A fresh 20-byte random salt is drawn on each call, so encrypting the same content with
		// the same password gives different output.
		SecureRandom random = new SecureRandom();
		byte[] saltBytes = new byte[20];
		random.nextBytes(saltBytes);
		encryptWithSalt(content, password, iterationCount, saltBytes, algorithm);
	}

	/**
	 * Writes the algorithm, PbeParams(salt, iterations) and ciphertext into the single
	 * EncryptedContentInfo, replacing any earlier result. decrypt depends on the same salt and
	 * count being both stored and used by the cipher.
	 */
	public void encryptWithSalt(byte[] content, char[] password,
			int iterationCount, byte[] saltBytes, ObjectIdentifier2 algorithm) throws Asn1EncodeException {
		EncryptedContentInfo info = this.encryptedData
				.getEncryptedContentInfo();
		info.getContentType().copyFrom(Pkcs7Oids.dataOid);
		PbeParams pbeParameters = new PbeParams("PKCS12PBEParams");
		pbeParameters.getSalt().setValue(saltBytes);
		pbeParameters.getIterations().setValue(
				AsnInteger.fromInt(iterationCount));
		AlgorithmIdentifier algorithmIdentifier = info
				.getContentEncryptionAlgorithm();
		algorithmIdentifier.getParameters().setActual(pbeParameters);
		try {
			String algorithmName = algorithm.toString();
			// The OID and parameters are set before the JCE lookup, so a failed lookup leaves them
			// in place next to the old ciphertext.
			algorithmIdentifier.getAlgorithm().copyFrom(algorithm);
			SecretKeyFactory factory = SecretKeyFactory
					.getInstance(algorithmName);
			SecretKey key = factory.generateSecret(new PBEKeySpec(password));
			PBEParameterSpec params = new PBEParameterSpec(saltBytes,
					iterationCount);
			Cipher cipher = Cipher.getInstance(algorithmName);
			cipher.init(Cipher.ENCRYPT_MODE, key, params);
			byte[] encrypted = cipher.doFinal(content);
			// store the encrypted value in the encryptedData
			info.getEncryptedContent().setValue(encrypted);
		} catch (NoSuchAlgorithmException e) {
			throw new Asn1EncodeException(
					"Could not find necessary algorithm - "
							+ DEFAULT_PBE_ALGORITHM, e);
		} catch (InvalidKeySpecException e) {
			throw new Asn1EncodeException("Problem with SecretKeyFactory", e);
		} catch (InvalidKeyException e) {
			throw new Asn1EncodeException(
					"Key generated by SecretKeyFactory is not compatible with Cipher",
					e);
		} catch (IllegalBlockSizeException e) {
			throw new Asn1EncodeException("Problem with padding in cipher", e);
		} catch (NoSuchPaddingException e) {
			throw new Asn1EncodeException("Unable to find PKCS5Padding", e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new Asn1EncodeException(
					"Cipher doesn't want to play with PBEParameterSpec", e);
		} catch (BadPaddingException e) {
			throw new Asn1EncodeException("Problem with padding in cipher", e);
		} catch (Exception e) {
			throw new Asn1EncodeException(e);
		}
	}


	/**
	 * Wraps an existing ContentInfo whose content must already be an EncryptedData; otherwise the
	 * cast throws ClassCastException.
	 */
	public Pkcs12Encryptor(ContentInfo info) {
		this.contentInfo = info;
		this.encryptedData = (EncryptedData) contentInfo.getContent().getActual();
	}

	/**
	 * This class-resolver resolves the PKCS #9 content type attribute and
	 * otherwise defers to an optional delegate.
	 */
	public class ClassResolver implements Asn1ClassResolver {
		private Asn1ClassResolver delegate;

		public ClassResolver() {
			this(null);
		}

		/**
		 * Find the class to instantiate for an "open type" whose object
		 * identifier is given, if one is known; otherwise, return null.
		 * 
		 * @return Class
		 * @param oid    ObjectIdentifier
		 */
		@Override
		public Class resolveClass(ObjectIdentifier2 oid) {
			Class g = null;
			// The delegate takes precedence. Only when it is absent or returns null is the PKCS#9
			// contentType mapped to ContentType, and any other OID yields null.
			if (delegate != null) {
				g = delegate.resolveClass(oid);
			}
			if (g == null) {
				if (oid.equals(Pkcs9Oids.contentType))
					g = ContentType.class;
			}
			return g;
		}

		/**
		 * @param delegate Asn1ClassResolver consulted first
		 */
		public ClassResolver(Asn1ClassResolver delegate) {
			super();
			this.delegate = delegate;
		}
	}
}

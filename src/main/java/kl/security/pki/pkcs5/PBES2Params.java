/*
 * Holds PBES2 parameters, a key-derivation algorithm identifier followed by an encryption-scheme
 * identifier, and runs the scheme. enc derives key material through the PBKDF2Params found under
 * keyDerivationFunc and cuts it to the AES key size named by encryptionScheme. It then takes the
 * IV from that scheme's parameters and applies AES in CBC mode.
 */
package kl.security.pki.pkcs5;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kl.security.asn1.Sequence;
import kl.security.pki.cms.IV;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.SymmetricKeyAlgorithmIdentifier;

public class PBES2Params extends Sequence
{
	private PBEAlgorithmIdentifier mKeyDerivationFunc;
	private SymmetricKeyAlgorithmIdentifier mEncryptionScheme;
	
	public PBES2Params()
	{
		super();
		// Because this component is a PBEAlgorithmIdentifier, it picks its own parameter type from
		// its decoded OID; enc needs that type to be PBKDF2Params.
		mKeyDerivationFunc = new PBEAlgorithmIdentifier(
				"keyDerivationFunc");
		addComponent(mKeyDerivationFunc);
		mEncryptionScheme = new SymmetricKeyAlgorithmIdentifier("encryptionScheme");
		addComponent(mEncryptionScheme);
	}
	
	/**
	 * mode goes straight to Cipher.init, so Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE selects the
	 * direction; pData is the HMAC key handed to derive, and pSalt is the input run through the
	 * cipher.
	 */
	public byte[] enc(byte[] pData, byte[] pSalt, int mode) throws Exception
	{
		byte[] key = ((PBKDF2Params) mKeyDerivationFunc.getParameters()
				.getActual()).derive(pData );
		byte[] keyBytes;
		// derive returns 64 bytes; the leading 16 become an AES-128 key and the leading 32 an
		// AES-256 key.
		if (mEncryptionScheme.getAlgorithm().equals(kl.security.pki.cms.Identifiers.id_aes_128_cbc))
		{
			keyBytes = new byte[16];
			System.arraycopy(key, 0, keyBytes, 0, keyBytes.length);
		}
		else if (mEncryptionScheme.getAlgorithm().equals(kl.security.pki.cms.Identifiers.id_aes_256_cbc))
		{
			keyBytes = new byte[32];
			System.arraycopy(key, 0, keyBytes, 0, keyBytes.length);
		}
		else 
			keyBytes = null;
		
		// The IV is read from the decoded encryptionScheme parameters, which must hold an IV
		// object for this cast.
		byte[] iv = (byte[]) ((IV) mEncryptionScheme.getParameters().getActual()).getValue();
		
		IvParameterSpec ips = new IvParameterSpec(iv);
		
		Cipher cipher = null;
		SecretKeySpec secretKey = null;
		if (mEncryptionScheme.getAlgorithm().equals(kl.security.pki.cms.Identifiers.id_aes_128_cbc) ||
				mEncryptionScheme.getAlgorithm().equals(kl.security.pki.cms.Identifiers.id_aes_256_cbc) )
		{
			// With PKCS5Padding, encryption output grows to the next multiple of 16 bytes, so 20
			// input bytes give 32.
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			secretKey = new SecretKeySpec(keyBytes, "AES");
		}
		cipher.init(mode, secretKey, ips);
		return cipher.doFinal(pSalt);
	}

	public AlgorithmIdentifier getEncryptionScheme()
	{
		return mEncryptionScheme;
	}

	public AlgorithmIdentifier getKeyDerivationFunc()
	{
		return mKeyDerivationFunc;
	}

	public PBES2Params(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
}

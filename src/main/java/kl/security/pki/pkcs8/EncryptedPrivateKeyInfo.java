/*
 * Holds a password-encrypted private key as an algorithm identifier plus ciphertext, and converts
 * between it and a JCA private key. The four-argument constructor derives a PBE key from the
 * password and encrypts a PrivateKeyInfo encoding. It then records the salt and iteration count in
 * the identifier's parameters. getPrivateKey reads those parameters back, decrypts, and rebuilds
 * the key through KeyFactory. Both directions use the fixed KEY_ALGORITHM scheme, and checked JCA
 * and ASN.1 failures are wrapped in PKIException.
 */
package kl.security.pki.pkcs8;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.DecodeException;
import kl.security.asn1.EncodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;
import kl.security.pki.pkcs12.Identifiers;
import kl.security.pki.pkcs12.PKCS12PBEParams;
import kl.security.pki.pkcs12.PKIException;
import kl.security.pki.pkcs5.PBEAlgorithmIdentifier;
import kl.security.pki.x509.AlgorithmIdentifier;

public class EncryptedPrivateKeyInfo extends Sequence
{
	/*
		EncryptedPrivateKeyInfo ::= SEQUENCE {
			encryptionAlgorithm  EncryptionAlgorithmIdentifier,
			encryptedData        EncryptedData }

        EncryptionAlgorithmIdentifier ::= AlgorithmIdentifier

        EncryptedData ::= OCTET STRING
	*/
	private static final ObjectIdentifier KEY_ALGORITHM =
				Identifiers.pbeWithSHAAnd3_KeyTripleDES_CBC;

	private PBEAlgorithmIdentifier mEncryptionAlgorithm;
	private EncryptedData mEncryptedData;

	public EncryptedPrivateKeyInfo()
	{
		super();
		// Components are added in schema order, algorithm identifier first and ciphertext octets
		// second, which is the order the sequence encodes and decodes them.
		mEncryptionAlgorithm = new PBEAlgorithmIdentifier("encryptionAlgorithm");
		addComponent(mEncryptionAlgorithm);
		mEncryptedData = new EncryptedData("encryptedData");
		addComponent(mEncryptedData);
	}

	public EncryptedData getEncryptedData()
	{
		return mEncryptedData;
	}

	public AlgorithmIdentifier getEncryptionAlgorithm()
	{
		return mEncryptionAlgorithm;
	}

	/**
	 * Decrypts with the password and returns the key. Only the salt and iteration count are read
	 * from the stored identifier, while the cipher and key factory names come from KEY_ALGORITHM.
	 * A wrong password usually surfaces as a padding or decode failure wrapped in PKIException.
	 */
	public java.security.PrivateKey getPrivateKey(char[] inPassword)
							throws PKIException
	{
		try
		{
			// Decrypt the content

			String di = getEncryptionAlgorithm().toString();
			String alg = KEY_ALGORITHM.toString();
			// The identifier's string form is used as the JCA algorithm name for both the secret
			// key factory and the cipher.
			SecretKeyFactory skf = SecretKeyFactory.getInstance(alg);
			// The PBEKeySpec carries only the password; salt and iterations reach the cipher
			// through the PBEParameterSpec at init.
			SecretKey key = skf.generateSecret(new PBEKeySpec(inPassword));
			// The cast needs the decoded parameters to be PKCS12PBEParams; any other type raises
			// ClassCastException, which none of the catch clauses below handle.
			PKCS12PBEParams p = (PKCS12PBEParams)
							getEncryptionAlgorithm().getParameters().getActual();
			PBEParameterSpec ps = new PBEParameterSpec((byte[])p.getSalt().getValue(),
											 		   p.getIterations().getIntValue());
			Cipher cipher = Cipher.getInstance(alg);
			cipher.init(Cipher.DECRYPT_MODE, key, ps);
			byte[] clearData = cipher.doFinal((byte[])getEncryptedData().getValue());

			// Create and return PrivateKey

			PrivateKeyInfo privateKeyInfo = new PrivateKeyInfo("privateKeyInfo");
			// The decoded result is discarded, so this step only makes malformed plaintext fail
			// with DecodeException, which the catch below reports as a likely wrong password.
			privateKeyInfo.decode(clearData);
			// The key factory is fixed to RSA regardless of the algorithm named inside the decoded
			// PrivateKeyInfo.
			KeyFactory kf = KeyFactory.getInstance("RSA");
			return kf.generatePrivate(new PKCS8EncodedKeySpec(clearData));
		}
		catch (NoSuchAlgorithmException ex)
		{
			throw new PKIException("Unable to find algorithm", ex);
		}
		catch (InvalidKeySpecException e)
		{
			throw new PKIException("KeySpec invalid", e);
		}
		catch (NoSuchPaddingException e)
		{
			throw new PKIException("Can't find PKCS5Padding", e);
		}
		catch (InvalidKeyException e)
		{
			throw new PKIException("Cipher not happy with PBE key", e);
		}
		catch (IllegalBlockSizeException e)
		{
			throw new PKIException("Encrypted data not of multiple of block length", e);
		}
		catch (InvalidAlgorithmParameterException e)
		{
			throw new PKIException("Cipher not happy with PBEParameterSpec", e);
		}
		catch (BadPaddingException e)
		{
			throw new PKIException("Encrypted data not padded correctly, the password is most likely incorrect", e);
		}
		catch (DecodeException e)
		{
			throw new PKIException("Unable to ASN.1 decode plaintext, the password is most likely incorrect", e);
		}
	}

	public EncryptedPrivateKeyInfo(String inIdentifier)
	{
		this();
		setIdentifier(inIdentifier);
	}

	/**
	 * Builds the encrypted form from a key, password, salt and iteration count. The delegated
	 * constructor gives the object a fixed identifier name.
	 */
	public EncryptedPrivateKeyInfo(java.security.PrivateKey inPrivateKey,
								   char[] inPassword,
								   byte[] inSalt,
								   int inIterations)
								throws PKIException
	{
		this("mEncryptedPrivateKeyInfo");
		try
		{
			SecretKeyFactory skf = SecretKeyFactory.getInstance(KEY_ALGORITHM.toString());
			SecretKey pbeKey = skf.generateSecret(new PBEKeySpec(inPassword));
			PBEParameterSpec paramSpec = new PBEParameterSpec(inSalt, inIterations);
			Cipher cipher = Cipher.getInstance(KEY_ALGORITHM.toString());
			cipher.init(Cipher.ENCRYPT_MODE, pbeKey, paramSpec);
			PrivateKeyInfo privateKeyInfo = new PrivateKeyInfo("privateKeyInfo");
			// The key's encoding is decoded and re-encoded through PrivateKeyInfo, so the
			// encrypted bytes are this library's encoding of the same structure. An encoding that
			// does not match the schema fails here with DecodeException.
			privateKeyInfo.decode(inPrivateKey.getEncoded());
			byte[] data = privateKeyInfo.encode();
			byte[] encryptedData = cipher.doFinal(data);
			// The algorithm identifier is filled only after encryption succeeds. The same salt and
			// iteration count given to the cipher are stored so getPrivateKey can rebuild the
			// PBEParameterSpec.
			PKCS12PBEParams pbeParam = new PKCS12PBEParams("pkcs12PBEParams");
			pbeParam.getSalt().setValue(inSalt);
			pbeParam.getIterations().setValue(AsnInteger.makeValue(inIterations));
			getEncryptionAlgorithm().getParameters().setActual(pbeParam);
			getEncryptionAlgorithm().getAlgorithm().copy(KEY_ALGORITHM);
			getEncryptedData().setValue(encryptedData);
		}
		catch (NoSuchAlgorithmException ex)
		{
			throw new PKIException("Can't find PBE algorithm", ex);
		}
		catch (InvalidKeySpecException e)
		{
			throw new PKIException("SecretKeyFactory doesn't like the PBEKeySpec", e);
		}
		catch (InvalidKeyException e)
		{
			throw new PKIException("Cipher doesn't like the key from the SecretKeyFactory", e);
		}
		catch (IllegalBlockSizeException e)
		{
			throw new PKIException("Wrong block size", e);
		}
		catch (NoSuchPaddingException e)
		{
			throw new PKIException("Can't find PKCS5Padding", e);
		}
		catch (InvalidAlgorithmParameterException e)
		{
			throw new PKIException("Cipher doesn't like PBEParameterSpec", e);
		}
		catch (BadPaddingException e)
		{
			throw new PKIException("Problem with padding, this shouldn't be happening on encrypt", e);
		}
		catch (DecodeException e)
		{
			throw new PKIException("Can't decode encoded bytes of PrivateKey", e);
		}
		catch (EncodeException e)
		{
			throw new PKIException("Can't encode PrivateKeyInfo", e);
		}
		catch (Exception e)
		{
			// Any other exception, runtime ones included, has its message printed to standard
			// output before being wrapped.
			System.out.println(e.getMessage());
			throw new PKIException(e);
		}
	}
}

/*
 * Holds PBKDF2 parameters and derives key bytes from them: a salt, an iteration count, an optional
 * key length, and a prf identifier whose default is HMAC-SHA1. derive reads the specified salt and
 * the iteration count from the decoded fields and keys an HMAC with the given data. It then fills
 * a fixed 64-byte output block by block.
 */
package kl.security.pki.pkcs5;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.Sequence;
import kl.security.pki.x509.AlgorithmIdentifier;

public class PBKDF2Params extends Sequence
{
	private SaltChoice salt;
	private AsnInteger iterationCount;
	private AsnInteger keyLength;
	private AlgorithmIdentifier prf;

	public PBKDF2Params()
	{
		super();
		salt = new SaltChoice("salt");
		addComponent(salt);
		iterationCount = new AsnInteger("iterationCount");
		addComponent(iterationCount);
		keyLength = new AsnInteger("keyLength");
		keyLength.setOptional(true);
		addComponent(keyLength);

		prf = new AlgorithmIdentifier("prf");
		// A prf that is left unset takes this hmacWithSHA1 value as its default.
		prf.getAlgorithm().setDefaultValue(Identifiers.hmacWithSHA1.getValue());
		addComponent(prf);
	}
	
	/**
	 * The output is always 64 bytes, whatever keyLength holds. Block i, counting from one, XORs
	 * together iterationCount HMAC outputs: the first is taken over the salt followed by i as a
	 * 4-byte big-endian integer, and each later one over the previous output.
	 */
	public byte[] derive(byte[] pData) throws Exception
	{
		byte[] salt = (byte[]) getSalt().getSpecified().getValue();
		byte[] dk = new byte[64];
		String algorithm = null;
		if (prf.getAlgorithm().equals(Identifiers.hmacWithSHA1))
		{
			algorithm ="HMacSHA1";		
		}
		else if (prf.getAlgorithm().equals(Identifiers.hmacWithSHA256))
		{
			algorithm ="HMacSHA256";		
		}
		
		else
		{
			algorithm = null;		
		}
		Mac mac = Mac.getInstance(algorithm);
		int hLen = mac.getMacLength();
		SecretKeySpec key = new SecretKeySpec(pData, algorithm);
		
		// The block count rounds up. With HMAC-SHA1 (20-byte output), 64/20 is 3 remainder 4, so
		// there are 4 blocks; with HMAC-SHA256 (32 bytes) there are exactly 2.
		int l = dk.length / hLen + (dk.length % hLen == 0 ? 0 : 1);
		for (int i = 0; i < l; i++)
		{
			byte[] t = new byte[hLen];
			byte[] u = null;
			// With an iteration count of zero this loop never runs, and the block stays all zeros.
			for (int j = 0 ; j< getIterationCount().getIntValue();j++)
			{
				if (j == 0) 
				{
					u = new byte[salt.length + 4];
					System.arraycopy(salt, 0, u, 0, salt.length);

					// The block index i+1 is appended big-endian, so the first block's input ends
					// in 00 00 00 01.
					u[salt.length + 0] = (byte) ((i + 1) >> 24);
					u[salt.length + 1] = (byte) ((i + 1) >> 16);
					u[salt.length + 2] = (byte) ((i + 1) >> 8);
					u[salt.length + 3] = (byte) ((i + 1) >> 0);
				}
				mac.init(key);
				u = mac.doFinal(u);
				for (int count = 0; count < hLen; count++)
				{
					t[count] = (byte) (t[count] ^ u[count]);
				}
			}
			// Only the last block can be cut short: with SHA1 the fourth block copies 64 - 3*20 =
			// 4 bytes at offset 60.
			System.arraycopy(t, 0, dk, i * hLen, i == l
					-1 ? dk.length - i * hLen : hLen);
		}
		return dk;
	}

	public AsnInteger getIterationCount()
	{
		return iterationCount;
	}

	public AsnInteger getKeyLength()
	{
		return keyLength;
	}

	public AlgorithmIdentifier getPrf()
	{
		return prf;
	}

	public SaltChoice getSalt()
	{
		return salt;
	}
	
	public PBKDF2Params(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}

}

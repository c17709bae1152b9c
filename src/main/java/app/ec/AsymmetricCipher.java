package app.ec;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * This interface define all methods that a asymmetric cipher algorithm as mentioned below:
 * 
 * 	1: genKeyPair()
 * 	2: pubEnc()
 *  3: priDec()
 *  4: sign()
 *  5: verify()
 *
 */
public interface AsymmetricCipher {
	
	/**
	 * generate key pair.
	 */
	KeyPair genKeyPair() throws Exception;
	
	/**
	 * generate key pair according to the bit length of key.
	 */
	KeyPair genKeyPair(int keyBitLength) throws Exception;
	
	/**
	 * decrypt data by using private key.
	 */
	byte[] priDec(PrivateKey privateKey, byte[] srcData) throws Exception;
	
	/**
	 * encrypt data by using public key.
	 */
	byte[] pubEnc(PublicKey pubKey, byte[] srcData) throws Exception;
	
	/**
	 * generate data's signature by using private key.
	 */
	byte[] sign(PrivateKey priKey, byte[] data) throws Exception;
	
	/**
	 * check the signature by using public key.
	 */
	boolean verify(PublicKey pubKey, byte[] data, byte[] si) throws Exception;
}

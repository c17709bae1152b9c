/*
 * Encrypts to an EC public key with IesEngine, using ECDH agreement plus KDF2 and HMAC over SHA-1.
 * encrypt creates a one-time key pair and stores its public half in ephemeralKey, and
 * encryptWithKeys appends that field to its output, so encrypt must set it first. The output is a
 * length prefix, then the IES block, then the encoded ephemeral key; decrypt splits this layout
 * apart. encrypt and decrypt catch exceptions, print them and return null.
 */
package app.ec;

import agreement.EcdhAgreement;
import asn1.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.params.IESParameters;
import org.bouncycastle.crypto.generators.KDF2BytesGenerator;
import org.bouncycastle.crypto.macs.HMac;

import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

public class EciesCipher {
	
	/**
	 * Written by encrypt and read by encryptWithKeys. It holds only the latest ephemeral key, so
	 * an instance serves one encryption at a time.
	 */
	private ECPublicKey ephemeralKey;
	
	public EciesCipher() {
		
	}
	
	public byte[] decryptWithSpec(ECPrivateKey privateKey, ECPublicKeySpec pubKeySpec, byte[] cipherText) {
		
		byte[] encoding = null;
		EcdhAgreement agree = new EcdhAgreement();
		KDF2BytesGenerator engine = new KDF2BytesGenerator(new SHA1Digest());
		HMac hMac = new HMac(new SHA1Digest());
		
        IesEngine cipher = new IesEngine(agree, engine, hMac);
        byte[] d = "1234567887654321".getBytes();
        byte[] e = "8765432112345678".getBytes();
        
        // The derivation bytes feed the KDF and the encoding bytes are added to the MAC input. 128
        // is the MAC key size in bits, taken as 16 key-stream bytes after the message part. The
        // encryption path builds identical parameters, so any change must be made on both paths.
        IESParameters params = new IESParameters(d, e, 128);
        ECPrivateKeySpec priKeySpec = ((EcPrivateKey)privateKey).keySpec;
        cipher.init(false, priKeySpec, pubKeySpec, params);
		// Null when the MAC check in IesEngine fails, and that null passes straight back through
		// decrypt.
		encoding = cipher.processBlock(cipherText, 0, cipherText.length);

		return encoding;
	}
	
	public byte[] decrypt(ECPrivateKey priKey, byte [] data) {
		byte[] encoding = null;
		
        try{
	        byte[] cipherText = null;
	        // the length prefix is a single unsigned byte, or a zero byte and a four-byte big-endian length
	        int len = data[0] & 0xFF;
	        // Example: a first byte of 0x40 gives len 64 with prefix 1. A first byte of 0 means
	        // the next four bytes hold the length.
	        int prefix = 1;
	        if (len == 0) {
	        	len = ((data[1] & 0xFF) << 24) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
	        	prefix = 5;
	        }
	        cipherText = new byte[len];
	        
	        // Whatever remains after the prefix and the len bytes of the IES block is the encoded
	        // ephemeral public key.
	        byte[] pubKeyBytes = new byte[data.length - len - prefix];
	        System.arraycopy(data, prefix, cipherText, 0, len);
        	System.arraycopy(data, len+prefix, pubKeyBytes, 0, pubKeyBytes.length);
        	
        	SubjectPublicKeyInfo pubKeyInfo = new SubjectPublicKeyInfo();
             pubKeyInfo.decode(pubKeyBytes);
             ECPublicKey pubKey = (ECPublicKey)pubKeyInfo.getPublicKey();
             ECPublicKeySpec pubKeySpec = new ECPublicKeySpec(pubKey.getW(), pubKey.getParams());
             encoding =  decryptWithSpec(priKey, pubKeySpec, cipherText);
             
        }catch(Exception ex){
           ex.printStackTrace();
        }
        return encoding;
	}
	
	public byte[] encryptWithKeys(ECPrivateKey priKey, ECPublicKey pubKey, byte[] data) {
		
		byte[] encoding = null;
		
		EcdhAgreement agree = new EcdhAgreement();
		KDF2BytesGenerator engine = new KDF2BytesGenerator(new SHA1Digest());
		HMac hMac = new HMac(new SHA1Digest());
		
        IesEngine cipher = new IesEngine(agree, engine, hMac);
        byte[] d = "1234567887654321".getBytes();
        byte[] e = "8765432112345678".getBytes();
        
        IESParameters params = new IESParameters(d, e, 128);
        ECPrivateKeySpec priKeySpec = ((EcPrivateKey)priKey).keySpec;
        ECPublicKeySpec pub2KeySpec = ((EcPublicKey)pubKey).keySpec;
        cipher.init(true, priKeySpec, pub2KeySpec, params);
		encoding = cipher.processBlock(data, 0, data.length);

		// Reads the field set by encrypt. The encoded key travels with the ciphertext so the
		// recipient can repeat the agreement.
		byte []  ephemeralKeyBytes = ((EcPublicKey)ephemeralKey).getEncoded();
       
	     // a length above 255 does not fit the single byte: it is written as a zero byte and four bytes
	     int prefix = encoding.length > 0xFF ? 5 : 1;
	     // Java zero-fills new arrays, so in the five-byte form result[0] is already the zero
	     // marker that decrypt checks for.
	     byte [] result = new byte[encoding.length+ephemeralKeyBytes.length+prefix];
	     if (prefix == 1) {
	    	 result[0] = (byte)encoding.length; 
	     } else {
	    	 // Writes the length big-endian into result[1] to result[4]; for example, 300 (0x12C)
	    	 // becomes 00 00 01 2C.
	    	 for (int i = 1; i < 5; i++) result[i] = (byte)(encoding.length >>> (8 * (4 - i)));
	     }
	     System.arraycopy(encoding, 0, result, prefix, encoding.length);
	     System.arraycopy(ephemeralKeyBytes, 0, result, encoding.length+prefix, ephemeralKeyBytes.length);

		return result;
	}
	
	// 随机生成一对公私钥，作为一次性公私钥
	public byte[] encrypt(ECPublicKey pubKey, byte[] data){
		
		byte[] encoding = null;
		//生成临时公私钥
		EcPublicKey ecPublicKey = (EcPublicKey)pubKey;
		EcKeyGenerator gen = new EcKeyGenerator();
		KeyPair keyPair;
		try {
			// The ephemeral pair is generated with the recipient key's getKeySize value. A size
			// that genKeyPair rejects lands in the catch below, and the result is null.
			keyPair = gen.genKeyPair(ecPublicKey.getKeySize());
			ephemeralKey = (ECPublicKey) keyPair.getPublic();
	        encoding = encryptWithKeys((ECPrivateKey) keyPair.getPrivate(), pubKey, data);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return encoding;
	}
	
	
}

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
        
        IESParameters params = new IESParameters(d, e, 128);
        ECPrivateKeySpec priKeySpec = ((EcPrivateKey)privateKey).keySpec;
        cipher.init(false, priKeySpec, pubKeySpec, params);
		encoding = cipher.processBlock(cipherText, 0, cipherText.length);

		return encoding;
	}
	
	public byte[] decrypt(ECPrivateKey priKey, byte [] data) {
		byte[] encoding = null;
		
        try{
	        byte[] cipherText = null;
	        // the length prefix is written as a single unsigned byte
	        int len = data[0] & 0xFF;
	        cipherText = new byte[len];
	        
	        byte[] pubKeyBytes = new byte[data.length - len - 1];
	        System.arraycopy(data, 1, cipherText, 0, len);
        	System.arraycopy(data, len+1, pubKeyBytes, 0, pubKeyBytes.length);
        	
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

		byte []  ephemeralKeyBytes = ((EcPublicKey)ephemeralKey).getEncoded();
       
	     byte [] result = new byte[encoding.length+ephemeralKeyBytes.length+1];
	     result[0] = (byte)encoding.length; 
	     System.arraycopy(encoding, 0, result, 1, encoding.length);
	     System.arraycopy(ephemeralKeyBytes, 0, result, encoding.length+1, ephemeralKeyBytes.length);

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
			keyPair = gen.genKeyPair(ecPublicKey.getKeySize());
			ephemeralKey = (ECPublicKey) keyPair.getPublic();
	        encoding = encryptWithKeys((ECPrivateKey) keyPair.getPrivate(), pubKey, data);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return encoding;
	}
	
	
}

/*
 * Encrypts data to an EC public key with an IES engine built from ECDH agreement, KDF2 over SHA-1
 * and HMAC over SHA-1, and decrypts the result. Encryption makes a fresh key pair of the
 * recipient's size and keeps its public half in public2. The output is laid out as one length
 * byte, then the ciphertext, then the encoded ephemeral public key. Decryption splits that layout,
 * decodes the key and runs the engine in reverse with the recipient's private key. Both directions
 * use identical IES parameters, which must match for decryption to succeed.
 */
package kl.crypto.ec;

import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPublicKeySpec;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.generators.KDF2BytesGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.IESParameters;
import agreement.EcdhAgreement;
import app.ec.IesEngine;
import kl.security.ec.KoalEcPrivateKey;
import kl.security.ec.KoalEcPublicKey;
import kl.security.pki.x509.SubjectPublicKeyInfo;

public class ECEISGenerate {
	/**
	 * Set by the two-argument generateEnc and read by the three-argument one, so calling the
	 * latter first fails on a null key.
	 */
	private ECPublicKey	public2;
	
	public byte[] generateDec(ECPrivateKey pri,byte[] data)
	{
		try {
			// first byte holds the ciphertext length as an unsigned value
			int encLength = data[0] & 0xFF;
			byte[] enc = new byte[encLength];
			// Everything after the length byte and the ciphertext is the encoded key; for example,
			// data[0] = 0x90 gives 144 ciphertext bytes at offsets 1–144 and the key from offset
			// 145 on.
			byte[] pub = new byte[data.length-encLength-1];
			System.arraycopy(data, 1, enc, 0, encLength);
			System.arraycopy(data, encLength+1, pub, 0, data.length-encLength-1);
			
			SubjectPublicKeyInfo obj = new SubjectPublicKeyInfo ();
			obj.decode(pub);
			ECPublicKey p = (ECPublicKey)obj.getPublicKey();
			
			ECPublicKeySpec pubSpec= new ECPublicKeySpec(p.getW(), p.getParams());
			
			return generateDec(pri,pubSpec,enc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	public byte[] generateEnc(ECPublicKey public1,byte[] data)
	{
		// The cast sits outside the try, so a non-Koal key throws ClassCastException to the
		// caller.
		KoalEcPublicKey x = (KoalEcPublicKey)public1;
		ECEngine engine = new ECEngine();
		try {
			KeyPair key = engine.genKeyPair(x.getSize());
			public2 = (ECPublicKey)key.getPublic();
			return generateEnc((ECPrivateKey)key.getPrivate(), public1, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public byte[] generateEnc(ECPrivateKey pri,ECPublicKey public1,byte[] data)
	{

		IesEngine iesEngine = new IesEngine(
                new EcdhAgreement(),
                new KDF2BytesGenerator(new SHA1Digest()),
                new HMac(new SHA1Digest()));
		
        byte[] d = "1234567887654321".getBytes();
        byte[] e = "8765432112345678".getBytes();

        IESParameters param = new IESParameters(d, e, 128);
        iesEngine.init(true,((KoalEcPrivateKey)pri).getSpec(),((KoalEcPublicKey)public1).getSpec(), param);
        byte[] enc = iesEngine.processBlock(data, 0, data.length);
        byte[] pub2 = ((KoalEcPublicKey)public2).getEncoded();
        
		// The length must fit the single prefix byte, which is read back as data[0] & 0xFF.
		if (enc.length > 0xFF)
			throw new IllegalArgumentException("ciphertext length exceeds the one-byte length field");
		byte[] arg = new byte[enc.length + pub2.length + 1];
		arg[0] = (byte)enc.length;
		
		System.arraycopy(enc, 0, arg, 1, enc.length);
		System.arraycopy(pub2, 0, arg, enc.length+1, pub2.length);
		
		return arg;
	}
	

	public byte[] generateDec(ECPrivateKey priv,ECPublicKeySpec public1,byte[] data)
	{
		IesEngine iesEngine = new IesEngine(
                new EcdhAgreement(),
                new KDF2BytesGenerator(new SHA1Digest()),
                new HMac(new SHA1Digest()));
		
        byte[] d = "1234567887654321".getBytes();
        byte[] e = "8765432112345678".getBytes();

        IESParameters param = new IESParameters(d, e, 128);
        iesEngine.init(false,((KoalEcPrivateKey)priv).getSpec(),public1, param);
        byte[] dec = iesEngine.processBlock(data, 0, data.length);
        
		return dec;
	}
	
   
}

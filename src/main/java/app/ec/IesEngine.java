package app.ec;

import agreement.EcdhAgreement;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.IESParameters;
import org.bouncycastle.crypto.generators.KDF2BytesGenerator;
import org.bouncycastle.crypto.macs.HMac;

import java.math.BigInteger;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

public class IesEngine {
	public EcdhAgreement agreement;
	public KDF2BytesGenerator cipher;
	public HMac mac;
	public byte[] macBuf;
	public boolean forEncryption;
	public IESParameters params;
	public ECPrivateKeySpec privParam;
	public ECPublicKeySpec pubParam;

	public IesEngine(EcdhAgreement agreement, KDF2BytesGenerator kdfCipher, HMac mac) {
		this.agreement = agreement;
		this.cipher = kdfCipher;
		this.mac = mac;
		this.macBuf = new byte[mac.getMacSize()];
	}

	/**
	 * Initialise the iesengine
	 * 
	 * @param forEncryption
	 *            whether or not this is encryption/decryption.
	 * @param privParam
	 *            my private key.
	 * @param pubParam
	 *            the other party's public key.
	 * @param params
	 *            the IES cipher parameters to be used.
	 */
	public void init(boolean forEncryption, ECPrivateKeySpec privParam, ECPublicKeySpec pubParam, IESParameters params) {

		this.forEncryption = forEncryption;

		this.privParam = privParam;
		this.pubParam = pubParam;
		this.params = params;
	}

	/**
	 * Process a block
	 * 
	 * @param in
	 *            input array.
	 * @param inOff
	 *            input offset position.
	 * @param inLen
	 *            input block length.
	 *
	 * @return the resulting byte[]
	 * 
	 */
	public byte[] processBlock(byte[] in, int inOff, int inLen) {
		agreement.init(privParam);
		BigInteger z = agreement.calculateAgreement(pubParam);
		byte[] encoding = z.toByteArray();
		return forEncryption ? encryptBlock(in, inOff, inLen, encoding) : decryptBlock(in, inOff, inLen, encoding);
	}

	private byte[] decryptBlock(byte[] in_enc, int inOff, int inLen, byte[] z) {
		byte[] M = null;

		// KDF
		KDFParameters kdfParam = new KDFParameters(z, params.getDerivationV());

		int MacKeySize = params.getMacKeySize();

		cipher.init(kdfParam);

		// Decrypt the message using a symmetric cipher.
		int cLen = inLen - this.mac.getMacSize();
		int macKeyLen = MacKeySize / 8;
		byte[] temp = deriveKeyStream(kdfParam, cLen + macKeyLen);
		M = new byte[cLen];

		for (int i = 0; i != M.length; i++) {
			M[i] = (byte) (in_enc[inOff + i] ^ temp[i]);
		}

		// Generate a MAC keyed with the key stream bytes that follow the message part.
		KeyParameter kParam = new KeyParameter(temp, cLen, macKeyLen);
		byte[] p2 = params.getEncodingV();

		this.mac.init(kParam);

		this.mac.update(in_enc, inOff, M.length);

		this.mac.update(p2, 0, p2.length);

		this.mac.doFinal(this.macBuf, 0);

		// mac B
		int tmpOff = inOff + M.length;

		// check mac
		int diff = 0;
		for (int i = 0; i < macBuf.length; i++) {
			diff |= macBuf[i] ^ in_enc[tmpOff + i];
		}
		if (diff != 0) {
			System.out.println("Mac codes failed to equal.");
			return null;
		}

		return M;
	}

	private byte[] encryptBlock(byte[] in, int inOff, int inLen, byte[] z) {

		byte[] C = null, K = null;

		/* Symmetric encryption and Mac key setup */
		KDFParameters kdfParam = new KDFParameters(z, params.getDerivationV());

		int MacKeySize = params.getMacKeySize();

		K = deriveKeyStream(kdfParam, inLen + MacKeySize / 8);

		C = new byte[inLen + mac.getMacSize()];

		for (int i = 0; i != inLen; i++) {
			C[i] = (byte) (in[inOff + i] ^ K[i]);
		}

		KeyParameter kParam = new KeyParameter(K, inLen, K.length - inLen);
		// 计算P2
		byte[] p2 = params.getEncodingV();
		this.mac.init(kParam);
		this.mac.update(C, 0, inLen);
		this.mac.update(p2, 0, p2.length);
		this.mac.doFinal(C, inLen);

		return C;
	}

	private byte[] deriveKeyStream(KDFParameters kdfParam, int len) {
		byte[] encryptKey = new byte[len];
		cipher.init(kdfParam);
		cipher.generateBytes(encryptKey, 0, len);
		return encryptKey;
	}

}

/*
 * Puts EC key generation, ECIES encryption and ECDSA signing behind the AsymmetricCipher interface
 * by handing each call to CurveParams, EciesCipher or EcdsaSigner. Key generation picks a curve by
 * bit length, draws a private scalar below the curve order and multiplies the generator by it.
 * Sign and verify both pass SHA-1, so signatures made here verify here.
 */
package app.ec;

import com.zentafen.security.asn1.ObjectIdentifier2;
import app.errors.AppException;
import koal.security.ec.math.MathConstants;
import koal.security.ec.math.EcPointOps;
import signature.SignatureSequence;
import ec.params.EcOids;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

public class EcKeyGenerator implements AsymmetricCipher, MathConstants {
	
	@Override
	public KeyPair genKeyPair() throws Exception {
		// Defaults to 256 bits, which selects the prime256v1 OID below.
		return genKeyPair(256);
	}

	@Override
	public byte[] priDec(PrivateKey mykey, byte[] cipher) throws Exception {
		EciesCipher ecc = new EciesCipher();
		return ecc.decrypt((ECPrivateKey) mykey, cipher);
	}

	@Override
	public byte[] pubEnc(PublicKey pub, byte[] clear) throws Exception {
		EciesCipher ecc = new EciesCipher();
		return ecc.encrypt((ECPublicKey)pub, clear);
	}

	@Override
	public byte[] sign(PrivateKey mykey, byte[] hash) throws Exception {
		EcdsaSigner signer = new EcdsaSigner();
		// signMessage hashes these bytes with SHA-1 before signing, so the value signed is the
		// SHA-1 digest of whatever bytes arrive here.
		BigInteger[] pair = signer.signMessage((ECPrivateKey) mykey, hash, "SHA-1");
        // The r and s pair is wrapped in a SignatureSequence, and its encoding is the returned
        // signature; verify decodes the same structure.
        return new SignatureSequence("signature", pair[0], pair[1]).encode();
	}

	@Override
	public boolean verify(PublicKey pubKey, byte[] hash, byte[] signature) throws Exception {
		EcdsaSigner signer = new EcdsaSigner();
		SignatureSequence sig = new SignatureSequence("signature");
        sig.decode(signature);
		BigInteger r = (BigInteger)sig.getR().getValue();
		BigInteger s= (BigInteger)sig.getS().getValue();
		
		// Uses SHA-1 just as sign does; a different algorithm on either side would make every
		// signature fail to verify.
		return signer.verifyMessage((ECPublicKey) pubKey, hash, r, s, "SHA-1");
	}

	@Override
	public KeyPair genKeyPair(int keyBitLen) throws AppException {
		
			ObjectIdentifier2 oid = null;
			// Only 192, 256, 384 and 521 are accepted. Any other length throws AppException with
			// code -30001 before any curve work is done.
			if(keyBitLen == 192)
				oid = EcOids.prime192v1Alias;
			else if (keyBitLen == 256)
				oid = EcOids.prime256v1Alias;
			else if (keyBitLen == 384)
				oid = EcOids.secp384r1;
			else if (keyBitLen == 521)
				oid = EcOids.secp521r1;
			else 
				throw new AppException("not support size"+keyBitLen, -30001);
			
		    ECParameterSpec params = CurveParams.getCurveByOid(oid);
		    // n is the order's bit length, so each draw lies in [0, 2^n). Because the order is at
		    // least 2^(n-1), about half or more of the draws fall inside the accepted range.
		    int n = params.getOrder().bitLength();
		    SecureRandom random = new SecureRandom();
		    BigInteger d;

            // private scalar must lie in [1, order - 1]
            do {
                d = new BigInteger(n, random);
            } while (d.equals(MathConstants.ZERO) || (d.compareTo(params.getOrder()) >= 0));
		    ECPoint Q = new EcPointOps().multiply(params.getGenerator(), d, params);
		    
		    ECPrivateKeySpec privSpec = new ECPrivateKeySpec(d, params);
		    ECPublicKeySpec  pubSpec = new ECPublicKeySpec(Q, params);
		    // Both keys receive the OID chosen above along with their specs.
		    ECPrivateKey priKey = new EcPrivateKey(privSpec, oid);
		    ECPublicKey  pubKey = new EcPublicKey(pubSpec, oid);
			return	new KeyPair(pubKey, priKey);
	}


}

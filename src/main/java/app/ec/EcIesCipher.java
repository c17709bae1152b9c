/*
 * Encrypts short messages to an elliptic-curve public key and decrypts them with the matching
 * private key, using a fixed-size block rather than a derived symmetric key. encryptWithParams
 * pads the message into a block of order-bit-length/8 bytes. It multiplies that block modulo p by
 * the x coordinate of k times the recipient point, then emits the point k times the generator
 * followed by the product. decrypt gets the same x coordinate as the private scalar times the
 * received point, divides it out with a modular inverse and strips the padding. Both sides accept
 * foreign key objects by re-parsing their DER encoding.
 */
package app.ec;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECFieldFp;
import java.security.spec.ECPoint;

import kl.security.ec.asn1.x962.X9Converter;

import koal.security.ec.math.EcPointOps;

public class EcIesCipher 
{
	
	public static final BigInteger ZERO = BigInteger.valueOf(0L);
	/**
	 * Shared generator used only for the padding bytes; the ephemeral scalar draws from a fresh
	 * SecureRandom on each call.
	 */
	public SecureRandom random = new SecureRandom();

	/**
	 * Reads b as an unsigned big-endian number. When the order has no more bits than b holds, only
	 * the first bitLength/8 bytes are kept, so for a 192-bit order and a 24-byte block all 24
	 * bytes are used.
	 */
	private static BigInteger bytesToScalar(BigInteger n, byte[] b) 
	{
		if (n.bitLength() > b.length * 8) 
		{
			return new BigInteger(1, b);
		}
		int len = n.bitLength() / 8;
		byte[] nb = new byte[len];
		System.arraycopy(b, 0, nb, 0, len);
		return new BigInteger(1, nb);
	}

	public byte[] decrypt(PrivateKey privateKey, byte[] encrypted)
			throws Exception 
	{
		// The input is split into 49 bytes of encoded point and 24 bytes of masked block, the same
		// layout encryptWithParams writes.
		if (encrypted == null || encrypted.length != 73)
		{
			throw new Exception("encrypted must have value and it's length must equals 73");
		}
		
		EcPrivateKey prikey = null;
		if ((privateKey instanceof EcPrivateKey)) 
		{
			prikey = (EcPrivateKey) privateKey;
		}
		else 
		{
			prikey = EcPrivateKey.fromDer(privateKey.getEncoded());
		}

		BigInteger order = prikey.getParams().getOrder();
		int bit = order.bitLength();

		byte[] X1_Y1 = new byte[49];
		byte[] V = new byte[24];
		System.arraycopy(encrypted, 0, X1_Y1, 0, 49);
		System.arraycopy(encrypted, 49, V, 0, 24);

		
		ECPoint x1_y1 = X9Converter.decodePoint((ECFieldFp) prikey.getParams().getCurve().getField(), X1_Y1);
		BigInteger V1 = bytesToScalar(order, V);
		ECPoint complixPoint = new EcPointOps().multiply(x1_y1, prikey.getS(), prikey.getParams());
		BigInteger p = ((ECFieldFp) prikey.getParams().getCurve().getField()).getP();
		// Dividing by the shared x coordinate undoes the multiplication in encryptWithParams,
		// since private scalar times (k times generator) equals k times the public point.
		BigInteger xInverse = complixPoint.getAffineX().modInverse(p);
		BigInteger multiplier = V1.multiply(xInverse).mod(p);
		byte[] Z = X9Converter.integerToBytes(multiplier, bit / 8);

		// the plaintext follows the first zero separator after the leading byte
		int e = 1;
		while (e < Z.length - 1)
		{
			if (Z[e] == 0) 
			{
				break;
			}
			e++;
		}
		// With no zero before the last byte, e falls back to 1, so the result then starts at index
		// 2. Example: a 24-byte block whose first zero after index 0 is at index 13 gives e=14 and
		// a 10-byte result.
		if (e >= Z.length - 1)
		{
			e = 1;
		}
		e++;
		byte[] result = new byte[Z.length - e];
		System.arraycopy(Z, e, result, 0, result.length);
		return result;
	}

	public byte[] encrypt(PublicKey pubKey, byte[] tobeEncrypted)
			throws Exception 
	{
		return encryptWithParams(pubKey, tobeEncrypted, null, null);
	}

	public byte[] encryptWithParams(PublicKey pubKey, byte[] tobeEncrypted, byte[] keypair, byte[] prefix)
			throws Exception 
	{
		if (tobeEncrypted == null || tobeEncrypted.length == 0 || tobeEncrypted.length > 22)
		{
			throw new Exception("tobeEncrypted must have value and it's length must less than 22");
		}
		
		EcPublicKey pubKey1 = null;

		if ((pubKey instanceof EcPublicKey)) 
		{
			pubKey1 = (EcPublicKey) pubKey;
		} 
		else 
		{
			pubKey1 = EcPublicKey.fromDer(pubKey.getEncoded());
		}

		BigInteger order = pubKey1.getParams().getOrder();
		int bit = order.bitLength();

		BigInteger k = null;

		// A keypair argument longer than two bytes fixes the ephemeral scalar as an unsigned
		// integer; otherwise a random non-zero value of the order's bit length is drawn.
		if ((keypair == null) || (keypair.length <= 2)) 
		{
			do 
			{
				k = new BigInteger(bit, new SecureRandom());
			} 
			while (k.equals(ZERO));
		}
		else
		{
			k = new BigInteger(1, keypair);
		}

		EcPointOps ecc = new EcPointOps();
		
		ECPoint kPB = ecc.multiply(pubKey1.getW(), k, pubKey1.getParams());
		ECPoint x1y1 = ecc.multiply(pubKey1.getParams().getGenerator(), k, pubKey1.getParams());

		int byteLen = bit / 8;
		byte[] fullEncrypted1 = new byte[byteLen];
		fullEncrypted1[0] = 0;
		// Example with a 24-byte block and a 10-byte message: the message fills indexes 14 to 23,
		// index 13 is the zero separator, index 0 stays zero and indexes 1 to 12 get padding.
		System.arraycopy(tobeEncrypted, 0, fullEncrypted1, byteLen - tobeEncrypted.length, tobeEncrypted.length);
		fullEncrypted1[(byteLen - tobeEncrypted.length - 1)] = 0;
		
		if (tobeEncrypted.length < byteLen - 2) 
		{
			if (prefix == null) 
			{
				int start = 1;

				// fill only the padding before the zero separator with non-zero bytes
				while (start < byteLen - tobeEncrypted.length - 1) 
				{
					// nextInt(126)+1 yields 1 to 126, so no padding byte can be taken for the
					// separator when decrypt scans for a zero.
					fullEncrypted1[(start++)] = (byte) (this.random.nextInt(126) + 1);
				}
			}
			else 
			{
				// A caller prefix replaces the random padding and is copied from index 1.
				System.arraycopy(prefix, 0, fullEncrypted1, 1, prefix.length);
			}

		}
		
		BigInteger v1 = bytesToScalar(order, fullEncrypted1);
		
		BigInteger p = ((ECFieldFp) pubKey1.getParams().getCurve().getField()).getP();
		BigInteger multiplier = v1.multiply(kPB.getAffineX()).mod(p);
		// Output is the encoded point k times generator followed by the product as exactly byteLen
		// bytes, the layout decrypt splits apart.
		byte[] x1y1_bytes = X9Converter.encodePoint(p, x1y1, false);
		byte[] v1_bytes = X9Converter.integerToBytes(multiplier, byteLen);

		byte[] fullEncrypted = new byte[x1y1_bytes.length + v1_bytes.length];
		System.arraycopy(x1y1_bytes, 0, fullEncrypted, 0, x1y1_bytes.length);
		System.arraycopy(v1_bytes, 0, fullEncrypted, x1y1_bytes.length, v1_bytes.length);

		byte[] result = fullEncrypted;
		return result;
	}

}

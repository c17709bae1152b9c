/*
 * Builds and holds the integrity MAC block of a PFX: a DigestInfo, the salt and an iteration count
 * that defaults to 1. The full constructor stores the salt and count and turns the password into a
 * key through the PKCS#12 password encoder. It then runs HMAC-SHA1 over the content octets of the
 * given ContentInfo and records the SHA-1 algorithm identifier and the resulting value in the
 * DigestInfo.
 */
package pkcs12;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import asn1.AlgorithmIdentifier;

import app.hmac.HmacCore;
import app.hmac.HmacSHA1Mac;

import pbe.kdf.PbeKeyFactory;
import pbe.kdf.Pkcs12KeyGenerator;
import pbe.kdf.Pkcs12PasswordEncoder;

import pkcs7.ContentInfo;
import pkcs7.DigestInfo;

import security.oid.RsaOids;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;

import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.AsnInteger;

/**
 * Data about the MAC used to ensure integrity!
 */
public class MacData extends SequenceType {

	private DigestInfo mac = new DigestInfo("mac");

	private OctetStringType macSalt;

	private AsnInteger iterations;

	public MacData() {
		addComponent(mac);
		macSalt = new OctetStringType("macSalt");
		addComponent(macSalt);
		iterations = new AsnInteger("iterations");
		iterations.setDefaultValue(new BigInteger("1"));
		addComponent(iterations);
	}

	public AsnInteger getIterations() {
		return iterations;
	}

	public DigestInfo getMac() {
		return mac;
	}

	public OctetStringType getMacSalt() {
		return macSalt;
	}

	public MacData(String name) {
		this();
		this.setIdentifier(name);
	}

	/**
	 * The content of info must already hold its encoded bytes as a byte[] value, or the cast
	 * fails. Like every other failure here, that failure is rethrown wrapped in Pkcs12Exception.
	 */
	public MacData(byte[] salt, int iterations, ContentInfo info,
			char[] password) throws Exception {
		this("macData");
		try {
			getMacSalt().setValue(salt);
			getIterations().setValue(AsnInteger.fromInt(iterations));

			PBEParameterSpec pspec = new PBEParameterSpec(salt, iterations);
			PBEKeySpec pspass = new PBEKeySpec(password);
			PbeKeyFactory pwEncoder = new Pkcs12PasswordEncoder();

			Pkcs12KeyGenerator keyGenerator = new Pkcs12KeyGenerator("SHA1", 0, 0);

			// HMAC-SHA1 keyed from the password
			HmacCore hmac = new HmacSHA1Mac(keyGenerator);
			// The salt and count stored above also feed the key setup, so a reader of macSalt and
			// iterations has the inputs needed to recompute the MAC.
			hmac.engineInit(pwEncoder.engineGenerateSecret(pspass), pspec);

			// the content bytes of the authSafe
			byte[] encodedContent = (byte[])info.getContent().getActual().getValue();
			
			/// Provide the data to be hashed...
			hmac.engineUpdate(encodedContent, 0, encodedContent.length);
			byte[] macValue = hmac.engineDoFinal();

			AlgorithmIdentifier hmacAlgorithm = new AlgorithmIdentifier();
			// The DigestInfo names SHA-1 with a NULL parameter. The HMAC key comes from the
			// password, not from this identifier.
			hmacAlgorithm.getAlgorithm().assignFrom(RsaOids.sha1);
			hmacAlgorithm.getParameters().setActual(new Null("null"));

			getMac().getDigestAlgorithm().copyFrom(hmacAlgorithm);
			getMac().getDigest().setValue(macValue);
		} catch (InvalidAlgorithmParameterException e) {
			throw new Pkcs12Exception("MAC doesn't like the PBEParameterSpec", e);
		} catch (Exception e) {
			throw new Pkcs12Exception(e);
		}
	}
}

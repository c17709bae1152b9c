/*
 * Holds an EC public key as its raw encoded point bytes and a curve OID, without decoding the
 * point. It is built from a SubjectPublicKeyInfo or its DER bytes, and rebuilds that structure on
 * demand in getEncoded, which getFingerprint in turn hashes. A numeric id, -1 unless given or set,
 * lets the key refer to a provider-side object; getParams and getW always throw.
 */
package app.ec;

import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.ObjectIdentifier2;

import asn1.AlgorithmIdentifier;
import asn1.SubjectPublicKeyInfo;

import ec.params.EcOids;
import ec.params.EcParameters;

import taltario.Base642;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

public class EcPublicKeyRef
		implements ECPublicKey {
	public static final String ALGORITHM = "EC";
	public static final String FORMAT = "X.509";
	private static final long serialVersionUID = 1L;
	public byte[] data;
	public ObjectIdentifier2 curve;
	public long id;
	public String fingerprint;
	public byte[] encoded;

	public EcPublicKeyRef(ObjectIdentifier2 curve, byte[] data) 
	{
		this(curve, data, -1L);
	}

	public static EcPublicKeyRef fromSubjectPublicKeyInfo(SubjectPublicKeyInfo subpubinfo) throws Exception 
	{
		EcParameters ep = (EcParameters) subpubinfo.getAlgorithm().getParameters().getActual();
		// Curve stays null when the parameters are explicit rather than a named curve.
		ObjectIdentifier2 curve = ep.getActual() == ep.getNamedCurve() ? (ObjectIdentifier2) ep
				.getActual() : null;
		byte[] data = (byte[]) subpubinfo.getSubjectPublicKey();
		EcPublicKeyRef pubkey = new EcPublicKeyRef(curve, data);
		return pubkey;
	}

	public static EcPublicKeyRef fromDer(byte[] encoded) throws Exception 
	{
		SubjectPublicKeyInfo subInfo = new SubjectPublicKeyInfo();
		subInfo.decode(encoded);
		return fromSubjectPublicKeyInfo(subInfo);
	}

	public ObjectIdentifier2 getCurve() 
	{
		return this.curve;
	}

	public long getId()
	{
		return this.id;
	}

	/**
	 * Fingerprint is the SHA-1 of getEncoded, Base64-encoded and upper-cased. The result is never
	 * stored in the fingerprint field, so it is recomputed on each call unless that field was set
	 * from outside.
	 */
	public String getFingerprint() 
	{
		String fingerprint = this.fingerprint;
		if (fingerprint == null) 
		{
			byte[] fpBytes = new byte[0];
			try 
			{
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				md.update(getEncoded());
				fpBytes = md.digest();
			} 
			catch (NoSuchAlgorithmException e) 
			{
				// an empty digest is used when SHA-1 is unavailable
			}
			fingerprint = new String(Base642.encode(fpBytes)).toUpperCase();
		}
		return fingerprint;
	}

	public byte[] getData()
	{
		return this.data;
	}

	public void setId(long id) 
	{
		this.id = id;
	}

	@Override
	public String getAlgorithm() 
	{
		return "EC";
	}

	@Override
	public String getFormat() 
	{
		return "X.509";
	}

	@Override
	public byte[] getEncoded() 
	{
		// Encoding is cached after the first success; on failure the stack trace is printed, null
		// is returned and the next call retries.
		if (this.encoded == null) 
		{
			EcParameters para = new EcParameters();
			para.setActual(para.getNamedCurve());
			para.getNamedCurve().copyFrom(this.curve);

			AlgorithmIdentifier algo = new AlgorithmIdentifier();
			algo.getAlgorithm().copyFrom(EcOids.ecPublicKey);

			algo.getParameters().setActual(para.getNamedCurve());

			SubjectPublicKeyInfo publicinfo = new SubjectPublicKeyInfo();
			publicinfo.getAlgorithm().copyFrom(algo);
			// The stored data bytes become the subject public key unchanged, so the output mirrors
			// whatever was parsed in.
			publicinfo.setSubjectPublicKey(this.data);
			try 
			{
				this.encoded = publicinfo.encode();
			} 
			catch (Asn1EncodeException e) 
			{
				e.printStackTrace();
			}
		}
		return this.encoded;
	}

	@Override
	public ECParameterSpec getParams() 
	{
		throw new RuntimeException("Not Support Method");
	}

	@Override
	public ECPoint getW() 
	{
		throw new RuntimeException("Not Support Method");
	}

	public EcPublicKeyRef(ObjectIdentifier2 curve, byte[] data, long providerId) 
	{
		this.data = data;
		this.curve = curve;
		this.id = providerId;
	}
}

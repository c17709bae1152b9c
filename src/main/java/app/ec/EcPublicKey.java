/*
 * Represents an EC public key as a curve point with its parameters, tagged with an OID and a key
 * size in bits. Keys come from an X.509 SubjectPublicKeyInfo, from its DER bytes, or from a curve
 * OID and an encoded point. Point bytes are decoded with X9Converter over the curve's prime field.
 * The constructor maps the OID to a size through setKeySizeFromCurve, and getEncoded turns the
 * spec back into a SubjectPublicKeyInfo with a named curve and an uncompressed point, caching the
 * result.
 */
package app.ec;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.ObjectIdentifier2;

import asn1.AlgorithmIdentifier;
import asn1.SubjectPublicKeyInfo;

import crypto.sm2.CnGmjOids;
import crypto.sm2.CnOids;

import ec.params.EcOids;
import ec.params.EcParameters;
import ec.generic.GenericEcPublicKey;
import kl.security.ec.asn1.x962.X9Converter;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;

public class EcPublicKey
		implements ECPublicKey 
{

	private static final long serialVersionUID = -3970438250155480621L;
	private String algorithm = "EC";
	public ECPublicKeySpec keySpec;
	public ObjectIdentifier2 curve;
	public byte[] encoded;
	/**
	 * Default kept when the curve OID is not one setKeySizeFromCurve knows.
	 */
	private int keySize = 256;

	public EcPublicKey(ECPublicKeySpec keySpec, ObjectIdentifier2 curve)
	{
		this.keySpec = keySpec;
		this.curve = curve;
		try 
		{
			setKeySizeFromCurve(curve);
		} 
		catch (Exception e) 
		{
			// unsupported curves keep the default key size
		}
	}

	public static EcPublicKey fromSubjectPublicKeyInfo(SubjectPublicKeyInfo subpubinfo)
			throws Exception
	{
		EcParameters ep = (EcParameters) subpubinfo.getAlgorithm().getParameters().getActual();
		EcPublicKey pubkey = null;
		// Named-curve branch: the OID selects the parameters, and the same OID is stored as the
		// key's curve.
		if (ep.getNamedCurve() == ep.getActual()) 
		{
			ObjectIdentifier2 curve = ep.getNamedCurve();
			ECParameterSpec params = CurveParams.getCurveByOid(curve);
			ECPoint W = X9Converter.decodePoint(params.getCurve().getField(), (byte[]) subpubinfo.getSubjectPublicKey());
			ECParameterSpec spec = CurveParams.getCurveByOid(curve);
			ECPublicKeySpec keySpec = new ECPublicKeySpec(W, spec);
			pubkey = new EcPublicKey(keySpec, curve);
		}
		else
		{
			// With explicit parameters the key's curve field becomes the algorithm OID, so unless
			// that OID appears in setKeySizeFromCurve the key size stays 256.
			ObjectIdentifier2 curve = subpubinfo.getAlgorithm().getAlgorithm();

			// The prime p is read from the field identifier's parameters as an ASN.1 integer,
			// which is enough to decode the point before the full spec is built.
			BigInteger p = (BigInteger) ((AsnInteger) ep.getDomainParams().getFieldId().getParameters().getActual()).getValue();
			ECPoint W = X9Converter.decodePoint(new ECFieldFp(p), (byte[]) subpubinfo.getSubjectPublicKey());
			// the curve is the one the explicit domain parameters give, not a lookup of the algorithm OID
			ECParameterSpec spec = GenericEcPublicKey.toSpec(ep);
			ECPublicKeySpec keySpec = new ECPublicKeySpec(W, spec);
			pubkey = new EcPublicKey(keySpec, curve);
		}
		return pubkey;
	}

	public static EcPublicKey fromDer(byte[] encoded)
			throws Exception
	{
		SubjectPublicKeyInfo subInfo = new SubjectPublicKeyInfo();
		subInfo.decode(encoded);
		return fromSubjectPublicKeyInfo(subInfo);
	}

	public static EcPublicKey fromCurve(ObjectIdentifier2 curve, byte[] W)
			throws Exception
	{
		ECParameterSpec params = CurveParams.getCurveByOid(curve);
		ECPoint point = X9Converter.decodePoint(params.getCurve().getField(), W);
		ECPublicKeySpec keySpec = new ECPublicKeySpec(point, params);
		EcPublicKey pubkey = new EcPublicKey(keySpec, curve);
		return pubkey;
	}

	@Override
	public String getAlgorithm()
	{
		return this.algorithm;
	}

	/**
	 * Example: secp384r1 yields 384 and secp521r1 yields 521; both SM2 OIDs give 256, and
	 * BwipsCryptoCurveCurve gives 192.
	 */
	private void setKeySizeFromCurve(ObjectIdentifier2 curve)
			throws Exception
	{
		if (curve.equals(EcOids.prime192v1Alias))
		{
			this.keySize = 192;
		} 
		else if (curve.equals(EcOids.prime256v1Alias))
		{
			this.keySize = 256;
		}
		else if ((curve.equals(CnOids.CnGmjAlgoSm2)) || (curve.equals(CnGmjOids.GmjAlgoSm2)))
		{
			this.keySize = 256;
		} 
		else if (curve.equals(EcOids.secp384r1)) 
		{
			this.keySize = 384;
		} 
		else if (curve.equals(EcOids.secp521r1))
		{
			this.keySize = 521;
		} 
		else if (curve.equals(CnOids.BwipsCryptoCurveCurve))
		{
			this.keySize = 192;
		} 
		else 
		{
			throw new Exception("KoalEcPublicKey only support secp192r1,secp256r1,secp384r1,secp521r1,not support:" + curve);
		}
	}

	public int getKeySize()
	{
		return this.keySize;
	}

	@Override
	public String getFormat()
	{
		return "X.509";
	}

	@Override
	public byte[] getEncoded()
	{
		if (this.encoded == null) 
		{
			EcParameters para = new EcParameters();
			para.setActual(para.getNamedCurve());
			para.getNamedCurve().copyFrom(this.curve);
			AlgorithmIdentifier algo = new AlgorithmIdentifier();
			algo.getAlgorithm().copyFrom(EcOids.ecPublicKey);
			// Only the named-curve OID itself goes into the algorithm parameters, not the wrapping
			// EcParameters object.
			algo.getParameters().setActual(para.getNamedCurve());
			// The point is written uncompressed using the field prime from the spec, so the spec's
			// field must be an ECFieldFp or the cast fails.
			byte[] W = X9Converter.encodePoint(((ECFieldFp) this.keySpec.getParams().getCurve().getField()).getP(), this.keySpec.getW(), false);

			SubjectPublicKeyInfo publicinfo = new SubjectPublicKeyInfo();
			publicinfo.getAlgorithm().copyFrom(algo);
			publicinfo.setSubjectPublicKey(W);
			try 
			{
				this.encoded = publicinfo.encode();
			} 
			catch (Asn1EncodeException e) 
			{
				// the encoding stays unset when it fails
			}
		}
		return this.encoded;
	}

	@Override
	public ECParameterSpec getParams()
	{
		return this.keySpec.getParams();
	}

	@Override
	public ECPoint getW()
	{
		return this.keySpec.getW();
	}
}

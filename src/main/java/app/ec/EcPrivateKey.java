/*
 * Represents an EC private key as a scalar plus curve parameters, tagged with the curve OID. Keys
 * come from a PKCS#8 PrivateKeyInfo, directly or via DER, or from a curve OID and raw scalar
 * bytes. In each case the parameters are looked up by OID through CurveParams. getEncoded builds
 * the PKCS#8 form once and caches it in the public encoded field.
 */
package app.ec;

import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.Asn1Object;
import com.zentafen.security.asn1.ObjectIdentifier2;

import asn1.AlgorithmIdentifier;

import crypto.sm2.CnGmjOids;
import crypto.sm2.CnOids;

import ec.params.EcOids;
import ec.params.EcParameters;

import eckey.EcPrivateKeyStructure;

import pkcs8.PrivateKeyInfoAsn1;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;

public class EcPrivateKey
		implements ECPrivateKey 
{

	private static final long serialVersionUID = -6200716006596372505L;
	private String algorithm = "EC";
	public ECPrivateKeySpec keySpec;
	public byte[] encoded;
	public ObjectIdentifier2 curve;

	public EcPrivateKey(ECPrivateKeySpec keySpec, ObjectIdentifier2 curve)
	{
		this.keySpec = keySpec;
		this.curve = curve;
	}

	public static EcPrivateKey fromPrivateKeyInfo(PrivateKeyInfoAsn1 privatekey)
			throws Exception
	{
		EcParameters ep = (EcParameters) privatekey.getPrivateKeyAlgorithm().getParameters().getActual();
		ObjectIdentifier2 curve = CnOids.CnGmjAlgoSm2;
		// Only a named-curve parameter replaces the default; any other parameter form leaves curve
		// at CnOids.CnGmjAlgoSm2.
		if (ep.getActual() == ep.getNamedCurve()) 
		{
			curve = (ObjectIdentifier2) ep.getActual();
		}
		// Any OID outside these seven is rejected before the key bytes are decoded.
		if ((!curve.equals(EcOids.prime192v1Alias))
				&& (!curve.equals(EcOids.prime256v1Alias))
				&& (!curve.equals(EcOids.secp384r1))
				&& (!curve.equals(EcOids.secp521r1))
				&& (!curve.equals(CnOids.CnGmjAlgoSm2))
				&& (!curve.equals(CnGmjOids.GmjAlgoSm2))
				&& (!curve.equals(CnOids.BwipsCryptoCurveCurve)))
		{
			throw new Exception("KoalEcPrivateKey only support curves and secp192r1, secp256r1, secp384r1, secp521r1,not support '"
									+ curve + "'");
		}
		EcPrivateKeyStructure priKeyStruct = new EcPrivateKeyStructure();
		// The PKCS#8 privateKey octets hold a nested EC private key structure whose privateKey
		// field is the big-endian scalar, read as unsigned so a leading high bit never makes it
		// negative.
		priKeyStruct.decode((byte[]) privatekey.getPrivateKey().getValue());
		byte[] s = (byte[]) priKeyStruct.getPrivateKey().getValue();
		BigInteger S = new BigInteger(1, s);
		ECParameterSpec spec = CurveParams.getCurveByOid(curve);
		ECPrivateKeySpec keySpec = new ECPrivateKeySpec(S, spec);
		EcPrivateKey prikey = new EcPrivateKey(keySpec, curve);
		return prikey;
	}

	public static EcPrivateKey fromDer(byte[] encoded)
			throws Exception
	{
		PrivateKeyInfoAsn1 privatekey = new PrivateKeyInfoAsn1();
		privatekey.decode(encoded);
		return fromPrivateKeyInfo(privatekey);
	}

	/**
	 * Unlike fromPrivateKeyInfo, no curve list is checked here; which curves work depends only on
	 * CurveParams.getCurveByOid.
	 */
	public static EcPrivateKey fromCurve(ObjectIdentifier2 curve, byte[] S)
			throws Exception
	{
		ECParameterSpec spec = CurveParams.getCurveByOid(curve);
		BigInteger s = new BigInteger(1, S);
		ECPrivateKeySpec keySpec = new ECPrivateKeySpec(s, spec);
		EcPrivateKey prikey = new EcPrivateKey(keySpec, curve);
		return prikey;
	}

	@Override
	public String getAlgorithm()
	{
		return this.algorithm;
	}

	@Override
	public String getFormat()
	{
		return "PKCS#8";
	}

	@Override
	public byte[] getEncoded()
	{
		// On an encoding failure the stack trace is printed and null is returned; since encoded
		// stays null, the next call tries again.
		if (this.encoded == null) 
		{
			EcParameters para = new EcParameters();
			// Parameters are set to the named-curve choice, the algorithm is the generic
			// ecPublicKey OID, and the version is 0.
			para.setActual(para.getNamedCurve());
			para.getNamedCurve().copyFrom(this.curve);

			AlgorithmIdentifier algo = new AlgorithmIdentifier();
			algo.getAlgorithm().copyFrom(EcOids.ecPublicKey);

			algo.getParameters().setActual(para);
			Asn1Object b = EcPrivateKeyStructure.fromPrivateKey(this.keySpec.getParams().getCurve(), getS());
			try 
			{
				PrivateKeyInfoAsn1 prikey = new PrivateKeyInfoAsn1();
				prikey.getVersion().setValue(BigInteger.valueOf(0L));
				prikey.getPrivateKeyAlgorithm().copyFrom(algo);
				prikey.getPrivateKey().setValue(b.encode());
				this.encoded = prikey.encode();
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
		return this.keySpec.getParams();
	}

	@Override
	public BigInteger getS()
	{
		return this.keySpec.getS();
	}
}

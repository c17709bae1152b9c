/*
 * Wraps an EC public point, its curve parameters and an OID as a JCA ECPublicKey. Instances come
 * from X.509 SubjectPublicKeyInfo DER, from a decoded SubjectPublicKeyInfo, or from a raw point
 * encoding for a known curve OID. The constructor maps the OID to a bit size. getEncoded lazily
 * rebuilds SubjectPublicKeyInfo with id-ecPublicKey and the OID as named-curve parameters, caching
 * it in the public encoded field. For explicit-curve input, curveOid holds the algorithm OID
 * rather than a curve OID.
 */
package kl.security.ec;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;

import kl.security.asn1.AsnInteger;
import kl.security.asn1.EncodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.ec.asn1.x962.ECParameters;
import kl.security.ec.asn1.x962.Parameters;
import kl.security.ec.asn1.x962.X9Converter;
import kl.security.ec.asn1.x962.X9ObjectIdentifier;
import kl.security.gb.Identifiers;
import kl.security.gb.OldIdentifiers;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;
import kl.security.pki.x509.SubjectPublicKeyInfo;

/**
 * the public key for the supported EC curves...
 * 
 * 
 *
 */
public class KoalEcPublicKey  implements ECPublicKey{
	

	public KoalEcPublicKey(ECPublicKeySpec spec,ObjectIdentifier curveOid){
		this.spec = spec;
		this.curveOid = curveOid;
		// Errors from determineSize are swallowed, so an OID outside the known list leaves size at
		// its default of 256.
		try{determineSize(curveOid);}catch(Exception e){}
	}
	
	private String algorithm = "EC";

	/**
	 * Key size in bits, reported by getSize.
	 */
	private int size = 256;
	public static KoalEcPublicKey createInstance(byte[] nakedEncoded)throws Exception{
		SubjectPublicKeyInfo ki = new SubjectPublicKeyInfo();
		
		ki.decode(nakedEncoded);
		
		return createInstance(ki);
		
	}
	
	public static KoalEcPublicKey createInstanceFromNakedKeyData(ObjectIdentifier curveOid,byte[] nakedBytes)throws Exception{
		
		ECParameterSpec spec = CurvesUsed.getCurveParamSpecByOid(curveOid);
		// The raw bytes are decoded as a point over the field of the looked-up curve.
		ECPoint p = X9Converter.decodePoint(spec.getCurve().getField(),nakedBytes);
		ECPublicKeySpec s2 = new ECPublicKeySpec(p,spec);
		return new KoalEcPublicKey(s2,curveOid);
		
	}
	/**
	 * Maps each supported curve OID to its bit size; both SM2 OIDs give 256 and the bwips curve
	 * gives 192.
	 */
	private void determineSize(ObjectIdentifier oid)throws Exception{
		if(oid.equals(X9ObjectIdentifier.id_secp192r1)){
			this.size = 192;
		}else if(oid.equals(X9ObjectIdentifier.id_secp256r1)){
			this.size = 256;
		}else if(oid.equals(Identifiers.id_cn_gmj_algo_sm2)
				||oid.equals(OldIdentifiers.id_cn_gmj_algo_sm2)){
			this.size = 256;
		}else if(oid.equals(X9ObjectIdentifier.id_secp384r1)){
			this.size = 384;
		}else if(oid.equals(X9ObjectIdentifier.id_secp521r1)){
			this.size = 521;
		}else if(oid.equals(Identifiers.id_bwips_crypto_ecc_curve_curve)){
			this.size = 192;
		}else{
			throw new Exception("KoalEcPublicKey only support secp192r1,secp256r1,secp384r1,secp521r1" +
					",not support:"+oid);
		}
		
	}
	public String getAlgorithm() {
		return algorithm;
	}

	public byte[] encoded;
	public byte[] getEncoded() {
		if(encoded==null){
			Parameters parameters = new Parameters();
			parameters.setActual(parameters.getNamedCurve());
			parameters.getNamedCurve().copy(curveOid);
			
			AlgorithmIdentifier alg = new AsymmetricKeyAlgorithmIdentifier();
			alg.getAlgorithm().copy(X9ObjectIdentifier.id_ecPublicKey);
			// The algorithm parameters are set directly to the named-curve OID object, not to the
			// Parameters wrapper built above.
			alg.getParameters().setActual(parameters.getNamedCurve());
			
			// The cast restricts encoding to prime-field curves; a binary-field curve would throw
			// ClassCastException here.
			byte[] rawPublicKeyValue = X9Converter.encodePoint(((ECFieldFp)spec.getParams().getCurve().getField()).getP(), spec.getW(), false);
			
			SubjectPublicKeyInfo spki = new SubjectPublicKeyInfo();
			spki.getAlgorithm().copy(alg);
			spki.setPublicKeyValue(rawPublicKeyValue);
			try{
				// On EncodeException the field stays null and this call returns null without any
				// report.
				encoded = spki.encode();
			}catch(EncodeException ec){
				
			}
			
		}
		return encoded;
	}

	public ECParameterSpec getParams() {
		return this.spec.getParams();
	}

	public int getSize(){
		return this.size;
	}
	/**
	 * try to decode the public key info....
	 * @param ki the subject public key info
	 * @return the decoded key
	 * @throws Exception if decoding fails
	 */
	public static KoalEcPublicKey createInstance(SubjectPublicKeyInfo ki)throws Exception{
		
		Parameters param = (Parameters) ki.getAlgorithm().getParameters().getActual();
		
		// Identity comparison tells whether the decoded Parameters choice selected the named-curve
		// alternative.
		if(param.getNamedCurve() == param.getActual()){
			// named curve mode..
			ObjectIdentifier oid = param.getNamedCurve();
			ECPublicKeySpec spec2 = null;
			ECPoint point = X9Converter.decodePoint(CurvesUsed.getCurveParamSpecByOid(oid).getCurve().getField(),(byte[])ki.getPublicKeyValue());
			ECParameterSpec sp = CurvesUsed.getCurveParamSpecByOid(oid);
			spec2 = new ECPublicKeySpec(point,sp);
			return new KoalEcPublicKey(spec2,oid);
				
		}else{
			//explicit curve mode..
			
			ObjectIdentifier oid = ki.getAlgorithm().getAlgorithm();
			ECPublicKeySpec spec2 = null;
			// The prime p comes from the FieldID parameters; the cast assumes a prime field
			// encoded as an INTEGER.
			AsnInteger P = (AsnInteger) param.getEcParameters().getFieldID().getParameters().getActual();
			ECPoint point = X9Converter.decodePoint(new ECFieldFp((BigInteger) P.getValue()),(byte[])ki.getPublicKeyValue());
			// the curve is the one the explicit parameters give, not a lookup of the algorithm OID
			ECParameters ep = param.getEcParameters();
			ECFieldFp field = new ECFieldFp((BigInteger) P.getValue());
			BigInteger h = (BigInteger) ep.getCofactor().getValue();
			// A and B are read as unsigned octet strings; an absent cofactor defaults to 1,
			// otherwise h is narrowed to int (h = 4 gives cofactor 4).
			ECParameterSpec sp = new ECParameterSpec(new EllipticCurve(field, new BigInteger(1, (byte[]) ep.getCurve().getA().getValue()), new BigInteger(1, (byte[]) ep.getCurve().getB().getValue())),
					X9Converter.decodePoint(field, (byte[]) ep.getBase().getValue()), (BigInteger) ep.getOrder().getValue(), h == null ? 1 : h.intValue());
			spec2 = new ECPublicKeySpec(point,sp);
			// curveOid becomes the algorithm OID, which getEncoded would later write as if it
			// named a curve.
			return new KoalEcPublicKey(spec2,oid);
		}
		
	}

	public String getFormat() {
		return "X.509";
	}

	public ECPoint getW() {
		
		return this.spec.getW();
	}
	
	
	public ECPublicKeySpec spec;
	
	public ECPublicKeySpec getSpec(){
		return this.spec;
	}
	

	private static final long serialVersionUID = -3970438250155480621L;
	public ObjectIdentifier curveOid;
	
}

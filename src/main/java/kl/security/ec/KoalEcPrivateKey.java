/*
 * Wraps an EC private scalar and its curve OID as a JCA ECPrivateKey. It can be built from a
 * PKCS#8 PrivateKeyInfo (raw bytes or already decoded) or from raw big-endian scalar bytes, and
 * the curve parameters are always looked up in CurvesUsed by OID. getEncoded rebuilds PKCS#8 from
 * spec and curveOid: an id-ecPublicKey algorithm with named-curve parameters, wrapping a SEC
 * ECPrivateKey body. The result is cached in the public encoded field, so changing spec or
 * curveOid after the first encoding leaves a stale cache.
 */
package kl.security.ec;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;

import kl.security.asn1.AbstractAsnObject;
import kl.security.asn1.EncodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.ec.asn1.sec.ECPrivateKeyOfSEC;
import kl.security.ec.asn1.x962.Parameters;
import kl.security.ec.asn1.x962.X9ObjectIdentifier;
import kl.security.gb.Identifiers;
import kl.security.gb.OldIdentifiers;
import kl.security.pki.pkcs8.PrivateKeyInfo;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;

public class KoalEcPrivateKey implements ECPrivateKey{
	

	public KoalEcPrivateKey(ECPrivateKeySpec spec,ObjectIdentifier curveOid){
		this.spec = spec;
		this.curveOid = curveOid;
		
	}
	
	private String algorithm = "EC";

	/**
	 * Decodes the DER bytes, then delegates to the PrivateKeyInfo overload, which applies the
	 * supported-curve check.
	 */
	public static KoalEcPrivateKey createInstance(byte[] nakedEncoded)throws Exception{
		PrivateKeyInfo ki = new PrivateKeyInfo();
		
		ki.decode(nakedEncoded);
		
		return createInstance(ki);
		
	}
	
	public static KoalEcPrivateKey createInstanceFromNakedBytes(ObjectIdentifier curveOid,byte[] nakedBytes)throws Exception{
		
		ECParameterSpec spec = CurvesUsed.getCurveParamSpecByOid(curveOid);
		// Signum 1 reads the bytes as unsigned, so a leading 0xFF byte gives 255 rather than -1.
		BigInteger S = new BigInteger(1,nakedBytes);
		ECPrivateKeySpec s2 = new ECPrivateKeySpec(S,spec);
		return new KoalEcPrivateKey(s2,curveOid);
		
	}
	
	public String getAlgorithm() {
		return algorithm;
	}

	public byte[] encoded;
	public byte[] getEncoded() {
		// Encoding is built once; if EncodeException occurs the field stays null, this call
		// returns null and the next call tries again.
		if(encoded==null){
			
			
			//algorithm:
			Parameters prm = new Parameters();
			// Selects the named-curve alternative of the Parameters choice so the OID copied next
			// is the one encoded.
			prm.setActual(prm.getNamedCurve());
			prm.getNamedCurve().copy(curveOid);
			
			
			AlgorithmIdentifier ai = new AsymmetricKeyAlgorithmIdentifier();
			ai.getAlgorithm().copy(X9ObjectIdentifier.id_ecPublicKey);
			ai.getParameters().setActual(prm);
			
			// The SEC ECPrivateKey body is built from the curve and scalar; its DER becomes the
			// PKCS#8 privateKey octet string.
			AbstractAsnObject ecdetail =  ECPrivateKeyOfSEC.createInstace(spec.getParams().getCurve(), getS());
			try{
				PrivateKeyInfo ki = new PrivateKeyInfo();
				ki.getVersion().setValue(BigInteger.valueOf(0));
				ki.getPrivateKeyAlgorithm().copy(ai);
				ki.getPrivateKey().setValue(ecdetail.encode());
				encoded = ki.encode();
			}catch(EncodeException ec){
				ec.printStackTrace();
				
			}
			
		}
		
		return encoded;
	}
	
	public String getFormat() {
		
		
		return "PKCS#8";
	}

	public ECParameterSpec getParams() {
		return this.spec.getParams();
	}

	public BigInteger getS() {
		return this.spec.getS();
	}

	/**
	 * try to decode the private key info....
	 * @param pki the PKCS#8 private key info
	 * @return the decoded key
	 * @throws Exception if the curve is not supported or decoding fails
	 */
	public static KoalEcPrivateKey createInstance(PrivateKeyInfo pki)throws Exception{
		
		// The cast requires the algorithm parameters to have decoded as X9.62 Parameters; anything
		// else throws ClassCastException.
		Parameters param = (Parameters) pki.getPrivateKeyAlgorithm().getParameters().getActual();
		
		// If the parameters are not a named curve, the key is treated as SM2, so
		// explicit-parameter keys are read against the SM2 curve.
		Object name = Identifiers.id_cn_gmj_algo_sm2;
		if(param.getNamedCurve() == param.getActual()){
			name = param.getActual();
		}
		// Only these curve OIDs are accepted; any other named curve falls through to the
		// exception.
		if(name.equals(X9ObjectIdentifier.id_secp192r1)
			|| name.equals(X9ObjectIdentifier.id_secp256r1)
			|| name.equals(X9ObjectIdentifier.id_secp384r1)
			|| name.equals(X9ObjectIdentifier.id_secp521r1)
			||name.equals(Identifiers.id_cn_gmj_algo_sm2)
			||name.equals(OldIdentifiers.id_cn_gmj_algo_sm2)
			||name.equals(Identifiers.id_bwips_crypto_ecc_curve_curve)
		){
			
				ECPrivateKeyOfSEC ec = new ECPrivateKeyOfSEC();
				ec.decode((byte[])pki.getPrivateKey().getValue());
				
				byte[] npk = (byte[])ec.getPrivateKey().getValue();
				// The SEC privateKey octets are read as an unsigned big-endian integer.
				BigInteger K = new BigInteger(1,npk);
				
				ECParameterSpec sp = CurvesUsed.getCurveParamSpecByOid((ObjectIdentifier)name);
				ECPrivateKeySpec ecks = new ECPrivateKeySpec(K,sp);
				return new KoalEcPrivateKey(ecks,(ObjectIdentifier)name);
				
				
				
		}else{
			throw new Exception("KoalEcPrivateKey only support curves and " +
					"secp192r1, secp256r1, secp384r1, secp521r1," +
					"not support '"+name+"'");
		}
		
		
	}
	
	public ECPrivateKeySpec spec;
	

	private static final long serialVersionUID = -6200716006596372505L;
	
	public ECPrivateKeySpec getSpec(){
		return this.spec;
	}
	
	
	public ObjectIdentifier curveOid;
	
}

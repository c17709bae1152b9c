/*
 * Holds an EC public key as a curve OID and raw public-key bytes, without decoding the point, plus
 * an optional long handle. It is built from SubjectPublicKeyInfo DER or a decoded structure.
 * getEncoded lazily rewraps the raw bytes in SubjectPublicKeyInfo with id-ecPublicKey and the OID
 * as named-curve parameters. getKeyId derives an identifier from that encoding. getParams and getW
 * always throw, since no curve parameters are held.
 */
package kl.security.ec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

import kl.security.asn1.EncodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.ec.asn1.x962.Parameters;
import kl.security.ec.asn1.x962.X9ObjectIdentifier;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;
import kl.security.pki.x509.SubjectPublicKeyInfo;
import kl.security.util.Base64;

public class UknParamECPublicKey implements ECPublicKey{
	
	public static final String ALGORITHM = "EC";
	public static final String FORMAT = "X.509";

	public UknParamECPublicKey(ObjectIdentifier curveOid,byte[] keyValue,long ph){
		m_keyValue = keyValue;
		m_curveOid = curveOid;
		m_handle = ph;
	}
	public UknParamECPublicKey(ObjectIdentifier curveOid,byte[] keyValue){
		this(curveOid,keyValue,-1);
	}

	/**
	 * Decodes DER and delegates to the SubjectPublicKeyInfo overload.
	 */
	public static UknParamECPublicKey createInstance(byte[] sPublicKeyBytes)throws Exception{
		SubjectPublicKeyInfo spki = new SubjectPublicKeyInfo();
		spki.decode(sPublicKeyBytes);
		return createInstance(spki);
	}
	public ObjectIdentifier getCurveOid(){
		return m_curveOid;
	}
	public String getAlgorithm(){
		return ALGORITHM;
	}
	public byte[] getEncoded(){
		// The encoding is built once and cached in m_encoded; if encoding fails it stays null and
		// a later call retries.
		if(m_encoded == null){
			Parameters param = new Parameters();
			param.setActual(param.getNamedCurve());
			param.getNamedCurve().copy(m_curveOid);
			
			AlgorithmIdentifier alg = new AsymmetricKeyAlgorithmIdentifier();
			alg.getAlgorithm().copy(X9ObjectIdentifier.id_ecPublicKey);
			// The algorithm parameters get the OID object itself rather than the Parameters
			// wrapper.
			alg.getParameters().setActual(param.getNamedCurve());
			
			SubjectPublicKeyInfo spki = new SubjectPublicKeyInfo();
			spki.getAlgorithm().copy(alg);
			spki.setPublicKeyValue(m_keyValue);
			try{
				m_encoded = spki.encode();
			}catch(EncodeException ec){
				ec.printStackTrace();
			}
		}
		return m_encoded;
	}
	public String getFormat(){
		return FORMAT;
	}
	public ECParameterSpec getParams(){
		throw new RuntimeException("Not Support Method");
	}
	public long getHandle(){
		return m_handle;
	}
	// Base64 of the SHA-1 digest of the encoded key, upper-cased
	public String getKeyId(){
		String keyId = m_keyId;
		// The computed id is not stored back into m_keyId, so the digest is recomputed on every
		// call unless m_keyId was set from outside.
		if(keyId == null){
			// If SHA-1 is unavailable, the empty array is kept as the digest.
			byte[] hash = new byte[]{};
			try{
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				md.update(getEncoded());
				hash = md.digest();
			}catch(NoSuchAlgorithmException e){
			}
			// Upper-casing folds the Base64 letter case, so the id cannot be decoded back to the
			// exact digest.
			keyId = new String(Base64.encode(hash)).toUpperCase();
		}
		return keyId;
	}
	public byte[] getKeyValue(){
		return m_keyValue;
	}
	public ECPoint getW(){
		throw new RuntimeException("Not Support Method");
	}
	public void setHandle(long handle){
		m_handle = handle;
	}
	
	public static UknParamECPublicKey createInstance(SubjectPublicKeyInfo spki)throws Exception{
		Parameters param = (Parameters) spki.getAlgorithm().getParameters().getActual();
		// The curve OID is null when the parameters are explicit rather than a named curve; the
		// key bytes are kept as-is either way.
		ObjectIdentifier oid = param.getNamedCurve() == param.getActual() ? (ObjectIdentifier) param.getActual() : null;
		byte[] keyValue = (byte[]) spki.getPublicKeyValue();
		return new UknParamECPublicKey(oid,keyValue);
	}

	private static final long serialVersionUID = 1;
	/**
	 * -1 means no handle has been assigned.
	 */
	public long m_handle = -1;
	public byte[] m_encoded;
	public String m_keyId;
	public ObjectIdentifier m_curveOid;
	public byte[] m_keyValue;
}

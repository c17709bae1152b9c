/*
 * Represents an EC private key only by a curve OID plus either an opaque key byte array or a long
 * handle. It carries no scalar or curve parameters, so getParams, getS and getEncoded always throw
 * RuntimeException. Callers must use getEncryptedKeyValue or getHandle instead. A key built from
 * bytes has handle -1; one built from a handle has null key bytes.
 */
package kl.security.ec;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;

import kl.security.asn1.ObjectIdentifier;

public class UknParamECPrivateKey implements ECPrivateKey{
	

	private static final long serialVersionUID = 1;

	/**
	 * Private so that callers pick exactly one source: key bytes or a handle.
	 */
	private UknParamECPrivateKey(ObjectIdentifier curveOid,byte[] keyValue,long ph){
		m_encryptedKeyValue = keyValue;
		m_curveOid = curveOid;
		m_handle = ph;
	}
	public UknParamECPrivateKey(ObjectIdentifier curveOid,byte[] keyValue){
		this(curveOid,keyValue,-1);
	}
	public UknParamECPrivateKey(ObjectIdentifier curveOid,long ph){
		this(curveOid,null,ph);
	}
	
	public String getAlgorithm(){
		return "EC";
	}
	public String getFormat() {
		return "X.509";
	}
	
	public ECParameterSpec getParams() {
		throw new RuntimeException("Not Support Method");
	}
	public BigInteger getS() {
		throw new RuntimeException("Not Support Method");
	}
	public byte[] getEncoded() {
		throw new RuntimeException("Not Support Method");
	}
	public ObjectIdentifier getCurveOid(){
		return m_curveOid;
	}
	public byte[] getEncryptedKeyValue(){
		return m_encryptedKeyValue;
	}
	public long getHandle(){
		return m_handle;
	}
	public ObjectIdentifier m_curveOid;
	public long m_handle = -1;
	public byte[] m_encryptedKeyValue = null;
}

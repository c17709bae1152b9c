/*
 * Carries an EC private key by reference: a curve OID plus either raw data bytes or a numeric id,
 * with no usable scalar. Built from data, the id is -1; built from an id, the data is null.
 * getEncoded, getParams and getS always throw, so callers can read only the curve, data and id.
 */
package app.ec;

import com.zentafen.security.asn1.ObjectIdentifier2;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;

public class EcKeyHandle
		implements ECPrivateKey 
{
	
	private static final long serialVersionUID = 1L;
	public byte[] data;
	public ObjectIdentifier2 curve;
	public long id;

	public EcKeyHandle(ObjectIdentifier2 curve, byte[] data) 
	{
		this(curve, data, -1L);
	}

	public ObjectIdentifier2 getCurve()
	{
		return this.curve;
	}

	public byte[] getData() 
	{
		return this.data;
	}

	public long getId()
	{
		return this.id;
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
		throw new RuntimeException("Not Support Method");
	}

	@Override
	public ECParameterSpec getParams() 
	{
		throw new RuntimeException("Not Support Method");
	}

	@Override
	public BigInteger getS() 
	{
		throw new RuntimeException("Not Support Method");
	}

	public EcKeyHandle(ObjectIdentifier2 curve, long providerId) 
	{
		this(curve, null, providerId);
	}

	/**
	 * Both public constructors funnel here; the fields are public and can be changed afterwards.
	 */
	private EcKeyHandle(ObjectIdentifier2 curve, byte[] data, long id) 
	{
		this.data = data;
		this.curve = curve;
		this.id = id;
	}

}

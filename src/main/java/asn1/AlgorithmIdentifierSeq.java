/*
 * Models a sequence of four components (an enumerated value, an optional object identifier, an
 * algorithm identifier and a bit string), registered in that order by the no-argument constructor;
 * each getter returns the same component object, so callers read or fill it in place.
 */
package asn1;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.Enumerated;
import com.zentafen.security.asn1.ObjectIdentifier2;

public class AlgorithmIdentifierSeq extends SequenceType
{

	private Enumerated enumerated;

	private ObjectIdentifier2 objectIdentifier;

	private AlgorithmIdentifier algorithm;

	private BitString bitString;

	public AlgorithmIdentifierSeq()
	{
		enumerated = new Enumerated("Enumerated");
		addComponent(enumerated);
		objectIdentifier = new ObjectIdentifier2("ObjectIdentifier");
		objectIdentifier.setOptional(true);
		addComponent(objectIdentifier);
		algorithm = new AlgorithmIdentifier("AlgorithmIdentifier");
		addComponent(algorithm);
		bitString = new BitString("BitString");
		addComponent(bitString);
	}

	public AlgorithmIdentifier getAlgorithm()
	{
		return algorithm;
	}

	public Enumerated getEnumerated()
	{
		return enumerated;
	}

	public BitString getBitString()
	{
		return bitString;
	}

	public ObjectIdentifier2 getObjectIdentifier()
	{
		return objectIdentifier;
	}

	public AlgorithmIdentifierSeq(String identifier)
	{
		this();
		setIdentifier(identifier);
	}

}

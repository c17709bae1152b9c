package asn1;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.n_2;
import com.zentafen.security.asn1.v_2;
import com.zentafen.security.asn1.z_2;

public class AlgorithmIdentifierSeq extends c0_2
{

	private v_2 enumerated;

	private z_2 objectIdentifier;

	private AlgorithmIdentifier2 algorithm;

	private n_2 bitString;

	public AlgorithmIdentifierSeq()
	{
		enumerated = new v_2("Enumerated");
		I(enumerated);
		objectIdentifier = new z_2("ObjectIdentifier");
		// Only objectIdentifier is marked optional; the other three members keep their default
		// setting.
		objectIdentifier.setOptional(true);
		I(objectIdentifier);
		algorithm = new AlgorithmIdentifier2("AlgorithmIdentifier");
		I(algorithm);
		bitString = new n_2("BitString");
		I(bitString);
	}

	public AlgorithmIdentifier2 getAlgorithm()
	{
		return algorithm;
	}

	public v_2 getEnumerated()
	{
		return enumerated;
	}

	public n_2 getBitString()
	{
		return bitString;
	}

	public z_2 getObjectIdentifier()
	{
		return objectIdentifier;
	}

	public AlgorithmIdentifierSeq(String identifier)
	{
		this();
		setIdentifier(identifier);
	}

}

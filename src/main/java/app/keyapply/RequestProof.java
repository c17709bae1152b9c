/*
 * Pairs an algorithm identifier with an octet-string proof value, in that order. SignedKeyRequest
 * gives this sequence its own setTag call when adding it to TbsRequest.
 */
package app.keyapply;

import asn1.AlgorithmIdentifier;

import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1InputStream;

public class RequestProof extends SequenceType {
	private AlgorithmIdentifier algorithm;
	private OctetStringType proofValue;

	public RequestProof() {
		algorithm = new AlgorithmIdentifier("algorithIndentifer");
		addComponent(algorithm);
		proofValue = new OctetStringType("RequestProofValue");
		addComponent(proofValue);
	}

	public AlgorithmIdentifier getAlgorithm() {
		return algorithm;
	}

	public OctetStringType getProofValue() {
		return proofValue;
	}

	/**
	 * Delegates straight to SequenceType decoding and adds nothing, so both components decode by
	 * the inherited rules.
	 */
	@Override
	public void decodeFrom(Asn1InputStream in)
		throws Asn1Exception
	{
		super.decodeFrom(in);
	}



	public RequestProof(String appKeyInfo)
	{
		this();
		setIdentifier(appKeyInfo);
	}
}

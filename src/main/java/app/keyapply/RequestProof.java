package app.keyapply;

import asn1.AlgorithmIdentifier2;

import com.zentafen.security.asn1.a0_2;
import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.q_2;
import com.zentafen.security.asn1.s_2;

public class RequestProof extends c0_2 {
	private AlgorithmIdentifier2 algorithm;
	private a0_2 proofValue;

	/**
	 * algorithm is added before proofValue. TbsRequest gives this whole structure setTag number 0.
	 */
	public RequestProof() {
		algorithm = new AlgorithmIdentifier2("algorithIndentifer");
		I(algorithm);
		proofValue = new a0_2("RequestProofValue");
		I(proofValue);
	}

	public AlgorithmIdentifier2 getAlgorithm() {
		return algorithm;
	}

	public a0_2 getProofValue() {
		return proofValue;
	}

	/**
	 * Only delegates to super.c, so decoding is the same as without this override.
	 */
	@Override
	public void c(s_2 in)
		throws q_2
	{
		super.c(in);
	}



	public RequestProof(String appKeyInfo)
	{
		this();
		setIdentifier(appKeyInfo);
	}
}

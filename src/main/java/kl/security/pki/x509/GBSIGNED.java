/*
 * Models a signed structure as a SEQUENCE of a to-be-signed body, a signature algorithm identifier
 * and a signature held as an octet string. The body slot starts empty and is filled by
 * setToBeSigned, which also keeps the mToBeSigned field pointing at the same object. The
 * constructors that take a body call it right after the other two components are built.
 */
package kl.security.pki.x509;

import kl.security.asn1.AsnObject;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;

public class GBSIGNED extends Sequence {
	private AsnObject mToBeSigned = null;
	private SignatureAlgorithmIdentifier mAlgorithmIdentifier;
	private OctetString mSignature;

	public GBSIGNED() {
		// placeholder for the to-be-signed part, filled in by setToBeSigned
		addComponent((AsnObject) null);
		mAlgorithmIdentifier = new SignatureAlgorithmIdentifier(
				"algorithmIdentifier");
		addComponent(mAlgorithmIdentifier);
		mSignature = new OctetString("signature");
		addComponent(mSignature);
	}

	public AlgorithmIdentifier getAlgorithmIdentifier() {
		return this.mAlgorithmIdentifier;
	}

	public OctetString getSignature() {
		return mSignature;
	}

	public AsnObject getToBeSigned() {
		return mToBeSigned;
	}

	/**
	 * Set value for algorithm identifier.
	 * @param algorithm identifier of the signature algorithm
	 * @param parameters parameters of the signature algorithm
	 */
	public void setAlgorithmIdentifierValues(ObjectIdentifier algorithm,
			AsnObject parameters) {
		mAlgorithmIdentifier.getAlgorithm().copy(algorithm);
		// parameters is passed through unchanged, including null.
		mAlgorithmIdentifier.getParameters().setActual(parameters);
	}

	public void setToBeSigned(AsnObject value) {
		mToBeSigned = value;
		// Slot 0 is the placeholder added first in the constructor, so the body encodes before the
		// algorithm and the signature.
		setComponent(value, 0);
	}

	public GBSIGNED(String name) {
		this();
		setIdentifier(name);
	}

	public GBSIGNED(AsnObject _toBeSigned) {
		this();
		setToBeSigned(_toBeSigned);
	}

	public GBSIGNED(AsnObject _toBeSigned, String name) {
		this(_toBeSigned);
		setIdentifier(name);
	}
}

/*
 * ASN.1 SEQUENCE describing a digest over some object: an enumerated object type, an optional
 * identifier for other object types, the digest algorithm and the digest bits. They are added in
 * that order, so encoding and decoding follow it.
 */
package kl.security.pki.x509;

import kl.security.asn1.BitString;
import kl.security.asn1.Enumerated;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.Sequence;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifier;

public class ObjectDigestInfo extends Sequence
{
	private Enumerated m_digestedObjectType;
	private ObjectIdentifier m_otherObjectTypeID;
	private DigestAlgorithmIdentifier m_digestAlgorithm;
	private BitString m_objectDigest;

    public ObjectDigestInfo()
    {
    	m_digestedObjectType = new Enumerated("Enumerated");
    	addComponent(m_digestedObjectType);

    	m_otherObjectTypeID = new ObjectIdentifier("ObjectIdentifier");
    	// Only this component is marked optional; the other three are added without that flag.
    	m_otherObjectTypeID.setOptional(true);
    	addComponent(m_otherObjectTypeID);

    	m_digestAlgorithm = new DigestAlgorithmIdentifier("AlgorithmIdentifier");
    	addComponent(m_digestAlgorithm);

    	m_objectDigest = new BitString("BitString");
    	addComponent(m_objectDigest);
    }

	/**
	 * The return type is AlgorithmIdentifier while the field is a DigestAlgorithmIdentifier, so
	 * callers see only the more general type unless they cast.
	 */
	public AlgorithmIdentifier getDigestAlgorithm() {
		return m_digestAlgorithm;
	}

	public Enumerated getDigestedObjectType() {
		return m_digestedObjectType;
	}

	public BitString getObjectDigest() {
		return m_objectDigest;
	}

	public ObjectIdentifier getOtherObjectTypeID() {
		return m_otherObjectTypeID;
	}

	public ObjectDigestInfo(String name) {
		this();
		setIdentifier(name);
	}

}

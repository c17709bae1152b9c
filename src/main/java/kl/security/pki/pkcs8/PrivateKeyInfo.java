/*
 * Models the PKCS#8 PrivateKeyInfo structure as an ASN.1 sequence of version, algorithm
 * identifier, key octets and attributes. Each part is exposed for reading after decode or filling
 * before encode.
 */
package kl.security.pki.pkcs8;

import kl.security.asn1.Sequence;
import kl.security.pki.x509.AlgorithmIdentifier;
import kl.security.pki.x509.AsymmetricKeyAlgorithmIdentifier;

/*
	PrivateKeyInfo ::= SEQUENCE {
    version         Version,
    privateKeyAlgorithm   PrivateKeyAlgorithmIdentifier,
    privateKey      PrivateKey,
    attributes      [0]  IMPLICIT Attributes OPTIONAL }

   Version ::= INTEGER

   PrivateKeyAlgorithmIdentifier ::= AlgorithmIdentifier

   PrivateKey ::= OCTET STRING

   Attributes ::= SET OF Attribute
*/
public class PrivateKeyInfo extends Sequence
{
	private Version mVersion;
	private AsymmetricKeyAlgorithmIdentifier mPrivateKeyAlgorithm;
	private PrivateKey mPrivateKey;
	private Attributes mAttributes;

	public PrivateKeyInfo()
	{
		super();
		// Components are registered in the order of the schema above, which the sequence follows
		// when encoding and decoding.
		mVersion = new Version("version");
		addComponent(mVersion);
		mPrivateKeyAlgorithm = new AsymmetricKeyAlgorithmIdentifier("privateKeyAlgorithm");
		addComponent(mPrivateKeyAlgorithm);
		mPrivateKey = new PrivateKey("privateKey");
		addComponent(mPrivateKey);
		mAttributes = new Attributes("attributes");
		// Applies the [0] IMPLICIT tagging the schema declares for the attributes field.
		mAttributes.setTag(128, 0, 1, true);
		addComponent(mAttributes);
	}

	public Attributes getAttributes()
	{
		return mAttributes;
	}

	public PrivateKey getPrivateKey()
	{
		return mPrivateKey;
	}

	public AlgorithmIdentifier getPrivateKeyAlgorithm()
	{
		return mPrivateKeyAlgorithm;
	}

	public Version getVersion()
	{
		return mVersion;
	}

	public PrivateKeyInfo(String inIdentifier)
	{
		this();
		setIdentifier(inIdentifier);
	}
}

/*
 * Builds a local key identifier as the SHA-1 digest of a certificate's public key bits.
 */
package kl.security.pki.pkcs9;

import java.security.MessageDigest;

import kl.security.asn1.OctetString;
import kl.security.pki.x509.Certificate;
import kl.security.pki.x509.SubjectPublicKeyInfo;

public class LocalKeyId extends OctetString
{
	public LocalKeyId()
	{
		super();
	}

	public LocalKeyId(String inIdentifier)
	{
		this();
		setIdentifier(inIdentifier);
	}

	public LocalKeyId(Certificate inCertificate)
	{
		this("mLocalId");
		SubjectPublicKeyInfo info = new SubjectPublicKeyInfo("pub key info");
		try
		{
			info.decode(inCertificate.getPublicKey().getEncoded());
			MessageDigest disgest = MessageDigest.getInstance("SHA1");
			// Only the key value held inside SubjectPublicKeyInfo is hashed, not the whole encoded
			// structure.
			setValue(disgest.digest((byte[])info.getPublicKeyValue()));
		}
		catch (Exception inException)
		{
			// On any failure the stack trace is printed and the value is left unset.
			inException.printStackTrace();
		}
	}
}

/*
 * Maps attribute and content OIDs to the classes used to decode their values, returning null for
 * any OID it does not know. ContentInfo creates one lazily and hands it to each SignedData it
 * builds. Checks run in order and the first equal OID wins; gmUnknown returns null just like an
 * unmatched OID.
 */
package pkcs7;

import com.zentafen.security.asn1.Asn1ClassResolver;
import com.zentafen.security.asn1.ObjectIdentifier2;
import com.zentafen.security.asn1.OctetStringType;

import java.io.Serializable;

public class ContentTypeResolver implements Asn1ClassResolver,
		Serializable {
	private static final long serialVersionUID = 1L;

	@Override
	public Class<?> resolveClass(ObjectIdentifier2 oid) {
		if (pkcs9.Pkcs9Oids.contentType.equals(oid))
			return (ContentType.class);
		if (pkcs9.Pkcs9Oids.octetStringValue.equals(oid))
			return (OctetStringType.class);
		// The sequence value OID resolves to SigningTime, a time choice.
		if (pkcs9.Pkcs9Oids.sequenceValue.equals(oid))
			return (SigningTime.class);
		if (pkcs9.Pkcs9Oids.octetAttribute.equals(oid))
			return (pkcs9.AttributeValue.class);
		if(crmf.GmOids.gmSignedData.equals(oid))
		{
			return (SignedData.class);
		}
		if(crmf.GmOids.gmData.equals(oid))
		{
			return (Data.class);
		}
		if(crmf.GmOids.gmEnvelopedData.equals(oid))
		{
			return (EnvelopedData.class);
		}
		if(crmf.GmOids.gmEncryptedData.equals(oid))
		{
			return (EncryptedData.class);
		}
		if(crmf.GmOids.gmDigestedData.equals(oid))
		{
			return (DigestedData.class);
		}
		if(crmf.GmOids.gmSignedEnvelopedData.equals(oid))
		{
			return (SignedAndEnvelopedData.class);
		}
		if(crmf.GmOids.gmUnknown.equals(oid))
		{
			return null;
		}
		return (null);
	}
}

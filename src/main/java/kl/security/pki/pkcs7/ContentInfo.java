/*
 * Decodes a PKCS #7 ContentInfo by choosing the content's structure from the decoded content type.
 * A listener on contentType runs determineContentType, which places a matching empty object into
 * the content Any: Data, SignedData, EncryptedData, EnvelopedData or a bare OctetString. Content
 * then decodes into that object, and unknown types stop decoding with a DecodeException. Each
 * SignedData receives the shared authenticated type mapper, which is created on first need.
 * wrapPrivateKey works the other way, building a PKCS #12 key bag and storing it as data content.
 */
package kl.security.pki.pkcs7;

import java.security.PrivateKey;

import kl.security.asn1.Any;
import kl.security.asn1.AsnObject;
import kl.security.asn1.DecodeException;
import kl.security.asn1.DecodeListener;
import kl.security.asn1.EncodeException;
import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;
import kl.security.asn1.TypeMapper;
import kl.security.pki.pkcs12.PKIException;
import kl.security.pki.pkcs12.SafeBag;
import kl.security.pki.pkcs12.SafeContents;
import kl.security.pki.pkcs8.EncryptedPrivateKeyInfo;
import kl.security.pki.pkcs9.FriendlyName;
import kl.security.pki.pkcs9.LocalKeyId;
import kl.security.pki.x509.Certificate;

/**
 * ContentInfo ::= SEQUENCE {
 *      contentType ContentType, content [0] EXPLICIT ANY DEFINED BY
 *      contentType OPTIONAL }
 * 
 */
public class ContentInfo extends Sequence
{
	public ContentType mContentType;
	public Any mContent;
	/**
	 * Passed to each SignedData this object builds; a mapper set through
	 * setAuthenticatedTypeMapper before decoding takes the place of the default
	 * SignerInfoTypeMapper.
	 */
	public TypeMapper mAuthenticatedTypeMapper;

	public ContentInfo()
	{
		super();
		mContentType = new ContentType("contentType");
		addComponent(mContentType);
		mContent = new Any("content");
		// Context-specific tag 0, matching the [0] in the grammar above.
		mContent.setTag(128, 0, 2, true);
		addComponent(mContent);
		// contentType comes before content in the sequence, so the concrete content object is in
		// place before the content bytes are read.
		mContentType.addDecodeListener(new DecodeListener()
		{
			public void objectDecoded(AsnObject pObject) throws DecodeException
			{
				determineContentType(pObject);
			}
		});
	}

	private void determineContentType(AsnObject pObject) throws DecodeException
	{
		Identifiers.touch();
			// The plain PKCS #7 OIDs and the gb OIDs map to the same classes; they differ only in
			// the identifier name given to the new object.
			if (pObject.equals(Identifiers.data))
			mContent.setActual(new Data("data"));
		else if (pObject.equals(Identifiers.signedData))
		{
			SignedData signedData = new SignedData("signedData");
			if (mAuthenticatedTypeMapper == null)
			{
				mAuthenticatedTypeMapper = new SignerInfoTypeMapper();
			}
			signedData.setAuthenticatedTypeMapper(mAuthenticatedTypeMapper);
			mContent.setActual(signedData);
		}
		else if (pObject.equals(Identifiers.encryptedData))
		{
			EncryptedData signedData = new EncryptedData("encryptedData");
			mContent.setActual(signedData);
		}
		else if (pObject.equals(Identifiers.digestedData))
		{
			// Digested data and timestamp token info are kept as raw octet strings, not parsed
			// structures.
			mContent.setActual(new OctetString());
		}
		else if (pObject
				.equals(kl.security.pki.pkcs9.Identifiers.id_ct_TSTInfo))
		{
			mContent.setActual(new OctetString());
		}
		else if (pObject.equals(Identifiers.envelopedData))
		{
			EnvelopedData envelopedData = new EnvelopedData("envelopedData");
			mContent.setActual(envelopedData);
		}
		else if (pObject
				.equals(kl.security.gb.Identifiers.id_cn_gmj_std_base_security_msg_envelopedData))
		{
			EnvelopedData envelopedData = new EnvelopedData(
					"cn_gmj_std_base_security_msg_envelopedData");
			mContent.setActual(envelopedData);
		}
		else if (pObject
				.equals(kl.security.gb.Identifiers.id_cn_gmj_std_base_security_msg_data))
		{
			mContent.setActual(new Data( "cn_gmj_std_base_security_msg_data"));
		}
		else if (pObject
				.equals(kl.security.gb.Identifiers.id_cn_gmj_std_base_security_msg_signedData))
		{
			SignedData signedData = new SignedData(
					"cn_gmj_std_base_security_msg_signedData");
			if (mAuthenticatedTypeMapper == null)
			{
				mAuthenticatedTypeMapper = new SignerInfoTypeMapper();
			}
			signedData.setAuthenticatedTypeMapper(mAuthenticatedTypeMapper);
			mContent.setActual(signedData);
		}

		else
		{
			// Any other content type aborts decoding, with the OID in the message.
			throw new DecodeException(
					"unimplemented pkcs7.ContentType " + pObject.toString());
		}
	}

	public Any getContent()
	{
		return mContent;
	}

	public ContentType getContentType()
	{
		return mContentType;
	}

	/**
	 * Only affects SignedData created after this call, since determineContentType reads the field
	 * at the time it runs.
	 */
	public void setAuthenticatedTypeMapper(TypeMapper pAuthenticatedTypeMapper)
	{
		this.mAuthenticatedTypeMapper = pAuthenticatedTypeMapper;
	}

	/**
	 * Builds a single-bag SafeContents around the encrypted private key and turns this ContentInfo
	 * into data content holding its encoding; any earlier content type and content are replaced.
	 * pDK and pKc go unchanged to the EncryptedPrivateKeyInfo constructor, together with the key
	 * and password.
	 */
	public void wrapPrivateKey(byte[] pDK, int pKc, PrivateKey pPrivateKey,
			Certificate pCertificate, char[] pPassWord, String pFriendlyName) throws Exception
	{
		EncryptedPrivateKeyInfo epki = new EncryptedPrivateKeyInfo(pPrivateKey,
				pPassWord, pDK, pKc);
		SafeBag safeBag = new SafeBag("safeBag");
		// shrouded key bag
		safeBag.getBagId().copy(
				kl.security.pki.pkcs12.Identifiers.pkcs8ShroudedKeyBag);
		safeBag.getBagValue().setActual(epki);
		// Friendly name attribute
		FriendlyName friendlyName = new FriendlyName("friendlyName");
		friendlyName.setValue(pFriendlyName);
		safeBag.addAttribute(kl.security.pki.pkcs9.Identifiers.friendlyName,
				friendlyName);
		// local key ID attribute
		LocalKeyId localKeyId = new LocalKeyId(pCertificate);
		safeBag.addAttribute(kl.security.pki.pkcs9.Identifiers.localKeyId,
				localKeyId);
		// build up a safecontents - outer sequence
		SafeContents safeContents = new SafeContents("safeContents");
		// the safeBag goes into the safeContents
		safeContents.addComponent(safeBag);
		// set the contenttype of the ContentInfo object to data
		this.getContentType().copy(Identifiers.data);
		try
		{
			Data safeContentsData = new Data("data");
			// The SafeContents is encoded to bytes here and stored as the Data value, so later
			// changes to safeContents are not carried over.
			safeContentsData.setValue(safeContents.encode());
			this.getContent().setActual(safeContentsData);
		}
		catch (EncodeException e)
		{
			// Encoding failures come out as PKIException with the cause attached; other
			// exceptions, such as those from key encryption, propagate as they are.
			throw new PKIException(
					"Unable to ASN.1 encode the newly created SafeContents", e);
		}
	}

	public ContentInfo(String pIdentifier)
	{
		this();
		setIdentifier(pIdentifier);
	}
}

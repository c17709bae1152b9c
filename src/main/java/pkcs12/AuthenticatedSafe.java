/*
 * Holds the decoded SEQUENCE OF ContentInfo of a PKCS#12 authenticated safe and searches it by
 * content type. Lookups scan components in order and return the first match or null. findSafeBag
 * also decodes the octets of each data-typed entry into a fresh SafeBagSet on every call, so
 * entries of other types, such as encryptedData, are never searched for bags.
 */
package pkcs12;

import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1TypedSequenceOf;
import com.zentafen.security.asn1.ObjectIdentifier2;

import pkcs7.ContentInfo;
import pkcs7.Data;
import pkcs7.Pkcs7Oids;

/**
 * A SEQUENCE OF ContentInfo; every component is decoded as ContentInfo, which is what the casts
 * below rely on.
 */
public class AuthenticatedSafe extends Asn1TypedSequenceOf {

	public AuthenticatedSafe() {
		setComponentClass(ContentInfo.class);
	}

	private ContentInfo findContentInfo(ObjectIdentifier2 oid) {
		for (int i = 0; i < getComponentCount(); i++) {
			ContentInfo info = (ContentInfo) getComponent(i);
			if (info.getContentType().equals(oid))
				return info;
		}
		return null;
	}

	public ContentInfo getContentInfo(int index) {
		return (ContentInfo) getComponent(index);
	}

	/**
	 * Answer the contained <code>ContentInfo</code> in this container
	 * that is an <code>EncryptedData</code> node.
	 */
	public ContentInfo getEncryptedDataInfo() {
		return findContentInfo(Pkcs7Oids.encryptedDataOid);
	}

	public ContentInfo getDataInfo() {
		return findContentInfo(Pkcs7Oids.dataOid);
	}

	/**
	 * Example: for components [encryptedData, data holding a certBag], searching for certBag skips
	 * index 0, decodes index 1 and returns its bag. With no match anywhere, or no components, the
	 * result is null.
	 */
	public SafeBag findSafeBag(ObjectIdentifier2 oid) throws Asn1Exception {
		for (int i = 0; i < getComponentCount(); i++) {
			ContentInfo info = (ContentInfo) getComponent(i);
			if (info.getContentType().equals(Pkcs7Oids.dataOid)) {
				SafeBagSet bagSet = new SafeBagSet("safeContents");
				Data data = (Data) info.getContent().getActual();
				bagSet.decode((byte[]) data.getValue());
				for (int j = 0; j < bagSet.getComponentCount(); j++) {
					if (bagSet.getBag(j).getBagId().equals(oid))
						return bagSet.getBag(j);
				}
			}
		}
		return null;
	}

	public AuthenticatedSafe(String identifier) {
		this();
		setIdentifier(identifier);
	}
}

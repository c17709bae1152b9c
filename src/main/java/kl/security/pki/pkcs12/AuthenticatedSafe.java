/*
 * Holds a PKCS#12 authenticated safe as a SequenceOf ContentInfo and offers lookups over it: by
 * index, by the first entry of a given content type, or by safe bag type searched inside plain
 * data entries. Each search is a linear scan in sequence order that returns the first match or
 * null.
 */
package kl.security.pki.pkcs12;

import kl.security.asn1.DecodeException;
import kl.security.asn1.ObjectIdentifier;
import kl.security.asn1.SequenceOf;
import kl.security.pki.pkcs7.ContentInfo;
import kl.security.pki.pkcs7.Data;

public class AuthenticatedSafe extends SequenceOf {

    public AuthenticatedSafe() {
        super();
        // Makes ContentInfo the element class, which the casts in the lookup methods rely on.
        this.setComponentClass(ContentInfo.class);
    }

    private ContentInfo getFirst(ObjectIdentifier p_contentType) {
        for(int i=0; i<getComponentCount(); i++) {
            ContentInfo contentInfo = (ContentInfo) getComponent(i);
            if(contentInfo.getContentType().equals(p_contentType))
                return contentInfo;
        }

        return null;
    }

    public ContentInfo getContentInfoAt(int p_index) {
        return (ContentInfo) getComponent(p_index);
    }

    public ContentInfo getFirstEncryptedData() {
        return getFirst(kl.security.pki.pkcs7.Identifiers.encryptedData);
    }

    public ContentInfo getFirstEnvelopedData() {
        return getFirst(kl.security.pki.pkcs7.Identifiers.envelopedData);
    }

    /**
     * Only entries of type data are opened. Each one's octet payload is decoded afresh as
     * SafeContents on every call and scanned for the first bag whose bagId matches. Encrypted and
     * enveloped entries are skipped, and a malformed payload raises DecodeException.
     */
    public SafeBag getSafeBagInData(ObjectIdentifier p_bagId) throws
            DecodeException {
        for(int i=0; i<getComponentCount(); i++) {
            ContentInfo contentInfo = (ContentInfo) getComponent(i);
            if(contentInfo.getContentType().equals
                    (kl.security.pki.pkcs7.Identifiers.data)) {
                SafeContents safeContents = new SafeContents("safeContents");
                safeContents.decode((byte[]) ((Data) contentInfo.getContent()
                        .getActual()).getValue());
                for(int j=0; j<safeContents.getComponentCount(); j++)
                    if(safeContents.getSafeBagAt(j).getBagId().equals(p_bagId))
                        return safeContents.getSafeBagAt(j);
            }
        }

        return null;
    }

    public AuthenticatedSafe(String p_id) {
        this();
        setIdentifier(p_id);
    }
}

/*
 * Models the encrypted-content part of enveloped data: the content type, the algorithm that
 * encrypted it and the encrypted octets, in that order, all built by the constructor and exposed
 * through getters.
 */
package pkcs7;

import com.zentafen.security.asn1.SequenceType;

public class EncryptedContentInfo extends SequenceType {
	private ContentType contentType;
	private ContentEncryptionAlgorithm contentEncryptionAlgorithm;
	private EncryptedContent encryptedContent;

	public EncryptedContentInfo() {
		// Unlike ContentInfo, this content type gets no dispatch visitor; the encrypted octets
		// stay a plain octet string whatever the type says.
		this.contentType = new ContentType("contentType");
		this.addComponent(this.contentType);
		this.contentEncryptionAlgorithm = new ContentEncryptionAlgorithm("contentEncryptionAlgorithm");
		this.addComponent(this.contentEncryptionAlgorithm);
		this.encryptedContent = new EncryptedContent("encryptedContent");
		this.encryptedContent.setTag(128, 0, 1, true);
		this.addComponent(this.encryptedContent);
	}

	public ContentEncryptionAlgorithm getContentEncryptionAlgorithm() {
		return (this.contentEncryptionAlgorithm);
	}

	public ContentType getContentType() {
		return (this.contentType);
	}

	public EncryptedContent getEncryptedContent() {
		return (this.encryptedContent);
	}

	public EncryptedContentInfo(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}

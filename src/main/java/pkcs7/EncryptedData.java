/*
 * Holds encrypted content as a SEQUENCE of a version INTEGER and an EncryptedContentInfo, and
 * ContentInfo builds one when the content type OID is encryptedDataOid.
 */
package pkcs7;

import com.zentafen.security.asn1.SequenceType;

public class EncryptedData extends SequenceType {
	private Version version;
	private EncryptedContentInfo encryptedContentInfo;

	/**
	 * Encoded as version followed by encryptedContentInfo; the order of the adds fixes this.
	 */
	public EncryptedData() {
		this.version = new Version("version");
		this.addComponent(this.version);
		// Named "encryptedContentInfo", while EnvelopedData leaves its copy unnamed.
		this.encryptedContentInfo = new EncryptedContentInfo("encryptedContentInfo");
		this.addComponent(this.encryptedContentInfo);
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return (this.encryptedContentInfo);
	}

	public Version getVersion() {
		return (this.version);
	}

	public EncryptedData(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}

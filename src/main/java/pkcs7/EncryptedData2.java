package pkcs7;

import com.zentafen.security.asn1.SequenceType;

public class EncryptedData2 extends SequenceType {
	private Version2 version;
	private EncryptedContentInfo2 encryptedContentInfo;

	/**
	 * Encoded as version followed by encryptedContentInfo; the order of the adds fixes this.
	 */
	public EncryptedData2() {
		this.version = new Version2("version");
		this.addComponent(this.version);
		this.encryptedContentInfo = new EncryptedContentInfo2("encryptedContentInfo");
		this.addComponent(this.encryptedContentInfo);
	}

	public EncryptedContentInfo2 getEncryptedContentInfo() {
		return (this.encryptedContentInfo);
	}

	public Version2 getVersion() {
		return (this.version);
	}

	public EncryptedData2(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}

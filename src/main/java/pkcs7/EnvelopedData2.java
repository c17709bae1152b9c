package pkcs7;

import com.zentafen.security.asn1.SequenceType;

public class EnvelopedData2 extends SequenceType{	
	private Version2 version;
	private EncryptedContentInfo2 encryptedContentInfo;
	private RecipientInfos2 recipientInfos;

	/**
	 * The add order sets the encoding: version, recipientInfos, encryptedContentInfo. The two
	 * inner parts are given no identifier.
	 */
	public EnvelopedData2() {
		this.version = new Version2("version");
		this.addComponent(this.version);
		this.recipientInfos = new RecipientInfos2();
		this.addComponent(this.recipientInfos);
		this.encryptedContentInfo = new EncryptedContentInfo2();
		this.addComponent(this.encryptedContentInfo);
	}

	public EncryptedContentInfo2 getEncryptedContentInfo() {
		return (this.encryptedContentInfo);
	}

	public RecipientInfos2 getRecipientInfos() {
		return (this.recipientInfos);
	}

	public Version2 getVersion() {
		return version;
	}

	public EnvelopedData2(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}

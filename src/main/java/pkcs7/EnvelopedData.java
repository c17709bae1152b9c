/*
 * Holds content encrypted for recipients as a version, a recipient list and an encrypted content
 * info. ContentInfo builds one for envelopedDataOid and for CnGmjStdBaseSecurityMsgEnvelopedData.
 */
package pkcs7;

import com.zentafen.security.asn1.SequenceType;

public class EnvelopedData extends SequenceType{	
	private Version version;
	private EncryptedContentInfo encryptedContentInfo;
	private RecipientInfos recipientInfos;

	/**
	 * The add order sets the encoding: version, recipientInfos, encryptedContentInfo. The two
	 * inner parts are given no identifier.
	 */
	public EnvelopedData() {
		this.version = new Version("version");
		this.addComponent(this.version);
		// RecipientInfos is a choice, so decoding accepts either a SET OF or a SEQUENCE OF
		// recipients here.
		this.recipientInfos = new RecipientInfos();
		this.addComponent(this.recipientInfos);
		this.encryptedContentInfo = new EncryptedContentInfo();
		this.addComponent(this.encryptedContentInfo);
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return (this.encryptedContentInfo);
	}

	public RecipientInfos getRecipientInfos() {
		return (this.recipientInfos);
	}

	public Version getVersion() {
		return version;
	}

	public EnvelopedData(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}

package pkcs7;

import com.zentafen.security.asn1.SequenceType;

public class DigestedData extends SequenceType{
	private Version2 version;
	private DigestAlgorithm2 digestAlgorithm;
	private ContentInfo2 contentInfo;
	private Digest digest;	

	/**
	 * Encoding order is version, digestAlgorithm, contentInfo, digest. The nested ContentInfo2
	 * picks its own content class from its content type.
	 */
	public DigestedData(){
		this.version = new Version2("version");
		this.addComponent(this.version);
		
		this.digestAlgorithm = new DigestAlgorithm2("digestAlgorithm");
		this.addComponent(this.digestAlgorithm);
		
		this.contentInfo = new ContentInfo2("contentInfo");
		this.addComponent(this.contentInfo);
		
		this.digest = new Digest("digest");
		this.addComponent(this.digest);
	}
	
	public ContentInfo2 getContentInfo(){
		return this.contentInfo;
	}
	
	public Digest getDigest(){
		return this.digest;
	}
	
	public DigestAlgorithm2 getDigestAlgorithm(){
		return this.digestAlgorithm;
	}
	
	public Version2 getVersion(){
		return this.version;
	}
	
	public DigestedData(String identifier){
		this();
		this.setIdentifier(identifier);
	}
}

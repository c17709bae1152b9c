/*
 * Models PKCS #7 digested data as a fixed sequence of four components built once by the
 * constructor and reached through getters. Callers fill in the values through those getters; the
 * class computes and checks no digest.
 */
package pkcs7;

import com.zentafen.security.asn1.SequenceType;

public class DigestedData extends SequenceType{
	private Version version;
	private DigestAlgorithm digestAlgorithm;
	private ContentInfo contentInfo;
	private Digest digest;	

	/**
	 * Encoding order is version, digestAlgorithm, contentInfo, digest. The nested ContentInfo
	 * picks its own content class from its content type.
	 */
	public DigestedData(){
		this.version = new Version("version");
		this.addComponent(this.version);
		
		this.digestAlgorithm = new DigestAlgorithm("digestAlgorithm");
		this.addComponent(this.digestAlgorithm);
		
		// The nested element is a full ContentInfo, so the digested payload may itself be any
		// content type its dispatcher accepts.
		this.contentInfo = new ContentInfo("contentInfo");
		this.addComponent(this.contentInfo);
		
		this.digest = new Digest("digest");
		this.addComponent(this.digest);
	}
	
	public ContentInfo getContentInfo(){
		return this.contentInfo;
	}
	
	public Digest getDigest(){
		return this.digest;
	}
	
	public DigestAlgorithm getDigestAlgorithm(){
		return this.digestAlgorithm;
	}
	
	public Version getVersion(){
		return this.version;
	}
	
	public DigestedData(String identifier){
		this();
		this.setIdentifier(identifier);
	}
}

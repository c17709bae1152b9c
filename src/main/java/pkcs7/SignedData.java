/*
 * Models signed content as one SEQUENCE whose inner ContentInfo picks its own content class from
 * its OID, so nested content decodes through the same dispatch. ContentInfo creates this class for
 * both signed data OIDs and hands it a resolver, which the signerInfos set passes to each signer's
 * authenticated attributes. The CRL and signer getters read straight through to the CrlSet and
 * SignerInfos sets.
 */
package pkcs7;

import com.zentafen.security.asn1.Asn1ClassResolver;
import com.zentafen.security.asn1.SequenceType;
import asn1.CertificateRevocationList;

/**
 * Signed content. Encoding order is version, digestAlgorithms, contentInfo, certificates [0], crls
 * [1], signerInfos, so keep the adds in that order.
 */
public class SignedData extends SequenceType{

	private Version version;
	private DigestAlgorithms digestAlgorithms;
	private ContentInfo contentInfo;
	private CertificateSet certificates;
	private CrlSet crls;
	private SignerInfos signerInfos;
	
	public SignedData(){
		this.version = new Version("version");
		this.addComponent(this.version);
		
		this.digestAlgorithms = new DigestAlgorithms("digestAlgorithms");
		this.addComponent(this.digestAlgorithms);
		
		// A full ContentInfo rather than raw bytes, so the encapsulated content is decoded by its
		// type.
		this.contentInfo = new ContentInfo("contentInfo");
		this.addComponent(this.contentInfo);
		
		this.certificates = new CertificateSet("certificates");
		// Certificates take tag [0] and CRLs take tag [1], both in context class 128, so the two
		// can be told apart after contentInfo.
		this.certificates.setTag(128, 0, 1, true);
		this.addComponent(this.certificates);
		
		this.crls = new CrlSet("crls");
		this.crls.setTag(128, 1, 1, true);
		this.addComponent(this.crls);
		
		this.signerInfos = new SignerInfos("signerInfos");
		this.addComponent(this.signerInfos);
	}

	public void addCrl(CertificateRevocationList crl) {
		// Appends at the end, so getCrlCount grows by one and getCrl(count - 1) returns this CRL.
		this.crls.addComponent(crl);
	}
	
	public CertificateSet getCertificates(){
		return this.certificates;
	}
	
	public ContentInfo getContentInfo(){
		return this.contentInfo;
	}
	
	public CertificateRevocationList getCrl(int i) {
		return (this.crls.getCrl(i));
	}

	public int getCrlCount() {
		return (this.crls.getComponentCount());
	}

	public CrlSet getCrls() {
		return (this.crls);
	}
	
	public DigestAlgorithms getDigestAlgorithms(){
		return this.digestAlgorithms;
	}
	
	public int getSignerInfoCount() {
		return (this.signerInfos.getComponentCount());
	}
	
	public SignerInfo getSignerInfo(int i) {
		return (this.signerInfos.getSignerInfo(i));
	}
	
	public SignerInfos getSignerInfos() {
		return (this.signerInfos);
	}
	
	public Version getVersion(){
		return this.version;
	}

	/**
	 * Call before signers are added or decoded, because SignerInfos passes the resolver only to
	 * signers added after it is set.
	 */
	public void setSignerInfoResolver(Asn1ClassResolver r){
		this.signerInfos.setResolver(r);
	}
	
	public SignedData(String identifier){
    	this();
    	this.setIdentifier(identifier);
    }
}

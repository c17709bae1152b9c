/*
 * Holds one signer's identity, digest algorithm, attributes and signature value. Each signer added
 * to SignedData's SignerInfos is given that set's resolver through setAttributeResolver.
 * encodeAuthenticatedAttributes produces the bytes to digest, while the signer's own encoding
 * carries the [0] tagged set.
 */
package pkcs7;

import com.zentafen.security.asn1.Asn1ClassResolver;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.SequenceType;

/**
 * One signer, encoded in this order: version, issuerAndSerialNumber, digestAlgorithm,
 * authenticatedAttributes [0], digestEncryptionAlgorithm, encryptedDigest,
 * unauthenticatedAttributes [1].
 */
public class SignerInfo extends SequenceType{
	private Version version;
    private IssuerAndSerialNumber issuerAndSerialNumber;
    private DigestAlgorithm digestAlgorithm;
    private AuthenticatedAttributes authenticatedAttributes;
    private DigestEncryptionAlgorithm digestEncryptionAlgorithm;
    private EncryptedDigest encryptedDigest;
    /**
     * Also uses the AuthenticatedAttributes class, and differs from the authenticated set only by
     * tag [1] and by never receiving a resolver.
     */
    private AuthenticatedAttributes unauthenticatedAttributes;

    public SignerInfo(){
    	this.version = new Version("version");
    	this.addComponent(this.version);
    	
    	this.issuerAndSerialNumber = new IssuerAndSerialNumber("issuerAndSerialNumber");
    	this.addComponent(this.issuerAndSerialNumber);
    	
    	this.digestAlgorithm = new DigestAlgorithm("digestAlgorithm");
    	this.addComponent(this.digestAlgorithm);
    	
    	this.authenticatedAttributes = new AuthenticatedAttributes("authenticatedAttributes");
    	// Tag [0] in context class 128 separates these attributes from digestEncryptionAlgorithm,
    	// which follows them in the encoding.
    	this.authenticatedAttributes.setTag(128, 0, 1, true);
    	this.addComponent(this.authenticatedAttributes);
    	
    	this.digestEncryptionAlgorithm = new DigestEncryptionAlgorithm("digestEncryptionAlgorithm");
    	this.addComponent(this.digestEncryptionAlgorithm);
    	
    	this.encryptedDigest = new EncryptedDigest("encryptedDigest");
    	this.addComponent(this.encryptedDigest);
    	
    	this.unauthenticatedAttributes = new AuthenticatedAttributes("unauthenticatedAttributes");
    	this.unauthenticatedAttributes.setTag(128, 1, 1, true);
    	this.addComponent(this.unauthenticatedAttributes);
    }
    
    public AuthenticatedAttributes getAuthenticatedAttributes(){
    	return this.authenticatedAttributes;
    }
    
    public DigestAlgorithm getDigestAlgorithm(){
    	return this.digestAlgorithm;
    }
    
    public DigestEncryptionAlgorithm getDigestEncryptionAlgorithm(){
    	return this.digestEncryptionAlgorithm;
    }
    
    public EncryptedDigest getEncryptedDigest(){
    	return this.encryptedDigest;
    }
    
    public IssuerAndSerialNumber getIssuerAndSerialNumber(){
    	return this.issuerAndSerialNumber;
    }
    
    /**
     * Re-encodes the authenticated attributes through a new untagged set, so the bytes start with
     * the universal SET OF tag instead of [0]. These are the bytes a PKCS #7 signature digests.
     */
    public byte[] encodeAuthenticatedAttributes() throws Asn1EncodeException {
	// Built with the no-arg constructor, so it has no identifier and none of the [0] tag that is
	// set on the field.
	AuthenticatedAttributes temp = new AuthenticatedAttributes();
		// Attributes are carried over by index starting at 0, so the output keeps the stored
		// order; with none, the loop adds nothing and temp is encoded with no members.
		for (int i = 0; i < this.authenticatedAttributes.getComponentCount(); i++) {
			Asn1Element elem = this.authenticatedAttributes.getComponent(i);
			temp.addComponent(elem);
		}
		return (temp.encode());
	}
    
    public AuthenticatedAttributes getUnauthenticatedAttributes(){
    	return this.unauthenticatedAttributes;
    }
    
    public Version getVersion(){
    	return this.version;
    }
    
    /**
     * Only the authenticated attributes receive the resolver; the unauthenticated attributes are
     * not given one here.
     */
    public void setAttributeResolver(Asn1ClassResolver r){
    	// A null r is passed on as is, and SignerInfos hands over null when no resolver was set on
    	// it.
    	this.authenticatedAttributes.setResolver(r);
    }
    
    public SignerInfo(String identifier){
    	this();
    	this.setIdentifier(identifier);
    }
}

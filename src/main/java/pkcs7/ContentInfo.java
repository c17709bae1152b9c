/*
 * Models a PKCS #7 content-type/content pair in which the content type decides which class fills
 * the content slot. The constructor hands the content type's acceptChildren a visitor that
 * forwards to dispatchContentType, which maps each known OID to a fresh content element and throws
 * for unknown ones. Signed-data branches also receive typeResolver, created lazily and then
 * shared. addKeyBag goes the other way: it builds one encrypted key bag, encodes it and stores the
 * bytes as data content.
 */
package pkcs7;

import asn1.Certificate2;
import com.zentafen.security.asn1.Asn1Any;
import com.zentafen.security.asn1.Asn1ClassResolver;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1EncodeException;
import com.zentafen.security.asn1.Asn1Exception;
import com.zentafen.security.asn1.Asn1Primitive;
import com.zentafen.security.asn1.Asn1Visitor;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.StringType;
import crypto.sm2.CnOids;
import pkcs8.EncryptedPrivateKeyInfo;
import pkcs12.Pkcs12Exception;
import pkcs12.Pkcs12Oids;
import pkcs9.FriendlyNameValue;
import pkcs9.LocalKeyIdValue;
import pkcs9.Pkcs9Oids;

import java.security.PrivateKey;

public class ContentInfo extends SequenceType{

	public Asn1Any content;
	public ContentType contentType;
	/**
	 * Shared by every SignedData this object creates; stays null until setTypeResolver runs or a
	 * signed-data type is dispatched.
	 */
	public Asn1ClassResolver typeResolver;
    
    
	public ContentInfo(){
		this.addComponent(this.contentType = new ContentType("contentType"));
		this.content = new Asn1Any("content");
		this.content.setTag(128, 0, 2, true);
		this.addComponent(this.content);
		
		this.contentType.acceptChildren(new Asn1Visitor(){
			@Override
			public void visit(Asn1Element node) throws Asn1Exception{
				ContentInfo.handleContent(ContentInfo.this, node);
			}
		});
	}
    
    /**
     * Static hook for the visitor; it does nothing beyond forwarding to the instance dispatcher.
     */
    public static void handleContent(ContentInfo info, Asn1Element oid) throws Asn1Exception
    {
    	info.dispatchContentType(oid);
    }
    
    private void dispatchContentType(Asn1Element tmp) throws Asn1Exception {
    	// Touching Pkcs7Oids runs its static block, which gives the OID constants below their
    	// dotted values before they are compared.
    	Pkcs7Oids.ensureInitialized();
    	
    	// Each branch installs a new element, so a second dispatch discards whatever content was
    	// there.
    	if(tmp.equals(Pkcs7Oids.dataOid)){
    		this.content.setActual( new Data("data"));
    	}else if(tmp.equals(Pkcs7Oids.signedDataOid)){
    		SignedData actual = new SignedData("signedData");
    		// Created once and reused, so every signed-data dispatch on this object shares one
    		// resolver.
    		if(this.typeResolver == null){
    		    this.typeResolver = new ContentTypeResolver();
    		}
    		actual.setSignerInfoResolver(this.typeResolver);
    		this.content.setActual(actual);
    	}else if( tmp.equals(Pkcs7Oids.encryptedDataOid)){
    		EncryptedData actual = new EncryptedData("encryptedData");
    		this.content.setActual(actual);
    	}else if( tmp.equals(Pkcs7Oids.digestedDataOid)){
    		this.content.setActual( new OctetStringType());
    	}else if( tmp.equals(Pkcs7Oids.signedAndEnvelopedDataOid)){
    		this.content.setActual( new SignedAndEnvelopedData());
    	}else if(tmp.equals(Pkcs9Oids.dataValue)){
    		this.content.setActual(new OctetStringType());
    	}else if(tmp.equals(Pkcs7Oids.envelopedDataOid)){
    		EnvelopedData actual = new EnvelopedData("envelopedData");
    		this.content.setActual(actual);
    	}else if(tmp.equals(CnOids.CnGmjStdBaseSecurityMsgEnvelopedData)){
    		EnvelopedData actual = new EnvelopedData("cn_gmj_std_base_security_msg_envelopedData");
    		this.content.setActual(actual);
    	}else if(tmp.equals(CnOids.CnGmjStdBaseSecurityMsgData)){
    		this.content.setActual(new Data("cn_gmj_std_base_security_msg_data"));
    	}else if(tmp.equals(CnOids.CnGmjStdBaseSecurityMsgSignedData)){
    		SignedData actual = new SignedData("cn_gmj_std_base_security_msg_signedData");
    		if(this.typeResolver == null){
    		    this.typeResolver = new ContentTypeResolver();
    		}
    		actual.setSignerInfoResolver(this.typeResolver);
    		this.content.setActual(actual);
    	}else {
    		// Unknown types throw before any setActual, so the content slot is left unchanged.
    		throw new Asn1Exception("unimplemented pkcs7.ContentType " + tmp.toString());
    	}
    }
	
	public Asn1Any getContent(){
		return this.content;
	}
	
	public ContentType getContentType(){
		return this.contentType;
	}
	
	/**
	 * Call before the content type is dispatched. A resolver set later does not reach a
	 * SignedData that already exists.
	 */
	public void setTypeResolver(Asn1ClassResolver r){
		this.typeResolver = r;
	}

	/**
	 * Overwrites this object's type and content with data whose octets encode a one-bag
	 * SafeContents: pk encrypted with pwd over the given iterations (alias also passed in),
	 * providerName as the friendly name and a local key id built from certificate.
	 */
	public void addKeyBag(byte[] pwd, int iterations, PrivateKey pk, Certificate2 certificate, char[] alias,
            String providerName) throws Exception{
		
		EncryptedPrivateKeyInfo skb = new EncryptedPrivateKeyInfo(pk, alias, pwd, iterations);
		pkcs12.SafeBag sb = new pkcs12.SafeBag("safeBag");
		// The bag id pkcs8ShroudedKeyBag matches the EncryptedPrivateKeyInfo set as the bag value.
		sb.getBagId().copyFrom(Pkcs12Oids.pkcs8ShroudedKeyBag);
		sb.getBagValue().setActual(skb);
		
		StringType st = new FriendlyNameValue("friendlyName");
		st.setValue(providerName);
		sb.addAttribute(Pkcs9Oids.friendlyName, st);

		LocalKeyIdValue localKeyId = new LocalKeyIdValue(certificate);
		sb.addAttribute(Pkcs9Oids.localKeyId, localKeyId);

		pkcs12.SafeBagSet cdata = new pkcs12.SafeBagSet("safeContents");
		cdata.addComponent(sb);

		// The type becomes data before encoding is attempted, so an encode failure leaves the type
		// switched but the old content in place.
		this.getContentType().copyFrom(Pkcs7Oids.dataOid);
		try {
			Data data = new Data("data");
			data.setValue(cdata.encode());
			this.getContent().setActual(data);
		} catch (Asn1EncodeException e) {
			throw new Pkcs12Exception("Unable to ASN.1 encode the newly created SafeContents", e);
		}
	}
    
    public ContentInfo(String identifier){
    	this();
    	this.setIdentifier(identifier);
    }
}

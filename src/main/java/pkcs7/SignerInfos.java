/*
 * A SET OF SignerInfo that passes one attribute resolver to each signer as it is added.
 * setResolver only affects signers added afterwards, since addComponent reads the field at that
 * moment; a null resolver is passed on as null.
 */
package pkcs7;

import com.zentafen.security.asn1.Asn1ClassResolver;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1TypedSetOf;

public class SignerInfos extends Asn1TypedSetOf{
	private Asn1ClassResolver resolver;
	
	static {
		System.out.println("20140826fixed: Adjust SignerInfos class compatibility with WIN7."); 
	}
	
	public SignerInfos() {
		setComponentClass(SignerInfo.class);
	}
	
	@Override
	public void addComponent(Asn1Element el) {
		super.addComponent(el);
		SignerInfo si = (SignerInfo)el;
		si.setAttributeResolver(this.resolver);
	}
	
	public SignerInfo getSignerInfo(int i) {
		return ((SignerInfo)this.getComponent(i));
	}

	public void setResolver(Asn1ClassResolver r) {
		this.resolver = r;
	}

	public SignerInfos(String identifier) {
		this();
		this.setIdentifier(identifier);
	}
}

/*
 * ASN.1 SET OF SignerInfo that stores one TypeMapper and hands it to every SignerInfo added
 * through addComponent. A static block prints a message to standard output when the class loads.
 */
package kl.security.pki.pkcs7;

import kl.security.asn1.AsnObject;
import kl.security.asn1.SetOf;
import kl.security.asn1.TypeMapper;

public class SignerInfos extends SetOf {
		static
	{
		System.out.println("20140826fixed: Adjust SignerInfos class compatibility with WIN7.");
	}


	private TypeMapper mAuthenticatedTypeMapper;

	public SignerInfos()
	{
		setComponentClass(SignerInfo.class);
	}

	// every added SignerInfo gets the mapper for its authenticated attributes
	@Override
	public void addComponent(AsnObject component)
	{
		super.addComponent(component);
		((SignerInfo)component).setAuthenticatedTypeMapper(mAuthenticatedTypeMapper);
	}
	public SignerInfo getSignerInfo(int n) {
		// The element at index n is cast to SignerInfo, matching the component class set in the
		// constructor.
		return (SignerInfo) getComponent(n);
	}

	/**
	 * Only stores the mapper. SignerInfos added before this call keep the mapper they received
	 * then, which is null if none had been set.
	 */
	public void setAuthenticatedTypeMapper(TypeMapper mAuthenticatedTypeMapper) {
		this.mAuthenticatedTypeMapper = mAuthenticatedTypeMapper;
	}

	public SignerInfos(String id) {
		this();
		setIdentifier(id);
	}
}

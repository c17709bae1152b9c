/*
 * Defines the GeneralName choice with six alternatives, each tagged with a different number so an
 * encoded value shows which alternative it carries. Callers pick an alternative by passing one of
 * the getter results to setActual. getName reads a common name only from the directory-name
 * alternative.
 */
package asn1;

import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.Utf8String;

/**
 * @asn1.choice
 */
public class GeneralName extends Choice {
	public GeneralName() {
		this.otherName = new ContentInfo("otherName");
		// The second setTag argument differs for each alternative: 0, 1, 2, 4, 6 and 7. Numbers 3
		// and 5 are not used in this choice.
		this.otherName.setTag(128, 0, 1, false);
		this.addComponent(this.otherName);
		this.rfc822Name = new Utf8String("rfc822Name");
		this.rfc822Name.setTag(128, 1, 1, false);
		this.addComponent(this.rfc822Name);
		this.dnsName = new Utf8String("dNSName");
		this.dnsName.setTag(128, 2, 1, false);
		this.addComponent(this.dnsName);
		this.directoryName = new DistinguishedName2("directoryName");
		this.directoryName.setTag(128, 4, 2, false);
		this.addComponent(this.directoryName);
		this.uniformResourceIdentifier = new Utf8String("uniformResourceIdentifier");
		this.uniformResourceIdentifier.setTag(128, 6, 1, false);
		this.addComponent(this.uniformResourceIdentifier);
		this.iPAddress = new OctetStringType("iPAddress");
		this.iPAddress.setTag(128, 7, 1, false);
		this.addComponent(this.iPAddress);
	}
	
	public GeneralName(final String id) {
		this();
		this.setIdentifier(id);
	}
	
	public Utf8String getDnsName() {
		return this.dnsName;
	}
	public DistinguishedName2 getDirectoryName() {
		return this.directoryName;
	}
	public OctetStringType getIpAddress() {
		return this.iPAddress;
	}
	public ContentInfo getOtherName() {
		return this.otherName;
	}
	public Utf8String getRfc822Name() {
		return this.rfc822Name;
	}
	public Utf8String getUniformResourceIdentifier() {
		return this.uniformResourceIdentifier;
	}
	
	public String getName(){
		// Compares by identity with the directoryName object, so the result is null unless that
		// exact component is the chosen alternative. Otherwise it returns getValuesByName("CN")
		// from it, which may itself be null.
		if(this.getActual()==this.getDirectoryName()){
			String username=this.getDirectoryName().getValuesByName("CN");
			return username;
		}else{
			return null;
		}
		
	}
	private ContentInfo otherName;
	private Utf8String rfc822Name;
	private Utf8String dnsName;
	private DistinguishedName2 directoryName;
	private Utf8String uniformResourceIdentifier;
	private OctetStringType iPAddress;

}
